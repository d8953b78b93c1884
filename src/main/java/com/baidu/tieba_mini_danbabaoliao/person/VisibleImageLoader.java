/*
 * Requests portraits for the users in the rows now visible in the person list. ListScrollListener
 * runs it once scrolling pauses, and each loaded image reaches its row through TagImageCallback.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import com.baidu.tieba_mini_danbabaoliao.data.UserData;
import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;

class VisibleImageLoader implements Runnable
{
    final PersonListActivity activity;
    
    VisibleImageLoader(PersonListActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {
        try
        {
            int first = activity.listView.getFirstVisiblePosition();
            int last = activity.listView.getLastVisiblePosition();
            // Also bounded by getCount, since the visible range can run past the rows. The footer
            // and placeholder give null from getItem and are skipped. Example: rows 5 to 12
            // visible with 8 users plus a footer checks positions 5 to 8 and loads portraits for 5
            // to 7.
            while (first <= last && first < activity.adapter.getCount())
            {
                UserData user = (UserData) activity.adapter.getItem(first);
                if (user != null && user.getPortrait() != null)
                {
                    activity.adapter.getImageLoader().loadImage(user.getPortrait(), new TagImageCallback(this));
                }
                first ++;
            }
        }
        catch (Exception e)
        {
            // Any exception, such as one from a null adapter, is logged and ends this pass.
            LogUtil.error(getClass().getName(), "run", e.getMessage());
        }
    }
}
