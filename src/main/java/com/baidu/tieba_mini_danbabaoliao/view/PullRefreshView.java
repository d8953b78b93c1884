package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.adp.widget.ListView.PullRefreshHeader;
import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * 列表的下拉刷新头: arrow, prompt text and progress; a release past the threshold tells the
 * listener to refresh.
 */
public class PullRefreshView extends PullRefreshHeader {
	private View view = null;
	private ImageView arrowView = null;
	private View progressView = null;
	private TextView titleView = null;
	private Animation rotateUpAnimation = null;
	private Animation rotateDownAnimation = null;
	private OnPullRefreshListener listener = null;
	private int headerHeight = 0;

	public PullRefreshView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.adp_default_header_layout, null);
		arrowView = (ImageView) view.findViewById(R.id.head_layout_left_arrow);
		progressView = view.findViewById(R.id.head_layout_left_progressbar);
		titleView = (TextView) view.findViewById(R.id.head_layout_title);
		rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.adp_down_to_up);
		rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.adp_up_to_down);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation.setFillAfter(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headerHeight = view.getMeasuredHeight();
	}

	public void setListener(OnPullRefreshListener listener) {
		this.listener = listener;
	}

	public void changeSkin(int theme) {
		view.setBackgroundResource(R.color.pull_header_bg);
		titleView.setTextColor(view.getResources().getColor(R.color.pull_header_text));
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public int getHeaderHeight() {
		return headerHeight;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		view.setPadding(left, top, right, bottom);
	}

	@Override
	public boolean isPullEnabled() {
		return listener != null;
	}

	@Override
	public void onHide(boolean refreshed) {
		progressView.setVisibility(View.GONE);
		arrowView.clearAnimation();
		arrowView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.adp_pull_to_refresh);
	}

	@Override
	public void onRefreshing() {
		arrowView.clearAnimation();
		arrowView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.adp_refreshing);
	}

	@Override
	public void onPullToRefresh(boolean fromRelease) {
		progressView.setVisibility(View.GONE);
		arrowView.setVisibility(View.VISIBLE);
		if (fromRelease) {
			arrowView.startAnimation(rotateDownAnimation);
		}
		titleView.setText(R.string.adp_pull_to_refresh);
	}

	@Override
	public void onReleaseToRefresh() {
		arrowView.startAnimation(rotateUpAnimation);
		titleView.setText(R.string.adp_release_to_refresh);
	}

	@Override
	public void startRefresh(boolean needScroll) {
		if (listener != null) {
			listener.onRefresh(needScroll);
		}
	}
}
