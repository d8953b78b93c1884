package com.baidu.tieba_mini_danbabaoliao.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of images, one view each; a change of the data makes all pages again.
 */
public abstract class ImagePagerAdapter extends PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's object is its own view, so subclasses must return the view from
        // instantiateItem.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, not just the
        // changed ones.
        return POSITION_NONE;
    }
}
