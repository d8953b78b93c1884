package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * The picture of an emoticon inside rich text.
 */
public class EmoticonDrawable extends BitmapDrawable {

    public EmoticonDrawable(Context context, int resId) {
        // The resource is decoded again each time. Passing the resources keeps the bitmap's
        // density.
        super(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
