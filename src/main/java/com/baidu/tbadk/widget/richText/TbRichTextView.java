/*
 * Turns a TbRichText into child views. Consecutive text-like elements are merged into one
 * spannable shown in a single pooled text view. Images, links and, when enabled, video icons break
 * that run and get their own pooled views. The pools come from the hosting activity when it is a
 * RichTextHost and are made here otherwise. The setters only store values, which take effect at
 * the next setText or refresh. Images are drawn from the cache at once or loaded later, and the
 * loader finds the view again by its url tag.
 */
package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.TaggedImageDrawer;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;

import java.util.ArrayList;

/**
 * Shows rich content: runs of text, @names, emoticons, videos and topics as one text view each,
 * links as their own text views and images as image views, taken from pools.
 */
public class TbRichTextView extends LinearLayout {
    ObjectPool imageViewPool = null;
    ObjectPool textViewPool = null;
    RichTextImageListener onImageClickListener = null;

    private TbRichText content = null;
    private int textColor = 0xff000000;
    /**
     * 0 keeps each text view's own size; only values above 0 are applied in obtainTextView.
     */
    private float textSize = 0;
    /**
     * For both limits, 0 means no limit (see addImage).
     */
    private int maxImageWidth = 0;
    private int maxImageHeight = 0;
    private boolean displayImage = true;
    /**
     * While this is 0, video elements add only their spannable and never an icon.
     */
    private int videoImageId = 0;
    private ImageLoader imageLoader = null;

    public TbRichTextView(Context context) {
        this(context, null);
    }

    public TbRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Taking the pools from the host lets all rich texts of one screen share views; a host
        // that returns null gets its own pool here.
        if (context instanceof RichTextHost) {
            imageViewPool = ((RichTextHost) context).getImagePool();
            textViewPool = ((RichTextHost) context).getTextPool();
        }
        if (textViewPool == null) {
            textViewPool = createTextPool(context);
        }
        if (imageViewPool == null) {
            imageViewPool = createImagePool(context);
        }
        setOnHierarchyChangeListener(new ChildViewRecycler(this));
    }

    /**
     * @return a pool of text views for the rich texts of one screen
     */
    public static ObjectPool createTextPool(Context context) {
        return new ObjectPool(new TextViewPoolFactory(context), 10);
    }

    /**
     * @return a pool of image views for the rich texts of one screen
     */
    public static ObjectPool createImagePool(Context context) {
        return new ObjectPool(new ImageViewPoolFactory(context), 10);
    }

    public void setText(TbRichText content) {
        this.content = content;
        // Only when the view has an id and the host has a list is a ScrapRecycleListener, keyed by
        // that id, set on the list. It replaces any recycler listener the list already had.
        if (getContext() instanceof RichTextHost && getId() != NO_ID) {
            ListView list = ((RichTextHost) getContext()).getListView();
            if (list != null) {
                list.setRecyclerListener(new ScrapRecycleListener(getId()));
            }
        }
        refresh();
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setMaxImageWidth(int width) {
        maxImageWidth = width;
    }

    public void setMaxImageHeight(int height) {
        maxImageHeight = height;
    }

    public void setDisplayImage(boolean display) {
        displayImage = display;
    }

    public void setOnImageClickListener(RichTextImageListener listener) {
        onImageClickListener = listener;
    }

    /**
     * @param id drawable shown for a video element while images are shown
     */
    public void setVideoImageId(int id) {
        videoImageId = id;
    }

    /**
     * Lays the content out again.
     */
    public void refresh() {
        // Each refresh rebuilds all children from scratch; with null content the view stays empty.
        removeAllViews();
        if (content == null) {
            return;
        }
        ArrayList<RichTextElement> elements = content.getElements();
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            RichTextElement element = elements.get(i);
            // Breaking elements flush the text gathered so far, which keeps element order: text,
            // image, text gives a text view, an image view, then a second text view.
            if (element.getType() == 8 || element.getType() == 64
                    || (element.getType() == 32 && displayImage && videoImageId != 0)) {
                addText(text);
                text = new SpannableStringBuilder();
            }
            if (element.getType() == 8) {
                if (displayImage && element.getPayload() != null) {
                    addImage(element.getPayload());
                }
            } else if (element.getType() == 64) {
                // Index i matches because TbRichText stores one link entry, or null, per element.
                RichTextLinkInfo link = content.getLinkInfo(i);
                TextView linkView = obtainTextView();
                linkView.setText(link.getText());
                // This fixed colour overrides the textColor set in obtainTextView.
                linkView.setTextColor(0xff2b5aa0);
                linkView.setOnClickListener(new LinkClickListener(this, link));
                addView(linkView);
            } else {
                // The video icon is added before its spannable, since the run was flushed just
                // above.
                if (element.getType() == 32 && displayImage && videoImageId != 0) {
                    addVideoImage(element.getVideoUrl());
                }
                CharSequence span = element.buildSpannable(getContext(), null);
                if (span != null) {
                    text.append(span);
                }
            }
        }
        addText(text);
    }

    private TextView obtainTextView() {
        TextView view = (TextView) textViewPool.borrowObject();
        view.setTextColor(textColor);
        if (textSize > 0) {
            view.setTextSize(textSize);
        }
        // A pooled view may still hold a listener or clickable state from a link, so both are
        // reset.
        view.setOnClickListener(null);
        view.setClickable(false);
        return view;
    }

    private void addText(SpannableStringBuilder text) {
        // Empty runs, such as two breaking elements in a row, add no view.
        if (text.length() == 0) {
            return;
        }
        TextView view = obtainTextView();
        view.setText(text);
        // LinkMovementMethod lets the click spans inside the text receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        addView(view);
    }

    private void addImage(RichTextPayload payload) {
        ImageView view = (ImageView) imageViewPool.borrowObject();
        // WRAP_CONTENT is negative, so an element without a size is never scaled by the checks
        // below.
        int width = payload.getWidth() > 0 ? payload.getWidth() : LayoutParams.WRAP_CONTENT;
        int height = payload.getHeight() > 0 ? payload.getHeight() : LayoutParams.WRAP_CONTENT;
        // Scaling keeps the aspect ratio with integer division. For example, 800x600 with a
        // maximum width of 400 becomes 400x300, and a maximum height of 200 then gives 266x200.
        if (maxImageWidth > 0 && width > maxImageWidth) {
            height = height * maxImageWidth / width;
            width = maxImageWidth;
        }
        if (maxImageHeight > 0 && height > maxImageHeight) {
            width = width * maxImageHeight / height;
            height = maxImageHeight;
        }
        // the placeholder stays where the image cannot be loaded
        view.setBackgroundResource(R.drawable.photo_bg);
        // TaggedImageDrawer finds the view by this url tag when an uncached load ends.
        view.setTag(payload.getSrc());
        view.setOnClickListener(new ImageClickHandler(this));
        addView(view, new LayoutParams(width, height));
        // The loader is made at the first image and reused on later refreshes.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getContext());
        }
        // A cached image is drawn synchronously; otherwise the placeholder shows until the load
        // completes.
        LoadedImage image = imageLoader.getCachedImage(payload.getSrc());
        if (image != null) {
            image.drawImageTo(view);
        } else {
            imageLoader.loadImage(payload.getSrc(), new TaggedImageDrawer(this));
        }
    }

    private void addVideoImage(String url) {
        ImageView view = (ImageView) imageViewPool.borrowObject();
        // The icon is added with the layout's default params, without the size limits that images
        // get.
        view.setImageResource(videoImageId);
        view.setOnClickListener(new VideoClickListener(this, url));
        addView(view);
    }
}
