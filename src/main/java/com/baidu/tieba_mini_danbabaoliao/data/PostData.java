/*
 * Parses one post from server JSON and recurses into "sub_post_list", so each sub-post is itself a
 * PostData with the same fields. Missing keys fall back to null or zero. author and subPostList
 * stay null when their keys are absent.
 */
package com.baidu.tieba_mini_danbabaoliao.data;

import com.baidu.tbadk.widget.richText.TbRichText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 帖子的一楼或楼中楼: author, time, floor, rich content and the sub-posts shown with it.
 */
public class PostData {
    private String id = null;
    private long time = 0;
    private int floor = 0;
    private UserData author = null;
    private int subPostNum = 0;
    private ArrayList<PostData> subPostList = null;
    private TbRichText content = null;

    public void parseJson(JSONObject json) {
        id = json.optString("id", null);
        // The server value is scaled by 1000 into milliseconds; for example, 90 becomes 90000.
        time = json.optLong("time") * 1000L;
        floor = json.optInt("floor");
        JSONObject user = json.optJSONObject("author");
        if (user != null) {
            author = new UserData();
            author.parseJson(user);
        }
        content = new TbRichText(json.optJSONArray("content"));
        // Read from its own key, so this count is not taken from the size of sub_post_list.
        subPostNum = json.optInt("sub_post_num");
        JSONArray subs = json.optJSONArray("sub_post_list");
        if (subs != null) {
            // A present but empty array gives an empty list, unlike a missing key, which leaves
            // subPostList null.
            subPostList = new ArrayList<PostData>();
            for (int i = 0; i < subs.length(); i++) {
                PostData sub = new PostData();
                sub.parseJson(subs.optJSONObject(i));
                subPostList.add(sub);
            }
        }
    }

    public String getId() {
        return id;
    }

    /** @return milliseconds */
    public long getTime() {
        return time;
    }

    /** @return 1 for the opening post */
    public int getFloor() {
        return floor;
    }

    public UserData getAuthor() {
        return author;
    }

    public int getSubPostNum() {
        return subPostNum;
    }

    public ArrayList<PostData> getSubPostList() {
        return subPostList;
    }

    public TbRichText getContent() {
        return content;
    }
}
