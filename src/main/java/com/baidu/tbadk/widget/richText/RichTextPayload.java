/*
 * Reads an image element's source and size from its JSON. The size stays 0 by 0 unless bsize
 * splits into exactly two integers.
 */
package com.baidu.tbadk.widget.richText;

import org.json.JSONObject;

/**
 * An image element: its source and its size from "bsize" ("width,height").
 */
public class RichTextPayload {
    private final String src;
    private int width = 0;
    private int height = 0;

    public RichTextPayload(JSONObject json) {
        src = json.optString("src");
        String[] size = json.optString("bsize").split(",");
        // For "120, 80", trimming gives 120 by 80. "120" or a missing field, which optString turns
        // into "", splits into one part and keeps 0 by 0.
        if (size.length == 2) {
            try {
                width = Integer.parseInt(size[0].trim());
                height = Integer.parseInt(size[1].trim());
            } catch (NumberFormatException ex) {
                // Both are reset, so "120,x" does not leave a width of 120 with a height of 0.
                width = 0;
                height = 0;
            }
        }
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
