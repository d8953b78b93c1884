package com.baidu.tbadk.image;

import com.baidu.adp.widget.image.LoadedImage;

/**
 * Told when an image load ends; the image is null when it failed.
 */
public interface ImageLoadListener {
    /**
     * The url identifies the load, so one listener can serve several images.
     */
    void onImageLoaded(LoadedImage image, String url, boolean isInCache);
}
