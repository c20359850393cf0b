/*
 * Drives the six team jobs end to end through the app's screens: listing a user's teams, searching
 * and joining with the leader's approval, and creating, editing and disbanding a team. The other
 * three cover the detail screen per role with check-in and a shared link, member number, position,
 * removal and quitting, and the game report with its shared picture. Each test signs in a user by
 * id, starts a screen, clicks views, popups and dialogs found through TeamsHost, and takes each
 * screen a click starts with Host.next. Assertions read toasts, views and the server's tables,
 * which the clicks change. TeamsHost.setUp and tearDown bracket every test.
 */
package zenlabex.football.amateur;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenor.library.util.SpUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import zenlabex.football.amateur.mvp.ui.cityselect.SelectProvinceActivity;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.game.CreateGameTeamActivity;
import zenlabex.football.amateur.mvp.ui.message.MessageActivity;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.mvp.ui.team.MyTeamActivity;
import zenlabex.football.amateur.mvp.ui.team.SelectTeamLogoActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** The team jobs T1-T6, each driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    @Before
    public void setUp() throws Exception {
        // Prepares the host and the team data before every test.
        TeamsHost.setUp();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, a failing one included.
        TeamsHost.tearDown();
    }

    @Test
    public void t1_myTeams_listsTheTeamsOfTheUser() {
        // User 1 is signed in, and the teams listed are the ones that user belongs to.
        Host.loggedIn(1);
        MyTeamActivity teams = (MyTeamActivity) Host.start(new Intent(Host.app(), MyTeamActivity.class));
        Host.idle();
        assertNotNull(TeamsHost.text(teams, "天河雄狮"));
        // The row shows the member count, 3, followed by the people unit.
        assertNotNull(TeamsHost.text(teams, "3人"));
        TeamsHost.click(TeamsHost.text(teams, "天河雄狮"));
        // Tapping a team row opens that team's detail screen.
        Host.next(TeamDetailActivity.class);
    }

    @Test
    public void t2_searchAndJoinTeam_pendingUntilTheLeaderApproves() {
        Host.loggedIn(1);
        TeamJoinActivity join = (TeamJoinActivity) Host.start(new Intent(Host.app(), TeamJoinActivity.class));
        Host.idle();
        assertNotNull(TeamsHost.text(join, "珠江飞鹰"));
        // Choosing a province in the popup filters the list, so a team from another province drops
        // out.
        TeamsHost.click(join.findViewById(R.id.tv_pro));
        TeamsHost.click(TeamsHost.text(TeamsHost.popup(), "四川省"));
        assertNull(TeamsHost.text(join, "珠江飞鹰"));
        ((EditText) join.findViewById(R.id.editText)).setText("熊猫");
        // Idles so the keyword set above filters the list before the matching row is looked up.
        Host.idle();
        TeamsHost.click(TeamsHost.text(join, "双流熊猫"));
        TeamInfoJoinActivity info = Host.next(TeamInfoJoinActivity.class);
        TeamsHost.click(info.findViewById(R.id.btn_join));
        // This team needs approval, so joining only files a request.
        assertEquals("已提交申请，请等待队长审核", ShadowToast.getTextOfLatestToast());
        // member(club, user) reads the membership row. User 1 in team 3 has role 0, a pending
        // member.
        assertEquals(0, TeamsHost.member(3, 1).get("role").getAsInt());

        // The leader opens the request from the message list and approves it.
        Host.loggedIn(2);
        // The leader of team 3 is user 2, signed in above.
        MessageActivity messages = (MessageActivity) Host.start(new Intent(Host.app(), MessageActivity.class));
        Host.idle();
        // The request is found in the message list by its text, which names the applicant, the
        // action and the team.
        TeamsHost.click(TeamsHost.text(messages, "张伟 申请加入球队 双流熊猫"));
        OtherPeopleInfoActivity request = Host.next(OtherPeopleInfoActivity.class);
        // The bottom-right button approves, and the role then becomes 1, a full member.
        TeamsHost.click(request.findViewById(R.id.btn_bottom_right));
        assertEquals(1, TeamsHost.member(3, 1).get("role").getAsInt());
    }

    @Test
    public void t3_createEditAndDisbandTeam() throws Exception {
        // User 4 acts as the creator.
        Host.loggedIn(4);
        MyTeamActivity teams = (MyTeamActivity) Host.start(new Intent(Host.app(), MyTeamActivity.class));
        // The top bar's right icon opens a popup that holds the create entry.
        TeamsHost.click(teams.findViewById(R.id.topBarView).findViewById(R.id.iv_right));
        TeamsHost.click(TeamsHost.text(TeamsHost.popup(), "创建球队"));
        TeamAddOrEditActivity create = Host.next(TeamAddOrEditActivity.class);
        // Confirm on an empty form is refused on the name first.
        TeamsHost.click(create.findViewById(R.id.bt_confirm));
        assertEquals("请填写球队名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_team_name)).setText("白云猛虎");
        // A preset logo first, then an uploaded one replaces it.
        TeamsHost.click(create.findViewById(R.id.iv_team_logo));
        SelectTeamLogoActivity logos = Host.next(SelectTeamLogoActivity.class);
        // Picking the second preset logo closes the logo screen.
        TeamsHost.click(((RecyclerView) logos.findViewById(R.id.recyclerView)).getChildAt(1));
        assertTrue(logos.isFinishing());
        // With a name and a logo set, the next check refused is the area.
        TeamsHost.click(create.findViewById(R.id.bt_confirm));
        assertEquals("请选择球队所在地区", ShadowToast.getTextOfLatestToast());
        TeamsHost.click(create.findViewById(R.id.iv_team_logo));
        logos = Host.next(SelectTeamLogoActivity.class);
        // The top bar's right text starts a photo pick. TeamsHost.pickPhoto supplies the photo,
        // and the uploaded logo replaces the preset one.
        TeamsHost.click(((TopBarView) logos.findViewById(R.id.topBarView)).getRightTextView());
        TeamsHost.pickPhoto();
        assertTrue(logos.isFinishing());
        TeamsHost.click(create.findViewById(R.id.tv_team_location));
        // Province, city and district are each picked on a screen started by the previous pick.
        TeamsHost.click(TeamsHost.text(Host.next(SelectProvinceActivity.class), "广东省"));
        TeamsHost.click(TeamsHost.text(Host.next(), "广州市"));
        TeamsHost.click(TeamsHost.text(Host.next(), "天河区"));
        TeamsHost.click(create.findViewById(R.id.tv_team_type));
        // Picks the enterprise option in the type dialog.
        TeamsHost.click(TeamsHost.dialog().findViewById(R.id.rb_team_type_enterprise));
        ((EditText) create.findViewById(R.id.et_team_introduction)).setText("白云区周末球队");
        ((CheckBox) create.findViewById(R.id.cb_approval)).setChecked(true);
        TeamsHost.click(create.findViewById(R.id.bt_confirm));
        // A complete form creates the team.
        assertEquals("球队创建成功", ShadowToast.getTextOfLatestToast());
        JsonObject club = Host.server.state.find("clubs", "clubname", "白云猛虎");
        // The stored district is the chosen district's code, not its name.
        assertEquals("440106", club.get("district").getAsString());
        // The stored category and clubtype values that this form yields.
        assertEquals(12, club.get("category").getAsInt());
        assertEquals(2, club.get("clubtype").getAsInt());
        // The logo must be an uploaded file under the server's files/ path.
        assertTrue(club.get("logo").getAsString().startsWith(Host.server.baseUrl() + "files/"));
        // Stripping the base URL and the six characters of "files/" gives the key the upload is
        // stored under in state.files.
        assertNotNull(Host.server.state.files.get(club.get("logo").getAsString().substring(Host.server.baseUrl().length() + 6)));
        // The list screen behind the form now shows the new team.
        assertNotNull(TeamsHost.text(teams, "白云猛虎"));

        // The leader edits the team from its detail screen, then disbands it.
        TeamsHost.click(TeamsHost.text(teams, "白云猛虎"));
        TeamDetailActivity detail = Host.next(TeamDetailActivity.class);
        TeamsHost.click(detail.findViewById(R.id.btn_team_edit));
        TeamAddOrEditActivity edit = Host.next(TeamAddOrEditActivity.class);
        // The edit form opens prefilled, with the area as province, city and district names
        // separated by spaces.
        assertEquals("广东省 广州市 天河区", ((TextView) edit.findViewById(R.id.tv_team_location)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_team_name)).setText("白云猛虎队");
        TeamsHost.click(edit.findViewById(R.id.bt_confirm));
        // The assertion reads the club object found earlier, so the rename shows on that same
        // object.
        assertEquals("白云猛虎队", club.get("clubname").getAsString());
        TeamsHost.click(detail.findViewById(R.id.btn_team_edit));
        edit = Host.next(TeamAddOrEditActivity.class);
        // In edit mode the top bar's right icon disbands the team after a confirm dialog.
        TeamsHost.click(((TopBarView) edit.findViewById(R.id.topBarView)).getRightImageView());
        TeamsHost.click(TeamsHost.dialog().findViewById(R.id.btn_confirm));
        assertEquals("球队已解散", ShadowToast.getTextOfLatestToast());
        // The team is gone from the server under its new name.
        assertNull(Host.server.state.find("clubs", "clubname", "白云猛虎队"));
        // The team is also gone from the list screen.
        assertNull(TeamsHost.text(teams, "白云猛虎队"));
    }

    @Test
    public void t4_teamDetail_perRole_checkInGamesAndShareLink() {
        // The leader may edit the team and add a game.
        Host.loggedIn(1);
        // TeamsHost.detail opens the detail screen of the given team, here team 1.
        TeamDetailActivity detail = TeamsHost.detail(1);
        // Only the leader sees the edit button.
        assertTrue(detail.findViewById(R.id.btn_team_edit).isShown());
        // For the leader this button adds a game.
        TeamsHost.click(detail.findViewById(R.id.btn_add_game));
        // Only the class of the started screen is checked; the screen itself is not followed.
        assertEquals(CreateGameTeamActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        // A member checks in, sees the team's games and shares the team's link.
        Host.loggedIn(2);
        detail = TeamsHost.detail(1);
        // For a member the edit button is hidden.
        assertFalse(detail.findViewById(R.id.btn_team_edit).isShown());
        // A team with a played game shows the latest-report label, where t6's team without one
        // shows the sample label.
        assertEquals("最近报告", ((TextView) detail.findViewById(R.id.btn_report_sample)).getText().toString());
        assertNotNull(TeamsHost.text(detail, "越秀联队"));
        TextView checkIn = detail.findViewById(R.id.btn_add_game);
        // For a member the add-game button reads as check-in.
        assertEquals("签到", checkIn.getText().toString());
        TeamsHost.click(checkIn);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Check-in writes a row for team 1 holding the member's user id, 2.
        assertEquals(2, Host.server.state.find("checkins", "clubid", 1).get("userid").getAsInt());
        TeamsHost.click(((TopBarView) detail.findViewById(R.id.topBarView)).getRightImageView());
        GridView targets = TeamsHost.dialog().findViewById(R.id.gridView);
        // The third share target, at grid position 2, copies the team link to the clipboard.
        targets.performItemClick(null, 2, 2);
        String link = ((ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The link must carry the team id and the sharing user's id; the link itself is the
        // failure message.
        assertTrue(link, link.contains("clubid=1&userid=2"));
    }

    @Test
    public void t5_members_numberPositionRemoveAndQuit() {
        Host.loggedIn(1);
        TeamsHost.click(TeamsHost.detail(1).findViewById(R.id.btn_team_information));
        TeamInfoActivity info = Host.next(TeamInfoActivity.class);
        // The leader's own row carries the self marker.
        assertNotNull(TeamsHost.text(info, "张伟(我)"));

        // The leader gives 李娜 number 11 (the pad adds to the shown 7: delete, 1, 1, confirm).
        TeamsHost.click(TeamsHost.row(info, "李娜").findViewById(R.id.tv_number));
        // The number pad is a grid whose item positions act as keys.
        GridView pad = TeamsHost.dialog().findViewById(R.id.gridView);
        // Position 11 deletes, 0 types the digit 1 and 9 confirms, so 7 becomes 11.
        for (int key : new int[]{11, 0, 0, 9}) {
            pad.performItemClick(null, key, key);
        }
        // Idles so the number request completes before the toast is read.
        Host.idle();
        assertEquals("球衣号码修改成功", ShadowToast.getTextOfLatestToast());
        // The server stores the number of user 2 in team 1 as the string 11.
        assertEquals("11", TeamsHost.member(1, 2).get("numberinclub").getAsString());

        // ... and the right back position.
        TeamsHost.click(TeamsHost.row(info, "李娜").findViewById(R.id.tv_position));
        TeamPositionSelectActivity positions = Host.next(TeamPositionSelectActivity.class);
        // Picks the right-back cell.
        TeamsHost.click(positions.findViewById(R.id.rl_rb));
        // The top bar's right text confirms the picked position.
        TeamsHost.click(((TopBarView) positions.findViewById(R.id.topBarView)).getRightTextView());
        // The server stores the position as the code RB.
        assertEquals("RB", TeamsHost.member(1, 2).get("position").getAsString());
        // The member row shows the position's full name.
        assertNotNull(TeamsHost.text(TeamsHost.row(info, "李娜"), "右后卫"));

        // The leader removes 王强.
        TeamsHost.click(((TopBarView) info.findViewById(R.id.topBarView)).getRightTextView());
        // The delete icon reveals the row's delete button.
        TeamsHost.click(TeamsHost.row(info, "王强").findViewById(R.id.iv_delete));
        // The delete button asks for confirmation before the member is removed.
        TeamsHost.click(TeamsHost.row(info, "王强").findViewById(R.id.btn_delete));
        TeamsHost.click(TeamsHost.dialog().findViewById(R.id.btn_confirm));
        // User 3's membership row in team 1 is gone.
        assertNull(TeamsHost.member(1, 3));
        // The header count drops from 3 to 2.
        assertEquals("2人", ((TextView) info.findViewById(R.id.tv_member_number)).getText().toString());

        // 李娜 quits.
        Host.loggedIn(2);
        TeamsHost.click(TeamsHost.detail(1).findViewById(R.id.btn_team_information));
        info = Host.next(TeamInfoActivity.class);
        // The top bar's right icon of a member starts quitting.
        TeamsHost.click(((TopBarView) info.findViewById(R.id.topBarView)).getRightImageView());
        // Quitting passes two confirm dialogs in turn, each confirmed through the latest dialog's
        // button.
        TeamsHost.click(TeamsHost.dialog().findViewById(R.id.btn_confirm));
        TeamsHost.click(TeamsHost.dialog().findViewById(R.id.btn_confirm));
        // The toast confirms that the member has left the team.
        assertEquals("已退出球队", ShadowToast.getTextOfLatestToast());
        // The leaving member's row is gone from the server.
        assertNull(TeamsHost.member(1, 2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")  // a common phone: the share footer's art is as wide as the screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void t6_teamGameReport_sampleReport_andSharedPicture() {
        // A team without a played game opens the sample report (game 0).
        Host.loggedIn(3);
        // Team 2 has no played game, so its report button carries the sample label and opens game
        // 0.
        TeamDetailActivity detail = TeamsHost.detail(2);
        assertEquals("报告样例", ((TextView) detail.findViewById(R.id.btn_report_sample)).getText().toString());
        TeamsHost.click(detail.findViewById(R.id.btn_report_sample));
        TeamReportActivity sample = Host.next(TeamReportActivity.class);
        assertEquals("示例红队", ((TextView) sample.findViewById(R.id.tv_red_name)).getText().toString());
        // The sample report shows its fixed red team and score.
        assertEquals("3 : 2", ((TextView) sample.findViewById(R.id.tv_score)).getText().toString());

        // The latest report of 天河雄狮: game 1, with the three players' marked data.
        detail = TeamsHost.detail(1);
        TeamsHost.click(detail.findViewById(R.id.btn_report_sample));
        // Team 1's button opens the report of its latest game, game 1.
        TeamReportActivity report = Host.next(TeamReportActivity.class);
        assertEquals("天河雄狮", ((TextView) report.findViewById(R.id.tv_red_name)).getText().toString());
        assertEquals("2 : 1", ((TextView) report.findViewById(R.id.tv_score)).getText().toString());
        // A player's name appears among the report's rows.
        assertNotNull(TeamsHost.text(report, "王强"));

        // Sharing captures the report into a picture and offers it to WeChat, which is not installed here.
        // The QR code of the picture's footer, as the home screen caches it from user/get_qrcode.
        SpUtils.putString(Host.app(), "share_qr_code_url", Host.server.baseUrl() + "files/share_qrcode.png");
        // Sharing captures the report into a picture before the share dialog appears.
        TeamsHost.click(report.findViewById(R.id.btn_share));
        GridView targets = TeamsHost.dialog(ShareDialog.class).findViewById(R.id.gridView);
        // Exactly one capture file must exist under the external cache's capture folder, and it
        // must not be empty.
        File[] pictures = new File(Host.app().getExternalCacheDir(), "capture").listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);
        // The picture's body, the heights of all rows but the share button, reaches the last row's bottom.
        ViewGroup body = report.findViewById(R.id.ll_wrap);
        int height = 0;
        // Sums every child height but the last, the share button. Rows of 100, 200 and 50 give
        // 350, the bottom of the third row, so the body has no gaps or offsets.
        for (int i = 0; i < body.getChildCount() - 1; i++) {
            height += body.getChildAt(i).getHeight();
        }
        // The second-to-last child is the last row before the share button.
        assertEquals(body.getChildAt(body.getChildCount() - 2).getBottom(), height);
        // Grid position 0 is the WeChat target, and with WeChat absent the toast says so.
        targets.performItemClick(null, 0, 0);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
