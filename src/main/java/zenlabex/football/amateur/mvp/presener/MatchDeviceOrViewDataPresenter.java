/*
 * On start, a single get_router_ssid request runs on the IO scheduler, and its answer is applied
 * on the main thread. checkSsId only builds that request; start subscribes to it and keeps the
 * subscription through addDisposable.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.HttpResult;
import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.TLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.SsIdResult;
import zenlabex.football.amateur.mvp.data.remote.api.ApiService;

import pellenor.sdk.PelleNor;

/**
 * The view type is Object, so this presenter makes no view callbacks. It only pushes the router
 * SSID from the server into the PelleNor SDK.
 */
public class MatchDeviceOrViewDataPresenter extends BasePresenter{

    public MatchDeviceOrViewDataPresenter(Object viewModel) {
        super(viewModel);
    }

    @Override
    public void start() {
        addDisposable(checkSsId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<SsIdResult>() {
                    @Override
                    protected void onSuccess(SsIdResult ssIdResult) {
                        // Three outcomes. A null list leaves the SDK setting as it was. An empty
                        // list sets an empty SSID. A non-empty list sets only its first element
                        // and ignores the rest. Failures are ignored as well.
                        if (ssIdResult.getSsids() != null) {

                            if (ssIdResult.getSsids().size() > 0) {
                                TLog.i("ssid","更新硬件ssid" + ssIdResult.getSsids().get(0));
                                PelleNor.setSsid(ssIdResult.getSsids().get(0));
                            } else {
                                TLog.i("ssid","更新硬件ssid空");
                                PelleNor.setSsid("");
                            }

                        }
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {

                    }
                }));
    }

    /**
     * Only builds the request observable from the API service; threading and subscription are
     * applied by the caller in start.
     */
    private Observable<HttpResult<SsIdResult>> checkSsId() {
        return ServiceFactory.getInstance().createService(ApiService.class).get_router_ssid();
    }
}
