package zenlabex.football.amateur;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aix.zxing.QRCodeDecoder;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenor.library.util.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;
import pellenor.sdk.SDKConstant;
import pellenor.sdk.util.SpUtils;
import standin.wechat.WeChatApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.result.MessageResult;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.event.AreaSelectedEvent;
import zenlabex.football.amateur.event.CitySelectedEvent;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.SplashActivity;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectAreaActivity;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectCityActivity;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectProvinceActivity;
import zenlabex.football.amateur.mvp.ui.cityselect.SingleCitySelectActivity;
import zenlabex.football.amateur.mvp.ui.discover.FindGameActivity;
import zenlabex.football.amateur.mvp.ui.discover.RankActivity;
import zenlabex.football.amateur.mvp.ui.discover.WebViewActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;
import zenlabex.football.amateur.mvp.ui.message.MessageActivity;
import zenlabex.football.amateur.mvp.ui.message.MessageDetailActivity;
import zenlabex.football.amateur.mvp.ui.mine.BindOrganizationActivity;
import zenlabex.football.amateur.mvp.ui.mine.FeedbackActivity;
import zenlabex.football.amateur.mvp.ui.mine.MyIntegralActivity;
import zenlabex.football.amateur.mvp.ui.mine.MyOrganizationActivity;
import zenlabex.football.amateur.mvp.ui.mine.MyQRCodeActivity;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.mvp.ui.mine.SettingActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.tool.AESOperator;
import zenlabex.football.amateur.tool.CodeUtils;
import zenlabex.football.amateur.tool.MessageRedirectTool;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shell jobs S10-S18: points, organizations, QR codes, share, messages, feedback, city select, forced logout, Discover. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobs2Test {

    @Before
    public void setUp() throws Exception {
        // Host.setUp starts the server only for the first test of the JVM but points every test's
        // new app at it again, so it must come before any screen is built.
        Host.setUp();
        // No device in these jobs: the SDK's connector looks on a loopback address where no device stand-in listens
        // (one may serve the test app's 127.0.0.1).
        SpUtils.putString(Host.app(), SDKConstant.DEVICE_HOST, "127.0.0.2");
    }

    /** Host.idle, then on while a request of the app is still on its way (a busy machine may answer slower
     *  than Host.idle waits). */
    /** A returning user opens the app: the splash syncs with the server, then the main screen opens. */
    private static MainActivity open(int userid) {
        // loggedIn stores the agreement and guide flags as well as the auth, so the splash goes to
        // its sync step and not to the guide screens.
        Host.loggedIn(userid);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // settle and not idle, because the splash's sync requests can still be in flight while the
        // looper is quiet; only after that is the request for MainActivity sure to be queued.
        Host.settle();
        return next(MainActivity.class);
    }

    private MainActivity mine(int userid) {
        MainActivity main = open(userid);
        // Opening the Mine tab and settling lets its rows load their data before a job clicks
        // inside them.
        main.findViewById(R.id.layout_mine).performClick();
        Host.settle();
        return main;
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException when id is not a TextView and a NullPointerException when
        // root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void s10_pointsHistory() {
        MainActivity main = mine(1);
        main.findViewById(R.id.ll_integral).performClick();
        MyIntegralActivity points = next(MyIntegralActivity.class);
        // User 1's server record holds 120 points and four history rows; row 0 is the +100 gain
        // and row 3 the -50 deduction.
        assertEquals("120", text(points.getWindow().getDecorView(), R.id.tv_integral));
        RecyclerView list = listOf(points);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2024-05-10 09:00", text(row(list, 0), R.id.tv_time));
        assertEquals("+100", text(row(list, 0), R.id.tv_number));
        assertEquals("-50", text(row(list, 3), R.id.tv_number));
    }

    /** The camera of the scanner stand-in looks at a QR picture: the picture is decoded and handed to the scanner. */
    private static void scanPicture(String text) throws Exception {
        // The text goes through a real QR picture and back through the decoder, so the scanner
        // gets what a camera would have read.
        scanPicture(CodeUtils.createImage(text, 300, 300, null));
    }

    private static void scanPicture(Bitmap qr) throws Exception {
        // The picture is decoded from a saved file; scan must accept the decoded text by returning
        // true before settle lets the scanner's requests finish.
        assertTrue(CaptureFragment.scan(QRCodeDecoder.syncDecodeQRCode(save(qr))));
        Host.settle();
    }

    private static String save(Bitmap picture) throws Exception {
        // Every call writes to the same cache file, so each save replaces the picture before;
        // callers use the path straight away.
        File file = new File(Host.app().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The album picker (the served library's own screen) opened: the host hands in the picture the user picked. */
    private static void pickFromAlbum(Bitmap picture) throws Exception {
        // nextStarted pops the album request here, so later next calls see the screen asked for
        // after it.
        assertEquals(AlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        AlbumFile file = new AlbumFile();
        file.setPath(save(picture));
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(file);
        // sResult is the album library's static callback; handing it a one-file list takes the
        // place of the user's pick on the album screen.
        AlbumActivity.sResult.onAction(0, picked);
        Host.settle();
    }

    /** Host.next(type) after settle(), with the controller, to pause and resume the screen later. */
    private static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        // Settle first, because a click may start the screen only once a server answer has come
        // back.
        Host.settle();
        Intent intent = nextStarted();
        // Comparing class names makes a wrong screen fail with both names, and a missing one fail
        // against null, instead of failing later in a cast.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        // The app's own intent is passed on so its extras reach the screen; setup runs create,
        // start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Host.settle();
        return controller;
    }

    private static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** A screen the job begins on, opened as the app would open it. */
    private static <T extends Activity> T screen(Class<T> type) {
        // An explicit intent with no extras, so the screen sees the component and the defaults of
        // every extra.
        T activity = Robolectric.buildActivity(type, new Intent(Host.app(), type)).setup().get();
        Host.settle();
        return activity;
    }

    /** Presses the confirm button of the dialog on screen. */
    private static void confirm() {
        // Only the latest dialog is searched; if it has no btn_confirm this throws a
        // NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Host.settle();
    }

    private static RecyclerView listOf(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The row at a position of a list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; idling the main looper runs that layout so the
        // holder exists. The plain looper idle is enough here because no server answer is
        // involved.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void s11_organizations_listUnbindAndBindByQr() throws Exception {
        mine(1).findViewById(R.id.rl_organization).performClick();
        ActivityController<MyOrganizationActivity> orgsCtl = nextController(MyOrganizationActivity.class);
        MyOrganizationActivity orgs = orgsCtl.get();
        RecyclerView list = listOf(orgs);
        assertEquals("天河青少年足球学校", text(row(list, 0), R.id.tv_team_name));

        // Unbinding user 1's only organization and confirming must empty the list.
        row(list, 0).findViewById(R.id.tv_unbind).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());

        ((TopBarView) orgs.findViewById(R.id.topBarView)).getRightTextView().performClick();
        BindOrganizationActivity scan = next(BindOrganizationActivity.class);
        ((TopBarView) scan.findViewById(R.id.topBarView)).getRightTextView().performClick();
        // The album picture holds a binding link whose code the server knows, so binding succeeds
        // and the scanner closes with the success toast.
        pickFromAlbum(CodeUtils.createImage("http://weixin.sportsclub.example/bind.php?bindingcode=ZB1002", 300, 300, null));
        assertTrue(scan.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list screen makes it fetch again, so the newly bound
        // organization appears in row 0.
        orgsCtl.pause().resume();
        Host.settle();
        assertEquals("双流足球训练营", text(row(list, 0), R.id.tv_team_name));
    }

    @Test
    public void s12_myQrCode_scannedByAnotherUser() throws Exception {
        mine(2).findViewById(R.id.rl_my_qr_code).performClick();
        MyQRCodeActivity myCode = next(MyQRCodeActivity.class);
        assertEquals("李娜", text(myCode.getWindow().getDecorView(), R.id.tv_name));
        // Keeps the bitmap shown as user 2's code; scanning it as user 4 shows that the code
        // encodes and decodes back to the same profile.
        Bitmap qr = ((BitmapDrawable) ((ImageView) myCode.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();

        // mine(4) logs in again as user 4, replacing user 2's auth, so the scan and the friend
        // request are made as user 4.
        mine(4).findViewById(R.id.rl_scan).performClick();
        BindOrganizationActivity scanner = next(BindOrganizationActivity.class);
        scanPicture(qr);
        assertTrue(scanner.isFinishing());
        OtherPeopleInfoActivity other = next(OtherPeopleInfoActivity.class);
        assertEquals("李娜", text(other.getWindow().getDecorView(), R.id.tv_name));
        TextView add = other.findViewById(R.id.btn_option);
        assertEquals("加为好友", add.getText().toString());
        add.performClick();
        confirm();
        boolean requested = false;
        // Any connections row from 4 to 2 passes; the OR keeps the result true once a row has
        // matched.
        for (JsonObject c : Host.server.state.rows("connections")) {
            requested |= c.get("from").getAsInt() == 4 && c.get("to").getAsInt() == 2;
        }
        assertTrue(requested);
    }

    /** Taps the item of the share sheet on screen whose title is label. */
    private static void shareTo(String label) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item is built fresh from the adapter with no recycled view, read for its title
            // and then clicked with that same view, its position standing as the id.
            View item = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(item, R.id.tvTitle))) {
                grid.performItemClick(item, i, i);
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no share item " + label);
    }

    @Test
    public void s13_shareCard_weChatAndCopyLink() {
        MainActivity main = mine(1);
        main.findViewById(R.id.share_personal).performClick();
        Host.settle();
        shareTo("微信好友");
        // The Robolectric device has no chat app installed, so the first target only shows the
        // missing-app toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.share_personal).performClick();
        Host.settle();
        shareTo("复制链接");
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The trailing & holds the match to user 1: a link for user 12 would contain "userid=12&"
        // and not "userid=1&".
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("addFriend.php?userid=1&"));

        WeChatApp.answerShare(main, BaseResp.ErrCode.ERR_OK);
        next(WXEntryActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The messages the server holds for a user: {all, unread}. */
    private static int[] messagesOf(int userid) {
        // n[0] counts every message sent to the user and n[1] only those with status "new"; three
        // rows for user 1, one of them new, give {3, 1}.
        int[] n = new int[2];
        for (JsonObject m : Host.server.state.rows("messages")) {
            if (m.get("touser").getAsInt() == userid) {
                n[0]++;
                n[1] += "new".equals(m.get("status").getAsString()) ? 1 : 0;
            }
        }
        return n;
    }

    /** The row of a message list whose content is the given text, scrolled into view. */
    private static View messageRow(RecyclerView list, String content) {
        // Rows without tv_content, such as the footer, are passed over; throws when no row has the
        // text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView tv = row.findViewById(R.id.tv_content);
            if (tv != null && content.equals(tv.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no message " + content);
    }

    @Test
    public void s14_messages_badgePagingViewedAndOpenByType() {
        // Read before the app opens, because viewing messages changes their status on the server.
        int[] before = messagesOf(1);
        MainActivity main = open(1);
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        // The home badge must show the unread count exactly as the server holds it.
        assertEquals(String.valueOf(before[1]), text(home, R.id.tv_badge));

        ((TopBarView) home.findViewById(R.id.topBarView)).getRightImageView().performClick();
        MessageActivity messages = next(MessageActivity.class);
        RecyclerView list = listOf(messages);
        // A page of 15 and the footer; scrolled to, the footer asks for the rest.
        assertEquals(15 + 1, list.getAdapter().getItemCount());
        // Row 15 is the footer; scrolling it into view and settling brings in the rest, leaving
        // every message plus the footer.
        row(list, 15);
        Host.settle();
        assertEquals(before[0] + 1, list.getAdapter().getItemCount());

        messageRow(list, "你的设备固件有新版本，可在“我的设备”中升级").performClick();
        Host.settle();
        // Opening a message marks it read on the server, so the unread count falls by one.
        assertEquals(before[1] - 1, messagesOf(1)[1]);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertEquals("2024-05-30 09:00", text(detail.getWindow().getDecorView(), R.id.tv_message_time));

        // A friend request message opens the sender's profile and not the detail screen.
        messageRow(list, "赵磊 请求添加你为好友").performClick();
        OtherPeopleInfoActivity request = next(OtherPeopleInfoActivity.class);
        assertEquals("赵磊", text(request.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void s15_feedback() {
        Host.loggedIn(1);
        SettingActivity setting = screen(SettingActivity.class);
        setting.findViewById(R.id.rl_advice).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("  希望增加夜间模式  ");
        feedback.findViewById(R.id.btn_send).performClick();
        Host.settle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The text was typed with spaces around it but is found without them, so the app trims it
        // before sending; the row must carry the sender's id.
        JsonObject sent = Host.server.state.find("complaints", "complaint", "希望增加夜间模式");
        assertEquals(1, sent.get("userid").getAsInt());
    }

    /** Taps the row (a TextView) of a list screen whose text is the given name. */
    private static void pick(Activity screen, String name) {
        RecyclerView list = listOf(screen);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The rows of these list screens are TextViews themselves; any other row type makes
            // this cast throw.
            if (name.equals(((TextView) row).getText().toString())) {
                row.performClick();
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void s16_provinceCityArea() {
        Host.loggedIn(1);
        List<AreaSelectedEvent> picked = new ArrayList<>();
        // Subscribing before the screens open catches the event the area screen posts when an area
        // is picked.
        RxBus.getInstance().toObservable(AreaSelectedEvent.class).subscribe(picked::add);
        SelectProvinceActivity province = screen(SelectProvinceActivity.class);
        pick(province, "广东省");
        SelectCityActivity city = next(SelectCityActivity.class);
        pick(city, "广州市");
        SelectAreaActivity area = next(SelectAreaActivity.class);
        pick(area, "天河区");
        // Exactly one event, carrying the server's ids for the three names picked, and all three
        // screens finish with it.
        assertEquals(1, picked.size());
        assertEquals("440000", picked.get(0).getProvince().getProvinceid());
        assertEquals("440100", picked.get(0).getCity().getCityid());
        assertEquals("440106", picked.get(0).getArea().getAreaid());
        assertTrue(province.isFinishing() && city.isFinishing() && area.isFinishing());
    }

    /** The index letter of the city at a position of the list. */
    private static String titleOf(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The index letter comes from the app's own City rule applied to the row text, so the test
        // and the side bar sort names the same way.
        City city = new City();
        city.setCity(((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString());
        return city.getClassTitle();
    }

    @Test
    public void s16_singleCity_searchAndIndexBar() {
        Host.loggedIn(1);
        List<CitySelectedEvent> picked = new ArrayList<>();
        RxBus.getInstance().toObservable(CitySelectedEvent.class).subscribe(picked::add);
        SingleCitySelectActivity cities = screen(SingleCitySelectActivity.class);
        RecyclerView list = listOf(cities);
        int firstZ = 0;
        // Searches from row 0 for the first row filed under Z; running past the end without one
        // throws inside titleOf.
        while (!"Z".equals(titleOf(list, firstZ))) {
            firstZ++;
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // With the list back at the top the Z row must be off screen, so finding it later proves
        // that the side bar moved the list.
        assertEquals(null, list.findViewHolderForAdapterPosition(firstZ));
        WaveSideBar bar = cities.findViewById(R.id.side_bar);
        // "Z", the 26th of the 27 letters, drawn at most 16dp high in the middle of the bar
        float letter = Math.min(16 * cities.getResources().getDisplayMetrics().density, bar.getHeight() / 27f);
        // With density 2 and a bar 1080 high, letter = min(32, 40) = 32 and z = (1080 - 864) / 2 +
        // 32 * 25.5 = 924, the middle of the Z slot; x is the bar's right edge.
        float z = (bar.getHeight() - letter * 27) / 2 + letter * 25.5f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, z, 0));
        Host.settle();
        assertTrue(list.findViewHolderForAdapterPosition(firstZ) != null);

        ((EditText) cities.findViewById(R.id.editText)).setText("成");
        Host.settle();
        RecyclerView found = (RecyclerView) shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();
        assertEquals("510100", picked.get(0).getCity().getCityid());
        assertTrue(cities.isFinishing());
    }

    @Test
    public void s17_forcedLogoutOnWrongUserkey() {
        UserInfo stale = Host.loggedIn(1);
        // A user key the server does not hold is saved over the real one, so the main screen's
        // first request is refused.
        stale.setUserkey("0123456789abcdef0123456789abcdef");
        Auth.saveAuth(Host.app(), stale);
        MainActivity main = screen(MainActivity.class);
        // The refusal must send the user to the login guide, finish the main screen and clear the
        // stored auth.
        next(LoginGuideActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(null, Auth.getUserInfo(Host.app()));
    }

    @Test
    public void s18_discoverPageLinks() {
        MainActivity main = mine(1);
        main.findViewById(R.id.layout_discover).performClick();
        Host.settle();
        WebView page = main.getSupportFragmentManager().findFragmentByTag("DiscoverFragment").getView().findViewById(R.id.webView);
        // The Discover page loads with the logged-in user's id in its fragment part.
        assertEquals("https://weixin.sportsapp.example/hall/hall.html#userId=1", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();

        // App-scheme links are taken by the app, shown by the true result, and each method name
        // opens its own screen.
        assertTrue(client.shouldOverrideUrlLoading(page, "zenlabex://method=SearchMatch"));
        assertEquals(FindGameActivity.class.getName(), nextStarted().getComponent().getClassName());
        client.shouldOverrideUrlLoading(page, "zenlabex://method=Ranking");
        assertEquals(RankActivity.class.getName(), nextStarted().getComponent().getClassName());
        client.shouldOverrideUrlLoading(page, "zenlabex://method=externalBrowser#url=https://www.example.com/cup");
        Intent browser = nextStarted();
        // The externalBrowser method hands the url after "#url=" to an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/cup", browser.getDataString());
        client.shouldOverrideUrlLoading(page, "zenlabex://method=appGame");
        // appGame starts nothing.
        assertEquals(null, nextStarted());
        client.shouldOverrideUrlLoading(page, "zenlabex://method=OperatingGuide");
        WebViewActivity guide = next(WebViewActivity.class);
        assertEquals("使用指南", ((TopBarView) guide.findViewById(R.id.topBarView)).getTitleView().getText().toString());
        client.shouldOverrideUrlLoading(page, "https://weixin.sportsapp.example/hall/news.html");
        // Ordinary web links open in the app's own web screen, with the address passed as the url
        // extra.
        assertEquals("https://weixin.sportsapp.example/hall/news.html", nextStarted().getStringExtra("url"));
    }

    /** The next screen the app asked for, or null. The device screens that the SDK's connector opens (its thread runs
     *  on from earlier tests, with whatever device host they set) are no part of these jobs. */
    private static Intent nextStarted() {
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        // Each call pops one request; requests for the device package are dropped until another
        // request, or none, remains.
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().contains(".mvp.ui.device.")) {
            intent = shadowOf(Host.app()).getNextStartedActivity();
        }
        return intent;
    }

    // Rules the jobs rest on

    @Test
    public void scan_refusesUnknownBindingCodeAndForeignCodes() throws Exception {
        Host.loggedIn(3);
        BindOrganizationActivity scan = screen(BindOrganizationActivity.class);
        // The payload has the shape of an app code but names another app, so the scanner refuses
        // it with a toast.
        scanPicture(AESOperator.getInstance().encrypt("{\"app\":\"OtherApp\",\"type\":\"AddNewFriend\",\"userId\":\"2\"}"));
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Neither a binding link nor an app code: the scanner stays open and silent.
        scanPicture("欢迎来到天河体育中心");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(null, nextStarted());
        assertFalse(scan.isFinishing());

        // A binding link whose code the server does not hold gives the invalid-code toast and
        // closes the scanner.
        scanPicture("http://weixin.sportsclub.example/bind.php?bindingcode=ZB9999");
        assertEquals("绑定码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void messageRedirect_opensTheScreenOfEachType() {
        Host.loggedIn(1);
        // A bare Activity serves as the context the redirects start from.
        Activity list = Robolectric.setupActivity(Activity.class);
        Gson gson = new Gson();
        // Type 30 opens the profile of the user in extinfo, with the club id and type 1004 as
        // extras.
        MessageRedirectTool.redirect(list, gson.fromJson("{type:30,content:'x',extinfo:{clubid:1,userid:4}}", MessageResult.MessageInfoBean.class));
        Intent join = nextStarted();
        assertEquals(OtherPeopleInfoActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("4", join.getStringExtra("otherUserId"));
        assertEquals(1, join.getIntExtra("clubId", 0));
        assertEquals(1004, join.getIntExtra("type", 0));
        MessageRedirectTool.redirect(list, gson.fromJson("{type:13,extinfo:{gameid:7}}", MessageResult.MessageInfoBean.class));
        // Type 13 passes the game id as a long extra.
        assertEquals(7L, nextStarted().getLongExtra("gameId", 0));
        MessageRedirectTool.redirect(list, gson.fromJson("{type:37,extinfo:{gameid:2,userid:3}}", MessageResult.MessageInfoBean.class));
        Intent applicant = nextStarted();
        assertEquals(TeamGameDetailActivity.class.getName(), applicant.getComponent().getClassName());
        assertTrue(applicant.getBooleanExtra("isApplication", false));
        // Type 12 with empty extinfo starts no screen.
        MessageRedirectTool.redirect(list, gson.fromJson("{type:12,extinfo:{}}", MessageResult.MessageInfoBean.class));
        assertEquals(null, nextStarted());
        // Type 31 opens the plain message detail.
        MessageRedirectTool.redirect(list, gson.fromJson("{type:31,content:'入队申请已通过',extinfo:{}}", MessageResult.MessageInfoBean.class));
        assertEquals(MessageDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedback_emptyTextIsNotSent() {
        Host.loggedIn(2);
        // The row count is taken first, so the check below shows that nothing was added.
        int sent = Host.server.state.rows("complaints").size();
        FeedbackActivity feedback = screen(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("   ");
        feedback.findViewById(R.id.btn_send).performClick();
        Host.settle();
        // Text of spaces only counts as empty: the app shows the prompt toast, stays open and
        // sends nothing.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(sent, Host.server.state.rows("complaints").size());
    }

    @Test
    public void areaSelect_flagOneOffersAllAreasFirst() {
        Host.loggedIn(1);
        List<AreaSelectedEvent> picked = new ArrayList<>();
        RxBus.getInstance().toObservable(AreaSelectedEvent.class).subscribe(picked::add);
        // Host.start is used with a flag of 1, an extra that the screen function above does not
        // pass.
        pick(Host.start(new Intent(Host.app(), SelectProvinceActivity.class).putExtra("flag", 1)), "四川省");
        pick(next(SelectCityActivity.class), "成都市");
        SelectAreaActivity area = next(SelectAreaActivity.class);
        // With flag 1 the area list opens with an "all" row ahead of the first real area.
        assertEquals("全部", ((TextView) row(listOf(area), 0)).getText().toString());
        assertEquals("锦江区", ((TextView) row(listOf(area), 1)).getText().toString());
        pick(area, "全部");
        assertEquals("510100", picked.get(0).getCity().getCityid());
        // Picking that row posts the city's id and a null area id.
        assertEquals(null, picked.get(0).getArea().getAreaid());
    }
}
