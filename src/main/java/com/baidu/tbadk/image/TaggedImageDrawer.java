package com.baidu.tbadk.image;

import android.view.View;
import android.widget.ImageView;

import com.baidu.adp.widget.image.LoadedImage;

/**
 * Draws a loaded image into the image view of the container whose tag is the image's url; a
 * failed one leaves the view as it is.
 */
public class TaggedImageDrawer implements ImageLoadListener {
    final View container;

    public TaggedImageDrawer(View container) {
        this.container = container;
    }

    @Override
    public void onImageLoaded(LoadedImage image, String url, boolean isInCache) {
        // The view is looked up when the load ends. A view retagged with another url since then no
        // longer matches and stays as it is.
        View view = container.findViewWithTag(url);
        // The lookup gives null when no child carries the tag.
        if (image != null && view instanceof ImageView) {
            image.drawImageTo((ImageView) view);
        }
    }
}
