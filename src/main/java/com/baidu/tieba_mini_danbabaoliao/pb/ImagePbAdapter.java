/*
 * Pages the image thread's images, one ImagePbImageView per loaded url, with one ImageLoader
 * shared by all pages. Each page's click opens the viewer at its position. When a page near the
 * end of the loaded images is built and the thread has more, the paging listener is asked for more
 * data.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.ViewGroup;

import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;
import com.baidu.tieba_mini_danbabaoliao.view.ImagePagerAdapter;
import com.baidu.tieba_mini_danbabaoliao.view.ImagePbImageView;

/**
 * 图片帖的页: an image view per image, tagged with its url; tapping one opens the viewer, and
 * the last pages ask for more.
 */
class ImagePbAdapter extends ImagePagerAdapter {
    private final ImagePbActivity activity;
    private final ImageLoader imageLoader;
    private PagingListener pagingListener = null;

    ImagePbAdapter(ImagePbActivity activity) {
        this.activity = activity;
        imageLoader = new ImageLoader(activity);
    }

    ImageLoader getImageLoader() {
        return imageLoader;
    }

    void setPagingListener(PagingListener listener) {
        pagingListener = listener;
    }

    @Override
    public int getCount() {
        return activity.imagePbModel.getImageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImagePbImageView view = new ImagePbImageView(activity,
                imageLoader, activity.imagePbModel.getImageList().get(position).getUrl());
        view.setOnClickListener(new ViewerOpenListener(activity, position));
        container.addView(view);
        // This fires only for the last two loaded pages while fewer than the total are loaded.
        // With 10 loaded of 30, positions 8 and 9 call it; once the count reaches the total, it
        // stops.
        if (pagingListener != null && position >= getCount() - 2 && getCount() < activity.imagePbModel.getTotalCount()) {
            pagingListener.onNeedMoreData(position, getCount(), activity.imagePbModel.getTotalCount());
        }
        return view;
    }
}
