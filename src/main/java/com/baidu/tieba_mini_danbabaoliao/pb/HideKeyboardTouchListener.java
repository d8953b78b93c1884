/*
 * Lets a touch on the view swap the emoji face panel back to the soft keyboard.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtils;

class HideKeyboardTouchListener implements View.OnTouchListener
{
    final ImagePbActivity activity;
    
    HideKeyboardTouchListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean consumed = false;
        if (this.activity.facePanel.getVisibility() == View.VISIBLE) {
            // Focus goes to the reply field first so the keyboard opens for it, and the face
            // button switches back to its face icon.
            this.activity.replyEdit.requestFocus();
            this.activity.facePanel.setVisibility(View.GONE);
            ImageUtils.showSoftKeyboard(this.activity, this.activity.replyEdit);
            this.activity.faceButton.setBackgroundResource(R.drawable.sub_pb_face);
            consumed = true;
        }
        return consumed;
    }
}
