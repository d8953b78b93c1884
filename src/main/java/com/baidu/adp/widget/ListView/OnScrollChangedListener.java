/*
 * Callback interface receiving the new x and y values of a scroll change.
 */
package com.baidu.adp.widget.ListView;

public interface OnScrollChangedListener {

	public void onScrollChanged(int x, int y);
}
