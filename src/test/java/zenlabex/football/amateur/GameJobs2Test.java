/*
 * Walks the pickup-game and team-game jobs through their screens under Robolectric, then checks
 * both the views and the game rows that Games2Host reads back from the served state. Each test
 * seeds a game, picks the acting user with Host.loggedIn, opens a screen and clicks as a user
 * would. It calls Host.idle so queued work lands before the asserts. Host.next is used to take up
 * the screen a click started, so a flow reads as a chain of screens. openPickup, openTeamGame and
 * menu are the shared steps, and Games2Host.setUp runs before every test.
 */
package zenlabex.football.amateur;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.wechat.WeChatApp;

import zenlabex.football.amateur.mvp.ui.ViewPicActivity;
import zenlabex.football.amateur.mvp.ui.data.SignDataToGameActivity;
import zenlabex.football.amateur.mvp.ui.discover.RankActivity;
import zenlabex.football.amateur.mvp.ui.discover.RankDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.GameCommentActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.GameTitbitActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.GenerateGameCostActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.HasSignUpMemberActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameRequestActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.SetGameEndTimeActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.ViewGameCostActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.WriteGameScoreActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.SetTeamGameResultActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.message.MessageActivity;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G9-G16: pickup and team game detail, results, costs, photos, comments, rankings and share links. */
@RunWith(RobolectricTestRunner.class)
public class GameJobs2Test {

    @Before
    public void setUp() throws Exception {
        Games2Host.setUp();
    }

    private static PersonGameDetailActivity openPickup(long gameId) {
        // The game id must go in as a long extra; the idle that follows lets the game load before
        // callers read any view.
        Intent intent = new Intent(Host.app(), PersonGameDetailActivity.class).putExtra("gameId", gameId);
        PersonGameDetailActivity a = (PersonGameDetailActivity) Host.start(intent);
        Host.idle();
        return a;
    }

    @Test
    public void g9_signUpThenLeaderApprovesFromMessage() {
        // As g10 shows, a first argument of 1 makes a fight game and 0 a freedom game. The arrays
        // are the red and blue ids, and in these tests the first red id acts as leader.
        long id = Games2Host.pickup(1, new int[]{2}, new int[]{});
        Host.loggedIn(4);
        PersonGameDetailActivity detail = openPickup(id);
        TextView left = detail.findViewById(R.id.btn_action_left);
        // A user outside the game sees the sign-up action on the left button.
        assertEquals("报名", left.getText().toString());
        left.performClick();
        // User 4 picks blue in the join dialog, and the detail screen closes once the request is
        // made.
        Games2Host.clickInDialog(R.id.join_blue);
        assertTrue(detail.isFinishing());

        Host.loggedIn(2);
        MessageActivity messages = (MessageActivity) Host.start(new Intent(Host.app(), MessageActivity.class));
        Host.idle();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // Row 0 of the leader's messages is expected to be the join request, and tapping it opens
        // the request screen.
        Games2Host.row(list, 0).performClick();
        PersonGameRequestActivity request = Host.next(PersonGameRequestActivity.class);
        request.findViewById(R.id.btn_approve).performClick();
        Host.idle();
        // Only after approval is user 4 stored on blue.
        assertEquals("[4]", Games2Host.players(id, "blue").toString());
    }

    @Test
    public void g9_playerQuitsThenLeaderCancels() {
        long id = Games2Host.pickup(0, new int[]{3, 4}, new int[]{});
        Host.loggedIn(4);
        PersonGameDetailActivity detail = openPickup(id);
        TextView left = detail.findViewById(R.id.btn_action_left);
        // User 4 is a plain player, so the left button offers quitting; the leader sees cancel
        // instead, as checked below.
        assertEquals("退出比赛", left.getText().toString());
        left.performClick();
        Games2Host.clickInDialog(R.id.btn_confirm);
        assertTrue(detail.isFinishing());
        // Quitting leaves only the leader on red.
        assertEquals("[3]", Games2Host.players(id, "red").toString());

        Host.loggedIn(3);
        detail = openPickup(id);
        left = detail.findViewById(R.id.btn_action_left);
        assertEquals("取消约球", left.getText().toString());
        left.performClick();
        Games2Host.clickInDialog(R.id.btn_confirm);
        assertTrue(detail.isFinishing());
        // Cancelling deletes the game, so Games2Host.game returns null for its id.
        assertNull(Games2Host.game(id));
    }

    @Test
    public void g9_leaderRenamesRedSide() {
        long id = Games2Host.pickup(1, new int[]{2}, new int[]{3});
        Host.loggedIn(2);
        PersonGameDetailActivity detail = openPickup(id);
        TextView red = detail.findViewById(R.id.tv_red_team_name);
        // Tapping the red name opens the rename dialog that Games2Host.dialog returns.
        red.performClick();
        ((EditText) Games2Host.dialog().findViewById(R.id.et_name)).setText("闪电队");
        Games2Host.clickInDialog(R.id.btn_confirm);
        assertEquals("闪电队", red.getText().toString());
        // Checks the stored name under teams.red.teaminfo.teamname, not only the label.
        assertEquals("闪电队", Games2Host.game(id).getAsJsonObject("teams").getAsJsonObject("red")
                .getAsJsonObject("teaminfo").get("teamname").getAsString());
    }

    @Test
    public void g9_signedUpMembersAndLeaderRemovesOne() {
        long id = Games2Host.pickup(0, new int[]{1, 2, 4}, new int[]{});
        Host.loggedIn(1);
        PersonGameDetailActivity detail = openPickup(id);
        // This entry opens the signed-up member list.
        detail.findViewById(R.id.ll_has_sign_up).performClick();
        HasSignUpMemberActivity members = Host.next(HasSignUpMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2 is the third id, user 4.
        View row = Games2Host.row(list, 2);
        assertEquals("赵磊", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        // The leader's own row, row 0, has no remove button.
        assertEquals(View.GONE, Games2Host.row(list, 0).findViewById(R.id.btn_remove).getVisibility());
        row.findViewById(R.id.btn_remove).performClick();
        Games2Host.clickInDialog(R.id.btn_confirm);
        assertEquals(2, list.getAdapter().getItemCount());
        // Removing row 2 after the confirm drops user 4 from the stored red list, leaving ids 1
        // and 2.
        assertEquals("[1,2]", Games2Host.players(id, "red").toString());
    }

    @Test
    public void g10_endTimeOfAFreedomGame() {
        long id = Games2Host.pickup(0, new int[]{3, 1}, new int[]{});
        Host.loggedIn(3);
        PersonGameDetailActivity detail = openPickup(id);
        TextView right = detail.findViewById(R.id.btn_action_right);
        // In a freedom game the leader's right button ends the game rather than asking for a
        // score.
        assertEquals("结束比赛", right.getText().toString());
        right.performClick();
        SetGameEndTimeActivity end = Host.next(SetGameEndTimeActivity.class);
        // The end time is offered at plan plus an hour and a half.
        assertEquals("20:30", ((TextView) end.findViewById(R.id.tv_end_time)).getText().toString());
        end.findViewById(R.id.btn_confirm).performClick();
        Host.idle();
        assertTrue(end.isFinishing());
        JsonObject g = Games2Host.game(id);
        assertEquals("confirmed", g.get("gamestatus").getAsString());
        long plan = g.getAsJsonObject("gametime").get("plan").getAsLong();
        assertEquals(plan, g.getAsJsonObject("gametime").get("start").getAsLong());
        // plan is a yyyyMMddHHmmss number, so adding 13000 adds 1 h 30 min. For example, …190000
        // becomes …203000, the 20:30 shown. start is set equal to plan.
        assertEquals(plan + 13000, g.getAsJsonObject("gametime").get("end").getAsLong());
        // An ended game no longer shows the left action.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_action_left).getVisibility());
    }

    @Test
    public void g10_scoresOfAFightGame() {
        long id = Games2Host.pickup(1, new int[]{2, 1}, new int[]{3, 4});
        Host.loggedIn(2);
        PersonGameDetailActivity detail = openPickup(id);
        TextView right = detail.findViewById(R.id.btn_action_right);
        assertEquals("填写赛果", right.getText().toString());
        right.performClick();
        // The end-time screen comes first, and its confirm leads on to the score screen.
        Host.next(SetGameEndTimeActivity.class).findViewById(R.id.btn_confirm).performClick();
        WriteGameScoreActivity score = Host.next(WriteGameScoreActivity.class);
        score.findViewById(R.id.iv_red_score_plus).performClick();
        score.findViewById(R.id.iv_red_score_plus).performClick();
        // Team totals are set by the plus buttons: red 2, blue 1.
        score.findViewById(R.id.iv_blue_score_plus).performClick();
        // Red: Li Na (2) and Zhang Wei (1) score; blue's goal is Zhang Wei's own goal.
        ((ViewGroup) score.findViewById(R.id.ll_red_player_score)).getChildAt(0).findViewById(R.id.iv_score_plus).performClick();
        ((ViewGroup) score.findViewById(R.id.ll_red_player_score)).getChildAt(1).findViewById(R.id.iv_score_plus).performClick();
        ((ViewGroup) score.findViewById(R.id.ll_red_player_error_score)).getChildAt(1).findViewById(R.id.iv_score_plus).performClick();
        // Both red goals are assigned to players, so red has none left to add.
        assertEquals("红队还可添加0个进球", ((TextView) score.findViewById(R.id.tv_red_can_be_added)).getText().toString());
        score.findViewById(R.id.tv_right).performClick();
        Host.idle();
        JsonObject result = Games2Host.game(id).getAsJsonObject("gameresult");
        assertEquals(2, result.getAsJsonObject("red").get("score").getAsInt());
        assertEquals(1, result.getAsJsonObject("blue").get("score").getAsInt());
        // The own goal by red's player id 1 is stored in blue's scorer list with scoretype OG.
        assertEquals("[{\"playerid\":1,\"score\":1,\"scoretype\":\"OG\"}]",
                result.getAsJsonObject("blue").getAsJsonArray("scorer").toString());
        // The open detail screen shows the new score without being reopened.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_score_red)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_score_blue)).getText().toString());
    }

    @Test
    public void g11_leaderGeneratesCostTableAndViewsSplit() {
        long id = Games2Host.pickup(1, new int[]{2, 1}, new int[]{3});
        Host.loggedIn(2);
        PersonGameDetailActivity detail = openPickup(id);
        // With no bill stored yet, the cost entry offers to generate one.
        assertEquals("生成费用账单", ((TextView) detail.findViewById(R.id.tv_game_cost_table)).getText().toString());
        detail.findViewById(R.id.v_view_cost_table).performClick();
        GenerateGameCostActivity generate = Host.next(GenerateGameCostActivity.class);
        ((EditText) generate.findViewById(R.id.et_cost_location)).setText("300");
        ((EditText) generate.findViewById(R.id.et_cost_drink)).setText("60");
        generate.findViewById(R.id.iv_add_other_user).performClick();
        ViewGroup rows = generate.findViewById(R.id.cost_wrap);
        // Adding an outside person makes a third row, whose name is typed next.
        assertEquals(3, rows.getChildCount());
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_name)).setText("小陈");
        // Zhang Wei brings a friend: two shares.
        rows.getChildAt(1).findViewById(R.id.iv_plus).performClick();
        // The bill is 300 + 60 = 360, spread over 1 + 2 + 1 = 4 shares once row 1 is raised to
        // two.
        generate.findViewById(R.id.btn_submit).performClick();
        Host.idle();
        assertTrue(generate.isFinishing());

        // Reopened so the entry reads the stored bill and offers to view it.
        detail = openPickup(id);
        assertEquals("查看费用账单", ((TextView) detail.findViewById(R.id.tv_game_cost_table)).getText().toString());
        detail.findViewById(R.id.v_view_cost_table).performClick();
        ViewGameCostActivity view = Host.next(ViewGameCostActivity.class);
        // The total is the sum of the two typed costs.
        assertEquals("360", ((TextView) view.findViewById(R.id.tv_cost_total)).getText().toString());
        ViewGroup grid = (ViewGroup) ((ViewGroup) view.findViewById(R.id.ll_grid)).getChildAt(0);
        assertEquals(3, grid.getChildCount());
        // Row 1 holds two shares at 360 / 4 = 90.00 each.
        assertEquals("90.00元/(2份)", ((TextView) ((ViewGroup) grid.getChildAt(1)).getChildAt(2)).getText().toString());
        assertEquals("小陈", ((TextView) ((ViewGroup) grid.getChildAt(2)).getChildAt(1)).getText().toString());
    }

    @Test
    public void g12_photosUploadedFromTheAlbum() throws Exception {
        long id = Games2Host.pickup(0, new int[]{1, 2}, new int[]{});
        Host.loggedIn(2);
        openPickup(id).findViewById(R.id.ll_game_titbits).performClick();
        GameTitbitActivity titbits = Host.next(GameTitbitActivity.class);
        // Upload asks first, and its confirm starts the album screen.
        titbits.findViewById(R.id.btn_upload).performClick();
        Games2Host.clickInDialog(R.id.btn_confirm);
        // The album is the served library's own screen: the host hands in what the user picked.
        Intent album = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<AlbumFile> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two small files in the cache dir, differing in their last byte, make up the picked
            // list.
            File photo = new File(Host.app().getCacheDir(), "pick" + i + ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            AlbumFile f = new AlbumFile();
            f.setPath(photo.getPath());
            picked.add(f);
        }
        // Calls the album's static result callback as a finished pick would, with both files.
        AlbumActivity.sResult.onAction(0, picked);
        Host.idle();
        assertEquals("花絮上传成功", Games2Host.toast());
        // Both uploads appear as rows and in the title count.
        assertEquals(2, ((RecyclerView) titbits.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("比赛花絮(2)", ((TextView) titbits.findViewById(R.id.tv_title)).getText().toString());
        Games2Host.row(titbits.findViewById(R.id.recyclerView), 0).performClick();
        // Tapping a photo opens the picture viewer on a URL that names a titbit.
        assertTrue(Host.next(ViewPicActivity.class).getIntent().getStringExtra("url").contains("titbit_"));
    }

    @Test
    public void g13_commentIsSentAndListed() {
        long id = Games2Host.pickup(0, new int[]{1}, new int[]{});
        Host.loggedIn(3);
        openPickup(id).findViewById(R.id.ll_game_comment).performClick();
        GameCommentActivity comments = Host.next(GameCommentActivity.class);
        ((EditText) comments.findViewById(R.id.et_content)).setText("算我一个");
        comments.findViewById(R.id.btn_send).performClick();
        Host.idle();
        // A sent comment clears the input box.
        assertEquals("", ((EditText) comments.findViewById(R.id.et_content)).getText().toString());
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // The new comment heads the list.
        assertEquals("算我一个", ((TextView) Games2Host.row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        PersonGameDetailActivity detail = openPickup(id);
        // Reopening the detail shows the stored comment count.
        assertEquals("(1)", ((TextView) detail.findViewById(R.id.tv_game_comment_num)).getText().toString());
    }

    private static TeamGameDetailActivity openTeamGame(long gameId) {
        // Same as openPickup, but for the team game detail screen.
        Intent intent = new Intent(Host.app(), TeamGameDetailActivity.class).putExtra("gameId", gameId);
        TeamGameDetailActivity a = (TeamGameDetailActivity) Host.start(intent);
        Host.idle();
        return a;
    }

    /** Opens the manager's top-right menu and taps the item with this text. */
    private static void menu(TeamGameDetailActivity detail, String item) {
        detail.findViewById(R.id.iv_right).performClick();
        // The items sit in the latest popup's ll_wrap, and each child is read as a TextView and
        // matched on its text.
        ViewGroup items = shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wrap);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                Host.idle();
                return;
            }
        }
        // When no item has that text, the test fails with the item named.
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void g14_memberAppliesAndManagerApprovesFromMessage() {
        // As these tests use it, the first array holds the players and the second the applicants;
        // user 1 manages the game.
        long id = Games2Host.clubGame(new int[]{1, 2}, new int[]{});
        Host.loggedIn(3);
        TeamGameDetailActivity detail = openTeamGame(id);
        TextView bottom = detail.findViewById(R.id.tv_bottom);
        // A user outside the game sees the apply action.
        assertEquals("申请加入", bottom.getText().toString());
        bottom.performClick();
        Host.idle();
        assertTrue(detail.isFinishing());
        // The applicant is stored on the game, not yet among the players.
        assertEquals("[3]", Games2Host.game(id).getAsJsonArray("applicants").toString());

        Host.loggedIn(1);
        MessageActivity messages = (MessageActivity) Host.start(new Intent(Host.app(), MessageActivity.class));
        Host.idle();
        Games2Host.row(messages.findViewById(R.id.recyclerView), 0).performClick();
        // The message opens the team detail in its application mode, showing the applicant.
        detail = Host.next(TeamGameDetailActivity.class);
        assertEquals("王强", ((TextView) detail.findViewById(R.id.tv_applicant_name)).getText().toString());
        detail.findViewById(R.id.btn_approve).performClick();
        Host.idle();
        assertTrue(detail.isFinishing());
        // Approval appends user 3 to the players.
        assertEquals("[1,2,3]", Games2Host.game(id).getAsJsonArray("players").toString());
    }

    @Test
    public void g14_managerRejectsAnApplicant() {
        long id = Games2Host.clubGame(new int[]{1}, new int[]{2});
        Host.loggedIn(1);
        // Opens application mode directly through its extras, for applicant 2, instead of through
        // a message row.
        TeamGameDetailActivity detail = (TeamGameDetailActivity) Host.start(new Intent(Host.app(), TeamGameDetailActivity.class)
                .putExtra("gameId", id).putExtra("isApplication", true).putExtra("applicantId", 2));
        Host.idle();
        detail.findViewById(R.id.btn_reject).performClick();
        Host.idle();
        assertTrue(detail.isFinishing());
        // Rejecting empties the applicants and leaves the players unchanged.
        assertEquals("[]", Games2Host.game(id).getAsJsonArray("applicants").toString());
        assertEquals("[1]", Games2Host.game(id).getAsJsonArray("players").toString());
    }

    @Test
    public void g14_playerQuitsThenManagerCancels() {
        long id = Games2Host.clubGame(new int[]{1, 2}, new int[]{});
        Host.loggedIn(2);
        TeamGameDetailActivity detail = openTeamGame(id);
        TextView bottom = detail.findViewById(R.id.tv_bottom);
        assertEquals("退出比赛", bottom.getText().toString());
        bottom.performClick();
        Host.idle();
        assertTrue(detail.isFinishing());
        // The quitter is gone and the manager remains.
        assertEquals("[1]", Games2Host.game(id).getAsJsonArray("players").toString());

        Host.loggedIn(1);
        detail = openTeamGame(id);
        // Cancelling sits in the manager's menu, behind a confirm dialog.
        menu(detail, "取消比赛");
        Games2Host.clickInDialog(R.id.btn_confirm);
        assertTrue(detail.isFinishing());
        assertNull(Games2Host.game(id));
    }

    @Test
    public void g14_managerEditsRuleAndIntroduction() {
        long id = Games2Host.clubGame(new int[]{1, 2}, new int[]{});
        Host.loggedIn(1);
        TeamGameDetailActivity detail = openTeamGame(id);
        menu(detail, "编辑比赛");
        detail.findViewById(R.id.tv_game_rule).performClick();
        // Confirming the rule dialog as offered stores rule 3.
        Games2Host.clickInDialog(R.id.tv_confirm);
        ((EditText) detail.findViewById(R.id.et_game_intro)).setText("改到晚上八点");
        detail.findViewById(R.id.btn_edit_confirm).performClick();
        Host.idle();
        JsonObject g = Games2Host.game(id);
        assertEquals(3, g.get("rule").getAsInt());
        assertEquals("改到晚上八点", g.get("introduction").getAsString());
        // Saving closes the edit panel, and the rule label then leads with the new rule.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_edit_layout).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.tv_game_rule)).getText().toString().startsWith("3"));
        // A type picked and then cancelled: the friendly game stays as it was.
        menu(detail, "编辑比赛");
        detail.findViewById(R.id.rb_game_type_training).performClick();
        detail.findViewById(R.id.btn_edit_cancel).performClick();
        // The type label still reads the friendly-game string, since the cancel threw the pick
        // away.
        assertEquals(detail.getString(R.string.game_type_friends),
                ((TextView) detail.findViewById(R.id.tv_game_type)).getText().toString());
    }

    @Test
    public void g14_resultWithMoreGoalsThanTheScoreTakesTheGoalSum() {
        long id = Games2Host.clubGame(new int[]{1, 2}, new int[]{});
        Host.loggedIn(1);
        TeamGameDetailActivity detail = openTeamGame(id);
        TextView bottom = detail.findViewById(R.id.tv_bottom);
        // A manager of a game without a result sees the data-entry button.
        assertEquals("录入数据", bottom.getText().toString());
        bottom.performClick();
        SetTeamGameResultActivity result = Host.next(SetTeamGameResultActivity.class);
        ((EditText) result.findViewById(R.id.et_score_red)).setText("1");
        ((EditText) result.findViewById(R.id.et_score_blue)).setText("0");
        ((EditText) result.findViewById(R.id.et_duration)).setText("90");
        ((ViewGroup) result.findViewById(R.id.list_player)).getChildAt(0).performClick();
        // Opens the first player's dialog and adds a goal; the next click adds a second one before
        // submitting.
        Games2Host.dialog().findViewById(R.id.tv_add_goal).performClick();
        Games2Host.clickInDialog(R.id.tv_add_goal);
        Games2Host.clickInDialog(R.id.tv_submit);
        result.findViewById(R.id.tv_right).performClick();
        // The typed score is 1:0 but the player goals sum to 2:0, so submitting asks first.
        assertEquals("球员进球之和为2:0，与填写的比分不一致，确定按此提交吗？",
                ((TextView) Games2Host.dialog().findViewById(R.id.tv_message)).getText().toString());
        Games2Host.clickInDialog(R.id.btn_confirm);
        assertTrue(result.isFinishing());
        JsonObject g = Games2Host.game(id);
        assertEquals("confirmed", g.get("gamestatus").getAsString());
        // Confirmed with the goal sum, red's stored score is 2, not the typed 1, and the detail
        // shows 2 : 0.
        assertEquals(2, g.getAsJsonObject("club").getAsJsonObject("red").get("score").getAsInt());
        assertEquals("2 : 0", ((TextView) detail.findViewById(R.id.vs)).getText().toString());
    }

    @Test
    public void g15_rankingsListAndDetailWithFriendsTab() {
        Host.loggedIn(1);
        RankActivity ranks = (RankActivity) Host.start(new Intent(Host.app(), RankActivity.class));
        Host.idle();
        RecyclerView list = ranks.findViewById(R.id.recyclerView);
        // Row 7 of the ranking list is the goals board.
        View goals = Games2Host.row(list, 7);
        assertEquals("进球榜", ((TextView) goals.findViewById(R.id.tv_title)).getText().toString());
        goals.performClick();
        RankDetailActivity detail = Host.next(RankDetailActivity.class);
        assertEquals("进球", ((TextView) detail.findViewById(R.id.tv_rank_type)).getText().toString());
        RecyclerView users = detail.findViewById(R.id.recyclerView);
        int all = users.getAdapter().getItemCount();
        // The all-users tab lists every user in the served state.
        assertEquals(Games2Host.count("users"), all);
        // The header shows my row of the list: its rank and value.
        int mine = Integer.parseInt(((TextView) detail.findViewById(R.id.tv_rank)).getText().toString()) - 1;
        View myRow = Games2Host.row(users, mine);
        assertEquals("张伟", ((TextView) myRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(((TextView) myRow.findViewById(R.id.tv_value)).getText().toString(),
                ((TextView) detail.findViewById(R.id.tv_rank_value)).getText().toString());
        detail.findViewById(R.id.tab_2).performClick();
        Host.idle();
        // The friends tab lists the user plus each of their friends.
        assertEquals(1 + Games2Host.friendsOf(1), users.getAdapter().getItemCount());
    }

    @Test
    public void g16_inviteLinkWithoutWeChatThenCopiedAndWeChatAnswer() {
        long id = Games2Host.pickup(1, new int[]{2}, new int[]{});
        Host.loggedIn(2);
        PersonGameDetailActivity detail = openPickup(id);
        detail.findViewById(R.id.v_invite_opponent).performClick();
        assertEquals("邀请蓝队队长", ((TextView) Games2Host.dialog().findViewById(R.id.tvTitle)).getText().toString());
        // Share target 0 is WeChat, and with it not installed a toast says so.
        Games2Host.shareTarget(0);
        assertEquals("您还没有安装微信", Games2Host.toast());

        detail.findViewById(R.id.v_invite_teammate).performClick();
        // Share target 2 copies the link to the clipboard.
        Games2Host.shareTarget(2);
        assertEquals("链接已复制", Games2Host.toast());
        ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The pickup link carries the game id and the sharer's user id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("gameid=" + id + "&userid=2"));

        // The team game's share link, from a player's page.
        long club = Games2Host.clubGame(new int[]{1, 2}, new int[]{});
        Host.loggedIn(2);
        // Here the top-right icon leads to the share targets, and target 2 copies the team game's
        // join link.
        openTeamGame(club).findViewById(R.id.iv_right).performClick();
        Games2Host.shareTarget(2);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("joinClubGame.php?gameid=" + club));

        // A share sent through WeChat ends with WeChat's answer to the app.
        WeChatApp.answerShare(Host.app(), BaseResp.ErrCode.ERR_OK);
        Host.next(WXEntryActivity.class);
        assertEquals("分享成功", Games2Host.toast());
    }

    @Test
    public void coachGameShowsAndLabelsItsScore() {
        // A coach event and a data set of the same day, copied from the seed's so no other test's rows change.
        JsonObject event = Games2Host.copy("coachevents", "eventid", 501, 9501);
        event.addProperty("local_team_name", "青训二队");
        event.addProperty("local_score", 4);
        event.addProperty("other_score", 3);
        Games2Host.copy("rawdata", "rawdataid", 7, 9007);
        Host.loggedIn(1);
        SignDataToGameActivity sign = (SignDataToGameActivity) Host.start(new Intent(Host.app(), SignDataToGameActivity.class)
                .putExtra("rawDataId", "9007").putExtra("rawDataTime", "20240512090500").putExtra("position", "0"));
        Host.idle();
        RecyclerView list = sign.findViewById(R.id.recyclerView);
        View row = null;
        // Looks row by row for the copied event's red team name. The loop stops at the first
        // match, and if none matches, row stays null and the assert below throws.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            View r = Games2Host.row(list, i);
            TextView red = r == null ? null : r.findViewById(R.id.tv_red_team_name);
            row = red != null && "青训二队".equals(red.getText().toString()) ? r : null;
        }
        // The row shows the event's home and away scores as 4:3.
        assertEquals("4:3", ((TextView) row.findViewById(R.id.tv_game_score)).getText().toString());
        row.performClick();
        sign.findViewById(R.id.tv_right).performClick();
        Host.idle();
        // Signing the data to the event labels copy 9007 with both team names and their scores.
        assertEquals("青训二队 4:越秀少年 3", Games2Host.copyOf("rawdata", "rawdataid", 9007).get("label").getAsString());
    }
}
