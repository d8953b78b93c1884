/*
 * Forwards every button click and list-row click on the bookmark screen to the activity's own
 * handlers. MarkView registers this one object for its back button, edit button, list rows and,
 * through MarkAdapter, every row's delete button.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the bookmark screen's clicks to the activity.
 */
class EditMarkViewListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final EditMarkActivity activity;

    EditMarkViewListener(EditMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }
}
