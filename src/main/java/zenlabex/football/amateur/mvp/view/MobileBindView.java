/*
 * Callbacks for a verification code being sent and the phone bind succeeding.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

/**
 * 绑定手机号。
 */
public interface MobileBindView extends BaseView {
    void onSendCodeSuccess();

    void onBindSuccess();
}
