/*
 * STAND-IN: the in-memory store of the stand-in server (see StandInServer), seeded from
 * stubs/data.json.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Store {

    public final JSONArray users;
    public final JSONArray follows;
    public final JSONArray forums;
    public final JSONArray threads;
    public final JSONArray chats;
    public final JSONArray marks;
    /** Users forbidden by a manager: user, days, by. */
    public final JSONArray forbids = new JSONArray();
    /** Wake statistics: from, type. */
    public final JSONArray wakes = new JSONArray();
    /** Next id for a stored item. */
    public long nextId = 100000;

    Store(JSONObject data) {
        users = data.optJSONArray("users");
        follows = data.optJSONArray("follows");
        forums = data.optJSONArray("forums");
        threads = data.optJSONArray("threads");
        chats = data.optJSONArray("chats");
        marks = data.optJSONArray("marks");
        for (int i = 0; i < chats.length(); i++) {
            try {
                chats.getJSONObject(i).put("id", String.valueOf(nextId++));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    public boolean follows(String follower, String followed) throws JSONException {
        for (int i = 0; i < follows.length(); i++) {
            JSONArray pair = follows.getJSONArray(i);
            if (pair.getString(0).equals(follower) && pair.getString(1).equals(followed)) {
                return true;
            }
        }
        return false;
    }

    /** Ids of the users the user follows (following) or that follow the user, in stored order. */
    public List<String> followList(String id, boolean following) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < follows.length(); i++) {
            JSONArray pair = follows.getJSONArray(i);
            if (pair.getString(following ? 0 : 1).equals(id)) {
                ids.add(pair.getString(following ? 1 : 0));
            }
        }
        return ids;
    }

    public JSONObject findUserByName(String name) {
        return find(users, "name", name);
    }

    public JSONObject findUser(String id) {
        return find(users, "id", id);
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }
}
