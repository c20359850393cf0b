/*
 * Callbacks for a team's member screen: the member list, plus data-free confirmations for
 * quitting, removing a member, and changing position or number.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.mvp.presener.TeamInfoPresenter;

/**
 * 我的球队
 */
public interface TeamInfoView extends BaseView<TeamInfoPresenter> {

    void onMembersSuccess(List<TeamMember> data);

    void onQuitTeamSuccess();

    void onDeleteMemberSuccess();

    void onModifyPositionSuccess();

    void onModifyNumSuccess();
}
