/*
 * Drives the game detail screens through Robolectric against the server state that Games2Host
 * seeds, checking who sees which action, the checks a form runs before it sends, what the server
 * ends up holding, and comment paging. Each test first builds its own game row with a Games2Host
 * helper. It then picks the viewer with Host.loggedIn, opens a screen with the game id as the
 * gameId extra, and follows each screen that opens with Host.next. Host.idle runs queued work so
 * loaded data is on screen before the asserts, and server checks read copies of rows.
 */
package zenlabex.football.amateur;

import android.app.Activity;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import zenlabex.football.amateur.mvp.ui.game.GameCommentActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.GenerateGameCostActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.SetGameEndTimeActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.ViewGameCostActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.WriteGameScoreActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.SetTeamGameResultActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under G9-G14: who sees which action, the checks before a request, the server's refusals, paging. */
@RunWith(RobolectricTestRunner.class)
public class GameRules2Test {

    @Before
    public void setUp() throws Exception {
        // Besides Host.setUp, this writes the services URL into this run's own preferences, so the
        // detail screens' requests reach the seeded state.
        Games2Host.setUp();
    }

    /**
     * The viewer must be set with Host.loggedIn before this is called, since the screen picks its
     * actions for that user. Idling after the start lets the load finish before the caller reads
     * views.
     */
    private static PersonGameDetailActivity openPickup(long gameId) {
        PersonGameDetailActivity a = (PersonGameDetailActivity) Host.start(
                new Intent(Host.app(), PersonGameDetailActivity.class).putExtra("gameId", gameId));
        Host.idle();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any view in the activity's content is found.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void costTableEntryFollowsIdentityAndSide() {
        // A copy of seed game 101: red (leader 1, player 2) has a table of 340 over 3 shares, blue none.
        long id = Games2Host.copy("games", "gameid", 101, 9101).get("gameid").getAsLong();
        Host.loggedIn(2);
        PersonGameDetailActivity detail = openPickup(id);
        // User 2 plays on red without leading it, and red already has a table, so the entry offers
        // to view it.
        assertEquals("查看费用账单", text(detail, R.id.tv_game_cost_table));
        detail.findViewById(R.id.v_view_cost_table).performClick();
        ViewGameCostActivity view = Host.next(ViewGameCostActivity.class);
        assertEquals("红队费用", text(view, R.id.tv_title));
        ViewGroup grid = (ViewGroup) ((ViewGroup) view.findViewById(R.id.ll_grid)).getChildAt(0);
        // 340 over 3 shares is 113.333..., shown to two places as 113.33 for one share.
        assertEquals("113.33元/(1份)", ((TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(2)).getText().toString());

        // The same game seen by other users: for user 4 the entry is hidden, while user 3 is
        // offered to generate a table.
        Host.loggedIn(4);
        assertEquals(View.GONE, openPickup(id).findViewById(R.id.v_view_cost_table).getVisibility());
        Host.loggedIn(3);
        assertEquals("生成费用账单", text(openPickup(id), R.id.tv_game_cost_table));
    }

    @Test
    public void costTableNeedsGuestNamesLocationCostAndARemarkForOtherCost() {
        // Red holds users 2 and 1 with 2 leading, blue is empty, and no table exists, so leader
        // 2's tap on the cost entry opens the generate screen.
        long id = Games2Host.pickup(0, new int[]{2, 1}, new int[]{});
        Host.loggedIn(2);
        openPickup(id).findViewById(R.id.v_view_cost_table).performClick();
        GenerateGameCostActivity generate = Host.next(GenerateGameCostActivity.class);
        // Adds an empty guest row, and submitting with it unnamed is the first refusal.
        generate.findViewById(R.id.iv_add_other_user).performClick();
        generate.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写自定义球员的姓名", Games2Host.toast());
        ViewGroup rows = generate.findViewById(R.id.cost_wrap);
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_name)).setText("小陈");
        generate.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写场地费用", Games2Host.toast());
        ((EditText) generate.findViewById(R.id.et_cost_location)).setText("300");
        ((EditText) generate.findViewById(R.id.et_cost_other)).setText("50");
        // With location cost typed, an other cost of 50 without a remark is refused next, so each
        // submit reports only the first missing entry.
        generate.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写其他费用的说明", Games2Host.toast());
        Host.idle();
        // After idling, red's coststatus on the server is still -1: none of the refused submits
        // saved a table.
        assertEquals(-1, Games2Host.game(id).getAsJsonObject("gameresult").getAsJsonObject("red").get("coststatus").getAsInt());
        // Leaving an unsaved table asks first.
        generate.onBackPressed();
        // Back with unsaved input opens a confirm dialog instead of closing; only its confirm
        // button finishes the screen.
        assertFalse(generate.isFinishing());
        Games2Host.clickInDialog(R.id.btn_confirm);
        assertTrue(generate.isFinishing());
    }

    @Test
    public void goalPoolsLimitPlayerGoals() {
        // A type 1 game with user 2 leading red and user 3 on blue; the leader's right action goes
        // through the end-time screen to score entry.
        long id = Games2Host.pickup(1, new int[]{2}, new int[]{3});
        Host.loggedIn(2);
        openPickup(id).findViewById(R.id.btn_action_right).performClick();
        Host.next(SetGameEndTimeActivity.class).findViewById(R.id.btn_confirm).performClick();
        WriteGameScoreActivity score = Host.next(WriteGameScoreActivity.class);
        // Row 0 of red's player goals and of blue's own goals; each row has its own plus, minus
        // and count.
        View redGoal = ((ViewGroup) score.findViewById(R.id.ll_red_player_score)).getChildAt(0);
        View blueOwnGoal = ((ViewGroup) score.findViewById(R.id.ll_blue_player_error_score)).getChildAt(0);
        // No team goal yet: a player goal has nothing to take from.
        redGoal.findViewById(R.id.iv_score_plus).performClick();
        assertEquals("0", text(redGoal, R.id.tv_score));
        // Red now has one team goal for players to take.
        score.findViewById(R.id.iv_red_score_plus).performClick();
        // A blue own goal counts for red and takes red's goal; minus gives it back.
        blueOwnGoal.findViewById(R.id.iv_score_plus).performClick();
        // The own goal used red's only goal, leaving none for red's players.
        assertEquals("红队还可添加0个进球", text(score, R.id.tv_red_can_be_added));
        blueOwnGoal.findViewById(R.id.iv_score_reduce).performClick();
        redGoal.findViewById(R.id.iv_score_plus).performClick();
        // Once the own goal is removed, the player goal can take red's goal.
        assertEquals("1", text(redGoal, R.id.tv_score));
        // Red's goal is given to a player: the team score can't drop below it.
        score.findViewById(R.id.iv_red_score_reduce).performClick();
        assertEquals("1", text(score, R.id.tv_red_score));
    }

    @Test
    public void endTimePastMidnightFallsOnTheNextDay() {
        // User 3 alone, leading red; the plan is then moved to 23:00 of the same day.
        long id = Games2Host.pickup(0, new int[]{3}, new int[]{});
        JsonObject time = Games2Host.copyOf("games", "gameid", (int) id).getAsJsonObject("gametime");
        // Plans are 14-digit yyyyMMddHHmmss numbers, so dividing by 1000000 keeps yyyyMMdd, e.g.
        // 20300603190000 / 1000000 = 20300603, and adding 230000 gives 23:00:00 of that day.
        long day = time.get("plan").getAsLong() / 1000000;
        Games2Host.setPlan(id, day * 1000000 + 230000);
        Host.loggedIn(3);
        openPickup(id).findViewById(R.id.btn_action_right).performClick();
        SetGameEndTimeActivity end = Host.next(SetGameEndTimeActivity.class);
        // The end the screen proposes for a 23:00 start lies past midnight.
        assertEquals("00:30", text(end, R.id.tv_end_time));
        end.findViewById(R.id.btn_confirm).performClick();
        Host.idle();
        // 23:00 to 00:30 ends at 00:30 of the next day, which the server takes.
        assertTrue(end.isFinishing());
        // Adding the day through LocalDate carries over month and year ends, which adding 1 to the
        // yyyyMMdd number would not; appending 003000 then gives the 14-digit end.
        String nextDay = LocalDate.parse(String.valueOf(day), DateTimeFormatter.BASIC_ISO_DATE).plusDays(1)
                .format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(Long.parseLong(nextDay + "003000"),
                Games2Host.copyOf("games", "gameid", (int) id).getAsJsonObject("gametime").get("end").getAsLong());
    }

    @Test
    public void aPendingTeamApplicantWaits() {
        // User 1 plays and user 2 has only applied.
        long club = Games2Host.clubGame(new int[]{1}, new int[]{2});
        Host.loggedIn(2);
        TeamGameDetailActivity team = (TeamGameDetailActivity) Host.start(
                new Intent(Host.app(), TeamGameDetailActivity.class).putExtra("gameId", club));
        Host.idle();
        // For the applicant, the bottom button shows the pending-review text and is disabled, so
        // it can't be tapped again.
        assertEquals("等待审核", text(team, R.id.tv_bottom));
        assertFalse(team.findViewById(R.id.tv_bottom).isEnabled());
    }

    @Test
    public void commentsPageByTenAndStopAfterAShortPage() {
        long id = Games2Host.pickup(0, new int[]{1}, new int[]{});
        // Twelve comments from user 2, numbered 1 to 12 in the order they are added.
        for (int i = 1; i <= 12; i++) {
            Games2Host.comment(id, 2, "第" + i + "条");
        }
        Host.loggedIn(1);
        GameCommentActivity comments = (GameCommentActivity) Host.start(
                new Intent(Host.app(), GameCommentActivity.class).putExtra("gameId", id));
        Host.idle();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Newest first: the last comment added is row 0.
        assertEquals("第12条", text(Games2Host.row(list, 0), R.id.tv_content));
        // Showing the footer asks for the next page.
        Games2Host.row(list, 10);
        Host.idle();
        // Page two brings the two remaining comments, fewer than ten, with the oldest last.
        assertEquals("第1条", text(Games2Host.row(list, 11), R.id.tv_content));
        // 12 comments plus one footer row.
        assertEquals(13, list.getAdapter().getItemCount());
        // A short page ends paging, so the footer's second child shows the no-more text.
        assertEquals("没有更多了", ((TextView) ((ViewGroup) Games2Host.row(list, 12)).getChildAt(1)).getText().toString());
    }

    @Test
    public void teamResultNeedsBothScoresAndKeepsATypedScoreNotBelowTheGoalSum() {
        // A club game with users 1 and 2 playing, opened by user 1 for entering the result.
        long id = Games2Host.clubGame(new int[]{1, 2}, new int[]{});
        Host.loggedIn(1);
        SetTeamGameResultActivity result = (SetTeamGameResultActivity) Host.start(new Intent(Host.app(),
                SetTeamGameResultActivity.class).putExtra("gameId", id).putExtra("isFistInput", true));
        Host.idle();
        ((EditText) result.findViewById(R.id.et_score_red)).setText("3");
        result.findViewById(R.id.tv_right).performClick();
        // A red score alone is refused: both scores must be typed.
        assertEquals("请输入双方比分", Games2Host.toast());
        ((EditText) result.findViewById(R.id.et_score_blue)).setText("1");
        ((ViewGroup) result.findViewById(R.id.list_player)).getChildAt(0).performClick();
        Games2Host.clickInDialog(R.id.tv_add_goal);
        Games2Host.clickInDialog(R.id.tv_submit);
        result.findViewById(R.id.tv_right).performClick();
        Host.idle();
        assertTrue(result.isFinishing());
        JsonObject club = Games2Host.game(id).getAsJsonObject("club");
        // The typed 3 is kept, since the player's one goal does not exceed it.
        assertEquals(3, club.getAsJsonObject("red").get("score").getAsInt());
        assertEquals(1, club.getAsJsonObject("blue").get("score").getAsInt());
    }
}
