/*
 * Writes info and error lines to the Android log under one tag, each formatted as Class.method:
 * message, so the program's output can be filtered by that tag.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import android.util.Log;

/**
 * Log output of the program: class, method and message.
 */
public class LogUtil {

    private static final String TAG = "forum";

    public static void info(String className, String method, String message) {
        Log.i(TAG, className + "." + method + ": " + message);
    }

    public static void error(String className, String method, String message) {
        Log.e(TAG, className + "." + method + ": " + message);
    }
}
