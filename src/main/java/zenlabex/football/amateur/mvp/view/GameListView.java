/*
 * Callbacks that deliver game pages with a status, clear the shown list, and report errors.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.mvp.presener.GameListPresenter;

public interface GameListView extends BaseView<GameListPresenter> {

    /**
     * The status int travels alongside each delivered batch of games.
     */
    void onGameListSuccess(List<GameList.GameBean> games, int status);

    void onClear();

    void showError(Throwable e);
}
