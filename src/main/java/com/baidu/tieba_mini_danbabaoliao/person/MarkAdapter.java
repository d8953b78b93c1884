/*
 * Binds MarkView's bookmark list to rows. It reads the view's marks, edit flag and listener each
 * time a row is bound, so the owner must call notifyDataSetChanged after changing any of them.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * The bookmark rows: title and author, and a delete button in edit mode.
 */
class MarkAdapter extends BaseAdapter {
    final MarkView owner;

    MarkAdapter(MarkView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.marks.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.marks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when marks are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and everything below is rebound on each call.
        View view = convertView != null ? convertView : owner.activity.getLayoutInflater().inflate(R.layout.edit_mark_item, null);
        ((TextView) view.findViewById(R.id.mark_title)).setText(owner.marks.get(position).getTitle());
        ((TextView) view.findViewById(R.id.mark_author)).setText(owner.marks.get(position).getAuthorName());
        View delete = view.findViewById(R.id.delete_mark);
        // The tag gives the click handler the row position of this delete button.
        delete.setTag(Integer.valueOf(position));
        delete.setOnClickListener(owner.listener);
        delete.setVisibility(owner.editMode ? View.VISIBLE : View.GONE);
        return view;
    }
}
