/*
 * Listens for the viewer's page broadcasts. An index of 0 or more moves the thread's pager there
 * without animation. Otherwise, an idle pager state loads the next ten images, but only while the
 * model has a next id and no load task is held.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

/**
 * Follows the viewer's pages, and gives it more images when it rests at its end.
 */
class ImagePageReceiver extends BroadcastReceiver {
    final ImagePbActivity activity;

    ImagePageReceiver(ImagePbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int index = intent.getIntExtra("index", -1);
        if (index >= 0) {
            activity.imageContainer.setCurrentItem(index, false);
        } else if (intent.getIntExtra("state", -1) == ViewPager.SCROLL_STATE_IDLE
                && activity.imagePbModel.getNextId() != null && activity.loadDataTask == null) {
            activity.loadData(activity.imagePbModel.getNextId(), 0, 10, false);
        }
    }
}
