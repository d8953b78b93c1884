/*
 * Tests the image browser for thread "100" and the full-screen ImageActivity viewer. open starts
 * ImagePbActivity and settles its queued loads. The first test switches the shadowed connectivity
 * between a mobile EDGE link and Wi‑Fi: only the current image is cached on the slow link, more
 * are cached on Wi‑Fi, and reaching the last known image loads more. The second drives the reply
 * bar through an emoticon, a cancelled send and a real send. The third checks the viewer's
 * counter, saving to the album and the title bar's fade.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImagePbActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private ImagePbActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePbActivity.class).putExtra("thread_id", "100");
        ImagePbActivity activity = Robolectric.buildActivity(ImagePbActivity.class, intent).setup().get();
        standIn.settle();
        return activity;
    }

    @Test
    public void imagesLoadByPagesAndNeighboursOnlyOnAFastNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile with the EDGE subtype. The asserts below show that only the
        // current image is cached under it.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        ImagePbActivity activity = open();
        // The first load knows ten images, but only cat1.png is cached; cat2.png is not fetched on
        // this link.
        assertEquals(10, activity.imagePbModel.getImageCount());
        assertNotNull(activity.imageManager.getImageLoader().getCachedImage("cat1.png"));
        assertNull(activity.imageManager.getImageLoader().getCachedImage("cat2.png"));

        // The network switches to Wi‑Fi before moving, so the next loads follow the Wi‑Fi branch.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After moving to index 4 on Wi‑Fi, both cat4.png and cat6.png are cached, so more than
        // one image is fetched around the new position.
        activity.imageContainer.setCurrentItem(4, false);
        standIn.settle();
        assertNotNull(activity.imageManager.getImageLoader().getCachedImage("cat4.png"));
        assertNotNull(activity.imageManager.getImageLoader().getCachedImage("cat6.png"));

        // Index 9 is the last of the ten known images. Moving there raises the count from 10 to
        // 12, so the next load adds two images.
        activity.imageContainer.setCurrentItem(9, false);
        standIn.settle();
        assertEquals(12, activity.imagePbModel.getImageCount());
    }

    @Test
    public void replyTakesEmoticonsPostsAndCanBeCancelled() throws Exception {
        standIn.signIn("bob", "bob123");
        ImagePbActivity activity = open();
        activity.findViewById(R.id.reply).performClick();
        assertEquals(View.VISIBLE, activity.replyBar.getVisibility());
        activity.faceButton.performClick();
        // The face panel becomes visible only after a delay, so the main looper is advanced by 300
        // ms before checking it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.facePanel.getVisibility());
        GridView faces = (GridView) activity.facePanel;
        // Clicking the first grid item inserts its code "[smile]" into the reply text.
        faces.performItemClick(null, 0, 0);
        assertEquals("[smile]", activity.replyEdit.getText().toString());

        // The send blocks input behind a dialog. Cancelling that dialog clears sendTask, and the
        // thread keeps its 3 floors, so nothing was posted.
        activity.findViewById(R.id.send).performClick();
        assertTrue(activity.isInputBlocked());
        ShadowDialog.getLatestDialog().cancel();
        standIn.settle();
        assertNull(activity.sendTask);
        int floors = standIn.server.store.threads.getJSONObject(0).getJSONArray("posts").length();
        assertEquals(3, floors);

        // A second, uncancelled send posts the reply: the toast says "Success", the thread grows
        // to 4 floors and the reply bar hides.
        activity.findViewById(R.id.send).performClick();
        standIn.settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(4, standIn.server.store.threads.getJSONObject(0).getJSONArray("posts").length());
        assertEquals(View.GONE, activity.replyBar.getVisibility());
    }

    @Test
    public void theViewerShowsItsPositionSavesTheImageAndFadesItsBar() {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add("cat11.png");
        urls.add("cat12.png");
        // The viewer opens at index 1 of two URLs, so the title reads "2/2", the index plus one
        // over the count.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putStringArrayListExtra("url", urls).putExtra("index", 1);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        standIn.settle();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        // Saving writes the current image into a "forum" folder under the public Pictures
        // directory; the file keeps the base name cat12 with a .jpg ending.
        activity.saveButton.performClick();
        standIn.settle();
        assertEquals("Saved to the album", ShadowToast.getTextOfLatestToast());
        File album = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "forum");
        assertTrue(new File(album, "cat12.jpg").isFile());

        // Tapping the shown image sets hideBarOnAnimationEnd and starts barAnimation on the title
        // bar.
        activity.multiImageView.findViewWithTag("cat12.png").performClick();
        assertTrue(activity.hideBarOnAnimationEnd);
        assertEquals(activity.barAnimation, activity.titleBar.getAnimation());
    }
}
