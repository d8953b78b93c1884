/*
 * Parses one page of a user list from a JSON string into UserData entries and, when present, a
 * PageInfo. A parse error is logged and stops parsing, but the users already added are kept. page
 * stays null when the answer has no "page" object.
 */
package com.baidu.tieba_mini_danbabaoliao.data;

import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of a follow or fans list: its users and paging.
 */
public class PersonListData {
    private final ArrayList<UserData> userList = new ArrayList<UserData>();
    private PageInfo page = null;

    public void parseJson(String json) {
        try {
            JSONObject answer = new JSONObject(json);
            JSONArray users = answer.optJSONArray("user_list");
            for (int i = 0; users != null && i < users.length(); i++) {
                UserData user = new UserData();
                // getJSONObject throws on a non-object entry, which ends the loop at that index.
                user.parseJson(users.getJSONObject(i));
                userList.add(user);
            }
            JSONObject pageJson = answer.optJSONObject("page");
            if (pageJson != null) {
                page = new PageInfo();
                page.parseJson(pageJson);
            }
        } catch (Exception ex) {
            LogUtil.error(getClass().getName(), "parseJson", ex.toString());
        }
    }

    public ArrayList<UserData> getUserList() {
        return userList;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
