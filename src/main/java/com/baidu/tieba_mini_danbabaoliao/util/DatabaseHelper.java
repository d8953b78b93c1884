/*
 * Creates the version 1 schema of forum.db. profile_cache is keyed by uid and holds a JSON string.
 * mark is keyed by account and thread id together, so a replace overwrites an account's earlier
 * bookmark of the same thread.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Makes the tables of the program's database: the profile cache and each account's bookmarks.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {
        super(context, "forum.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE profile_cache (uid TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE mark (account TEXT, tid TEXT, pid TEXT, title TEXT, author TEXT,"
                + " host_mode INTEGER, sequence INTEGER, time INTEGER, PRIMARY KEY (account, tid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
