package com.baidu.tieba_mini_danbabaoliao.data.chat;

import android.content.Context;

import com.baidu.tbadk.widget.richText.TbRichText;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天消息: its sender, the friend of the conversation, the time (seconds) and the rich content.
 */
public class ChatMessage {
    private String id = null;
    private long userId = 0;
    private long friendId = 0;
    private long time = 0;
    private JSONArray content = null;
    private TbRichText richText = null;

    public static ChatMessage create() {
        return new ChatMessage();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    /**
     * @return the sender's id
     */
    public long getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads a message of the server; null leaves it empty.
     */
    public void parse(JSONObject json) {
        // Null changes nothing, not even fields set before.
        if (json == null) {
            return;
        }
        id = json.optString("id", null);
        // Without "user_id" the sender set before stays.
        userId = json.optLong("user_id", userId);
        time = json.optLong("time");
        content = json.optJSONArray("content");
        // Cleared so getContent rebuilds the text from the new content.
        richText = null;
    }

    public long getTime() {
        return time;
    }

    public boolean hasContent() {
        return content != null && content.length() > 0;
    }

    public TbRichText getContent(Context context) {
        // Built once from content and then kept, until the next parse.
        if (richText == null) {
            richText = new TbRichText(content);
        }
        return richText;
    }

    /**
     * @return 1 for a message of the friend, 0 for an own one
     */
    public int getType() {
        // friendId must be set before this is read; ChatPage sets it before parsing.
        return userId == friendId ? 1 : 0;
    }

    public String getPeerId() {
        return String.valueOf(friendId);
    }

    public String getOwnerId() {
        return String.valueOf(userId);
    }
}
