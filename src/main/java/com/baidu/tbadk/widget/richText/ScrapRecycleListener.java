/*
 * Clears the text of a rich text view found under a given id when a list row moves to the scrap
 * heap.
 */
package com.baidu.tbadk.widget.richText;

import android.view.View;
import android.widget.AbsListView;

class ScrapRecycleListener implements AbsListView.RecyclerListener {
    private int viewId = 0;

    public ScrapRecycleListener(int viewId) {
        this.viewId = viewId;
    }

    public void onMovedToScrapHeap(View view) {
        // Rows without that id, or where the id belongs to another view type, are left unchanged.
        View v = view.findViewById(viewId);
        if (v != null && v instanceof TbRichTextView) {
            ((TbRichTextView) v).setText(null);
        }
    }
}
