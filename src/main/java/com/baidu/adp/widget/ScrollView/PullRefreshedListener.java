package com.baidu.adp.widget.ScrollView;

/**
 * A refresh that the pull started tells the pull listener.
 */
class PullRefreshedListener implements OnRefreshedListener {

	/**
	 * Never reassigned; a null listener makes onRefreshed throw.
	 */
	final OnPullListener listener;

	PullRefreshedListener(OnPullListener listener) {
		this.listener = listener;
	}

	@Override
	public void onRefreshed() {
		// Every finished refresh is reported to the pull listener.
		listener.onPull();
	}
}
