/*
 * Checks the refusals and gates around sign-in and start-up: a code login with an empty or wrong
 * code, the splash screen's version check, a malformed number on the bind screen and a bad
 * nickname on the profile screen. Each test signs a user in where it needs one and drives the
 * screens by typing and clicking. It idles the loopers, then checks the latest toast or dialog and
 * the server's tables in Host.server.state.
 */
package zenlabex.football.amateur;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.SplashActivity;
import zenlabex.football.amateur.mvp.ui.dialog.AppLoadingDialog;
import zenlabex.football.amateur.mvp.ui.dialog.UpdateDialog;
import zenlabex.football.amateur.mvp.ui.login.PhoneLoginActivity;
import zenlabex.football.amateur.mvp.ui.mine.MobileBindActivity;
import zenlabex.football.amateur.mvp.ui.mine.PersonInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the shell jobs rest on: refusals, error paths and the start's update gate. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    @Before
    public void setUp() throws Exception {
        // Host.setUp runs before every test; the users, tables and server the tests use afterwards
        // are all reached through Host.
        Host.setUp();
    }

    @Test
    public void codeLogin_emptyOrWrongCodeIsRefusedAndTheSpinnerCloses() {
        PhoneLoginActivity login = ShellHost.phoneLogin();
        // Only the phone is typed, so the first login click meets the empty-code check.
        ShellHost.type(login, R.id.et_phone, "13800000003");
        login.findViewById(R.id.btn_login).performClick();
        // Idling lets the work the click posted run, so the toast and the dialog dismissal have
        // happened before the assertions.
        Host.idle();
        ShellHost.assertToast(login.getString(R.string.login_identify_code_empty));
        // The latest dialog is the login spinner, and it must be closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        login.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        // Reads the code the server recorded for this number, so a code certain to differ can be
        // typed.
        String code = ShellHost.smsCode("13800000003");
        // If the real code is 000000, the test types 111111; otherwise it types 000000. Either way
        // the typed code cannot match.
        ShellHost.type(login, R.id.et_identify_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        Host.idle();
        ShellHost.assertToast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refused login starts no screen and leaves no user info stored.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertNull(Auth.getUserInfo(Host.app()));
    }

    @Test
    public void start_sameVersionGoesStraightToMainAndAForcedUpdateHoldsTheSplash() {
        // User 1 is signed in first, so the splash leads to the main screen.
        Host.loggedIn(1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShellHost.next(MainActivity.class);
        // With the server's version row unchanged, no UpdateDialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // Edits the server's version row in place, so the next splash sees a newer version with
        // the forced flag set.
        JsonObject version = Host.server.state.tables.getAsJsonObject("version");
        version.addProperty("version", "1.7.0");
        version.addProperty("mustupdate", 1);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TextView tips = splash.findViewById(R.id.tv_tips);
            // Waits until the tip text reads the finish string, the point by which the version
            // check has run.
            ShellHost.until(() -> splash.getString(R.string.splash_tips_finish).equals(tips.getText().toString()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog);
            // A forced update hides the cancel button, so the dialog offers no way to skip it.
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
            assertNull(shadowOf(Host.app()).getNextStartedActivity());
            // The splash neither starts another screen nor finishes while the forced update is
            // showing.
            assertFalse(splash.isFinishing());
        } finally {
            // Runs even if an assertion fails, so the raised version and the forced flag do not
            // stay in the table.
            version.addProperty("version", "1.6.0");
            version.addProperty("mustupdate", 0);
        }
    }

    @Test
    public void bindMobile_badNumberIsRefused() {
        Host.loggedIn(3);
        MobileBindActivity bind = Robolectric.buildActivity(MobileBindActivity.class).setup().get();
        // A ten-digit number starting with 2, which the phone check refuses.
        ShellHost.type(bind, R.id.et_phone, "2380000000");
        bind.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        ShellHost.assertToast(bind.getString(R.string.login_phone_error));
        // No sms row exists for the number, so no code was requested for it.
        assertNull(Host.server.state.find("sms", "mobile", "2380000000"));
    }

    @Test
    public void personInfo_emptyOrOverlongNickIsRefused() {
        Host.loggedIn(3);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Each case pairs a nick with its expected toast. An empty nick gets the empty message,
        // and an 11-character nick gets the length-limit message.
        String[][] cases = {{"", info.getString(R.string.person_info_tips_nick_empty)},
                {"王强王强王强王强王强王", info.getString(R.string.mine_name_limit)}};
        for (String[] c : cases) {
            ShellHost.type(info, R.id.tv_name, c[0]);
            info.findViewById(R.id.btn_finish).performClick();
            Host.idle();
            ShellHost.assertToast(c[1]);
        }
        // After both refusals the screen is still open.
        assertFalse(info.isFinishing());
        // The server still holds the original nick of user 3.
        assertEquals("王强", Host.server.state.user(3).getAsJsonObject("userinfo").get("nick").getAsString());
    }
}
