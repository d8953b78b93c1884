/*
 * Tracks page changes in the image viewer. It records user drags, keeps currentIndex and the title
 * in step, and either broadcasts the new page or asks the model for more images.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener
{
    final ImageActivity activity;
    
    ImagePageChangeListener(final ImageActivity activity) {
        this.activity = activity;
    }
    
    public void onPageScrollStateChanged(final int state) {
        // A drag that starts more than 300 ms (300,000,000 ns) after a page selection marks the
        // current image as dragged; the bounds check allows for a URL list that is shorter or null.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && System.nanoTime() - this.activity.lastPageSelectedTime > 300000000L && this.activity.imageUrls != null && this.activity.currentIndex < this.activity.imageUrls.size()) {
            this.activity.draggedImages.put(this.activity.imageUrls.get(this.activity.currentIndex), true);
        }
    }
    
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }
    
    /**
     * With broadcastPageChange set, the selection is sent out as a broadcast and no loading
     * happens here. Otherwise more images load once the position enters the last five items. For
     * example, with 20 items, positions 16 to 19 trigger it.
     */
    public void onPageSelected(final int position) {
        if (this.activity.broadcastPageChange) {
            final Intent intent = new Intent("com.baidu.tieba_mini_danbabaoliao.broadcast.imagepb.pagechanged");
            intent.putExtra("index", position);
            this.activity.sendBroadcast(intent);
        }
        else if (this.activity.imageModel != null && position > this.activity.multiImageView.getItemNum() - 5) {
            this.activity.imageModel.loadMore();
        }
        // recordPageChange receives the old index, so it must run before currentIndex is
        // overwritten.
        this.activity.recordPageChange(this.activity.currentIndex, position);
        this.activity.currentIndex = position;
        this.activity.updateTitle();
    }
}
