package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

/**
 * 返回: leaves without a change (result 0).
 */
class EditHeadBackListener implements View.OnClickListener {
    final EditHeadActivity activity;

    EditHeadBackListener(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(0);
        activity.finish();
    }
}
