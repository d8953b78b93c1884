package com.baidu.tieba_mini_danbabaoliao.net;

import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatTarget;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

/**
 * Fetches the newest messages of a conversation, sending the target's message first if it has
 * one.
 */
public class ChatFetchRequest extends NetRequest {

    public String fetch(ChatTarget target) {
        // Each fetch replaces the request, so cancel and the error getters refer to the newest
        // fetch.
        request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/chat/fetch");
        request.addParam("friend_id", String.valueOf(target.getFriendId()));
        // Without content only the messages are fetched.
        if (target.getContent() != null) {
            request.addParam("content", target.getContent());
        }
        return request.request();
    }
}
