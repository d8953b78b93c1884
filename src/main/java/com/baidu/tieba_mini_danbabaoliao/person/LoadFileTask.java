/*
 * Reads a named file into a bitmap off the UI thread and passes it to the head editor. The file
 * name is the first execute argument, and the progress bar stays visible until the result arrives.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtil;

/**
 * 加载文件: reads a file of the program as the head image to edit.
 */
class LoadFileTask extends BdAsyncTask<String, Integer, Bitmap> {
    final EditHeadActivity activity;

    LoadFileTask(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void prepareUi() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap loadInBackground(String... names) {
        // names[0] must be given; whatever readBitmap returns, null included, goes to
        // showHeadBitmap unchecked.
        return ImageUtil.readBitmap(null, names[0]);
    }

    @Override
    protected void showResult(Bitmap result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.showHeadBitmap(result);
    }
}
