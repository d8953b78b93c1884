/*
 * Posted by KeyboardStateHandler to scroll the chat list to its end.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

/**
 * 用于键盘状态变化后的任务
 */
class ScrollAfterKeyboardRunnable implements Runnable {

    final KeyboardStateHandler owner;

    ScrollAfterKeyboardRunnable(KeyboardStateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.chatView.scrollToBottom();
    }
}
