/*
 * Checks the rules behind the team jobs through the same screens: search by area and keyword in
 * pages of ten, and joining an open team, a pending request and a leader's rejection. It also
 * checks the order of the team form's checks, member rights by role with refused edits, and
 * screens for a team or game the server does not have. The form gets its logo and area through
 * RxBus events rather than the picker screens. Each test seeds or reads the server's tables
 * through Host.server.state. TeamsHost.setUp and tearDown bracket each test.
 */
package zenlabex.football.amateur;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenor.library.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zenlabex.football.amateur.bean.Area;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.event.AreaSelectedEvent;
import zenlabex.football.amateur.event.LogoSelectedEvent;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamAddOrEditActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamDetailActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamInfoActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamInfoJoinActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamJoinActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamPositionSelectActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamReportActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the team jobs rest on: search filters and paging, joining, the team form, member rights, errors. */
@RunWith(RobolectricTestRunner.class)
public class TeamRulesTest {

    @Before
    public void setUp() throws Exception {
        // Prepares the host and the team data before every test.
        TeamsHost.setUp();
    }

    @After
    public void tearDown() {
        // Runs after every test, a failing one included.
        TeamsHost.tearDown();
    }

    @Test
    public void search_filtersByAreaAndKeyword_andPagesByTen() {
        // 12 more teams in 天河区, 13 with 天河雄狮.
        for (int i = 1; i <= 12; i++) {
            // Each extra team is a deep copy of team 2's row, so team 2 itself is left unchanged.
            // The copy gets ids 101 to 112 and names numbered 01 to 12.
            JsonObject club = TeamsHost.club(2).deepCopy();
            club.addProperty("clubid", 100 + i);
            club.addProperty("clubname", String.format("天河联队%02d", i));
            // Team 1's district code, so the area filter below matches all the copies.
            club.addProperty("district", "440106");
            Host.server.state.table("clubs").add(club);
        }
        // User 4 does the searching.
        Host.loggedIn(4);
        TeamJoinActivity join = (TeamJoinActivity) Host.start(new Intent(Host.app(), TeamJoinActivity.class));
        // Province, city and district are picked from popups in that order, each narrowing the
        // list.
        TeamsHost.click(join.findViewById(R.id.tv_pro));
        TeamsHost.click(TeamsHost.text(TeamsHost.popup(), "广东省"));
        TeamsHost.click(join.findViewById(R.id.tv_city));
        TeamsHost.click(TeamsHost.text(TeamsHost.popup(), "广州市"));
        TeamsHost.click(join.findViewById(R.id.tv_district));
        TeamsHost.click(TeamsHost.text(TeamsHost.popup(), "天河区"));
        RecyclerView list = join.findViewById(R.id.recyclerView);
        // The first page holds ten teams plus one footer item: 10 + 1.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Scrolling to position 10, the footer, loads the next page.
        list.scrollToPosition(10);
        Host.idle();
        // The next page holds the remaining three teams: 13 + 1.
        assertEquals(13 + 1, list.getAdapter().getItemCount());
        // Scrolling to the end again finds no further page.
        list.scrollToPosition(13);
        Host.idle();
        // With no further page, the footer shows its end text.
        assertNotNull(TeamsHost.text(join, "没有更多了"));
        // A team from another district never appears.
        assertNull(TeamsHost.text(join, "珠江飞鹰"));

        ((EditText) join.findViewById(R.id.editText)).setText("雄狮");
        Host.idle();
        // The one matching team plus the footer: 1 + 1.
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertNotNull(TeamsHost.text(join, "天河雄狮"));
    }

    @Test
    public void join_openTeamAtOnce_pendingWaits_leaderRejects() {
        Host.loggedIn(4);
        // User 4 already has a pending request for team 1.
        TeamInfoJoinActivity pending = TeamsHost.infoJoin(1);
        TextView waiting = pending.findViewById(R.id.btn_join);
        // The pending request shows as the waiting text on the join button.
        assertEquals("等待审核", waiting.getText().toString());
        // The waiting button cannot be clicked.
        assertFalse(waiting.isClickable());

        // Team 2 needs no approval.
        TeamsHost.click(TeamsHost.infoJoin(2).findViewById(R.id.btn_join));
        assertEquals("加入球队成功", ShadowToast.getTextOfLatestToast());
        // User 4 becomes a full member of team 2 at once, with role 1.
        assertEquals(1, TeamsHost.member(2, 4).get("role").getAsInt());
        // After the join the detail screen of team 2 opens.
        Host.next(TeamDetailActivity.class);

        Host.loggedIn(1);
        // Opens the request screen directly, with the applicant, the team and the join-request
        // type as extras.
        Intent request = new Intent(Host.app(), OtherPeopleInfoActivity.class).putExtra("otherUserId", "4")
                .putExtra("clubId", 1).putExtra("type", OtherPeopleInfoActivity.TYPE_JOIN_TEAM);
        // The bottom-left button rejects the request.
        TeamsHost.click(Host.start(request).findViewById(R.id.btn_bottom_left));
        // No membership row for user 4 in team 1 remains.
        assertNull(TeamsHost.member(1, 4));
        // The applicant receives a message of type 32.
        assertEquals(32, Host.server.state.find("messages", "touser", 4).get("type").getAsInt());
    }

    @Test
    public void teamForm_checksNameLogoAreaIntroInThatOrder() {
        // User 4 fills in the form.
        Host.loggedIn(4);
        // Create mode, as TeamAddOrEditActivity.start(context, null) asks.
        TeamAddOrEditActivity form = (TeamAddOrEditActivity) Host.start(
                new Intent(Host.app(), TeamAddOrEditActivity.class).putExtra("type", 2));
        ((EditText) form.findViewById(R.id.et_team_introduction)).setText("简介");
        // The introduction is filled first, so only the earlier fields are empty. The name is
        // checked before anything else.
        TeamsHost.click(form.findViewById(R.id.bt_confirm));
        assertEquals("请填写球队名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_team_name)).setText("新队");
        TeamsHost.click(form.findViewById(R.id.bt_confirm));
        // With a name set, the logo is checked next.
        assertEquals("请选择队徽", ShadowToast.getTextOfLatestToast());
        // Sets the logo by posting a LogoSelectedEvent on RxBus, which the open form receives
        // without the logo screen.
        RxBus.getInstance().send(new LogoSelectedEvent(0, Host.server.baseUrl() + "files/clublogo_4.png"));
        TeamsHost.click(form.findViewById(R.id.bt_confirm));
        // With a logo set, the area is checked next.
        assertEquals("请选择球队所在地区", ShadowToast.getTextOfLatestToast());
        // An AreaSelectedEvent carrying only province, city and district ids sets the area.
        AreaSelectedEvent area = new AreaSelectedEvent();
        area.setProvince(new Province());
        area.getProvince().setProvinceid("440000");
        area.setCity(new City());
        area.getCity().setCityid("440100");
        area.setArea(new Area());
        area.getArea().setAreaid("440103");
        RxBus.getInstance().send(area);
        ((EditText) form.findViewById(R.id.et_team_introduction)).setText("");
        // Clearing the introduction once everything else is set shows that it is checked last.
        TeamsHost.click(form.findViewById(R.id.bt_confirm));
        assertEquals("请填写球队简介", ShadowToast.getTextOfLatestToast());
        // None of the refusals created a team.
        assertNull(Host.server.state.find("clubs", "clubname", "新队"));
    }

    @Test
    public void members_rightsByRole_emptyNumberAndNoPositionRefused() {
        // A member edits only his own row.
        Host.loggedIn(2);
        // User 2, a member, opens team 1's member list.
        TeamsHost.click(TeamsHost.detail(1).findViewById(R.id.btn_team_information));
        TeamInfoActivity info = Host.next(TeamInfoActivity.class);
        // The member's own number field is enabled.
        assertTrue(TeamsHost.row(info, "李娜(我)").findViewById(R.id.tv_number).isEnabled());
        View other = TeamsHost.row(info, "王强");
        // Another member's number field is not enabled.
        assertFalse(other.findViewById(R.id.tv_number).isEnabled());
        // A member without a position shows empty text.
        assertEquals("", ((TextView) other.findViewById(R.id.tv_position)).getText().toString());

        // The leader has no delete on his own row; an empty number and no position are refused.
        Host.loggedIn(1);
        // User 1, the leader, opens the same list.
        TeamsHost.click(TeamsHost.detail(1).findViewById(R.id.btn_team_information));
        info = Host.next(TeamInfoActivity.class);
        // The top bar's right text switches the list to delete mode.
        TeamsHost.click(((TopBarView) info.findViewById(R.id.topBarView)).getRightTextView());
        // The leader's own row has no delete icon.
        assertFalse(TeamsHost.row(info, "张伟(我)").findViewById(R.id.iv_delete).isShown());
        // Another member's row does have a delete icon.
        assertTrue(TeamsHost.row(info, "王强").findViewById(R.id.iv_delete).isShown());
        TeamsHost.click(TeamsHost.row(info, "王强").findViewById(R.id.tv_number));
        GridView pad = TeamsHost.dialog().findViewById(R.id.gridView);
        // Position 11 deletes twice, clearing the shown 1, then 9 confirms an empty number.
        for (int key : new int[]{11, 11, 9}) {
            pad.performItemClick(null, key, key);
        }
        Host.idle();
        // An empty number is refused with a toast.
        assertEquals("球衣号码不能为空", ShadowToast.getTextOfLatestToast());
        // The refused edit leaves the stored number at 1.
        assertEquals("1", TeamsHost.member(1, 3).get("numberinclub").getAsString());
        TeamsHost.click(TeamsHost.row(info, "王强").findViewById(R.id.tv_position));
        TeamPositionSelectActivity positions = Host.next(TeamPositionSelectActivity.class);
        // The position screen's title names the member whose position is being set.
        assertEquals("选择王强的场上位置", ((TextView) positions.findViewById(R.id.tv_name_title)).getText().toString());
        // Confirming with no position picked is refused, and the screen stays open.
        TeamsHost.click(((TopBarView) positions.findViewById(R.id.topBarView)).getRightTextView());
        assertEquals("请选择场上位置", ShadowToast.getTextOfLatestToast());
        assertFalse(positions.isFinishing());
    }

    @Test
    public void goneTeamClosesItsDetail_goneGameReportShowsTheServerMessage() {
        Host.loggedIn(1);
        // Team 99 does not exist, so its detail screen finishes itself.
        assertTrue(TeamsHost.detail(99).isFinishing());
        // Requests the report of game 99, which the server does not have.
        TeamReportActivity report = (TeamReportActivity) Host.start(
                new Intent(Host.app(), TeamReportActivity.class).putExtra("gameid", "99"));
        Host.idle();
        // The screen shows the server's own message as the toast.
        assertEquals("比赛不存在", ShadowToast.getTextOfLatestToast());
        // The report screen stays open after the message.
        assertFalse(report.isFinishing());
        // No report, nothing to share.
        report.findViewById(R.id.btn_share).performClick();
        // The screen is still open after the share click.
        assertFalse(report.isFinishing());
    }
}
