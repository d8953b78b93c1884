package com.baidu.adp.widget.ScrollView;

import android.view.View;

import java.util.Timer;

/**
 * Timer-driven animation that lowers a view's bottom margin 5 px per tick until it reaches
 * targetMargin.
 */
public class BottomScrollAnimator {

	int targetMargin;

	int steps = 5;
	private int intervalMs = 10;
	OnScrollFinishedListener listener;
	boolean finished = false;

	public BottomScrollAnimator(int from, int to, int timeMs) {
		float stepSize = (float)Math.abs(from-to)/(float)steps;
		targetMargin = to;
		// From 0 to 100 over 200 ms, the step size is 20, giving a 10 ms interval. If from equals
		// to, the step size is 0 and the float divide yields infinity, which casts to
		// Integer.MAX_VALUE.
		// It is at least 1 ms, since the timer needs a positive period.
		intervalMs = Math.max(1, (int)((float)timeMs/stepSize));
	}
	
	public void setOnFinishedListener(OnScrollFinishedListener l) {
		listener = l;
	}


	public void startScroll(final View view) {
		finished = false;
		Timer timer = new Timer();
		timer.schedule(new BottomScrollTask(this, view, timer), 0, intervalMs);
	}
}
