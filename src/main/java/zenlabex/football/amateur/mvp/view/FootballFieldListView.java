/*
 * Callback delivering football field locations, bound to FootballFieldListPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.GameLocation;
import zenlabex.football.amateur.mvp.presener.FootballFieldListPresenter;

public interface FootballFieldListView extends BaseView<FootballFieldListPresenter> {
    /**
     * The list elements are GameLocation objects.
     */
    void onGameListSuccess(List<GameLocation> data);
}
