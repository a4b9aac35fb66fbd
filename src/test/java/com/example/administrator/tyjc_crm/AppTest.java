/*
 * Base for the screen tests. It launches activities through Robolectric controllers and acts as
 * the user: typing, clicks, list taps and swipes. After each action, settle() lets the
 * StubServer's HTTP replies reach the main looper before anything is asserted. Controllers are
 * kept per activity so back() can later drive a caller's lifecycle. The reading helpers flatten
 * visible TextView contents into newline-separated text, and row lookups lay a list out first,
 * because a list only has children for the rows it has laid out.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device and its user: launches screens, types into their fields, clicks their views, and idles the main
 * looper until the server stand-in's replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Only screens started through launch() are recorded, and entries are never removed during a
     * test.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected static StubServer server() {
        return DeviceApplication.server;
    }

    /** Starts a screen as the system would for this intent, and lets it load. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setClass replaces any component the intent already names, so intents taken from
        // getNextStartedActivity can be passed back in unchanged.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup() runs create, start, postCreate, resume and visible, so the screen's first
        // requests start here and settle() waits for them.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /** The screen that `from` started last, launched; null when it started none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // Each call consumes one started intent, so a second call for the same start gives null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Going through launch() records the controller, so the screen can later be a caller
            // for back().
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands the finished child's result back to the screen that started it, in Android's order: the caller is
     * restarted (onRestart, onStart), gets the result, then resumes.
     */
    protected void back(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        ActivityController<?> controller = controllers.get(caller);
        // If caller was not launched through launch(), the controller is null and this throws.
        controller.pause().stop().restart();
        // The child's own intent is passed as the request intent, so the shadow can match it to
        // the request the caller made.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume();
        settle();
    }

    /** Signs in through LoginActivity (started as the app starts it, with "no") and returns the MainActivity it opens. */
    protected MainActivity signIn(String loginName, String passWord) {
        // The "no" extra is set as the app sets it when it starts the login screen.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("no", "正确"));
        type(login, R.id.edit_loginName, loginName);
        type(login, R.id.edit_passWord, passWord);
        click(login, R.id.button_login);
        // Null when login started no screen, for instance after refused credentials.
        return next(login);
    }

    /** Runs the main looper (moving its clock on) until no request has been in flight for a while. */
    protected void settle() {
        // A cap of 20 seconds of real time ends the wait even if a request never completes.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Three quiet passes in a row are needed. Each pass idles 100ms of looper time, and any
        // report of activity from the server or the client resets the count to zero.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = server().busy(300) || httpBusy() ? 0 : quiet + 1;
            try {
                // The short real sleep gives the HTTP threads time to deliver before the next
                // pass.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt returns at once and skips the final idle.
                return;
            }
        }
        // The final idle runs whatever was already posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while the app's HTTP client has a call queued or running (the stand-in may not have seen it yet). */
    private static boolean httpBusy() {
        try {
            // The client sits in a private static field and is read by reflection. A null client
            // means no call has been made yet, which counts as idle.
            java.lang.reflect.Field f = com.example.administrator.tyjc_crm.tool.OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            com.squareup.okhttp.OkHttpClient client = (com.squareup.okhttp.OkHttpClient) f.get(null);
            return client != null && client.getDispatcher().getRunningCallCount() + client.getDispatcher().getQueuedCallCount() > 0;
        } catch (ReflectiveOperationException e) {
            // If reflection fails, the client counts as idle and only the server check governs
            // settle().
            return false;
        }
    }

    /** Runs the step with the server out of reach (a 127.0.0.1 port where nothing listens), as with no network. */
    protected void offline(Runnable step) {
        String url = AppConfig.HTTP_URL;
        // The field is restored in finally, so a failing step does not leave later steps offline.
        AppConfig.HTTP_URL = "http://127.0.0.1:1";
        try {
            step.run();
        } finally {
            AppConfig.HTTP_URL = url;
        }
    }

    protected void click(View view) {
        // Every click is followed by settle(), so the assertions after it see the replies it
        // caused.
        view.performClick();
        settle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Drags a finger up the (laid out) view, from near its bottom to near its top, as a user scrolls a list on. */
    protected static void swipeUp(View v) {
        long t = 0;
        // Starts 50px above the bottom. A view shorter than 150px gets no move events, only the
        // down and the up at y=50.
        int y = v.getHeight() - 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (y -= 50; y >= 50; y -= 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the view out on a 480px-wide screen of the given height, so that the rows a list shows are its children. */
    protected static <V extends View> V laidOut(V v, int height) {
        // EXACTLY specs force 480 by height whatever the content wants, so a list creates children
        // for as many rows as fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
        return v;
    }

    /** The shown row of the screen's list `listId` that holds text, the list laid out 4000px tall. */
    protected static View row(Activity a, int listId, String text) {
        // 4000px tall lets every seeded row fit, and rowWith fails for any row beyond that height.
        return rowWith(laidOut((ViewGroup) a.findViewById(listId), 4000), text);
    }

    /** Taps the row of the screen's list (an AdapterView) that holds text, as the list does. */
    protected void tapRow(Activity a, int listId, String text) {
        View row = row(a, listId, text);
        AdapterView<?> list = a.findViewById(listId);
        // The position comes from the row view itself, and performItemClick calls the list's item
        // listener as a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The first view under root that is a TextView showing exactly text; null when there is none. */
    protected static View withText(View root, String text) {
        // An exact match on the whole text, found depth-first in child order; a view holding more
        // text than this is passed over.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    protected void clickText(Activity a, String text) {
        click(withText(a.getWindow().getDecorView(), text));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown row (a direct child of a laid-out list) that holds text. */
    protected static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A substring match on all of the row's texts, so the first row that contains text
            // anywhere wins.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every shown text of the list, to show what was there.
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    /** Every text the view shows, in order, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden texts
        // never appear. Only the views themselves are checked, not the root's ancestors.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
