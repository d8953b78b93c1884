/*
 * Redraws an image view once its image has finished loading.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;
import com.baidu.tieba_mini_danbabaoliao.view.ImagePbImageView;

class ImageViewInvalidator implements ImageLoadListener
{
    final ImageLoadRunnable loader;
    
    ImageViewInvalidator(final ImageLoadRunnable loader) {
        this.loader = loader;
    }
    
    /**
     * The image view is found by its tag, which must equal the URL. A null image, or no view
     * tagged with that URL, such as one that has scrolled away, leaves the views untouched. On a
     * match, the view is invalidated and then told the image is ready.
     */
    public void onImageLoaded(final LoadedImage loadedImage, final String url, final boolean isInCache) {
        if (loadedImage != null) {
            final ImagePbImageView imagePbImageView = (ImagePbImageView)this.loader.activity.imageContainer.findViewWithTag(url);
            if (imagePbImageView != null) {
                imagePbImageView.invalidate();
                imagePbImageView.onImageReady();
            }
        }
    }
}
