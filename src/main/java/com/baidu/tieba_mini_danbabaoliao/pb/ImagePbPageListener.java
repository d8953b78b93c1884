package com.baidu.tieba_mini_danbabaoliao.pb;

import android.support.v4.view.ViewPager;

/**
 * A page of the image thread comes into view: its image and its neighbours load.
 */
class ImagePbPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ImagePbActivity activity;

    ImagePbPageListener(ImagePbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Set before posting, so the runnable reads the newly selected position.
        activity.currentPosition = position;
        activity.handler.post(new ImageLoadRunnable(activity));
    }
}
