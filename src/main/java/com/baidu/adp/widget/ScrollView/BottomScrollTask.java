/*
 * Timer task that posts a BottomScrollStep to the view every tick, so layout changes run on the UI
 * thread; it keeps the timer for cancelling.
 */
package com.baidu.adp.widget.ScrollView;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

class BottomScrollTask extends TimerTask {

	final BottomScrollAnimator animator;

	final View view;

	final Timer timer;

	BottomScrollTask(BottomScrollAnimator animator, View view, Timer timer) {
		this.animator = animator;
		this.view = view;
		this.timer = timer;
	}

	@Override
	public void run() {
		view.post(new BottomScrollStep(this));
	}
}
