/*
 * Builds the pages of a MultiImageView from the owner's fields. There is one image view per url,
 * and when hasNext is set a last text page names the next thread. It draws a cached image at once
 * and otherwise asks the owner's loader to fetch the image. Each page is tagged with its url, so
 * the owner can find it again with findViewWithTag.
 */
package com.baidu.tieba_mini_danbabaoliao.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.TaggedImageDrawer;
import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * The pages of a MultiImageView: an image view per url, tagged with it, and the page that names
 * the next thread when one follows.
 */
class UrlPagerAdapter extends ImagePagerAdapter {
    final MultiImageView owner;

    UrlPagerAdapter(MultiImageView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // For example, 3 urls with hasNext set give 4 pages: positions 0 to 2 are images and
        // position 3 is the next-thread page.
        return owner.urls.size() + (owner.hasNext ? 1 : 0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (position < owner.urls.size()) {
            ImageView image = new ImageView(owner.getContext());
            // The url tag is how the owner's getCurrentImageData later finds this view.
            image.setTag(owner.urls.get(position));
            LoadedImage loaded = owner.imageLoader.getCachedImage(owner.urls.get(position));
            if (loaded != null) {
                loaded.drawImageTo(image);
            } else {
                // This page stays blank until the loader delivers the image. The drawer receives
                // the owner, the view that holds the tagged pages.
                owner.imageLoader.loadImage(owner.urls.get(position), new TaggedImageDrawer(owner));
            }
            page = image;
        } else {
            TextView next = new TextView(owner.getContext());
            next.setGravity(Gravity.CENTER);
            next.setTextColor(0xffffffff);
            next.setText(owner.getContext().getString(R.string.next_thread) + owner.nextTitle);
            // The visibility follows the owner's bar flag; a bar change rebuilds all pages, so
            // this line runs again.
            next.setVisibility(owner.barShown ? View.VISIBLE : View.INVISIBLE);
            page = next;
        }
        // Every page, the next-thread page included, shares the owner's item click listener, which
        // may be null.
        page.setOnClickListener(owner.itemClickListener);
        container.addView(page);
        return page;
    }
}
