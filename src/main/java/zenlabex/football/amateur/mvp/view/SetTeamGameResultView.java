/*
 * Callbacks for entering a team game's result: game info, candidate members, per-player info and a
 * success signal after saving.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubGameInfo;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;

public interface SetTeamGameResultView extends BaseView {

    void onGameInfoSuccess(ClubGameInfo data);

    /**
     * Candidates arrive as TeamMember entries.
     */
    void onCandidateMember(List<TeamMember> data);

    void onSetResultSuccess();

    void onGamePlayerInfoSuccess(List<ClubGamePlaysInfoResult.GamePlayersInfo> data);
}
