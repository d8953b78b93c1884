/*
 * Turns a broadcast into a request for DealIntentService, choosing a "class" code from the "type"
 * extra and copying the matching extra. Type "web" gives code 0 with the url, "pb" code 1 with the
 * id, and "frs" code 2 with the forum name. The service starts only for these three types.
 */
package com.baidu.tieba.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.tieba_mini_danbabaoliao.account.AladdinWakeTask;
import com.baidu.tieba_mini_danbabaoliao.service.DealIntentService;

public class WebNativeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent webIntent = new Intent(context, DealIntentService.class);

        if (intent != null) {
            String type = intent.getStringExtra("type");
            String from = intent.getStringExtra("from");
            // A broadcast without a "from" extra is tagged as "aladdin_wake".
            if (from == null) {
                from = "aladdin_wake";
            }

            if (type != null) {
                // A null intent or missing type ends here without starting the service.
                if (type.equals("web")) {
                    webIntent.putExtra("class", 0);
                    webIntent.putExtra("url", intent.getStringExtra("url"));
                    // Only the web path runs AladdinWakeTask, with the source and "url"; it does
                    // not pass "from" to the service.
                    new AladdinWakeTask(from, "url").start();
                } else if (type.equals("pb")) {
                    webIntent.putExtra("class", 1);
                    webIntent.putExtra("id", intent.getStringExtra("id"));
                    webIntent.putExtra("from", from);
                } else if (type.equals("frs")) {
                    webIntent.putExtra("class", 2);
                    webIntent.putExtra("fname", intent.getStringExtra("fname"));
                    webIntent.putExtra("from", from);
                } else {
                    // Unknown types return before startService, so the service is not started for
                    // them.
                    return;
                }

                // The pb and frs paths pass the source through the "from" extra.
                context.startService(webIntent);
            }
        }
    }
}
