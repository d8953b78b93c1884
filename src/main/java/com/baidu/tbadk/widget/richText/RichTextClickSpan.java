/*
 * Makes part of rich text tappable. A tap passes the stored value to the activity when that
 * activity is a RichTextHost and does nothing otherwise; the element type code picks which open
 * method receives the value.
 */
package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable part of rich text; the hosting activity opens what it points at.
 */
public class RichTextClickSpan extends ClickableSpan {
    private final Context context;
    private final int type;
    private final String value;

    public RichTextClickSpan(Context context, int type, String value) {
        this.context = context;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onClick(View widget) {
        if (!(context instanceof RichTextHost)) {
            return;
        }
        RichTextHost host = (RichTextHost) context;
        // Types 2 and 16 open a user, 32 a video and 128 a topic; every other code, unknown ones
        // included, is opened as a link.
        switch (type) {
        case 2:
        case 16:
            host.openUser(context, value);
            break;
        case 32:
            host.openVideo(context, value);
            break;
        case 128:
            host.openTopic(context, value);
            break;
        default:
            host.openLink(context, value);
            break;
        }
    }
}
