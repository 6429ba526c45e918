/*
 * Checks the gesture lock: switching it on by drawing a pattern twice, changing it only after the
 * old one is drawn, and being asked for it when the app starts. Patterns are drawn with real touch
 * events through cell centres. The stored preference is compared with MyUtils.sha256 of the cell
 * indices written as one string, so cells 0, 4, 8, 5 are stored as the hash of "0485". Each screen
 * is reached with next from the screen that started it, or built directly after seeding the
 * preference with setPref.
 */
package com.dorvanex.treasuryyitong.ui.my;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.login.Check_gesture_password_Activity;
import com.dorvanex.treasuryyitong.ui.login.Start_Up_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass.Gesture_cipher_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass.Modify_gestures_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass.Modifying_gesture_password_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass.Set_gesture_password_Activity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.SwitchButton;
import com.dorvanex.treasuryyitong.view.zhifubao_jiugongge.lockpattern.widget.LockPatternView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GestureLockTest extends AppTestBase {

    /** Draws a pattern by touch through the centres of the given cells (0 to 8, row by row). */
    private static void draw(Activity activity, int viewId, int... cells) {
        LockPatternView view = (LockPatternView) activity.findViewById(viewId);
        // The grid is a square of three cells a side, centred in the view. Example: a 300 by 450
        // view gives size 100, left 0 and top 75, so cell 5 (column 2, row 1) is touched at x 250,
        // y 225.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - size * 3) / 2, top = (view.getHeight() - size * 3) / 2;
        // All events share one timestamp and one down event, so the cells are entered as a single
        // gesture.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + size * (cells[i] % 3 + 0.5f), y = top + size * (cells[i] / 3 + 0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event ends the gesture; idling the main looper then runs whatever the view
        // posted, so checks right after draw see the outcome.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void switchingOnSetsAPatternOfAtLeastFourPointsDrawnTwiceAndSwitchingOffClearsIt() throws Exception {
        HomePageActivity home = login();
        home.findViewById(R.id.homepage_tab_my).performClick();
        home.findViewById(R.id.my_gesture).performClick();
        Gesture_cipher_Activity lock = next(home, Gesture_cipher_Activity.class);
        SwitchButton button = (SwitchButton) lock.findViewById(R.id.gesture_cipher_SwitchButton);
        button.performClick();
        Set_gesture_password_Activity set = next(lock, Set_gesture_password_Activity.class);

        // Three points are refused with the at-least-four-points message; four points are taken as
        // the first drawing and the screen asks for it again.
        draw(set, R.id.set_gesture_password_lockPatternView, 0, 1, 2);
        assertEquals("请连接至少4个点", ((TextView) set.findViewById(R.id.set_gesture_password_weitanchuan_text)).getText().toString());
        draw(set, R.id.set_gesture_password_lockPatternView, 0, 4, 8, 5);
        assertEquals("请再次绘制图形密码", ((TextView) set.findViewById(R.id.set_gesture_password_TextView)).getText().toString());
        // A second drawing that differs keeps the screen open; only a matching repeat finishes it
        // and stores the hash.
        draw(set, R.id.set_gesture_password_lockPatternView, 0, 4, 8, 7);
        assertFalse(set.isFinishing());
        draw(set, R.id.set_gesture_password_lockPatternView, 0, 4, 8, 5);
        assertTrue(set.isFinishing());
        assertEquals(MyUtils.sha256("0485"), pref(SP_String.SHOUSHI));

        // Giving the set screen's result code back to the lock screen turns the switch on (status
        // 1); switching it off then clears the stored pattern to an empty string.
        answer(lock, startedForResult(lock), DashApplication.Gesture_cipher_TO_Set_gesture_password_res, null);
        assertEquals(1, button.getCurrentStatus());
        button.performClick();
        assertEquals("", pref(SP_String.SHOUSHI));
    }

    @Test
    public void changingThePatternNeedsTheOldOneFirst() throws Exception {
        setPref(SP_String.SHOUSHI, MyUtils.sha256("0124"));
        Gesture_cipher_Activity lock = Robolectric.buildActivity(Gesture_cipher_Activity.class).setup().get();
        lock.findViewById(R.id.gesture_cipher_xiugai_shoushi).performClick();
        Modify_gestures_Activity check = next(lock, Modify_gestures_Activity.class);
        // A wrong old pattern keeps the check screen open; the stored 0, 1, 2, 4 opens the screen
        // for the new pattern, which is drawn twice alike.
        draw(check, R.id.modify_gestures_lockPatternView, 0, 1, 2, 5);
        assertFalse(check.isFinishing());
        draw(check, R.id.modify_gestures_lockPatternView, 0, 1, 2, 4);
        Modifying_gesture_password_Activity change = next(check, Modifying_gesture_password_Activity.class);
        draw(change, R.id.modifying_gesture_password_lockPatternView, 6, 7, 8, 5);
        draw(change, R.id.modifying_gesture_password_lockPatternView, 6, 7, 8, 5);
        assertEquals(MyUtils.sha256("6785"), pref(SP_String.SHOUSHI));
    }

    @Test
    public void startWithAStoredPatternAsksForItAndAMatchReachesHome() throws Exception {
        setPref(SP_String.VersionName, "1.0");
        login();
        // The pattern is seeded after login, so it is in place when the start screen is built.
        setPref(SP_String.SHOUSHI, MyUtils.sha256("3456"));
        Start_Up_Activity start = Robolectric.buildActivity(Start_Up_Activity.class).setup().get();
        // Three seconds of looper time lets the start screen's delayed step run before its next
        // activity is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Check_gesture_password_Activity check = next(start, Check_gesture_password_Activity.class);
        // A wrong pattern shows the error text and keeps the check open; the stored 3, 4, 5, 6
        // leads on to the home page.
        draw(check, R.id.check_gesture_password_lockPatternView, 3, 4, 5, 8);
        assertEquals("图形密码错误", ((TextView) check.findViewById(R.id.check_gesture_password_TextView)).getText().toString());
        assertFalse(check.isFinishing());
        draw(check, R.id.check_gesture_password_lockPatternView, 3, 4, 5, 6);
        next(check, HomePageActivity.class);
    }
}
