/*
 * Runs game jobs G1 to G8 through the app's screens: choosing a game kind, creating pickup and
 * team games, and viewing members. It also covers choosing or creating a field, listing one's own
 * games and finding games. GamesHost helpers perform the gestures (click, tap, pickTime,
 * pickField, popup, scrollTo), and lastRow is read for the row a test has just created. Each job
 * therefore ends by checking what the screens stored. GamesHost.setUp and tearDown wrap every
 * test, and Host.loggedIn picks the acting user before a screen opens.
 */
package zenlabex.football.amateur;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.pellenor.library.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenlabex.football.amateur.event.FootballFieldSelectedEvent;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectAreaActivity;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectCityActivity;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectProvinceActivity;
import zenlabex.football.amateur.mvp.ui.cityselect.SingleCitySelectActivity;
import zenlabex.football.amateur.mvp.ui.discover.FindGameActivity;
import zenlabex.football.amateur.mvp.ui.game.ChooseMyTeamActivity;
import zenlabex.football.amateur.mvp.ui.game.ChooseOrViewGameMemberActivity;
import zenlabex.football.amateur.mvp.ui.game.ChooseOtherTeamActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateFootballFieldActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateGameGuideActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateGamePersonActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateGameTeamActivity;
import zenlabex.football.amateur.mvp.ui.game.FootballFieldLocationActivity;
import zenlabex.football.amateur.mvp.ui.game.MyGameActivity;
import zenlabex.football.amateur.mvp.ui.game.SearchFootBallFieldActivity;
import zenlabex.football.amateur.mvp.ui.game.SelectFootballFieldActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zenlabex.football.amateur.GamesHost.click;
import static zenlabex.football.amateur.GamesHost.lastRow;
import static zenlabex.football.amateur.GamesHost.pickField;
import static zenlabex.football.amateur.GamesHost.pickTime;
import static zenlabex.football.amateur.GamesHost.popup;
import static zenlabex.football.amateur.GamesHost.scrollTo;
import static zenlabex.football.amateur.GamesHost.tap;
import static zenlabex.football.amateur.GamesHost.text;

/** The game jobs G1-G8, each driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    @Before
    public void setUp() throws Exception {
        GamesHost.setUp();
    }

    @After
    public void tearDown() {
        GamesHost.tearDown();
    }

    @Test
    public void g1_createGameGuide_teamGameOnlyForTeamLeaders() {
        // User 4 belongs to no team, so the team-game choice is refused with a toast.
        Host.loggedIn(4);
        Activity guide = Host.start(new Intent(Host.app(), CreateGameGuideActivity.class));
        click(guide.findViewById(R.id.layout_create_team_game));
        assertEquals("你还没有球队，请先创建或加入一支球队", ShadowToast.getTextOfLatestToast());
        // The pickup choice stays open to a user without a team.
        click(guide.findViewById(R.id.layout_create_person_game));
        Host.next(CreateGamePersonActivity.class);

        // User 1 leads a team and goes straight to the team-game form.
        Host.loggedIn(1);
        guide = Host.start(new Intent(Host.app(), CreateGameGuideActivity.class));
        click(guide.findViewById(R.id.layout_create_team_game));
        Host.next(CreateGameTeamActivity.class);
    }

    @Test
    public void g2_createPickupGame_missingFieldRefusedThenCreated() {
        Host.loggedIn(1);
        Activity form = Host.start(new Intent(Host.app(), CreateGamePersonActivity.class));
        // Picks the fight kind, stored below as gametype 1.
        click(form.findViewById(R.id.tv_fight));
        pickTime(form.findViewById(R.id.tv_time), 2030);
        // Submitting with no field chosen is refused with a toast.
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请选择比赛场地", ShadowToast.getTextOfLatestToast());

        pickField(form.findViewById(R.id.tv_game_location), "天河体育中心足球场");
        ((EditText) form.findViewById(R.id.et_contact)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_per_cost)).setText("30");
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("比赛创建成功", ShadowToast.getTextOfLatestToast());
        Host.next(PersonGameDetailActivity.class);
        JsonObject game = lastRow("games");
        assertEquals(1, game.get("gametype").getAsInt());
        assertEquals(1, game.get("gamelocationid").getAsInt());
        // The typed per-person cost 30 is stored as locationcost, with game option aa.
        assertEquals("aa", game.get("gameoption").getAsString());
        assertEquals(30, game.get("locationcost").getAsInt());
        // plan is a yyyyMMddHHmmss number, so its first four digits are the year picked.
        assertEquals("2030", game.getAsJsonObject("gametime").get("plan").getAsString().substring(0, 4));
    }

    @Test
    public void g3_createTeamGame_myTeamAgainstAnOpponent() {
        Host.loggedIn(1);
        Activity form = Host.start(new Intent(Host.app(), CreateGameTeamActivity.class));
        // Red is one of the user's own teams, picked on the screen this opens.
        click(form.findViewById(R.id.iv_red_logo));
        ChooseMyTeamActivity mine = Host.next(ChooseMyTeamActivity.class);
        click(text(mine, "天河雄狮"));
        click(form.findViewById(R.id.iv_blue_logo));
        ChooseOtherTeamActivity other = Host.next(ChooseOtherTeamActivity.class);
        ((EditText) other.findViewById(R.id.editText)).setText("飞鹰");
        // Idle lets the typed keyword filter the opponent list before the pick.
        Host.idle();
        click(text(other, "珠江飞鹰"));
        assertEquals("珠江飞鹰", ((TextView) form.findViewById(R.id.tv_blue_name)).getText().toString());

        click(form.findViewById(R.id.tv_game_rule));
        // Confirming the rule dialog unchanged stores rule 3.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        pickTime(form.findViewById(R.id.tv_game_time), 2030);
        pickField(form.findViewById(R.id.tv_game_location), "天河体育中心足球场");
        click(form.findViewById(R.id.rl_choose_member));
        ChooseOrViewGameMemberActivity members = Host.next(ChooseOrViewGameMemberActivity.class);
        click(text(members, "张伟"));
        click(text(members, "王强"));
        // The member screen's top-bar right text confirms the two picks and returns to the form.
        click(((TopBarView) members.findViewById(R.id.topBarView)).getRightTextView());
        assertEquals("已选择2人", ((TextView) form.findViewById(R.id.tv_game_member_count)).getText().toString());
        click(form.findViewById(R.id.et_per_cost));
        // The cost dialog, confirmed as offered, stores 40.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(((TopBarView) form.findViewById(R.id.topBarView)).getRightTextView());

        Host.next(TeamGameDetailActivity.class);
        JsonObject game = lastRow("clubgames");
        assertEquals(2, game.getAsJsonObject("club").getAsJsonObject("blue").get("clubid").getAsInt());
        // The players are the two picks, ids 1 and 3.
        assertEquals("[1,3]", game.get("players").toString());
        assertEquals(3, game.get("rule").getAsInt());
        // A team game is stored with gametype 6.
        assertEquals(6, game.get("gametype").getAsInt());
        assertEquals(40, game.get("locationcost").getAsInt());
    }

    @Test
    public void g4_viewGameMembers_showsOnlyThePlayersOfTheGame() {
        Host.loggedIn(1);
        // Mode 0 views the members of game 2 of club 1 rather than choosing them.
        Activity view = Host.start(new Intent(Host.app(), ChooseOrViewGameMemberActivity.class)
                .putExtra("clubId", 1L).putExtra("gameId", 2L).putExtra("mode", 0));
        Host.idle();
        assertNotNull(text(view, "张伟"));
        assertNotNull(text(view, "李娜"));
        // A club member who is not in the game is not listed.
        assertNull(text(view, "王强"));
        // The select-all row is hidden in view mode.
        assertEquals(View.GONE, view.findViewById(R.id.ll_all).getVisibility());
    }

    @Test
    public void g5_selectField_byLocationAreaAndKeyword_andSeeItOnTheMap() {
        Host.loggedIn(1);
        SelectFootballFieldActivity select = (SelectFootballFieldActivity) Host.start(
                new Intent(Host.app(), SelectFootballFieldActivity.class));
        Host.idle();
        TopBarView bar = select.findViewById(R.id.topBarView);
        // The title starts at the current city, with its fields listed.
        assertEquals("广州市", bar.getTitleView().getText().toString());
        assertNotNull(text(select, "天河体育中心足球场"));

        click(bar.getTitleView());
        // Province, city and area screens follow one another, and scrollTo brings an entry far
        // down the list into view.
        click(text(Host.next(SelectProvinceActivity.class), "四川省"));
        click(scrollTo(Host.next(SelectCityActivity.class), "成都市"));
        click(scrollTo(Host.next(SelectAreaActivity.class), "双流区"));
        // The chosen area becomes the title, and the list holds only that area's fields.
        assertEquals("双流区", bar.getTitleView().getText().toString());
        assertNull(text(select, "天河体育中心足球场"));
        assertNotNull(text(select, "双流体育中心"));

        click(select.findViewById(R.id.layout_search));
        SearchFootBallFieldActivity search = Host.next(SearchFootBallFieldActivity.class);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("天河");
        Host.idle();
        // The row is the text's parent, and its location icon opens the map.
        View row = (View) text(search, "天河体育中心足球场").getParent();
        click(row.findViewById(R.id.iv_location));
        FootballFieldLocationActivity map = Host.next(FootballFieldLocationActivity.class);
        assertEquals("天河体育中心足球场", ((TopBarView) map.findViewById(R.id.topBarView)).getTitleView().getText().toString());
        // The map screen gets the field's latitude through the intent.
        assertEquals(23.1372, map.getIntent().getDoubleExtra("lat", 0), 1e-9);

        List<FootballFieldSelectedEvent> picked = new ArrayList<>();
        // Collects every field-picked event posted on the RxBus from here on.
        RxBus.getInstance().toObservable(FootballFieldSelectedEvent.class).subscribe(picked::add);
        click(text(search, "天河体育中心足球场"));
        // Picking the field posts its location id and closes both the search and the select
        // screens.
        assertEquals(1, picked.get(0).getLoationid());
        assertTrue(search.isFinishing());
        assertTrue(select.isFinishing());
    }

    @Test
    public void g6_createField_fromAMapLocation() {
        Host.loggedIn(1);
        Activity create = Host.start(new Intent(Host.app(), CreateFootballFieldActivity.class));
        Host.idle();
        // The name starts from the current location.
        assertEquals("天河体育中心", ((TextView) create.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) create.findViewById(R.id.et_keyword)).setText("广州塔");
        click(text(popup(), "广州塔"));
        // A tap on the map a little east of the tower.
        MapView map = create.findViewById(R.id.mapView);
        // A tap 40 px right of the map's centre moves the point east, and the address follows it.
        tap(map, map.getWidth() / 2f + 40, map.getHeight() / 2f);
        assertEquals("广州市海珠区阅江西路222号", ((TextView) create.findViewById(R.id.tv_address)).getText().toString());

        click(create.findViewById(R.id.btn_confirm));
        // Confirm asks for the field's name in a dialog.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("广州塔草地球场");
        click(name.findViewById(R.id.btn_commit));
        assertEquals("球场创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        JsonObject field = lastRow("gamelocations");
        assertEquals("广州塔草地球场", field.get("gamelocationname").getAsString());
        assertEquals("440100", field.get("gamelocationarea").getAsString());
        assertEquals("440105", field.get("gamelocationdistrict").getAsString());
        assertEquals(23.1066, field.get("gamelocationlat").getAsDouble(), 1e-4);
        // The tap was east of the searched point, so the stored longitude is above 113.3245.
        assertTrue(field.get("gamelocationlng").getAsDouble() > 113.3245);
    }

    @Test
    public void g7_myGames_listsPickupAndClubGames() {
        Host.loggedIn(1);
        Activity mine = Host.start(new Intent(Host.app(), MyGameActivity.class));
        Host.idle();
        assertNotNull(text(mine, "天河雄狮"));
        // The pickup game is found by its score, and the team game by its team name.
        assertNotNull(text(mine, "3:2"));
        click(text(mine, "珠江飞鹰"));
        Host.next(TeamGameDetailActivity.class);
        click(text(mine, "3:2"));
        // Each row opens its own kind of detail screen.
        Host.next(PersonGameDetailActivity.class);
    }

    @Test
    public void g8_findGames_byCityDistrictOptionsOrderAndTime() {
        Host.loggedIn(4);
        // The phone is in Shuangliu, Chengdu; the Shuangliu game is three weeks ahead.
        LocationClient.setHostLocation(30.5745, 103.9235);
        // Holds the state's lock while editing the row, so the edit does not interleave with other
        // code locking the same object.
        synchronized (Host.server.state) {
            // Moves game 103 to 21 days ahead, written as a yyyyMMddHHmmss number like the other
            // plan times.
            Host.server.state.find("games", "gameid", 103).getAsJsonObject("gametime").addProperty("plan",
                    Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 21 * 86400000L))));
        }
        Activity find = Host.start(new Intent(Host.app(), FindGameActivity.class));
        Host.idle();
        // The located city is shown, and only its games are listed.
        assertEquals("成都市", ((TopBarView) find.findViewById(R.id.topBarView)).getRightTextView().getText().toString());
        assertNotNull(text(find, "双流体育中心"));
        assertNull(text(find, "天河体育中心足球场"));

        click(((TopBarView) find.findViewById(R.id.topBarView)).getRightTextView());
        Activity cities = Host.next(SingleCitySelectActivity.class);
        ((EditText) cities.findViewById(R.id.editText)).setText("广州");
        // Switching to Guangzhou swaps the lists.
        click(text(popup(), "广州市"));
        assertNull(text(find, "双流体育中心"));
        assertNotNull(text(find, "天河体育中心足球场"));
        click(((TopBarView) find.findViewById(R.id.topBarView)).getRightTextView());
        cities = Host.next(SingleCitySelectActivity.class);
        ((EditText) cities.findViewById(R.id.editText)).setText("成都");
        // Idle lets the typed city filter the popup before the pick.
        Host.idle();
        click(text(popup(), "成都市"));
        assertNull(text(find, "天河体育中心足球场"));
        assertNotNull(text(find, "双流体育中心"));
        click(find.findViewById(R.id.tv_district));
        // The district popup narrows to Shuangliu, and the game stays listed.
        click(text(popup(), "双流区"));
        assertNotNull(text(find, "双流体育中心"));

        click(find.findViewById(R.id.tv_filter));
        View filter = popup();
        // The total-cost option hides the Shuangliu game, which is an aa game.
        click(filter.findViewById(R.id.rb_cost_total));
        click(filter.findViewById(R.id.btn_confirm));
        assertNull(text(find, "双流体育中心"));
        // filterBy reuses the filter view from the first popup, so the popup must keep its content
        // between openings.
        filterBy(find, filter, R.id.rb_cost_aa);
        click(find.findViewById(R.id.tv_condition));
        click(text(popup(), "按开赛时间"));
        assertEquals("按开赛时间", ((TextView) find.findViewById(R.id.tv_condition)).getText().toString());
        // With the game 21 days ahead, the 3-day and one-week windows leave it out and only the
        // one-month window keeps it.
        filterBy(find, filter, R.id.rb_three_day);
        assertNull(text(find, "双流体育中心"));
        filterBy(find, filter, R.id.rb_one_week);
        assertNull(text(find, "双流体育中心"));
        filterBy(find, filter, R.id.rb_one_month);
        assertNotNull(text(find, "双流体育中心"));
        click(find.findViewById(R.id.tv_filter));
        // Reset clears the time window, and then aa alone is applied.
        click(filter.findViewById(R.id.btn_reset));
        click(filter.findViewById(R.id.rb_cost_aa));
        click(filter.findViewById(R.id.btn_confirm));
        click(text(find, "双流体育中心"));
        // The row opens game 103's detail, carrying its id as a long extra.
        assertEquals(103L, Host.next(PersonGameDetailActivity.class).getIntent().getLongExtra("gameId", 0));
    }

    /** Opens the list's filter again, picks one option and confirms it. */
    private static void filterBy(Activity find, View filter, int option) {
        click(find.findViewById(R.id.tv_filter));
        click(filter.findViewById(option));
        click(filter.findViewById(R.id.btn_confirm));
    }
}
