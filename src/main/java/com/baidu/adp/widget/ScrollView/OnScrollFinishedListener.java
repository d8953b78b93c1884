/*
 * Callback the scroll animators call once their margin reaches its target.
 */
package com.baidu.adp.widget.ScrollView;

public interface OnScrollFinishedListener {

	public void onScrollFinished();
}
