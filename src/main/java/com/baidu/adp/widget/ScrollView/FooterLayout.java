/*
 * Footer view that inflates a text-and-progress layout into itself and shows each LoadingLayout
 * state by swapping the text and toggling the progress bar; getRealView returns the view itself.
 */
package com.baidu.adp.widget.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;

public class FooterLayout extends LinearLayout implements LoadingLayout
{
	private ProgressBar progressBar;
	private TextView textView;

	public FooterLayout(Context context)
	{
		this(context, null);
	}

	public FooterLayout(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		// Inflating into this must come first so the lookups below find the children.
		inflate(context, R.layout.adp_detault_footer_layout, this);
		textView = (TextView) this.findViewById(R.id.foot_layout_text);
		progressBar = (ProgressBar) this.findViewById(R.id.foot_layout_progress);
	}

	@Override
	public void onPull()
	{
		textView.setText(getResources().getString(R.string.adp_pull_up_to_get_more));
	}

	@Override
	public void onRelease()
	{
		textView.setText(getResources().getString(R.string.adp_release_to_get_more));
	}

	@Override
	public void onRefreshing()
	{
		textView.setText(getResources().getString(R.string.adp_refreshing));
		// The progress bar is visible only from onRefreshing until onReset hides it.
		progressBar.setVisibility(VISIBLE);
	}

	@Override
	public void onReset()
	{
		textView.setText(getResources().getString(R.string.adp_pull_up_to_get_more));
		// GONE also removes the bar's space from the layout.
		progressBar.setVisibility(GONE);
	}

	public LinearLayout getRealView()
	{
		return this;
	}

}
