/*
 * Drives one activity of the app under Robolectric from system properties: launch() may start a
 * StandInServer and sign in, builds the start intent, then feeds each semicolon-separated step to
 * doStep and prints the shown texts after it. Each step ends in settle(), which drains the paused
 * AsyncTask executor, runs services the app started and idles the main looper until the app goes
 * quiet. The fields activity and controller name the current top activity, while below and
 * belowRequests hold the paused activities under it, each with the intent it started the next one
 * with, so a finishing activity hands its result down. lastStarted is set only by print(), so
 * result: and open: act on whatever the step before them started.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import standin.StandInServer;

/**
 * The start: runs one activity of the program in Robolectric, its host, against the stand-in
 * server, does the given user steps and prints the screen after each. It stands for the user and
 * the device only. Options (system properties): launch.activity, launch.extra.NAME
 * (int: long: boolean: prefixes), launch.login=NAME:PASSWORD, launch.steps, launch.png=FILE,
 * server.address (then no stand-in is started).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class Launcher {

    /**
     * Package of the app; it prefixes activity names given with a leading dot, and view ids are
     * looked up in it before the platform's.
     */
    private static final String PKG = "com.baidu.tieba_mini_danbabaoliao";
    /**
     * Installed as AsyncTask's executor in launch(), so queued background work runs only when
     * settle() calls runAll().
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    /**
     * The activity that steps act on; open: replaces it, a finished activity's return replaces it,
     * and signIn swaps it for a while and then puts it back.
     */
    private Activity activity;
    /**
     * The toast already printed, so print() reports a toast only when a newer one has appeared.
     */
    private android.widget.Toast lastToast = null;
    /** The activity last started by the current one, and the activities under the current one. */
    private ShadowActivity.IntentForResult lastStarted = null;
    /**
     * Controller of activity, used to pause, stop, restart and resume it as open: and a finish
     * move between activities.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Controllers of the activities under the current one, newest on top; open: pushes and a
     * finishing current activity pops.
     */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<ActivityController<? extends Activity>>();
    /**
     * Kept in step with below: each entry is the intent the activity under it started, handed back
     * to that activity in receiveResult when the one above finishes.
     */
    private final java.util.ArrayDeque<Intent> belowRequests = new java.util.ArrayDeque<Intent>();

    /** The device's media store, as far as starting the camera needs it: a scanned file keeps its uri. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Nothing to set up; returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * query, getType, insert, delete and update all answer empty, with null or 0 rows, so only
         * call() carries data.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void launch() throws Exception {
        // The executor and provider are set up before any activity starts, and the server address
        // is set before signIn or the first activity can reach the network.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        StandInServer server = null;
        // With server.address given, no server is started here and Config.SERVER_ADDRESS keeps its
        // value; otherwise it takes the address that start() returns.
        if (System.getProperty("server.address") == null) {
            server = new StandInServer(StandInServer.defaultDir());
            Config.SERVER_ADDRESS = server.start();
        }
        try {
            String login = System.getProperty("launch.login");
            // Sign-in runs before the start activity, so the account is already current when that
            // activity is created.
            if (login != null) {
                signIn(login);
            }
            activity = start(intent());
            print("start");
            String steps = System.getProperty("launch.steps");
            if (steps != null) {
                // Steps are split on ';' and trimmed, and blank entries are skipped, e.g.
                // 'click:a; ;back' runs two steps.
                for (String step : steps.split(";")) {
                    if (!step.trim().isEmpty()) {
                        // An IllegalArgumentException, including a NumberFormatException from a
                        // bad number, only reports the step, and the screen is still printed;
                        // other exceptions end launch().
                        try {
                            doStep(step.trim());
                        } catch (IllegalArgumentException ex) {
                            System.out.println("== step not done: " + ex.getMessage());
                        }
                        print(step.trim());
                    }
                }
            }
            System.out.println("== current account: " + TiebaApplication.getCurrentAccount());
            String png = System.getProperty("launch.png");
            if (png != null) {
                drawPng(new File(png));
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Without launch.activity the app's launcher intent is used; a name starting with '.' is
     * prefixed with PKG, e.g. '.account.LoginActivity' becomes PKG + '.account.LoginActivity'.
     */
    private Intent intent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("launch.activity");
        Intent intent;
        if (name == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(PKG);
        } else {
            intent = new Intent(context, Class.forName(name.startsWith(".") ? PKG + name : name));
        }
        if (System.getProperty("launch.data") != null) {
            intent.setData(android.net.Uri.parse(System.getProperty("launch.data")));
        }
        // Every system property under launch.extra. becomes an extra named by the rest of the key,
        // e.g. launch.extra.id=int:7 puts the int 7 under 'id'.
        for (Map.Entry<Object, Object> entry : System.getProperties().entrySet()) {
            String key = entry.getKey().toString();
            if (!key.startsWith("launch.extra.")) {
                continue;
            }
            putExtra(intent, key.substring("launch.extra.".length()), entry.getValue().toString());
        }
        return intent;
    }

    /**
     * The prefix picks the type and is cut off, and any other value stays a String, e.g. 'long:5'
     * gives 5L, 'boolean:yes' gives false and 'int:x' throws NumberFormatException.
     */
    private static void putExtra(Intent intent, String extra, String value) {
        if (value.startsWith("int:")) {
            intent.putExtra(extra, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(extra, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("boolean:")) {
            intent.putExtra(extra, Boolean.parseBoolean(value.substring(8)));
        } else {
            intent.putExtra(extra, value);
        }
    }

    /**
     * Needs an intent that names a component; setup() takes the activity through create, start and
     * resume, and settle() lets its loads finish before the caller looks at it.
     */
    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Overwrites controller without touching below, so a caller that needs the old one (open:
        // pushes it, signIn saves it) must keep it first.
        controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * Expects NAME:PASSWORD, split at the first colon, so the password may hold colons, e.g. a:b:c
     * signs in a with password b:c.
     */
    private void signIn(String login) throws Exception {
        int colon = login.indexOf(':');
        // The current activity and controller are saved and restored afterwards, so the login
        // screen is never pushed on below and later steps act on the screen they had.
        Activity previous = activity;
        ActivityController<? extends Activity> previousController = controller;
        // The sign-in goes through the same doStep path as user steps, so each of these steps
        // settles.
        activity = start(new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(PKG + ".account.LoginActivity")));
        doStep("type:login_account=" + login.substring(0, colon));
        doStep("type:login_password=" + login.substring(colon + 1));
        doStep("click:login_button");
        // Success is read from the result code the login activity set, where RESULT_OK counts as
        // signed in.
        System.out.println("== login " + login.substring(0, colon) + ": "
                + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "signed in" : "FAILED"));
        activity = previous;
        controller = previousController;
    }

    /** Runs the app's tasks and the main looper until nothing more happens. */
    private void settle() throws Exception {
        // A round is busy when it ran executor tasks, started a service or idled the looper; four
        // idle rounds in a row, each followed by a 50 ms sleep, end the loop, and 400 rounds cap
        // it even when work keeps coming.
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 4; i++) {
            boolean busy = false;
            if (executor.hasQueuedTasks()) {
                executor.runAll();
                busy = true;
            }
            // Only one started service is taken per round; a busy round always loops again, so
            // further queued starts are handled in later rounds.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                // the device runs the service the app started
                System.out.println("== service started: " + service.getComponent().getShortClassName());
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>)
                        Class.forName(service.getComponent().getClassName());
                // startCommand(0, 1) passes flags 0 and start id 1; each start builds a new
                // service instance, and none is destroyed here.
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                busy = true;
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            if (busy) {
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(50);
            }
        }
    }

    /**
     * A step is VERB or VERB:ARG, split at the first colon, so ARG may hold colons, e.g. login:a:b
     * gives verb login and arg a:b.
     */
    private void doStep(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
        case "type": {
            int eq = arg.indexOf('=');
            ((TextView) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
            break;
        }
        case "click":
            click(find(arg));
            break;
        case "longclick":
            find(arg).performLongClick();
            break;
        case "login":
            // login:NAME:PASSWORD, another account signs in through the app's own sign-in
            signIn(arg);
            break;
        case "back":
            // If the back press finishes the activity, the return handling after settle() below
            // brings back the activity under it.
            activity.onBackPressed();
            break;
        case "broadcast": {
            // broadcast:ACTION?name=value&name=value, as the device sends it
            String[] parts = arg.split("\\?", 2);
            Intent intent = new Intent(parts[0]);
            if (parts.length > 1) {
                for (String pair : parts[1].split("&")) {
                    int eq = pair.indexOf('=');
                    putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
            break;
        }
        case "drag": {
            // drag:ID=DY or drag:ID=DX,DY, a finger drawn DY pixels down (negative: up) and DX
            // pixels right (negative: left) over the view's middle
            int eq = arg.indexOf('=');
            View view = find(arg.substring(0, eq));
            String[] move = arg.substring(eq + 1).split(",");
            // With one number it is DY and DX is 0; with two, e.g. '=30,-200', the finger moves 30
            // right and 200 up.
            int dx = move.length > 1 ? Integer.parseInt(move[0]) : 0;
            int dy = Integer.parseInt(move[move.length - 1]);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The finger starts at the view's centre in window coordinates and the events go to
            // the root view, so whichever view lies on top at that point receives them.
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            View root = view.getRootView();
            long time = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves 10 ms apart cover the distance in equal steps, e.g. DY=-200 reaches y-20,
            // y-40 and so on down to y-200; UP then lands on the end point 120 ms after DOWN.
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
            }
            print(step + ", before the finger lifts");
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 120, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
            Thread.sleep(600);
            break;
        }
        case "touch": {
            // touch:TEXT, a finger put down and lifted where TEXT stands in the first shown text
            // that holds it, as on a link inside a text
            TextView view = null;
            // The dialog root comes before the activity root and the first match is kept, so text
            // in a shown dialog wins over the screen behind it.
            for (View root : roots()) {
                view = view != null ? view : findText(root, arg);
            }
            if (view == null) {
                throw new IllegalArgumentException("no shown text " + arg);
            }
            // The touch point is the middle character of the first occurrence, e.g. 'reply' found
            // at index 10 gives offset 12; x comes from the layout, and y is the middle of that
            // line, both moved by padding and scroll into window coordinates.
            int offset = view.getText().toString().indexOf(arg) + arg.length() / 2;
            android.text.Layout layout = view.getLayout();
            int line = layout.getLineForOffset(offset);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getTotalPaddingLeft() - view.getScrollX() + layout.getPrimaryHorizontal(offset);
            float y = at[1] + view.getTotalPaddingTop() - view.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
            long time = android.os.SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // DOWN and UP 50 ms apart at the same point, with no settle in between, make a single
            // tap.
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            break;
        }
        case "result": {
            // result:URI, another program answers the last request: the gallery picks URI, the
            // camera writes it to the file it was given
            android.net.Uri picture = android.net.Uri.parse(arg);
            // When the last request named an EXTRA_OUTPUT file, the picture's file is copied over
            // it and no data intent is returned; otherwise the uri comes back as the result's
            // data.
            android.net.Uri output = lastStarted.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                java.nio.file.Files.copy(new File(picture.getPath()).toPath(), new File(output.getPath()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            // The result reaches the current activity under the last request's intent, always with
            // RESULT_OK.
            shadowOf(activity).receiveResult(lastStarted.intent, Activity.RESULT_OK,
                    output != null ? null : new Intent().setData(picture));
            break;
        }
        case "open":
            // the device starts the activity the current one asked for
            if (lastStarted == null || lastStarted.intent.getComponent() == null) {
                throw new IllegalArgumentException("no activity of this program to open");
            }
            // as on a device, the current activity pauses and stops under the new one
            controller.pause().stop();
            // The paused controller and the intent that starts the new activity are pushed
            // together, so a later finish hands its result back under that request.
            below.push(controller);
            belowRequests.push(lastStarted.intent);
            activity = start(lastStarted.intent);
            break;
        case "network": {
            // network:wifi, network:mobile (2G) or network:none, as the device changes networks
            android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // none clears the active network, wifi gives TYPE_WIFI, and any other arg gives a
            // connected mobile network of subtype EDGE, e.g. network:3g is also mobile.
            shadowOf(manager).setActiveNetworkInfo(arg.equals("none") ? null
                    : org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                            arg.equals("wifi") ? android.net.ConnectivityManager.TYPE_WIFI : android.net.ConnectivityManager.TYPE_MOBILE,
                            android.telephony.TelephonyManager.NETWORK_TYPE_EDGE, true, android.net.NetworkInfo.State.CONNECTED));
            break;
        }
        case "wait":
            // wait:MS moves the main looper's clock ahead by MS milliseconds and runs what falls
            // due, e.g. wait:1000 runs a post delayed by 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            break;
        default:
            // An unknown verb throws IllegalArgumentException, which launch() reports without
            // ending the run.
            throw new IllegalArgumentException("unknown step: " + step);
        }
        // settle() follows every verb, so each step is printed only after its loads, services and
        // posts are done.
        settle();
        // Only a finishing activity with another under it is taken off; a bottom activity stays
        // current when it finishes, so print() still shows it and its result.
        if (activity.isFinishing() && !below.isEmpty()) {
            // the finished activity pauses, the one under it restarts, takes the result and
            // resumes, then the finished one stops and is destroyed, as on a device
            Activity finished = activity;
            ActivityController<? extends Activity> finishedController = controller.pause();
            controller = below.pop();
            activity = controller.get();
            controller.restart();
            // The result code and data that the finished activity set are delivered with the
            // intent the activity below had started it with.
            shadowOf(activity).receiveResult(belowRequests.pop(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
            controller.resume();
            finishedController.stop().destroy();
            // Settling again lets the resumed activity finish what it started before the step is
            // printed.
            settle();
        }
    }

    /** A tap: it reaches the nearest view that takes taps, or else the list row it lies in. */
    private void click(View view) {
        // Walks up to the first clickable ancestor but stops at a direct child of an AdapterView,
        // e.g. an unclickable TextView in a ListView row becomes an item click on that row at its
        // adapter position.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            // The item id comes from the adapter at that position, so the listener receives a
            // matching position and id.
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            // Otherwise performClick goes to the clickable target, or to the topmost view reached
            // when nothing up the chain is clickable.
            target.performClick();
        }
    }

    /**
     * A spec is NAME or NAME@N, with N counting from 1 among shown matches in dialog-then-activity
     * order, e.g. 'ImageView@2' is the second shown ImageView; ids are looked up in PKG first and
     * then in android, so an app id hides a platform id of the same name.
     */
    private View find(String spec) {
        int at = spec.indexOf('@');
        String name = at < 0 ? spec : spec.substring(0, at);
        int n = at < 0 ? 1 : Integer.parseInt(spec.substring(at + 1));
        Context context = activity;
        int id = context.getResources().getIdentifier(name, "id", PKG);
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "id", "android");
        }
        List<View> matches = new ArrayList<View>();
        for (View root : roots()) {
            collect(root, id, name, matches);
        }
        // Too few matches throw IllegalArgumentException, so a missing view skips only that step.
        if (matches.size() < n) {
            throw new IllegalArgumentException("no shown view " + spec);
        }
        return matches.get(n - 1);
    }

    private void collect(View view, int id, String name, List<View> matches) {
        if (!view.isShown()) {
            return;
        }
        // without such an id the name is a view class, as in ImageView@2
        if (id != 0 ? view.getId() == id : view.getClass().getSimpleName().equals(name)) {
            matches.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, name, matches);
            }
        }
    }

    /**
     * Searches depth first and returns the first shown TextView whose text contains the string;
     * the loop stops at the first child subtree that holds one.
     */
    private TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        TextView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /**
     * Only the latest dialog counts, and only while it is showing; each root is laid out again
     * before use.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<View>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(layout(dialog.getWindow().getDecorView()));
        }
        roots.add(layout(activity.getWindow().getDecorView()));
        return roots;
    }

    /**
     * Measures and lays out at exactly 480 by 800 pixels, the screen set by the class's
     * qualifiers, on every call, so views that changed since the last step have positions before
     * they are searched, touched, printed or drawn.
     */
    private View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /**
     * Draining getNextStartedActivityForResult here is what sets lastStarted, so each start is
     * printed once and the newest one is what result: and open: use.
     */
    private void print(String title) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " after " + title + "\n");
        for (View root : roots()) {
            printView(root, "", out);
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        lastToast = toast;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            lastStarted = started;
            Intent intent = started.intent;
            // Explicit intents print their short class name; implicit ones print their action
            // followed by their data, which may be null.
            out.append("started: ").append(intent.getComponent() != null
                    ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData());
            out.append(" request=").append(started.requestCode);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    out.append(' ').append(key).append('=').append(extras.get(key));
                }
            }
            out.append('\n');
        }
        // Reached with a finishing activity only when nothing lies under it, since doStep has
        // otherwise already swapped in the activity below.
        if (activity.isFinishing()) {
            out.append("finished: result=").append(shadowOf(activity).getResultCode());
            Intent data = shadowOf(activity).getResultIntent();
            if (data != null && data.getExtras() != null) {
                for (String key : data.getExtras().keySet()) {
                    out.append(' ').append(key).append('=').append(data.getExtras().get(key));
                }
            }
            out.append('\n');
        }
        System.out.print(out);
    }

    /**
     * Each shown TextView with some part on screen prints as 'entry: text' with newlines turned
     * into spaces, or '-' without a positive id; AdapterView children get their adapter position
     * as a prefix, e.g. first visible 5 and child 2 give '[row 7] ', and nested lists add further
     * prefixes.
     */
    private void printView(View view, String row, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence text = ((TextView) view).getText();
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            out.append(row).append(name).append(": ").append(text == null ? "" : text.toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String childRow = row;
                if (view instanceof AdapterView) {
                    childRow = row + "[row " + (((AdapterView<?>) view).getFirstVisiblePosition() + i) + "] ";
                }
                printView(group.getChildAt(i), childRow, out);
            }
        }
    }

    /**
     * Draws only the activity window, without any shown dialog, into a 480 by 800 ARGB_8888 bitmap
     * and writes it as PNG at quality 100.
     */
    private void drawPng(File file) throws Exception {
        View root = layout(activity.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== png: " + file.getAbsolutePath());
    }
}
