/*
 * Opens one link when a view is clicked, through the hosting context's openLink, passing the
 * link's string form.
 */
package com.baidu.tbadk.widget.richText;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final RichTextLinkInfo linkInfo;
    final TbRichTextView richTextView;

    LinkClickListener(TbRichTextView view, RichTextLinkInfo info) {
        richTextView = view;
        linkInfo = info;
    }

    public void onClick(View v) {
        // The click does nothing unless the view's context implements RichTextHost and the link is
        // not null.
        if ((richTextView.getContext() instanceof RichTextHost) && linkInfo.getLink() != null) {
            ((RichTextHost) richTextView.getContext()).openLink(richTextView.getContext(), linkInfo.getLink().toString());
        }
    }
}
