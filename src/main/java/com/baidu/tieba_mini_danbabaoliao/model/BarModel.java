package com.baidu.tieba_mini_danbabaoliao.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 喜欢的吧: the forums a user likes, each with its id and name.
 */
public class BarModel {
    private final ArrayList<JSONObject> bars = new ArrayList<JSONObject>();

    public void parse(JSONObject answer) {
        // Cleared first, so each parse replaces the list; a missing "forum_list" leaves it empty.
        bars.clear();
        JSONArray list = answer.optJSONArray("forum_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // An entry that is not an object is added as null.
            bars.add(list.optJSONObject(i));
        }
    }

    public ArrayList<JSONObject> getBars() {
        return bars;
    }
}
