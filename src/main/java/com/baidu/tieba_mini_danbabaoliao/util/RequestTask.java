package com.baidu.tieba_mini_danbabaoliao.util;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.BaseActivity;

/**
 * Sends a request in the background. On the main thread a failure shows the server's message,
 * then the callback is told whether it succeeded; a cancelled request counts as failed.
 */
public class RequestTask extends BdAsyncTask<String, Integer, Boolean> {
    final BaseActivity activity;
    final HttpRequest request;
    final LoadDataCallback callback;

    public RequestTask(BaseActivity activity, HttpRequest request, LoadDataCallback callback) {
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Boolean loadInBackground(String... params) {
        // This blocks the background thread until the request ends, and success is read only after
        // that.
        request.request();
        return request.isRequestSuccess();
    }

    @Override
    protected void showResult(Boolean result) {
        // The error text is shown before the callback runs.
        if (!result) {
            activity.showToast(request.getErrorString());
        }
        callback.onDataLoaded(result);
    }

    @Override
    public void cancel() {
        // The request is stopped first, then the task. The callback hears false here directly,
        // with no result passed through showResult.
        request.cancelRequest();
        super.cancel(true);
        callback.onDataLoaded(false);
    }
}
