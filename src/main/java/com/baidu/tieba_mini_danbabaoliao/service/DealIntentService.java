package com.baidu.tieba_mini_danbabaoliao.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.baidu.tieba_mini_danbabaoliao.pb.NewPbActivity;

/**
 * Opens what a web page asked for: class 0 the url, 1 the thread page of "id". Class 2, the
 * forum page, is not part of this program.
 */
public class DealIntentService extends IntentService {

    public DealIntentService() {
        super("DealIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent open = null;
        // A missing class reads as -1; any class but 0 or 1 opens nothing.
        switch (intent.getIntExtra("class", -1)) {
        case 0:
            open = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url")));
            break;
        case 1:
            open = new Intent(this, NewPbActivity.class).putExtra("thread_id", intent.getStringExtra("id"));
            break;
        }
        if (open != null) {
            // A service has no task of its own, so the screen it opens must start in a new task.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(open);
        }
    }
}
