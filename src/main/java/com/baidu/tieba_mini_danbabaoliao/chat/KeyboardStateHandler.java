/*
 * Reacts to keyboard state changes from the chat layout. Type 0 scrolls the list to its last row,
 * and any other value clears focus from the input box.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.os.Handler;

import com.baidu.tieba_mini_danbabaoliao.view.KeyboardStateListener;

/**
 * 键盘状态监听器
 * 
 */
class KeyboardStateHandler implements KeyboardStateListener {

    final ChatActivity activity;

    KeyboardStateHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int type) {
        // The scroll is posted to run after the layout change has been handled.
        if (type == 0) {
            // 滑动到最后一项
            Handler handler = new Handler();
            handler.post(new ScrollAfterKeyboardRunnable(this));
        } else {
            // 清除输入框焦点
            activity.chatView.clearInputFocus();
        }
    }
}
