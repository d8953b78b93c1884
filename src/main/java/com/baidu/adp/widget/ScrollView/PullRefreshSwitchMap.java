/*
 * Lookup tables that turn State and Mode ordinals into case numbers from 1 upward, for switch
 * statements on those enums. Each assignment catches NoSuchFieldError, so a constant missing at
 * run time only leaves its slot at 0, the table's default.
 */
package com.baidu.adp.widget.ScrollView;

class PullRefreshSwitchMap {
	/**
	 * Sized by values().length, so every ordinal has a slot.
	 */
	static final int[] STATE_CASES = new int[BdPullRefreshScrollView.State.values().length];
	static final int[] MODE_CASES;

	static {
		try {
			STATE_CASES[BdPullRefreshScrollView.State.PULL_TO_REFRESH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			STATE_CASES[BdPullRefreshScrollView.State.RELEASE_TO_REFRESH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			STATE_CASES[BdPullRefreshScrollView.State.REFRESHING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			STATE_CASES[BdPullRefreshScrollView.State.RESET.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			STATE_CASES[BdPullRefreshScrollView.State.MANUAL_REFRESHING.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			STATE_CASES[BdPullRefreshScrollView.State.OVERSCROLLING.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		// Same scheme for Mode: PULL_FROM_START 1, PULL_FROM_END 2, BOTH 3.
		MODE_CASES = new int[BdPullRefreshScrollView.Mode.values().length];
		try {
			MODE_CASES[BdPullRefreshScrollView.Mode.PULL_FROM_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			MODE_CASES[BdPullRefreshScrollView.Mode.PULL_FROM_END.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			MODE_CASES[BdPullRefreshScrollView.Mode.BOTH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
