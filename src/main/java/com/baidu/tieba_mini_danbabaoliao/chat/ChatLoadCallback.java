/*
 * A chat fetch calls onLoadStart before it runs, then onLoadComplete with a success flag, an error
 * text and, on success only, the page.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;

/**
 * 获取聊天内容完成的回调接口
 * 
 */
public interface ChatLoadCallback {

    public void onLoadStart();

    public void onLoadComplete(boolean result, String message, ChatPage data);
}
