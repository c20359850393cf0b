/*
 * Single callback delivering one ClubGameReportInfo to the team report screen.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubGameReportInfo;

/**
 * Mvp相关类
 */
public interface TeamReportView extends BaseView {

    void onTeamReportSuccess(ClubGameReportInfo data);
}
