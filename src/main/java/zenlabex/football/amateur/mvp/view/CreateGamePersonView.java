/*
 * Single callback that tells the personal game-creation screen the id of the created game.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.mvp.presener.CreateGamePersonPresenter;

/**
 *个人创建比赛界面.
 */
public interface CreateGamePersonView extends BaseView<CreateGamePersonPresenter> {
    void showCreateSuccess(int gameId);
}
