/*
 * Data-free callbacks for a team form: created, updated or disbanded, bound to
 * TeamAddOrEditPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.mvp.presener.TeamAddOrEditPresenter;

public interface TeamAddOrEditView extends BaseView<TeamAddOrEditPresenter> {

    void onCreateSuccess();

    void onUpdateSuccess();

    void onDisbandTeamSuccess();
}
