package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A user's portrait; it knows whose it is, so a tap can open that user's profile.
 */
public class HeadImageView extends ImageView {
    /**
     * The id is null until setUserId is called, so a tap handler must allow for no user.
     */
    private String userId = null;

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
