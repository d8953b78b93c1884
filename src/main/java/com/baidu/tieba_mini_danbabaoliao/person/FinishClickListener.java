/*
 * Closes the PersonListActivity it was built with whenever the view it is attached to is clicked.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final PersonListActivity activity;
    
    FinishClickListener(PersonListActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        activity.finish();
    }
}
