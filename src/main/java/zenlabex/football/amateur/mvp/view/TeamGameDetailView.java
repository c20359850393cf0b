/*
 * Callbacks for a team game detail screen: applicant info, game and per-player info, and data-free
 * confirmations for cancel, quit, join request, operation, game update and member update.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubGameInfo;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public interface TeamGameDetailView extends BaseView {

    void onApplicantInfoSuccess(OtherPeopleInfoResult.UsersBean data);

    void onCancelGameSuccess();

    void onQuitGameSuccess();

    void onSendJoinSuccess();

    void onOperationSuccess();

    /**
     * Game info arrives as a ClubGameInfo bean.
     */
    void onGameInfoSuccess(ClubGameInfo data);

    void onUpdateGameInfoSuccess();

    void onUpdateMemberSuccess();

    void onGamePlayerInfoSuccess(List<ClubGamePlaysInfoResult.GamePlayersInfo> data);
}
