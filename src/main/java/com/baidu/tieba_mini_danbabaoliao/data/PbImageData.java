package com.baidu.tieba_mini_danbabaoliao.data;

/**
 * An image of an image thread.
 */
public class PbImageData {
    private final String url;

    /**
     * Immutable: the url is fixed at creation.
     */
    public PbImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
