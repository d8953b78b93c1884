package com.baidu.tieba_mini_danbabaoliao.net;

import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

/**
 * Sends a message to a user; empty content sends nothing and only asks the server.
 */
public class MessageSendRequest extends NetRequest {

    public String send(String receiverId, String content) {
        // Each send replaces the request, so cancel and the error getters refer to this send.
        request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/chat/send");
        request.addParam("friend_id", receiverId);
        request.addParam("content", content);
        return request.request();
    }
}
