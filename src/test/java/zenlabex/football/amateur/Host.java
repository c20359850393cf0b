package zenlabex.football.amateur;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;
import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.SpUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;

import standin.server.ApiServer;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.platform.utils.PlatformConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the start and the tests: the stand-ins on this machine, the app's settings pointed at
 * them, the permissions a user grants, the main looper run until the app is quiet, and each activity or
 * service the app starts started as Android would.
 */
public final class Host {
    public static ApiServer server;

    private Host() {
    }

    /** Starts the stand-ins once per JVM and points the app at them. */
    public static void setUp() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
        }
        PlatformConfig.setValue(PlatformConfig.SERVICES_URL, server.baseUrl());
        // PlatformConfig keeps the preferences of the first app of the JVM: this test's app gets the setting too
        app().getSharedPreferences("platform_config", Context.MODE_PRIVATE).edit()
                .putString(PlatformConfig.SERVICES_URL, server.baseUrl()).commit();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The state the start leaves for a returning user: agreement accepted, guide seen, logged in as userid. */
    public static UserInfo loggedIn(int userid) {
        SpUtils.putBoolean(app(), "user_agreement", false);
        SpUtils.putBoolean(app(), "firstRun", false);
        UserInfo info = new Gson().fromJson(server.userInfoJson(userid), UserInfo.class);
        Auth.saveAuth(app(), info);
        return info;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until nothing has reached it for a while (background requests included). */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activity the app asked for last (Robolectric hands out the newest request first), or null. */
    public static Activity next() {
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Activity activity = start(intent);
        idle();
        return activity;
    }

    /** Starts the next activity the app asked for, which must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        Activity activity = next();
        if (!type.isInstance(activity)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the app started "
                    + (activity == null ? "nothing" : activity.getClass().getSimpleName()));
        }
        return type.cast(activity);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts and runs the service the app asked for, or returns null when none. */
    @SuppressWarnings("unchecked")
    public static Service nextService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles until no request of the app is in flight and its answers have reached the main looper. */
    public static void settle() {
        idle();
        try {
            java.lang.reflect.Field client = ServiceFactory.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            long end = System.currentTimeMillis() + 20000;
            while (client.get(ServiceFactory.getInstance()) != null && System.currentTimeMillis() < end
                    && ((OkHttpClient) client.get(ServiceFactory.getInstance())).dispatcher().runningCallsCount() > 0) {
                idle();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
