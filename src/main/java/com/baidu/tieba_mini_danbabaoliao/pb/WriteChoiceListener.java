/*
 * Handles a choice in a photo-source dialog. Choice 0 opens the camera, and any other choice opens
 * the photo picker.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.tieba_mini_danbabaoliao.write.ForumWriteLauncher;

public class WriteChoiceListener implements DialogInterface.OnClickListener
{
    final Activity activity;
    
    public WriteChoiceListener(final Activity activity) {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == 0) {
            ForumWriteLauncher.takePhoto(this.activity);
        }
        else {
            ForumWriteLauncher.pickPhoto(this.activity);
        }
    }
}
