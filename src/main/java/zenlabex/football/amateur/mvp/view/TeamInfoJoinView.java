/*
 * Callbacks delivering a club's info and the JoinTeamResult of a join request, bound to
 * TeamInfoJoinPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.bean.JoinTeamResult;
import zenlabex.football.amateur.mvp.presener.TeamInfoJoinPresenter;

public interface TeamInfoJoinView extends BaseView<TeamInfoJoinPresenter> {

    /**
     * Club data arrives as a ClubInfo bean.
     */
    void onClubInfoSuccess(ClubInfo data);

    void onJoinClubSuccess(JoinTeamResult joinTeamResult);
}
