package com.baidu.tbadk.emoticon;

/**
 * An emoticon's drawable and the size it is shown at, in pixels.
 */
public class EmoticonInfo {
    private final int resourceId;
    private final int width;
    private final int height;

    /**
     * Package-private, so entries are made inside this package, as the registry's table is.
     */
    EmoticonInfo(int resourceId, int width, int height) {
        this.resourceId = resourceId;
        this.width = width;
        this.height = height;
    }

    /**
     * Package-private; outside the package, code asks the registry for the id by name.
     */
    int getResourceId() {
        return resourceId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
