/*
 * Closes the liked-forums editing screen when its back button is tapped, by finishing the activity
 * this listener was built with.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

/**
 * 返回
 */
class EditBarBackListener implements View.OnClickListener {
    final EditBarActivity activity;

    EditBarBackListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
