/*
 * Requests the thread in the background and parses it into PbData, then hands it to
 * NewPbActivity.showThread along with the request's error text.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.PbData;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;

/**
 * 加载帖子: loads the thread's page and shows it.
 */
class PbLoadTask extends BdAsyncTask<String, Integer, PbData> {
    final NewPbActivity activity;
    final HttpRequest request;

    PbLoadTask(NewPbActivity activity, HttpRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    protected PbData loadInBackground(String... params) {
        // A missing response and a parse exception both return null, which showThread takes as an
        // error, showing the error string instead.
        JSONObject json = request.requestJson();
        if (json == null) {
            return null;
        }
        try {
            PbData data = new PbData();
            data.parseJson(json);
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void showResult(PbData result) {
        activity.showThread(result, request.getErrorString());
    }
}
