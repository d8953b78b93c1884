package com.baidu.tieba_mini_danbabaoliao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image files of the program.
 */
public class ImageUtil {

    /**
     * Holds only the latest failure; a successful save does not clear it.
     */
    private static String errorMessage = null;

    /**
     * @return the album folder that images are saved to
     */
    private static File getAlbum() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "forum");
    }

    public static boolean fileExists(String name) {
        return new File(getAlbum(), name).exists();
    }

    /**
     * Writes the bytes to the album.
     *
     * @return the file's path, null when it could not be written (see getErrorMessage)
     */
    public static String saveImage(String name, byte[] data) {
        File file = new File(getAlbum(), name);
        try {
            // mkdirs' result is not checked; a folder that cannot be made fails at the open below.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception ex) {
            // The exception's message may be null.
            errorMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * @return why the last save failed
     */
    public static String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param dir a folder under the program's files, null for the files folder itself
     */
    private static File getFile(String dir, String name) {
        File folder = TiebaApplication.getApp().getFilesDir();
        if (dir != null) {
            folder = new File(folder, dir);
        }
        return new File(folder, name);
    }

    /**
     * @return the bitmap of the file, null when there is none
     */
    public static Bitmap readBitmap(String dir, String name) {
        File file = getFile(dir, name);
        // A missing path or a folder gives null without decoding.
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Failures are thrown to the caller. Quality is JPEG quality, 0 to 100.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap, int quality) throws Exception {
        File file = getFile(dir, name);
        // Creates the subfolder if there is one, or the files folder.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
