/*
 * Object factory that makes and resets TextViews for a pool, creating PooledTextView instances for
 * the given context. The pool calls makeObject for new views, activateObject when handing one out,
 * passivateObject when taking one back and destroyObject when discarding it, and each call
 * forwards to a typed helper.
 */
package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.widget.TextView;

import com.baidu.adp.lib.log.Logger;
import com.baidu.adp.lib.pool.ObjectFactory;
import com.baidu.tbadk.widget.PooledTextView;

final class TextViewPoolFactory implements ObjectFactory {
    final Context context;

    TextViewPoolFactory(Context context) {
        this.context = context;
    }

    @Override
    public Object makeObject() {
        return createView();
    }

    @Override
    public void destroyObject(Object obj) {
        clearView((TextView) obj);
    }

    @Override
    public Object activateObject(Object obj) {
        return reuseView((TextView) obj);
    }

    @Override
    public Object passivateObject(Object obj) {
        return resetView((TextView) obj);
    }

    public TextView createView() {
        Logger.debug("pool make TextView");
        return new PooledTextView(context);
    }

    /**
     * Clears the text, tag and background of a discarded view so nothing set on it during use
     * stays attached.
     */
    public void clearView(TextView obj) {
        obj.setText(null);
        obj.setTag(null);
        obj.setBackgroundResource(0);
    }

    /**
     * Views are handed out as they are, since resetView already cleared them when they came back.
     */
    public TextView reuseView(TextView obj) {
        return obj;
    }

    /**
     * The tag is cleared here because ImageClickHandler reads tags as image sources, so a returned
     * view must not keep an old one.
     */
    public TextView resetView(TextView obj) {
        obj.setText(null);
        obj.setTag(null);
        obj.setBackgroundResource(0);
        return obj;
    }
}
