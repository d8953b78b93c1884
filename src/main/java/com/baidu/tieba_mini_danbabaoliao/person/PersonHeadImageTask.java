/*
 * Loads the bundled default head image in the background for PersonChangeActivity and shows it.
 * prepareUi clears the current image and head data, shows the progress indicator and disables the
 * save button. When the task ends, applyBitmap or cancel hides the progress, re-enables saving and
 * clears the activity's headImageTask reference, so the activity does not hold a finished task.
 * The loaded bitmap also becomes the activity's headImageData.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtil;

class PersonHeadImageTask extends BdAsyncTask<Object, Object, Bitmap>
{
    final PersonChangeActivity activity;
    
    PersonHeadImageTask(PersonChangeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    protected Bitmap loadInBackground(Object... params)
    {
        return loadDefaultHead(params);
    }
    
    @Override
    protected void showResult(Bitmap result)
    {
        applyBitmap(result);
    }
    
    @Override
    protected void prepareUi()
    {
        activity.imageProgress.setVisibility(View.VISIBLE);
        activity.saveButton.setEnabled(false);
        activity.headImage.setImageBitmap(null);
        // Cleared here so that a failed load leaves no old head data behind.
        activity.headImageData = null;
        super.prepareUi();
    }
    
    protected Bitmap loadDefaultHead(Object... params)
    {
        // The params are ignored, so every run reads the same fixed image name with a null first
        // argument.
        return ImageUtil.readBitmap(null, "tieba_head_image_mini");
    }
    
    @Override
    public void cancel()
    {
        activity.headImageTask = null;
        activity.imageProgress.setVisibility(View.GONE);
        activity.saveButton.setEnabled(true);
        super.cancel(true);
    }
    
    @Override
    protected void onTaskEnd()
    {
        super.onTaskEnd();
    }
    
    protected void applyBitmap(Bitmap result)
    {
        super.showResult(result);
        activity.headImageTask = null;
        activity.saveButton.setEnabled(true);
        activity.imageProgress.setVisibility(View.GONE);
        
        // A null bitmap draws nothing, so the image and head data stay cleared from prepareUi. A
        // bitmap is wrapped in a LoadedImage, which is kept as the head data and drawn into the
        // head view.
        if(null != result)
        {
            activity.headImageData = new LoadedImage(result, false, null);
            activity.headImageData.drawImageTo(activity.headImage);
        }
    }
}
