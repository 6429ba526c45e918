package com.dorvanex.treasuryyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.login.Login_New_Activity;
import com.dorvanex.treasuryyitong.utils.SP_String;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a freshly seeded stub server, with the app's preferences empty. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        stubserver.Canned.restore(server);
        DashApplication.edit.clear().commit();
    }

    /** Answers to requests this test started land here, not as stray toasts in the next test. */
    @After
    public void drainAnswers() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run until the condition holds (server answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static final Map<View, Long> lastTap = new WeakHashMap<>();

    /** Taps a view; a second tap on the same view waits out ForbidClickListener's 1.2 s guard. */
    protected static void tap(View view) throws InterruptedException {
        Long last = lastTap.get(view);
        if (last != null && System.currentTimeMillis() - last < 1300) {
            Thread.sleep(1300 - (System.currentTimeMillis() - last));
        }
        lastTap.put(view, System.currentTimeMillis());
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** Drags a view by dy pixels and lets go, as a finger would. */
    protected static void drag(View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** What the activity started last for a result (newest first). */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity from) {
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Answers a start for a result, as the started screen would. */
    protected static void answer(Activity activity, org.robolectric.shadows.ShadowActivity.IntentForResult started, int resultCode, Intent data) throws Exception {
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, started.requestCode, resultCode, data);
        shadowOf(getMainLooper()).idle();
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs in through the login screen, as a user would. */
    protected HomePageActivity login(String phone, String password) throws Exception {
        final Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
        type(login, R.id.login_new_phone, phone);
        type(login, R.id.login_new_password, password);
        tap(login.findViewById(R.id.login_new_button));
        waitFor(() -> login.isFinishing());
        return next(login, HomePageActivity.class);
    }

    protected HomePageActivity login() throws Exception {
        return login("13800000001", "abc12345");
    }

    /** Every visible text on the screen, in layout order. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String pref(String key) {
        return DashApplication.sp.getString(key, "");
    }

    protected static void setPref(String key, String value) {
        DashApplication.edit.putString(key, value).commit();
    }
}
