/*
 * Opens the thread of a tapped post in NewPbActivity with thread_id and post_id. Its onCreate
 * reads these when no bookmark is given and scrolls to that post.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.tieba_mini_danbabaoliao.pb.NewPbActivity;

import org.json.JSONObject;

/**
 * 点击帖子: opens the thread page at that post.
 */
class AllPostItemClickListener implements AdapterView.OnItemClickListener {
    final AllPostActivity activity;

    AllPostItemClickListener(AllPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject post = (JSONObject) activity.postAdapter.getItem(position);
        // getItem gives null for the loading row, so tapping that row does nothing.
        if (post != null) {
            Intent intent = new Intent(activity, NewPbActivity.class);
            intent.putExtra("thread_id", post.optString("thread_id"));
            intent.putExtra("post_id", post.optString("post_id"));
            activity.startActivity(intent);
        }
    }
}
