package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.DialogInterface;

import com.baidu.tieba_mini_danbabaoliao.write.ForumWriteLauncher;

/**
 * Choice 0 takes a photo; any other choice picks one from storage.
 */
class WriteChoiceListener implements DialogInterface.OnClickListener
{
    final ImagePbActivity activity;
    
    WriteChoiceListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (n == 0) {
            ForumWriteLauncher.takePhoto(this.activity);
        }
        else {
            ForumWriteLauncher.pickPhoto(this.activity);
        }
    }
}
