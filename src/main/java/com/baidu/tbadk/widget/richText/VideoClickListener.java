package com.baidu.tbadk.widget.richText;

import android.view.View;

/**
 * Opens the video of a video image through the hosting activity.
 */
class VideoClickListener implements View.OnClickListener {
    final TbRichTextView richTextView;
    final String url;

    VideoClickListener(TbRichTextView view, String url) {
        richTextView = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // If the context is not a RichTextHost, the tap does nothing.
        if (richTextView.getContext() instanceof RichTextHost) {
            ((RichTextHost) richTextView.getContext()).openVideo(richTextView.getContext(), url);
        }
    }
}
