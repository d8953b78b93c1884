/*
 * Receives an image click with the view, its String source or null, and its index among image
 * children.
 */
package com.baidu.tbadk.widget.richText;

import android.view.View;

public interface RichTextImageListener {
    void onClick(View v, String src, int index);
}
