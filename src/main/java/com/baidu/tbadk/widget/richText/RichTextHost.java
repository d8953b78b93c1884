/*
 * Callbacks that the hosting context provides: opening links, users, videos, posts and topics,
 * plus a count, a list view and the image and text object pools; LinkClickListener reaches it by
 * casting the view's context.
 */
package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.widget.ListView;

import com.baidu.adp.lib.pool.ObjectPool;

public interface RichTextHost {
    void openLink(Context context, String link);

    void openUser(Context context, String userId);

    void openVideo(Context context, String url);

    void openPost(Context context, String postId);

    void openTopic(Context context, String topicName);

    int getCount();

    ListView getListView();

    ObjectPool getImagePool();

    ObjectPool getTextPool();
}
