/*
 * Shows a list of image urls as swipeable pages and adds one more page that names the next thread
 * when hasNext is set. The package-private fields are the state read by its UrlPagerAdapter, which
 * builds the pages, and by its PageChangeForwarder, which relays scroll events. Every setter that
 * changes what a page looks like calls notifyDataSetChanged. Because ImagePagerAdapter reports
 * POSITION_NONE for each page, that call destroys and rebuilds all pages from the current fields.
 */
package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Pages through images by url; when another thread follows, a last page names it.
 */
public class MultiImageView extends ViewPager {
    ArrayList<String> urls = new ArrayList<String>();
    String nextTitle = null;
    boolean hasNext = false;
    boolean barShown = true;
    final ImageLoader imageLoader;
    OnPageChangeListener pageChangeListener = null;
    PageStateListener pageStateListener = null;
    OnClickListener itemClickListener = null;

    private final UrlPagerAdapter pages = new UrlPagerAdapter(this);

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new ImageLoader(context);
        setAdapter(pages);
        // The forwarder is installed through super, because the override below only stores the
        // client's listener. That way a client listener never displaces the forwarder, and the
        // page state listener keeps getting events.
        super.setOnPageChangeListener(new PageChangeForwarder(this));
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setPageStateListener(PageStateListener listener) {
        pageStateListener = listener;
    }

    /**
     * @param listener told of a tap on any page
     */
    public void setItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setUrlData(ArrayList<String> urls) {
        // A null list is replaced by an empty one so the adapter's size arithmetic never meets
        // null.
        this.urls = urls != null ? urls : new ArrayList<String>();
        pages.notifyDataSetChanged();
    }

    public void setNextTitle(String nextTitle) {
        // The title is read only when the next-thread page is built.
        this.nextTitle = nextTitle;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
        pages.notifyDataSetChanged();
    }

    public int getItemNum() {
        return urls.size();
    }

    public String getCurrentImageUrl() {
        // Positions at or past the url count belong to the next-thread page and return null. For
        // example, with 3 urls and hasNext set, item 3 gives null.
        return getCurrentItem() < urls.size() ? urls.get(getCurrentItem()) : null;
    }

    /**
     * @return the current image as JPEG bytes, null until it has loaded
     */
    public byte[] getCurrentImageData() {
        View view = findViewWithTag(getCurrentImageUrl());
        // Returns null when no view carries the current url as its tag, when that view is not an
        // image view, or when its image is not yet a bitmap, as before loading finishes.
        if (!(view instanceof ImageView) || !(((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        return bytes.toByteArray();
    }

    public void onBarShown() {
        barShown = true;
        pages.notifyDataSetChanged();
    }

    public void onBarHidden() {
        barShown = false;
        pages.notifyDataSetChanged();
    }
}
