/*
 * Callback interface with one no-argument method invoked to request a refresh.
 */
package com.baidu.adp.widget.ListView;

public interface OnRefreshListener {

	public void onRefresh();
}
