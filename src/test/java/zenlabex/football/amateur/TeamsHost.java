package zenlabex.football.amateur;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenlabex.football.amateur.mvp.ui.team.TeamDetailActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamInfoJoinActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the team jobs: the club tables kept and put back and the screens closed around a test, views
 * found by their text, the album's part played.
 */
final class TeamsHost {
    private static final String[] TABLES = {"clubs", "clubmembers", "checkins", "clubgames", "messages"};
    private static final Map<String, JsonElement> saved = new HashMap<>();
    private static final List<Activity> alive = new ArrayList<>();

    private TeamsHost() {
    }

    /** Host.setUp; the test's screens are followed and the club tables kept. */
    static void setUp() throws IOException {
        Host.setUp();
        Host.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                alive.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                alive.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        synchronized (Host.server.state) {
            for (String t : TABLES) {
                saved.put(t, Host.server.state.table(t).deepCopy());
            }
        }
    }

    /**
     * Closes the test's screens (their RxBus subscriptions end with them, as when a person leaves them) and
     * puts the kept club tables back, so each test starts from the seed's teams.
     */
    static void tearDown() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity a : new ArrayList<>(alive)) {
            instrumentation.callActivityOnPause(a);
            instrumentation.callActivityOnStop(a);
            instrumentation.callActivityOnDestroy(a);
        }
        alive.clear();
        synchronized (Host.server.state) {
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                Host.server.state.tables.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** The first shown TextView under root whose text equals text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    static View row(Activity a, String text) {
        View v = text(a, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view (or its clickable ancestor) and runs the app until quiet. */
    static void click(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        Host.idle();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        Host.idle();
        return shadowOf(Host.app()).getLatestPopupWindow().getContentView();
    }

    /** Runs the app until the dialog shown last is of the given type (work on background threads included). */
    static View dialog(Class<? extends Dialog> type) {
        long end = System.currentTimeMillis() + 30000;
        while (!type.isInstance(ShadowDialog.getLatestDialog()) && System.currentTimeMillis() < end) {
            Host.idle();
        }
        return dialog();
    }

    /** The dialog shown last, with its views. */
    static View dialog() {
        Host.idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Plays the album's part: the app asked for the album picker, and the person picks one photo, a small
     * PNG written to the app's cache.
     */
    static void pickPhoto() throws IOException {
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        if (intent == null || !AlbumActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the app did not open the album");
        }
        File photo = new File(Host.app().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(photo.getAbsolutePath());
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(file);
        AlbumActivity.sResult.onAction(intent.getIntExtra("KEY_INPUT_REQUEST_CODE", 0), picked);
        Host.idle();
    }

    /** The row of the table clubmembers for a user in a club, or null. */
    static JsonObject member(int clubid, int userid) {
        for (JsonObject m : Host.server.state.rows("clubmembers")) {
            if (m.get("clubid").getAsInt() == clubid && m.get("userid").getAsInt() == userid) {
                return m;
            }
        }
        return null;
    }

    /** Opens the detail screen of a team as the team list does. */
    static TeamDetailActivity detail(int clubid) {
        Intent intent = new Intent(Host.app(), TeamDetailActivity.class).putExtra("clubId", (long) clubid);
        TeamDetailActivity detail = (TeamDetailActivity) Host.start(intent);
        Host.idle();
        return detail;
    }

    /** Opens a team's page with its join button, as the search list does. */
    static TeamInfoJoinActivity infoJoin(int clubid) {
        Intent intent = new Intent(Host.app(), TeamInfoJoinActivity.class).putExtra("clubId", (long) clubid);
        TeamInfoJoinActivity info = (TeamInfoJoinActivity) Host.start(intent);
        Host.idle();
        return info;
    }

    static JsonObject club(int clubid) {
        return Host.server.state.find("clubs", "clubid", clubid);
    }
}
