package zenlabex.football.amateur;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import pellenor.sdk.SDKConstant;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import standin.wechat.WeChatApp;

import java.io.File;
import java.io.FileOutputStream;

import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.mine.BindOrganizationActivity;
import zenlabex.football.amateur.mvp.ui.mine.MyIntegralActivity;
import zenlabex.football.amateur.mvp.ui.mine.MyOrganizationActivity;
import zenlabex.football.amateur.mvp.ui.mine.MyQRCodeActivity;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.platform.utils.PlatformConfig;
import zenlabex.football.amateur.tool.CodeUtils;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shell jobs S10-S18: points, organizations, QR codes, share, messages, feedback, city select, forced logout, Discover. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobs2Test {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // PlatformConfig keeps the preferences of the first test's application in a static field; each test has a
        // fresh application, whose own file ServiceFactory reads.
        Host.app().getSharedPreferences("platform_config", Context.MODE_PRIVATE).edit()
                .putString(PlatformConfig.SERVICES_URL, Host.server.baseUrl()).commit();
        // No device in these jobs: the SDK's connector looks for one on a loopback address where none listens
        // (other runs on this machine may serve the device stand-in on 127.0.0.1).
        pellenor.sdk.util.SpUtils.putString(Host.app(), SDKConstant.DEVICE_HOST, "127.0.0.2");
    }

    private MainActivity mine(int userid) {
        Host.loggedIn(userid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        main.findViewById(R.id.layout_mine).performClick();
        Host.idle();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void s10_pointsHistory() {
        MainActivity main = mine(1);
        main.findViewById(R.id.ll_integral).performClick();
        MyIntegralActivity points = Host.next(MyIntegralActivity.class);
        assertEquals("120", text(points.getWindow().getDecorView(), R.id.tv_integral));
        RecyclerView list = points.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** The camera of the scanner stand-in looks at a QR picture: the picture is decoded and handed to the scanner. */
    private static void scanPicture(String text) throws Exception {
        scanPicture(CodeUtils.createImage(text, 300, 300, null));
    }

    private static void scanPicture(Bitmap qr) throws Exception {
        File file = new File(Host.app().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(CaptureFragment.scan(QRCodeDecoder.syncDecodeQRCode(file.getPath())));
        Host.idle();
    }

    /** Like Host.next(type), keeping the controller to pause and resume the screen. */
    private static <T extends android.app.Activity> ActivityController<T> nextController(Class<T> type) {
        Host.idle();
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Host.idle();
        return controller;
    }

    /** Presses the confirm button of the dialog on screen. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Host.idle();
    }

    private static RecyclerView listOf(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void s11_organizations_listUnbindAndBindByQr() throws Exception {
        mine(1).findViewById(R.id.rl_organization).performClick();
        ActivityController<MyOrganizationActivity> orgsCtl = nextController(MyOrganizationActivity.class);
        MyOrganizationActivity orgs = orgsCtl.get();
        RecyclerView list = listOf(orgs);
        assertEquals("天河青少年足球学校", text(row(list, 0), R.id.tv_team_name));

        row(list, 0).findViewById(R.id.tv_unbind).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());

        ((TopBarView) orgs.findViewById(R.id.topBarView)).getRightTextView().performClick();
        BindOrganizationActivity scan = Host.next(BindOrganizationActivity.class);
        scanPicture("http://weixin.sportsclub.example/bind.php?bindingcode=ZB1002");
        assertTrue(scan.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        orgsCtl.pause().resume();
        Host.idle();
        assertEquals("双流足球训练营", text(row(list, 0), R.id.tv_team_name));
    }

    @Test
    public void s12_myQrCode_scannedByAnotherUser() throws Exception {
        mine(2).findViewById(R.id.rl_my_qr_code).performClick();
        MyQRCodeActivity myCode = Host.next(MyQRCodeActivity.class);
        assertEquals("李娜", text(myCode.getWindow().getDecorView(), R.id.tv_name));
        Bitmap qr = ((BitmapDrawable) ((ImageView) myCode.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();

        mine(4).findViewById(R.id.rl_scan).performClick();
        BindOrganizationActivity scanner = Host.next(BindOrganizationActivity.class);
        scanPicture(qr);
        assertTrue(scanner.isFinishing());
        OtherPeopleInfoActivity other = Host.next(OtherPeopleInfoActivity.class);
        assertEquals("李娜", text(other.getWindow().getDecorView(), R.id.tv_name));
        TextView add = other.findViewById(R.id.btn_option);
        assertEquals("加为好友", add.getText().toString());
        add.performClick();
        confirm();
        boolean requested = false;
        for (JsonObject c : Host.server.state.rows("connections")) {
            requested |= c.get("from").getAsInt() == 4 && c.get("to").getAsInt() == 2;
        }
        assertTrue(requested);
    }

    /** Taps the item of the share sheet on screen whose title is label. */
    private static void shareTo(String label) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(item, R.id.tvTitle))) {
                grid.performItemClick(item, i, i);
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no share item " + label);
    }

    @Test
    public void s13_shareCard_weChatAndCopyLink() {
        MainActivity main = mine(1);
        main.findViewById(R.id.share_personal).performClick();
        Host.idle();
        shareTo("微信好友");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.share_personal).performClick();
        Host.idle();
        shareTo("复制链接");
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("addFriend.php?userid=1&"));

        WeChatApp.answerShare(main, BaseResp.ErrCode.ERR_OK);
        Host.next(WXEntryActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
