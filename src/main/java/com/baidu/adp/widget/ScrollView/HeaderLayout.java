/*
 * Header view that shows pull-to-refresh states with a title, an arrow turned by rotate
 * animations, a progress bar and a last-refreshed time. isFlipped records whether the arrow is
 * turned up, so onPull only rotates it back after onRelease. onRefreshing swaps the arrow for the
 * progress bar, and onReset restores the arrow and stamps the current time.
 */
package com.baidu.adp.widget.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderLayout extends LinearLayout implements LoadingLayout
{
	private TextView titleView;
	private TextView timeView;
	private ImageView arrowView;
	private View loadingProgress;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private boolean isFlipped;

	public HeaderLayout(Context context)
	{
		this(context, null);
	}

	public HeaderLayout(Context context, AttributeSet attrs)
	{
		// All setup lives here, so a header inflated from XML gets its child views and animations
		// too.
		super(context, attrs);
		rotateUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.adp_down_to_up);
		rotateDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.adp_up_to_down);
		// Fill-after keeps the arrow at its rotated angle once an animation ends instead of
		// snapping back.
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation.setFillAfter(true);
		LayoutInflater.from(context).inflate(R.layout.adp_default_header_layout, this);
		loadingProgress = (ProgressBar) this.findViewById(R.id.head_layout_left_progressbar);
		arrowView = (ImageView) this.findViewById(R.id.head_layout_left_arrow);
		titleView = (TextView) this.findViewById(R.id.head_layout_title);
		timeView = (TextView) this.findViewById(R.id.head_layout_refresh_time);
	}

	@Override
	public void onPull()
	{
		// Rotating back only after a flip keeps repeated pull updates from replaying the
		// animation.
		if (isFlipped)
		{
			arrowView.startAnimation(rotateDownAnimation);
			isFlipped = false;
		}
		titleView.setText(getResources().getString(R.string.adp_pull_to_refresh));
	}

	@Override
	public void onRelease()
	{
		arrowView.startAnimation(rotateUpAnimation);
		isFlipped = true;
		titleView.setText(getResources().getString(R.string.adp_release_to_refresh));
	}

	@Override
	public void onRefreshing()
	{
		isFlipped = false;
		loadingProgress.setVisibility(VISIBLE);
		titleView.setText(getResources().getString(R.string.adp_refreshing));
		// Clearing the animation drops the fill-after rotation, so the arrow shows unrotated when
		// onReset makes it visible.
		arrowView.clearAnimation();
		arrowView.setVisibility(INVISIBLE);
	}

	@Override
	public void onReset()
	{
		isFlipped = false;
		arrowView.setVisibility(VISIBLE);
		loadingProgress.setVisibility(GONE);
		titleView.setText(getResources().getString(R.string.adp_pull_to_refresh));
		// Pattern HH:mm:ss gives a 24-hour time such as 14:05:09, shown after the refreshed label
		// and a colon.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		final Date curDate = new Date(System.currentTimeMillis());
		final String str = formatter.format(curDate);
		timeView.setVisibility(VISIBLE);
		timeView.setText(getResources().getString(R.string.adp_refreshed) + ":" + str);
	}

	public LinearLayout getRealView()
	{
		return this;
	}

}
