/*
 * Supplies rows to a list of users: one row per user, plus a trailing footer row that reads load
 * more, or shows progress while the next page loads. When the user list is present but empty, the
 * adapter instead shows a single placeholder row. Its message depends on isAttention and on
 * isMine. Callers set the items and the load-more and loading flags, call updateEmptyState, and
 * then call notifyDataSetChanged. getCount, getItemViewType and getView all read the empty flag,
 * so it must be updated before the list redraws. A portrait is drawn from the cache when it is
 * there; otherwise the photo is tagged with its URL so that TagImageCallback can find it later.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.UserData;
import com.baidu.tieba_mini_danbabaoliao.util.BitmapUtil;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;
import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;

import java.util.ArrayList;

public class PersonListAdapter extends BaseAdapter
{
    private ArrayList<UserData> items = null;
    private Context context = null;
    private ImageLoader imageLoader = null;
    /**
     * hasLoadMore adds one footer row after the users. loading switches that footer between its
     * loading text with a visible progress bar and its load more text.
     */
    private boolean hasLoadMore = false;
    private boolean loading = false;
    /**
     * Set only by updateEmptyState. It is true only when items is non-null and empty, so a null
     * list is not treated as empty.
     */
    boolean empty = false;
    /**
     * isAttention and isMine only choose which message the empty placeholder shows.
     */
    boolean isAttention = false;
    boolean isMine = true;
    private View.OnClickListener infoClickListener = null;
    private View.OnClickListener chatClickListener = null;
    private View.OnClickListener pageClickListener = null;
    /**
     * Collects every footer progress bar that getView inflates, so releaseProgressBars can hide
     * them all.
     */
    private ArrayList<ProgressBar> progressBars;

    public PersonListAdapter(Context context, boolean isAttention, boolean isMine,
        View.OnClickListener infoClickListener, View.OnClickListener chatClickListener,
        View.OnClickListener pageClickListener)
    {
        this.context = context;
        this.imageLoader = new ImageLoader(this.context);
        this.progressBars = new ArrayList<ProgressBar>();
        this.isAttention = isAttention;
        this.isMine = isMine;

        this.infoClickListener = infoClickListener;
        this.chatClickListener = chatClickListener;
        this.pageClickListener = pageClickListener;
    }

    /**
     * Hides every footer progress bar collected so far and then forgets them all. If hiding one
     * bar fails, the error is logged and the loop moves on to the next bar.
     */
    public void releaseProgressBars()
    {
        if (progressBars != null)
        {
            int index = 0;
            while (index < progressBars.size())
            {
                try
                {
                    progressBars.get(index).setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    LogUtil.error(getClass().getName(),
                        "releaseProgressBar", e.getMessage());
                }
                index++;
            }
            // getView adds a bar only when it inflates a new footer, so footers that are reused
            // after this point are no longer tracked.
            progressBars.clear();
        }
    }

    /**
     * Must be called after the item list changes; setItems and adding users leave the old flag in
     * place.
     */
    public void updateEmptyState()
    {
        empty = false;

        // Example: a list with 0 users gives empty = true, while a null list gives false, so a
        // null list shows only the footer when hasLoadMore is set.
        if ((items != null) && (items.size() == 0))
        {
            empty = true;
        }
    }

    public void setHasLoadMore(boolean hasLoadMore)
    {
        this.hasLoadMore = hasLoadMore;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public ImageLoader getImageLoader()
    {
        return imageLoader;
    }

    public void setItems(ArrayList<UserData> items)
    {
        // The caller's list object itself is kept, so users later added to that same list appear
        // after notifyDataSetChanged without another call.
        this.items = items;
    }

    public int getCount()
    {
        // Example: 20 users with hasLoadMore gives 21 rows, and the last one is the footer. In the
        // empty state the count is 1 whatever hasLoadMore says.
        int count = 0;
        if (empty)
        {
            count = 1;
        }
        else
        {
            if (items != null)
            {
                count = items.size();
            }

            if (hasLoadMore)
            {
                count++;
            }
        }
        return count;
    }

    public Object getItem(int position)
    {
        // Positions past the user list, such as the footer or the empty placeholder, return null.
        if ((items != null) && (position < items.size()))
        {
            return items.get(position);
        }
        return null;
    }

    public long getItemId(int position)
    {
        // The position serves as the id, and the footer gets -1.
        if ((items != null) && (position < items.size()))
        {
            return position;
        }
        return -1;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // When items is null, no view is built and convertView is returned unchanged.
        if (items != null)
        {
            View view = convertView;
            PersonListViewHolder holder = null;

            // A new view is inflated only when there is none to reuse. Since getViewTypeCount
            // reports 2 types, ListView offers only a recycled view of the same type, so the
            // holder fields match the layout.
            if (view == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                holder = new PersonListViewHolder(this);

                if (getItemViewType(position) == 0)
                {
                    // This layout holds both the user fields and the no-data text, so one type 0
                    // view serves both user rows and the empty placeholder.
                    view = inflater.inflate(R.layout.person_list_item, null);

                    holder.photo = ((ImageView) view.findViewById(R.id.photo));
                    holder.nameView = ((TextView) view.findViewById(R.id.name));
                    holder.infoLayout = ((LinearLayout) view.findViewById(R.id.info));
                    holder.infoLayout.setOnClickListener(infoClickListener);
                    holder.noDataView = ((TextView) view.findViewById(R.id.at_list_nodata));
                    holder.introView = ((TextView) view.findViewById(R.id.intro));
                    holder.chatButton = ((Button) view.findViewById(R.id.chat));
                    holder.chatButton.setOnClickListener(chatClickListener);
                    // These colours are set only at inflation, and nameView is overwritten with
                    // black for every row further down.
                    holder.nameView.setTextColor(0xFF262626);
                    holder.introView.setTextColor(0xFF979899);

                    SkinUtil.setBackgroundResource(holder.infoLayout, R.drawable.person_list_item_info_selector);
                    SkinUtil.setBackgroundResource(holder.chatButton, R.drawable.person_list_item_chat_selector);

                    holder.chatButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_att_chat, 0, 0, 0);
                }
                else
                {
                    view = inflater.inflate(R.layout.page_item, null);

                    holder.nameView = ((TextView) view.findViewById(R.id.page_text));
                    view.setOnClickListener(pageClickListener);
                    holder.progressBar = ((ProgressBar) view.findViewById(R.id.progress));
                    // Tracked so that releaseProgressBars can hide it later.
                    progressBars.add(holder.progressBar);
                }
                // The holder is stored as the view's tag, so a reused view brings its child
                // references along with it.
                view.setTag(holder);
            }
            else
            {
                holder = (PersonListViewHolder) view.getTag();
            }

            if (getItemViewType(position) == 0)
            {
                // In the empty state, position 0 is a type 0 row without a user, so the user
                // fields are hidden and only the message is shown.
                if (empty)
                {
                    holder.infoLayout.setVisibility(View.GONE);
                    holder.chatButton.setVisibility(View.GONE);
                    holder.noDataView.setVisibility(View.VISIBLE);

                    // isAttention picks between the attention and fan messages, and isMine picks
                    // between the version for the user's own list and the version for someone
                    // else's.
                    if (isAttention)
                    {
                        if (isMine)
                        {
                            holder.noDataView.setText(R.string.not_have_attention);
                        }
                        else
                        {
                            holder.noDataView.setText(R.string.no_attention_other);
                        }
                    }
                    else
                    {
                        if (isMine)
                        {
                            holder.noDataView.setText(R.string.not_have_fans);
                        }
                        else
                        {
                            holder.noDataView.setText(R.string.no_fan_other);
                        }
                    }
                }
                else
                {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.chatButton.setVisibility(View.VISIBLE);
                    // PersonItemClickListener and ChatClickListener read these position tags back
                    // as Integers.
                    holder.infoLayout.setTag(Integer.valueOf(position));
                    holder.noDataView.setVisibility(View.GONE);

                    String url = items.get(position).getPortrait();
                    LoadedImage loadedImage = imageLoader.getCachedImage(url);

                    // A cached portrait is drawn at once and the photo's tag is cleared, so a
                    // stale URL left on a reused view cannot match a later load. Otherwise the
                    // default photo is shown and the tag holds the URL, which TagImageCallback
                    // uses to find this view when the image arrives.
                    if (loadedImage != null)
                    {
                        holder.photo.setTag(null);
                        loadedImage.drawImageTo(holder.photo);
                    }
                    else
                    {
                        holder.photo.setTag(url);

                        Bitmap bitmap = BitmapUtil.getResBitmap(R.drawable.photo);
                        holder.photo.setImageBitmap(bitmap);
                    }

                    holder.nameView.setText(items.get(position).getName_show());
                    holder.introView.setText(items.get(position).getIntro());

                    holder.chatButton.setTag(Integer.valueOf(position));
                }
            }
            else
            {
                // The footer is the only row that is not type 0 here.
                if (loading)
                {
                    holder.nameView.setText(context.getString(R.string.loading));
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.nameView.setText(context.getString(R.string.load_more));
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

            // This applies to every row type, so it overrides the dark grey set at inflation.
            holder.nameView.setTextColor(Color.BLACK);

            // Footer holders never get a noDataView, hence the null check.
            if (holder.noDataView != null)
            {
                holder.noDataView.setTextColor(0xFFBEBEBE);
            }
            return view;
        }
        return convertView;
    }

    public int getItemViewType(int position)
    {
        // Type 1 is the footer: any position at or past the end of the user list when the list is
        // not empty, which covers every position when items is null. Example: with 20 users,
        // position 20 is type 1. In the empty state every position is type 0.
        if (!empty && ((items == null) || (position >= items.size())))
        {
            return 1;
        }
        return 0;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    public boolean isEnabled(int position)
    {
        // The empty placeholder row cannot be selected; in all other states the BaseAdapter
        // default applies.
        if (empty)
        {
            return false;
        }
        return super.isEnabled(position);
    }
}
