package com.baidu.adp.base;

import android.content.Context;

/**
 * Base of the view holders that build a screen's views.
 */
public class BaseView {

    /**
     * Set once at construction; subclasses build their views with it.
     */
    protected Context context;

    public BaseView(Context context) {
        this.context = context;
    }
}
