/*
 * Delays portrait loading while the person list scrolls: each scroll event pushes the activity's
 * image-loading runnable back, so it runs only once scrolling has paused for 300 ms.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener
{
    final PersonListActivity activity;
    
    ListScrollListener(PersonListActivity activity)
    {
        this.activity = activity;
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Removing the pending run first keeps at most one run queued.
        activity.handler.removeCallbacks(activity.imageRunnable);
        activity.handler.postDelayed(activity.imageRunnable, 300);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {}
    
}
