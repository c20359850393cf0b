/*
 * Drives the device detail screen against StandinDevice objects to check three device rules. A
 * device bound to another user stays bound and untouched. An old-firmware device has its session
 * stored locally as one data file while the firmware update question waits. An SSID over 32 bytes
 * is never sent. The two fields record what tearDown must undo after each test.
 */
package zenlabex.football.amateur;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import java.util.Collections;
import java.util.List;

import pellenor.sdk.bean.DeviceData;
import standin.device.StandinDevice;
import zenlabex.football.amateur.mvp.ui.device.DeviceDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zenlabex.football.amateur.DeviceHost.text;

/** The rules the device jobs rest on: whose device is bound, the old firmware's data frames, the SSID's size. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    /**
     * Set by each test so tearDown can switch it off; stays null when a test makes no device.
     */
    private StandinDevice device;
    /**
     * User 2's nick as it was before a test overwrote it in the served state; null means there is
     * nothing to restore.
     */
    private String nick;

    @Before
    public void setUp() throws Exception {
        DeviceHost.setUp();
    }

    @After
    public void tearDown() {
        // The nick goes back before the device is switched off, so later tests see user 2 as
        // seeded.
        if (nick != null) {
            userinfo(2).addProperty("nick", nick);
        }
        if (device != null) {
            DeviceHost.switchOff(device);
        }
    }

    @Test
    public void deviceBoundToAnotherUserIsShownAndNotBound() throws IOException {
        device = new StandinDevice("ZLXA18060100C111", "JL190520");
        device.setBoundUser("3");
        // The screen is opened as user 2 while the device reports user 3 as its owner.
        DeviceDetailActivity screen = DeviceHost.deviceScreen(device, 2);
        assertEquals("设备已被他人绑定", text(screen, R.id.tv_device_connect));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_data_status).getVisibility());
        // Binding, SSID and Wi-Fi are all as they were, so the other user's binding was left
        // alone.
        assertEquals("3", device.getBoundUser());
        assertEquals("Zenlabex-C111", device.getSsid());
        assertTrue(device.isWifiOn());
    }

    @Test
    public void oldFirmwareDataIsSyncedInItsFramesAndKeptForTheUpdate() throws IOException {
        device = new StandinDevice("ZLXA18060100C112", "JL170901");
        // Session start is the current time in seconds, cut to a whole minute, less an hour; the
        // session lasts 30 × 60 = 1800 s.
        device.addSession(System.currentTimeMillis() / 1000 / 60 * 60 - 3600, 30 * 60);
        device.setBoundUser("3");
        DeviceHost.deviceScreen(device, 3);
        DeviceHost.await("the update question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("设备固件有新版本，是否立即升级？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        // 2048-byte frames of 252-byte pages, all of the 30 minutes; nothing erased while the update waits
        List<DeviceData> rows = DeviceHost.localData("ZLXA18060100C112");
        assertEquals(1, rows.size());
        byte[] data = Files.readAllBytes(new File(rows.get(0).getDataPath()).toPath());
        // 16 + 1800 × 10 × 6 = 108016 bytes, so the whole 30 minutes reached the file.
        assertEquals(16 + 30 * 60 * 10 * 6, data.length);
        // Bytes 4 and 5 are read as a big-endian unsigned 16-bit number, which must equal the
        // single data id the device still holds.
        assertEquals(1, (data[4] & 0xff) << 8 | data[5] & 0xff);
        assertEquals(Collections.singletonList(1), device.getDataIds());
    }

    @Test
    public void wifiNameOverThe32ByteFieldIsNotSent() throws IOException {
        nick = userinfo(2).get("nick").getAsString();
        // 7 characters of 3 bytes: "足球小将李娜娜_C113@Zenlabex" is 35 bytes
        userinfo(2).addProperty("nick", "足球小将李娜娜");
        device = new StandinDevice("ZLXA18060100C113", "JL190520");
        DeviceHost.deviceScreen(device, 2);
        DeviceHost.await("the bind", () -> ShadowToast.showedToast("设备绑定成功"));
        // Lets work queued after the bind toast finish before the device is checked.
        Host.idle();
        assertEquals("2", device.getBoundUser());
        // With the 35-byte name not sent, the SSID keeps its form ending in the serial's last four
        // characters.
        assertEquals("Zenlabex-C113", device.getSsid());
        assertTrue(device.isWifiOn());
    }

    private static JsonObject userinfo(int userid) {
        return Host.server.state.user(userid).getAsJsonObject("userinfo");
    }
}
