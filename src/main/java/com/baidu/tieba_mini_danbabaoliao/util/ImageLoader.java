package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;
import com.baidu.tieba_mini_danbabaoliao.data.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads images from the server in the background into a memory cache that all loaders share.
 * A name without a scheme is an image of the server ("img/NAME").
 */
public class ImageLoader {
    private static final int CACHE_SIZE = 64;

    private static final LinkedHashMap<String, LoadedImage> cache = new LinkedHashMap<String, LoadedImage>(16, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, LoadedImage> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private int maxWidth = 0;
    private int maxHeight = 0;
    private boolean fastNetwork = true;
    private final ArrayList<LoadTask> tasks = new ArrayList<LoadTask>();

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
        if (image != null || url == null || url.length() == 0) {
            listener.onImageLoaded(image, url, image != null);
            return;
        }
        LoadTask task = new LoadTask(url, listener);
        tasks.add(task);
        task.execute();
    }

    public void cancelAllRequests() {
        for (LoadTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }

    private class LoadTask extends BdAsyncTask<String, Integer, LoadedImage> {
        private final String url;
        private final ImageLoadListener listener;

        LoadTask(String url, ImageLoadListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected LoadedImage loadInBackground(String... params) {
            try {
                String address = url.contains("://") ? url : Config.SERVER_ADDRESS + "img/" + url;
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) > 0 && !isCancelled()) {
                    bytes.write(buffer, 0, count);
                }
                in.close();
                connection.disconnect();
                byte[] data = bytes.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sample = fastNetwork ? 1 : 2;
                while ((maxWidth > 0 && options.outWidth / sample > maxWidth)
                        || (maxHeight > 0 && options.outHeight / sample > maxHeight)) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                return bitmap == null ? null : new LoadedImage(bitmap, ImageUtils.isGif(data), url);
            } catch (Exception ex) {
                LogUtil.error(getClass().getName(), "loadInBackground", ex.toString());
                return null;
            }
        }

        @Override
        protected void showResult(LoadedImage result) {
            tasks.remove(this);
            if (result != null) {
                synchronized (cache) {
                    cache.put(url, result);
                }
            }
            listener.onImageLoaded(result, url, false);
        }
    }
}
