/*
 * Opens the person info screen for the list row that was clicked, reading the row position from
 * the clicked view's tag.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

import com.baidu.tieba_mini_danbabaoliao.data.UserData;

class PersonItemClickListener implements View.OnClickListener
{
    final PersonListActivity activity;
    
    PersonItemClickListener(PersonListActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        int position = (Integer) v.getTag();
        // Only type 0 rows can hold a user, so the footer row and a missing adapter are ignored.
        // The empty placeholder is also type 0, but getItem returns null for it, so it opens
        // nothing, and neither does a user without an id.
        if (activity.adapter != null && activity.adapter.getItemViewType(position) == 0)
        {
            UserData user = (UserData) activity.adapter.getItem(position);

            if (user != null && user.getId() != null)
            {
                PersonInfoActivity.start(activity, user.getId(), user.getName_show());
            }
        }
    }
}
