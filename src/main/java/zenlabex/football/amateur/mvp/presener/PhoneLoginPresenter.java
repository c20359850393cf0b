/*
 * Handles phone-number login in three ways: an SMS code, a password combined with a server salt,
 * and WeChat authorization tied to a phone number. The WeChat path spans two calls. bindWeChat
 * stores the number and sends the authorization request; later, the RxBus subscription made in the
 * constructor receives the WXLoginEvent and finishes through loginSns. bindWeChat must therefore
 * run before the event arrives. Validation failures go to the view with no network call, and every
 * request reports back on the Android main thread.
 */
package zenlabex.football.amateur.mvp.presener;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.RegexUtil;
import com.pellenor.library.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.Salt;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.event.WXLoginEvent;
import zenlabex.football.amateur.mvp.data.remote.api.GeneralService;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.PhoneLoginView;
import zenlabex.football.amateur.wxapi.WXEntryActivity;

import pellenor.sdk.util.MD5;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {

    /**
     * This is the number saved by bindWeChat and read when a WXLoginEvent arrives. It keeps its
     * value until the next bindWeChat call.
     */
    private String mobile;

    public PhoneLoginPresenter(PhoneLoginView view) {
        super(view);
        // Registered once per presenter, so each WXLoginEvent posted on the bus reaches this
        // consumer. The consumer checks the stored number again before it uses the token.
        addDisposable(RxBus.getInstance()
                .toObservable(WXLoginEvent.class)
                .subscribe(new Consumer<WXLoginEvent>() {
                    @Override
                    public void accept(WXLoginEvent event) throws Exception {
                        if (!RegexUtil.isMobileExact(mobile)) {
                            mView.showMobileError();
                        } else {
                            // Only events with type 1 lead to a login, and any other type is
                            // ignored. The event's token is sent with platform "wx".
                            if (event.type == 1) {
                                loginSns(mobile, "wx", event.access_token);
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void start() {

    }

    /**
     * Sets the static WXEntryActivity.reqType to 1 before sending, while SNSLoginPresenter writes
     * 0 to the same field. If WeChat is not installed, no request is sent and the view is told
     * instead. The number is stored either way.
     */
    public void bindWeChat(String mobile) {
        this.mobile = mobile;
        WXEntryActivity.reqType = 1;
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
     * An SMS code is requested only for a number that passes RegexUtil.isMobileExact. Otherwise
     * showMobileError is called and nothing is sent.
     */
    public void sendIdentifyCode(String mobile) {
        if (!RegexUtil.isMobileExact(mobile)) {
            mView.showMobileError();
        } else {

            addDisposable(ServiceFactory.getInstance().createService(GeneralService.class)
                    .mobile_verification(mobile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) {
                            mView.showSendCodeSuccess();
                        }

                        @Override
                        protected void onFailed(Throwable throwable) {
                            mView.showSendCodeFailed(throwable);
                        }
                    })
            );
        }
    }

    /**
     * The checks run in order, number first and then code, so an invalid number with an empty code
     * reports only the number error. A null code counts as empty.
     */
    public void loginByCode(String mobile, String code, String versionCode, String sessionId) {
        if (!RegexUtil.isMobileExact(mobile)) {
            mView.showMobileError();
        } else if (TextUtils.isEmpty(code)) {
            mView.showIdentifyCodeEmpty();
        } else {
            addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                    .mobile_login(sessionId, mobile, code, versionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<UserInfo>() {
                        @Override
                        protected void onSuccess(UserInfo info) {
                            //userkey 为空，代表手机号没有绑定微信，需要绑定微信
                            if (info == null || TextUtils.isEmpty(info.getUserkey())) {
                                mView.onUnBindWeChat();
                            } else {
                                //登录成功
                                mView.loginSuccess(info);
                            }
                        }

                        @Override
                        protected void onFailed(Throwable throwable) {
                            mView.loginFailed(throwable);
                        }
                    })
            );
        }
    }

    /**
     * Two requests run in a chain. First the salt for the number is fetched; then the password is
     * sent as the MD5 of the password followed by the salt. For example, password "abc" with salt
     * "xy" hashes "abcxy". A failure in either step goes to loginFailed.
     */
    public void loginPwd(String mobile, String pwd) {
        addDisposable(ServiceFactory.getInstance().createService(GeneralService.class)
                .get_salt(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Salt>() {
                    @Override
                    protected void onSuccess(Salt salt) {
                        // The second request starts from the first one's success callback and is
                        // also registered with addDisposable. It passes a fixed version literal
                        // rather than mView.getAppVersion().
                        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                                .password_login(mobile, MD5.md5(pwd + salt.getSalt()), "2.0.0")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new HttpResultObserver<UserInfo>() {
                                    @Override
                                    protected void onSuccess(UserInfo userInfo) {
                                        mView.loginSuccess(userInfo);
                                    }

                                    @Override
                                    protected void onFailed(Throwable e) {
                                        mView.loginFailed(e);
                                    }
                                })
                        );
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.loginFailed(throwable);
                    }
                })
        );
    }


    /**
     * 三方登录
     *
     * @param mobile:        绑定的手机号
     * @param platform:      平台
     * @param access_token:  sns的token
     */
    private void loginSns(String mobile, String platform, String access_token) {
        // Sends the bound number together with the platform, the token and the app version
        // reported by the view.
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .sns_login(mobile, platform, access_token, mView.getAppVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        mView.loginSuccess(info);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.loginFailed(throwable);
                    }
                })
        );
    }
}
