/*
 * Changes the bound phone number in two steps: sendIdentifyCode asks the general service for a
 * verification code for the given login name, and bindNewPhone sends the new number with that code
 * to the user service. The presenter keeps no state between the steps, so the view must hold the
 * code and pass it in. Both calls report on the main thread and route failures to showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.data.remote.api.GeneralService;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.MobileBindView;

public class MobileBindPresenter extends BasePresenter<MobileBindView> {

    public MobileBindPresenter(MobileBindView viewModel) {
        super(viewModel);
    }

    /**
     * Any response body is ignored; success only triggers onSendCodeSuccess so the view can move
     * to code entry.
     */
    public void sendIdentifyCode(String loginName) {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(GeneralService.class)
                .mobile_verification(loginName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onSendCodeSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * mobile and code go to update_mobile unchanged, with no format check here. Any rejection
     * arrives through onFailed and showError.
     */
    public void bindNewPhone(String mobile, String code) {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .update_mobile(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.onBindSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }
}
