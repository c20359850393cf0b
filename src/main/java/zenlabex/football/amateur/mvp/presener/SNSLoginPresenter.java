/*
 * Logs in through WeChat. loginWithWeChat sends the authorization request, and login later
 * exchanges a platform token for a UserInfo. Nothing in this class calls login, so the caller must
 * pass the token back in.
 */
package zenlabex.football.amateur.mvp.presener;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.SNSLoginView;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

public class SNSLoginPresenter extends BasePresenter<SNSLoginView> {

    public SNSLoginPresenter(SNSLoginView view) {
        super(view);
    }

    @Override
    public void start() {

    }

    public void loginWithWeChat() {
        // Writes 0 into the static WXEntryActivity.reqType before sending, while
        // PhoneLoginPresenter writes 1. The field therefore holds the value of whichever presenter
        // sent the latest request.
        WXEntryActivity.reqType = 0;
        if (PelleNorApp.wxapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login";
            PelleNorApp.wxapi.sendReq(req);
        } else {
            mView.onWeChatNotInstall();
        }
    }

    /**
     * Unlike the phone flow, no number is sent, only the platform, the token and the view's app
     * version. Success and failure go to loginSuccess and loginFailed.
     */
    public void login(String platform, String access_token) {
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .sns_login(platform, access_token, mView.getAppVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        mView.loginSuccess(userInfo);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.loginFailed(throwable);
                    }
                })
        );
    }
}
