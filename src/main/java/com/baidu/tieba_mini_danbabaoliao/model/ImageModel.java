package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.adp.base.LoadDataCallback;

import org.json.JSONObject;

/**
 * 图片浏览的数据: loads the next images of the viewer's thread, if it has a thread and more images;
 * the listener gets each page loaded as an ImagePbModel.
 */
public class ImageModel extends LoadDataCallback {
    private final String threadId;
    private final LoadDataCallback listener;
    private String nextId;
    private ImagePageTask task = null;

    /**
     * @param nextId where the images after those shown start, null when there are none
     */
    public ImageModel(String threadId, String nextId, LoadDataCallback listener) {
        this.threadId = threadId;
        this.nextId = nextId;
        this.listener = listener;
    }

    public void loadMore() {
        // One load at a time; a null nextId means the last images are shown, so nothing loads.
        if (threadId == null || nextId == null || task != null) {
            return;
        }
        // Ten images per page.
        task = new ImagePageTask(threadId, nextId, 10, this);
        task.execute();
    }

    @Override
    public void onDataLoaded(Object result) {
        // Cleared before the result is checked, so a failed load can be retried.
        task = null;
        if (result instanceof JSONObject) {
            ImagePbModel page = new ImagePbModel();
            page.addPage((JSONObject) result, true);
            // If the page gives no next id, later loadMore calls do nothing.
            nextId = page.getNextId();
            // The listener is called only for a page that loaded.
            listener.onDataLoaded(page);
        }
    }
}
