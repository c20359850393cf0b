/*
 * Drives the app's splash, login, main-tab, settings, profile and friend screens through
 * Robolectric the way a user would, by clicking views, typing into fields and confirming dialogs.
 * After each step it checks what the UI shows, and also what Host's server state, the local
 * GreenDAO session and Auth's stored user hold. Each job starts from Host.setUp. Host handles
 * logging in, starting activities and idling queued work, and ShellHost follows the next started
 * activity, types text, reads toasts and fetches SMS codes. Jobs that change shared server rows
 * (the version record, user 4's mobile or whole record) restore them in finally blocks, so later
 * jobs see the seeded values.
 */
package zenlabex.football.amateur;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushManager;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import pellenor.sdk.PelleNor;
import standin.wechat.WeChatApp;
import zenlabex.football.amateur.greendao.gen.DaoSession;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.SplashActivity;
import zenlabex.football.amateur.mvp.ui.UseGuideActivity;
import zenlabex.football.amateur.mvp.ui.dialog.UpdateDialog;
import zenlabex.football.amateur.mvp.ui.discover.WebViewActivity;
import zenlabex.football.amateur.mvp.ui.home.go.GoFootBallGuideActivity;
import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;
import zenlabex.football.amateur.mvp.ui.login.PhoneLoginActivity;
import zenlabex.football.amateur.mvp.ui.mine.MobileBindActivity;
import zenlabex.football.amateur.mvp.ui.mine.MyFriendActivity;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.mvp.ui.mine.PersonInfoActivity;
import zenlabex.football.amateur.mvp.ui.mine.SettingActivity;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell and account jobs S1-S9, each run as a person would, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs this before every test method, so each job starts after Host.setUp rather
        // than depending on which test ran before it.
        Host.setUp();
    }

    @Test
    public void s1_start_agreementSyncGuideThenLoginGuide() throws Exception {
        // setup() takes the splash through create, start and resume. The idle lets its queued work
        // run, so the agreement dialog exists when tv_sure is clicked, and accepting it must lead
        // to UseGuideActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        UseGuideActivity guide = ShellHost.next(UseGuideActivity.class);

        // Accepting the agreement also fills the local database. These counts and the firmware id
        // are compared with the seeded server data, and the same id must be what PelleNor reports
        // as the latest firmware.
        DaoSession db = GreenDaoManager.getInstance().getSession();
        assertEquals(6, db.getCharacterDao().count());
        assertEquals(7, db.getDimensionTypeDao().count());
        assertEquals(12, db.getDimensionDao().count());
        assertEquals("JL190520", db.getFirmwareDao().loadAll().get(0).getNextfirmwareid());
        assertEquals("JL190520", PelleNor.getLatelyFirmwareVersion());
        File esp = new File(PelleNorConstants.PATH_FIRMWARE, "JL190520/esp.bin");
        // The firmware file is written without the looper, so idling does not cover it. The loop
        // polls up to 100 times at 100 ms (about ten seconds) and stops early once esp.bin
        // appears.
        for (int i = 0; i < 100 && !esp.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(esp.exists());

        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
        // The start button is pressed only after the pager is moved to item 3, the fourth guide
        // page. Finishing the guide must open the login guide.
        guide.findViewById(R.id.btn_start).performClick();
        ShellHost.next(LoginGuideActivity.class);
    }

    @Test
    public void s1_start_loggedInNewerVersionShowsUpdateDialogThenMain() {
        // Being logged in as user 1 sends the splash toward the main screen instead of the login
        // guide, which lets the update check be reached.
        Host.loggedIn(1);
        // 1.10.0 is newer than the app's 1.6.0, though as text it sorts before it.
        Host.server.state.tables.getAsJsonObject("version").addProperty("version", "1.10.0");
        // The finally block puts the version back to 1.6.0, so later jobs that pass the splash do
        // not meet the update dialog.
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Host.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog);
            // The dialog body comes from the server's version record, so the check is that a known
            // phrase from that record reaches tv_update_content.
            assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().contains("球队报告"));
            // Cancelling the update must not block startup; the splash still goes on to
            // MainActivity.
            dialog.findViewById(R.id.btn_cancel).performClick();
            ShellHost.next(MainActivity.class);
        } finally {
            Host.server.state.tables.getAsJsonObject("version").addProperty("version", "1.6.0");
        }
    }

    @Test
    public void s2_smsCodeLogin_badNumberRefusedThenCodeLogsIn() {
        PhoneLoginActivity login = ShellHost.phoneLogin();
        // Ten digits, one short of a mobile number, so the code request is refused with a toast.
        // The following check proves that no sms row was recorded for it.
        ShellHost.type(login, R.id.et_phone, "1380000001");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        ShellHost.assertToast(login.getString(R.string.login_phone_error));
        assertNull(Host.server.state.find("sms", "mobile", "1380000001"));

        // The eleven-digit form of the same number is accepted, and smsCode then reads back the
        // code the server stored for it.
        ShellHost.type(login, R.id.et_phone, "13800000001");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        ShellHost.type(login, R.id.et_identify_code, ShellHost.smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        ShellHost.next(MainActivity.class);
        // In the seeded data, user 1 owns this mobile, so Auth must now hold userid 1.
        assertEquals(1, Auth.getUserInfo(Host.app()).getUserid());
    }

    @Test
    public void s3_passwordLogin_nineTitleTapsThenSaltedMd5() {
        PhoneLoginActivity login = ShellHost.phoneLogin();
        TopBarView bar = login.findViewById(R.id.topBarView);
        // Nine taps on the title switch the screen to password login; the title text changing to
        // str_psw_login shows the switch happened.
        for (int i = 0; i < 9; i++) {
            bar.getTitleView().performClick();
        }
        assertEquals(login.getString(R.string.str_psw_login), bar.getTitleView().getText().toString());
        ShellHost.type(login, R.id.et_phone, "13800000002");
        // After the switch, et_identify_code takes the password; a successful login as user 2 is
        // the only check of how it is sent.
        ShellHost.type(login, R.id.et_identify_code, "123456");
        login.findViewById(R.id.btn_login).performClick();
        ShellHost.next(MainActivity.class);
        assertEquals(2, Auth.getUserInfo(Host.app()).getUserid());
    }

    @Test
    public void s4_weChatLogin_notInstalledThenWeChatAnswerLogsIn() {
        LoginGuideActivity guide = ShellHost.loginGuide();
        // With WeChat absent, the tap only shows the not-installed toast. answerAuth then delivers
        // an auth answer for the given openid, which must pass through WXEntryActivity and on to
        // MainActivity as user 3.
        guide.findViewById(R.id.tv_login_wechat).performClick();
        ShellHost.assertToast(guide.getString(R.string.login_wechat_not_install));
        WeChatApp.answerAuth(guide, "wx_openid_3");
        ShellHost.next(WXEntryActivity.class);
        ShellHost.next(MainActivity.class);
        assertEquals(3, Auth.getUserInfo(Host.app()).getUserid());
    }

    @Test
    public void s4_bindWeChat_phoneAccountWithoutWeChatBindsThenLogsIn() {
        // This phone number belongs to an account with no WeChat link, so after SMS login a dialog
        // offers binding instead of going straight to the main screen.
        PhoneLoginActivity login = ShellHost.phoneLogin();
        ShellHost.type(login, R.id.et_phone, "13900000009");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        ShellHost.type(login, R.id.et_identify_code, ShellHost.smsCode("13900000009"));
        login.findViewById(R.id.btn_login).performClick();
        Host.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_wechat).performClick();
        ShellHost.assertToast(login.getString(R.string.login_wechat_not_install));
        WeChatApp.answerAuth(login, "wx_openid_9");
        ShellHost.next(WXEntryActivity.class);
        ShellHost.next(MainActivity.class);
        // The bind must write the openid onto that user's server row, and the logged-in userid
        // must match the row's userid.
        JsonObject user = Host.server.state.find("users", "mobile", "13900000009");
        assertEquals("wx_openid_9", user.get("openid").getAsString());
        assertEquals(user.get("userid").getAsInt(), Auth.getUserInfo(Host.app()).getUserid());
    }

    @Test
    public void s5_mainTabs_homeDataDiscoverMineAndGo() {
        // mainFromStart(1) logs in as user 1 and returns the main screen reached from startup;
        // Home is the tab shown first.
        MainActivity main = ShellHost.mainFromStart(1);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("HomeFragment").isVisible());
        int[] tabs = {R.id.layout_data, R.id.layout_discover, R.id.layout_mine, R.id.layout_home};
        String[] tags = {"DataFragment", "DiscoverFragment", "MineFragment", "HomeFragment"};
        // After each tab click, exactly the matching fragment must be visible and every other tag
        // absent or hidden. For example, when i is 0, layout_data is clicked, DataFragment must be
        // visible and HomeFragment not. The tag is the assertion message, and the loop ends back
        // on Home.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Host.idle();
            for (String tag : tags) {
                Fragment f = fm.findFragmentByTag(tag);
                assertEquals(tag, tag.equals(tags[i]), f != null && f.isVisible());
            }
        }
        // MineFragment is still in the manager after leaving its tab, so its name view can be read
        // from user 1's profile.
        assertEquals("张伟", ((TextView) fm.findFragmentByTag("MineFragment").getView().findViewById(R.id.tv_name)).getText());

        // iv_go shows the go menu. Its item is found by its shown label in the decor view, and the
        // click goes to the label's parent, which is the clickable row, before
        // GoFootBallGuideActivity must open.
        main.findViewById(R.id.iv_go).performClick();
        Host.idle();
        ((View) withText(main.getWindow().getDecorView(), main.getString(R.string.go_football)).getParent()).performClick();
        ShellHost.next(GoFootBallGuideActivity.class);
    }

    @Test
    public void s6_settings_mobilePushCachePagesLogout() throws Exception {
        // settingsJob rebinds user 4 to another mobile; the finally block restores the seeded
        // number even if an assertion fails partway.
        try {
            settingsJob();
        } finally {
            Host.server.state.user(4).addProperty("mobile", "13800000004");
        }
    }

    /**
     * The steps run in this order because the last one, logout, clears Auth, unbinds push and
     * finishes main, which every earlier step needs.
     */
    private void settingsJob() throws Exception {
        MainActivity main = ShellHost.mainFromStart(4);
        main.findViewById(R.id.layout_mine).performClick();
        Host.idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
        ((TopBarView) mine.findViewById(R.id.topBarView)).getRightTextView().performClick();
        SettingActivity settings = ShellHost.next(SettingActivity.class);
        assertEquals("13800000004", ((TextView) settings.findViewById(R.id.tv_phone_num)).getText().toString());

        // Login binds the push account as "userid:4". Turning cb_push off unbinds it, and turning
        // it on binds it again; each change is idled before checking.
        assertEquals("userid:4", XGPushManager.getBoundAccount());
        settings.findViewById(R.id.cb_push).performClick();
        Host.idle();
        assertNull(XGPushManager.getBoundAccount());
        settings.findViewById(R.id.cb_push).performClick();
        Host.idle();
        assertEquals("userid:4", XGPushManager.getBoundAccount());

        // An empty file is placed in the cache dir. Clearing the cache through the confirm dialog
        // must delete it and show the size as "0B".
        File cached = new File(Host.app().getCacheDir(), "page.html");
        new FileOutputStream(cached).close();
        settings.findViewById(R.id.rl_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Host.idle();
        assertFalse(cached.exists());
        assertEquals("0B", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        int[] pages = {R.id.rl_user_guide, R.id.rl_about, R.id.rl_user_agreement};
        int[] titles = {R.string.mine_user_guide, R.string.about, R.string.user_agreement1};
        // pages and titles are parallel arrays. For example, when i is 1, rl_about is clicked and
        // the WebViewActivity it opens must carry R.string.about as its title.
        for (int i = 0; i < pages.length; i++) {
            settings.findViewById(pages[i]).performClick();
            WebViewActivity page = ShellHost.next(WebViewActivity.class);
            assertEquals(settings.getString(titles[i]),
                    ((TopBarView) page.findViewById(R.id.topBarView)).getTitleView().getText().toString());
        }

        // Binding a new mobile takes an SMS code for that number. until waits for the bind page to
        // finish, and then both Auth's local copy and the server row must hold 13900000004.
        settings.findViewById(R.id.rl_bind_phone).performClick();
        MobileBindActivity bind = ShellHost.next(MobileBindActivity.class);
        ShellHost.type(bind, R.id.et_phone, "13900000004");
        bind.findViewById(R.id.btn_get_identify_code).performClick();
        Host.idle();
        ShellHost.type(bind, R.id.et_identify_code, ShellHost.smsCode("13900000004"));
        bind.findViewById(R.id.btn_confirm).performClick();
        ShellHost.until(bind::isFinishing);
        assertTrue(bind.isFinishing());
        assertEquals("13900000004", Auth.getUserInfo(Host.app()).getUserinfo().getMobile());
        assertEquals("13900000004", Host.server.state.user(4).get("mobile").getAsString());

        // Logout asks for confirmation, then must open the login guide, clear Auth, drop the push
        // binding and finish the main screen.
        settings.findViewById(R.id.btn_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShellHost.next(LoginGuideActivity.class);
        assertNull(Auth.getUserInfo(Host.app()));
        assertNull(XGPushManager.getBoundAccount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void s7_personInfo_editNameSexHeightAndAvatar() throws Exception {
        // A deep copy of user 4 is kept so the finally block can put the whole record back. It is
        // written to index 3 of the users table, the position this test treats as user 4's row.
        JsonObject seeded = Host.server.state.user(4).deepCopy();
        try {
            MainActivity main = ShellHost.mainFromStart(4);
            main.findViewById(R.id.layout_mine).performClick();
            Host.idle();
            main.findViewById(R.id.tv_modify).performClick();
            PersonInfoActivity info = ShellHost.next(PersonInfoActivity.class);
            // Name, sex and height are edited before the avatar. The height dialog is confirmed
            // without scrolling, so the saved 170 is the value the picker starts on.
            ShellHost.type(info, R.id.tv_name, "赵小磊");
            info.findViewById(R.id.rb_women).performClick();
            info.findViewById(R.id.tv_height).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

            // The avatar: the album the app opens hands its pick back through the Action the app registered.
            info.findViewById(R.id.iv_avatar).performClick();
            // Clicking the avatar must start AlbumActivity. getNextStartedActivity reads that
            // intent, but no album screen is actually run.
            Host.idle();
            assertEquals(AlbumActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
            // A real 8x8 PNG is written, so the upload has bytes that can be compared with what
            // the server stores.
            File picked = new File(Host.app().getFilesDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumFile file = new AlbumFile();
            file.setPath(picked.getPath());
            // The pick is handed back by calling AlbumActivity's static result Action directly
            // with a one-item list holding the written file.
            AlbumActivity.sResult.onAction(0, new ArrayList<>(Collections.singletonList(file)));

            // Finishing saves the profile; until waits for the page to close before the server row
            // is read.
            info.findViewById(R.id.btn_finish).performClick();
            ShellHost.until(info::isFinishing);
            assertTrue(info.isFinishing());
            JsonObject saved = Host.server.state.user(4).getAsJsonObject("userinfo");
            assertEquals("赵小磊", saved.get("nick").getAsString());
            assertEquals("female", saved.get("sex").getAsString());
            assertEquals(170, saved.get("height").getAsInt());
            // The last path segment of the saved icon URL is the key into the server's files map;
            // for an icon ending in "/a.png" the key is "a.png". The stored bytes must equal the
            // picked file.
            String icon = saved.get("icon").getAsString();
            assertArrayEquals(Files.readAllBytes(picked.toPath()),
                    Host.server.state.files.get(icon.substring(icon.lastIndexOf('/') + 1)));
            assertEquals(icon, Auth.getUserInfo(Host.app()).getUserinfo().getIcon());
        } finally {
            // The seeded user 4 is restored whatever the outcome, so later jobs see the original
            // name, sex, height and icon.
            Host.server.state.table("users").set(3, seeded);
        }
    }

    @Test
    public void s8_otherPerson_addApproveFromOtherSideDelete() {
        // User 2 views user 3 and sees the add-friend button. Confirming the dialog closes the
        // page and leaves a type 10 message to user 3 whose extinfo names user 2.
        Host.loggedIn(2);
        OtherPeopleInfoActivity page = otherPerson("3", OtherPeopleInfoActivity.TYPE_VIEW);
        assertEquals("王强", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        PressButton option = page.findViewById(R.id.btn_option);
        assertEquals(page.getString(R.string.mine_add_friend), option.getText().toString());
        option.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShellHost.until(page::isFinishing);
        assertTrue(page.isFinishing());
        JsonObject request = Host.server.state.rows("messages").stream()
                .filter(m -> m.get("touser").getAsInt() == 3 && m.get("type").getAsInt() == 10).findFirst().get();
        assertEquals(2, request.getAsJsonObject("extinfo").get("userid").getAsInt());
        // The request message is removed once checked, leaving the messages table as seeded.
        Host.server.state.table("messages").remove(request);

        // The other side opens the request and approves it.
        Host.loggedIn(3);
        page = otherPerson("2", OtherPeopleInfoActivity.TYPE_ADD_FRIEND_APPLY);
        page.findViewById(R.id.btn_bottom_right).performClick();
        ShellHost.until(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(friends(3, 2));

        // Viewed as a friend, the option button reads delete; confirming closes the page and the
        // friend row must be gone.
        page = otherPerson("2", OtherPeopleInfoActivity.TYPE_VIEW_FRIEND);
        option = page.findViewById(R.id.btn_option);
        assertEquals(page.getString(R.string.mine_delete_friend), option.getText().toString());
        option.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShellHost.until(page::isFinishing);
        assertTrue(page.isFinishing());
        assertFalse(friends(3, 2));

        // A user the server doesn't know: the page says so.
        otherPerson("999", OtherPeopleInfoActivity.TYPE_VIEW);
        ShellHost.assertToast("用户不存在");
    }

    @Test
    public void s9_friendsList_showsFriendsAndOpensOne() {
        // User 1's friends list shows two rows in server order. getChildCount counts only laid-out
        // rows, so both must fit on screen.
        MainActivity main = ShellHost.mainFromStart(1);
        main.findViewById(R.id.layout_mine).performClick();
        Host.idle();
        main.findViewById(R.id.ll_friend).performClick();
        MyFriendActivity friends = ShellHost.next(MyFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("李娜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("王强", ((TextView) list.getChildAt(1).findViewById(R.id.tv_username)).getText().toString());
        // Tapping the second row must open the other-person page in friend-view mode, with user
        // 3's id passed as a string extra.
        list.getChildAt(1).performClick();
        OtherPeopleInfoActivity page = ShellHost.next(OtherPeopleInfoActivity.class);
        assertEquals(OtherPeopleInfoActivity.TYPE_VIEW_FRIEND, page.getIntent().getIntExtra("type", 0));
        assertEquals("3", page.getIntent().getStringExtra("otherUserId"));
    }

    /** Whether the server's state has a and b as friends. */
    private static boolean friends(int a, int b) {
        // A pair counts in either direction and only when the status is "friend". For example, a
        // row from 2 to 3 marked friend makes both friends(3, 2) and friends(2, 3) true.
        for (JsonObject c : Host.server.state.rows("connections")) {
            int from = c.get("from").getAsInt();
            int to = c.get("to").getAsInt();
            if ("friend".equals(c.get("status").getAsString()) && (from == a && to == b || from == b && to == a)) {
                return true;
            }
        }
        return false;
    }

    private static OtherPeopleInfoActivity otherPerson(String userid, int type) {
        // The page reads the userid and the view mode from the "otherUserId" and "type" extras.
        // The idle lets its load request finish before the page is returned.
        OtherPeopleInfoActivity page = (OtherPeopleInfoActivity) Host.start(new Intent(Host.app(), OtherPeopleInfoActivity.class)
                .putExtra("otherUserId", userid).putExtra("type", type));
        Host.idle();
        return page;
    }

    /** The shown TextView under root with this text, or null. */
    private static TextView withText(View root, String text) {
        // The tree is searched depth-first, parent before children and children in order, so the
        // first shown match wins. isShown also requires every ancestor to be visible.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null is returned once the whole subtree has been searched with no shown TextView holding
        // exactly this text.
        return null;
    }

}
