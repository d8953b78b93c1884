/*
 * Loads one page of a user's posts in the background and merges it into the post model for the
 * all-posts screen. The uid and page are fixed as request parameters in the constructor.
 * showResult then clears the activity's loading flag and task reference, and hides the progress
 * view. It either merges the page and updates the empty view, or shows the error.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;

/**
 * 加载用户的帖子: page pn of the user's posts; a first page that fails closes the screen.
 */
class LoadPostsTask extends BdAsyncTask<String, Integer, JSONObject> {
    final AllPostActivity activity;
    /**
     * Page number, sent as pn and used again to place the result in the model.
     */
    private final int pn;
    /**
     * 0 for the first page, 1 for a next page; only a failed first page closes the screen.
     */
    private final int loadType;
    private final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/u/user/posts");

    /**
     * @param kind 帖子类型, 0 for all posts
     * @param loadType 0 first page, 1 next page
     */
    LoadPostsTask(AllPostActivity activity, int kind, int pn, int loadType, String user) {
        this.activity = activity;
        this.pn = pn;
        this.loadType = loadType;
        request.addParam("uid", user);
        request.addParam("pn", String.valueOf(pn));
    }

    @Override
    protected JSONObject loadInBackground(String... params) {
        return request.requestJson();
    }

    @Override
    protected void showResult(JSONObject result) {
        activity.loading = false;
        activity.loadTask = null;
        activity.loadingProgress.setVisibility(View.GONE);
        if (result == null) {
            activity.showToast(request.getErrorString());
            // Only a failed first page sends message 1 to the activity's handler; a failed later
            // page just shows the toast.
            if (loadType == 0) {
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            activity.postModel.addPage(pn, result);
            // The check covers the whole merged list from getPosts, so an empty later page still
            // shows the timeline when earlier posts exist.
            boolean empty = activity.postModel.getPosts().isEmpty();
            activity.noPostView.setVisibility(empty ? View.VISIBLE : View.GONE);
            activity.timeLine.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        activity.postAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancel() {
        request.cancelRequest();
        activity.loading = false;
        super.cancel(true);
    }
}
