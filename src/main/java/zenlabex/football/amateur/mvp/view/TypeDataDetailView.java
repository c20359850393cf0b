/*
 * Callbacks for one data type's detail: dimension data with a distance int, its failure, and a
 * list of data values.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.DimentionDataValue;
import zenlabex.football.amateur.bean.result.DimentionData;
import zenlabex.football.amateur.mvp.presener.TypeDataDetailPresenter;

public interface TypeDataDetailView extends BaseView<TypeDataDetailPresenter> {

    void onDimensionDataSuccess(DimentionData data, int distance);

    void onDimensionDataFailed(Throwable e);

    /**
     * Values come as DimentionDataValue beans.
     */
    void onDataValueSuccess(List<DimentionDataValue> data);
}
