/*
 * Callback interface notified with an int index when one is selected.
 */
package com.baidu.adp.widget.ListView;

public interface OnIndexSelectedListener {
	public void onIndexSelected(int index);
}
