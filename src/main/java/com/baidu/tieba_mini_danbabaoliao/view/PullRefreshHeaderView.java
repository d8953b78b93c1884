/*
 * Pull-to-refresh header for scrolling pages; changeSkin swaps its background to the program's
 * header colour.
 */
package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;

import com.baidu.adp.widget.ScrollView.HeaderLayout;
import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * 滚动页面的下拉刷新头, in the program's colours.
 */
public class PullRefreshHeaderView extends HeaderLayout {

    public PullRefreshHeaderView(Context context) {
        super(context);
    }

    public void changeSkin(int theme) {
        setBackgroundResource(R.color.pull_header_bg);
    }
}
