package zenlabex.football.amateur;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import pellenor.sdk.SDKConstant;
import pellenor.sdk.util.SpUtils;
import standin.device.StandinDevice;

/**
 * The app as the tests run it: LeakCanary's watcher is static and refuses a second install in the same
 * sandbox, so it is reset before each test's application starts; the SDK's device host is set to this
 * machine before the app starts, since the SDK's connect thread outlives a test and reads it at any time.
 * Bugly's crash handler ends the process on an uncaught exception; the tests keep the JVM's own handler, so
 * that a screen an earlier test left open can't end the whole run.
 */
public class TestPelleNorApp extends PelleNorApp {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        SpUtils.putString(this, SDKConstant.DEVICE_HOST, StandinDevice.HOST);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
