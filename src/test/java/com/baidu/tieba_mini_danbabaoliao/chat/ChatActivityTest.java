/*
 * Exercises ChatActivity against the local server. open starts the chat with friend id "2" and
 * settles, so the first fetch of messages is already shown. texts joins each message's text with a
 * trailing '|' so the whole conversation can be compared as one string. The tests cover the
 * sign-in redirect when logged out, sending (an empty send stores nothing, a real one shows once
 * and clears the input), and new messages arriving both by the timed poll and by a pull refresh.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private ChatActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friend_id", "2").putExtra("friend_name", "bob");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        standIn.settle();
        return activity;
    }

    private String texts(ChatActivity activity) {
        StringBuilder texts = new StringBuilder();
        // getMessages is iterated as plain Objects, so each element is cast to ChatMessage before
        // its content is read.
        for (Object message : activity.chatModel.getChatData().getMessages()) {
            texts.append(((ChatMessage) message).getContent(activity).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void loggedOutOpensTheSignInForTheChat() {
        ChatActivity activity = open();
        // With no current account, the activity asks for a result from LoginActivity under the
        // request code checked below.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1100029, login.requestCode);
        assertEquals("com.baidu.tieba_mini_danbabaoliao.account.LoginActivity", login.intent.getComponent().getClassName());
    }

    @Test
    public void sendingStoresTheMessageAndShowsItOnce() throws Exception {
        standIn.signIn("alice", "alice123");
        ChatActivity activity = open();
        assertEquals("Hi alice|Hi bob|Ride on Sunday?|", texts(activity));
        int stored = standIn.server.store.chats.length();

        // The input is still empty here, and the assert shows that a click then adds nothing to
        // the server's chats.
        activity.chatView.getSendButton().performClick();
        standIn.settle();
        assertEquals(stored, standIn.server.store.chats.length());

        EditText input = (EditText) activity.findViewById(R.id.reply_content);
        input.setText("See you");
        activity.chatView.getSendButton().performClick();
        standIn.settle();
        // The sent text appears exactly once, after the three earlier messages, and the store
        // gains exactly one entry.
        assertEquals("Hi alice|Hi bob|Ride on Sunday?|See you|", texts(activity));
        assertEquals("", input.getText().toString());
        assertEquals(stored + 1, standIn.server.store.chats.length());
        // Only a lower bound on adapter rows is checked here.
        assertTrue(activity.chatView.listView.getAdapter().getCount() >= 4);
    }

    @Test
    public void theFriendsNewMessageArrivesByThePoll() throws Exception {
        standIn.signIn("alice", "alice123");
        ChatActivity activity = open();
        // The message is written straight into the server store, from "2" to "1", so only a fetch
        // by the client can bring it onto the screen.
        standIn.server.store.chats.put(new JSONObject().put("id", "x1").put("from", "2").put("to", "1")
                .put("time", 1765300000L).put("content", new JSONArray("[{\"type\":0,\"text\":\"Late news\"}]")));
        // After 29 s of looper time the list is unchanged, but 2 s more (31 s in all) brings the
        // message in, so the poll fires after 29 s and no later than 31 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        standIn.settle();
        assertEquals("Hi alice|Hi bob|Ride on Sunday?|", texts(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        standIn.settle();
        assertEquals("Hi alice|Hi bob|Ride on Sunday?|Late news|", texts(activity));

        // a pull updates at once, without the poll's wait
        standIn.server.store.chats.put(new JSONObject().put("id", "x2").put("from", "2").put("to", "1")
                .put("time", 1765300001L).put("content", new JSONArray("[{\"type\":0,\"text\":\"Pulled\"}]")));
        // A fresh listener's onRefresh(true) fetches at once, without waiting for the next poll.
        new ChatListScrollListener(activity).onRefresh(true);
        standIn.settle();
        assertEquals("Hi alice|Hi bob|Ride on Sunday?|Late news|Pulled|", texts(activity));
        assertEquals(6, activity.chatView.listView.getAdapter().getCount());
    }
}
