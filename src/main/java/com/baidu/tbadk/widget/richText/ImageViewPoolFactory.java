/*
 * Builds the pool's image views and, when one is returned, strips it back to blank: no drawable,
 * background, tag or click listener. A borrowed view therefore carries nothing over from the rich
 * text it last showed.
 */
package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.adp.lib.pool.ObjectFactory;

/**
 * Makes and clears the image views of the pool.
 */
final class ImageViewPoolFactory implements ObjectFactory {
    final Context context;

    ImageViewPoolFactory(Context context) {
        this.context = context;
    }

    @Override
    public Object makeObject() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    @Override
    public void destroyObject(Object obj) {
        passivateObject(obj);
    }

    @Override
    public Object activateObject(Object obj) {
        return obj;
    }

    @Override
    public Object passivateObject(Object obj) {
        ImageView view = (ImageView) obj;
        view.setImageDrawable(null);
        // Resource 0 clears any background, such as the placeholder that addImage sets.
        view.setBackgroundResource(0);
        // Clearing the tag keeps a late image load from finding this reused view through its old
        // url.
        view.setTag(null);
        view.setOnClickListener(null);
        return view;
    }
}
