/*
 * Handles messages for AllPostActivity: a message whose what is 1 closes the activity, and every
 * other message is ignored.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.os.Handler;
import android.os.Message;

class AllPostHandlerCallback implements Handler.Callback
{
    final AllPostActivity activity;
    
    AllPostHandlerCallback(AllPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.finish();
                break;
            default:
                break;
        }
        // Returning false means the Handler still passes the message on to its own handleMessage
        // after this callback.
        return false;
    }
}
