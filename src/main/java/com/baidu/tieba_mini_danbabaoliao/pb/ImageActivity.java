/*
 * Shows a list of image urls in a swiping pager, starting at the index from the intent, with a
 * title of position and count. In broadcast mode it registers for the image thread's data
 * broadcast and unregisters on destroy. Otherwise it builds its own ImageModel from the thread id
 * and next id extras. The clamped pager index and the title both depend on the urls already set on
 * the pager, so setUrlData must come before setCurrentItem and updateTitle.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.model.ImageModel;
import com.baidu.tieba_mini_danbabaoliao.view.MultiImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片浏览: pages through the images of extra "url" from "index". In broadcast mode (extra
 * "broadcast") page changes are sent to the image thread, which sends back its images.
 */
public class ImageActivity extends BaseActivity {
    /** The image thread's answer to a page change: url, count, index, hasnext, nexttitle. */
    public static final String ACTION_IMAGE_DATA = "com.baidu.tieba_mini_danbabaoliao.broadcast.imagepb.data";

    View backButton = null;
    View saveButton = null;
    View titleBar = null;
    View savingProgress = null;
    int currentIndex = 0;
    MultiImageView multiImageView = null;
    SaveImageTask saveImageTask = null;
    boolean barAnimationDone = true;
    boolean hideBarOnAnimationEnd = false;
    Animation barAnimation = null;
    boolean hasNext = false;
    String nextTitle = null;
    ArrayList<String> imageUrls = null;
    /**
     * The thread's total image count from the intent; -1 or 0 means unknown, and the title then
     * falls back to the number of pages.
     */
    int imageCount = -1;
    /**
     * System.nanoTime of the last real page change, set by recordPageChange.
     */
    long lastPageSelectedTime = 0;
    HashMap<String, Boolean> draggedImages = new HashMap<String, Boolean>();
    boolean broadcastPageChange = false;
    ImageModel imageModel = null;

    /**
     * Set only in broadcast mode, which is how onDestroy knows to unregister it.
     */
    private ImageDataReceiver dataReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        imageUrls = getIntent().getStringArrayListExtra("url");
        currentIndex = getIntent().getIntExtra("index", 0);
        imageCount = getIntent().getIntExtra("count", -1);
        hasNext = getIntent().getBooleanExtra("hasnext", false);
        nextTitle = getIntent().getStringExtra("nexttitle");
        broadcastPageChange = getIntent().getBooleanExtra("broadcast", false);
        ImageActivityClickListener clickListener = new ImageActivityClickListener(this);
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(clickListener);
        savingProgress = findViewById(R.id.saving_progress);
        multiImageView = (MultiImageView) findViewById(R.id.multi_image);
        multiImageView.setItemClickListener(clickListener);
        multiImageView.setOnPageChangeListener(new ImagePageChangeListener(this));
        multiImageView.setPageStateListener(new ImagePagerStateListener(this));
        // Urls go in before setCurrentItem, since getPagerIndex clamps against the item count.
        multiImageView.setUrlData(imageUrls);
        multiImageView.setNextTitle(nextTitle);
        multiImageView.setHasNext(hasNext);
        multiImageView.setCurrentItem(getPagerIndex(), false);
        if (broadcastPageChange) {
            dataReceiver = new ImageDataReceiver(this);
            registerReceiver(dataReceiver, new IntentFilter(ACTION_IMAGE_DATA));
        } else {
            imageModel = new ImageModel(getIntent().getStringExtra("tid"), getIntent().getStringExtra("next_id"),
                    new MoreImagesCallback(this));
        }
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        if (dataReceiver != null) {
            unregisterReceiver(dataReceiver);
        }
        if (saveImageTask != null) {
            // A save still in progress is cancelled along with the page.
            saveImageTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * @return the current index within the pages
     */
    int getPagerIndex() {
        int count = multiImageView.getItemNum();
        // Clamps currentIndex to the pages: index 7 with 5 pages gives 4, a negative index gives
        // 0, and an empty pager gives 0.
        return count == 0 ? 0 : Math.max(0, Math.min(currentIndex, count - 1));
    }

    /**
     * Notes when the page changed, so a drag soon after it is not taken as a drag of the new
     * image.
     */
    void recordPageChange(int from, int to) {
        // Reselecting the same page keeps the old time.
        if (from != to) {
            lastPageSelectedTime = System.nanoTime();
        }
    }

    /**
     * Shows "i/n" as the title.
     */
    void updateTitle() {
        // For example, page index 2 with a count of 30 shows "3/30"; without a known count, the
        // number of loaded pages is used.
        int count = imageCount > 0 ? imageCount : multiImageView.getItemNum();
        ((TextView) findViewById(R.id.title_text)).setText((getPagerIndex() + 1) + "/" + count);
    }
}
