package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Pages through images by url; when another thread follows, a last page names it.
 */
public class MultiImageView extends ViewPager {
    private ArrayList<String> urls = new ArrayList<String>();
    private String nextTitle = null;
    private boolean hasNext = false;
    private boolean barShown = true;
    private final ImageLoader imageLoader;
    private OnPageChangeListener pageChangeListener = null;
    private PageStateListener pageStateListener = null;
    private OnClickListener itemClickListener = null;

    private final PagerAdapter pages = new PagerAdapter() {
        @Override
        public int getCount() {
            return urls.size() + (hasNext ? 1 : 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (position < urls.size()) {
                ImageView image = new ImageView(getContext());
                image.setTag(urls.get(position));
                LoadedImage loaded = imageLoader.getCachedImage(urls.get(position));
                if (loaded != null) {
                    loaded.drawImageTo(image);
                } else {
                    imageLoader.loadImage(urls.get(position), new ImageLoadListener() {
                        @Override
                        public void onImageLoaded(LoadedImage image, String url, boolean isInCache) {
                            View view = findViewWithTag(url);
                            if (image != null && view instanceof ImageView) {
                                image.drawImageTo((ImageView) view);
                            }
                        }
                    });
                }
                page = image;
            } else {
                TextView next = new TextView(getContext());
                next.setGravity(Gravity.CENTER);
                next.setTextColor(0xffffffff);
                next.setText(getContext().getString(R.string.next_thread) + nextTitle);
                next.setVisibility(barShown ? VISIBLE : INVISIBLE);
                page = next;
            }
            page.setOnClickListener(itemClickListener);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new ImageLoader(context);
        setAdapter(pages);
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
                if (pageStateListener != null) {
                    pageStateListener.onStateChanged(state);
                }
            }
        });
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
        this.urls = urls != null ? urls : new ArrayList<String>();
        pages.notifyDataSetChanged();
    }

    public void setNextTitle(String nextTitle) {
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
        return getCurrentItem() < urls.size() ? urls.get(getCurrentItem()) : null;
    }

    /**
     * @return the current image as JPEG bytes, null until it has loaded
     */
    public byte[] getCurrentImageData() {
        View view = findViewWithTag(getCurrentImageUrl());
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
