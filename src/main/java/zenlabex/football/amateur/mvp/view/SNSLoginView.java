/*
 * Login callbacks that do not extend BaseView, plus a query the view answers with the app version.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.bean.result.UserInfo;

/**
 * 公共视图部分；
 */
public interface SNSLoginView {

    void loginSuccess(UserInfo userInfo);

    void loginFailed(Throwable e);

    void onWeChatNotInstall();

    //获取app版本号；
    String getAppVersion();
}
