/*
 * Keeps the chat view's send button enabled only while the input holds a non-whitespace character,
 * rechecking after every edit.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化的监听器: the send button is enabled only while there is text.
 */
class InputTextWatcher implements TextWatcher {

    final ChatView view;

    InputTextWatcher(ChatView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, input such as "   " leaves the button disabled.
        view.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
