package zenlabex.football.amateur;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zenlabex.football.amateur.mvp.ui.game.ChooseOrViewGameMemberActivity;
import zenlabex.football.amateur.mvp.ui.game.ChooseOtherTeamActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateFootballFieldActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateGamePersonActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateGameTeamActivity;
import zenlabex.football.amateur.mvp.ui.game.SearchFootBallFieldActivity;
import zenlabex.football.amateur.mvp.ui.game.SelectFootballFieldActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamDetailActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zenlabex.football.amateur.GamesHost.click;
import static zenlabex.football.amateur.GamesHost.lastRow;
import static zenlabex.football.amateur.GamesHost.pickField;
import static zenlabex.football.amateur.GamesHost.pickTime;
import static zenlabex.football.amateur.GamesHost.scrollTo;
import static zenlabex.football.amateur.GamesHost.text;

/** The rules the game jobs G1-G8 rest on: form checks, the opponent kinds, member choice, empty lists, paging. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    @Before
    public void setUp() throws Exception {
        GamesHost.setUp();
        Host.loggedIn(1);
    }

    @After
    public void tearDown() {
        GamesHost.tearDown();
    }

    @Test
    public void pickupForm_refusesEachMissingEntryInOrder() {
        Activity form = Host.start(new Intent(Host.app(), CreateGamePersonActivity.class));
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请选择比赛时间", ShadowToast.getTextOfLatestToast());
        pickTime(form.findViewById(R.id.tv_time), 2030);
        pickField(form.findViewById(R.id.tv_game_location), "天河体育中心足球场");
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_contact)).setText("13800000001");
        // Paying all needs the total cost, even with a per-person cost typed.
        ((EditText) form.findViewById(R.id.et_per_cost)).setText("30");
        click(form.findViewById(R.id.rb_pay_type_all));
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请填写比赛费用", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_all_cost)).setText("500");
        click(form.findViewById(R.id.btn_confirm));
        JsonObject game = lastRow("games");
        assertEquals("free", game.get("gameoption").getAsString());
        assertEquals(500, game.get("locationcost").getAsInt());
        assertEquals(0, game.get("gametype").getAsInt());
    }

    @Test
    public void teamForm_refusesInOrder_thenCreatesAgainstACustomName() {
        Intent intent = new Intent(Host.app(), CreateGameTeamActivity.class);
        Activity form = Host.start(intent);
        TopBarView bar = form.findViewById(R.id.topBarView);
        click(bar.getRightTextView());
        assertEquals("请选择我的球队", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.rl_choose_member));
        assertEquals("请选择我的球队", ShadowToast.getTextOfLatestToast());

        // Opened from the team page, the red side is that team.
        TeamDetailActivity team = (TeamDetailActivity) Host.start(new Intent(Host.app(), TeamDetailActivity.class)
                .putExtra("clubId", 1L));
        Host.idle();
        click(team.findViewById(R.id.btn_add_game));
        form = Host.next(CreateGameTeamActivity.class);
        bar = form.findViewById(R.id.topBarView);
        click(bar.getRightTextView());
        assertEquals("请选择或填写对手球队", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.iv_blue_logo));
        ChooseOtherTeamActivity other = Host.next(ChooseOtherTeamActivity.class);
        ((EditText) other.findViewById(R.id.editText)).setText("越秀老友");
        Host.idle();
        click(other.findViewById(R.id.tv_custom));
        click(bar.getRightTextView());
        assertEquals("请选择赛制", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.tv_game_rule));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(bar.getRightTextView());
        assertEquals("请选择比赛场地", ShadowToast.getTextOfLatestToast());
        pickField(form.findViewById(R.id.tv_game_location), "天河体育中心足球场");
        click(bar.getRightTextView());
        assertEquals("请选择比赛时间", ShadowToast.getTextOfLatestToast());
        pickTime(form.findViewById(R.id.tv_game_time), 2031);
        click(bar.getRightTextView());
        assertEquals("请选择参赛队员", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.rl_choose_member));
        ChooseOrViewGameMemberActivity members = Host.next(ChooseOrViewGameMemberActivity.class);
        click(members.findViewById(R.id.cb_all));
        click(((TopBarView) members.findViewById(R.id.topBarView)).getRightTextView());
        click(bar.getRightTextView());
        assertEquals("请填写比赛费用", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_per_cost)).setText("50");
        click(bar.getRightTextView());

        Host.next(TeamGameDetailActivity.class);
        JsonObject blue = lastRow("clubgames").getAsJsonObject("club").getAsJsonObject("blue");
        assertEquals(0, blue.get("clubid").getAsInt());
        assertEquals("越秀老友", blue.get("clubname").getAsString());
        assertEquals("[1,2,3]", lastRow("clubgames").get("players").toString());
    }

    @Test
    public void memberChoice_refusesNone_andKeepsTheEarlierChoice() {
        Activity form = Host.start(new Intent(Host.app(), CreateGameTeamActivity.class));
        click(form.findViewById(R.id.iv_red_logo));
        click(text(Host.next(), "天河雄狮"));
        click(form.findViewById(R.id.rl_choose_member));
        ChooseOrViewGameMemberActivity members = Host.next(ChooseOrViewGameMemberActivity.class);
        TopBarView bar = members.findViewById(R.id.topBarView);
        click(bar.getRightTextView());
        assertEquals("请选择参赛队员", ShadowToast.getTextOfLatestToast());
        assertFalse(members.isFinishing());
        click(text(members, "李娜"));
        assertEquals("已选择1人", bar.getTitleView().getText().toString());
        click(bar.getRightTextView());
        assertTrue(members.isFinishing());

        click(form.findViewById(R.id.tv_game_member_count));
        members = Host.next(ChooseOrViewGameMemberActivity.class);
        assertEquals("已选择1人", ((TopBarView) members.findViewById(R.id.topBarView)).getTitleView().getText().toString());
        CheckBox box = ((View) text(members, "李娜").getParent()).findViewById(R.id.checkbox);
        assertTrue(box.isChecked());
    }

    @Test
    public void fieldSearch_withoutMatch_offersToCreateAField() {
        Activity select = Host.start(new Intent(Host.app(), SelectFootballFieldActivity.class));
        Host.idle();
        click(select.findViewById(R.id.layout_search));
        SearchFootBallFieldActivity search = Host.next(SearchFootBallFieldActivity.class);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("火星球场");
        Host.idle();
        assertNotNull(text(search, "附近还没有球场"));
        click(search.findViewById(R.id.btn_new_stadium));
        Host.next(CreateFootballFieldActivity.class);
    }

    @Test
    public void clubGameList_movesOnToPageTwo() {
        synchronized (Host.server.state) {
            JsonObject seed = Host.server.state.find("clubgames", "gameid", 2);
            for (int i = 0; i < 10; i++) {
                JsonObject g = seed.deepCopy();
                g.addProperty("gameid", 900 + i);
                g.getAsJsonObject("gametime").addProperty("plan", 20300701190000L + i * 1000000L);
                Host.server.state.table("clubgames").add(g);
            }
        }
        Activity team = Host.start(new Intent(Host.app(), TeamDetailActivity.class).putExtra("clubId", 1L));
        Host.idle();
        // The club's games of May 2024 come on page two.
        assertNotNull(scrollTo(team, "五月"));
    }
}
