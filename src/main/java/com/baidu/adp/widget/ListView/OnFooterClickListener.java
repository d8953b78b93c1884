/*
 * Callback interface whose single method receives the clicked footer view.
 */
package com.baidu.adp.widget.ListView;

import android.view.View;

public interface OnFooterClickListener {
	public void onClick(View footer);
}
