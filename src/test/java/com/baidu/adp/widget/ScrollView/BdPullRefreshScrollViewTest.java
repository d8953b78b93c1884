/*
 * Tests BdPullRefreshScrollView under Robolectric with a scroll view child that fills it. It
 * covers pulls from the start and from the end, short pulls, the disabled mode, and a header built
 * from attributes. drag sends a down, a small first move, a long move and an up. settle then runs
 * the main looper repeatedly in real time, so the timer-driven margin animation finishes before
 * the assertions. The test shares the view's package and reads its headerLayout, footerLayout and
 * currentState fields directly. The pulls field counts calls to the pull listener.
 */
package com.baidu.adp.widget.ScrollView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BdPullRefreshScrollViewTest {

    private BdPullRefreshScrollView view;
    private int pulls = 0;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BdPullRefreshScrollView(activity);
        ScrollView content = new ScrollView(activity);
        TextView text = new TextView(activity);
        text.setText("profile");
        content.addView(text);
        // A height of 0 with weight 1 lets the content fill the space the header and footer leave.
        view.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        view.setOnPullDownListener(new OnPullListener() {
            @Override
            public void onPull() {
                pulls++;
            }
        });
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Drags from y 400 by the given distance and lets go. */
    private void drag(int distance) {
        // The first move of 20 pixels goes in the same direction as the drag. For example,
        // drag(160) moves from 400 to 420 and then to 580, and lets go at 580.
        int step = distance > 0 ? 20 : -20;
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, 400 + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, 400 + step + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 400 + step + distance, 0));
    }

    /** Lets the scroll animation's timer run to its end. */
    private void settle() throws InterruptedException {
        // A hundred rounds of 10 ms sleep followed by a looper idle give the animation about a
        // second of wall time. Idling alone would not move a timer that is based on real time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LinearLayout.LayoutParams params(LoadingLayout layout) {
        // The header and footer are typed as LoadingLayout and are cast to View to reach their
        // layout params, whose margins show how far each is in view.
        return (LinearLayout.LayoutParams) ((View) layout).getLayoutParams();
    }

    private String text(int id) {
        return ((TextView) ((View) view.headerLayout).findViewById(id)).getText().toString();
    }

    @Test
    public void pullFromStartPastTheHeaderRefreshesUntilComplete() throws Exception {
        int height = ((View) view.headerLayout).getMeasuredHeight();
        // Pulling two header heights plus 40 pixels goes past the refresh threshold. The listener
        // is expected to run once, with the header fully shown at margin 0.
        drag(2 * height + 40);
        settle();
        assertEquals(1, pulls);
        assertEquals(BdPullRefreshScrollView.State.REFRESHING, view.currentState);
        assertEquals("Refreshing…", text(R.id.head_layout_title));
        assertEquals(0, params(view.headerLayout).topMargin);

        view.onRefreshComplete();
        settle();
        assertEquals(BdPullRefreshScrollView.State.RESET, view.currentState);
        assertEquals(-height, params(view.headerLayout).topMargin);
        // Completing a refresh writes the refresh time into the header, checked here only as a
        // two-digit hours, minutes and seconds pattern.
        assertTrue(text(R.id.head_layout_refresh_time).matches("Refreshed:\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aLongPullOnAHeaderBuiltFromAttributesRefreshes() throws Exception {
        // the two-argument constructor is the one a layout file's inflater calls
        view.setCustomHeaderView(new HeaderLayout(view.getContext(), null));
        // The new header has to be measured again, because it has no height before it is laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // A pull of 4000 pixels reaches far past the screen; it must still end in a single
        // refresh.
        drag(4000);
        settle();
        assertEquals(1, pulls);
        assertEquals(BdPullRefreshScrollView.State.REFRESHING, view.currentState);
        assertEquals("Refreshing…", text(R.id.head_layout_title));
        assertEquals(0, params(view.headerLayout).topMargin);
    }

    @Test
    public void shortPullSpringsBackAndDisabledIgnoresPulls() throws Exception {
        int height = ((View) view.headerLayout).getMeasuredHeight();
        // A pull of exactly one header height is too short, so the header springs back to minus
        // its height and the listener is not called.
        drag(height);
        settle();
        assertEquals(0, pulls);
        assertEquals(BdPullRefreshScrollView.State.RESET, view.currentState);
        assertEquals(-height, params(view.headerLayout).topMargin);

        // Once disabled, even a pull long enough to refresh before leaves the count at 0 and the
        // header hidden.
        view.setMode(BdPullRefreshScrollView.Mode.DISABLED);
        drag(2 * height + 40);
        settle();
        assertEquals(0, pulls);
        assertEquals(-height, params(view.headerLayout).topMargin);
    }

    @Test
    public void pullFromEndShowsTheFooterAndCallsTheListener() throws Exception {
        // Mode BOTH allows pulls from the end, which the default mode does not exercise.
        view.setMode(BdPullRefreshScrollView.Mode.BOTH);
        int height = ((View) view.footerLayout).getMeasuredHeight();
        // A negative distance drags upward, pulling from the end. The footer is shown at bottom
        // margin 0, and the header stays hidden at minus its height.
        drag(-(2 * height + 40));
        settle();
        assertEquals(1, pulls);
        assertEquals(BdPullRefreshScrollView.State.REFRESHING, view.currentState);
        assertEquals(0, params(view.footerLayout).bottomMargin);
        assertEquals(-((View) view.headerLayout).getMeasuredHeight(), params(view.headerLayout).topMargin);

        view.onRefreshComplete();
        settle();
        // After completing, a second and much longer pull from the end calls the listener again
        // and shows the footer again.
        drag(-4000);
        settle();
        assertEquals(2, pulls);
        assertEquals(0, params(view.footerLayout).bottomMargin);
    }
}
