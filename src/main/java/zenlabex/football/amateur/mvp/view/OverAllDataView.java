/*
 * Callbacks for an overall data screen: dimension data or its failure, available dimension types,
 * and a change in the selected dimension codes.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.DimensionType;
import zenlabex.football.amateur.bean.result.DimentionData;
import zenlabex.football.amateur.mvp.presener.OverAllDataPresenter;

public interface OverAllDataView extends BaseView<OverAllDataPresenter> {

    void onDimensionDataSuccess(DimentionData data);

    void onDimensionDataFailed(Throwable e);

    void onDimensionTypeSuccess(List<DimensionType> data);

    /**
     * Passes the dimension codes as a list of Long.
     */
    void onDimensionChange(List<Long> dimensionCodes);
}
