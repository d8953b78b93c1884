/*
 * Once the activity is not stopped, sends the user to the login screen if no account id is set,
 * and otherwise refreshes the chat.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.account.LoginActivity;

/**
 * 检查登录状态的线程
 * 
 * 
 */
class LoginCheckRunnable implements Runnable {

    final ChatActivity activity;

    LoginCheckRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing once the activity is stopped, so a delayed post cannot open a screen or
        // refresh after the page is gone.
        if (!activity.stopped) {
            String uid = TiebaApplication.getCurrentAccount();
            if (uid == null || uid.length() <= 0) {
                // 没有登录，进入登录页面
                LoginActivity.start(activity, activity.getString(R.string.login_to_use), true, 1100029);
            } else {
                activity.refreshChat();
            }
        }
    }
}
