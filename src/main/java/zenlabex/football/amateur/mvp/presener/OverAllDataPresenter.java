/*
 * Serves values for chosen dimensions. The local GreenDao tables supply the dimension types and
 * ids, and DataService supplies the values. The first loadDimensionData call requests data for
 * every locally stored dimension and caches the whole response in mAllDimensionData. Later calls
 * skip the network and filter that cache by the requested ids. getDimentionIds maps a type id to
 * its dimension ids, which the view can pass back into loadDimensionData. The GreenDao reads run
 * synchronously on the calling thread.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.Dimension;
import zenlabex.football.amateur.bean.DimensionType;
import zenlabex.football.amateur.bean.result.DimentionData;
import zenlabex.football.amateur.greendao.gen.DimensionDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.data.remote.api.DataService;
import zenlabex.football.amateur.mvp.view.OverAllDataView;
import zenlabex.football.amateur.tool.GsonProvider;

public class OverAllDataPresenter extends BasePresenter<OverAllDataView> {

    /**
     * Null until the first successful request. Once set it is not reassigned here, so a later call
     * with a different period filters the data fetched for the first one.
     */
    private DimentionData mAllDimensionData;
    private int value;

    public OverAllDataPresenter(OverAllDataView overAllDataView) {
        super(overAllDataView);
    }

    /**
     * Empty body with no super call, so the base start logic does not run for this presenter.
     */
    @Override
    public void start() {
    }

    /**
     * dimensionIds is final because both callbacks capture it. period reaches only the network
     * request.
     */
    public void loadDimensionData(final List<Long> dimensionIds, int period) {
        if (mAllDimensionData == null) {
            addDisposable(ServiceFactory.getInstance().createService(DataService.class)
                    .get_dimension_data(GsonProvider.get().toJson(loadAllDimensionIds()), period, 0, 14)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<DimentionData>() {
                        @Override
                        protected void onSuccess(DimentionData dimentionData) {
                            mAllDimensionData = dimentionData;
                            mView.onDimensionDataSuccess(getFilterDimensionData(dimensionIds));
                        }

                        @Override
                        protected void onFailed(Throwable e) {
                            mView.onDimensionDataFailed(e);
                        }
                    }));
        } else {
            // 数据已缓存，延迟后直接筛选返回
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mView.onDimensionDataSuccess(getFilterDimensionData(dimensionIds));
                        }
                    });

        }
    }

    /**
     * Builds a new result holding only the requested dimensions, ordered as in dimensionIds. Each
     * id takes the first matching cache entry, and ids with no match are left out. For ids [5, 2]
     * and cache entries [2, 5, 7] the result is [5, 2]. The cost is the number of ids times the
     * number of cache entries.
     */
    private DimentionData getFilterDimensionData(List<Long> dimensionIds) {
        DimentionData returnData = new DimentionData();
        returnData.setDimensiondatas(new ArrayList<DimentionData.DimensiondatasBean>());
        for (Long dimensionid : dimensionIds) {
            for (DimentionData.DimensiondatasBean dimensiondatasBean : mAllDimensionData.getDimensiondatas()) {
                if (dimensiondatasBean.getDimensionid() == dimensionid) {
                    returnData.getDimensiondatas().add(dimensiondatasBean);
                    break;
                }
            }
        }

        return returnData;
    }

    /**
     * subList(1, size) leaves out the first stored type before the view sees the list. The result
     * is a view over the DAO's list, not a copy.
     */
    public void loadTypeData() {
        List<DimensionType> dimensionTypeList = GreenDaoManager.getInstance()
                .getSession().getDimensionTypeDao().loadAll();
        mView.onDimensionTypeSuccess(dimensionTypeList.subList(1, dimensionTypeList.size()));
    }

    /**
     * The ids go to onDimensionChange instead of being returned, and they keep the query's order.
     * A type with no dimensions yields an empty list, and loadDimensionData turns that into an
     * empty result.
     */
    public void getDimentionIds(long typeid) {
        List<Dimension> dimensionList = GreenDaoManager.getInstance()
                .getSession().getDimensionDao().queryBuilder()
                .where(DimensionDao.Properties.Typeid.eq(typeid))
                .build()
                .list();
        List<Long> dimensionIds = new ArrayList<>();
        for (Dimension dimension : dimensionList) {
            dimensionIds.add(dimension.getDimensionid());
        }
        mView.onDimensionChange(dimensionIds);
    }

    /**
     * Same id extraction as getDimentionIds, but over the whole table with no type filter; used
     * only to build the first full request.
     */
    private List<Long> loadAllDimensionIds() {
        List<Dimension> dimensionList = GreenDaoManager.getInstance()
                .getSession().getDimensionDao().loadAll();
        List<Long> dimensionIds = new ArrayList<>();
        for (Dimension dimension : dimensionList) {
            dimensionIds.add(dimension.getDimensionid());
        }
        return dimensionIds;
    }

}
