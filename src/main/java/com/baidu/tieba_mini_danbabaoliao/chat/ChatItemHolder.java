/*
 * Created once for each inflated chat row and stored as the row's tag, so a recycled row's photo,
 * bubble and time views are reached without searching the layout again.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.widget.TextView;

import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

/**
 * 聊天信息条目的持有者
 * 
 */
class ChatItemHolder {

    final ChatMessageAdapter adapter;

    // 发送头像
    public HeadImageView photo;
    // 聊天内容
    public TbRichTextView contentView;
    // 发送时间
    public TextView timeView;

    ChatItemHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
