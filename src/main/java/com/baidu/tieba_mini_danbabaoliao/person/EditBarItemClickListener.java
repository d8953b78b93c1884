package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击吧: the forum page is not part of this program, so a tap does nothing.
 */
class EditBarItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The list needs an item listener, but a tapped forum opens nothing.
     */
    final EditBarActivity activity;

    EditBarItemClickListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
