/*
 * Loads per-dimension data series for a TypeDataDetailView and keeps the last day and month
 * results, so switching between them does not refetch. loadData serves timeDimension 1 from
 * dayDatas and 2 from monthDatas when those hold at least one series; otherwise it fetches and, on
 * success, stores the result for that mode. loadMonthData filters the cached day series locally,
 * so it needs a prior successful day load, while loadDataByDate asks the server for one date
 * instead. Failures from either fetch go to onDimensionDataFailed rather than showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.DimentionDataValue;
import zenlabex.football.amateur.bean.result.DayDataValues;
import zenlabex.football.amateur.bean.result.DimentionData;
import zenlabex.football.amateur.mvp.data.remote.api.DataService;
import zenlabex.football.amateur.mvp.view.TypeDataDetailView;

public class TypeDataDetailPresenter extends BasePresenter<TypeDataDetailView> {

    /**
     * Cache for timeDimension 1, filled only by a successful loadData; it stays null until then.
     */
    private DimentionData dayDatas;
    /**
     * Cache for timeDimension 2; any other timeDimension value is neither read from nor stored in
     * a cache.
     */
    private DimentionData monthDatas;

    public TypeDataDetailPresenter(TypeDataDetailView typeDataDetailView) {
        super(typeDataDetailView);
    }


    /**
     * start is overridden with an empty body, so nothing loads until loadData is called.
     */
    @Override
    public void start() {
    }

    public void loadData(long dimensionId, int timeDimension){
        // A cache whose dimensiondatas list is empty counts as missing, so an empty answer is
        // fetched again on the next call.
        if(timeDimension == 1 && dayDatas != null && dayDatas.getDimensiondatas().size() > 0){
            mView.onDimensionDataSuccess(dayDatas,timeDimension);
        }else if(timeDimension == 2 && monthDatas != null && monthDatas.getDimensiondatas().size() > 0){
            mView.onDimensionDataSuccess(monthDatas,timeDimension);
        } else {
            addDisposable(ServiceFactory.getInstance()
                    .createService(DataService.class)
                    .get_dimension_data("[" + dimensionId + "]", timeDimension, 0, 99999)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<DimentionData>() {
                        @Override
                        protected void onSuccess(DimentionData dimentionData) {
                            // The result is stored under the timeDimension captured when the
                            // request was made, so a response that arrives after the user switches
                            // modes still lands in the matching field.
                            if (timeDimension == 1) {
                                dayDatas = dimentionData;
                            } else if (timeDimension == 2) {
                                monthDatas = dimentionData;
                            }
                            mView.onDimensionDataSuccess(dimentionData, timeDimension);
                        }

                        @Override
                        protected void onFailed(Throwable e) {
                            mView.onDimensionDataFailed(e);
                        }
                    }));
        }
    }

    /**
     * Works only on dayDatas, which must be non-null with a first series present, otherwise this
     * throws. It keeps values whose timestamp, written as decimal digits, starts with date; for
     * example, date "12" keeps 1234 but not 2123.
     */
    public void loadMonthData(String date){
        // This local list shadows the monthDatas field, which is left unchanged.
        List<DimentionDataValue> monthDatas = new ArrayList<>();
        for (DimentionDataValue dataValue: dayDatas.getDimensiondatas().get(0).getData()){
            String temp = String.valueOf(dataValue.getTimestamp());
            if(temp.startsWith(date)){
                monthDatas.add(dataValue);
            }
        }
        mView.onDataValueSuccess(monthDatas);
    }

    /**
     * Fetches one date's values and sends its dimensiondata list through the same
     * onDataValueSuccess callback that loadMonthData uses.
     */
    public void loadDataByDate(long dimensionId, String date){
        addDisposable(ServiceFactory.getInstance()
                .createService(DataService.class)
                .get_dimension_data_by_date(date,dimensionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<DayDataValues>() {
                    @Override
                    protected void onSuccess(DayDataValues dayDataValues) {
                        mView.onDataValueSuccess(dayDataValues.getDimensiondata());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.onDimensionDataFailed(e);
                    }
                }));
    }
}
