package com.baidu.tieba_mini_danbabaoliao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image files of the program.
 */
public class ImageUtil {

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
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static void saveBitmap(String dir, String name, Bitmap bitmap, int quality) throws Exception {
        File file = getFile(dir, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
