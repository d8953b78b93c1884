/*
 * Shows every post made by one user, whose name comes from the saved state or else from the
 * launching intent. onCreate reads that user into a UserPostModel and builds the list, whose
 * AllPostAdapter shares that same model. It then starts the first-page load. loadPosts hands each
 * fetch to a LoadPostsTask, and the loading and loadType fields record what kind of load is under
 * way so that isLoadingNextPage can report it.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.model.UserPostModel;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;

/**
 * 查看某人的所有的post
 *
 */
public class AllPostActivity extends BaseActivity {
	/**
	 * 页面布局
	 */
	FrameLayout layout = null;
	/**
	 * 没有帖子时的提示信息
	 */
	TextView noPostView = null;
	/**
	 * 要查看的人的所有的帖子列表
	 */
	ListView postList = null;
	/**
	 * 时间标记
	 */
	ImageView timeLine = null;
	/**
	 * 帖子列表适配器
	 */
	AllPostAdapter postAdapter = null;
	/**
	 * 所有帖子数据
	 */
	UserPostModel postModel = null;
	/**
	 * 获取用户发帖纪录的task
	 */
	LoadPostsTask loadTask = null;
	/**
	 * 正在加载图标
	 */
	ProgressBar loadingProgress = null;
	/**
	 * 帖子处理程序
	 */
	Handler handler = new Handler(new AllPostHandlerCallback(this));
	/**
	 * 是否正在加载
	 */
	boolean loading = false;
	/**
	 * 加载类型（0：第一页，1：下一页）
	 */
	private int loadType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_post_activity);
		// loadArguments must run before initViews, because initViews builds the adapter from
		// postModel and would pass null otherwise.
		loadArguments(savedInstanceState);
		initViews();

		// Type 0 fetches page 1 and shows the spinner.
		loadPosts(0);
	}

	/**
	 * 初始化视图
	 */
	void initViews() {
		layout = (FrameLayout) findViewById(R.id.all_post_activity_layout);

		noPostView = (TextView) findViewById(R.id.no_post_view);
		noPostView.setVisibility(View.GONE);

		timeLine = (ImageView) findViewById(R.id.time_line);
		timeLine.setVisibility(View.GONE);

		postList = (ListView) findViewById(R.id.all_post_list);
		postAdapter = new AllPostAdapter(this, postModel);
		postList.setAdapter(postAdapter);
		postList.setOnItemClickListener(new AllPostItemClickListener(this));

		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
	}

	/**
	 * 从savedInstanceState或intent里加载参数
	 * @param savedInstanceState
	 */
	void loadArguments(Bundle savedInstanceState) {
		// A new model is made on each creation; saved state wins over the intent, so a recreated
		// activity keeps the user that onSaveInstanceState stored.
		postModel = new UserPostModel();
		if(savedInstanceState != null) {
			postModel.setUser(savedInstanceState.getString("user"));
		}else {
			Intent intent = getIntent();
			postModel.setUser(intent.getStringExtra("user"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same "user" key that loadArguments reads back.
		outState.putString("user", postModel.getUser());
	}

	/**
	 * 加载帖子
	 * @param loadType 加载类型（0：第一页，1：下一页）
	 */
	void loadPosts(int loadType) {
		// A call while loading is true is ignored entirely, so repeated requests do nothing until
		// loading is set back to false.
		if(!loading) {
			loading = true;
			this.loadType = loadType;
			// Refreshes the list right after loadType changes, so rows are redrawn against the new
			// loading state.
			postAdapter.notifyDataSetChanged();
			// Any earlier task is cancelled before being replaced, so loadTask refers to at most
			// one running task.
			if(loadTask != null) {
				loadTask.cancel();
				loadTask = null;
			}
			// Pages start at 1: a first-page load asks for page 1, while a next-page load asks for
			// the current page plus one, e.g. current page 2 gives pn 3.
			int pn = 1;
			if(loadType == 0) {
				loadingProgress.setVisibility(View.VISIBLE);
			}else {
				pn = postModel.getCurrentPage() + 1;
			}
			loadTask = new LoadPostsTask(this, 0, pn, loadType, postModel.getUser());
			loadTask.setPriority(3);
			loadTask.execute();
		}
	}
	
	/**
	 * 是否正在加载下一页
	 * @return
	 */
	public boolean isLoadingNextPage() {
		// True only for a type 1 load in progress; a first-page load returns false.
		return loading && loadType == 1;
	}

	@Override
	protected void applyTheme(int theme) {
		super.applyTheme(theme);
		SkinUtil.applyBackground(layout, theme);
		// The no-post text gets the same grey whatever the theme.
		noPostView.setTextColor(0xFFBEBEBE);
		timeLine.setBackgroundResource(R.drawable.time_line);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Each reference is checked for null, then the task is cancelled and the adapter released
		// before the base class tears down.
		if(loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}
		if(loadingProgress != null) {
			loadingProgress.setVisibility(View.GONE);
		}
		if(postAdapter != null) {
			postAdapter.release();
		}
		super.onDestroy();
	}
}
