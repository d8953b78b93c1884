/*
 * Pull listener for the person info scroll view: each pull gesture calls the activity's refresh.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import com.baidu.adp.widget.ScrollView.OnPullListener;

class PersonInfoScrollListener implements OnPullListener
{
    final PersonInfoActivity activity;
    
    PersonInfoScrollListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPull()
    {
        activity.refresh();
    }
}
