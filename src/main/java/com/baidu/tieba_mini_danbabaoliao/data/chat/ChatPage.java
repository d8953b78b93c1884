package com.baidu.tieba_mini_danbabaoliao.data.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 聊天页面: the messages of a conversation in time order, the friend's name and both portraits.
 */
public class ChatPage {
    private long userId = 0;
    private long friendId = 0;
    private final LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();
    private boolean hasMore = false;
    private String name = null;
    private String friendPortrait = null;
    private String ownPortrait = null;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        // Only 1 means more; a missing or other value means none.
        hasMore = json.optInt("has_more") == 1;
        // Each detail falls back to its current value, so a later answer without it keeps the
        // earlier one.
        name = json.optString("name", name);
        friendPortrait = json.optString("friend_portrait", friendPortrait);
        ownPortrait = json.optString("own_portrait", ownPortrait);
        JSONArray list = json.optJSONArray("messages");
        for (int i = 0; list != null && i < list.length(); i++) {
            ChatMessage message = ChatMessage.create();
            // Set before parse so getType can tell the friend's messages from own ones.
            message.setFriendId(friendId);
            message.parse(list.optJSONObject(i));
            addMessage(message);
        }
    }

    public LinkedList<ChatMessage> getMessages() {
        return messages;
    }

    public Object getMessage(int position) {
        // Out of range gives null instead of throwing.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    /**
     * Adds a message with content; an empty one is left out.
     */
    public void addMessage(ChatMessage message) {
        // Null messages and those without content are dropped, so list positions count only
        // messages with content.
        if (message != null && message.hasContent()) {
            messages.add(message);
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getName() {
        return name;
    }

    public String getFriendPortrait() {
        return friendPortrait;
    }

    public String getOwnPortrait() {
        return ownPortrait;
    }

    /**
     * Takes the other page's details and appends its messages that this page does not hold yet.
     */
    public void update(ChatPage other) {
        hasMore = other.hasMore;
        // Name and both portraits are taken together, only when the other page has a name;
        // otherwise all three stay.
        if (other.name != null) {
            name = other.name;
            friendPortrait = other.friendPortrait;
            ownPortrait = other.ownPortrait;
        }
        for (ChatMessage message : other.messages) {
            boolean known = false;
            for (ChatMessage mine : messages) {
                // Messages are matched by id only, one by one against the whole list; one with a
                // null id always counts as new.
                if (message.getId() != null && message.getId().equals(mine.getId())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                // Appended at the end without sorting, so time order holds only if the other page
                // is newer; the message objects are shared, not copied.
                messages.add(message);
            }
        }
    }

    /**
     * Marks the page as the newest one: nothing more waits on the server.
     */
    public void reset() {
        // Only hasMore changes; the messages stay.
        hasMore = false;
    }
}
