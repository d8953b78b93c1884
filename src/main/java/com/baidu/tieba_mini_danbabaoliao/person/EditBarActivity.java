/*
 * Lists forum bars, either the viewer's own, which can be edited, or another user's when a
 * view_user_id extra is given. start passes that id, onCreate builds an empty BarModel, wires a
 * BarAdapter and click listeners to it, and launches a LoadBarsTask. updateEditVisibility
 * refreshes the adapter and shows or hides the edit button to match. viewUserId decides ownership
 * throughout: when it is non-null, the edit button is hidden and the adapter is marked as not the
 * owner.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.model.BarModel;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;

/**
 * 编辑贴吧
 *
 */
public class EditBarActivity extends BaseActivity{
	/**
	 * 贴吧数据
	 */
	BarModel barModel = null;
	/**
	 * 吧列表
	 */
	private ListView barList = null;
	/**
	 * 返回按钮
	 */
	private ImageView backView = null;
	/**
	 * 编辑按钮
	 */
	Button editButton = null;
	/**
	 * 吧列表适配器
	 */
	BarAdapter barAdapter = null;
	/**
	 * 进度图标
	 */
	ProgressBar progressBar = null;
	/**
	 * 加载任务
	 */
	LoadBarsTask loadTask = null;
	/**
	 * 选中的index
	 */
	int selectedIndex = -1;
	/**
	 * 刷新
	 */
	RefreshBarsTask refreshTask = null;
	/**
	 * 父布局
	 */
	private RelativeLayout parentLayout = null;
	/**
	 * 标题布局
	 */
	private LinearLayout titleLayout = null;
	/**
	 * 标题栏文字
	 */
	private TextView titleText = null;
	/**
	 * 正在看的用户帐号
	 */
	String viewUserId = null;
	
	/**
	 * A null viewUserId adds no extra, which initData then reads back as null, meaning the
	 * viewer's own bars.
	 */
	public static void start(Activity activity, int requestCode, String viewUserId) {
		Intent intent = new Intent(activity, EditBarActivity.class);
		if(viewUserId != null) {
			intent.putExtra("view_user_id", viewUserId);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_bar_activity);
		// initData must come first because initViews reads barModel and viewUserId; loadData runs
		// last so the views already exist when loading starts.
		initData();
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Both tasks are cancelled if present; the progress bar is hidden before the base class
		// tears down.
		if(loadTask != null) {
			loadTask.cancel();
		}
		if(refreshTask != null) {
			refreshTask.cancel();
		}
		if(progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		super.onDestroy();
	}
	
	private void loadData() {
		// A previous load is cancelled before a new task replaces it.
		if(loadTask != null) {
			loadTask.cancel();
		}
		loadTask = new LoadBarsTask(this);
		loadTask.setPriority(3);
		loadTask.execute();
	}
	
	private void initData() {
		barModel = new BarModel();
		viewUserId = getIntent().getStringExtra("view_user_id");
	}

	@Override
	protected void applyTheme(int theme) {
		super.applyTheme(theme);
		SkinUtil.applyBackground(parentLayout, theme);
		SkinUtil.applyTitleBackground(titleLayout, theme);
		SkinUtil.setTitleTextColor(titleText, theme);
		SkinUtil.applyBackButtonSkin(backView, theme);
		SkinUtil.applyTitleButtonSkin(editButton, theme);

		// Rows are redrawn so they pick up the new theme, and the divider and selector resources
		// are set again.
		barAdapter.notifyDataSetChanged();
		barList.setDivider(getResources().getDrawable(R.drawable.list_divider));
		barList.setSelector(R.drawable.list_selector);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		parentLayout = (RelativeLayout) findViewById(R.id.parent);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		titleText = (TextView) findViewById(R.id.title_text);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(new EditBarBackListener(this));

		barAdapter = new BarAdapter(this, barModel);
		barAdapter.setItemButtonListener(new EditBarItemButtonListener(this));
		barList = (ListView) findViewById(R.id.list);
		barList.setAdapter(barAdapter);
		barList.setOnItemClickListener(new EditBarItemClickListener(this));

		editButton = (Button) findViewById(R.id.edit);
		editButton.setOnClickListener(new EditBarEditListener(this));
		
		// For another user's bars the edit button is made INVISIBLE, which keeps its space in the
		// title bar; the title switches to its_bar and the adapter is told it is not the owner.
		if(viewUserId != null) {
			editButton.setVisibility(View.INVISIBLE);

			titleText.setText(getString(R.string.its_bar));
			barAdapter.setIsOwner(false);
		}else {
			titleText.setText(getString(R.string.my_bar));
			barAdapter.setIsOwner(true);
		}
	}

	/**
	 * Updates the adapter's data first, then checks emptiness: an empty list hides the edit button
	 * and leaves edit mode, since nothing is left to edit.
	 */
	final void updateEditVisibility() {
		if(barAdapter != null) {
			barAdapter.updateData();

			if(barAdapter.isEmpty()) {
				editButton.setVisibility(View.INVISIBLE);
				barAdapter.setEditMode(false);
			} else if(viewUserId == null) {
				editButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
