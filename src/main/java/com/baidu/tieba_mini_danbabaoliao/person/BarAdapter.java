/*
 * Lists forums for EditBarActivity from a copy of the model's list, taken only when updateData is
 * called. The owner and edit-mode flags decide whether each row's delete button shows. The
 * button's tag carries the row position for the shared listener. None of the setters notify the
 * list, so a change shows only after it is redrawn.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.model.BarModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 喜欢的吧列表: a row per forum; in edit mode the owner's rows show a delete button.
 */
class BarAdapter extends BaseAdapter {
    private final EditBarActivity activity;
    private final BarModel model;
    /**
     * This is a separate list filled by addAll, so rows change on updateData, not when the model's
     * list changes.
     */
    private final ArrayList<JSONObject> bars = new ArrayList<JSONObject>();
    private View.OnClickListener itemButtonListener = null;
    private boolean isOwner = false;
    private boolean editMode = false;

    BarAdapter(EditBarActivity activity, BarModel model) {
        this.activity = activity;
        this.model = model;
    }

    void setItemButtonListener(View.OnClickListener listener) {
        itemButtonListener = listener;
    }

    void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    /**
     * Takes the model's forums.
     */
    void updateData() {
        bars.clear();
        bars.addAll(model.getBars());
    }

    void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return bars.size();
    }

    @Override
    public Object getItem(int position) {
        return bars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.edit_bar_item, null);
            // The listener is set only when a row is inflated, so a listener set later reaches new
            // rows only.
            view.findViewById(R.id.delete).setOnClickListener(itemButtonListener);
        }
        ((TextView) view.findViewById(R.id.bar_name)).setText(bars.get(position).optString("name"));
        View delete = view.findViewById(R.id.delete);
        // The tag is set on every bind, because recycled rows move to new positions.
        delete.setTag(Integer.valueOf(position));
        // The button shows only when both the owner flag and edit mode are on.
        delete.setVisibility(isOwner && editMode ? View.VISIBLE : View.GONE);
        return view;
    }
}
