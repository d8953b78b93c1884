/*
 * Holds one piece of parsed rich text content, a type flag with its text data or payload, and
 * turns it into a CharSequence for display. parseJson reads a JSON item, maps its type number to a
 * flag and can rewrite the element into plain text. buildSpannable then dispatches on the flag to
 * a builder: plain text, emoticon image spans, clickable at and topic spans, and video or topic
 * text that puts an emoticon icon before a clickable span. Each EmoticonDrawable that is created
 * is added to the caller's list.
 */
package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.baidu.adp.lib.log.Logger;
import com.baidu.tbadk.emoticon.EmoticonInfo;
import com.baidu.tbadk.emoticon.EmoticonRegistry;

import java.util.ArrayList;

import org.json.JSONObject;

public class RichTextElement {
    /**
     * Flag values set by mapType: 1 text, 2 at, 4 emoticon, 8 payload, 16 topic, 32 video, 64, 128
     * topic text; 0 means unknown.
     */
    private int type = 0;
    private RichTextData data = null;
    private RichTextPayload payload = null;

    public RichTextElement() {
    }

    public int getType() {
        return type;
    }

    public void setContent(int type, RichTextData data, RichTextPayload payload) {
        this.type = type;
        this.data = data;
        this.payload = payload;
    }

    /**
     * A payload is returned only for type 8, even when another type was given a payload through
     * setContent.
     */
    public RichTextPayload getPayload() {
        return type == 8 ? payload : null;
    }

    public SpannableString buildTextSpan() {
        if (type == 1 && data != null) {
            return new SpannableString(data.getText());
        } else {
            return null;
        }
    }

    public CharSequence buildVideoText(Context context, ArrayList animList) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        if (type == 32 && data != null) {
            // Output is "视频：", then the icon if one was built, then the text as a clickable span
            // whose value is the text itself; any other type gives an empty builder, not null.
            result.append("视频：");
            CharSequence icon = buildVideoIcon(context, animList);
            if (icon != null) {
                result.append(icon);
            }
            SpannableString span = createClickableSpan(context, type, data.getText(), data.getText());
            if (span != null) {
                result.append(span);
            }

        }

        return result;
    }

    public CharSequence buildTopicText(Context context, ArrayList animList) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        if (type == 128 && data != null) {
            CharSequence icon = buildVideoIcon(context, animList);
            if (icon != null) {
                result.append(icon);
            }
            // Unlike buildVideoText there is no leading label, and the span uses the value as both
            // shown text and click value.
            SpannableString span = createClickableSpan(context, type, data.getValue(), data.getValue());
            if (span != null) {
                result.append(span);
            }

        }

        return result;
    }

    private CharSequence buildVideoIcon(Context context, ArrayList animList) {
        RichTextElement element = new RichTextElement();
        // The icon goes through the emoticon path under the name "video_icon"; if that name has no
        // registered resource the result is null and callers leave the icon out.
        element.setContent(4, new RichTextData("video_icon", " "), null);
        return element.buildSpannable(context, animList);
    }

    public String getVideoUrl() {
        return (type == 32 && data != null) ? data.getText() : null;
    }

    public SpannableString buildAtSpan(Context context) {
        if (type == 2 && data != null) {
            return createClickableSpan(context, type, data.getText(), data.getValue());
        } else {
            return null;
        }
    }

    public SpannableString buildTopicSpan(Context context) {
        if (type == 16 && data != null) {
            return createClickableSpan(context, type, data.getText(), data.getValue());
        } else {
            return null;
        }
    }

    private SpannableString buildEmoticonSpan(Context context, ArrayList animList) {
        SpannableString result = null;

        // Both text (the emoticon name) and value (the shown text) must be set, and the name must
        // map to a nonzero resource, or the result is null.
        if (type == 4 && data != null) {
            if (data.getText() != null && data.getValue() != null) {
                String name = data.getText();
                String text = data.getValue();
                int resId = EmoticonRegistry.getInstance().getResourceId(name);
                if (resId != 0) {
                    // One space follows the value so the image span covers only the value, e.g.
                    // value "[c]" gives "[c] " with the image over the first three characters.
                    result = new SpannableString(text + " ");
                    EmoticonDrawable emoticonDrawable = new EmoticonDrawable(context, resId);
                    if (animList != null) {
                        animList.add(emoticonDrawable);
                    }
                    EmoticonInfo emoticon = EmoticonRegistry.getInstance().getInfo(name);
                    if (emoticon != null) {
                        emoticonDrawable.setBounds(new Rect(0, 0, emoticon.getWidth(), emoticon.getHeight()));
                    } else {
                        // A name with no size info gets zero bounds, so its drawable takes up no
                        // room.
                        emoticonDrawable.setBounds(new Rect(0, 0, 0, 0));
                    }
                    ImageSpan emoticonSpan = new ImageSpan(emoticonDrawable, 0);
                    result.setSpan(emoticonSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return result;
    }

    private SpannableString createClickableSpan(Context context, int type, String text, String value) {
        SpannableString result = null;
        if (text != null) {
            // A space is added only when missing, e.g. "Alice" becomes "Alice " with the click
            // span over the five letters, while "Bob " stays as is and the span covers "Bob".
            if (!text.endsWith(" ")) {
                text += " ";
            }
            result = new SpannableString(text);
            // the trailing space stays outside the clickable range
            RichTextClickSpan span = new RichTextClickSpan(context, type, value);
            result.setSpan(span, 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Types 8 and 64 and unknown types have no case and give null, so callers must handle a null
     * result.
     */
    public CharSequence buildSpannable(Context context, ArrayList animList) {
        CharSequence result = null;

        switch (type) {
        case 1:
            result = buildTextSpan();
            break;
        case 4:
            result = buildEmoticonSpan(context, animList);
            break;
        case 2:
            result = buildAtSpan(context);
            break;
        case 16:
            result = buildTopicSpan(context);
            break;
        case 32:
            result = buildVideoText(context, animList);
            break;
        case 128:
            result = buildTopicText(context, animList);
            break;
        }

        return result;
    }

    public void parseJson(JSONObject json) {
        try {
            // The JSON type goes through mapType, so the JSON value 2 becomes flag 4 (emoticon)
            // and an unmapped value becomes 0.
            this.type = mapType(json.optInt("type", 0));
            if (type == 8) {
                payload = new RichTextPayload(json);
            } else if (type == 16) {
                // For topics, text comes from "text" and the value from "uid", the value later
                // given to the click span.
                data = new RichTextData(json.optString("text"), json.optString("uid"));
            } else {
                data = new RichTextData(json);
                if (type == 4) {
                    // The shown form of an emoticon is its "c" field in square brackets.
                    String text = "[" + json.optString("c") + "]";
                    // unknown emoticons fall back to plain text
                    if (EmoticonRegistry.getInstance().getResourceId(this.data.getText()) <= 0) {
                        // The element becomes plain text showing the bracketed form, so
                        // buildSpannable takes the text path instead of building an image span.
                        this.type = 1;
                        this.data.setText(text);
                    } else {
                        this.data.setValue(text);
                    }
                } else if (type == 128) {
                    // Topic text items from JSON become plain text that shows their value, so
                    // buildTopicText is reached only for elements set up through setContent.
                    this.type = 1;
                    data.setText(data.getValue());
                }
            }
            // Plain text needs no preparation; the null check covers payload elements, whose data
            // is not set here.
            if (type != 1) {
                if (this.data != null) {
                    this.data.prepare();
                }
            }
        } catch (Exception e) {
            // After a failure the element keeps whatever type and data had been set before the
            // exception.
            Logger.error(e.getMessage());
        }
    }

    // maps the type number from the JSON to the internal flag value
    private int mapType(int type) {
        // Unlisted inputs such as 7 stay 0, which no builder handles.
        int result = 0;
        switch (type) {
        case 0:
            result = 1;
            break;
        case 1:
            result = 2;
            break;
        case 2:
            result = 4;
            break;
        case 3:
            result = 8;
            break;
        case 4:
            result = 16;
            break;
        case 5:
            result = 32;
            break;
        case 6:
            result = 64;
            break;
        case 8:
            result = 128;
            break;
        }

        return result;
    }
}
