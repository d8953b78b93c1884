/*
 * Handles cancelling the progress dialog. It hides the progress and stops any reply send still in
 * flight.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final ImagePbActivity activity;
    
    DialogCancelListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    public void onCancel(final DialogInterface dialogInterface) {
        this.activity.dismissProgress();
        // sendTask is null when nothing is being sent, so cancel is only called on a live task.
        if (this.activity.sendTask != null) {
            this.activity.sendTask.cancel();
        }
    }
}
