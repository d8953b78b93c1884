/*
 * Posted by ChatLoadHandler to scroll the chat list to its end after a load.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

/**
 * 在数据加载完成的滚动任务
 */
class ScrollAfterLoadRunnable implements Runnable {

    final ChatLoadHandler owner;

    ScrollAfterLoadRunnable(ChatLoadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.chatView.scrollToBottom();
    }
}
