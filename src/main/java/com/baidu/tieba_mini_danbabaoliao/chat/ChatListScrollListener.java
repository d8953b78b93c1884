package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.adp.widget.ListView.OnPullRefreshListener;

/**
 * 聊天列表下拉刷新的监听器
 * 
 */
class ChatListScrollListener implements OnPullRefreshListener {

    final ChatActivity activity;

    ChatListScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean needScroll) {
        // A pull updates the conversation at once; the update's end hides the header.
        activity.chatModel.refresh();
    }
}
