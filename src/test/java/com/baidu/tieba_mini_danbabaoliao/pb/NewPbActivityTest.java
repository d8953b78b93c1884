/*
 * Tests the thread page NewPbActivity on threads "100" and "101", signed in as different accounts.
 * open starts the page and settles. row builds a list row fresh from the adapter, so the asserts
 * read what getView produces for the current data. press clicks a button on the latest AlertDialog
 * and settles the request it starts. The tests cover floor rendering, data without authors,
 * deleting a floor and replying to one, a manager's forbid, and bookmarks kept per account in the
 * local database and synced with the server.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;
import com.baidu.tieba_mini_danbabaoliao.data.PbData;
import com.baidu.tieba_mini_danbabaoliao.person.EditMarkActivity;
import com.baidu.tieba_mini_danbabaoliao.util.DatabaseService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewPbActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private NewPbActivity open(String threadId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPbActivity.class).putExtra("thread_id", threadId);
        NewPbActivity activity = Robolectric.buildActivity(NewPbActivity.class, intent).setup().get();
        standIn.settle();
        return activity;
    }

    private View row(NewPbActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // A null convertView makes the adapter build a new row instead of reusing an old one.
        return list.getAdapter().getView(position, null, list);
    }

    private void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Settling after the click lets the request the button started, and its UI update, finish
        // before the next assert.
        standIn.settle();
    }

    @Test
    public void floorsShowHostMarkFloorNumbersAndTheRestOfTheirSubPosts() throws Exception {
        standIn.signIn("dave", "dave123");
        NewPbActivity activity = open("100");
        View host = row(activity, 0);
        // Row 0 is the thread's first post: its floor label is empty and its reply and manage
        // buttons are hidden.
        assertEquals("", ((TextView) host.findViewById(R.id.floor)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.reply).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.manage_btn).getVisibility());
        View second = row(activity, 1);
        // Later rows show their floor number, here "2 floor", and offer a reply button.
        assertEquals("2 floor", ((TextView) second.findViewById(R.id.floor)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.reply).getVisibility());
        LinearLayout footer = (LinearLayout) second.findViewById(R.id.pb_post_footer_layout);
        // The footer holds three children, and the third is a "more" row counting the sub-posts
        // not shown, here "2 more replies".
        assertEquals(3, footer.getChildCount());
        assertEquals("2 more replies", ((TextView) footer.getChildAt(2).findViewById(R.id.sub_pb_more_text)).getText().toString());
    }

    @Test
    public void aThreadAndASubPostWithoutAuthorStillShow() throws Exception {
        standIn.signIn("dave", "dave123");
        NewPbActivity activity = open("100");
        PbData data = new PbData();
        // The data is built by hand: the thread has no author, and its one sub-post has no author
        // either.
        data.parseJson(new JSONObject("{\"thread\":{\"title\":\"Untold\"},\"post_list\":[{\"id\":\"1\",\"floor\":2,"
                + "\"author\":{\"id\":\"2\",\"name\":\"bob\"},\"content\":[],\"sub_post_num\":1,"
                + "\"sub_post_list\":[{\"id\":\"2\",\"content\":[{\"type\":0,\"text\":\"Anyone\"}]}]}]}"));
        activity.showThread(data, null);
        View row = row(activity, 0);
        // With no author to compare against, the manage button stays hidden, and the footer holds
        // a single child for the one sub-post.
        assertEquals(View.GONE, row.findViewById(R.id.manage_btn).getVisibility());
        LinearLayout footer = (LinearLayout) row.findViewById(R.id.pb_post_footer_layout);
        assertEquals(1, footer.getChildCount());
    }

    @Test
    public void theAuthorDeletesAFloorAndAReplyGoesToItsFloor() throws Exception {
        standIn.signIn("alice", "alice123");
        NewPbActivity activity = open("100");
        // As the thread's author, the neutral button in the manage dialog deletes the floor: the
        // list drops to 2 rows and post "1003" is gone from the server.
        row(activity, 2).findViewById(R.id.manage_btn).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, activity.getListView().getAdapter().getCount());
        assertNull(standIn.findPost("100", "1003"));

        row(activity, 1).findViewById(R.id.reply).performClick();
        // Confirming the reply dialog without typing text still raises the floor's sub-posts to 4
        // in the server store; a second reply with "Next week" raises them to 5.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, standIn.server.store.threads.getJSONObject(0).getJSONArray("posts").getJSONObject(1)
                .getJSONArray("subposts").length());
        row(activity, 1).findViewById(R.id.reply).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reply_content)).setText("Next week");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, standIn.server.store.threads.getJSONObject(0).getJSONArray("posts").getJSONObject(1)
                .getJSONArray("subposts").length());
    }

    @Test
    public void aManagerForbidsTheAuthorForTheCheckedDays() throws Exception {
        standIn.signIn("carol", "carol123");
        NewPbActivity activity = open("101");
        View row = row(activity, 1);
        // As a manager, the button on another user's floor reads "Manage" and opens the forbid
        // dialog.
        assertEquals("Manage", ((TextView) row.findViewById(R.id.manage_btn)).getText().toString());
        row.findViewById(R.id.manage_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Checking the three-day option and confirming stores a forbid of 3 days against user "1".
        dialog.findViewById(R.id.forbid_3).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, standIn.server.store.forbids.getJSONObject(0).getInt("days"));
        assertEquals("1", standIn.server.store.forbids.getJSONObject(0).getString("user"));
    }

    @Test
    public void bookmarksComeFromTheServerAreKeptLocallyAndAreDeleted() throws Exception {
        standIn.signIn("alice", "alice123");
        EditMarkActivity marks = Robolectric.buildActivity(EditMarkActivity.class).setup().get();
        // After settling, the marks screen has fetched the server's one bookmark into the local
        // database.
        standIn.settle();
        assertEquals(1, DatabaseService.getMarkList().size());

        NewPbActivity thread = open("100");
        // The mark button returns RESULT_OK with a MarkData for thread "100", and the local list
        // grows to 2.
        thread.findViewById(R.id.mark).performClick();
        standIn.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(thread).getResultCode());
        MarkData mark = (MarkData) shadowOf(thread).getResultIntent().getSerializableExtra("mark");
        assertEquals("100", mark.getThreadId());
        assertEquals(2, DatabaseService.getMarkList().size());

        // In edit mode, deleting the first row removes the mark both locally and on the server,
        // leaving 1 in each.
        marks.findViewById(R.id.edit).performClick();
        ListView list = (ListView) marks.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_mark).performClick();
        standIn.settle();
        assertEquals(1, DatabaseService.getMarkList().size());
        assertEquals(1, standIn.server.store.marks.length());

        // another account on the same device sees none of them
        standIn.signIn("bob", "bob123");
        // After a different account signs in, the local list is empty, so stored marks belong to
        // the account that saved them.
        assertEquals(0, DatabaseService.getMarkList().size());
    }
}
