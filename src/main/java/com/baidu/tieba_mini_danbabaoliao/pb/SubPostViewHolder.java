/*
 * Caches the child views of one reply row; SubPostAdapter.createSubItemView fills every field and
 * stores the holder in the row's SparseArray tag under tag_holder, where getView and PbListAdapter
 * look it up.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

public class SubPostViewHolder {
    public HeadImageView headImage;
    public TextView time;
    public Button manageButton;
    public TbRichTextView content;
    public View divider;
    /**
     * The row's root view, whose SparseArray tag bindSubPostView updates with the reply and its
     * author's name.
     */
    public View itemView;

    final SubPostAdapter adapter;

    public SubPostViewHolder(SubPostAdapter adapter) {
        this.adapter = adapter;
    }
}
