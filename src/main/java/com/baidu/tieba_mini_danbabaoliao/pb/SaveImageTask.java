/*
 * Saves the current image's bytes to a file in the background, then reports the outcome as a
 * toast. doInBackground delegates to saveImage, and onPostExecute delegates to showResult. Both
 * the normal finish and cancel() reset the activity's saveImageTask and restore the save button in
 * place of the spinner.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.util.DateFormatUtil;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtil;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtils;
import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;
import com.baidu.tieba_mini_danbabaoliao.util.MediaScanner;

class SaveImageTask extends BdAsyncTask
{
    String imageUrl;
    byte[] imageData;
    final ImageActivity activity;
    
    @Override
    protected Object doInBackground(final Object[] params) {
        return this.saveImage((String[]) params);
    }
    
    @Override
    protected void onPostExecute(final Object result) {
        this.showResult((String) result);
    }
    
    public SaveImageTask(final ImageActivity activity, final String imageUrl, final byte[] imageData) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.imageData = imageData;
    }
    
    /**
     * The string arguments are unused. Every path returns a user-facing message: success, a
     * storage error from ImageUtil, or save_error for a missing URL, data or file name, or for any
     * exception.
     */
    protected String saveImage(final String... params) {
        String message = null;
        try {
            if (this.imageUrl != null && this.imageUrl.length() > 0 && this.imageData != null) {
                String extension;
                // Bytes recognised as GIF keep a .gif extension, and everything else is saved as
                // .jpg.
                if (ImageUtils.isGif(this.imageData)) {
                    extension = ".gif";
                }
                else {
                    extension = ".jpg";
                }
                final String name = DateFormatUtil.getImageFileName(this.imageUrl);
                if (name == null) {
                    message = this.activity.getString(R.string.save_error);
                }
                else {
                    String fileName = name + extension;
                    int tries = 0;
                    // pick a random suffix until the file name is free
                    while (ImageUtil.fileExists(fileName) && tries < 10000) {
                        fileName = name + String.valueOf(Math.round(9.9999999E7 * Math.random())) + extension;
                        ++tries;
                    }
                    final String path = ImageUtil.saveImage(fileName, this.imageData);
                    // A non-null path means the write succeeded. The media scan then makes the
                    // file visible to gallery apps.
                    if (path != null) {
                        new MediaScanner(this.activity).scanFile(path);
                        message = this.activity.getString(R.string.save_image_to_album);
                    }
                    else {
                        message = ImageUtil.getErrorMessage();
                    }
                }
            }
            else {
                message = this.activity.getString(R.string.save_error);
            }
            return message;
        }
        catch (Exception ex) {
            LogUtil.error("SaveImageTask", "doInBackground", "error" + ex.getMessage());
            return this.activity.getString(R.string.save_error);
        }
    }
    
    protected void showResult(final String text) {
        // Runs on the UI thread after saveImage has returned its message.
        super.onPostExecute(text);
        this.activity.showToast(text);
        this.activity.saveImageTask = null;
        this.activity.saveButton.setVisibility(View.VISIBLE);
        this.activity.savingProgress.setVisibility(View.GONE);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    public void cancel() {
        this.activity.saveImageTask = null;
        this.activity.saveButton.setVisibility(View.VISIBLE);
        this.activity.savingProgress.setVisibility(View.GONE);
        super.cancel(true);
    }
}
