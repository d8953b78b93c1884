/*
 * Handles the end of an automatic or send-triggered refresh. It reloads avatars, shows the new
 * page, keeps the scroll where the user expects it, and always queues the next poll on the
 * activity's handler.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;

/**
 * 自动更新聊天数据完成的回调
 * 
 */
class ChatRefreshHandler implements ChatRefreshListener {

    final ChatActivity activity;

    // 列表是否在最底部
    private boolean atBottom = false;

    ChatRefreshHandler(ChatActivity activity) {
        this.activity = activity;
        atBottom = false;
    }

    @Override
    public void onRefreshStart() {
        atBottom = false;
    }

    @Override
    public void onBeforeRefresh() {
        // Records whether the last row was fully visible just before the refresh, and
        // onRefreshComplete uses this value. onRefreshStart clears it.
        atBottom = activity.chatView.isLastItemVisible();
    }

    @Override
    public void onRefreshComplete(boolean result, String message, boolean atBottom, int lastPosition, ChatPage data,
            boolean scheduleNext) {
        // Set on failure too, so any finished refresh counts.
        activity.refreshed = true;
        if (result) {
            activity.chatView.loadAvatars(activity.chatModel.getFriendPortrait(), activity.chatModel.getOwnPortrait());
            // A positive last position means rows arrived and is also used as the scroll target.
            if (lastPosition > 0) {
                activity.hasNewMessage = true;
            }
            // 加入后续数据
            activity.chatView.showChatData(data);
            // 设定下条数据位置
            if (!atBottom) {
                if (lastPosition > 0) {
                    // 滑动到指定的位置
                    activity.chatView.scrollToPosition(lastPosition);
                }
            } else {
                // The parameter named atBottom asks for a scroll to the end. The field checks that
                // the user was already at the end, so a user reading older messages is not pulled
                // down.
                if (this.atBottom && lastPosition > 0) {
                    activity.chatView.scrollToBottom();
                }
            }
        } else {
            activity.chatView.hideProgress();
        }
        // 放入轮询请求
        activity.handler.removeCallbacks(activity.refreshRunnable);
        // The next poll runs right away when the caller asks for it and otherwise after 30 * 1000
        // ms, that is 30 seconds. Removing first keeps only one copy queued.
        if (scheduleNext) {
            activity.handler.postDelayed(activity.refreshRunnable, 0);
        } else {
            activity.handler.postDelayed(activity.refreshRunnable, 30 * 1000);
        }
    }
}
