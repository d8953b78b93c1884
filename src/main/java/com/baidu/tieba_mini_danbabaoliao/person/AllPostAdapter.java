/*
 * Lists a user's posts from a UserPostModel, where each post is a JSONObject. While the activity
 * reports a next page loading, one extra row after the posts shows a loading text. Drawing the
 * last post row starts the next page when the model has more. After release drops the activity,
 * the count no longer adds the loading row and no further loads start.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.model.UserPostModel;
import com.baidu.tieba_mini_danbabaoliao.util.DateFormatUtil;

import org.json.JSONObject;

import java.util.Date;

/**
 * 用户帖子列表: a row per post; showing the last row loads the next page, and while it loads a
 * "loading" row follows.
 */
class AllPostAdapter extends BaseAdapter {
    private AllPostActivity activity;
    private final UserPostModel model;

    AllPostAdapter(AllPostActivity activity, UserPostModel model) {
        this.activity = activity;
        this.model = model;
    }

    void release() {
        activity = null;
    }

    @Override
    public int getCount() {
        int count = model.getPosts().size();
        // With 20 posts and a page loading, the count is 21, and position 20 is the loading row,
        // of type 1.
        return activity != null && activity.isLoadingNextPage() ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return position < model.getPosts().size() ? model.getPosts().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < model.getPosts().size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // Two view types keep recycled loading rows and post rows apart, so convertView
            // matches the layout needed.
            View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.page_item, null);
            ((TextView) view.findViewById(R.id.page_text)).setText(R.string.loading);
            return view;
        }
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.all_post_item, null);
        // The time field is in seconds; multiplying by 1000 gives the milliseconds Date needs.
        JSONObject post = model.getPosts().get(position);
        ((TextView) view.findViewById(R.id.post_title)).setText(post.optString("title"));
        ((TextView) view.findViewById(R.id.post_content)).setText(post.optString("content"));
        ((TextView) view.findViewById(R.id.post_info)).setText(post.optString("forum") + "  "
                + DateFormatUtil.formatPostTime(new Date(post.optLong("time") * 1000L)));
        // Only the last post's row triggers this, and only while the model has more and the
        // adapter is not released.
        if (position == model.getPosts().size() - 1 && model.hasMore() && activity != null) {
            activity.loadPosts(1);
        }
        return view;
    }
}
