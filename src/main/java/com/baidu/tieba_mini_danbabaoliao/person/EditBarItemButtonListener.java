/*
 * Handles a row's delete button on the liked-forums screen. It looks up the tapped row's forum,
 * sends an unlike request through RequestTask, and on success removes that forum from the model
 * and refreshes the list. The same object is both the click listener and the request's completion
 * callback, and the bar field carries the forum from one step to the other.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.util.RequestTask;

import org.json.JSONObject;

/**
 * 删除: stops liking the row's forum on the server, then drops the row.
 */
class EditBarItemButtonListener extends LoadDataCallback implements View.OnClickListener {
    final EditBarActivity activity;
    private JSONObject bar = null;

    EditBarItemButtonListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row index into the model's bar list.
        activity.selectedIndex = (Integer) v.getTag();
        bar = activity.barModel.getBars().get(activity.selectedIndex);
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/forum/unlike");
        request.addParam("fid", bar.optString("id"));
        activity.progressBar.setVisibility(View.VISIBLE);
        new RequestTask(activity, request, this).execute();
    }

    @Override
    public void onDataLoaded(Object success) {
        activity.progressBar.setVisibility(View.GONE);
        // The callback result is a Boolean; on false the row stays and only the spinner goes away.
        if ((Boolean) success) {
            activity.barModel.getBars().remove(bar);
            activity.updateEditVisibility();
            activity.barAdapter.notifyDataSetChanged();
        }
    }
}
