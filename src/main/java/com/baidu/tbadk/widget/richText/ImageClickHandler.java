/*
 * Handles clicks on image children of the rich text view by passing the clicked view, its String
 * tag as the source and its position among image children to the view's image click listener.
 */
package com.baidu.tbadk.widget.richText;

import android.view.View;
import android.widget.ImageView;

class ImageClickHandler implements View.OnClickListener {
    final TbRichTextView richTextView;

    ImageClickHandler(TbRichTextView view) {
        richTextView = view;
    }

    public void onClick(View v) {
        String src = null;
        if (richTextView.onImageClickListener != null && (v instanceof ImageView)) {
            if (v.getTag() != null && (v.getTag() instanceof String)) {
                src = (String) v.getTag();
            }
            // position of the clicked view among the image children
            int index = -1;
            // The count takes in every ImageView up to and including the clicked one, so with
            // children [Text, Image, Text, Image(clicked)] the index is 1; a view that is not a
            // child leaves the index at the image count minus one.
            for (int i = 0, j = richTextView.getChildCount(); i < j; i++) {
                if (richTextView.getChildAt(i) instanceof ImageView) {
                    index++;
                }
                if (v == richTextView.getChildAt(i)) {
                    break;
                }
            }
            // Nothing is reported when no listener is set or the view is not an ImageView, and the
            // source is null when the tag is missing or not a String.
            richTextView.onImageClickListener.onClick(v, src, index);
        }
    }
}
