/*
 * Passes the save tap to the activity's prepareImage step; the listener keeps no state of its own.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

/**
 * 保存: saves the edited head image.
 */
class EditHeadShowListener implements View.OnClickListener {
    final EditHeadActivity activity;

    EditHeadShowListener(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prepareImage();
    }
}
