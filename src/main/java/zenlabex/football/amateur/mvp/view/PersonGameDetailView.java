/*
 * Callbacks for a personal game detail screen, covering comments, game info, titbits, cancelling
 * or quitting the game, renaming a team and sending a join request.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.GameTitbitResult;
import zenlabex.football.amateur.mvp.presener.PersonGameDetailPresenter;

public interface PersonGameDetailView extends BaseView<PersonGameDetailPresenter> {

    void onCommentListSuccess(List<GameCommentResult.GameCommentBean> data);

    /**
     * Delivers the game id alongside its info bean.
     */
    void onGameInfoSuccess(int gameId, GameInfoResult.GameinfoBean gameInfo);

    void onCancelGameSuccess();

    void onQuiteGameSuccess();

    void onGameTitbitsSuccess(List<GameTitbitResult.GameTitbitBean> data);

    /**
     * Echoes the team id and the new name.
     */
    void onModifyTeamNameSuccess(int teamId, String teamName);

    void onSendJoinSuccess();

}
