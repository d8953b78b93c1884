/*
 * Edits a user's head image. The launching intent carries a request type, an image Uri and the
 * account. For gallery or camera requests it starts TiebaPrepareImageService with the Uri and the
 * app's image quality, then registers an ImageResizedReceiver for the resized-image broadcast; for
 * other requests a LoadImageTask loads the image directly. New bitmaps pass through
 * showHeadBitmap, which recycles the bitmap it replaces. onDestroy cancels the load and prepare
 * tasks, recycles headBitmap and tempBitmap, and unregisters the receiver in the same gallery or
 * camera case where it was registered.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.AccountData;
import com.baidu.tieba_mini_danbabaoliao.service.TiebaPrepareImageService;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtil;
import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;
import com.baidu.tieba_mini_danbabaoliao.view.EditHeadImageView;
import com.baidu.tieba_mini_danbabaoliao.write.ForumWriteLauncher;

/**
 * 编辑头像
 *
 */
public class EditHeadActivity extends BaseActivity {
	/**
	 * Action and extra names exposed as public static fields.
	 */
	public static String deleteAction = "delete";
	public static String changeAction = "change";
	public static String fileNameExtra = "file_name";
	/**
	 * 头像文件名
	 */
	static final String HEAD_FILE = "tieba_head_image_mini";
	/**
	 * 编辑的图像
	 */
	EditHeadImageView headImage = null;
	/**
	 * 编辑的图像
	 */
	Bitmap headBitmap = null;

	/**
	 * 返回按钮
	 */
	private Button backButton = null;
	/**
	 * 删除按钮
	 */
	Button deleteButton = null;
	/**
	 * 保存按钮
	 */
	Button showButton = null;
	/**
	 * 发送请求的请求码
	 */
	private int requestCode;
	/**
	 * 开始一个intent
	 * @param activity 调用intent的activity
	 * @param request 传给本页面的请求类型
	 * @param requestCode 发送请求的requestCode
	 * @param data 图片的uri
	 * @param accountData 当前登录的帐号
	 */
	public static void start(Activity activity, int request, int requestCode, Uri data, AccountData accountData) {
		// The request type goes in the "request" extra, and onCreate stores it in the requestCode
		// field; that field therefore holds this request type, not the code passed to
		// startActivityForResult.
		Intent intent = new Intent(activity, EditHeadActivity.class);
		intent.putExtra("request", request);
		intent.putExtra("account_data", accountData);
		intent.setData(data);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiebaApplication.getApp().addActivity(this);
		setContentView(R.layout.edit_head_activity);

		Intent intent = getIntent();
		// A missing extra gives 0; only the two ForumWriteLauncher request values take the service
		// path.
		requestCode = intent.getIntExtra("request", 0);
		if (requestCode == ForumWriteLauncher.REQUEST_GALLERY || requestCode == ForumWriteLauncher.REQUEST_CAMERA) {
			initViews();
			// Both branches start the same preparation; when the intent has no data, a null Uri is
			// passed.
			if (intent.getData() != null) {
				TiebaPrepareImageService.startPrepareImage(requestCode, intent.getData(), TiebaApplication.getApp().getImageQuality());
			} else {
				TiebaPrepareImageService.startPrepareImage(requestCode, null, TiebaApplication.getApp().getImageQuality());
			}
			// This registration is paired with the unregisterReceiver call in onDestroy, which
			// checks the same two request values.
			registerResizeReceiver();
		} else {
			initViews();
			// loadImage also makes the account from the intent current.
			loadImage();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载头像
		Drawable drawable = headImage.getDrawable();
		// The image is reloaded on resume only when the view holds a BitmapDrawable whose bitmap
		// is null and loadImageTask is null.
		if(drawable != null && drawable instanceof BitmapDrawable
				&& ((BitmapDrawable) drawable).getBitmap() == null
				&& loadImageTask == null) {
			loadImageTask = new LoadImageTask(this);
			loadImageTask.execute();
		}
	}

	@Override
	public void clearImage() {
		// The cancelled task stays referenced here, so onResume will not start another load until
		// loadImageTask is set back to null.
		if(loadImageTask != null) {
			loadImageTask.cancel();
		}
		headImage.setImageBitmap(null);
	}

	/**
	 * 加载图片
	 */
	LoadImageTask loadImageTask = null;
	final void loadImage() {
		if(loadImageTask != null) {
			loadImageTask.cancel();
		}
		loadImageTask = new LoadImageTask(this);
		loadImageTask.execute();

		// The account passed through start becomes the current one; an absent extra leaves the
		// current account unchanged.
		AccountData accountData = (AccountData) getIntent().getSerializableExtra("account_data");
		if (accountData != null) {
			TiebaApplication.setCurrentAccount(accountData);
		}
	}

	@Override
	protected void onDestroy() {
		// The view is cleared before headImage is released and before the bitmaps it may have
		// shown are recycled.
		clearImage();
		super.onDestroy();
		headImage.release();
		if(headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
			headBitmap = null;
		}
		if(prepareTask != null) {
			prepareTask.cancel();
		}
		if(tempBitmap != null && !tempBitmap.isRecycled()) {
			tempBitmap.recycle();
			tempBitmap = null;
		}
		if(loadImageTask != null) {
			loadImageTask.cancel();
			loadImageTask = null;
		}
		progressBar.setVisibility(View.GONE);
		// Unregistering a receiver that was never registered throws IllegalArgumentException on
		// Android, so this check must match the one in onCreate.
		if (requestCode == ForumWriteLauncher.REQUEST_GALLERY || requestCode == ForumWriteLauncher.REQUEST_CAMERA) {
            unregisterReceiver(resizeReceiver);
		}
		// Pairs with addActivity in onCreate.
		TiebaApplication.getApp().removeActivity(this);
	}

	/**
	 * 显示编辑的图片
	 */
	void showHeadBitmap(Bitmap bitmap) {
		// A null bitmap shows an error toast and leaves the current image in place.
		if (bitmap == null) {
			showToast(getString(R.string.image_error));
			return;
		}
		// The new bitmap is shown before the old one is recycled, and the old one is recycled only
		// if it is a different object, so passing the same bitmap twice recycles nothing.
		Bitmap old = headBitmap;
		headBitmap = bitmap;
		headImage.setImageBitmap(bitmap);
		if (old != null && old != bitmap) {
			old.recycle();
		}
	}

	/**
	 * 准备图片
	 */
	PrepareImageTask prepareTask = null;
	final void prepareImage() {
		// A previous prepare task is cancelled before it is replaced.
		if(prepareTask != null) {
			prepareTask.cancel();
		}
		prepareTask = new PrepareImageTask(this);
		prepareTask.execute();
	}
	
	private LoadFileTask loadFileTask = null;

	LinearLayout rotateLayout = null;
	/**
	 * 初始化
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setVisibility(View.GONE);

		headImage = (EditHeadImageView) findViewById(R.id.image);
		// headBitmap is null at this point on first creation, so the view starts empty.
		headImage.setImageBitmap(headBitmap);
		
		filtersScroll = (HorizontalScrollView) findViewById(R.id.filters_layout);

		// 返回
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new EditHeadBackListener(this));

		// 保存
		showButton = (Button) findViewById(R.id.show_button);
		showButton.setOnClickListener(new EditHeadShowListener(this));

		// 删除
		deleteButton = (Button) findViewById(R.id.delete);
		deleteButton.setOnClickListener(new EditHeadDeleteListener(this));

		// 滤镜
		filterContainer = (LinearLayout) findViewById(R.id.filters);

		// 美化：旋转
		rotateLayout = (LinearLayout) findViewById(R.id.beautify_rotate);
		final Button rotateLeft = (Button) findViewById(R.id.rotate_left);
		final Button rotateRight = (Button) findViewById(R.id.rotate_right);
		final Button rotateLeftRight = (Button) findViewById(R.id.rotate_left_right);
		final Button rotateUpDown = (Button) findViewById(R.id.rotate_up_down);
		// Tags 0 to 3 let the one shared EditHeadRotateListener tell rotate_left, rotate_right,
		// rotate_left_right and rotate_up_down apart.
		rotateLeft.setTag(0);
		rotateRight.setTag(1);
		rotateLeftRight.setTag(2);
		rotateUpDown.setTag(3);
		EditHeadRotateListener rotateListener = new EditHeadRotateListener(this);
		rotateLeft.setOnClickListener(rotateListener);
		rotateRight.setOnClickListener(rotateListener);
		rotateLeftRight.setOnClickListener(rotateListener);
		rotateUpDown.setOnClickListener(rotateListener);
	}

	/**
	 * 加载文件
	 * @param filename
	 */
	void loadFile(String filename) {
		// A pending file load is cancelled before a new one starts with the given name.
		if(loadFileTask != null) {
			loadFileTask.cancel();
		}
		loadFileTask = new LoadFileTask(this);
		loadFileTask.execute(filename);
	}
	
	boolean saved = false;
	/**
	 * 保存文件
	 * @param filename
	 * @param image
	 */
	boolean saveFile(String filename, Bitmap image) {
		try {
			// Saves at quality 90 with a null first argument; any exception is logged and reported
			// as false instead of being thrown.
			ImageUtil.saveBitmap(null, filename, image, 90);
		} catch (Exception ex) {
			LogUtil.error(getClass().getName(), "saveFile", ex.toString());
			return false;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with RESULT_CANCELED and consumes the key; other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private Button actionButton = null;
	private HorizontalScrollView filtersScroll = null;
	ProgressBar progressBar = null;

	/**
	 * 图片的Bitmap
	 */
	Bitmap tempBitmap = null;
	
	/**
	 * 图片处理完成的广播接收器
	 */
	private ImageResizedReceiver resizeReceiver = null;
	private void registerResizeReceiver() {
		resizeReceiver = new ImageResizedReceiver (this);
		IntentFilter filter = new IntentFilter();
		// The action must match the one the image service broadcasts, or the receiver never fires.
		filter.addAction("com.baidu.tieba_mini_danbabaoliao.broadcast.image.resized");
		this.registerReceiver(resizeReceiver, filter);
	}
	
	/**
	 * 滤镜layout
	 */
	private LinearLayout filterContainer;
}
