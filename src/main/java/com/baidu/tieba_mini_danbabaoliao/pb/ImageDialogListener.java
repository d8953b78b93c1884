package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.view.DialogButtonListener;

/**
 * The negative button (-2) closes the reply bar and brings back the toolbar.
 */
class ImageDialogListener implements DialogButtonListener
{
    final ImagePbActivity activity;
    
    ImageDialogListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onButtonClicked(final int n) {
        if (n == -2) {
            this.activity.replyBar.setVisibility(8);
            this.activity.toolBar.setVisibility(0);
            this.activity.faceButton.setBackgroundResource(R.drawable.sub_pb_face);
        }
    }
}
