package com.baidu.tbadk.widget.richText;

/**
 * A link element: the text shown and the link it opens.
 */
public class RichTextLinkInfo {
    /**
     * TbRichText keeps one of these per link element, and null for every other element.
     */
    private final String text;
    private final String link;

    public RichTextLinkInfo(String text, String link) {
        this.text = text;
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
