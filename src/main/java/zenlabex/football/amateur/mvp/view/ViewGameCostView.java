/*
 * Single callback delivering one cost item and the per-user costs for a game.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.GameCost;
import zenlabex.football.amateur.bean.GameUserCost;

public interface ViewGameCostView extends BaseView {

    void onDataSuccess(GameCost.CostitemsBean gameCost, List<GameUserCost> users);
}
