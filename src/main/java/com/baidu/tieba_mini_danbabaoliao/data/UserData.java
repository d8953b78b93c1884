/*
 * Holds a user parsed from server JSON: id, names, portrait, intro, and counters and flags read as
 * ints that default to 0 when absent. String fields default to null, except the shown name, which
 * falls back to the plain name. Only intro, sex and the follow flag have setters, so only those
 * can change locally after parsing. The class is Serializable with a fixed version id.
 */
package com.baidu.tieba_mini_danbabaoliao.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user as the server describes it.
 */
public class UserData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String name_show;
    private String portrait;
    private String intro;
    private int sex;
    private int level_id;
    private int is_like;
    private int have_attention;
    private int like_bars;
    private int concern_num;
    private int fans_num;

    public void parseJson(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        // name must be read first so it can serve as the default; for example, {"name":"a"} gives
        // name_show "a".
        name_show = json.optString("name_show", name);
        portrait = json.optString("portrait", null);
        intro = json.optString("intro", null);
        // optInt gives 0 when the key is missing, so 0 means no sex was given.
        sex = json.optInt("sex");
        level_id = json.optInt("level_id");
        is_like = json.optInt("is_like");
        have_attention = json.optInt("have_attention");
        like_bars = json.optInt("like_bars");
        concern_num = json.optInt("concern_num");
        fans_num = json.optInt("fans_num");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_show() {
        return name_show;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /** @return 1 boy, 2 girl */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel_id() {
        return level_id;
    }

    /** @return 1 when the user likes the thread's forum */
    public int getIsLike() {
        return is_like;
    }

    /** @return 1 when the viewer follows this user */
    public int getHave_attention() {
        return have_attention;
    }

    public void setHave_attention(int have_attention) {
        this.have_attention = have_attention;
    }

    public int getLike_bars() {
        return like_bars;
    }

    public int getConcern_num() {
        return concern_num;
    }

    public int getFans_num() {
        return fans_num;
    }
}
