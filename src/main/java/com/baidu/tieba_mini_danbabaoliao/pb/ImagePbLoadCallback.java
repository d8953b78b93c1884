/*
 * Handles the result of loading a page of the image thread. A JSONObject is added to the model,
 * then the title and pager refresh and image loading is posted. Any other result is shown as an
 * error text.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.tieba_mini_danbabaoliao.R;

import org.json.JSONObject;

/**
 * A page of the image thread has loaded: its images show, and an open viewer gets the new list.
 */
class ImagePbLoadCallback extends LoadDataCallback {
    final ImagePbActivity activity;
    final boolean refresh;

    ImagePbLoadCallback(ImagePbActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onDataLoaded(Object result) {
        // The task is cleared before the result is checked, so the error path also leaves no task
        // recorded.
        activity.loadDataTask = null;
        if (!(result instanceof JSONObject)) {
            activity.showToast((String) result);
            return;
        }
        activity.imagePbModel.addPage((JSONObject) result, refresh);
        activity.threadTitle = activity.imagePbModel.getTitle();
        ((TextView) activity.findViewById(R.id.title_text)).setText(activity.threadTitle);
        activity.imageManager.notifyDataSetChanged();
        activity.handler.post(new ImageLoadRunnable(activity));
        if (activity.viewerOpen) {
            // An open viewer gets the full url list and the total in a broadcast, with index -1
            // rather than a position.
            activity.sendBroadcast(new Intent(ImageActivity.ACTION_IMAGE_DATA).putStringArrayListExtra("url", activity.imagePbModel.getUrls())
                    .putExtra("count", activity.imagePbModel.getTotalCount()).putExtra("index", -1));
        }
    }
}
