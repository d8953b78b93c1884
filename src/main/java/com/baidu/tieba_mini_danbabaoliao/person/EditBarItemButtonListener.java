package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;

/**
 * 删除: stops liking the row's forum on the server, then drops the row.
 */
class EditBarItemButtonListener implements View.OnClickListener {
    final EditBarActivity activity;

    EditBarItemButtonListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = (Integer) v.getTag();
        final JSONObject bar = activity.barModel.getBars().get(activity.selectedIndex);
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/forum/unlike");
        request.addParam("fid", bar.optString("id"));
        activity.progressBar.setVisibility(View.VISIBLE);
        new BdAsyncTask<String, Integer, String>() {
            @Override
            protected String loadInBackground(String... params) {
                return request.request();
            }

            @Override
            protected void showResult(String result) {
                activity.progressBar.setVisibility(View.GONE);
                if (request.isRequestSuccess()) {
                    activity.barModel.getBars().remove(bar);
                    activity.updateEditVisibility();
                    activity.barAdapter.notifyDataSetChanged();
                } else {
                    activity.showToast(request.getErrorString());
                }
            }
        }.execute();
    }
}
