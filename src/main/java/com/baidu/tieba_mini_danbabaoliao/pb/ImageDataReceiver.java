/*
 * Receives a broadcast carrying the image list and paging info, copies it into the viewer activity
 * and pushes it to the multi-image view.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImageDataReceiver extends BroadcastReceiver
{
    final ImageActivity activity;
    
    ImageDataReceiver(final ImageActivity activity) {
        this.activity = activity;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        this.activity.hasNext = intent.getBooleanExtra("hasnext", false);
        this.activity.nextTitle = intent.getStringExtra("nexttitle");
        this.activity.imageUrls = intent.getStringArrayListExtra("url");
        // Missing extras fall back to false, null or -1.
        this.activity.imageCount = intent.getIntExtra("count", -1);
        final int index = intent.getIntExtra("index", -1);
        this.activity.multiImageView.setUrlData(this.activity.imageUrls);
        this.activity.multiImageView.setNextTitle(this.activity.nextTitle);
        this.activity.multiImageView.setHasNext(this.activity.hasNext);
        // An index of -1, absent or negative, leaves the current page alone. Otherwise
        // currentIndex must be set before getPagerIndex is called, because that call reads the
        // activity's state.
        if (index >= 0) {
            this.activity.currentIndex = index;
            this.activity.multiImageView.setCurrentItem(this.activity.getPagerIndex(), false);
        }
    }
}
