package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 删除: returns the delete action, so the caller drops the head image.
 */
class EditHeadDeleteListener implements View.OnClickListener {
    final EditHeadActivity activity;

    EditHeadDeleteListener(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // RESULT_OK carrying deleteAction; the caller matches that action and then deletes
        // HEAD_FILE.
        activity.setResult(Activity.RESULT_OK, new Intent(EditHeadActivity.deleteAction));
        activity.finish();
    }
}
