package com.baidu.tieba_mini_danbabaoliao.view;

/**
 * Told when the pager's scroll state changes (ViewPager.SCROLL_STATE_*).
 */
public interface PageStateListener {
    /**
     * This is called after the page change listener has received the same state.
     */
    void onStateChanged(int state);
}
