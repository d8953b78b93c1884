/*
 * Feeds a grid with one image per registered emoticon name and, as the grid's click listener,
 * writes the tapped name in brackets into the activity's reply field.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.tbadk.emoticon.EmoticonRegistry;

import java.util.ArrayList;

/**
 * 表情面板: shows the emoticons; tapping one writes its name into the reply.
 */
class FaceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final ImagePbActivity activity;
    /**
     * Read once at construction; positions in the grid are indexes into this list.
     */
    final ArrayList<String> names = EmoticonRegistry.getInstance().getNames();

    FaceAdapter(ImagePbActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is made on each call; convertView is not reused.
        ImageView view = new ImageView(activity);
        view.setImageResource(EmoticonRegistry.getInstance().getResourceId(names.get(position)));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Inserts at the cursor, before any selected text: tapping the name smile adds "[smile]".
        activity.replyEdit.getText().insert(activity.replyEdit.getSelectionStart(), "[" + names.get(position) + "]");
    }
}
