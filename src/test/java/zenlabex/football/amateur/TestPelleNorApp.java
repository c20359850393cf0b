package zenlabex.football.amateur;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import pellenor.sdk.PelleNor;
import pellenor.sdk.SDKConstant;
import pellenor.sdk.util.SpUtils;
import standin.device.StandinDevice;

/**
 * The app as the tests run it: LeakCanary's watcher is static and refuses a second install in the same
 * sandbox, so it is reset before each test's application starts; the SDK's device host is set to this
 * machine before the app starts, since the SDK's connect thread outlives a test and reads it at any time.
 * Bugly's crash handler ends the process on an uncaught exception; the tests keep the JVM's own handler, so
 * that a screen an earlier test left open can't end the whole run. The app's timers (TaskService's upload and
 * device sync, TLog's writer) run on RxJava's shared schedulers for the life of the process; those of earlier
 * tests' applications are ended, as a fresh process has none: else their requests, signed for this test's
 * user or for none, are answered 40003 and log this test's user out. The SDK's Wi-Fi receiver, registered with an
 * earlier test's application, is forgotten too: a fresh process has none, and the SDK's login unregisters the one
 * it holds from this application.
 */
public class TestPelleNorApp extends PelleNorApp {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        Schedulers.shutdown();
        Schedulers.start();
        try {
            Field receiver = PelleNor.class.getDeclaredField("mWifiReceiver");
            receiver.setAccessible(true);
            receiver.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SpUtils.putString(this, SDKConstant.DEVICE_HOST, StandinDevice.HOST);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
