package com.baidu.adp.widget.ScrollView;

class PullRefreshSwitchMap {
	/**
	 * Maps each enum ordinal to a fixed case number so switches keep working if constants are
	 * reordered.
	 */
	static final int[] $SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$State = new int[BdPullRefreshScrollView.State.values().length];
	static final int[] $SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$Mode;

	static {
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$State[BdPullRefreshScrollView.State.PULL_TO_REFRESH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$State[BdPullRefreshScrollView.State.RELEASE_TO_REFRESH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$State[BdPullRefreshScrollView.State.REFRESHING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$State[BdPullRefreshScrollView.State.RESET.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$State[BdPullRefreshScrollView.State.MANUAL_REFRESHING.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$State[BdPullRefreshScrollView.State.OVERSCROLLING.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		// Built after the State table. Any Mode missing from the lines below also maps to 0.
		$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$Mode = new int[BdPullRefreshScrollView.Mode.values().length];
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$Mode[BdPullRefreshScrollView.Mode.PULL_FROM_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$Mode[BdPullRefreshScrollView.Mode.PULL_FROM_END.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$baidu$adp$widget$ScrollView$BdPullRefreshScrollView$Mode[BdPullRefreshScrollView.Mode.BOTH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
