/*
 * Queries the football field list filtered by area and name and passes the locations to the view.
 * A request with neither filter set is dropped before any network call. Otherwise the query runs
 * on the IO scheduler, results arrive on the main thread, and addDisposable keeps the
 * subscription.
 */
package zenlabex.football.amateur.mvp.presener;

import android.text.TextUtils;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.GameLocationList;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.view.FootballFieldListView;

public class FootballFieldListPresenter extends BasePresenter<FootballFieldListView> {

    public FootballFieldListPresenter(FootballFieldListView footballFieldListView) {
        super(footballFieldListView);
    }

    public void loadGameLocationList(String areaFilter, String nameFilter) {
        // If both filters are null or empty, the method returns silently and the view gets neither
        // a list nor an error. One non-empty filter is enough, and the other is then sent as
        // given.
        if (TextUtils.isEmpty(areaFilter) && TextUtils.isEmpty(nameFilter)) {
            return;
        }

        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .query_gamelocation_list(areaFilter, nameFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new HttpResultObserver<GameLocationList>() {
                    @Override
                    protected void onSuccess(GameLocationList gameLocationList) {
                        // Only the locations list of the response is handed on.
                        mView.onGameListSuccess(gameLocationList.getLocations());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
