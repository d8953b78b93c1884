package com.baidu.tbadk.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView of the rich-text pool.
 */
public class PooledTextView extends TextView {

    /**
     * Only the code constructor exists, so this view cannot be inflated from layout XML.
     */
    public PooledTextView(Context context) {
        super(context);
    }
}
