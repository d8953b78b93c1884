package com.baidu.adp.widget.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * A loaded image, drawn into an ImageView or as a view's background.
 */
public class LoadedImage {
    private final Bitmap bitmap;

    /**
     * @param isGif whether the bytes were a GIF (drawn as its first frame)
     * @param url where it came from, null for a local image
     */
    public LoadedImage(Bitmap bitmap, boolean isGif, String url) {
        this.bitmap = bitmap;
    }

    /**
     * Replaces whatever the view showed before.
     */
    public void drawImageTo(ImageView view) {
        view.setImageBitmap(bitmap);
    }

    public void setAsBackground(View view) {
        // A new drawable is built on each call. Passing the view's resources gives it the view's
        // screen density.
        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
