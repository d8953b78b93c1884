/*
 * Checks that the wake broadcast receiver acts on the intent's "type" extra: a web link opens a
 * view of its URL and is counted on the server, "pb" opens the thread page, and the other types
 * shown start nothing. The wake helper feeds each broadcast to the receiver, runs any service it
 * started on the test thread, then returns the next activity the application was asked to start.
 * StandInRule points the app at a local server, so the counted wake can be read back from the
 * server's store.
 */
package com.baidu.tieba.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.service.DealIntentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebNativeReceiverTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Sends the wake broadcast and runs the service it starts, as the device does. */
    private Intent wake(Intent broadcast) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver only starts DealIntentService, so the started-service queue must be drained
        // before any activity appears.
        new WebNativeReceiver().onReceive(app, broadcast);
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            // IntentService would normally pass the intent to its own worker thread. Calling the
            // protected onHandleIntent by reflection runs it here, so any activity it starts is
            // queued before getNextStartedActivity is read.
            DealIntentService deal = Robolectric.buildService(DealIntentService.class, service).create().get();
            java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(deal, service);
        }
        // This is null when neither the receiver nor the service started an activity, which the
        // last three assertions rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webOpensTheUrlAndCountsTheWakePbOpensTheThreadOthersNothing() throws Exception {
        Intent web = wake(new Intent().putExtra("type", "web").putExtra("url", "http://example.com/a"));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.com/a", web.getDataString());
        // The wake is recorded on the server outside this call, so the loop polls up to 100 times
        // at 20 ms, about two seconds. If nothing arrives, getJSONObject(0) throws and the test
        // fails.
        for (int i = 0; i < 100 && standIn.server.store.wakes.length() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("url", standIn.server.store.wakes.getJSONObject(0).getString("type"));

        Intent pb = wake(new Intent().putExtra("type", "pb").putExtra("id", "101"));
        assertEquals("com.baidu.tieba_mini_danbabaoliao.pb.NewPbActivity", pb.getComponent().getClassName());
        assertEquals("101", pb.getStringExtra("thread_id"));

        // A type of "frs", an unknown type and a missing type each end with no activity started.
        assertNull(wake(new Intent().putExtra("type", "frs").putExtra("fname", "cats")));
        assertNull(wake(new Intent().putExtra("type", "other")));
        assertNull(wake(new Intent()));
    }
}
