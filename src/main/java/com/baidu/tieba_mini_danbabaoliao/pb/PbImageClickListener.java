package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;

import com.baidu.tbadk.widget.richText.RichTextImageListener;

/**
 * A tapped image of a post opens the viewer at it.
 */
class PbImageClickListener implements RichTextImageListener {
    final NewPbActivity activity;

    PbImageClickListener(NewPbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, String src, int index) {
        // Only src is used; openImages finds its place among all the thread's images.
        activity.openImages(src);
    }
}
