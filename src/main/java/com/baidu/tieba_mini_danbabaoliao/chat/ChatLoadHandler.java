/*
 * Handles a finished chat fetch. On success it merges the page into the chat model, empties the
 * input box, scrolls to the last row and restarts polling when more messages wait. On failure it
 * shows the message as a toast.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.os.Handler;

import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;

/**
 * 获取聊天信息完成的回调事件
 * 
 */
class ChatLoadHandler implements ChatLoadCallback {

    final ChatActivity activity;

    ChatLoadHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // 显示进度框
        activity.chatView.showProgress();
    }

    @Override
    public void onLoadComplete(boolean result, String message, ChatPage data) {
        activity.chatView.hideProgress();
        if (result) {
            activity.chatModel.getChatData().update(data);
            // 清空输入框
            activity.chatView.clearInput();
            // 滑动到聊天页面的最后一行
            Handler handler = new Handler();
            handler.post(new ScrollAfterLoadRunnable(this));
            if (data.hasMore()) {
                // 放入轮询请求
                activity.handler.removeCallbacks(activity.refreshRunnable);
                activity.handler.post(activity.refreshRunnable);
            }
            // Clearing the request makes a later LoadData return false until a new request is set.
            activity.dataLoader.setRequest(null);
        } else {
            activity.showToast(message);
        }
    }
}
