package com.baidu.tieba_mini_danbabaoliao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.tieba_mini_danbabaoliao.data.AccountData;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/** Runs the stand-in server for one test, points the app at it and holds the app's tasks. */
public class StandInRule extends ExternalResource {

    public StandInServer server;
    public final PausedExecutorService executor = new PausedExecutorService();

    /** Runs the app's tasks and the main looper until both are quiet. */
    public void settle() {
        // Four rounds cover a task whose result, posted to the main looper, starts further tasks;
        // chains deeper than four are left undrained.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            executor.runAll();
        }
        // Delivers results posted by the last round of tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected void before() throws Throwable {
        // Every AsyncTask goes to this paused executor, so tasks run only in settle() and a test
        // can act while one is still pending.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        server = new StandInServer(StandInServer.defaultDir());
        // The app builds every request from Config.SERVER_ADDRESS, so this must be set before any
        // activity or request is made.
        Config.SERVER_ADDRESS = server.start();
    }

    /** Signs in at the stand-in and makes the account current. */
    public void signIn(String name, String password) throws Exception {
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/login");
        request.addParam("un", name);
        request.addParam("passwd", password);
        // A reply without "user", as for a wrong password, throws here and fails the test.
        JSONObject user = new JSONObject(request.request()).getJSONObject("user");
        TiebaApplication.setCurrentAccount(new AccountData(user.getString("id"), user.getString("token")));
    }

    /** The floor or sub-post of the stand-in's thread, null when it is gone. */
    public JSONObject findPost(String threadId, String postId) throws Exception {
        org.json.JSONArray threads = server.store.threads;
        for (int i = 0; i < threads.length(); i++) {
            // Returns the first post with that id in a thread with that id; null when neither
            // matches.
            if (threads.getJSONObject(i).getString("id").equals(threadId)) {
                org.json.JSONArray posts = threads.getJSONObject(i).getJSONArray("posts");
                for (int j = 0; j < posts.length(); j++) {
                    if (posts.getJSONObject(j).getString("id").equals(postId)) {
                        return posts.getJSONObject(j);
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void after() {
        server.stop();
    }
}
