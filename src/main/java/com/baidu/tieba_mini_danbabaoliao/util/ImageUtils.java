/*
 * Small static helpers: screen width and dip-to-pixel conversion from the display metrics, showing
 * or hiding the soft keyboard for a view, and a GIF check on raw image bytes.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, the soft keyboard and image bytes.
 */
public class ImageUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 is 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Context context, View view) {
        // The view takes focus before the keyboard is asked for.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static boolean isGif(byte[] data) {
        // Matches the ASCII bytes GIF8 that open a GIF header; null data or fewer than four bytes
        // is never a GIF.
        return data != null && data.length >= 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8';
    }
}
