/*
 * Callback called by RefreshOnFinishListener once the header enters refreshing.
 */
package com.baidu.adp.widget.ScrollView;

public interface OnRefreshedListener
{

	public void onRefreshed();

}
