/*
 * Holds one eagerly built table from emoticon name to drawable id and display size, created with
 * the class and shared through getInstance. Lookups by name return 0 or null for unknown names.
 * The name list is copied from the table and drops the video icon entry, which stays available for
 * lookup by name.
 */
package com.baidu.tbadk.emoticon;

import com.baidu.tieba_mini_danbabaoliao.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The emoticons the program knows, by name.
 */
public class EmoticonRegistry {
    private static final EmoticonRegistry instance = new EmoticonRegistry();

    /**
     * A LinkedHashMap keeps insertion order, so the order of the puts below is the order getNames
     * returns.
     */
    private final LinkedHashMap<String, EmoticonInfo> emoticons = new LinkedHashMap<String, EmoticonInfo>();

    private EmoticonRegistry() {
        emoticons.put("smile", new EmoticonInfo(R.drawable.face_smile, 24, 24));
        emoticons.put("laugh", new EmoticonInfo(R.drawable.face_laugh, 24, 24));
        emoticons.put("cry", new EmoticonInfo(R.drawable.face_cry, 24, 24));
        emoticons.put("angry", new EmoticonInfo(R.drawable.face_angry, 24, 24));
        emoticons.put("video_icon", new EmoticonInfo(R.drawable.video_icon, 24, 24));
    }

    public static EmoticonRegistry getInstance() {
        return instance;
    }

    /**
     * @return the emoticon's drawable id, 0 when the name is unknown
     */
    public int getResourceId(String name) {
        EmoticonInfo info = emoticons.get(name);
        return info == null ? 0 : info.getResourceId();
    }

    /**
     * @return the names of the emoticons a user can write
     */
    public ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<String>(emoticons.keySet());
        // remove only drops an exact match, so if the key of the video entry changes here it must
        // change in this call too, or the icon shows up as a writable name.
        names.remove("video_icon");
        return names;
    }

    public EmoticonInfo getInfo(String name) {
        return emoticons.get(name);
    }
}
