package com.baidu.tbadk.widget.richText;

import org.json.JSONObject;

/**
 * Text and value of one rich-text element: the value is the user id of an @name, the url of a
 * link or video, the description of an emoticon, or the text itself.
 */
public class RichTextData {
    private String text;
    private String value;

    public RichTextData(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public RichTextData(JSONObject json) {
        // The value falls back from link to uid to text. An element with neither link nor uid uses
        // its own text as its value.
        this(json.optString("text"), json.optString("link", json.optString("uid", json.optString("text"))));
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * An element without text shows its value.
     */
    public void prepare() {
        // Null or empty text takes the value, which may itself be null.
        if (text == null || text.length() == 0) {
            text = value;
        }
    }
}
