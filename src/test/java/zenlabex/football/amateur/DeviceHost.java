package zenlabex.football.amateur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pellenor.sdk.bean.DeviceData;
import pellenor.sdk.db.DeviceDataDao;
import pellenor.sdk.db.DeviceDataSliceDao;
import pellenor.sdk.device.DeviceConnector;
import pellenor.sdk.device.DeviceListenerManager;
import pellenor.sdk.device.PelleNorDeviceTool;
import pellenor.sdk.listener.DeviceStatesListener;
import standin.device.StandinDevice;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.SplashActivity;
import zenlabex.football.amateur.mvp.ui.device.DeviceDetailActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the device jobs: the phone's Wi-Fi joined to the device's access point (as the user does
 * by hand), each activity the app starts started as Android does for its launch mode (singleTop reuses the
 * one on top, singleTask the running one, both through onNewIntent), the services it starts (TaskService),
 * and waiting for what the device link and the app's timers bring.
 */
final class DeviceHost {
    /** Activities started here, oldest first; the last one is on top. */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private DeviceHost() {
    }

    /**
     * Host.setUp, then what a phone has and this JVM's earlier tests do not give: external storage at a
     * phone-like path (the sandbox's temp dir holds '_', which the app's file names use as separator), the SDK
     * as a fresh process has it, empty device tables and no activities of an earlier test.
     */
    static void setUp() throws IOException {
        Host.setUp();
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory("sdcard"));
        freshSdkProcess();
        // the app's and the SDK's tables as a fresh install has them (their DAOs are static, opened by the first test)
        GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao().deleteAll();
        DeviceDataDao.getInstance().delete(null, null);
        DeviceDataSliceDao.getInstance().delete(null, null);
        stack.clear();
    }

    /**
     * The SDK keeps its state in statics that outlive each test's application in this JVM: the connect loop
     * that each login starts (each runs the link's watchdog, so many close a link before the device can answer)
     * and the listeners of every earlier application and screen. A phone's fresh process has none of them but
     * its own application's listener, so the loops are ended and the other listeners dropped.
     */
    private static void freshSdkProcess() {
        try {
            Field stop = DeviceConnector.class.getDeclaredField("isStop");
            stop.setAccessible(true);
            stop.setBoolean(null, true);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().startsWith(DeviceConnector.class.getName() + "$")) {
                        t.interrupt();
                        t.join(5000);
                        break;
                    }
                }
            }
            stop.setBoolean(null, false);
            Field states = DeviceListenerManager.class.getDeclaredField("sDeviceStatesListeners");
            states.setAccessible(true);
            List<?> listeners = (List<?>) states.get(null);
            DeviceStatesListener mine = (DeviceStatesListener) listeners.get(listeners.size() - 1);
            DeviceListenerManager.clearListener();
            DeviceListenerManager.addDeviceStatesListener(mine);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The start for a returning user (splash, server sync, main), with the phone on the given Wi-Fi. */
    static MainActivity mainFromStart(int userid, String wifi) {
        // answers to an earlier test's requests land first, not in this test's session
        Host.settle();
        Host.loggedIn(userid);
        joinWifi(wifi);
        start(SplashActivity.class);
        await("the main screen", () -> running(MainActivity.class) != null);
        return running(MainActivity.class);
    }

    /** The phone is on the given Wi-Fi: the connection is reported and announced as Android does. */
    static void joinWifi(String ssid) {
        Context app = Host.app();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("5c:cf:7f:00:a7:c3");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
        Host.idle();
    }

    /**
     * The app started for the user, then the device switched on and its Wi-Fi joined (so no earlier test's SDK
     * link reaches it first), and the device screen once it shows the device's info.
     */
    static DeviceDetailActivity deviceScreen(StandinDevice device, int userid) throws IOException {
        mainFromStart(userid, "Zenlabex-Home");
        device.start();
        joinWifi(device.getSsid());
        await("the device screen", () -> running(DeviceDetailActivity.class) != null
                && !text(running(DeviceDetailActivity.class), R.id.tv_device_id).isEmpty());
        return running(DeviceDetailActivity.class);
    }

    /**
     * The device switched off, the app's link to it closed and the data it gave uploaded, so nothing of this
     * test's reaches the next one's application.
     */
    static void switchOff(StandinDevice device) {
        device.stop();
        await("the link closed and the data uploaded", () -> !PelleNorDeviceTool.isConnected()
                && DeviceDataDao.getInstance().getUnUploadData().isEmpty());
    }

    /** The SDK's rows of the device's data. */
    static List<DeviceData> localData(String deviceId) {
        return DeviceDataDao.getInstance().query(DeviceData.DEVICE_ID + "=?", new String[]{deviceId});
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts an activity as a user's tap does (the test begins on that screen). */
    static <T extends Activity> T start(Class<T> type) {
        deliver(new Intent(Host.app(), type));
        screens();
        return running(type);
    }

    /** Starts (or hands to the running one) each activity the app asked for; returns the top one. */
    static Activity screens() {
        Host.idle();
        startAsked(Host::idle);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The running activity of the given type nearest the top, or null. */
    static <T extends Activity> T running(Class<T> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (type.isInstance(a) && !a.isFinishing()) {
                return type.cast(a);
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds, starting each activity and service the app asks for as
     * soon as it asks (the device link runs on its own threads); fails after 30 s.
     */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            main.idle();
            startAsked(main::idle);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                List<String> screens = new ArrayList<>();
                for (ActivityController<? extends Activity> c : stack) {
                    screens.add(c.get().getClass().getSimpleName() + (c.get().isFinishing() ? "(finishing)" : ""));
                }
                throw new AssertionError("timed out waiting for " + what + "; screens " + screens);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activities and services the app asked for, in the order it asked, idling after each. */
    private static void startAsked(Runnable idle) {
        for (List<Intent> asked = asked(); !asked.isEmpty(); asked = asked()) {
            for (Intent intent : asked) {
                deliver(intent);
                idle.run();
            }
        }
        while (Host.nextService() != null) {
            idle.run();
        }
    }

    /** The activities the app asked for since the last call, oldest first (the shadow hands out the newest). */
    private static List<Intent> asked() {
        List<Intent> asked = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                asked.add(0, intent);
            }
        }
        return asked;
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Intent intent) {
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = Host.app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        stack.removeIf(c -> c.get().isFinishing() || c.get().isDestroyed());
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            boolean top = i == stack.size() - 1;
            if (type.isInstance(c.get()) && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && top)) {
                // singleTask clears the activities above it
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                c.newIntent(intent);
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }
}
