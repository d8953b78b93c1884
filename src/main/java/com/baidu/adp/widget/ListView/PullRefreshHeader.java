package com.baidu.adp.widget.ListView;

import android.view.View;

/**
 * The header that BdListView shows while it is pulled: the view, its height and the states the
 * pull moves it through.
 */
public abstract class PullRefreshHeader {

	public abstract View getView();

	public abstract int getHeaderHeight();

	public abstract void setPadding(int left, int top, int right, int bottom);

	public abstract boolean isPullEnabled();

	/** @param refreshed true when a refresh ended, false when a short pull was let go */
	public abstract void onHide(boolean refreshed);

	public abstract void onRefreshing();

	/** @param fromRelease true when the pull came back from "release to refresh" */
	public abstract void onPullToRefresh(boolean fromRelease);

	public abstract void onReleaseToRefresh();

	/** Tells the listener that the refresh starts. */
	public abstract void startRefresh(boolean needScroll);
}
