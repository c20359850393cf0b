/*
 * Searches map points of interest for a city and keyword, and registers a new football field once
 * its city and area resolve to codes. Both requests get their service from ServiceFactory, run on
 * the IO scheduler and report back on the main thread. Each subscription is handed to
 * addDisposable so the base presenter holds it. The view then receives the POI results, the new
 * location id or an error through showError.
 */
package zenlabex.football.amateur.mvp.presener;

import android.text.TextUtils;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.CreateFootballFieldResult;
import zenlabex.football.amateur.bean.result.MapLocationResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.data.remote.api.GeneralService;
import zenlabex.football.amateur.mvp.view.CreateFootballFieldView;
import zenlabex.football.amateur.tool.AreaTool;

public class CreateFootballFieldPresenter extends BasePresenter<CreateFootballFieldView> {
    public CreateFootballFieldPresenter(CreateFootballFieldView view) {
        super(view);
    }

    /**
     * Only the result list of the map response reaches the view; keyword and city go to the
     * service in that order.
     */
    public void searchPoiInfo(String city, String keyword) {
        addDisposable(ServiceFactory.getInstance().createService(GeneralService.class)
                .baidu_map_api(keyword, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<MapLocationResult>() {
                    @Override
                    protected void onSuccess(MapLocationResult locationResult) {
                        mView.onSearchMapPoiSuccess(locationResult.getResult());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * City and area are resolved to codes before any network call, so an unknown place ends with
     * an error message and no request.
     */
    public void createFootballField(String locationPostfix, String city, String area, String address, double geoLat, double geoLng) {
        // Only the area name "双流县" is rewritten to "双流区" before the lookup; every other name is
        // used as given. area must not be null, or equals throws.
        if (area.equals("双流县")) {
            area = "双流区";
        }
        final String city_code = AreaTool.getCityCode(city);
        // The area lookup takes the city code, so it has to run after the city lookup.
        final String area_code = AreaTool.getAreaCode(city_code, area);
        // A null or empty code from either lookup stops here, and the view shows the
        // reselect-field tip instead.
        if (TextUtils.isEmpty(city_code) || TextUtils.isEmpty(area_code)) {
            mView.showError(new Throwable(context.getString(R.string.tips_reselect_football_field)));
        } else {
            // The two zero arguments are fixed; the coordinates and the free-text address are sent
            // as received.
            addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                    .new_gamelocation(locationPostfix, "86", city_code, area_code, 0, 0, geoLat, geoLng, address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<CreateFootballFieldResult>() {
                        @Override
                        protected void onSuccess(CreateFootballFieldResult createFootballFieldResult) {
                            // Only the new location id is passed on to the view.
                            mView.onCreateFootballFieldSuccess(createFootballFieldResult.getLocationid());
                        }

                        @Override
                        protected void onFailed(Throwable e) {
                            mView.showError(e);
                        }
                    }));
        }
    }
}
