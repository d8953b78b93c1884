/*
 * Four state callbacks that a pull header or footer view implements to update its display.
 */
package com.baidu.adp.widget.ScrollView;

public interface LoadingLayout
{

	/** 下拉提示状态 */
	public void onPull();

	/** 释放提示状态 */
	public void onRelease();

	/** 刷新状态 */
	public void onRefreshing();

	/** 重置状态 */
	public void onReset();

}
