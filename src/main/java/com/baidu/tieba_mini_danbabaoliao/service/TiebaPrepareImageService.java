/*
 * Prepares a picture for posting on the service's worker thread. startPrepareImage packs the
 * request code, the JPEG quality and the source uri into an intent. onHandleIntent reads the
 * gallery uri or the camera file and scales the picture so its longer side is at most 640 pixels.
 * It then saves the picture under the fixed prepared name in the files folder and broadcasts
 * ACTION_RESIZED whether or not this worked. Listeners tell success by the file_name extra, which
 * is set only after the save returns.
 */
package com.baidu.tieba_mini_danbabaoliao.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtil;
import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;
import com.baidu.tieba_mini_danbabaoliao.write.ForumWriteLauncher;

import java.io.InputStream;

/**
 * Prepares a picture off the main thread: the camera file (request 1200001) or a gallery uri
 * (1200002) is scaled down, written as the prepared file at the given quality, and the
 * "image.resized" broadcast tells its name (extra "file_name", missing on failure).
 */
public class TiebaPrepareImageService extends IntentService {
    public static final String ACTION_RESIZED = "com.baidu.tieba_mini_danbabaoliao.broadcast.image.resized";
    public static final String PREPARED_FILE = "prepared_image.jpg";
    private static final int MAX_SIZE = 640;

    public TiebaPrepareImageService() {
        super("TiebaPrepareImageService");
    }

    public static void startPrepareImage(int requestCode, Uri uri, int quality) {
        Intent intent = new Intent(TiebaApplication.getApp(), TiebaPrepareImageService.class);
        intent.putExtra("request", requestCode);
        intent.putExtra("quality", quality);
        intent.setData(uri);
        TiebaApplication.getApp().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent result = new Intent(ACTION_RESIZED);
        try {
            InputStream in;
            // Any other request code, including a missing extra read as 0, reads the camera file.
            if (intent.getIntExtra("request", 0) == ForumWriteLauncher.REQUEST_GALLERY) {
                in = getContentResolver().openInputStream(intent.getData());
            } else {
                in = new java.io.FileInputStream(ForumWriteLauncher.getCameraFile());
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // 1280x960 gives 640/1280 = 0.5, so 640x480, while a picture already within 640 keeps
            // its size. If decoding fails, bitmap is null and the exception lands in the catch.
            float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // A null dir puts the file straight in the files folder, and the quality is 80 when
            // the extra is missing.
            ImageUtil.saveBitmap(null, PREPARED_FILE, bitmap, intent.getIntExtra("quality", 80));
            result.putExtra("file_name", PREPARED_FILE);
        } catch (Exception ex) {
            LogUtil.error(getClass().getName(), "onHandleIntent", ex.toString());
        }
        // Sent in every case, so a listener always hears back; on failure the intent carries no
        // file_name.
        sendBroadcast(result);
    }
}
