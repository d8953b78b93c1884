/*
 * Fetches one image in the background and decodes it at a reduced size chosen from its owning
 * loader's maxWidth, maxHeight and fastNetwork. showResult removes the task from the loader's task
 * list. It stores a decoded image in the static cache under the requested url, then calls the
 * listener with the image or null, marked as not coming from the cache.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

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

/**
 * Loads one image of the loader from the server and puts it in the shared cache.
 */
class ImageLoadTask extends BdAsyncTask<String, Integer, LoadedImage> {
    final ImageLoader loader;
    final String url;
    final ImageLoadListener listener;

    ImageLoadTask(ImageLoader loader, String url, ImageLoadListener listener) {
        this.loader = loader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected LoadedImage loadInBackground(String... params) {
        try {
            // A url with a scheme is used as is, and a bare name is fetched from the server's img/
            // path.
            String address = url.contains("://") ? url : Config.SERVER_ADDRESS + "img/" + url;
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any status other than 200 counts as a failure and yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // A cancel ends the loop early, leaving only the bytes read so far.
            while ((count = in.read(buffer)) > 0 && !isCancelled()) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            connection.disconnect();
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // A slow network starts at 2, and the loop doubles the sample while a bounded side
            // still exceeds its bound; a bound of 0 is ignored. With width 2000, maxWidth 480 and
            // a fast network: 2000, then 1000, then 500, then 250, so the sample is 8.
            int sample = loader.fastNetwork ? 1 : 2;
            while ((loader.maxWidth > 0 && options.outWidth / sample > loader.maxWidth)
                    || (loader.maxHeight > 0 && options.outHeight / sample > loader.maxHeight)) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // A null decode counts as a failed load, and the GIF flag is taken from the raw bytes'
            // header.
            return bitmap == null ? null : new LoadedImage(bitmap, ImageUtils.isGif(data), url);
        } catch (Exception ex) {
            LogUtil.error(getClass().getName(), "loadInBackground", ex.toString());
            return null;
        }
    }

    @Override
    protected void showResult(LoadedImage result) {
        // Removing itself keeps cancelAllRequests from reaching finished tasks.
        loader.tasks.remove(this);
        if (result != null) {
            // The cache is static and shared by all loaders, so access is locked on it, as
            // getCachedImage does.
            synchronized (ImageLoader.cache) {
                ImageLoader.cache.put(url, result);
            }
        }
        listener.onImageLoaded(result, url, false);
    }
}
