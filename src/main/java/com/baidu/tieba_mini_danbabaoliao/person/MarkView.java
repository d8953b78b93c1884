/*
 * Builds and drives the bookmark screen's widgets for EditMarkActivity. The constructor inflates
 * the layout and attaches the adapter. setListener wires every click to one listener, and the
 * activity then pushes statuses and bookmark lists in. The marks list, edit flag and listener are
 * package fields that MarkAdapter reads while drawing rows. When idle, the status line serves as
 * the empty-list message.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.base.BaseView;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;
import com.baidu.tieba_mini_danbabaoliao.model.MarkModel;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;

import java.util.ArrayList;

/**
 * 收藏页面视图: the bookmark list, with delete buttons in edit mode.
 */
class MarkView extends BaseView {
    final EditMarkActivity activity;
    /**
     * Starts empty and is replaced by reference in setMarks; the adapter reads it directly.
     */
    ArrayList<MarkData> marks = new ArrayList<MarkData>();
    boolean editMode = false;
    EditMarkViewListener listener = null;
    private final ImageView backButton;
    private final Button editButton;
    private final TextView statusText;
    private final View progress;
    private final ListView listView;

    private final MarkAdapter adapter = new MarkAdapter(this);

    MarkView(EditMarkActivity activity) {
        super(activity);
        this.activity = activity;
        activity.setContentView(R.layout.edit_mark_activity);
        backButton = (ImageView) activity.findViewById(R.id.back);
        editButton = (Button) activity.findViewById(R.id.edit);
        statusText = (TextView) activity.findViewById(R.id.status_text);
        progress = activity.findViewById(R.id.progress);
        listView = (ListView) activity.findViewById(R.id.list);
        listView.setAdapter(adapter);
    }

    /**
     * Rows bound before this call get a null click listener on their delete buttons, since the
     * adapter reads this field on each bind.
     */
    void setListener(EditMarkViewListener listener) {
        this.listener = listener;
        backButton.setOnClickListener(listener);
        editButton.setOnClickListener(listener);
        listView.setOnItemClickListener(listener);
    }

    void applyTheme(int theme) {
        SkinUtil.applyTitleBackground(activity.findViewById(R.id.title), theme);
        SkinUtil.applyBackButtonSkin(backButton, theme);
        SkinUtil.applyTitleButtonSkin(editButton, theme);
    }

    void setStatus(int status) {
        // Any status other than idle shows the spinner.
        progress.setVisibility(status == MarkModel.STATUS_IDLE ? View.GONE : View.VISIBLE);
        // Deleting picks the deleting text and loading the loading text; every other status, idle
        // included, picks the no-bookmark text.
        statusText.setText(status == MarkModel.STATUS_DELETING ? R.string.deleting
                : status == MarkModel.STATUS_LOADING ? R.string.loading : R.string.no_mark);
        // When idle the text shows only for an empty list; for example, idle with three marks
        // hides it.
        statusText.setVisibility(status != MarkModel.STATUS_IDLE || marks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void showLoading() {
        setStatus(MarkModel.STATUS_LOADING);
    }

    void showDeleting() {
        setStatus(MarkModel.STATUS_DELETING);
    }

    /**
     * Detaching the adapter drops the list's link to it, and through it to this view.
     */
    void release() {
        listView.setAdapter(null);
    }

    View getBackButton() {
        return backButton;
    }

    View getEditButton() {
        return editButton;
    }

    int getDeleteButtonId() {
        return R.id.delete_mark;
    }

    /**
     * Flipping the flag and notifying redraws every row with or without its delete button.
     */
    void toggleEdit() {
        editMode = !editMode;
        editButton.setText(editMode ? R.string.done : R.string.edit);
        adapter.notifyDataSetChanged();
    }

    void setMarks(ArrayList<MarkData> marks) {
        this.marks = marks;
        refreshList();
    }

    void refreshList() {
        // While the spinner shows, a load or delete is still displayed, so the status is left
        // alone. Otherwise the view drops to idle, which refreshes the empty-list text.
        if (progress.getVisibility() != View.VISIBLE) {
            setStatus(MarkModel.STATUS_IDLE);
        }
        adapter.notifyDataSetChanged();
    }
}
