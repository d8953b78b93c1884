/*
 * Drives LoginActivity through its form against the local server. signIn fills the account and
 * password fields, clicks the button, then settles the rule's paused executor and main looper, so
 * the request and its result handling finish before the asserts run. A right password makes the
 * account current and finishes with RESULT_OK; a wrong one leaves no current account, keeps the
 * screen open and shows the server's message.
 */
package com.baidu.tieba_mini_danbabaoliao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private LoginActivity signIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        // Without settle the login task would stay queued in the paused executor, and none of its
        // effects would be visible yet.
        standIn.settle();
        return activity;
    }

    @Test
    public void rightPasswordMakesTheAccountCurrentAndReturnsOk() {
        LoginActivity activity = signIn("bob", "bob123");
        // The current account is compared with the id string "2" that the server returns for this
        // user.
        assertEquals("2", TiebaApplication.getCurrentAccount());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndSetsNothing() {
        LoginActivity activity = signIn("bob", "nope");
        assertNull(TiebaApplication.getCurrentAccount());
        assertFalse(activity.isFinishing());
        // The error label holds the server's message text unchanged.
        assertEquals("wrong account or password",
                ((TextView) activity.findViewById(R.id.login_error)).getText().toString());
    }
}
