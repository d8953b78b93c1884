/*
 * Caches the child views of one post row so PbListAdapter can bind without repeated lookups;
 * createItemView fills every field and stores the holder as the row's tag, and getView reads it
 * back.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

class PostViewHolder {
	public HeadImageView headImage;
	public TextView userName;
	public TextView userLevel;
	public TbRichTextView content;
	public TextView floor;
	public TextView time;
	public Button replyButton;
	public Button manageButton;
	public LinearLayout headerLayout;
	public LinearLayout footerLayout;
	
	final PbListAdapter adapter;
	PostViewHolder(PbListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
