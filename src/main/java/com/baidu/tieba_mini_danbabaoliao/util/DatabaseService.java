package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

/**
 * The program's local database: the profile cache.
 */
public class DatabaseService {

    private static SQLiteOpenHelper helper = null;

    private static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(TiebaApplication.getApp(), "tieba.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE profile_cache (uid TEXT PRIMARY KEY, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static void cacheProfile(String uid, String json) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("json", json);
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
}
