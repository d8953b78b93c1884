/*
 * Callback interface whose single method receives the clicked header view.
 */
package com.baidu.adp.widget.ListView;

import android.view.View;

public interface OnHeaderClickListener {
	public void onClick(View header);
}
