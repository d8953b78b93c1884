/*
 * Tests BdListView with a PullRefreshView as its pull header under Robolectric. It drives the list
 * with synthetic touch events and checks the header's prompt text and top padding. In setUp the
 * list is laid out at 480 by 800 so touches land on it. The refreshed and selected fields record
 * the callbacks, and null means a callback never ran. The pull tests show the threshold is three
 * header heights: a pull 30 pixels short springs back, and one 30 pixels past refreshes.
 */
package com.baidu.adp.widget.ListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.view.PullRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BdListViewTest {

    private BdListView listView;
    private PullRefreshView header;
    private Boolean refreshed = null;
    private Integer selected = null;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new BdListView(activity);
        header = new PullRefreshView(activity);
        // The listener stores needScroll, so a refresh started by the user's release shows up as
        // FALSE rather than null.
        header.setListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh(boolean needScroll) {
                refreshed = needScroll;
            }
        });
        listView.setPullRefresh(header);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        activity.setContentView(listView);
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    private void touch(int action, int y) {
        // Every event is sent at x 100 with a down time of 0; only the action and y change.
        listView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    private String title() {
        // The prompt is read from the header's title view, so these checks follow the text the
        // header shows at each stage.
        return ((TextView) header.getView().findViewById(R.id.head_layout_title)).getText().toString();
    }

    @Test
    public void shortPullHidesTheHeaderWithoutRefresh() {
        int height = header.getHeaderHeight();
        assertTrue(height > 0);
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 110);
        // With a header height of 60 this moves to y 250, that is 150 pixels below the touch down,
        // 30 short of the 180 pixel threshold.
        touch(MotionEvent.ACTION_MOVE, 100 + 3 * height - 30);
        assertEquals("Pull to refresh", title());
        // While dragging, the header is pulled partly into view, so its top padding rises above
        // its hidden value of minus its height.
        assertTrue(header.getView().getPaddingTop() > -height);
        touch(MotionEvent.ACTION_UP, 100 + 3 * height - 30);
        assertNull(refreshed);
        // Letting go below the threshold hides the header again without calling the listener.
        assertEquals(-height, header.getView().getPaddingTop());
    }

    @Test
    public void pullPastThreeHeightsRefreshesUntilCompleted() {
        int height = header.getHeaderHeight();
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 110);
        touch(MotionEvent.ACTION_MOVE, 100 + 3 * height + 30);
        assertEquals("Release to refresh", title());
        touch(MotionEvent.ACTION_UP, 100 + 3 * height + 30);
        // FALSE, not TRUE, shows that a refresh started by a release does not ask the list to
        // scroll.
        assertEquals(Boolean.FALSE, refreshed);
        assertEquals("Refreshing…", title());
        assertEquals(0, header.getView().getPaddingTop());
        // Until this call the header stays fully shown at padding 0; completing hides it and
        // restores the pull prompt.
        listView.completePullRefresh();
        assertEquals(-height, header.getView().getPaddingTop());
        assertEquals("Pull to refresh", title());
    }

    @Test
    public void selectionIsReportedWithoutTheHeaderRow() {
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        AdapterView.OnItemSelectedListener forwarder = listView.getOnItemSelectedListener();
        // The list's own selection listener is a forwarder that hides the header row. Position 0
        // is the header and is not passed on, and later positions are passed on less one, so 3
        // arrives as 2.
        forwarder.onItemSelected(listView, null, 0, 0);
        assertNull(selected);
        forwarder.onItemSelected(listView, null, 3, 3);
        assertEquals(Integer.valueOf(2), selected);
    }
}
