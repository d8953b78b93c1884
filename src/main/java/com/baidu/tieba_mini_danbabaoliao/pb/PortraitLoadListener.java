package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;

/**
 * A portrait that has newly come into the cache: the thread's rows are drawn again to show it.
 */
class PortraitLoadListener implements ImageLoadListener {
    final PbListAdapter adapter;

    PortraitLoadListener(PbListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(LoadedImage image, String url, boolean isInCache) {
        // Only a newly fetched image redraws the list; a cached hit or a failed load redraws
        // nothing.
        if (image != null && !isInCache) {
            adapter.notifyDataSetChanged();
        }
    }
}
