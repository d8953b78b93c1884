/*
 * Static helpers that set the title bar, back button, title buttons and name and time text to
 * fixed colour and drawable resources; callers pass the current theme along with the view.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * Applies a theme's colours and drawables to views; only the day theme (0) exists.
 */
public class SkinUtil {

    public static void applyBackground(View view, int theme) {
        view.setBackgroundResource(R.color.skin_background);
    }

    public static void applyTitleBackground(View view, int theme) {
        view.setBackgroundResource(R.color.skin_title_background);
    }

    /**
     * Text colours are resolved through the view's own resources, so the view must already have a
     * context to give them.
     */
    public static void setTitleTextColor(TextView view, int theme) {
        view.setTextColor(view.getResources().getColor(R.color.skin_title_text));
    }

    public static void applyBackButtonSkin(ImageView view, int theme) {
        view.setImageResource(R.drawable.back_button);
    }

    public static void applyTitleButtonSkin(Button view, int theme) {
        view.setBackgroundResource(R.drawable.title_button);
        view.setTextColor(view.getResources().getColor(R.color.skin_title_text));
    }

    public static void setNameTextColor(TextView view, int theme) {
        view.setTextColor(view.getResources().getColor(R.color.skin_name_text));
    }

    public static void setTimeTextColor(TextView view, int theme) {
        view.setTextColor(view.getResources().getColor(R.color.skin_time_text));
    }

    /**
     * Takes a raw resource id rather than a theme, for callers that choose the background
     * themselves.
     */
    public static void setBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
