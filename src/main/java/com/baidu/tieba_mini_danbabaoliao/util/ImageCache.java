package com.baidu.tieba_mini_danbabaoliao.util;

import com.baidu.adp.widget.image.LoadedImage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The images last used, up to a number; the one used longest ago goes first.
 */
class ImageCache extends LinkedHashMap<String, LoadedImage> {
    private static final long serialVersionUID = 1L;

    final int maxSize;

    ImageCache(int maxSize) {
        // Access order makes each get move an entry to the newest end, so the least recently used
        // goes first.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, LoadedImage> eldest) {
        // The eldest entry is dropped once a put makes the count exceed maxSize, e.g. the 65th of
        // 64.
        return size() > maxSize;
    }
}
