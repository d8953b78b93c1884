/*
 * Tests PersonInfoActivity and PersonChangeActivity against the local server. open builds any
 * activity from an optional intent and settles, and text reads a TextView by id. Logged out, or
 * given an empty "user_id", the page shows the sign-in panel, whose button starts LoginActivity.
 * Signed in, the user's own page shows the profile and counts, and an ACTION_COUNTS broadcast
 * updates the new-fans and mention badges. On another user's page the follow button toggles the
 * relation in the server store, and the edit screen shows the server's error until a save
 * succeeds.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.data.UserData;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        standIn.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsTheSignInPanel() {
        // A null intent lets Robolectric supply a default one, so the page has no "user_id" and
        // falls back to the current account, which is none here.
        PersonInfoActivity activity = open(PersonInfoActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_login_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.person_info_view).getVisibility());
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("com.baidu.tieba_mini_danbabaoliao.account.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // an empty user id is no user either
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("user_id", "");
        // An empty "user_id" is treated like no id at all, and the title shows the generic
        // "Profile".
        activity = open(PersonInfoActivity.class, intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_login_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.person_info_view).getVisibility());
        assertEquals("Profile", text(activity, R.id.titel_text));
    }

    @Test
    public void ownPageShowsTheUserAndCountsWithCappedBadges() throws Exception {
        standIn.signIn("alice", "alice123");
        PersonInfoActivity activity = open(PersonInfoActivity.class, null);
        assertEquals("alice", text(activity, R.id.name));
        assertEquals("Cats and tea.", text(activity, R.id.intro));
        assertEquals("3", text(activity, R.id.likes_num));
        assertEquals("2", text(activity, R.id.attention_num));
        assertEquals("3", text(activity, R.id.fans_num));

        // Counts above 99 show as "99+", so 150 becomes "99+", while 7 shows as is.
        activity.sendBroadcast(new Intent(PersonInfoActivity.ACTION_COUNTS).putExtra("fans", 150L).putExtra("at_me", 7L));
        standIn.settle();
        assertEquals("99+", text(activity, R.id.new_fans_count));
        assertEquals("7", text(activity, R.id.new_mention_count));
    }

    @Test
    public void followingAnotherUserChangesTheRelationBothWays() throws Exception {
        standIn.signIn("alice", "alice123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("user_id", "4");
        PersonInfoActivity activity = open(PersonInfoActivity.class, intent);
        // For another user, the title shows that user's name and the button offers "Follow".
        assertEquals("dave", text(activity, R.id.titel_text));
        assertEquals("Follow", text(activity, R.id.attention_text));

        // The first click follows: the toast says "Success", the label becomes "Cancel attention"
        // and the store records "1" following "4". The second click undoes all of this.
        activity.findViewById(R.id.attention).performClick();
        standIn.settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Cancel attention", text(activity, R.id.attention_text));
        assertTrue(standIn.server.store.follows("1", "4"));

        activity.findViewById(R.id.attention).performClick();
        standIn.settle();
        assertEquals("Follow", text(activity, R.id.attention_text));
        assertFalse(standIn.server.store.follows("1", "4"));
    }

    @Test
    public void profileEditSavesOnTheServerOrShowsItsError() throws Exception {
        standIn.signIn("bob", "bob123");
        UserData bob = new UserData();
        // The parsed user has sex 0, which the server rejects on save, so the server's message
        // appears and the screen stays open.
        bob.parseJson(new JSONObject("{\"id\":\"2\",\"name\":\"bob\",\"sex\":0,\"intro\":\"\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonChangeActivity.class).putExtra("data", bob);
        PersonChangeActivity activity = open(PersonChangeActivity.class, intent);

        activity.findViewById(R.id.save).performClick();
        standIn.settle();
        assertEquals("sex must be 1 or 2", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Picking the girl option and a new intro makes the save succeed: the result carries the
        // updated UserData, and the server stores sex 2.
        activity.findViewById(R.id.sex_girl).performClick();
        ((EditText) activity.findViewById(R.id.intro_edit)).setText("Maps");
        activity.findViewById(R.id.save).performClick();
        standIn.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Maps", ((UserData) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getIntro());
        assertEquals(2, standIn.server.store.findUser("2").getInt("sex"));
    }
}
