/*
 * Fetches the forums a user likes in the background and parses them into the activity's bar model.
 * The progress bar is shown in prepareUi and hidden in showResult. The activity's loadTask field
 * is cleared both in showResult and in cancel, which also stops the HTTP request.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;

/**
 * 加载喜欢的吧
 */
class LoadBarsTask extends BdAsyncTask<String, Integer, JSONObject> {
    final EditBarActivity activity;
    private final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/u/user/bars");

    LoadBarsTask(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void prepareUi() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject loadInBackground(String... params) {
        // Without a viewUserId no uid parameter is added, so the request goes out with no user.
        if (activity.viewUserId != null) {
            request.addParam("uid", activity.viewUserId);
        }
        return request.requestJson();
    }

    @Override
    protected void showResult(JSONObject result) {
        activity.loadTask = null;
        activity.progressBar.setVisibility(View.GONE);
        // A null result counts as failure and shows the request's error text.
        if (result == null) {
            activity.showToast(request.getErrorString());
        } else {
            activity.barModel.parse(result);
        }
        // Runs after failure too, so the edit button and list match whatever the model now holds.
        activity.updateEditVisibility();
        activity.barAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancel() {
        request.cancelRequest();
        activity.loadTask = null;
        super.cancel(true);
    }
}
