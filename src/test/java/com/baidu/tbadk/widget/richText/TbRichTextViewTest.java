/*
 * Tests TbRichTextView under Robolectric by feeding it one JSON array that holds every segment
 * type. It checks the child views it builds, the emoticon image spans, and the way taps reach the
 * host activity. HostActivity records each open request as its kind and value, in order, so a
 * single list check covers every tap. An image tap goes to the image listener instead and is
 * recorded with its source and index.
 */
package com.baidu.tbadk.widget.richText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.lib.pool.ObjectPool;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TbRichTextViewTest {

    /**
     * The view's host is the activity itself. Only the open methods matter here; the list and pool
     * getters return 0 or null.
     */
    public static class HostActivity extends Activity implements RichTextHost {
        final ArrayList<String> opened = new ArrayList<String>();

        public void openLink(Context context, String link) { opened.add("link " + link); }
        public void openUser(Context context, String userId) { opened.add("user " + userId); }
        public void openVideo(Context context, String url) { opened.add("video " + url); }
        public void openPost(Context context, String postId) { opened.add("post " + postId); }
        public void openTopic(Context context, String topicName) { opened.add("topic " + topicName); }
        public int getCount() { return 0; }
        public ListView getListView() { return null; }
        public ObjectPool getImagePool() { return null; }
        public ObjectPool getTextPool() { return null; }
    }

    private static void clickSpan(TextView view, String at) {
        // The span is taken at the first character of the first match, so the string must occur in
        // the text and carry a clickable span there.
        Spanned text = (Spanned) view.getText();
        int index = text.toString().indexOf(at);
        text.getSpans(index, index + 1, ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void contentShowsTextEmoticonsLinksAndImagesAndTheirTapsReachTheHost() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        TbRichTextView view = new TbRichTextView(host);
        final ArrayList<String> clickedImages = new ArrayList<String>();
        view.setOnImageClickListener(new RichTextImageListener() {
            @Override
            public void onClick(View v, String src, int index) {
                clickedImages.add(src + "#" + index);
            }
        });
        // The segments are plain text, an @ mention with uid 1, two emoticons with codes smile and
        // nope, a video url, a titled link and an image with source and size.
        view.setText(new TbRichText(new JSONArray("[{\"type\":0,\"text\":\"hello \"},"
                + "{\"type\":1,\"text\":\"@alice\",\"uid\":\"1\"},"
                + "{\"type\":2,\"text\":\"smile\",\"c\":\"smile\"},"
                + "{\"type\":2,\"text\":\"nope\",\"c\":\"nope\"},"
                + "{\"type\":5,\"text\":\"http://v/1\"},"
                + "{\"type\":6,\"text\":\"site\",\"link\":\"http://x/\"},"
                + "{\"type\":3,\"src\":\"cat1.png\",\"bsize\":\"120,90\"}]")));

        // Text, mention, emoticons and video share the first TextView; the titled link gets its
        // own TextView and the image gets an ImageView.
        assertEquals(3, view.getChildCount());
        TextView text = (TextView) view.getChildAt(0);
        String shown = text.getText().toString();
        assertTrue(shown, shown.startsWith("hello @alice [smile] [nope]"));
        assertTrue(shown, shown.contains("http://v/1"));
        Spanned spanned = (Spanned) text.getText();
        int smile = shown.indexOf("[smile]");
        int nope = shown.indexOf("[nope]");
        assertEquals(1, spanned.getSpans(smile, smile + 1, ImageSpan.class).length);
        // Only the smile code is drawn as an image. The nope code stays visible as its bracketed
        // text with no image span.
        assertEquals(0, spanned.getSpans(nope, nope + 1, ImageSpan.class).length);

        clickSpan(text, "@alice");
        clickSpan(text, "http://v/1");
        TextView link = (TextView) view.getChildAt(1);
        assertEquals("site", link.getText().toString());
        link.performClick();
        ImageView image = (ImageView) view.getChildAt(2);
        image.performClick();
        // The order follows the taps: mention, video url, then link. The image tap goes to the
        // image listener, not the host.
        assertEquals("[user 1, video http://v/1, link http://x/]", host.opened.toString());
        // The image is the first in the content, so it is reported with index 0.
        assertEquals("[cat1.png#0]", clickedImages.toString());

        // A null text removes every child view built before.
        view.setText(null);
        assertEquals(0, view.getChildCount());
    }
}
