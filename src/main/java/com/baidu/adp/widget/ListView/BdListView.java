package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a pull-to-refresh header. Item selection is reported to the user's listener
 * without the header rows.
 */
public class BdListView extends ListView {

	HeaderViewListAdapter wrapperAdapter = null;
	AdapterView.OnItemSelectedListener onItemSelectedListener = null;
	private PullRefreshTouchHandler touchHandler = null;

	public BdListView(Context context) {
		this(context, null);
	}

	public BdListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public BdListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Set through super, because the override below only stores the user's listener and leaves
		// this forwarder in place.
		super.setOnItemSelectedListener(new ItemSelectionForwarder(this));
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		// Kept for the forwarder to call; the list's own listener stays the forwarder.
		onItemSelectedListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		ListAdapter wrapped = getAdapter();
		// After super.setAdapter, getAdapter returns a HeaderViewListAdapter when header views
		// exist. Otherwise the plain adapter is wrapped here, so positions are handled the same
		// way in both cases.
		wrapperAdapter = wrapped instanceof HeaderViewListAdapter ? (HeaderViewListAdapter) wrapped
				: new HeaderViewListAdapter(null, null, adapter);
	}

	void addPullRefreshView(android.view.View view) {
		// Added as not selectable, so the pull header never takes selection or item clicks.
		addHeaderView(view, null, false);
	}

	public void setPullRefresh(PullRefreshHeader header) {
		touchHandler = new PullRefreshTouchHandler(this, header);
	}

	public void completePullRefresh() {
		if (touchHandler != null) {
			touchHandler.hideHeader();
		}
	}

	/**
	 * Shows the last row once the list has taken its new item count.
	 */
	public void scrollToBottom() {
		// Posted, so it runs after the list has laid itself out with its new item count.
		post(new ScrollToBottomTask(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchHandler != null) {
			// Every event reaches onTouchDown with the first pointer's id, whatever the list's
			// scroll.
			touchHandler.onTouchDown(event, event.getPointerId(0));
			// The header is pulled only while the list shows its first row.
			if (getFirstVisiblePosition() == 0) {
				touchHandler.onTouchEvent(event, event.getActionIndex());
			}
		}
		// The list always handles the event too, pulling or not.
		return super.onTouchEvent(event);
	}
}
