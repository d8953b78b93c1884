/*
 * Flips the liked-forums list between normal and edit mode on each tap. It then relabels the edit
 * button as done or edit and redraws every row, so the adapter can show or hide the delete
 * buttons.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;

import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * 编辑: shows or hides the delete buttons.
 */
class EditBarEditListener implements View.OnClickListener {
    final EditBarActivity activity;

    EditBarEditListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean editMode = !activity.barAdapter.isEditMode();
        activity.barAdapter.setEditMode(editMode);
        activity.editButton.setText(editMode ? R.string.done : R.string.edit);
        activity.barAdapter.notifyDataSetChanged();
    }
}
