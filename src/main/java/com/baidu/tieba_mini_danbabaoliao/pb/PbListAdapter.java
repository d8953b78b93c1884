/*
 * Supplies the rows of a thread's post list: each row shows one post's author, level, floor badge,
 * time and rich-text content, with the post's replies drawn inline below it. getView reuses a row
 * or inflates one through createItemView, which wires listeners and fixes image limits once per
 * inflated view. bindPostView then fills the row from the PostData at that position. No click
 * handling happens here; instead the post and row are packed into SparseArray tags on the header,
 * reply button, manage button and reply rows, so the listeners passed through the setters can find
 * them. Listeners and display flags should be set before rows are inflated, because createItemView
 * attaches the values current at that moment.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.widget.richText.RichTextImageListener;
import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.FontSettings;
import com.baidu.tieba_mini_danbabaoliao.data.PbData;
import com.baidu.tieba_mini_danbabaoliao.data.PostData;
import com.baidu.tieba_mini_danbabaoliao.util.BitmapUtil;
import com.baidu.tieba_mini_danbabaoliao.util.DateFormatUtil;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtils;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

import java.util.ArrayList;
import java.util.Date;

public class PbListAdapter extends BaseAdapter {
    private PbData threadData = null;
    private Context context = null;
    private boolean displayImage = true;
    private boolean showHeadImage = true;
    /**
     * Width cap for images in pixels, the smaller of 267 dp and 400 px; set in initConfig.
     */
    private int columnWidth = 0;
    /**
     * Author id of the thread's author, used to mark the host's posts and to decide delete rights;
     * stays null until setThreadData finds an author.
     */
    private String hostId = null;
    private ImageLoader imageLoader = null;
    private View.OnClickListener userClickListener = null;
    private View.OnClickListener replyClickListener = null;
    private RichTextImageListener imageClickListener = null;
    /**
     * Created lazily on the first bound post that has replies and then shared by every row; here
     * it only builds and binds reply views and is never used as a list adapter.
     */
    private SubPostAdapter subAdapter = null;
    private View.OnLongClickListener longClickListener = null;
    private View.OnClickListener manageClickListener = null;
    /**
     * Maximum rich-text image width, -1 until the first row is inflated in createItemView.
     */
    private int imageWidth = -1;

    /**
     * Skin index passed to SkinUtil; it is 0 everywhere in the shown code.
     */
    private int skinType = 0;

    public PbListAdapter(Context context) {
        this.context = context;
        initConfig();
    }

    private void initConfig() {
        // At a density of 2, 267 dp is 534 px, so the cap becomes 400; at density 1 it stays 267.
        columnWidth = Math.min(ImageUtils.dipToPx(context, 267f), 400);
        initImageLoader();

        skinType = 0;
    }

    private void initImageLoader() {
        imageLoader = new ImageLoader(context);
        // The decode size keeps a 1:1.62 aspect, so a 400 px column gives 400 by 648.
        imageLoader.setImageSize(columnWidth, (int) (columnWidth * 1.62f));
    }

    public void setThreadData(PbData data) {
        this.threadData = data;

        // Leaves hostId at its previous value when the thread or its author is missing.
        if (data.getThread() != null && data.getThread().getAuthor() != null)
            hostId = data.getThread().getAuthor().getId();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setUserClickListener(View.OnClickListener l) {
        userClickListener = l;
    }

    public void setReplyClickListener(View.OnClickListener l) {
        replyClickListener = l;
    }

    public void setLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setManageClickListener(View.OnClickListener l) {
        manageClickListener = l;
    }

    @Override
    public int getCount() {
        // Returns 0 until thread data with a post list is set, so the list stays empty before
        // that.
        return (threadData != null && threadData.getPostList() != null) ? threadData.getPostList().size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // Out-of-range positions and missing data yield null, which getView takes as a row to
        // leave unbound.
        return (threadData != null && threadData.getPostList() != null) && (pos >= 0 && pos < threadData.getPostList().size()) ? threadData.getPostList().get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public void setDisplayImage(boolean flag) {
        displayImage = flag;
    }

    public void setShowHeadImage(boolean flag) {
        showHeadImage = flag;
    }

    public boolean isDisplayImage() {
        return displayImage;
    }

    public boolean isShowHeadImage() {
        return showHeadImage;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = createItemView();
        } else {
            view = convertView;
        }

        // The holder was stored as the view's tag by createItemView, so convertView must be a row
        // inflated by this adapter.
        PostViewHolder holder = (PostViewHolder) view.getTag();
        PostData poData = (PostData) getItem(pos);

        // A null item skips binding and returns the view as it is.
        if (poData != null) {
            bindPostView(holder, poData, view);
        }
        return view;
    }

    /**
     * Inflates one post row, caches its child views in a PostViewHolder stored as the view tag,
     * and applies everything that does not depend on the post: listeners, avatar frame, image
     * limits, font size, avatar and image visibility, and colors. Because listeners and flags are
     * read here, later changes to them reach only rows inflated afterwards.
     */
    private View createItemView() {
        PostViewHolder holder = new PostViewHolder(this);
        View view = LayoutInflater.from(context).inflate(R.layout.new_pb_list_item, null);

        holder.headImage = (HeadImageView) view.findViewById(R.id.photo);
        holder.userName = (TextView) view.findViewById(R.id.user_name);
        holder.userLevel = (TextView) view.findViewById(R.id.user_rank);
        holder.replyButton = (Button) view.findViewById(R.id.reply);
        holder.manageButton = (Button) view.findViewById(R.id.manage_btn);
        holder.content = (TbRichTextView) view.findViewById(R.id.richText);
        holder.manageButton.setOnClickListener(manageClickListener);
        holder.floor = (TextView) view.findViewById(R.id.floor);
        holder.time = (TextView) view.findViewById(R.id.time);
        holder.headerLayout = (LinearLayout) view.findViewById(R.id.pb_post_header_layout);
        holder.footerLayout = (LinearLayout) view.findViewById(R.id.pb_post_footer_layout);

        holder.userName.setOnClickListener(userClickListener);

        holder.replyButton.setOnClickListener(replyClickListener);

        holder.headImage.setOnClickListener(userClickListener);

        Bitmap photoBg = BitmapUtil.getResBitmap(R.drawable.photo_bg);
        BitmapDrawable d = new BitmapDrawable(photoBg);
        holder.headImage.setBackgroundDrawable(d);

        holder.headerLayout.setOnLongClickListener(longClickListener);

        // The available width is measured only once, from the screen width minus the horizontal
        // padding of the row and of the content view.
        if (imageWidth < 0)
            imageWidth = ImageUtils.getScreenWidth(context) - view.getPaddingLeft() - view.getPaddingRight() - holder.content.getPaddingLeft() - holder.content.getPaddingRight();

        // Clamped to columnWidth on every inflation, after which it no longer changes: a 480 px
        // screen with 40 px of total padding gives 440, which becomes 400 when columnWidth is 400,
        // and the maximum height below is then 647.
        imageWidth = columnWidth > imageWidth ? imageWidth : columnWidth;

        holder.content.setMaxImageWidth(imageWidth);
        holder.content.setMaxImageHeight((int) (1.618f * imageWidth));
        holder.content.setTextSize(FontSettings.getContentTextSize());

        // Only hides avatars, so a view inflated while showHeadImage was true keeps its avatar if
        // the flag changes later.
        if (!showHeadImage)
            holder.headImage.setVisibility(View.GONE);

        holder.content.setDisplayImage(displayImage);

        holder.content.setOnImageClickListener(imageClickListener);

        SkinUtil.setNameTextColor(holder.userName, skinType);
        SkinUtil.setTimeTextColor(holder.time, skinType);
        holder.content.setTextColor(context.getResources().getColor(R.color.search_text_content));
        SkinUtil.setBackgroundResource(holder.replyButton, R.drawable.common_image_btn_selector);
        holder.replyButton.setTextColor(context.getResources().getColorStateList(R.color.common_image_btn_color));
        holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_discuss_dl_selector, 0, 0, 0);

        // The tag is set last, so getView can read the holder from any view this method returns.
        view.setTag(holder);

        return view;
    }

    /**
     * Fills a row from one post. It first resets every field a previous post may have changed,
     * then sets the floor badge, replies, author, avatar, content and manage button, and stores in
     * view tags the post, the row and the flags that the click listeners need.
     */
    private void bindPostView(PostViewHolder holder, PostData poData, View view) {
        if (holder == null || poData == null)
            return;

        // Resets recycled state: the avatar tag and user id, name, level, footer visibility, floor
        // text and icon, reply button visibility and the header and footer backgrounds go back to
        // their defaults before this post's values are applied.
        holder.headImage.setTag(null);
        holder.headImage.setUserId(null);
        holder.userName.setText(null);
        holder.userLevel.setText(null);
        holder.userLevel.setBackgroundResource(0);
        holder.footerLayout.setVisibility(View.VISIBLE);
        holder.floor.setText(null);
        holder.replyButton.setVisibility(View.VISIBLE);
        holder.floor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.headerLayout.setBackgroundResource(R.drawable.bg_list_top);
        holder.footerLayout.setBackgroundResource(R.drawable.bg_list_bottom);
        holder.content.setVideoImageId(R.drawable.pic_video);

        // The header keeps one SparseArray for its lifetime; each bind overwrites its
        // tag_clip_board entry with the current post for the long-click listener attached in
        // createItemView.
        SparseArray<Object> tag = (SparseArray<Object>) holder.headerLayout.getTag();

        if (tag == null) {
            tag = new SparseArray<Object>();
            holder.headerLayout.setTag(tag);
        }

        tag.put(R.id.tag_clip_board, poData);

        boolean isCollect;
        // A post counts as collected only when the thread is collected and its collected post id
        // equals this post's id; a null id never matches.
        String collectId = threadData.getCollectedPostId();
        if (threadData.isCollected() && collectId != null && collectId.equals(poData.getId()))
            isCollect = true;
        else
            isCollect = false;

        Resources res = context.getResources();

        holder.time.setText(DateFormatUtil.formatPostTime(new Date(poData.getTime())));

        // The first floor hides its reply button; other floors keep the VISIBLE state set during
        // the reset.
        if (poData.getFloor() == 1) {

            holder.replyButton.setVisibility(View.GONE);

        }

        // The host's posts get a host badge background and no floor number, since the text was
        // cleared above; other posts show the floor number followed by the floor string, with a
        // collect icon on the left when collected.
        if (hostId != null && hostId.equals(poData.getAuthor().getId())) {
            if (isCollect)
                holder.floor.setBackgroundResource(R.drawable.icon_floorhost_collect);
            else
                holder.floor.setBackgroundResource(R.drawable.icon_floorhost);
        } else {
            SkinUtil.setBackgroundResource(holder.floor, R.drawable.pb_list_floor_number);
            if (isCollect) {
                holder.floor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
            } else {
                holder.floor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.floor.setText(poData.getFloor() + res.getString(R.string.floor));
        }

        // The reply button carries the post and the whole row under tag_load_sub_data and
        // tag_load_sub_view, so replyClickListener can tell which row was tapped.
        SparseArray<Object> values = (SparseArray<Object>) holder.replyButton.getTag();

        if (values == null) {
            values = new SparseArray<Object>();
            holder.replyButton.setTag(values);
        }

        values.put(R.id.tag_load_sub_data, poData);
        values.put(R.id.tag_load_sub_view, view);

        // Without a positive reply count or a reply list the footer is hidden, and the header
        // takes the single-card background instead of the top piece.
        if (poData.getSubPostNum() <= 0 || poData.getSubPostList() == null) {

            holder.footerLayout.setVisibility(View.GONE);
            holder.headerLayout.setBackgroundResource(R.drawable.bg_list_all);

        } else {
            // Settings are copied into subAdapter only when it is created, so later changes to
            // showHeadImage, the thread identity or hostId do not reach it. isAuthorView is true
            // when the thread host is the signed-in account.
            if (subAdapter == null) {
                subAdapter = new SubPostAdapter(context, userClickListener);
                subAdapter.setManageClickListener(manageClickListener);
                String tid = hostId;
                boolean isAuthorView = (tid != null && tid.equals(TiebaApplication.getCurrentAccount()));
                subAdapter.setUserIdentity(threadData.getUserIdentity(), isAuthorView);
                subAdapter.setShowAvatar(showHeadImage);
            }

            // Reply views are rebuilt from scratch on every bind rather than recycled.
            holder.footerLayout.removeAllViews();

            final ArrayList<PostData> pds = poData.getSubPostList();

            if (pds != null)
                for (int i = 0; i < pds.size(); i++) {
                    // Each reply row gets the parent row's reply and long-click listeners. Its
                    // tag, the SparseArray made by createSubItemView that holds the
                    // SubPostViewHolder, also receives the parent post and row, plus the reply
                    // author's name and the reply itself when the reply has an author.
                    View v = subAdapter.createSubItemView();
                    v.setOnClickListener(replyClickListener);
                    v.setOnLongClickListener(longClickListener);
                    v.setClickable(true);

                    SparseArray<Object> subTag = (SparseArray<Object>) v.getTag();

                    if (subTag == null) {
                        subTag = new SparseArray<Object>();
                        v.setTag(subTag);
                    }

                    subTag.put(R.id.tag_load_sub_data, poData);
                    subTag.put(R.id.tag_load_sub_view, view);

                    if (pds.get(i) != null && pds.get(i).getAuthor() != null) {
                        subTag.put(R.id.tag_photo_username, pds.get(i).getAuthor().getName());

                        subTag.put(R.id.tag_clip_board, pds.get(i));
                    }

                    SubPostViewHolder subHolder = (SubPostViewHolder) subTag.get(R.id.tag_holder);

                    // The divider shows under every reply except the last: with 3 replies, indexes
                    // 0 and 1 get one and index 2 does not.
                    subAdapter.bindSubPostView(subHolder, pds.get(i), (pds.size() - i > 1));

                    holder.footerLayout.addView(v);
                }

            // Adds a load-more row when the post has more replies than were delivered, labeled
            // with the remainder, so 10 replies with 3 delivered shows 7. It reuses
            // replyClickListener and carries the same post and row tags as the reply button.
            if (pds != null && poData.getSubPostNum() > pds.size()) {
                View more = LayoutInflater.from(context).inflate(R.layout.new_sub_pb_list_more, null);
                holder.footerLayout.addView(more);

                setSubPbMoreText((TextView) more.findViewById(R.id.sub_pb_more_text), poData.getSubPostNum() - pds.size());

                ImageView image = (ImageView) more.findViewById(R.id.image);
                image.setBackgroundResource(R.drawable.icon_little_down);
                more.setOnClickListener(replyClickListener);

                SparseArray<Object> moreTags = (SparseArray<Object>) more.getTag();

                if (moreTags == null) {
                    moreTags = new SparseArray<Object>();
                    more.setTag(moreTags);
                }

                moreTags.put(R.id.tag_load_sub_data, poData);
                moreTags.put(R.id.tag_load_sub_view, view);
            }

        }

        // The portrait cache is checked before the avatar is set: a hit is applied at once, and a
        // miss shows the default picture.
        String photoUrl = poData.getAuthor().getPortrait();
        LoadedImage cachedPhoto = imageLoader.getCachedImage(photoUrl);

        if (poData.getAuthor() != null) {
            holder.userName.setText(poData.getAuthor().getName_show());

            int levelId = poData.getAuthor().getLevel_id();
            int isLike = poData.getAuthor().getIsLike();

            // The level badge appears only when both the level id and the like flag are nonzero;
            // otherwise the reset above leaves it empty.
            if (levelId != 0 && isLike != 0) {
                holder.userLevel.setText(String.valueOf(levelId));
                holder.userLevel.setBackgroundResource(BitmapUtil.getLevelBackground(levelId));
            }
        }

        holder.headImage.setUserId(poData.getAuthor().getId());
        holder.userName.setTag(poData.getAuthor().getId());

        // The avatar tag holds the portrait URL only on a cache miss; on a hit it stays null from
        // the reset.
        if (cachedPhoto != null) {
            cachedPhoto.setAsBackground(holder.headImage);
        } else {
            holder.headImage.setTag(photoUrl);
            Bitmap photo = BitmapUtil.getResBitmap(R.drawable.photo);
            BitmapDrawable d = new BitmapDrawable(photo);
            holder.headImage.setBackgroundDrawable(d);
        }

        holder.content.setText(poData.getContent());
        holder.content.refresh();

        boolean isManager = false;
        boolean isShowButton = false;
        boolean isSelf = false;

        // Decides the manage button. With a nonzero thread identity the button always shows; it
        // reads manage for posts by other accounts, and delete for the account's own posts or for
        // posts whose author id is null, "0" or empty. With identity 0 it shows delete only when
        // the signed-in account is the thread host or wrote this post, and isSelf is set only in
        // the second case.
        if (threadData.getUserIdentity() != 0) {
            String uid = poData.getAuthor().getId();
            isManager = uid == null || !uid.equals(TiebaApplication.getCurrentAccount());

            if (uid == null || uid.equals("0") || uid.length() == 0) {
                isShowButton = true;
                isManager = false;
            } else {
                isShowButton = true;
            }
        } else {
            String uid = hostId;
            if (uid != null && uid.equals(TiebaApplication.getCurrentAccount())) {
                isShowButton = true;
            } else {
                uid = poData.getAuthor().getId();
                if (uid != null && uid.equals(TiebaApplication.getCurrentAccount())) {
                    isSelf = true;
                    isShowButton = true;
                }
            }
        }

        SkinUtil.setBackgroundResource(holder.manageButton, R.drawable.common_image_btn_selector);
        holder.manageButton.setTextColor(context.getResources().getColorStateList(R.color.common_image_btn_color));

        if (isShowButton == true && isManager == true) {
            holder.manageButton.setVisibility(View.VISIBLE);
            holder.manageButton.setText(R.string.manage);
            holder.manageButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_manage_dl_selector, 0, 0, 0);
        } else if (isShowButton == true) {
            holder.manageButton.setVisibility(View.VISIBLE);
            holder.manageButton.setText(R.string.delete);
            holder.manageButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_delete_dl_selector, 0, 0, 0);
        } else {
            holder.manageButton.setVisibility(View.GONE);
        }

        // The delete type is 1 for any floor other than the first and 0 for floor 1; replies use 2
        // in SubPostAdapter.
        boolean isFloor = poData.getFloor() != 1;

        // The manage button's tag carries what manageClickListener needs: the viewer's identity
        // when the button is visible, the self flag, the delete type and the post id, and the
        // author's name only when managing. Hidden buttons get type 0 and an empty id.
        SparseArray<Object> manageValues = (SparseArray<Object>) holder.manageButton.getTag();

        if (manageValues == null) {
            manageValues = new SparseArray<Object>();
            holder.manageButton.setTag(manageValues);
        }

        if (holder.manageButton.getVisibility() == View.VISIBLE) {
            manageValues.put(R.id.tag_manage_user_identity, threadData.getUserIdentity());
        }

        if (isShowButton) {
            manageValues.put(R.id.tag_del_post_is_self, isSelf);
            manageValues.put(R.id.tag_del_post_type, isFloor ? 1 : 0);
            manageValues.put(R.id.tag_del_post_id, poData.getId());
        } else {
            manageValues.put(R.id.tag_del_post_is_self, isSelf);
            manageValues.put(R.id.tag_del_post_type, 0);
            manageValues.put(R.id.tag_del_post_id, "");
        }

        if (isManager) {
            manageValues.put(R.id.tag_forbid_user_name, poData.getAuthor().getName());
        } else {
            manageValues.put(R.id.tag_forbid_user_name, "");
        }

    }

    public void setImageClickListener(RichTextImageListener l) {
        imageClickListener = l;
    }

    /**
     * Replaces %d in the load-more string with the count and colors only the inserted digits. The
     * span starts at the index of %d in the template, which is the same in the result because
     * nothing before it changes: with %d at index 3 and a count of 12, indexes 3 and 4 are
     * colored. If the template has several %d, only the first one's position is colored.
     */
    public static void setSubPbMoreText(TextView title, int times) {

        String text = TiebaApplication.getApp().getString(R.string.sub_pb_load_more);
        String timeStr = String.valueOf(times);

        int start = text.indexOf("%d");
        String replaceStr = text.replace("%d", timeStr);
        SpannableString spanStr = new SpannableString(replaceStr);
        spanStr.setSpan(new ForegroundColorSpan(0xff3c85e0), start, start + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spanStr);

    }

}
