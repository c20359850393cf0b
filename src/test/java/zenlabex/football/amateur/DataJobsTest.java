/*
 * Runs the data and home screens end to end under Robolectric and checks two things: what the
 * screens show, and the rows of Host.server.state that the app's requests changed. Most tests
 * start from splash through DataHost.mainFromStart, then drive views by clicking and by laying out
 * lists and charts by hand. Every test runs between DataHost.setUp, which copies the tables, and
 * DataHost.restore, which writes them back, so changed points, labels, deletions and added rows
 * never carry into the next test. Each direct edit of the server state is done while holding the
 * lock on that state object, the same lock DataHost takes.
 */
package zenlabex.football.amateur;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.wechat.WeChatApp;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.data.HistoryDataFragment;
import zenlabex.football.amateur.mvp.ui.data.OverAllDataFragment;
import zenlabex.football.amateur.mvp.ui.data.PersonReportActivity;
import zenlabex.football.amateur.mvp.ui.data.SignDataToGameActivity;
import zenlabex.football.amateur.mvp.ui.data.SignGameToDataActivity;
import zenlabex.football.amateur.mvp.ui.data.TypeDataDetailActivity;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.ViewGameCostActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.home.CharacterDetailActivity;
import zenlabex.football.amateur.mvp.ui.home.CharacterEditActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data and home jobs D1-D8, each driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    @Before
    public void setUp() throws Exception {
        // Must run before anything starts the app, so the copied tables are the seed data and not
        // data a test has already touched.
        DataHost.setUp();
    }

    @After
    public void tearDown() {
        // Runs after failing tests too, so a test that stops halfway still leaves the seed tables
        // for the next one.
        DataHost.restore();
    }

    @Test
    public void d1_homeDashboard_showsFigureRadarCountdownBadgeAndDevices() {
        MainActivity main = DataHost.mainFromStart(1);
        View home = DataHost.fragmentView(main, "HomeFragment");
        // figure: hair in use plus the default shirt and shoes
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.character_holder)).getChildCount());
        // The count is fixed at six and is not read from the user's data.
        RadarChart radar = home.findViewById(R.id.radar_chart);
        assertEquals(6, radar.getData().getDataSets().get(0).getEntries().size());
        // The expected overall value is read at run time from the first element of the user's
        // general_data array, so changing that seed value does not break the test.
        String overall = DataHost.user(1).getAsJsonArray("general_data").get(0).getAsJsonObject().get("value").getAsString();
        assertEquals(overall, ((TextView) home.findViewById(R.id.tv_value)).getText().toString());
        TextView next = home.findViewById(R.id.tv_next_game_time);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Only the day unit is checked, because the exact days, hours and minutes depend on the
        // clock; DataRulesTest checks the whole text.
        assertTrue(next.getText().toString(), next.getText().toString().contains("天"));
        // The badge must equal the number of messages rows addressed to user 1 whose status is
        // "new"; with none it must read "0".
        int unread = 0;
        for (JsonObject m : Host.server.state.rows("messages")) {
            if (m.get("touser").getAsInt() == 1 && "new".equals(m.get("status").getAsString())) {
                unread++;
            }
        }
        assertEquals(String.valueOf(unread), ((TextView) home.findViewById(R.id.tv_badge)).getText().toString());
        // The device with this serial must be in the local GreenDao database after startup,
        // because load returns null when no row has that key.
        assertNotNull(GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao().load("ZLXA18060100B5E1"));

        DataHost.click(next);
        Intent detail = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(TeamGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes the check fail if the gameId extra is missing, rather than
        // matching by chance.
        assertEquals(2L, detail.getLongExtra("gameId", -1));
    }

    @Test
    public void d2_characterRedeem_refusedWithoutPointsThenBoughtAndWorn() {
        MainActivity main = DataHost.mainFromStart(1);
        DataHost.click(DataHost.fragmentView(main, "HomeFragment").findViewById(R.id.character_holder));
        CharacterEditActivity edit = Host.next(CharacterEditActivity.class);
        // Looks the view up by the literal id 1, not by an R.id value, and clicks it before the
        // list is read.
        DataHost.click(edit.findViewById(1));
        RecyclerView list = edit.findViewById(R.id.recyclerView);
        DataHost.click(DataHost.row(list, 1));
        CharacterDetailActivity detail = Host.next(CharacterDetailActivity.class);
        assertEquals("红色主场球衣", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        DataHost.click(detail.findViewById(R.id.btn_buy));
        // The toast says 30 points are missing while the user holds 120, so the shirt costs 150;
        // the unchanged points show that nothing was charged.
        assertEquals("积分不足，还差30积分", ShadowToast.getTextOfLatestToast());
        assertEquals(120, DataHost.user(1).get("points").getAsInt());

        // Points are raised straight in the server state, under its lock, so the second tap can
        // succeed.
        synchronized (Host.server.state) {
            DataHost.user(1).addProperty("points", 200);
        }
        DataHost.click(detail.findViewById(R.id.btn_buy));
        // A successful buy closes the detail screen and charges 150: 200 − 150 = 50.
        assertTrue(detail.isFinishing());
        assertEquals(50, DataHost.user(1).get("points").getAsInt());

        // back on the edit screen the item is owned: a tap wears it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(edit);
        // Pausing and then resuming the edit screen by hand makes its resume steps run again
        // before row 1 is laid out and checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        Host.idle();
        View bought = DataHost.row(list, 1);
        assertEquals(View.GONE, bought.findViewById(R.id.iv_lock).getVisibility());
        DataHost.click(bought);
        // Wearing the shirt leaves the hair worn, so the sorted list of worn items holds one item
        // from each section.
        assertEquals("[Hair2, Shirt2]", worn(1));
    }

    @Test
    public void d3_historyData_pagesSectionsRemarksAndDeletes() {
        MainActivity main = DataHost.mainFromStart(1);
        HistoryDataFragment history = DataHost.dataPage(main, HistoryDataFragment.class);
        RecyclerView list = history.getView().findViewById(R.id.recyclerView);
        // the footer of the first 10 rows asks for the next page: 2 more
        DataHost.row(list, 10);
        // Laying out row 10, the footer, asks for the next page, and idling lets that request
        // finish.
        Host.idle();
        // Relays out from the top so the adapter count includes the new rows. Rows run newest
        // first, so row i shows set 12 − i and the 12 sets plus one more item make 13.
        DataHost.row(list, 0);
        assertEquals(13, list.getAdapter().getItemCount());
        // sets 10 and 9 share 2024-05-20: one header above both
        assertTrue(list.getLayoutManager().getTopDecorationHeight(DataHost.row(list, 2)) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(DataHost.row(list, 3)));

        DataHost.click(DataHost.row(list, 6).findViewById(R.id.tv_remark));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_content)).setText("晨练 河边");
        DataHost.click(remark.findViewById(R.id.btn_commit));
        // Row 6 is set 6; the server label and the row text must both show the new remark.
        assertEquals("晨练 河边", DataHost.rawdata(6).get("label").getAsString());
        assertEquals("晨练 河边", ((TextView) DataHost.row(list, 6).findViewById(R.id.tv_remark)).getText().toString());

        // Choosing "删除数据" from the menu popup puts the list in delete mode; tapping row 0 (set 12)
        // then asks for confirmation.
        DataHost.click(main.findViewById(R.id.iv_menu));
        DataHost.click(DataHost.text(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), "删除数据"));
        DataHost.click(DataHost.row(list, 0));
        DataHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The set is only marked deleted on the server, not removed from the table, while the list
        // drops from 13 to 12 items.
        assertTrue(DataHost.rawdata(12).get("deleted").getAsBoolean());
        assertEquals(12, list.getAdapter().getItemCount());

        // tv_finish leaves delete mode, so a tap on row 0 opens a report again; that row is now
        // set 11.
        DataHost.click(main.findViewById(R.id.tv_finish));
        DataHost.click(DataHost.row(list, 0));
        Intent report = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(PersonReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(11, report.getIntExtra("rawdataid", 0));
    }

    @Test
    public void d4_overallData_fromTheHomeTile_switchesBetweenItsSixTypes() {
        MainActivity main = DataHost.mainFromStart(1);
        // The home tile starts MainActivity, and the test hands the started intent to the running
        // activity itself.
        DataHost.click(DataHost.fragmentView(main, "HomeFragment").findViewById(R.id.v_overall_value));
        // MainActivity is singleTask: the running one gets the intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(Host.app()).getNextStartedActivity());
        Host.idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertTrue(pager.isShown());
        // The tile opens the pager on page 1, and the first row of the list is the header with the
        // overall value.
        assertEquals(1, pager.getCurrentItem());
        OverAllDataFragment overall = (OverAllDataFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = overall.getView().findViewById(R.id.recyclerView);
        View header = DataHost.row(list, 0);
        String value = DataHost.user(1).getAsJsonArray("general_data").get(0).getAsJsonObject().get("value").getAsString();
        assertEquals(value, ((TextView) header.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("最高速度", ((TextView) DataHost.row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        int[] labels = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
        String[] first = {"最高速度", "跑动距离", "起动次数", "冲刺次数", "触球次数", "变向次数"};
        // Walks the six tabs from last to first, so every click changes the type and the last one
        // returns to the first type. Each type gives 3 items: the header and two rows.
        for (int i = labels.length - 1; i >= 0; i--) {
            DataHost.click(DataHost.row(list, 0).findViewById(labels[i]));
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals(first[i], ((TextView) DataHost.row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void d5_typeDataDetail_byDayMonthAndDate() {
        MainActivity main = DataHost.mainFromStart(1);
        OverAllDataFragment overall = DataHost.dataPage(main, OverAllDataFragment.class);
        // tab_2 selects the type whose row 1 has a detail button for the speed data.
        DataHost.click(main.findViewById(R.id.tab_2));
        RecyclerView list = overall.getView().findViewById(R.id.recyclerView);
        DataHost.click(DataHost.row(list, 1).findViewById(R.id.btn_detail));
        TypeDataDetailActivity detail = Host.next(TypeDataDetailActivity.class);
        LineChart chart = detail.findViewById(R.id.line_chart);
        // user 1 has analysed sets on 10 days; the 9th is 20 May with two sets
        assertEquals(10, chart.getData().getDataSets().get(0).getEntries().size());
        // Index 8 is the ninth day, 20 May, so its two sets fill the value list and the earlier
        // one, at 07:30, comes first.
        DataHost.tap(chart, 8);
        LinearLayout values = detail.findViewById(R.id.ll_value_wrap);
        assertEquals(2, values.getChildCount());
        assertEquals("2024-05-20 07:30", ((TextView) values.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        String best = ((TextView) detail.findViewById(R.id.tv_best_value)).getText().toString();
        // Only the unit is checked, since the best value depends on the seed data.
        assertTrue(best, best.endsWith("km/h"));

        // The month view has two points. Index 1, the second one, lists six sets, the first dated
        // 2024-05-01.
        DataHost.click(detail.findViewById(R.id.btn_month));
        assertEquals(2, chart.getData().getDataSets().get(0).getEntries().size());
        DataHost.tap(chart, 1);
        assertEquals(6, values.getChildCount());
        assertEquals("2024-05-01", ((TextView) values.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void d6_personReport_ofOwnDataAndTheSample() {
        MainActivity main = DataHost.mainFromStart(1);
        RecyclerView list = DataHost.dataPage(main, HistoryDataFragment.class).getView().findViewById(R.id.recyclerView);
        // Row 1 is set 11. Its combat text is read from the list so the report can be compared
        // with what the row showed.
        View row = DataHost.row(list, 1);
        String combat = ((TextView) row.findViewById(R.id.tv_combat)).getText().toString();
        DataHost.click(row);
        PersonReportActivity report = Host.next(PersonReportActivity.class);
        assertEquals("2024-05-25 19:00", ((TextView) report.findViewById(R.id.tv_sport_time)).getText().toString());
        assertEquals("运动时长:90分钟", ((TextView) report.findViewById(R.id.tv_sport_duration)).getText().toString());
        assertEquals(combat, ((TextView) report.findViewById(R.id.tv_compat)).getText().toString());
        assertEquals(3, ((ViewGroup) report.findViewById(R.id.ll_explosive)).getChildCount());
        assertEquals(2, ((ViewGroup) report.findViewById(R.id.wrap_character)).getChildCount());

        // a user with no data sees the empty list, whose button opens the sample report
        main = DataHost.mainFromStart(4);
        View empty = DataHost.dataPage(main, HistoryDataFragment.class).getView();
        DataHost.click(empty.findViewById(R.id.btn_sample_data));
        PersonReportActivity sample = Host.next(PersonReportActivity.class);
        // The sample report shows fixed data of another person, not data of user 4.
        assertEquals("2024-05-11 19:00", ((TextView) sample.findViewById(R.id.tv_sport_time)).getText().toString());
        assertEquals("赵磊", ((TextView) sample.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void d7_signDataToGamesAndAGameToData() {
        MainActivity main = DataHost.mainFromStart(1);
        RecyclerView history = DataHost.dataPage(main, HistoryDataFragment.class).getView().findViewById(R.id.recyclerView);
        DataHost.click(main.findViewById(R.id.iv_menu));
        // "标记数据" puts the list in mark mode, so tapping a row opens the sign screen instead of a
        // report.
        DataHost.click(DataHost.text(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), "标记数据"));

        // set 11 (25 May) to the pickup game of that day
        DataHost.click(DataHost.row(history, 1));
        SignDataToGameActivity sign = Host.next(SignDataToGameActivity.class);
        RecyclerView games = sign.findViewById(R.id.recyclerView);
        // The game is picked by the day number on its row; tv_right then commits the choice.
        DataHost.click(DataHost.rowWith(games, R.id.tv_date, "25"));
        DataHost.click(sign.findViewById(R.id.tv_right));
        assertEquals("数据已标记到比赛", ShadowToast.getTextOfLatestToast());
        assertEquals(101, DataHost.rawdata(11).get("gameid").getAsInt());
        // Marking writes gameid 101 to set 11, and the history row then titles itself with the
        // game's score.
        assertEquals("红队 3 : 2 蓝队", ((TextView) DataHost.row(history, 1).findViewById(R.id.tv_title)).getText().toString());

        // set 7 (12 May) to the coach event of that day, labelled with its score
        DataHost.click(DataHost.row(history, 5));
        sign = Host.next(SignDataToGameActivity.class);
        games = sign.findViewById(R.id.recyclerView);
        DataHost.click(DataHost.rowWith(games, R.id.tv_blue_team_name, "越秀少年"));
        DataHost.click(sign.findViewById(R.id.tv_right));
        // the screen closes half a second after the coach server's answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(sign.isFinishing());
        assertEquals(501, DataHost.rawdata(7).getAsJsonObject("coach").get("eventid").getAsInt());
        // The coach event is stored under the coach object, not as gameid, and the label is built
        // from the event's two team names and score.
        assertEquals("天河雄狮青训 2:越秀少年 1", DataHost.rawdata(7).get("label").getAsString());

        // the club game of 18 May takes a second set of that day from its detail screen
        synchronized (Host.server.state) {
            JsonObject copy = DataHost.rawdata(8).deepCopy();
            copy.addProperty("rawdataid", 9008);
            copy.remove("gameid");
            Host.server.state.table("rawdata").add(copy);
        }
        TeamGameDetailActivity.start(main, 1);
        DataHost.click(Host.next(TeamGameDetailActivity.class).findViewById(R.id.tv_bind_data));
        SignGameToDataActivity bind = Host.next(SignGameToDataActivity.class);
        RecyclerView sets = bind.findViewById(R.id.recyclerView);
        // Three sets are offered for the game, and row 0 is the new set 9008.
        assertEquals(3, sets.getAdapter().getItemCount());
        DataHost.click(DataHost.row(sets, 0).findViewById(R.id.rb_select));
        DataHost.click(bind.findViewById(R.id.tv_right));
        assertEquals("比赛已关联数据", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataHost.rawdata(9008).get("gameid").getAsInt());
        // Binding the game to set 9008 removes gameid from set 8, so the game stays bound to a
        // single set.
        assertFalse(DataHost.rawdata(8).has("gameid"));
    }

    /**
     * Native graphics mode makes views draw for real, so the saved pictures have real sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void d8_sharedReportAndCostPictures_writtenAndOfferedToWeChat() {
        MainActivity main = DataHost.mainFromStart(1);
        PersonReportActivity.start(main, 11);
        PersonReportActivity report = Host.next(PersonReportActivity.class);
        DataHost.click(report.findViewById(R.id.btn_share));
        // The capture runs off the main thread; the test idles until the share dialog shows,
        // failing after 30 seconds.
        DataHost.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Bitmap shot = BitmapFactory.decodeFile(new File(Host.app().getExternalCacheDir(), "capture/PersonReport11.jpg").getPath());
        // header, body (all rows but the last) and the footer with the QR code, at the report's width
        ViewGroup body = report.findViewById(R.id.ll_wrap);
        // Adds the head height to the heights of every body child except the last.
        int height = report.findViewById(R.id.tv_report_head).getHeight();
        for (int i = 0; i < body.getChildCount() - 1; i++) {
            height += body.getChildAt(i).getHeight();
        }
        // the body reaches the bottom of the last row above the share button
        assertEquals(report.findViewById(R.id.tv_report_head).getHeight()
                + body.getChildAt(body.getChildCount() - 2).getBottom(), height);
        assertEquals(body.getWidth(), shot.getWidth());
        // The picture is as wide as the body and taller than head plus body, because the footer
        // with the QR code is added below them.
        assertTrue(shot.getHeight() > height);
        DataHost.shareTo("微信好友");
        // With WeChat missing the app only shows a toast. answerShare then delivers a reply with
        // ERR_OK, which WXEntryActivity turns into the success toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        WeChatApp.answerShare(report, BaseResp.ErrCode.ERR_OK);
        Host.next(WXEntryActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        PersonGameDetailActivity.start(main, 101);
        PersonGameDetailActivity game = Host.next(PersonGameDetailActivity.class);
        DataHost.click(game.findViewById(R.id.v_view_cost_table));
        ViewGameCostActivity cost = Host.next(ViewGameCostActivity.class);
        // The share action of the cost screen is the right image of its top bar.
        DataHost.click(((TopBarView) cost.findViewById(R.id.topBarView)).getRightImageView());
        DataHost.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Bitmap table = BitmapFactory.decodeFile(new File(Host.app().getExternalCacheDir(), "capture/GameCost101.jpg").getPath());
        assertEquals(cost.findViewById(R.id.ll_wrap).getWidth(), table.getWidth());
        // the cost picture is the body alone, down to the table's last row
        ViewGroup costBody = cost.findViewById(R.id.ll_wrap);
        // Unlike the report, the cost picture has no head or footer: its height is exactly the
        // bottom of the body's last child.
        assertEquals(costBody.getChildAt(costBody.getChildCount() - 1).getBottom(), table.getHeight());
        DataHost.shareTo("微信朋友圈");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The items a user wears, by the server's state. */
    private static String worn(int userid) {
        // Collects the itemid of each characters entry whose inuse is 1 and sorts them, so the
        // order in the array does not matter; for example "[Hair2, Shirt2]".
        List<String> items = new ArrayList<>();
        for (JsonElement e : DataHost.user(userid).getAsJsonArray("characters")) {
            if (e.getAsJsonObject().get("inuse").getAsInt() == 1) {
                items.add(e.getAsJsonObject().get("itemid").getAsString());
            }
        }
        Collections.sort(items);
        return items.toString();
    }
}
