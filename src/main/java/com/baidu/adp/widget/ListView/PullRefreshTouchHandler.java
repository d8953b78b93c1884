/*
 * Turns touch events on a BdListView into a pull-to-refresh state machine for a PullRefreshHeader.
 * onTouchDown records the start Y, and each move divides the drag by dragRatio, opens the header
 * by changing its top padding, and switches between pulling and release-to-refresh. Lifting the
 * finger either hides the header or calls startRefreshing, which pins it fully open; hideHeader
 * returns it to idle.
 */
package com.baidu.adp.widget.ListView;

import android.view.MotionEvent;
import android.view.View;

import java.security.InvalidParameterException;

class PullRefreshTouchHandler {
	private PullRefreshHeader header = null;
	private boolean isPulling = false;
	private int startY = 0;
	// 0: release to refresh, 1: pulling, 2: refreshing, 3: idle
	private int state = 3;

	private BdListView listView = null;

	/**
	 * Set on entering release-to-refresh; handed to onPullToRefresh when the drag falls back, then
	 * cleared.
	 */
	private Boolean refreshTriggered = false;

	/**
	 * Finger travel is divided by 3, so a 300 px drag opens the header 100 px.
	 */
	private static float dragRatio = 3;

	public PullRefreshTouchHandler(BdListView listView, PullRefreshHeader header) {
		if (header == null)
			throw new InvalidParameterException("PullRefresh view is null");
		if (listView == null)
			throw new InvalidParameterException("PullRefresh listView is null");

		this.header = header;
		this.listView = listView;

		View headerView = this.header.getView();
		// A top padding of minus the header height keeps it fully above the first row.
		headerView.setPadding(0, 0 - this.header.getHeaderHeight(), 0, 0);
		headerView.invalidate();
		this.listView.addPullRefreshView(headerView);
	}

	public PullRefreshHeader getHeader() {
		return header;
	}

	public void hideHeader() {
		state = 3;
		header.setPadding(0, 0 - header.getHeaderHeight(), 0, 0);
		header.onHide(true);
	}

	public void startRefreshing(boolean refreshTriggered) {
		state = 2;
		header.setPadding(0, 0, 0, 0);
		header.onRefreshing();
		header.startRefresh(refreshTriggered);
	}

	public void onTouchDown(MotionEvent event, int pointerId) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getHeader().isPullEnabled()) {
			isPulling = false;
			refreshTriggered = false;
			if (pointerId == 0 && !isPulling) {
				isPulling = true;
				startY = (int) event.getY();
			}
		}
	}

	public void onTouchEvent(MotionEvent event, int pointerIndex) {

		if (!getHeader().isPullEnabled())
			return;

		switch (event.getAction()) {

			case MotionEvent.ACTION_UP: {
				// A release while refreshing changes nothing.
				if (state != 2) {
					if (state == 1) {
						state = 3;
						header.setPadding(0, 0 - header.getHeaderHeight(), 0, 0);
						header.onHide(false);
					} else if (state == 0) {
						startRefreshing(false);
					}
				}
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				final int curY = (int) event
						.getY();

				// Without a recorded down, the first move becomes the baseline.
				if (!isPulling && pointerIndex == 0) {
					isPulling = true;
					startY = curY;
				}

				if (state != 2 && isPulling) {
					if (state == 0) {
						// Selecting row 0 keeps the list at its top while the header is dragged.
						this.listView.setSelection(0);
						// With a 100 px header, a 240 px drag gives 80, under 100, so the state
						// drops back to pulling.
						if ((int) ((curY - startY) / dragRatio) < header.getHeaderHeight()
								&& curY - startY > 0) {
							state = 1;
							header.onPullToRefresh(refreshTriggered);
							refreshTriggered = false;
						} else if (curY - startY <= 0) {
							state = 3;
							header.setPadding(0, 0 - header.getHeaderHeight(), 0, 0);
							header.onHide(false);
						}
					} else if (state == 1) {
						this.listView.setSelection(0);
						if ((int) ((curY - startY) / dragRatio) >= header
								.getHeaderHeight()) {
							state = 0;
							refreshTriggered = true;
							header.onReleaseToRefresh();
						} else if (curY - startY <= 0) {
							state = 3;
							header.setPadding(0, 0 - header.getHeaderHeight(), 0, 0);
							header.onHide(false);
						}
					} else if (state == 3) {
						if (curY - startY > 0) {
							state = 1;
							header.onPullToRefresh(refreshTriggered);
							refreshTriggered = false;
						}
					}

					if (state == 1 || state == 0) {
						// A 150 px drag on a 100 px header gives 50 - 100 = -50, half the header
						// shown.
						int margin = (int) ((curY - startY) / dragRatio) - header.getHeaderHeight();
						header.setPadding(0, margin, 0, 0);
					}
				}

				break;
			}
		}
	}
}
