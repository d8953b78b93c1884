package com.baidu.adp.widget.ListView;

/**
 * Called when a pull on the list's header starts a refresh.
 */
public interface OnPullRefreshListener {

	/**
	 * needScroll is the value given to PullRefreshHeader.startRefresh.
	 */
	public void onRefresh(boolean needScroll);
}
