/*
 * Reacts to the reply dialog's buttons. Only the negative button does anything: it closes the
 * reply bar and brings the toolbar back.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.DialogInterface;
import android.view.View;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.view.DialogButtonListener;

class ImageDialogListener implements DialogButtonListener
{
    final ImagePbActivity activity;
    
    ImageDialogListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onButtonClicked(final int which) {
        // Any other button value is ignored.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.activity.replyBar.setVisibility(View.GONE);
            this.activity.toolBar.setVisibility(View.VISIBLE);
            this.activity.faceButton.setBackgroundResource(R.drawable.sub_pb_face);
        }
    }
}
