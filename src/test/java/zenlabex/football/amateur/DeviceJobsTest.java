/*
 * Runs the ankle sensor jobs end to end under Robolectric: each test builds a StandinDevice,
 * drives the app through DeviceHost from the splash screen to the screen under test, then waits
 * for the result to show on the device, in the SDK's or the app's tables, in Host.server's state
 * or on screen. The @Before hook resets the host before every test, and the @After hook switches
 * off any device a test created, so its link and its unuploaded data do not reach the next test.
 * Waits go through DeviceHost.await, which polls the main looper, because the device link runs on
 * its own threads.
 */
package zenlabex.football.amateur;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pellenor.sdk.PelleNor;
import pellenor.sdk.bean.DeviceData;
import pellenor.sdk.db.DeviceDataDao;
import standin.device.StandinDevice;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.greendao.gen.ZenlabexDeviceInfoDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.device.DeviceDetailActivity;
import zenlabex.football.amateur.mvp.ui.device.DeviceUpdateActivity;
import zenlabex.football.amateur.mvp.ui.device.MyDeviceActivity;
import zenlabex.football.amateur.mvp.ui.home.go.MatchDeviceOrViewDataActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenlabex.football.amateur.DeviceHost.text;

/** V1-V9: the ankle sensor jobs, from the start, against the stand-in device and server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * The device a test switched on. It stays null in the tests that use none (v6, v8), and
     * tearDown then skips the switch-off.
     */
    private StandinDevice device;

    @Before
    public void setUp() throws Exception {
        // This must come first: it clears the device tables, the SDK's leftover connect loops and
        // listeners, and the activity stack of the earlier test.
        DeviceHost.setUp();
    }

    @After
    public void tearDown() {
        if (device != null) {
            // Blocks until the link is closed and no row is left unuploaded. If that takes over 30
            // s, the test fails here even if its own assertions passed.
            DeviceHost.switchOff(device);
        }
    }

    @Test
    public void v1_connectShowsDeviceInfoOnDeviceScreen() throws IOException {
        // The number and firmware version are the values the screen must show as tv_device_id and
        // tv_device_version. The device is already bound to user 2, unlike in v2, where the app
        // binds it.
        device = new StandinDevice("ZLXA18060100C101", "JL190520");
        device.setBoundUser("2");
        DeviceDetailActivity screen = DeviceHost.deviceScreen(device, 2);
        // The expected name ends with the number's last four characters, the same pattern as the
        // name checked in v5.
        assertEquals("Zenlabex-C101", text(screen, R.id.tv_device_name));
        assertEquals("ZLXA18060100C101", text(screen, R.id.tv_device_id));
        assertEquals("anklet", text(screen, R.id.tv_device_type));
        assertEquals("JL190520", text(screen, R.id.tv_device_version));
        assertEquals("设备已连接", text(screen, R.id.tv_device_connect));
        assertEquals("电量: 86%", text(screen, R.id.tv_device_battery));
        assertNotNull(localDevice("ZLXA18060100C101"));
    }

    @Test
    public void v2_bindRenamesSsidAndTurnsWifiOff() throws IOException {
        device = new StandinDevice("ZLXA18060100C102", "JL190520");
        DeviceHost.deviceScreen(device, 2);
        // No bound user was set, so the app binds the device to user 2; the device turning its
        // Wi-Fi off marks the end of that bind.
        DeviceHost.await("Wi-Fi off", () -> !device.isWifiOn());
        assertEquals("2", device.getBoundUser());
        // The new SSID joins the user's name and the number's last four characters.
        assertEquals("李娜_C102@Zenlabex", device.getSsid());
        // The dialog can come after the Wi-Fi goes off, so this is a second wait and not a plain
        // check.
        DeviceHost.await("the new Wi-Fi name", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("设备Wi-Fi名称已改为李娜_C102@Zenlabex，请重新连接该Wi-Fi",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(ShadowToast.showedToast("设备绑定成功"));
        // The flag stays true until the server confirms the bind; v5 waits for it to turn false.
        assertTrue(localDevice("ZLXA18060100C102").getIsFirstBind());
    }

    @Test
    public void v3_syncDataToLocalDbAndFilesThenErase() throws IOException {
        device = deviceWithTwoSessions("ZLXA18060100C103", "3");
        DeviceHost.deviceScreen(device, 3);
        // The device erases its sessions only after the sync, so an empty id list means both
        // sessions are in the tables and files.
        DeviceHost.await("the erase", () -> device.getDataIds().isEmpty());
        List<DeviceData> rows = DeviceHost.localData("ZLXA18060100C103");
        assertEquals(2, rows.size());
        for (DeviceData row : rows) {
            File file = new File(row.getDataPath());
            // The id follows the last '_' in the file name, which is why DeviceHost keeps '_' out
            // of the storage path.
            assertTrue(file.getName().endsWith("_" + row.getDeviceDataId() + ".txt"));
            byte[] data = Files.readAllBytes(file.toPath());
            // the sensor's own header: "ZLX", version, data id, ...; then 6 bytes a sample, 10 Hz
            assertEquals(row.getDeviceDataId(), (data[4] & 0xff) << 8 | data[5] & 0xff);
            // The 16-byte header plus 6 bytes a sample at 10 Hz. Data 1 gives 16 + 95*60*10*6 =
            // 342016 bytes; data 2 gives 16 + 30*60*10*6 = 108016 bytes.
            assertEquals(16 + (row.getDeviceDataId() == 1 ? 95 : 30) * 60 * 10 * 6, data.length);
            assertEquals("3", row.getUserId());
        }
        DeviceHost.await("Wi-Fi off", () -> !device.isWifiOn());
    }

    @Test
    public void v4_uploadDataWithProgressOnHomeAndDataScreens() throws IOException {
        device = deviceWithTwoSessions("ZLXA18060100C104", "4");
        DeviceHost.deviceScreen(device, 4);
        MainActivity main = DeviceHost.running(MainActivity.class);
        TextView progress = ((TopBarView) main.findViewById(R.id.topBarView)).getSubTitleView();
        Set<String> seen = new HashSet<>();
        // The subtitle shows only while an upload runs, so every poll records any text it shows.
        // The upload counts as done once every row has status Y and the toast has shown.
        DeviceHost.await("the upload", () -> {
            if (progress.getVisibility() == View.VISIBLE) {
                seen.add(progress.getText().toString());
            }
            return DeviceHost.localData("ZLXA18060100C104").stream().allMatch(r -> r.getStatus().equals(DeviceData.STATUS_Y))
                    && ShadowToast.showedToast("数据已上传至云端");
        });
        // At least one sampled text must name data 1 or 2 with a whole percent. The failure
        // message lists every text seen.
        assertTrue(seen.toString(), seen.stream().anyMatch(t -> t.matches("正在上传: 数据[12]\\(\\d+%\\)")));
        Host.idle();
        // Once the looper settles, the progress subtitle is hidden again.
        assertEquals(View.GONE, progress.getVisibility());
        List<JsonObject> raw = new ArrayList<>();
        // The server's rawdata rows are filtered down to this device, since earlier tests' rows
        // may share the table.
        for (JsonObject r : Host.server.state.rows("rawdata")) {
            if (r.get("deviceid").getAsString().equals("ZLXA18060100C104")) {
                raw.add(r);
            }
        }
        assertEquals(2, raw.size());
        for (JsonObject r : raw) {
            assertEquals(4, r.get("userid").getAsInt());
            DeviceData row = DeviceDataDao.getInstance().get("ZLXA18060100C104", r.get("devicedataid").getAsInt());
            // The server must record the local file's exact size and the device's own timestamp
            // for each data id.
            assertEquals(new File(row.getDataPath()).length(), r.get("size").getAsLong());
            assertEquals(row.getDeviceTimeStamp(), r.get("timestamp").getAsLong());
        }
        // the data screen is shown and lists the newest data, the 30-minute run (data 2), first
        Fragment data = main.getSupportFragmentManager().findFragmentByTag("DataFragment");
        assertTrue(data.isVisible());
        RecyclerView list = data.getView().findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        // tv_time is expected to show characters 8–9 and 10–11 of this timestamp, joined by a
        // colon.
        String run = String.valueOf(DeviceDataDao.getInstance().get("ZLXA18060100C104", 2).getDeviceTimeStamp());
        DeviceHost.await("the new data listed", () -> {
            // Measuring and laying out the list on every poll makes it bind its rows, so position
            // 0 can be read once the adapter has the new data.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && ((TextView) first.itemView.findViewById(R.id.tv_time)).getText().toString()
                    .equals(run.substring(8, 10) + ":" + run.substring(10, 12));
        });
    }

    @Test
    public void v5_bindAndInfoSentToServer() throws IOException {
        device = new StandinDevice("ZLXA18060100C105", "JL190520");
        DeviceHost.deviceScreen(device, 2);
        // A bind is complete only when the server has the row and the app has cleared its
        // first-bind flag.
        DeviceHost.await("the bind on the server", () -> serverDevice("ZLXA18060100C105") != null
                && !localDevice("ZLXA18060100C105").getIsFirstBind());
        JsonObject bound = serverDevice("ZLXA18060100C105");
        assertEquals(2, bound.get("userid").getAsInt());
        assertEquals("JL190520", bound.get("firmwareid").getAsString());
        assertEquals("Zenlabex-C105", bound.get("devicename").getAsString());
        // The calibration is stored as a JSON string inside the server row, so it is parsed before
        // a field is read.
        JsonObject calibration = new JsonParser().parse(bound.get("calibration").getAsString()).getAsJsonObject();
        assertEquals("PKwIMQ==", calibration.get("acc_bias_x").getAsString());
        // the user joins the renamed Wi-Fi, then leaves it: the new name reaches the server
        device.start();
        // The local row's SSID takes the renamed name once the app sees the device again.
        DeviceHost.await("the renamed device", () -> "李娜_C105@Zenlabex".equals(localDevice("ZLXA18060100C105").getSSID()));
        device.stop();
        DeviceHost.await("the new name on the server",
                () -> serverDevice("ZLXA18060100C105").get("devicename").getAsString().equals("李娜_C105@Zenlabex"));
    }

    @Test
    public void v6_myDevicesListsServerDevices() {
        // User 1 starts with exactly one device on the server, which is what the count below
        // checks.
        MainActivity main = DeviceHost.mainFromStart(1, "Zenlabex-Home");
        main.findViewById(R.id.layout_mine).performClick();
        Host.idle();
        main.findViewById(R.id.rl_my_device).performClick();
        // screens() starts the activity the click asked for and returns the top one.
        MyDeviceActivity list = (MyDeviceActivity) DeviceHost.screens();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Measure specs of 0 are UNSPECIFIED, so the list lays out every row and row 0 is a child.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("张伟_B5E1@Zenlabex", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("ZLXA18060100B5E1", ((TextView) row.findViewById(R.id.tv_device_id)).getText().toString());
        row.performClick();
        DeviceDetailActivity detail = (DeviceDetailActivity) DeviceHost.screens();
        assertEquals("ZLXA18060100B5E1", text(detail, R.id.tv_device_id));
        assertEquals("设备未连接", text(detail, R.id.tv_device_connect));
    }

    @Test
    public void v7_firmwareDownloadedAndSentToDevice() throws Exception {
        // The device runs older firmware than the JL190520 image the server offers, so the app
        // should offer an update.
        device = new StandinDevice("ZLXA18060100C107", "JL180601");
        device.setBoundUser("2");
        DeviceHost.mainFromStart(2, "Zenlabex-Home");
        File esp = new File(PelleNorConstants.PATH_FIRMWARE, "JL190520/esp.bin");
        // The image must be downloaded during the main start, before the device comes on and the
        // app checks its version.
        DeviceHost.await("the firmware download", esp::exists);
        device.start();
        DeviceHost.joinWifi(device.getSsid());
        DeviceHost.await("the update question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("设备固件有新版本，是否立即升级？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.btn_confirm).performClick();
        DeviceHost.await("the update result", () -> DeviceHost.running(DeviceUpdateActivity.class) != null
                && text(DeviceHost.running(DeviceUpdateActivity.class), R.id.tv_update_state).equals("升级成功"));
        // the images as the server keeps them, before it encrypted them for the zip
        File images = new File("stubs/server/firmware/JL190520");
        assertArrayEquals(Files.readAllBytes(new File(images, "esp.bin").toPath()), device.getReceivedEsp());
        assertArrayEquals(Files.readAllBytes(new File(images, "stm32.bin").toPath()), device.getReceivedStm());
        // After the update, the device reports the new version.
        assertEquals("JL190520", device.getFirmwareVersion());
    }

    @Test
    public void v8_matchDeviceGuideFromGoButton() {
        MainActivity main = DeviceHost.mainFromStart(2, "Zenlabex-Home");
        main.findViewById(R.id.iv_go).performClick();
        Host.idle();
        // find searches from the decor view, children last to first, and returns the first view
        // whose text matches.
        TextView item = find(main.getWindow().getDecorView(), "匹配设备");
        ((View) item.getParent()).performClick();
        MatchDeviceOrViewDataActivity guide = (MatchDeviceOrViewDataActivity) DeviceHost.screens();
        assertEquals("匹配设备", ((TopBarView) guide.findViewById(R.id.topBarView)).getTitleView().getText().toString());
        assertEquals("Zenlabex-Stadium", PelleNor.getSsid());
        guide.findViewById(R.id.bt_jump_wifi).performClick();
        // This is read straight after the click, before any DeviceHost call. Its asked() would
        // consume this component-less intent and drop it.
        Intent settings = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
    }

    @Test
    public void v9_unbindThroughSdk() throws IOException {
        device = new StandinDevice("ZLXA18060100D409", "JL190520");
        device.setBoundUser("4");
        DeviceDetailActivity screen = DeviceHost.deviceScreen(device, 4);
        // The overflow icon shows only after the screen has loaded, so the click waits for it.
        DeviceHost.await("the overflow icon", () -> screen.findViewById(R.id.iv_right).isShown());
        screen.findViewById(R.id.iv_right).performClick();
        DeviceHost.await("the unbind", () -> ShadowToast.showedToast("设备解绑成功"));
        assertNull(device.getBoundUser());
        // The local row is only marked deleted until the server accepts the unbind.
        assertTrue(localDevice("ZLXA18060100D409").getIsDelete());
        // the user leaves the device's Wi-Fi: the unbind reaches the server
        device.stop();
        // Both reads return null once the row is gone: unique() on no match, and find on the
        // server.
        DeviceHost.await("the unbind on the server", () -> serverDevice("ZLXA18060100D409") == null
                && localDevice("ZLXA18060100D409") == null);
    }

    /** A device bound to the user, holding a 95-minute game (data 1) and a 30-minute run (data 2). */
    private static StandinDevice deviceWithTwoSessions(String number, String user) {
        StandinDevice d = new StandinDevice(number, "JL190520");
        // This is the current time in seconds, cut to a whole minute: 1000123456789 ms gives
        // 1000123456 s, then /60*60 gives 1000123440.
        long now = System.currentTimeMillis() / 1000 / 60 * 60;
        // The game starts 26 h ago and lasts 5700 s. It is data 1.
        d.addSession(now - 26 * 3600, 95 * 60);
        // The run starts 3 h ago and lasts 1800 s, so it is newer and the data list shows it
        // first.
        d.addSession(now - 3 * 3600, 30 * 60);
        d.setBoundUser(user);
        return d;
    }

    /**
     * The device's row in the app's database. A query, not load(): greenDAO's update puts the entity back in
     * its cache, so a row whose update is answered after its unbind stays in load()'s cache once deleted.
     */
    private static ZenlabexDeviceInfo localDevice(String deviceId) {
        // unique() returns null when no row matches, which v9 relies on once the unbind reaches
        // the server.
        return GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao().queryBuilder()
                .where(ZenlabexDeviceInfoDao.Properties.DeviceId.eq(deviceId)).unique();
    }

    private static JsonObject serverDevice(String deviceId) {
        // The read holds the state object's monitor, so it does not interleave with other code
        // that locks the same state.
        synchronized (Host.server.state) {
            return Host.server.state.find("devices", "deviceid", deviceId);
        }
    }

    private static TextView find(View root, String text) {
        // Matches are checked before descending into a view's children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are walked last to first, so of two matching siblings the later one is
            // returned.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
