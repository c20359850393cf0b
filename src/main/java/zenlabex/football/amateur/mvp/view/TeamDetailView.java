/*
 * Callbacks delivering a club's info and confirming a check-in, bound to TeamDetailPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.mvp.presener.TeamDetailPresenter;

/**
 * 我的球队
 */
public interface TeamDetailView extends BaseView<TeamDetailPresenter> {

    void onClubInfoSuccess(ClubInfo data);

    /**
     * Carries no data.
     */
    void onCheckInSuccess();
}
