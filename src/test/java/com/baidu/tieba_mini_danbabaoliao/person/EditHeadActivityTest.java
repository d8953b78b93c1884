/*
 * Tests the head picture editor EditHeadActivity with a generated picture. makePicture writes a
 * 60x40 PNG to the cache directory and returns its file Uri. With the request extra, the activity
 * hands the picture to TiebaPrepareImageService; the test runs that service on its own thread by
 * reflection, then checks each edit by width, height and a corner pixel. Saving returns HEAD_FILE
 * as the result. Native graphics mode gives real pixel data, which the colour check needs.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.service.TiebaPrepareImageService;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditHeadActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** A 60x40 picture: red left half, blue right half. */
    private Uri makePicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                // Pixels with x below 30 are red and the rest blue, so a horizontal flip is
                // visible at pixel (0, 0).
                bitmap.setPixel(x, y, x < 30 ? Color.RED : Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedPictureIsPreparedTurnedFlippedAndSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditHeadActivity.class)
                .putExtra("request", 1200002).setData(makePicture());
        EditHeadActivity activity = Robolectric.buildActivity(EditHeadActivity.class, intent).setup().get();
        // Creating the activity starts the prepare service instead of loading the picture itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TiebaPrepareImageService.class.getName(), service.getComponent().getClassName());
        IntentService prepare = Robolectric.buildService(TiebaPrepareImageService.class, service).create().get();
        // onHandleIntent is protected and would normally run on the service's worker thread.
        // Invoking it by reflection prepares the picture here, before settle delivers it to the
        // activity.
        java.lang.reflect.Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(prepare, service);
        standIn.settle();
        assertNotNull(activity.headBitmap);
        // The prepared bitmap keeps the picture's 60 px width.
        assertEquals(60, activity.headBitmap.getWidth());

        // A right turn swaps the sides to 40 wide by 60 high.
        activity.findViewById(R.id.rotate_right).performClick();
        assertEquals(40, activity.headBitmap.getWidth());
        assertEquals(60, activity.headBitmap.getHeight());
        // A left turn brings back 60x40, and the left-right flip then puts the blue half at the
        // origin.
        activity.findViewById(R.id.rotate_left).performClick();
        activity.findViewById(R.id.rotate_left_right).performClick();
        // mirrored: the blue half is on the left now (the prepared file is a JPEG, so nearly blue)
        assertTrue(Color.blue(activity.headBitmap.getPixel(0, 0)) > 200 && Color.red(activity.headBitmap.getPixel(0, 0)) < 50);
        // An up-down flip keeps the width at 60.
        activity.findViewById(R.id.rotate_up_down).performClick();
        assertEquals(60, activity.headBitmap.getWidth());

        // Saving finishes with RESULT_OK, names HEAD_FILE in the result, and leaves a bitmap
        // readable from that file.
        activity.findViewById(R.id.show_button).performClick();
        standIn.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(EditHeadActivity.HEAD_FILE, shadowOf(activity).getResultIntent().getStringExtra(EditHeadActivity.fileNameExtra));
        assertNotNull(ImageUtil.readBitmap(null, EditHeadActivity.HEAD_FILE));
    }

    @Test
    public void deleteAndBackReturnTheirOwnResults() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditHeadActivity.class).setData(makePicture());
        EditHeadActivity activity = Robolectric.buildActivity(EditHeadActivity.class, intent).setup().get();
        standIn.settle();
        // Without the request extra, settle alone is enough for the bitmap to appear, still 40
        // high.
        assertEquals(40, activity.headBitmap.getHeight());
        // Delete sets a result intent whose action is deleteAction.
        activity.findViewById(R.id.delete).performClick();
        assertEquals(EditHeadActivity.deleteAction, shadowOf(activity).getResultIntent().getAction());

        // A fresh activity from the same intent is used; back leaves the result code at 0, the
        // value of RESULT_CANCELED.
        activity = Robolectric.buildActivity(EditHeadActivity.class, intent).setup().get();
        activity.findViewById(R.id.back).performClick();
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
