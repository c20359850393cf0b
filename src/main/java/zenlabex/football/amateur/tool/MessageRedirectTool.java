/*
 * Routes a tapped message to a screen chosen by its integer type, reading game, user and club ids
 * from the message's extra info.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;

import zenlabex.football.amateur.bean.result.MessageResult;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameRequestActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.message.MessageDetailActivity;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamDetailActivity;

public class MessageRedirectTool {
    // Opens the screen for the message type; other types show the message itself
    public static void redirect(Context context, MessageResult.MessageInfoBean message) {
        // Each branch reads only the extinfo ids it needs, so extinfo must be present for every
        // listed type except 12 and the default.
        switch (message.getType()) {
            case 2:
            case 13:
                PersonGameDetailActivity.start(context, message.getExtinfo().getGameid());
                break;
            case 10:
                // The user id is turned into a String. Types 10 and 30 open the same profile
                // screen and differ by the final code, 1003 or 1004, and type 30 also passes the
                // club id.
                OtherPeopleInfoActivity.start(context, message.getExtinfo().getUserid() + "", 1003);
                break;
            case 11:
                // The message content is handed to the request screen together with the game and
                // user ids.
                PersonGameRequestActivity.start(context, message.getExtinfo().getGameid(),
                        message.getExtinfo().getUserid(), message.getContent());
                break;
            // Type 12 is matched but opens nothing, so it also skips the message detail fallback.
            case 12:
                break;
            case 30:
                OtherPeopleInfoActivity.start(context, message.getExtinfo().getUserid() + "",
                        message.getExtinfo().getClubid(), 1004);
                break;
            case 33:
                TeamDetailActivity.start(context, message.getExtinfo().getClubid());
                break;
            case 37:
                // Unlike types 38 to 42, type 37 goes through startApplicant and passes the user
                // id as well as the game id.
                TeamGameDetailActivity.startApplicant(context, message.getExtinfo().getGameid(), message.getExtinfo().getUserid());
                break;
            case 38:
            case 40:
            case 41:
            case 42:
                TeamGameDetailActivity.start(context, message.getExtinfo().getGameid());
                break;
            default:
                // Any unlisted type, including types this switch does not know, falls back to the
                // message detail screen with the whole message.
                MessageDetailActivity.start(context, message);
                break;
        }
    }
}
