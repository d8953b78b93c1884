/*
 * Runs when a footer scroll animation ends: from release-to-refresh it enters REFRESHING on the
 * footer and calls onPullListener, from pull-to-refresh it resets, and any other state is left
 * alone.
 */
package com.baidu.adp.widget.ScrollView;

class ManualRefreshOnFinishListener implements OnScrollFinishedListener {

	final BdPullRefreshScrollView scrollView;

	ManualRefreshOnFinishListener(BdPullRefreshScrollView
			layout) {
		this.scrollView = layout;
	}

	@Override
	public void onScrollFinished() {
		if (scrollView.currentState == BdPullRefreshScrollView.State.RELEASE_TO_REFRESH) {
			BdPullRefreshScrollView.setState(scrollView, BdPullRefreshScrollView.State.REFRESHING, scrollView.footerLayout);
			if (scrollView.onPullListener != null) {
				scrollView.onPullListener.onPull();
			}
		} else if (scrollView.currentState == BdPullRefreshScrollView.State.PULL_TO_REFRESH) {
			BdPullRefreshScrollView.setState(scrollView, BdPullRefreshScrollView.State.RESET, scrollView.footerLayout);
		}
	}
}
