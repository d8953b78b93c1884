package com.baidu.tieba_mini_danbabaoliao.pb;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;
import com.baidu.tieba_mini_danbabaoliao.view.ImagePbImageView;

/**
 * 图片帖的页: an image view per image, tagged with its url; tapping one opens the viewer, and
 * the last pages ask for more.
 */
class ImagePbAdapter extends PagerAdapter {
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
    public Object instantiateItem(ViewGroup container, final int position) {
        ImagePbImageView view = new ImagePbImageView(activity,
                imageLoader, activity.imagePbModel.getImageList().get(position).getUrl());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openViewer(position);
            }
        });
        container.addView(view);
        if (pagingListener != null && position >= getCount() - 2 && getCount() < activity.imagePbModel.getTotalCount()) {
            pagingListener.onNeedMoreData(position, getCount(), activity.imagePbModel.getTotalCount());
        }
        return view;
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
}
