/*
 * Watches touches and key events as they pass through the frame and fires the listener for each
 * one that is lifted. It does not consume or redirect them.
 */
package com.baidu.tieba_mini_danbabaoliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports each lifted finger or key to its listener, before its children handle
 * it.
 */
public class ClickableLayout4Frame extends FrameLayout {
    private KeyUpListener listener = null;

    public ClickableLayout4Frame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkeyUpListener(KeyUpListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The frame calls this before its children see a touch, so lifts inside a child are
        // reported too.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onKeyUp();
        }
        // Returning the default keeps the children's own handling; a lift only notifies the
        // listener.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events pass through here on their way to the focused child, so one listener hears
        // both kinds of lift.
        if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onKeyUp();
        }
        return super.dispatchKeyEvent(event);
    }
}
