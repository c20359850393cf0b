package zenlabex.football.amateur;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.LocationClient;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenor.library.http.ServiceFactory;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.ui.game.SelectFootballFieldActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host help for the game jobs G1-G8: the game tables of the stand-in server kept and put back around a test,
 * the activities a test started closed after it (their RxBus subscriptions would otherwise take later tests'
 * events), the phone's position, and views found and worked by their text as a person would.
 */
final class GamesHost {
    private static final String[] TABLES = {"games", "clubgames", "gamelocations", "messages", "cancelledgames"};
    private static final Map<String, JsonElement> saved = new HashMap<>();
    private static final List<Activity> started = new ArrayList<>();

    private GamesHost() {
    }

    /** Host.setUp, the server's game tables kept, the phone placed at the Tianhe sports centre in Guangzhou. */
    static void setUp() throws IOException {
        Host.setUp();
        synchronized (Host.server.state) {
            for (String t : TABLES) {
                saved.put(t, Host.server.state.table(t).deepCopy());
            }
        }
        Host.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                started.add(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        LocationClient.setHostLocation(23.1372, 113.3265);
        // The first request of a JVM sets up the HTTP stack and can outlast Host.idle's quiet spell: make it here.
        ServiceFactory.getInstance().createService(GameService.class).query_gamelocation_list("", "").blockingFirst();
    }

    /** Closes the activities the test started and puts the kept game tables back. */
    static void tearDown() {
        for (Activity a : started) {
            if (!a.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        started.clear();
        synchronized (Host.server.state) {
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                Host.server.state.tables.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** Opens the time picker from view, turns its year wheel to year and takes the time. */
    static void pickTime(View view, int year) {
        click(view);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = picker.findViewById(R.id.year);
        wheel.setCurrentItem(wheel.getCurrentItem() + year - Calendar.getInstance().get(Calendar.YEAR));
        click(picker.findViewById(R.id.tv_finish));
    }

    /** Opens the field list from view (located in Guangzhou) and picks the named field. */
    static void pickField(View view, String name) {
        click(view);
        SelectFootballFieldActivity select = Host.next(SelectFootballFieldActivity.class);
        click(text(select, name));
    }

    /** The newest row of a server table. */
    static JsonObject lastRow(String table) {
        synchronized (Host.server.state) {
            return Host.server.state.table(table).get(Host.server.state.table(table).size() - 1).getAsJsonObject().deepCopy();
        }
    }

    /** The content of the popup window shown last. */
    static View popup() {
        // Its content may come from the server; wait for it a little longer than Host.idle's quiet spell.
        for (int i = 0; i < 20 && shadowOf(Host.app()).getLatestPopupWindow() == null; i++) {
            Host.idle();
        }
        return shadowOf(Host.app()).getLatestPopupWindow().getContentView();
    }

    /** A finger tap at x, y on the view. */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    /** The first shown TextView under root whose text equals text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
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

    /** Scrolls the activity's lists row by row until a row shows text, as a finger would. */
    static TextView scrollTo(Activity a, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), lists);
        // A pass may reach a list's end and ask for its next page; the next pass scrolls on through it.
        for (int pass = 0; pass < 3 && text(a, text) == null; pass++) {
            for (RecyclerView list : lists) {
                for (int i = 0; text(a, text) == null && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                }
            }
            Host.idle();
        }
        return text(a, text);
    }

    private static void collect(View root, List<RecyclerView> lists) {
        if (root instanceof RecyclerView && root.isShown()) {
            lists.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), lists);
            }
        }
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
}
