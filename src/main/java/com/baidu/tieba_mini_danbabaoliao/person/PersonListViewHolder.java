package com.baidu.tieba_mini_danbabaoliao.person;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the child views of one list row, so a reused row does not look them up again. Footer rows
 * fill only nameView and progressBar, while user rows fill every field except progressBar.
 */
class PersonListViewHolder
{
    final PersonListAdapter adapter;
    ImageView photo;
    TextView nameView;
    LinearLayout infoLayout;
    TextView noDataView;
    TextView introView;
    Button chatButton;
    ProgressBar progressBar;
    
    PersonListViewHolder(PersonListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
