package zenlabex.football.amateur;

import android.app.Activity;
import android.widget.EditText;

import com.pellenor.library.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.SplashActivity;
import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;
import zenlabex.football.amateur.mvp.ui.login.PhoneLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Host help for the shell tests: waiting for background answers, the start's screens, the SMS code. */
final class ShellHost {

    private ShellHost() {
    }

    /** Runs the main looper until done holds (a background answer can leave it quiet for a while), 20 s at most. */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        Host.idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.idle();
        }
    }

    /** Host.next, once the app has asked for an activity. */
    static <T extends Activity> T next(Class<T> type) {
        until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        return Host.next(type);
    }

    /** Waits for the toast with this text (the answer it shows may still be on its way). */
    static void assertToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The start for a returning user: splash, sync, main. */
    static MainActivity mainFromStart(int userid) {
        Host.loggedIn(userid);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(MainActivity.class);
    }

    /** The login guide, as the start leaves it for a user who has seen the guide but is logged out. */
    static LoginGuideActivity loginGuide() {
        SpUtils.putBoolean(Host.app(), "user_agreement", false);
        SpUtils.putBoolean(Host.app(), "firstRun", false);
        return Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
    }

    static PhoneLoginActivity phoneLogin() {
        loginGuide().findViewById(R.id.tv_phone_login).performClick();
        return next(PhoneLoginActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code the SMS stand-in sent to the number (the server keeps it for the check). */
    static String smsCode(String mobile) {
        until(() -> Host.server.state.find("sms", "mobile", mobile) != null);
        synchronized (Host.server.state) {
            return Host.server.state.find("sms", "mobile", mobile).get("code").getAsString();
        }
    }
}
