/*
 * Opens the emoji face panel and attaches the activity's key-state listener to the root layout
 * again.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;

class ShowKeyboardRunnable implements Runnable
{
    final ImagePbActivity activity;
    
    ShowKeyboardRunnable(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        // The panel is made visible only if it is not already showing.
        if (this.activity.facePanel.getVisibility() != View.VISIBLE) {
            this.activity.facePanel.setVisibility(View.VISIBLE);
        }
        this.activity.rootLayout.setOnKeyStateChangedListener(this.activity.keyboardStateListener);
    }
}
