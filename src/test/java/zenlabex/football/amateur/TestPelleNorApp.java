package zenlabex.football.amateur;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * The app as the tests run it: LeakCanary's watcher is static and refuses a second install in the same
 * sandbox, so it is reset before each test's application starts.
 */
public class TestPelleNorApp extends PelleNorApp {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
