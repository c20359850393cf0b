/*
 * Callbacks for creating a football field and searching map points of interest, bound to
 * CreateFootballFieldPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.MapLocation;
import zenlabex.football.amateur.mvp.presener.CreateFootballFieldPresenter;

public interface CreateFootballFieldView extends BaseView<CreateFootballFieldPresenter> {

    /**
     * Receives the new field's id as an int.
     */
    void onCreateFootballFieldSuccess(int footballFieldId);

    void onSearchMapPoiSuccess(List<MapLocation> data);

}
