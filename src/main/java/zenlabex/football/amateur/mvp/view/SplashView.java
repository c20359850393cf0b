/*
 * Callbacks for the splash screen: it supplies user info and is told where to redirect, what to
 * show, or which update to offer.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.Version;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.presener.SplashPresenter;

/**
 * Mvp相关类
 */
public interface SplashView extends BaseView<SplashPresenter> {

    UserInfo getUserInfo();

    void redirectGuide();

    void redirectLogin();

    void redirectMain();

    void redirectUserAgreement();

    void showError(Throwable e);

    void showTips(String message);

    /**
     * Receives the Version to offer as an update.
     */
    void showUpdateDialog(Version response);

}
