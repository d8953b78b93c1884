/*
 * One animation tick on the UI thread: shrinks the view's bottom margin toward the animator's
 * target, then stops the timer and notifies the finish listener.
 */
package com.baidu.adp.widget.ScrollView;

import android.widget.LinearLayout;

class BottomScrollStep implements Runnable {
	final BottomScrollTask task;
	
	BottomScrollStep(BottomScrollTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// Steps posted before the timer stopped find the animation finished and do nothing.
		if (task.animator.finished) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)task.view.getLayoutParams();
		// Steps doubles as pixels per tick; a margin 3 above the target would land 2 below it, so
		// it is clamped.
		lp.bottomMargin -= task.animator.steps;
		if (lp.bottomMargin <= task.animator.targetMargin) {
			lp.bottomMargin = task.animator.targetMargin;
			task.timer.cancel();
			task.animator.finished = true;
		}
		task.view.setLayoutParams(lp);

		if (task.animator.finished && task.animator.listener != null) {
			task.animator.listener.onScrollFinished();
		}
	}
}
