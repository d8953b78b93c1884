package com.baidu.tieba_mini_danbabaoliao.view;

import android.support.v4.view.ViewPager;

/**
 * Hands a MultiImageView's page changes to its listeners.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    /**
     * The owner's listener fields are read again on every event, so a listener set or cleared
     * later takes effect at once.
     */
    final MultiImageView owner;

    PageChangeForwarder(MultiImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Scroll state changes go to both the general page change listener and the page state
     * listener, each only if it is set.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageScrollStateChanged(state);
        }
        if (owner.pageStateListener != null) {
            owner.pageStateListener.onStateChanged(state);
        }
    }
}
