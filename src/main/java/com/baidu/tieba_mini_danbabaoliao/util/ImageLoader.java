package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.Context;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;

import java.util.ArrayList;

/**
 * Loads images from the server in the background into a memory cache that all loaders share.
 * A name without a scheme is an image of the server ("img/NAME").
 */
public class ImageLoader {
    private static final int CACHE_SIZE = 64;

    /**
     * Static, so every loader shares the same 64 images.
     */
    static final ImageCache cache = new ImageCache(CACHE_SIZE);

    int maxWidth = 0;
    int maxHeight = 0;
    boolean fastNetwork = true;
    final ArrayList<ImageLoadTask> tasks = new ArrayList<ImageLoadTask>();

    public ImageLoader(Context context) {
    }

    /**
     * Bounds the size that images are decoded at; 0 leaves it free.
     */
    public void setImageSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    /**
     * On a slow network images are decoded at half the size.
     */
    public void setFastNetwork(boolean fast) {
        fastNetwork = fast;
    }

    public LoadedImage getCachedImage(String url) {
        if (url == null) {
            return null;
        }
        // A get reorders the access-ordered map, so reads also need the lock.
        synchronized (cache) {
            return cache.get(url);
        }
    }

    /**
     * Calls the listener at once for a cached image, otherwise after the load; a failed load
     * gives a null image.
     */
    public void loadImage(String url, ImageLoadListener listener) {
        LoadedImage image = getCachedImage(url);
        // A null or empty url calls the listener at once with a null image and starts no load.
        if (image != null || url == null || url.length() == 0) {
            listener.onImageLoaded(image, url, image != null);
            return;
        }
        ImageLoadTask task = new ImageLoadTask(this, url, listener);
        // Keeping the task lets cancelAllRequests reach it.
        tasks.add(task);
        task.execute();
    }

    public void cancelAllRequests() {
        for (ImageLoadTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}
