package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout that tells when the soft keyboard opens or closes, seen as the layout getting
 * shorter or taller.
 */
public class KeyboardEventLayout extends FrameLayout {
    private KeyboardStateListener listener = null;

    public KeyboardEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyStateChangedListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, which is not a keyboard change. Any height change
        // reports, including rotation.
        if (listener != null && oldh > 0 && h != oldh) {
            listener.onKeyboardStateChanged(h < oldh ? 0 : 1);
        }
    }
}
