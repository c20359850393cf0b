/*
 * Callbacks for phone login that do not extend BaseView: code sending, input checks, login
 * outcome, WeChat states, plus an app version query.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.bean.result.UserInfo;

public interface PhoneLoginView {

    void showSendCodeFailed(Throwable e);

    void showSendCodeSuccess();

    void showMobileError();

    void showIdentifyCodeEmpty();

    void loginSuccess(UserInfo userInfo);

    void loginFailed(Throwable e);

    void onUnBindWeChat();

    void onWeChatNotInstall();

    //获取app版本号；
    String getAppVersion();
}
