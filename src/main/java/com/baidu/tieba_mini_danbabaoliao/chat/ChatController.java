package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatTarget;
import com.baidu.tieba_mini_danbabaoliao.net.ChatFetchRequest;

import org.json.JSONObject;

/**
 * 聊天数据模型: the conversation shown and its automatic update, which sends what waits to be sent
 * and then fetches the newest messages.
 */
class ChatController {

    ChatRefreshListener refreshListener = null;
    String receiverId = null;
    String content = null;
    SendMessageTask sendTask = null;
    /**
     * Volatile because onMessageSent swaps in a whole new page on the worker thread while the
     * screen reads it.
     */
    volatile ChatPage chatPage = new ChatPage();

    private final long userId;
    private final long friendId;

    ChatController(long userId, long friendId) {
        this.userId = userId;
        this.friendId = friendId;
        chatPage.setUserId(userId);
        chatPage.setFriendId(friendId);
    }

    /**
     * Starts an update unless one is running.
     */
    void refresh() {
        // sendTask is the guard: refresh does nothing while it is set.
        if (sendTask == null) {
            // An automatic update carries no message: null content only fetches.
            receiverId = String.valueOf(friendId);
            content = null;
            sendTask = new SendMessageTask(this);
            sendTask.execute();
        }
    }

    /**
     * Runs on the worker thread: fetches the newest messages into a new page.
     */
    void onMessageSent() {
        ChatFetchRequest request = new ChatFetchRequest();
        // Null content makes this a fetch only.
        String json = request.fetch(new ChatTarget(userId, friendId, null));
        // A network failure or any nonzero error code keeps the page shown.
        if (request.isNetOk() && request.getErrorCode() == 0) {
            ChatPage page = new ChatPage();
            page.setUserId(userId);
            page.setFriendId(friendId);
            try {
                page.parse(new JSONObject(json).optJSONObject("recent"));
                // Assigned only after parsing succeeds, so readers never see a half-filled page.
                chatPage = page;
            } catch (Exception ex) {
                // the page shown stays
            }
        }
    }

    ChatPage getChatData() {
        return chatPage;
    }

    String getFriendPortrait() {
        return chatPage.getFriendPortrait();
    }

    String getOwnPortrait() {
        return chatPage.getOwnPortrait();
    }

    void cancel() {
        if (sendTask != null) {
            sendTask.cancel();
        }
    }
}
