/*
 * Exercises the person screens under Robolectric: fans paging with load more, the no-data text of
 * empty lists, a user's posts and the liked-forum editor. Each test opens its activity through
 * open(), signing in first through standIn where it needs an account, then checks the activity's
 * fields, adapters and views.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.Config;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * setClass aims the caller's intent at cls and returns that same intent, so tests pass an
     * Intent holding only extras; setup() runs create, start and resume before standIn.settle() is
     * called.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        standIn.settle();
        return activity;
    }

    @Test
    public void fansListPagesWithLoadMoreAndClearsTheNewFansCount() throws Exception {
        standIn.signIn("alice", "alice123");
        TiebaApplication.getApp().setFansCount(5);
        PersonListActivity activity = open(PersonListActivity.class, new Intent().putExtra("follow", false));
        // The header reads 3 while the stored fans count was 5, so it takes its number from the
        // loaded list; opening the own fans list then set that count to 0.
        assertEquals("I have 3 fans", ((TextView) activity.headerView.findViewById(R.id.person_num)).getText().toString());
        assertEquals(0, TiebaApplication.getApp().getFansCount());
        // Row 2 has view type 1 and later shows "Load more", so the three rows are two fans plus
        // the load-more row.
        assertEquals(3, activity.adapter.getCount());
        assertEquals(1, activity.adapter.getItemViewType(2));

        // a failed load leaves "load more" to ask for the same page again
        String server = Config.SERVER_ADDRESS;
        // Nothing normally listens on port 1 of the loopback address, so the click's load fails;
        // the address is put back before the retry.
        Config.SERVER_ADDRESS = "http://127.0.0.1:1/";
        activity.adapter.getView(2, null, activity.listView).performClick();
        standIn.settle();
        View more = activity.adapter.getView(2, null, activity.listView);
        assertEquals("Load more", ((TextView) more.findViewById(R.id.page_text)).getText().toString());
        Config.SERVER_ADDRESS = server;

        more.performClick();
        standIn.settle();
        // Still 3 rows with the third fan at row 2: the load-more row gave way to that fan and,
        // with all 3 fans shown, none was added again.
        assertEquals(3, activity.adapter.getCount());
        assertEquals("dave", ((com.baidu.tieba_mini_danbabaoliao.data.UserData) activity.adapter.getItem(2)).getName());
    }

    @Test
    public void emptyListsShowTheirOwnNoDataText() throws Exception {
        standIn.signIn("dave", "dave123");
        PersonListActivity own = open(PersonListActivity.class, new Intent().putExtra("follow", false));
        View row = own.adapter.getView(0, null, own.listView);
        assertEquals("You have no fans yet", ((TextView) row.findViewById(R.id.at_list_nodata)).getText().toString());
        standIn.signIn("alice", "alice123");
        // Signed in as another account, the uid extra opens that user's list, whose empty text
        // differs from the own list's.
        PersonListActivity other = open(PersonListActivity.class, new Intent().putExtra("uid", "4").putExtra("follow", false));
        row = other.adapter.getView(0, null, other.listView);
        assertEquals("It has no fans yet", ((TextView) row.findViewById(R.id.at_list_nodata)).getText().toString());
    }

    @Test
    public void postsLoadTheNextPageWhenTheListReachesItsEnd() {
        AllPostActivity activity = open(AllPostActivity.class, new Intent().putExtra("user", "1"));
        // the first page's last row was shown, which asked for page 2
        assertEquals(4, activity.postModel.getPosts().size());
        assertEquals(2, activity.postModel.getCurrentPage());
        assertEquals(View.GONE, activity.noPostView.getVisibility());

        AllPostActivity empty = open(AllPostActivity.class, new Intent().putExtra("user", "4"));
        assertEquals(View.VISIBLE, empty.noPostView.getVisibility());
    }

    @Test
    public void deletingLikedForumsUnlikesThemAndHidesEditWhenNoneIsLeft() throws Exception {
        standIn.signIn("bob", "bob123");
        EditBarActivity activity = open(EditBarActivity.class, new Intent());
        assertEquals(1, activity.barAdapter.getCount());
        activity.editButton.performClick();
        View row = activity.barAdapter.getView(0, null, null);
        row.findViewById(R.id.delete).performClick();
        standIn.settle();
        assertEquals(0, activity.barAdapter.getCount());
        assertEquals(View.INVISIBLE, activity.editButton.getVisibility());
        JSONObject bikes = standIn.server.store.forums.getJSONObject(1);
        // Searching for the id with its quotes matches only the whole JSON string "2", not an id
        // that merely contains that digit.
        assertFalse(bikes.getJSONArray("likes").toString().contains("\"2\""));

        EditBarActivity other = open(EditBarActivity.class, new Intent().putExtra("view_user_id", "1"));
        assertEquals(3, other.barAdapter.getCount());
        // Another user's forums, chosen through view_user_id, keep the edit button hidden although
        // the list is not empty.
        assertEquals(View.INVISIBLE, other.editButton.getVisibility());
    }
}
