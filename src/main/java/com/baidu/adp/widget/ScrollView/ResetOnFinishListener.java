/*
 * Runs when the scroll-back animation ends, clearing isScrollingBack and setting the header to
 * RESET.
 */
package com.baidu.adp.widget.ScrollView;

class ResetOnFinishListener implements OnScrollFinishedListener {
	final BdPullRefreshScrollView scrollView;

	ResetOnFinishListener(BdPullRefreshScrollView layout) {
		this.scrollView = layout;
	}

	@Override
	public void onScrollFinished() {
		scrollView.isScrollingBack = false;
		BdPullRefreshScrollView.setState(scrollView, BdPullRefreshScrollView.State.RESET, scrollView.headerLayout);
	}
}
