/*
 * Draws an image loaded for a PersonInfoView into that view's photo. A null result leaves the
 * photo unchanged, and whether the image came from cache makes no difference.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;

class PersonImageCallback implements ImageLoadListener
{
    final PersonInfoView owner;
    
    PersonImageCallback(PersonInfoView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onImageLoaded(LoadedImage loadedImage, String url, boolean isInCach)
    {
        if (loadedImage != null)
        {
            loadedImage.drawImageTo(owner.photo);
        }
    }
    
}
