/*
 * Runs when a header scroll animation ends: from release-to-refresh it enters REFRESHING on the
 * header and calls onRefreshedListener, from pull-to-refresh it resets, and other states are left
 * unchanged.
 */
package com.baidu.adp.widget.ScrollView;

class RefreshOnFinishListener implements OnScrollFinishedListener {

	final BdPullRefreshScrollView scrollView;

	RefreshOnFinishListener(BdPullRefreshScrollView layout) {
		this.scrollView = layout;
	}

	@Override
	public void onScrollFinished() {
		if (scrollView.currentState == BdPullRefreshScrollView.State.RELEASE_TO_REFRESH) {
			BdPullRefreshScrollView.setState(scrollView, BdPullRefreshScrollView.State.REFRESHING, scrollView.headerLayout);
			if (scrollView.onRefreshedListener != null) {
				scrollView.onRefreshedListener.onRefreshed();
			}
		} else if (scrollView.currentState == BdPullRefreshScrollView.State.PULL_TO_REFRESH) {
			BdPullRefreshScrollView.setState(scrollView, BdPullRefreshScrollView.State.RESET, scrollView.headerLayout);
		}
	}
}
