package com.baidu.tieba_mini_danbabaoliao.data;

/**
 * Text sizes of post content, in sp.
 */
public class FontSettings {

    public static float getContentTextSize() {
        // Post content is 2 sp larger than sub content: 16 against 14.
        return 16f;
    }

    public static float getSubContentTextSize() {
        return 14f;
    }
}
