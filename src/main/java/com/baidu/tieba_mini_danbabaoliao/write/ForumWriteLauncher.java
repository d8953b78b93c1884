package com.baidu.tieba_mini_danbabaoliao.write;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

import java.io.File;

/**
 * Starts the camera or the gallery for an image; the result comes back with request 1200001
 * (camera, written to the camera file) or 1200002 (gallery, its uri as the data).
 */
public class ForumWriteLauncher {
    public static final int REQUEST_CAMERA = 1200001;
    public static final int REQUEST_GALLERY = 1200002;

    /**
     * @return the file the camera writes its picture to
     */
    public static File getCameraFile() {
        // This is always the same file, so each new photo overwrites the last one.
        return new File(TiebaApplication.getApp().getFilesDir(), "camera.jpg");
    }

    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the picture to the file and not into the result
        // data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picked image's uri comes back as the result data.
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
