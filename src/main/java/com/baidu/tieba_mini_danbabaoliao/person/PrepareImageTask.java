/*
 * Scales the edit screen's head bitmap down to at most 200 pixels on its longer side in the
 * background, writes it to the head file and, on success, ends the screen with RESULT_OK and an
 * intent naming that file. It works directly on the activity's fields: it reads headBitmap, writes
 * tempBitmap, clears prepareTask when the result comes or on cancel, and toggles progressBar and
 * showButton around the work. On failure the screen stays open and shows an error toast.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * 保存头像: scales the edited image to the head size and writes the head image file; the
 * activity then returns its name.
 */
class PrepareImageTask extends BdAsyncTask<String, Integer, Boolean> {
    private static final int HEAD_SIZE = 200;

    final EditHeadActivity activity;

    PrepareImageTask(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void prepareUi() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.showButton.setEnabled(false);
    }

    @Override
    protected Boolean loadInBackground(String... params) {
        Bitmap head = activity.headBitmap;
        if (head == null) {
            return false;
        }
        // The scale is capped at 1, so small images keep their size: 800x400 gives 200/800 = 0.25,
        // so 200x100, while 150x100 stays 150x100.
        float scale = Math.min(1f, (float) HEAD_SIZE / Math.max(head.getWidth(), head.getHeight()));
        activity.tempBitmap = Bitmap.createScaledBitmap(head, Math.round(head.getWidth() * scale),
                Math.round(head.getHeight() * scale), true);
        return activity.saveFile(EditHeadActivity.HEAD_FILE, activity.tempBitmap);
    }

    @Override
    protected void showResult(Boolean result) {
        // The slot is cleared and the button re-enabled in both outcomes, so the screen can start
        // another save.
        activity.prepareTask = null;
        activity.progressBar.setVisibility(View.GONE);
        activity.showButton.setEnabled(true);
        if (result) {
            activity.saved = true;
            Intent intent = new Intent(EditHeadActivity.changeAction);
            intent.putExtra(EditHeadActivity.fileNameExtra, EditHeadActivity.HEAD_FILE);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.showToast(activity.getString(R.string.image_error));
        }
    }

    @Override
    public void cancel() {
        // Clears the activity's slot, as showResult does on completion, then cancels with
        // interruption allowed.
        activity.prepareTask = null;
        super.cancel(true);
    }
}
