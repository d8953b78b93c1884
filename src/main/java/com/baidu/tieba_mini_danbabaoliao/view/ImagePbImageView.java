package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;

/**
 * A page of the image thread: its tag is the image's url, drawn once the loader has it.
 */
public class ImagePbImageView extends ImageView {
    private final ImageLoader imageLoader;

    public ImagePbImageView(Context context, ImageLoader imageLoader, String url) {
        super(context);
        this.imageLoader = imageLoader;
        setTag(url);
        setScaleType(ScaleType.FIT_CENTER);
        // If the loader already has the image it is drawn now. Otherwise the page stays empty
        // until onImageReady is called again.
        onImageReady();
    }

    public void onImageReady() {
        // The image is looked up by tag, so the tag must stay the url.
        LoadedImage image = imageLoader.getCachedImage((String) getTag());
        if (image != null) {
            image.drawImageTo(this);
        }
    }
}
