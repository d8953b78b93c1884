/*
 * Hides the soft keyboard when the chat content area reports a key-up.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.tieba_mini_danbabaoliao.view.KeyUpListener;

/**
 * 隐藏软键盘的事件监听器
 * 
 */
class HideKeyboardListener implements KeyUpListener {

    final ChatView view;

    HideKeyboardListener(ChatView view) {
        this.view = view;
    }

    @Override
    public void onKeyUp() {
        view.hideKeyboard();
    }
}
