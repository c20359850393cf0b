/*
 * Single callback giving the created game's id, here as a long.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

public interface CreateGameTeamTeamView extends BaseView {

    void onCreateSuccess(long gameId);

}
