/*
 * Checks the rules the data and home screens rest on: the exact countdown text, wearing a default
 * item, failed and marked history rows, the same-day limit when marking data to a game, and how
 * many rows each overall type shows. Each test gets the same table copy and restore as
 * DataJobsTest. Some start the whole app from splash; others only log in with Host.loggedIn and
 * open one activity directly with the string extras it reads.
 */
package zenlabex.football.amateur;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;

import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.data.HistoryDataFragment;
import zenlabex.football.amateur.mvp.ui.data.OverAllDataFragment;
import zenlabex.football.amateur.mvp.ui.data.SignDataToGameActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.home.CharacterEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules, branches and error paths the data and home jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Before
    public void setUp() throws Exception {
        DataHost.setUp();
    }

    @After
    public void tearDown() {
        DataHost.restore();
    }

    @Test
    public void homeCountdown_daysHoursMinutesToTheNextGame_aPickupGameOpensItsDetail() throws ParseException {
        // The plan time is parsed in the default time zone of the test JVM, so the difference from
        // now does not depend on where the test runs.
        long plan = new SimpleDateFormat("yyyyMMddHHmmss").parse("20300608190000").getTime();
        // The text is computed both before and after the app starts, because a minute can turn
        // over in between; the screen must match one of the two.
        String before = countdown(plan);
        MainActivity main = DataHost.mainFromStart(3);
        String after = countdown(plan);
        TextView next = DataHost.fragmentView(main, "HomeFragment").findViewById(R.id.tv_next_game_time);
        String shown = next.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        DataHost.click(next);
        Intent detail = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(PersonGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // For user 3 the next game is pickup game 102, so the countdown opens the person game
        // detail, not the team game detail.
        assertEquals(102L, detail.getLongExtra("gameId", -1));
    }

    @Test
    public void characterEdit_defaultItemIsWornAtOnce_oneItemPerSection() {
        DataHost.mainFromStart(1);
        // The app is started through splash first so the user's data is synced before the edit
        // screen is opened directly.
        CharacterEditActivity edit = (CharacterEditActivity) Host.start(new Intent(Host.app(), CharacterEditActivity.class));
        Host.idle();
        RecyclerView list = edit.findViewById(R.id.recyclerView);
        // head: Hair1 (default) then Hair2 (owned, worn)
        assertEquals(View.GONE, DataHost.row(list, 1).findViewById(R.id.iv_lock).getVisibility());
        // Row 0 is the default Hair1. Tapping it opens no detail screen and wears it at once.
        DataHost.click(DataHost.row(list, 0));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        JsonObject hair2 = DataHost.user(1).getAsJsonArray("characters").get(0).getAsJsonObject();
        // Wearing Hair1 sets inuse to 0 on Hair2, the first entry, and adds Hair1 as the second
        // entry of characters.
        assertEquals(0, hair2.get("inuse").getAsInt());
        assertEquals("Hair1", DataHost.user(1).getAsJsonArray("characters").get(1).getAsJsonObject().get("itemid").getAsString());
    }

    @Test
    public void historyRows_failedDataGivesATip_markedDataCannotBeDeleted() {
        MainActivity main = DataHost.mainFromStart(1);
        RecyclerView list = DataHost.dataPage(main, HistoryDataFragment.class).getView().findViewById(R.id.recyclerView);
        View failed = DataHost.row(list, 0);
        // A set whose analysis failed shows its reason in brackets as the title, and a tap only
        // gives a toast.
        assertEquals("(运动时间过短)", ((TextView) failed.findViewById(R.id.tv_title)).getText().toString());
        DataHost.click(failed);
        assertEquals("数据分析失败，无法查看报告", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        DataHost.click(main.findViewById(R.id.iv_menu));
        DataHost.click(DataHost.text(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), "删除数据"));
        // set 8 is marked to club game 1
        DataHost.click(DataHost.row(list, 4));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(DataHost.rawdata(8).has("deleted"));
    }

    @Test
    public void signDataToGame_onlyGamesOfTheDataDayArePicked() {
        Host.loggedIn(1);
        // The screen reads every extra as a string: the data id, the data time in yyyyMMddHHmmss
        // and the list position.
        SignDataToGameActivity sign = (SignDataToGameActivity) Host.start(new Intent(Host.app(), SignDataToGameActivity.class)
                .putExtra("rawDataId", "11").putExtra("rawDataTime", "20240525190000").putExtra("position", "1"));
        Host.idle();
        // pickup game 104 is on 1 June, the data of 25 May
        DataHost.click(DataHost.rowWith((RecyclerView) sign.findViewById(R.id.recyclerView), R.id.tv_date, "01"));
        DataHost.click(sign.findViewById(R.id.tv_right));
        // Game 104 is on a different day from the data, so tapping it selects nothing and
        // committing only asks for a game.
        assertEquals("请选择一场比赛", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        assertFalse(DataHost.rawdata(11).has("gameid"));
    }

    @Test
    public void overallRows_followTheRowCountOfEachType() {
        // a third speed dimension: switching 3 rows -> 2 rows -> 3 rows
        synchronized (Host.server.state) {
            // Copies speed dimension 101 as 103 with its own label and adds a metric row for it,
            // so the speed type has three rows.
            JsonObject dim = Host.server.state.find("dimensions", "dimensionid", 101).deepCopy();
            dim.addProperty("dimensionid", 103);
            dim.addProperty("label", "带球速度");
            Host.server.state.table("dimensions").add(dim);
            JsonObject metric = new JsonObject();
            metric.addProperty("dimensionid", 103);
            metric.addProperty("metric", "dribblespeed");
            metric.addProperty("reference", 20);
            Host.server.state.table("datametrics").add(metric);
        }
        MainActivity main = DataHost.mainFromStart(1);
        OverAllDataFragment overall = DataHost.dataPage(main, OverAllDataFragment.class);
        DataHost.click(main.findViewById(R.id.tab_2));
        RecyclerView list = overall.getView().findViewById(R.id.recyclerView);
        // Row 3 exists only because of the added dimension.
        assertEquals("带球速度", ((TextView) DataHost.row(list, 3).findViewById(R.id.tv_title)).getText().toString());
        DataHost.click(DataHost.row(list, 0).findViewById(R.id.tv2));
        assertEquals("跑动距离", ((TextView) DataHost.row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        // The list is laid out 20000 px tall, so every item is a child view: the header plus two
        // rows gives 3.
        assertEquals(3, list.getChildCount());
        DataHost.click(DataHost.row(list, 0).findViewById(R.id.tv1));
        assertEquals("带球速度", ((TextView) DataHost.row(list, 3).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The home countdown text for a plan time (ms), as a person reads it now. */
    private static String countdown(long plan) {
        // Uses whole seconds and integer division. For example 90061 s gives 90061 / 86400 = 1
        // day, 3661 / 3600 = 1 hour and 61 / 60 = 1 minute, and leftover seconds are dropped.
        long diff = (plan - System.currentTimeMillis()) / 1000;
        return Host.app().getString(R.string.home_the_next_game) + diff / 86400 + Host.app().getString(R.string.unit_day)
                + diff % 86400 / 3600 + Host.app().getString(R.string.hour)
                + diff % 3600 / 60 + Host.app().getString(R.string.minute);
    }
}
