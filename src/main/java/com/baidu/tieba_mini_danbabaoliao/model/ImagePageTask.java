package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;

/**
 * Loads a page of an image thread; the callback gets the page, or the error's text when it failed.
 */
public class ImagePageTask extends BdAsyncTask<String, Integer, JSONObject> {
    final LoadDataCallback callback;
    /**
     * The request is built once, in the constructor, so each task always sends the same
     * parameters. Another page needs a new task.
     */
    final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/f/pb/picpage");

    /**
     * @param nextId where the images start, null for the first
     */
    public ImagePageTask(String threadId, String nextId, int count, LoadDataCallback callback) {
        this.callback = callback;
        request.addParam("tid", threadId);
        // Without "next" the server is asked for the first page.
        if (nextId != null) {
            request.addParam("next", nextId);
        }
        request.addParam("rn", String.valueOf(count));
    }

    @Override
    protected JSONObject loadInBackground(String... params) {
        return request.requestJson();
    }

    @Override
    protected void showResult(JSONObject result) {
        // A null answer means the request failed. The callback then gets the error's String
        // instead of a JSONObject, so it has to check the type.
        callback.onDataLoaded(result != null ? result : request.getErrorString());
    }
}
