package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The head image being edited.
 */
public class EditHeadImageView extends ImageView {

    public EditHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets go of the bitmap shown, before it is recycled.
     */
    public void release() {
        // Clearing the drawable drops the view's hold on the bitmap, so it is not drawn after
        // being recycled.
        setImageDrawable(null);
    }
}
