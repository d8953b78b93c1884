/*
 * Shows the user's saved marks with edit and delete, keeping the data in a MarkModel and the UI in
 * a MarkView, each given a listener object that calls back into this activity. loadMarks picks,
 * from the model's sync state and count, between loading from the server and reading the local
 * database followed by a sync. Tapping a mark opens it in NewPbActivity and remembers its
 * position. A result for request code 1700001 then updates that mark's post id, host mode and
 * sequence, or removes it.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;
import com.baidu.tieba_mini_danbabaoliao.model.MarkModel;
import com.baidu.tieba_mini_danbabaoliao.pb.NewPbActivity;
import com.baidu.tieba_mini_danbabaoliao.util.DatabaseService;

import java.util.ArrayList;

/**
 * 编辑收藏页面
 *
 */
public class EditMarkActivity extends BaseActivity {
	/**
	 * 收藏贴model
	 */
	MarkModel markModel = null;
	/**
	 * 收藏页面视图
	 */
	MarkView markView = null;
	
	/**
	 * 当前选择的贴位置
	 */
	private int selectedPosition = -1;
	
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, EditMarkActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model and view must both exist before loadMarks, which uses each.
		markModel = new MarkModel();
		markModel.setListener(new EditMarkModelListener(this));
		markView = new MarkView(this);
		markView.setListener(new EditMarkViewListener(this));
		loadMarks();
	}

	@Override
	protected void applyTheme(int theme) {
		super.applyTheme(theme);
		markView.applyTheme(theme);
	}

	/**
	 * 加载收藏列表
	 */
	private void loadMarks(){
		markView.setStatus(markModel.getStatus());
		// A negative sync state goes straight to the server; otherwise the database is read first.
		// For example, three local marks with a non-negative sync state lead to showLoading and
		// syncToServer.
		if(markModel.getSyncState() < 0) {
			markModel.loadFromServer();
		} else {
			loadFromDatabase();
			// After the database read, an empty list or a sync state now negative falls back to a
			// server load.
			if(markModel.getCount() == 0
					|| markModel.getSyncState() < 0) {
				
				markModel.loadFromServer();
			} else {
				markView.showLoading();
				markModel.syncToServer();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The view and model are released after the base class's onDestroy.
		super.onDestroy();
		markView.release();
		markModel.release();
	}

	@Override
	public void onClick(View v) {
		// 后退 
		if(v == markView.getBackButton()) {
			finish();
		}else

		// 编辑
		if(v == markView.getEditButton()){
			markView.toggleEdit();
		}else
		
		// 删除
		if(v.getId() == markView.getDeleteButtonId()) {
			// The delete button's tag holds the row position as an Integer.
			int position = (Integer) v.getTag();
			markView.showDeleting();
			markModel.delete(position);
		}
		
		super.onClick(v);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 进入上次保存的位置
		if(position >= 0 && position < markModel.getMarks().size()) {
			// Remembered so that onActivityResult can update or remove this same entry.
			selectedPosition = position;
			MarkData data = markModel.getMarks().get(position);
			if(data != null){
				NewPbActivity.start(this, data, null);
			}
		}else {
			markView.setStatus(markModel.getStatus());
			markModel.loadFromServer();
		}
		super.onItemClick(parent, view, position, id);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 读取数据库
	 */
	private void loadFromDatabase(){
		// The database list becomes the model's list, and the view is given that same list.
		markModel.setMarks(DatabaseService.getMarkList());
		ArrayList<MarkData> list = markModel.getMarks();
		markView.setMarks(list);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1700001:
				MarkData markData = (MarkData) data.getSerializableExtra("mark");
				if(markData == null) {
					break;
				}
				// The bounds check skips the update when selectedPosition is -1 or the list has
				// shrunk since the click.
				if(markModel.getMarks().size() > selectedPosition && selectedPosition >= 0) {
					markModel.getMarks().get(selectedPosition).setPostId(markData.getPostId());
					markModel.getMarks().get(selectedPosition).setHostMode(markData.getHostMode());
					markModel.getMarks().get(selectedPosition).setSequence(markData.getSequence());
					markView.refreshList();
				}
				break;
			}
		} else if(resultCode == 1) {
			switch (requestCode) {
			case 1700001:
				if(markModel.getMarks().size() > selectedPosition && selectedPosition >= 0) {
					markModel.getMarks().remove(selectedPosition);
					markView.refreshList();
				}
				break;
			}
		}
	}
}
