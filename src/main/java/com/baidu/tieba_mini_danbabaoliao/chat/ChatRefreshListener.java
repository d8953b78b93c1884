package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;

/**
 * 自动更新聊天数据的监听器
 */
interface ChatRefreshListener {

    /**
     * ChatController replaces its whole page on each fetch, so show the data handed over, not a
     * page kept from before.
     */
    void onRefreshStart();

    void onBeforeRefresh();

    /**
     * @param atBottom whether the list is to stay at its bottom
     * @param lastPosition the row of the first new message, 0 for none
     * @param scheduleNext whether the next refresh runs at once
     */
    void onRefreshComplete(boolean result, String message, boolean atBottom, int lastPosition, ChatPage data,
            boolean scheduleNext);
}
