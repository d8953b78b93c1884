package com.baidu.tieba_mini_danbabaoliao.data.chat;

/**
 * 聊天请求的对象: whose conversation with whom, and the message to send with the request (null
 * to only fetch).
 */
public class ChatTarget {
    private final long userId;
    private final long friendId;
    /**
     * Null means the request only fetches.
     */
    private final String content;

    /**
     * Immutable: all three values are fixed at creation.
     */
    public ChatTarget(long userId, long friendId, String content) {
        this.userId = userId;
        this.friendId = friendId;
        this.content = content;
    }

    public long getUserId() {
        return userId;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getContent() {
        return content;
    }
}
