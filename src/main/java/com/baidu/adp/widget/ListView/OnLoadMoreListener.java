/*
 * Callback interface with one no-argument method, onLoadMore, for load-more requests.
 */
package com.baidu.adp.widget.ListView;

public interface OnLoadMoreListener {

	public void onLoadMore();
}
