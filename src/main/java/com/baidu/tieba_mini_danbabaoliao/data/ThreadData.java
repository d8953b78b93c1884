/*
 * Reads a thread's title and, when an "author" object is present, its author as UserData;
 * otherwise both stay null.
 */
package com.baidu.tieba_mini_danbabaoliao.data;

import org.json.JSONObject;

/**
 * 帖子主题: its title and author.
 */
public class ThreadData {
    private String title = null;
    private UserData author = null;

    public void parseJson(JSONObject json) {
        title = json.optString("title", null);
        JSONObject user = json.optJSONObject("author");
        // When a later parse lacks "author", the earlier author is kept.
        if (user != null) {
            author = new UserData();
            author.parseJson(user);
        }
    }

    public String getTitle() {
        return title;
    }

    public UserData getAuthor() {
        return author;
    }
}
