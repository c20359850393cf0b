/*
 * Fetches the points change list from UserService off the main thread. The result's history and
 * points total reach the view together in one onIntegralSuccess call, and an error goes to
 * showError. The subscription is registered with addDisposable so the base presenter holds it.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.MyIntegralResult;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.MyIntegralView;

public class MyIntegralPresenter extends BasePresenter<MyIntegralView> {

    public MyIntegralPresenter(MyIntegralView view) {
        super(view);
    }

    /**
     * Takes no user id; nothing here selects whose points are listed.
     */
    public void getMyIntegral(){
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .points_change_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<MyIntegralResult>() {
                    @Override
                    protected void onSuccess(MyIntegralResult myIntegralResult) {
                        mView.onIntegralSuccess(myIntegralResult.getHistory(),myIntegralResult.getPoints());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
