/*
 * Loads the starting bitmap for the head editor in the background. It tries up to three sources,
 * in this order. A camera or gallery request reads the prepared file. Otherwise the intent's data
 * uri is read. With no uri, the saved head file is read. The request kind is read once, in the
 * constructor.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.service.TiebaPrepareImageService;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtil;
import com.baidu.tieba_mini_danbabaoliao.write.ForumWriteLauncher;

import java.io.InputStream;

/**
 * 加载图片: reads the prepared picture of a camera or gallery request once it is there, else the
 * image of the intent's uri, or without one the current head image.
 */
class LoadImageTask extends BdAsyncTask<String, Integer, Bitmap> {
    final EditHeadActivity activity;

    /**
     * True for a camera or gallery request; it picks the prepared-file source and decides whether
     * a null result is shown.
     */
    private final boolean prepared;

    LoadImageTask(EditHeadActivity activity) {
        this.activity = activity;
        int request = activity.getIntent().getIntExtra("request", 0);
        prepared = request == ForumWriteLauncher.REQUEST_CAMERA || request == ForumWriteLauncher.REQUEST_GALLERY;
    }

    @Override
    protected void prepareUi() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap loadInBackground(String... params) {
        if (prepared) {
            return ImageUtil.readBitmap(null, TiebaPrepareImageService.PREPARED_FILE);
        }
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return ImageUtil.readBitmap(null, EditHeadActivity.HEAD_FILE);
        }
        try {
            // The stream is closed in finally whether or not decoding works. Any exception, a
            // failed open included, yields null.
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void showResult(Bitmap result) {
        activity.loadImageTask = null;
        activity.progressBar.setVisibility(View.GONE);
        // a picture still being prepared comes with the resized broadcast
        if (result != null || !prepared) {
            activity.showHeadBitmap(result);
        }
    }

    @Override
    public void cancel() {
        // Clears the activity's reference just as showResult does, since a cancelled task is not
        // expected to reach showResult.
        activity.loadImageTask = null;
        super.cancel(true);
    }
}
