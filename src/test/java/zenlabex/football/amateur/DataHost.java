package zenlabex.football.amateur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pellenor.sdk.SDKConstant;
import pellenor.sdk.util.SpUtils;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.SplashActivity;

/** Test help for the data jobs: the data tables kept and put back around a test, rows and texts found on screen. */
final class DataHost {
    private static final String[] TABLES = {"users", "rawdata", "pointhistory", "clubgames", "games", "dimensions", "datametrics"};
    private static final Map<String, JsonElement> saved = new HashMap<>();
    private static final Map<String, byte[]> savedFiles = new HashMap<>();

    private DataHost() {
    }

    /** Host.setUp and a copy of the tables (and data files) the jobs change. */
    static void setUp() throws IOException {
        Host.setUp();
        synchronized (Host.server.state) {
            for (String t : TABLES) {
                saved.put(t, Host.server.state.table(t).deepCopy());
            }
            savedFiles.putAll(Host.server.state.files);
        }
    }

    /** Puts the kept tables and files back, so each test starts from the seed's data. */
    static void restore() {
        synchronized (Host.server.state) {
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                Host.server.state.tables.add(e.getKey(), e.getValue().deepCopy());
            }
            Host.server.state.files.putAll(savedFiles);
        }
    }

    static JsonObject user(int userid) {
        return Host.server.state.user(userid);
    }

    static JsonObject rawdata(int rawdataid) {
        return Host.server.state.find("rawdata", "rawdataid", rawdataid);
    }

    /** The start for a returning user: splash, sync, main (no device in reach: nothing answers the SDK's link). */
    static MainActivity mainFromStart(int userid) {
        SpUtils.putString(Host.app(), SDKConstant.DEVICE_HOST, "127.0.0.2");
        Host.loggedIn(userid);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Host.next(MainActivity.class);
    }

    static View fragmentView(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    /** The Data tab opened from the bottom bar, and its child page of the given type. */
    static <T extends Fragment> T dataPage(MainActivity main, Class<T> type) {
        click(main.findViewById(R.id.layout_data));
        Fragment data = main.getSupportFragmentManager().findFragmentByTag("DataFragment");
        for (Fragment f : data.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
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

    /** Clicks the view (or its clickable ancestor) and runs the app until quiet. */
    static void click(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        Host.idle();
    }

    /** Runs the app until the condition holds (work on background threads, like a capture, takes its time). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Host.idle();
        }
    }

    /** Taps the item of the share dialog shown last whose title is label. */
    static void shareTo(String label) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) item.findViewById(R.id.tvTitle)).getText().toString())) {
                grid.performItemClick(item, i, i);
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no share item " + label);
    }

    /** Taps a chart on the x slot of its entry at index, as a finger does (the chart laid out and drawn first). */
    static void tap(BarLineChartBase<?> chart, float index) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
        RectF content;
        try {
            Field f = BarLineChartBase.class.getDeclaredField("content");
            f.setAccessible(true);
            content = (RectF) f.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        XAxis axis = chart.getXAxis();
        float x = content.left + (index - axis.getAxisMinimum()) / axis.getAxisRange() * content.width();
        float y = content.centerY();
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    /** The row of the list whose TextView id shows text, or null. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            TextView t = r == null ? null : (TextView) r.findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return r;
            }
        }
        return null;
    }

    /** Lays out the list and gives the view of the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
