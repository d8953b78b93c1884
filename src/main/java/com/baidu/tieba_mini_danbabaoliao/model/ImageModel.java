package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 图片浏览的数据: loads the next images of the viewer's thread, if it has a thread and more images.
 */
public class ImageModel {
    /**
     * Told of the images added.
     */
    public interface Listener {
        /**
         * @param urls the images loaded, in order after those before
         * @param total the number of images of the thread
         */
        void onImagesLoaded(ArrayList<String> urls, int total);
    }

    private final String threadId;
    private final Listener listener;
    private String nextId;
    private BdAsyncTask<String, Integer, JSONObject> task = null;

    /**
     * @param nextId where the images after those shown start, null when there are none
     */
    public ImageModel(String threadId, String nextId, Listener listener) {
        this.threadId = threadId;
        this.nextId = nextId;
        this.listener = listener;
    }

    public void loadMore() {
        if (threadId == null || nextId == null || task != null) {
            return;
        }
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/f/pb/picpage");
        request.addParam("tid", threadId);
        request.addParam("next", nextId);
        request.addParam("rn", "10");
        task = new BdAsyncTask<String, Integer, JSONObject>() {
            @Override
            protected JSONObject loadInBackground(String... params) {
                return request.requestJson();
            }

            @Override
            protected void showResult(JSONObject result) {
                task = null;
                if (result != null) {
                    ImagePbModel page = new ImagePbModel();
                    page.addPage(result, true);
                    nextId = page.getNextId();
                    listener.onImagesLoaded(page.getUrls(), page.getTotalCount());
                }
            }
        };
        task.execute();
    }

    /**
     * The viewer rests on its last image: the next images load.
     */
    public void loadNext() {
        loadMore();
    }
}
