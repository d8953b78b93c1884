/*
 * Cancels head-image editing: reports RESULT_CANCELED before closing, which PersonChangeActivity's
 * result handler skips.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.view.View;

/**
 * 返回: leaves without a change (RESULT_CANCELED).
 */
class EditHeadBackListener implements View.OnClickListener {
    final EditHeadActivity activity;

    EditHeadBackListener(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
