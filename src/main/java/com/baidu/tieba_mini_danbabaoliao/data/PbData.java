/*
 * Parses a thread page answer into its parts: the "thread" object into ThreadData, each
 * "post_list" entry into a PostData, plus the bookmarked post id and the viewer's role. The thread
 * and list objects are final and filled in place, so calling parseJson again on the same instance
 * appends posts to those already held.
 */
package com.baidu.tieba_mini_danbabaoliao.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 帖子页: the thread, its posts, the viewer's bookmark in it and the viewer's forum role.
 */
public class PbData {
    private final ThreadData thread = new ThreadData();
    private final ArrayList<PostData> postList = new ArrayList<PostData>();
    private String collectedPostId = null;
    private int userIdentity = 0;

    public void parseJson(JSONObject json) {
        thread.parseJson(json.optJSONObject("thread"));
        JSONArray posts = json.optJSONArray("post_list");
        for (int i = 0; posts != null && i < posts.length(); i++) {
            PostData post = new PostData();
            post.parseJson(posts.optJSONObject(i));
            postList.add(post);
        }
        // The null default keeps collectedPostId null when the key is absent, and isCollected
        // reads that as not bookmarked.
        collectedPostId = json.optString("collected_post_id", null);
        userIdentity = json.optInt("user_identity");
    }

    public ThreadData getThread() {
        return thread;
    }

    public ArrayList<PostData> getPostList() {
        return postList;
    }

    public String getCollectedPostId() {
        return collectedPostId;
    }

    public boolean isCollected() {
        return collectedPostId != null;
    }

    /** @return the viewer's role in the thread's forum, 0 for none */
    public int getUserIdentity() {
        return userIdentity;
    }
}
