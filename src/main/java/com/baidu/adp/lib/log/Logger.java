/*
 * Writes debug and error messages to the Android log under tag adp; a null message is logged as
 * the text null.
 */
package com.baidu.adp.lib.log;

import android.util.Log;

/**
 * Log output of the widget library.
 */
public class Logger {

    private static final String TAG = "adp";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
