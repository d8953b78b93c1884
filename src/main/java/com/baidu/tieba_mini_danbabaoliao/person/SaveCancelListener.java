/*
 * Stops the profile screen's save task when the saving dialog is cancelled, checking the
 * activity's saveTask slot; with no task set, nothing happens.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.content.DialogInterface;

/**
 * Cancelling the "saving" dialog stops the profile's save.
 */
class SaveCancelListener implements DialogInterface.OnCancelListener {
    final PersonChangeActivity activity;

    SaveCancelListener(PersonChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.saveTask != null) {
            activity.saveTask.cancel();
        }
    }
}
