/*
 * Sends each child removed from the rich text view back to the matching pool, ImageView children
 * to the image pool and TextView children to the text pool, so later layouts can reuse them;
 * additions are ignored.
 */
package com.baidu.tbadk.widget.richText;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.log.Logger;

class ChildViewRecycler implements ViewGroup.OnHierarchyChangeListener {
    final TbRichTextView richTextView;

    ChildViewRecycler(TbRichTextView view) {
        richTextView = view;
    }

    public void onChildViewAdded(View parent, View child) {
    }

    /**
     * A pool that is null is skipped, so removing a child while that pool is unset only drops the
     * view and does not return it.
     */
    public void onChildViewRemoved(View parent, View child) {
        Logger.debug("pool return child");
        if (child instanceof ImageView && richTextView.imageViewPool != null) {
            richTextView.imageViewPool.returnObject((ImageView) child);
        }

        if (child instanceof TextView && richTextView.textViewPool != null) {
            richTextView.textViewPool.returnObject((TextView) child);
        }
    }
}
