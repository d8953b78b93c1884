/*
 * Switches the reply input between the soft keyboard and the emoji face panel. The face button's
 * icon shows which mode a tap will switch to.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.os.Handler;
import android.view.View;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtils;

class ToggleKeyboardClickListener implements View.OnClickListener
{
    final ImagePbActivity activity;
    final Handler handler;
    final Runnable runnable;
    
    ToggleKeyboardClickListener(final ImagePbActivity activity, final Handler handler, final Runnable runnable) {
        this.activity = activity;
        this.handler = handler;
        this.runnable = runnable;
    }
    
    @Override
    public void onClick(final View view) {
        // Face panel open: close it, give the reply field focus, open the keyboard and show the
        // face icon.
        if (this.activity.facePanel.getVisibility() == View.VISIBLE) {
            this.activity.replyEdit.requestFocus();
            this.activity.facePanel.setVisibility(View.GONE);
            ImageUtils.showSoftKeyboard(this.activity, this.activity.replyEdit);
            this.activity.faceButton.setBackgroundResource(R.drawable.sub_pb_face);
        }
        else {
            // Keyboard showing: detach the root layout's key-state listener and hide the keyboard.
            // After a 200 ms delay the given runnable runs, and the button shows the keyboard
            // icon.
            this.activity.rootLayout.setOnKeyStateChangedListener(null);
            ImageUtils.hideSoftKeyboard(this.activity, this.activity.replyEdit);
            this.handler.postDelayed(this.runnable, 200L);
            this.activity.faceButton.setBackgroundResource(R.drawable.sub_pb_keyboard);
        }
    }
}
