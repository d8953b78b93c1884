/*
 * Forwards the viewer's page-scroll state. It either broadcasts the state or, when the pager
 * settles, requests more images.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.tieba_mini_danbabaoliao.view.PageStateListener;

class ImagePagerStateListener implements PageStateListener
{
    final ImageActivity activity;
    
    ImagePagerStateListener(final ImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onStateChanged(final int state) {
        if (this.activity.broadcastPageChange) {
            final Intent intent = new Intent("com.baidu.tieba_mini_danbabaoliao.broadcast.imagepb.pagechanged");
            // An index of -1 marks this broadcast as a state change rather than a page selection.
            intent.putExtra("index", -1);
            intent.putExtra("state", state);
            this.activity.sendBroadcast(intent);
        }
        else if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.activity.imageModel.loadMore();
        }
    }
}
