/*
 * Wraps a HeaderLayout as the list's pull header. It maps each pull stage the list reports (pull,
 * release, refreshing, hide) to that layout's matching visual state. Pulling is enabled only once
 * a listener is set. startRefresh is the one call that reaches the listener.
 */
package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.adp.widget.ListView.PullRefreshHeader;
import com.baidu.adp.widget.ScrollView.HeaderLayout;
import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * 列表的下拉刷新头: the pull header's arrow, prompt text and progress (HeaderLayout); a release
 * past the threshold tells the listener to refresh.
 */
public class PullRefreshView extends PullRefreshHeader {
    private HeaderLayout view = null;
    private OnPullRefreshListener listener = null;
    private int headerHeight = 0;

    /**
     * Measuring with unspecified specs gives the header its natural height before it is ever laid
     * out; the list needs that height to hide the header above its top.
     */
    public PullRefreshView(Context context) {
        view = new HeaderLayout(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerHeight = view.getMeasuredHeight();
    }

    public void setListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void changeSkin(int theme) {
        view.setBackgroundResource(R.color.pull_header_bg);
        ((TextView) view.findViewById(R.id.head_layout_title)).setTextColor(view.getResources().getColor(R.color.pull_header_text));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    @Override
    public boolean isPullEnabled() {
        // With no listener the list treats the header as unable to pull, so nothing can start a
        // refresh that no one hears.
        return listener != null;
    }

    @Override
    public void onHide(boolean refreshed) {
        if (refreshed) {
            view.onReset();
        } else {
            view.onPull();
        }
    }

    @Override
    public void onRefreshing() {
        view.onRefreshing();
    }

    @Override
    public void onPullToRefresh(boolean fromRelease) {
        view.onPull();
    }

    @Override
    public void onReleaseToRefresh() {
        view.onRelease();
    }

    @Override
    public void startRefresh(boolean needScroll) {
        if (listener != null) {
            listener.onRefresh(needScroll);
        }
    }
}
