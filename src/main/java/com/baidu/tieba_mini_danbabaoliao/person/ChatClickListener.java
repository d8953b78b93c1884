/*
 * Starts a chat with the list row whose position is stored in the clicked view's tag, and sends
 * the user to log in first when no account is signed in.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.account.LoginActivity;

class ChatClickListener implements View.OnClickListener
{
    final PersonListActivity activity;
    
    ChatClickListener(PersonListActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        // The adapter sets the chat button's tag to the row position as an Integer. It is stored
        // on the activity before the account check, so it is kept whichever branch runs.
        activity.chatPosition = (Integer) v.getTag();

        String id = TiebaApplication.getCurrentAccount();
        // A null or empty account id counts as signed out.
        if (id != null && id.length() > 0)
        {
            activity.startChat();
        }
        else
        {
            LoginActivity.start(activity, activity.getString(R.string.login_to_chat), true, 1100028);
        }
    }
}
