/*
 * Builds and binds reply rows, either as a standalone list adapter over a list set with
 * setSubPosts or as a view factory for PbListAdapter, which calls createSubItemView and
 * bindSubPostView directly. Each row's tag is a SparseArray holding its SubPostViewHolder under
 * tag_holder, and binding adds the reply and its author's name for click listeners. Settings are
 * read when rows are created or bound, so setManageClickListener and setShowAvatar must come
 * before createSubItemView, and setUserIdentity before bindSubPostView.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.FontSettings;
import com.baidu.tieba_mini_danbabaoliao.data.PostData;
import com.baidu.tieba_mini_danbabaoliao.util.BitmapUtil;
import com.baidu.tieba_mini_danbabaoliao.util.DateFormatUtil;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

import java.util.ArrayList;
import java.util.Date;

public class SubPostAdapter extends BaseAdapter {
    private ArrayList subPosts = null;
    private Context context = null;
    private ImageLoader imageLoader = null;
    private View.OnClickListener manageClickListener = null;
    private View.OnClickListener replyClickListener = null;
    /**
     * The viewer's identity in the forum; a nonzero value gives every reply a manage or delete
     * button.
     */
    private int userIdentity = 0;
    /**
     * True when the signed-in account is the thread host; consulted only when userIdentity is 0.
     */
    private boolean isAuthorView = false;
    private boolean showAvatar = true;

    /**
     * The given listener is attached to each reply's avatar; PbListAdapter passes its user-click
     * listener.
     */
    public SubPostAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        imageLoader = new ImageLoader(this.context);
        replyClickListener = listener;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setSubPosts(ArrayList array) {
        subPosts = array;
    }

    public void setManageClickListener(View.OnClickListener l) {
        manageClickListener = l;
    }
    
    public void setUserIdentity(int id, boolean isAuthorView)
    {
        userIdentity = id;
        this.isAuthorView = isAuthorView;
    }
    
    public void setShowAvatar(boolean flag)
    {
        showAvatar = flag;
    }

    @Override
    public int getCount() {
        return (subPosts == null) ? 0 : subPosts.size();
    }

    @Override
    public Object getItem(int pos) {
        return (subPosts != null && (pos >= 0 && pos < subPosts.size())) ? subPosts.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        View view;
        if (convertView == null) {
            view = createSubItemView();
        } else {
            view = convertView;
        }

        // The cast relies on the view coming from createSubItemView, whose tag is a SparseArray
        // holding the holder.
        SparseArray<Object> tag = (SparseArray<Object>) view.getTag();
        SubPostViewHolder holder = (SubPostViewHolder) tag.get(R.id.tag_holder);
        if (getItem(pos) != null)
            bindSubPostView(holder, (PostData) getItem(pos), (getCount() - pos > 1));

        return view;
    }

    /**
     * Inflates one reply row and applies fixed styling (sub-post font size, time color for skin 0,
     * gray content, comment divider) along with the current listeners and avatar setting. It then
     * stores a new SparseArray tag holding the holder, so callers add their own entries only after
     * this returns.
     */
    public View createSubItemView() {
        SubPostViewHolder holder = new SubPostViewHolder(this);
        View view = LayoutInflater.from(context).inflate(R.layout.new_sub_pb_list_item, null);

        holder.itemView = view;
        holder.headImage = (HeadImageView) view.findViewById(R.id.photo);
        holder.time = (TextView)view.findViewById(R.id.time);
        holder.manageButton = (Button) view.findViewById(R.id.manage_btn);
        holder.content = (TbRichTextView) view.findViewById(R.id.richText);
        holder.divider = view.findViewById(R.id.line_divider);
        
        holder.headImage.setOnClickListener(replyClickListener);

        holder.content.setTextSize(FontSettings.getSubContentTextSize());
        
        SkinUtil.setTimeTextColor(holder.time, 0);
        holder.content.setTextColor(context.getResources().getColor(R.color.gray_day_3));
        holder.divider.setBackgroundResource(R.drawable.line_comment);

        holder.manageButton.setOnClickListener(manageClickListener);
        
        if(!showAvatar)
            holder.headImage.setVisibility(View.GONE);
        
        SparseArray<Object> tag = new SparseArray<Object>();
        tag.put(R.id.tag_holder, holder);
        view.setTag(tag);

        return view;
    }

    /**
     * Binds one reply into a row made by createSubItemView. The tag entries, user id and avatar
     * are touched only when the reply has an author; the divider, content, time and manage button
     * are always set.
     */
    public void bindSubPostView(SubPostViewHolder holder, PostData pd, boolean isNeedDivider) {
        if (holder == null || pd == null)
            return;

        // Cleared first so the tag holds the portrait URL only when this reply's avatar missed the
        // cache.
        holder.headImage.setTag(null);

        if (pd.getAuthor() != null) {
            String photoUserName = pd.getAuthor().getName();
            String uid = pd.getAuthor().getId();
            
            // This is the SparseArray set by createSubItemView, so PbListAdapter's entries and
            // these share one map.
            SparseArray<Object> sparseArr = (SparseArray<Object>) holder.itemView.getTag();

            if (sparseArr == null) {

                sparseArr = new SparseArray<Object>();
                holder.itemView.setTag(sparseArr);

            }

            sparseArr.put(R.id.tag_photo_username, photoUserName);
            sparseArr.put(R.id.tag_clip_board, pd);
            
            holder.headImage.setUserId(uid);
            
            String photoUrl = pd.getAuthor().getPortrait();
            LoadedImage res = imageLoader.getCachedImage(photoUrl);
            // A cached portrait is drawn as the image; otherwise the default picture is set as the
            // image bitmap, whereas the main list uses backgrounds.
            if(res != null)
            {
                res.drawImageTo(holder.headImage);
            }
            else
            {
                holder.headImage.setTag(photoUrl);
                Bitmap photo = BitmapUtil.getResBitmap(R.drawable.photo);
                holder.headImage.setImageBitmap(photo);
            }
            
        }

        if (isNeedDivider)
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.GONE);

        holder.content.setText(pd.getContent());
        holder.time.setText(DateFormatUtil.formatPostTime(new Date(pd.getTime())));
        
        // A sub-post without an author counts as one with no author id.
        String uid = pd.getAuthor() != null ? pd.getAuthor().getId() : null;
        boolean isShowButton = false;
        boolean isManager = false;
        boolean isSelf = false;
        // Same decision as for main posts, with isAuthorView standing in for the host check. A
        // nonzero identity always shows the button: the manage icon for other accounts, and the
        // delete icon for the account's own replies or for replies whose author id is null, "0" or
        // empty. Identity 0 shows delete only to the host or to the reply's author, and marks
        // isSelf in the latter case.
        if(userIdentity != 0)
        {
            isManager =  !(uid != null && uid.equals(TiebaApplication.getCurrentAccount()));
            
            if(uid == null || uid.equals("0") ||uid.length() == 0)
            {
                isShowButton = true;
                isManager = false;
            }
            else
            {
                isShowButton = true;
            }
        }
        else
        {
            if(isAuthorView)
            {
                isShowButton = true;
            }
            else
            {
                if(uid != null && uid.equals(TiebaApplication.getCurrentAccount()))
                {
                    isShowButton = true;
                    isSelf = true;
                }
            }
        }
        
        if (isShowButton == true && isManager == true) {
            holder.manageButton.setVisibility(View.VISIBLE);
            holder.manageButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_little_manage_selector, 0, 0, 0);
        } else if(isShowButton == true) {
            holder.manageButton.setVisibility(View.VISIBLE);
            holder.manageButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_little_delete_selector, 0, 0, 0);
        } else {
            holder.manageButton.setVisibility(View.GONE);
        }
        
        // The button's SparseArray is kept across binds; type 2 marks a reply deletion, versus 0
        // or 1 for main posts, and hidden buttons get type 0 with an empty id.
        SparseArray<Object> values = (SparseArray<Object>) holder.manageButton.getTag();
        
        if(values == null)
        {
            values = new SparseArray<Object>();
            holder.manageButton.setTag(values);
        }
        
        if(holder.manageButton.getVisibility() == View.VISIBLE)
        {
            values.put(R.id.tag_manage_user_identity, userIdentity);
        }
        
        if(isShowButton)
        {
            values.put(R.id.tag_del_post_is_self, isSelf);
            values.put(R.id.tag_del_post_type, 2);
            values.put(R.id.tag_del_post_id, pd.getId());
        }
        else
        {
            values.put(R.id.tag_del_post_is_self, isSelf);
            values.put(R.id.tag_del_post_type, 0);
            values.put(R.id.tag_del_post_id, "");
        }
        
        // The name is stored only for managers; isManager requires a non-null, non-empty author
        // id, so the author exists here.
        if(isManager)
        {
            values.put(R.id.tag_forbid_user_name, pd.getAuthor().getName());
        }
        else
        {
            values.put(R.id.tag_forbid_user_name, "");
        }

    }

}
