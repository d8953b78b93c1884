/*
 * Callback with one no-argument method, called when footer refreshing begins.
 */
package com.baidu.adp.widget.ScrollView;

public interface OnPullListener
{

	public void onPull();

}
