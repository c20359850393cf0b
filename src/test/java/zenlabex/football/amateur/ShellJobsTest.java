package zenlabex.football.amateur;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenor.library.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pellenor.sdk.PelleNor;
import pellenor.sdk.SDKConstant;
import standin.wechat.WeChatApp;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.greendao.gen.DaoSession;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.SplashActivity;
import zenlabex.football.amateur.mvp.ui.UseGuideActivity;
import zenlabex.football.amateur.mvp.ui.dialog.UpdateDialog;
import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;
import zenlabex.football.amateur.mvp.ui.login.PhoneLoginActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.platform.utils.PlatformConfig;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shell and account jobs S1-S9, each run as a person would, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // PlatformConfig keeps the first test's preferences in a static, so the setting is also written to this
        // test's application, where ServiceFactory reads it.
        Host.app().getSharedPreferences("platform_config", Context.MODE_PRIVATE).edit()
                .putString(PlatformConfig.SERVICES_URL, Host.server.baseUrl()).commit();
        // The SDK's device host, as runs set it (its default is the device's own Wi-Fi address).
        pellenor.sdk.util.SpUtils.putString(Host.app(), SDKConstant.DEVICE_HOST, "127.0.0.1");
    }

    @Test
    public void s1_start_agreementSyncGuideThenLoginGuide() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        UseGuideActivity guide = Host.next(UseGuideActivity.class);

        DaoSession db = GreenDaoManager.getInstance().getSession();
        assertEquals(6, db.getCharacterDao().count());
        assertEquals(7, db.getDimensionTypeDao().count());
        assertEquals(12, db.getDimensionDao().count());
        assertEquals("JL190601", db.getFirmwareDao().loadAll().get(0).getNextfirmwareid());
        assertEquals("JL190601", PelleNor.getLatelyFirmwareVersion());
        File esp = new File(PelleNorConstants.PATH_FIRMWARE, "JL190601/esp.bin");
        for (int i = 0; i < 100 && !esp.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(esp.exists());

        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
        guide.findViewById(R.id.btn_start).performClick();
        Host.next(LoginGuideActivity.class);
    }

    @Test
    public void s1_start_loggedInNewerVersionShowsUpdateDialogThenMain() {
        Host.loggedIn(1);
        Host.server.state.tables.getAsJsonObject("version").addProperty("version", "1.7.0");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Host.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog);
            assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().contains("球队报告"));
            dialog.findViewById(R.id.btn_cancel).performClick();
            Host.next(MainActivity.class);
        } finally {
            Host.server.state.tables.getAsJsonObject("version").addProperty("version", "1.6.0");
        }
    }

    @Test
    public void s2_smsCodeLogin_badNumberRefusedThenCodeLogsIn() {
        PhoneLoginActivity login = phoneLogin();
        type(login, R.id.et_phone, "1380000001");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        assertEquals(login.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(Host.server.state.find("sms", "mobile", "1380000001"));

        type(login, R.id.et_phone, "13800000001");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        type(login, R.id.et_identify_code, smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        Host.next(MainActivity.class);
        assertEquals(1, Auth.getUserInfo(Host.app()).getUserid());
    }

    @Test
    public void s3_passwordLogin_nineTitleTapsThenSaltedMd5() {
        PhoneLoginActivity login = phoneLogin();
        TopBarView bar = login.findViewById(R.id.topBarView);
        for (int i = 0; i < 9; i++) {
            bar.getTitleView().performClick();
        }
        assertEquals(login.getString(R.string.str_psw_login), bar.getTitleView().getText().toString());
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_identify_code, "123456");
        login.findViewById(R.id.btn_login).performClick();
        Host.next(MainActivity.class);
        assertEquals(2, Auth.getUserInfo(Host.app()).getUserid());
    }

    @Test
    public void s4_weChatLogin_notInstalledThenWeChatAnswerLogsIn() {
        LoginGuideActivity guide = loginGuide();
        guide.findViewById(R.id.tv_login_wechat).performClick();
        assertEquals(guide.getString(R.string.login_wechat_not_install), ShadowToast.getTextOfLatestToast());
        WeChatApp.answerAuth(guide, "wx_openid_3");
        Host.next(WXEntryActivity.class);
        Host.next(MainActivity.class);
        assertEquals(3, Auth.getUserInfo(Host.app()).getUserid());
    }

    @Test
    public void s4_bindWeChat_phoneAccountWithoutWeChatBindsThenLogsIn() {
        PhoneLoginActivity login = phoneLogin();
        type(login, R.id.et_phone, "13900000009");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        type(login, R.id.et_identify_code, smsCode("13900000009"));
        login.findViewById(R.id.btn_login).performClick();
        Host.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_wechat).performClick();
        assertEquals(login.getString(R.string.login_wechat_not_install), ShadowToast.getTextOfLatestToast());
        WeChatApp.answerAuth(login, "wx_openid_9");
        Host.next(WXEntryActivity.class);
        Host.next(MainActivity.class);
        JsonObject user = Host.server.state.find("users", "mobile", "13900000009");
        assertEquals("wx_openid_9", user.get("openid").getAsString());
        assertEquals(user.get("userid").getAsInt(), Auth.getUserInfo(Host.app()).getUserid());
    }

    /** The login guide, as the start leaves it for a user who has seen the guide but is logged out. */
    private static LoginGuideActivity loginGuide() {
        SpUtils.putBoolean(Host.app(), "user_agreement", false);
        SpUtils.putBoolean(Host.app(), "firstRun", false);
        return Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
    }

    private static PhoneLoginActivity phoneLogin() {
        loginGuide().findViewById(R.id.tv_phone_login).performClick();
        return Host.next(PhoneLoginActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code the SMS stand-in sent to the number (the server keeps it for the check). */
    private static String smsCode(String mobile) {
        synchronized (Host.server.state) {
            return Host.server.state.find("sms", "mobile", mobile).get("code").getAsString();
        }
    }
}
