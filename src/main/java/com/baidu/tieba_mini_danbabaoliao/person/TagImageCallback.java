/*
 * Draws a loaded portrait into whichever list ImageView is currently tagged with its URL, then
 * clears that tag.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.widget.ImageView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;

class TagImageCallback implements ImageLoadListener
{
    final VisibleImageLoader parent;
    
    TagImageCallback(VisibleImageLoader parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onImageLoaded(LoadedImage loadedImage, String url, boolean isInCach)
    {
        // Looking the view up by its URL tag means a row that was reused for another user, and so
        // carries a different tag, is not drawn over. A row that is no longer on screen yields
        // null.
        ImageView photo = (ImageView) parent.activity.listView.findViewWithTag(url);
        if (photo != null && loadedImage != null)
        {
            loadedImage.drawImageTo(photo);
            photo.setTag(null);
        }
    }
}
