/*
 * Receives a broadcast carrying fan, relay, at-me and private letter counts, stores them in the
 * person info model, and then redraws the count display and the chat button from that model.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PersonCountReceiver extends BroadcastReceiver
{
    final PersonInfoActivity activity;

    PersonCountReceiver(PersonInfoActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onReceive(Context context, Intent intent)
    {
        // Any count that is missing from the intent is read as 0.
        long fans = intent.getLongExtra("fans", 0);
        long relay = intent.getLongExtra("relay", 0);
        long at_me = intent.getLongExtra("at_me", 0);
        long pletter = intent.getLongExtra("pletter", 0);

        // When the model is null, the received counts are not stored anywhere.
        if (activity.personInfoModel != null)
        {
            activity.personInfoModel.setFansCount(fans);
            activity.personInfoModel.setRelayCount(relay);
            activity.personInfoModel.setAtMeCount(at_me);
            activity.personInfoModel.setLetterCount(pletter);
        }

        // 更新数量后刷新View
        if (activity.personInfoView != null)
        {
            activity.personInfoView.setCountInfo(activity.personInfoModel);
            activity.personInfoView.setChatButton(activity.personInfoModel);
        }
    }

}
