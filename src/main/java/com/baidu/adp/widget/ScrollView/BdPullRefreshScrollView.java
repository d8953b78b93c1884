/*
 * Turns vertical drags on a LinearLayout into pull-to-refresh: both touch handlers record the down
 * point, checkPullStart decides once the finger passes the slop whether the header or the footer
 * is pulled, movePulled moves that layout's negative margin, and release animates it open or shut.
 * Mode limits which ends may pull. The state lives in currentState, pulling and lastPulled, and
 * setState applies a state to a layout's callback and margin. Touches are turned away while a
 * refresh runs or the header scrolls back, and onRefreshComplete scrolls the refreshing layout
 * away again.
 */
package com.baidu.adp.widget.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout around one scrolling child, with a header that is pulled down from the start
 * and a footer that is pulled up from the end. Both hide behind negative margins; a release past
 * their height refreshes, a shorter pull springs back.
 */
public class BdPullRefreshScrollView extends LinearLayout
{
	public enum Mode
	{
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public enum State
	{
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
	}

	/** Finger travel is divided by this to move the header or footer. */
	private static final float FRICTION = 2f;
	/**
	 * Passed as the duration to every animator built here.
	 */
	private static final int SCROLL_TIME = 300;

	/**
	 * Written by setState, and directly by onRefreshComplete on the footer side; isBusy reads it
	 * to turn touches away while refreshing.
	 */
	State currentState = State.RESET;
	LoadingLayout headerLayout;
	LoadingLayout footerLayout;
	OnPullListener onPullListener;
	OnRefreshedListener onRefreshedListener;
	/**
	 * Set when onRefreshComplete scrolls the header back; while it is true, isBusy() turns touches
	 * away.
	 */
	boolean isScrollingBack = false;

	private Mode mode = Mode.PULL_FROM_START;
	private int touchSlop;
	private float startY;
	/** 1 while the header is pulled, -1 while the footer is, 0 otherwise. */
	private int pulling = 0;
	/**
	 * Keeps the side of the last pull after pulling is cleared, so onRefreshComplete knows which
	 * layout to scroll back; the initial 0 counts as the header.
	 */
	private int lastPulled = 0;

	public BdPullRefreshScrollView(Context context)
	{
		this(context, null);
	}

	public BdPullRefreshScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new HeaderLayout(context);
		footerLayout = new FooterLayout(context);
		// Only the header is added here, as child 0; the footer waits for onAttachedToWindow so it
		// lands after the inflated children, leaving the content at index 1 where checkPullStart
		// reads it.
		addView((View) headerLayout, 0, hiddenParams((View) headerLayout, true));
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The parent check stops a second attach from adding the footer twice.
		if (((View) footerLayout).getParent() == null)
		{
			addView((View) footerLayout, hiddenParams((View) footerLayout, false));
		}
	}

	private static LinearLayout.LayoutParams hiddenParams(View view, boolean top)
	{
		// Measured without limits so that the margin is minus the full natural height, e.g. a 60
		// px header gets topMargin -60 and sits just above the top edge.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (top)
		{
			lp.topMargin = -view.getMeasuredHeight();
		}
		else
		{
			lp.bottomMargin = -view.getMeasuredHeight();
		}
		return lp;
	}

	public void setMode(Mode mode)
	{
		this.mode = mode;
	}

	/**
	 * The listener is told of a refresh that a pull from the start or from the end began.
	 */
	public void setOnPullDownListener(OnPullListener listener)
	{
		onPullListener = listener;
		onRefreshedListener = new PullRefreshedListener(listener);
	}

	public void setCustomHeaderView(LoadingLayout header)
	{
		// The new header takes index 0 so that the content stays at the index checkPullStart
		// reads.
		removeView((View) headerLayout);
		headerLayout = header;
		addView((View) header, 0, hiddenParams((View) header, true));
	}

	/**
	 * Scrolls the refreshing header or footer back and resets it.
	 */
	public void onRefreshComplete()
	{
		// Does nothing unless a refresh is running, so a second call has no effect.
		if (currentState != State.REFRESHING && currentState != State.MANUAL_REFRESHING)
		{
			return;
		}
		// The footer side sets PULL_TO_REFRESH at once and scrolls its bottom margin to minus its
		// height; the header side keeps its state during the scroll and sets isScrollingBack
		// instead.
		if (lastPulled < 0)
		{
			currentState = State.PULL_TO_REFRESH;
			BottomScrollAnimator animator = new BottomScrollAnimator(0, -((View) footerLayout).getMeasuredHeight(), SCROLL_TIME);
			animator.setOnFinishedListener(new ManualRefreshOnFinishListener(this));
			animator.startScroll((View) footerLayout);
		}
		else
		{
			isScrollingBack = true;
			TopScrollAnimator animator = new TopScrollAnimator(0, -((View) headerLayout).getMeasuredHeight(), SCROLL_TIME);
			animator.setOnFinishedListener(new ResetOnFinishListener(this));
			animator.startScroll((View) headerLayout);
		}
	}

	/**
	 * Sets the state and moves the layout to it: RESET hides it, REFRESHING shows it whole.
	 */
	static void setState(BdPullRefreshScrollView view, State state, LoadingLayout layout)
	{
		view.currentState = state;
		View layoutView = (View) layout;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
		boolean isHeader = layout == view.headerLayout;
		// The case number comes from PullRefreshSwitchMap.STATE_CASES by ordinal; a number not
		// listed leaves the layout as it is apart from setting its params again.
		switch (PullRefreshSwitchMap.STATE_CASES[state.ordinal()])
		{
			case 1:
				layout.onPull();
				break;
			case 2:
				layout.onRelease();
				break;
			case 3:
			case 5:
				layout.onRefreshing();
				setMargin(lp, isHeader, 0);
				break;
			case 4:
				layout.onReset();
				setMargin(lp, isHeader, -layoutView.getMeasuredHeight());
				break;
		}
		// Setting the params back requests a new layout, so the margin change shows.
		layoutView.setLayoutParams(lp);
	}

	private static void setMargin(LinearLayout.LayoutParams lp, boolean top, int margin)
	{
		if (top)
		{
			lp.topMargin = margin;
		}
		else
		{
			lp.bottomMargin = margin;
		}
	}

	private boolean allowsPull(boolean fromStart)
	{
		// MODE_CASES is also looked up by ordinal: the cases allow the start only, the end only,
		// or both, and any other number allows neither.
		switch (PullRefreshSwitchMap.MODE_CASES[mode.ordinal()])
		{
			case 1:
				return fromStart;
			case 2:
				return !fromStart;
			case 3:
				return true;
			default:
				return false;
		}
	}

	private boolean isBusy()
	{
		return isScrollingBack || currentState == State.REFRESHING || currentState == State.MANUAL_REFRESHING;
	}

	/**
	 * Starts a pull when the finger moved past the slop and the content is at that end.
	 */
	private void checkPullStart(float y)
	{
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		float dy = y - startY;
		// A move past the slop with nothing left to scroll up pulls the header, and a move past
		// minus the slop with nothing left to scroll down pulls the footer; without a second
		// child, either pull may start.
		if (dy > touchSlop && allowsPull(true) && (content == null || !content.canScrollVertically(-1)))
		{
			pulling = 1;
		}
		else if (dy < -touchSlop && allowsPull(false) && (content == null || !content.canScrollVertically(1)))
		{
			pulling = -1;
		}
		if (pulling != 0)
		{
			// startY moves to this point, so the slop travel does not count toward the pull
			// distance.
			startY = y;
			lastPulled = pulling;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (isBusy() || !allowsPull(true) && !allowsPull(false))
		{
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			startY = event.getY();
			pulling = 0;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == 0)
		{
			checkPullStart(event.getY());
		}
		// Once a pull has started the gesture is taken from the child, so the following moves
		// arrive at onTouchEvent.
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (isBusy() || !allowsPull(true) && !allowsPull(false))
		{
			return false;
		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				pulling = 0;
				// Claiming the down makes later moves reach this view even when no child took the
				// touch.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pulling == 0)
				{
					checkPullStart(event.getY());
				}
				else
				{
					movePulled(event.getY());
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				release();
				return true;
		}
		return false;
	}

	private void movePulled(float y)
	{
		LoadingLayout layout = pulling > 0 ? headerLayout : footerLayout;
		View layoutView = (View) layout;
		// Travel is halved and signed by side, e.g. a header pulled 240 px down gives 120 and,
		// with a 100 px height, margin 20 and RELEASE_TO_REFRESH, while a 150 px drag gives 75 -
		// 100 = -25 and PULL_TO_REFRESH.
		int distance = (int) ((y - startY) * pulling / FRICTION);
		int margin = Math.max(distance, 0) - layoutView.getMeasuredHeight();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
		setMargin(lp, pulling > 0, margin);
		layoutView.setLayoutParams(lp);
		State state = margin >= 0 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
		// setState runs only on a change, so onPull or onRelease fires once each time the
		// threshold is crossed.
		if (state != currentState)
		{
			setState(this, state, layout);
		}
	}

	private void release()
	{
		// A gesture that never started a pull, or a pull that never moved the state off RESET,
		// only clears pulling.
		if (pulling == 0 || currentState == State.RESET)
		{
			pulling = 0;
			return;
		}
		View layoutView = (View) (pulling > 0 ? headerLayout : footerLayout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
		// From RELEASE_TO_REFRESH the layout animates open to margin 0, and from any other state
		// back to minus its height, starting from its current margin.
		int target = currentState == State.RELEASE_TO_REFRESH ? 0 : -layoutView.getMeasuredHeight();
		if (pulling > 0)
		{
			TopScrollAnimator animator = new TopScrollAnimator(lp.topMargin, target, SCROLL_TIME);
			animator.setOnFinishedListener(new RefreshOnFinishListener(this));
			animator.startScroll(layoutView);
		}
		else
		{
			BottomScrollAnimator animator = new BottomScrollAnimator(lp.bottomMargin, target, SCROLL_TIME);
			animator.setOnFinishedListener(new ManualRefreshOnFinishListener(this));
			animator.startScroll(layoutView);
		}
		// Cleared so that the next gesture must pass the slop again before it pulls.
		pulling = 0;
	}
}
