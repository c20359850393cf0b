package zenlabex.football.amateur;

import android.app.Dialog;
import android.content.Intent;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.google.gson.JsonElement;
import com.pellenor.library.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenlabex.football.amateur.event.DeviceDataUploadEvent;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.data.HistoryDataFragment;
import zenlabex.football.amateur.mvp.ui.data.PersonReportActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.home.CharacterDetailActivity;
import zenlabex.football.amateur.mvp.ui.home.CharacterEditActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data and home jobs D1-D8, each driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    @Before
    public void setUp() throws Exception {
        DataHost.setUp();
    }

    @After
    public void tearDown() {
        DataHost.restore();
    }

    @Test
    public void d1_homeDashboard_showsFigureRadarCountdownBadgeDevicesAndUpload() {
        MainActivity main = DataHost.mainFromStart(1);
        View home = DataHost.fragmentView(main, "HomeFragment");
        // figure: hair in use plus the default shirt and shoes
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.character_holder)).getChildCount());
        RadarChart radar = home.findViewById(R.id.radar_chart);
        assertEquals(6, radar.getData().getDataSets().get(0).getEntries().size());
        String overall = DataHost.user(1).getAsJsonArray("general_data").get(0).getAsJsonObject().get("value").getAsString();
        assertEquals(overall, ((TextView) home.findViewById(R.id.tv_value)).getText().toString());
        TextView next = home.findViewById(R.id.tv_next_game_time);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(next.getText().toString(), next.getText().toString().contains("天"));
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_badge)).getText().toString());
        assertNotNull(GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao().load("ZLXA18060100B5E1"));

        RxBus.getInstance().send(DeviceDataUploadEvent.newUploadingEvent("ZLXA18060100B5E1", 3, 0.456f));
        TopBarView bar = home.findViewById(R.id.topBarView);
        assertTrue(bar.getSubTitleView().getText().toString().endsWith("3(45%)"));
        RxBus.getInstance().send(DeviceDataUploadEvent.newSuccessEvent());
        assertEquals(View.GONE, bar.getSubTitleView().getVisibility());

        DataHost.click(next);
        Intent detail = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(TeamGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("gameId", -1));
    }

    @Test
    public void d2_characterRedeem_refusedWithoutPointsThenBoughtAndWorn() {
        MainActivity main = DataHost.mainFromStart(1);
        DataHost.click(DataHost.fragmentView(main, "HomeFragment").findViewById(R.id.character_holder));
        CharacterEditActivity edit = Host.next(CharacterEditActivity.class);
        DataHost.click(edit.findViewById(1));
        RecyclerView list = edit.findViewById(R.id.recyclerView);
        DataHost.click(DataHost.row(list, 1));
        CharacterDetailActivity detail = Host.next(CharacterDetailActivity.class);
        assertEquals("红色主场球衣", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        DataHost.click(detail.findViewById(R.id.btn_buy));
        assertEquals("积分不足，还差30积分", ShadowToast.getTextOfLatestToast());
        assertEquals(120, DataHost.user(1).get("points").getAsInt());

        synchronized (Host.server.state) {
            DataHost.user(1).addProperty("points", 200);
        }
        DataHost.click(detail.findViewById(R.id.btn_buy));
        assertTrue(detail.isFinishing());
        assertEquals(50, DataHost.user(1).get("points").getAsInt());

        // back on the edit screen the item is owned: a tap wears it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(edit);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        Host.idle();
        View bought = DataHost.row(list, 1);
        assertEquals(View.GONE, bought.findViewById(R.id.iv_lock).getVisibility());
        DataHost.click(bought);
        assertEquals("[Hair2, Shirt2]", worn(1));
    }

    @Test
    public void d3_historyData_pagesSectionsRemarksAndDeletes() {
        MainActivity main = DataHost.mainFromStart(1);
        HistoryDataFragment history = DataHost.dataPage(main, HistoryDataFragment.class);
        RecyclerView list = history.getView().findViewById(R.id.recyclerView);
        // the footer of the first 10 rows asks for the next page: 2 more
        DataHost.row(list, 10);
        Host.idle();
        DataHost.row(list, 0);
        assertEquals(13, list.getAdapter().getItemCount());
        // sets 10 and 9 share 2024-05-20: one header above both
        assertTrue(list.getLayoutManager().getTopDecorationHeight(DataHost.row(list, 2)) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(DataHost.row(list, 3)));

        DataHost.click(DataHost.row(list, 6).findViewById(R.id.tv_remark));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_content)).setText("晨练 河边");
        DataHost.click(remark.findViewById(R.id.btn_commit));
        assertEquals("晨练 河边", DataHost.rawdata(6).get("label").getAsString());
        assertEquals("晨练 河边", ((TextView) DataHost.row(list, 6).findViewById(R.id.tv_remark)).getText().toString());

        DataHost.click(main.findViewById(R.id.iv_menu));
        DataHost.click(DataHost.text(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), "删除数据"));
        DataHost.click(DataHost.row(list, 0));
        DataHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(DataHost.rawdata(12).get("deleted").getAsBoolean());
        assertEquals(12, list.getAdapter().getItemCount());

        DataHost.click(main.findViewById(R.id.tv_finish));
        DataHost.click(DataHost.row(list, 0));
        Intent report = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(PersonReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(11, report.getIntExtra("rawdataid", 0));
    }

    /** The items a user wears, by the server's state. */
    private static String worn(int userid) {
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
