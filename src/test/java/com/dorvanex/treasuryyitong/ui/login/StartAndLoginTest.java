/*
 * Checks where the splash screen sends the user on first run, on later runs and when logged in.
 * Also checks how the login form handles empty fields, a wrong password and a good login.
 */
package com.dorvanex.treasuryyitong.ui.login;

import android.app.Activity;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.service.MessageService;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.utils.SP_String;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndLoginTest extends AppTestBase {

    private Start_Up_Activity splash() {
        Start_Up_Activity start = Robolectric.buildActivity(Start_Up_Activity.class).setup().get();
        // Three seconds of looper time let the splash's delayed navigation run; it must have
        // finished by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(start.isFinishing());
        return start;
    }

    @Test
    public void firstRunShowsTheGuideWhichLeadsToLoginAndIsSkippedNextTime() throws Exception {
        Guide_Activity guide = next(splash(), Guide_Activity.class);
        tap(guide.findViewById(R.id.guide_start));
        next(guide, Login_New_Activity.class);
        // Preferences are cleared only before each test, so the second splash sees what the first
        // run stored and goes straight to login.
        next(splash(), Login_New_Activity.class);
    }

    @Test
    public void loggedInStartStartsTheMessageServiceAndGoesHome() throws Exception {
        // Unlike the first-run test, a version name is stored before logging in; the splash must
        // then start MessageService and open home.
        setPref(SP_String.VersionName, "1.0");
        login();
        Start_Up_Activity start = splash();
        assertEquals(MessageService.class.getName(), shadowOf(start).getNextStartedService().getComponent().getClassName());
        next(start, HomePageActivity.class);
    }

    @Test
    public void goodLoginStoresTheUserFromTheServer() throws Exception {
        login();
        // These values are what the stub server returned for the default account, stored by the
        // login screen.
        assertTrue(DashApplication.sp.getBoolean(SP_String.ISLOGIN, false));
        assertEquals("1001", pref(SP_String.UID));
        assertEquals("13800000001", pref(SP_String.SHOUJI));
        assertEquals("0", pref(SP_String.ISUSERYEWUPASS));
        assertEquals("0", pref(SP_String.RENZHENG));
        assertFalse(pref(SP_String.TOKEN).isEmpty());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsStayOnTheForm() throws Exception {
        Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
        tap(login.findViewById(R.id.login_new_button));
        // Empty fields are checked in order, phone first and then password; the wrong password
        // needs the server's answer, hence the polling.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_new_phone, "13800000001");
        tap(login.findViewById(R.id.login_new_button));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_new_password, "wrong");
        tap(login.findViewById(R.id.login_new_button));
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login keeps the form open and leaves the login flag unset.
        assertFalse(login.isFinishing());
        assertFalse(DashApplication.sp.getBoolean(SP_String.ISLOGIN, false));
    }
}
