package com.baidu.tieba_mini_danbabaoliao.data;

/**
 * An image of an image thread.
 */
public class PbImageData {
    private final String id;
    private final String url;

    public PbImageData(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
