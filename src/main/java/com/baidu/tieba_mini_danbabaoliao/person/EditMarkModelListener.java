/*
 * Keeps the bookmark view in step with the bookmark model. After each model callback it copies the
 * model's status and list into the view.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import com.baidu.adp.base.LoadDataCallback;

/**
 * 收藏数据变化: shows the model's bookmarks after each load, sync or delete.
 */
class EditMarkModelListener extends LoadDataCallback {
    final EditMarkActivity activity;

    EditMarkModelListener(EditMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(Object data) {
        activity.markView.setStatus(activity.markModel.getStatus());
        activity.markView.setMarks(activity.markModel.getMarks());
        // data must be a Boolean; a failure without an error string shows no toast.
        if (!(Boolean) data && activity.markModel.getErrorString() != null) {
            activity.showToast(activity.markModel.getErrorString());
        }
    }
}
