package com.baidu.tieba_mini_danbabaoliao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

/**
 * Bitmaps of the program's own drawables.
 */
public class BitmapUtil {

    public static Bitmap getResBitmap(int resId) {
        return BitmapFactory.decodeResource(TiebaApplication.getApp().getResources(), resId);
    }

    /**
     * @return the background of a forum level badge: low (1-3), middle (4-9) or high (10 and up)
     */
    public static int getLevelBackground(int level) {
        // Levels of 0 and below also get the low badge, since only 4 and up leave it.
        if (level >= 10) {
            return R.drawable.level_high;
        }
        return level >= 4 ? R.drawable.level_middle : R.drawable.level_low;
    }
}
