package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;

import java.util.ArrayList;

/**
 * The program's local database: the profile cache and the bookmarks.
 */
public class DatabaseService {

    private static SQLiteOpenHelper helper = null;
    private static TiebaApplication owner = null;

    private static synchronized SQLiteDatabase getDatabase() {
        // The database belongs to the running application.
        if (helper == null || owner != TiebaApplication.getApp()) {
            owner = TiebaApplication.getApp();
            helper = new DatabaseHelper(TiebaApplication.getApp());
        }
        return helper.getWritableDatabase();
    }

    public static void cacheProfile(String uid, String json) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("json", json);
        // uid is the key, so caching a profile again overwrites its answer.
        getDatabase().replace("profile_cache", null, values);
    }

    /**
     * @return the cached profile answer of the user, null when there is none
     */
    public static String getProfileCache(String uid) {
        Cursor cursor = getDatabase().query("profile_cache", new String[] { "json" }, "uid = ?", new String[] { uid },
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void clearProfileCache() {
        getDatabase().delete("profile_cache", null, null);
    }

    /** Bookmarks belong to the account signed in. */
    private static String account() {
        // With no account signed in, String.valueOf gives "null", and bookmarks are kept under
        // that name.
        return String.valueOf(TiebaApplication.getCurrentAccount());
    }

    /**
     * @return the current account's bookmarks, the newest first; of those saved in the same millisecond, the last saved
     */
    public static ArrayList<MarkData> getMarkList() {
        ArrayList<MarkData> marks = new ArrayList<MarkData>();
        Cursor cursor = getDatabase().query("mark", new String[] { "tid", "pid", "title", "author", "host_mode", "sequence" },
                "account = ?", new String[] { account() }, null, null, "time DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                MarkData mark = new MarkData(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                // Flags are stored as 1 and 0.
                mark.setHostMode(cursor.getInt(4) != 0);
                mark.setSequence(cursor.getInt(5) != 0);
                marks.add(mark);
            }
        } finally {
            cursor.close();
        }
        return marks;
    }

    /**
     * Keeps the current account's bookmark, in place of the thread's earlier one.
     */
    public static void saveMark(MarkData mark) {
        ContentValues values = new ContentValues();
        values.put("account", account());
        values.put("tid", mark.getThreadId());
        values.put("pid", mark.getPostId());
        values.put("title", mark.getTitle());
        values.put("author", mark.getAuthorName());
        values.put("host_mode", mark.getHostMode() ? 1 : 0);
        values.put("sequence", mark.getSequence() ? 1 : 0);
        // The save time orders the list in getMarkList.
        values.put("time", System.currentTimeMillis());
        getDatabase().replace("mark", null, values);
    }

    public static void deleteMark(String threadId) {
        getDatabase().delete("mark", "account = ? AND tid = ?", new String[] { account(), threadId });
    }
}
