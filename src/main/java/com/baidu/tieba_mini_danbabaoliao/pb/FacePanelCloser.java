/*
 * Hides the activity's emoticon panel when the keyboard state listener reports type 0, the
 * keyboard opening; other types leave the panel as it is.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;

import com.baidu.tieba_mini_danbabaoliao.view.KeyboardStateListener;

/**
 * The keyboard opening closes the emoticon panel.
 */
class FacePanelCloser implements KeyboardStateListener {
    final ImagePbActivity activity;

    FacePanelCloser(ImagePbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int type) {
        if (type == 0) {
            activity.facePanel.setVisibility(View.GONE);
        }
    }
}
