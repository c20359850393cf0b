/*
 * Single callback delivering the user's team list as ClubInfo items; the type argument binds
 * TeamListPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.mvp.presener.TeamListPresenter;

/**
 * 我的球队
 */
public interface TeamListView extends BaseView<TeamListPresenter> {

    void onTeamListSuccess(List<ClubInfo> data);
}
