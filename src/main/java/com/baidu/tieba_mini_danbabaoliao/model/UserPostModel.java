package com.baidu.tieba_mini_danbabaoliao.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户发过的帖子: whose posts, the pages loaded so far and whether more follow.
 */
public class UserPostModel {
    private String user = null;
    private int currentPage = 0;
    private boolean hasMore = false;
    private final ArrayList<JSONObject> posts = new ArrayList<JSONObject>();

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * @return the posts, each with thread_id, post_id, title, content, forum and time (seconds)
     */
    public ArrayList<JSONObject> getPosts() {
        return posts;
    }

    /**
     * Takes page pn of the answer; the first page replaces the posts, later ones are appended.
     */
    public void addPage(int pn, JSONObject answer) {
        // Only page 1 replaces the posts. Any other pn is appended, without checking that it
        // follows currentPage.
        if (pn == 1) {
            posts.clear();
        }
        JSONArray list = answer.optJSONArray("post_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Elements that are not objects are added as null.
            posts.add(list.optJSONObject(i));
        }
        currentPage = pn;
        // Only has_more equal to 1 means more; a missing field gives false.
        hasMore = answer.optInt("has_more") == 1;
    }
}
