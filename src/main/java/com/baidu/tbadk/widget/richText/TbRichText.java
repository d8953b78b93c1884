package com.baidu.tbadk.widget.richText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Rich content: the elements of a JSON array, in order; link elements keep their link info.
 */
public class TbRichText {
    private final ArrayList<RichTextElement> elements = new ArrayList<RichTextElement>();
    private final ArrayList<RichTextLinkInfo> links = new ArrayList<RichTextLinkInfo>();
    private final StringBuilder text = new StringBuilder();

    public TbRichText(JSONArray content) {
        // A null array gives empty content.
        for (int i = 0; content != null && i < content.length(); i++) {
            JSONObject json = content.optJSONObject(i);
            // Entries that are not objects are skipped and appear in neither list.
            if (json == null) {
                continue;
            }
            // The text of every element, whatever its type, is joined with no separator.
            text.append(json.optString("text"));
            RichTextElement element = new RichTextElement();
            element.parseJson(json);
            elements.add(element);
            // One entry per element, null for non-links, so links stays index-aligned with
            // elements for getLinkInfo.
            links.add(element.getType() == 64 ? new RichTextLinkInfo(json.optString("text"), json.optString("link")) : null);
        }
    }

    /**
     * @return the plain text of the elements, as it is copied
     */
    public String getText() {
        return text.toString();
    }

    public ArrayList<RichTextElement> getElements() {
        return elements;
    }

    /**
     * @return the link info of the element at index, null when it is no link
     */
    public RichTextLinkInfo getLinkInfo(int index) {
        // Throws for an index outside the elements.
        return links.get(index);
    }
}
