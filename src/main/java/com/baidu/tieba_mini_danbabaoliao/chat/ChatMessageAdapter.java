/*
 * Feeds a ChatPage to the chat ListView as two kinds of rows, one layout for the other person and
 * one for the current user. getView reuses a recycled row or inflates one through createItemView,
 * then bindItemView fills it with time, text and avatar. An avatar that is not yet cached is
 * marked with its url as the photo view's tag, and the view's avatar callback later searches for
 * views by that tag.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatMessage;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;
import com.baidu.tieba_mini_danbabaoliao.util.BitmapUtil;
import com.baidu.tieba_mini_danbabaoliao.util.DateFormatUtil;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

import java.util.Date;

/**
 * 聊天内容列表适配器
 * 
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * The activity is used to inflate rows, read resources and handle clicks on the photo and long
     * clicks on the text.
     */
    private ChatActivity activity = null;
    // 聊天页面对象
    private ChatPage messages = null;
    // 当前皮肤类型
    private int listOffset = 0;
    // 图片加载器
    private ImageLoader imageLoader = null;

    public ChatMessageAdapter(ChatActivity activity) {
        this.activity = activity;
        imageLoader = new ImageLoader(activity);
    }

    /**
     * 获取图片加载器
     * 
     * @return
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 设置消息列表
     * 
     * @param messages
     */
    public void setMessages(ChatPage messages) {
        this.messages = messages;
    }

    /**
     * 设置当前皮肤类型
     * 
     * @param offset
     */
    public void setListOffset(int offset) {
        this.listOffset = offset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View itemView = convertView;
        // A recycled row already has a holder as its tag. The two view types keep the list from
        // handing a row of one layout to a message of the other.
        if (itemView == null) {
            itemView = createItemView(type);
        }
        // The holder cast depends on createItemView having set the tag on every row it makes.
        bindItemView((ChatItemHolder) itemView.getTag(), (ChatMessage) getItem(position), position);
        return itemView;
    }

    /**
     * 创建ListItem视图
     * 
     * @param type
     * @return
     */
    private View createItemView(int type) {
        View itemView = null;
        ChatItemHolder holder = new ChatItemHolder(this);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Type 0 is a message from the other side, as chosen in getItemViewType.
        if (type == 0) {
            itemView = inflater.inflate(R.layout.chat_item_opposite, null);
        } else {
            itemView = inflater.inflate(R.layout.chat_item_own, null);
        }
        holder.photo = (HeadImageView) itemView.findViewById(R.id.photo);
        holder.contentView = (TbRichTextView) itemView.findViewById(R.id.text);
        holder.timeView = (TextView) itemView.findViewById(R.id.time);
        // 事件监听器
        holder.photo.setOnClickListener(activity);
        holder.contentView.setOnLongClickListener(activity);
        if (type == 0) {
            holder.contentView.setBackgroundResource(R.drawable.bj_bubble_chat_friends);
        } else {
            holder.contentView.setBackgroundResource(R.drawable.bj_bubble_chat_me);
        }
        // Text is black on both bubbles. The time label is white whatever the theme.
        holder.contentView.setTextColor(activity.getResources().getColor(R.color.black));
        // 设置发送时间颜色
        holder.timeView.setTextColor(activity.getResources().getColor(R.color.white));
        itemView.setTag(holder);
        return itemView;
    }

    /**
     * 绑定ListItem中的数据
     * 
     * @param holder
     * @param message
     * @param position
     */
    private void bindItemView(ChatItemHolder holder, ChatMessage message, int position) {
        long showTime = 0;
        // 显示消息创建时间
        if (position <= 0) {
            showTime = message.getTime();
        } else {
            ChatMessage previous = (ChatMessage) getItem(position - 1);
            if (previous != null) {
                if (message.getTime() - previous.getTime() > 60) {
                    showTime = message.getTime();
                }
            }
        }
        // 显示发送时间
        if (showTime > 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            // 今天则显示时间，否则显示日期
            Date today = new Date();
            // Times are multiplied by 1000 here, so they are read as seconds and the 60 above is
            // one minute.
            Date msgDate = new Date(showTime * 1000L);
            // The date is compared field by field in local time. A message from the same calendar
            // day shows only its time; any other day shows the date.
            if (today.getYear() != msgDate.getYear() || today.getMonth() != msgDate.getMonth()
                    || today.getDate() != msgDate.getDate()) {
                holder.timeView.setText(DateFormatUtil.formatDate(new Date(showTime * 1000L)));
            } else {
                holder.timeView.setText(DateFormatUtil.formatTime(new Date(showTime * 1000L)));
            }
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        holder.contentView.setText(message.getContent(activity));
        holder.contentView.setTag(message);
        // 设置用户头像
        String photoUrl = null;
        // Type 1 messages show the peer's id and the friend's portrait; all others show the
        // owner's id and the user's own portrait.
        if (message.getType() == 1) {
            holder.photo.setUserId(message.getPeerId());
            photoUrl = messages.getFriendPortrait();
        } else {
            holder.photo.setUserId(message.getOwnerId());
            photoUrl = messages.getOwnPortrait();
        }
        // 加载头像
        LoadedImage loadedImage = imageLoader.getCachedImage(photoUrl);
        if (loadedImage != null) {
            // A recycled row may still carry the url of a load for its earlier message.
            holder.photo.setTag(null);
            loadedImage.drawImageTo(holder.photo);
        } else {
            // The url tag lets AvatarImageCallback find this view with findViewWithTag and draw
            // into it when the load finishes. Until then the default photo is shown.
            holder.photo.setTag(photoUrl);
            // 在异步加载完成之前，设置一个默认图片
            Bitmap bitmap = BitmapUtil.getResBitmap(R.drawable.photo);
            holder.photo.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public int getCount() {
        // A null page gives an empty list.
        return messages == null ? 0 : messages.getMessages().size();
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2, matching the only values getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to type 0.
        if (position >= 0 && position < messages.getMessages().size()) {
            // 类型为1的消息使用对方布局
            return messages.getMessages().get(position).getType() == 1 ? 0 : 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id, so ids are not stable across updates.
        return position;
    }
}
