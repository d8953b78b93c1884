/*
 * Asks the system media scanner to index one file path, using the context given at construction,
 * so the gallery can list it; no MIME type or callback is passed.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Makes a saved image known to the gallery.
 */
public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scanFile(String path) {
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }
}
