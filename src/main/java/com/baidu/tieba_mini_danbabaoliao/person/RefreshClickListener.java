/*
 * On click, asks PersonListActivity to load its next page, passing true to loadNextPage.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final PersonListActivity activity;
    
    RefreshClickListener(PersonListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.loadNextPage(true);
    }
}
