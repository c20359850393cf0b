/*
 * Entry screen for signing in, which offers phone login in a separate screen or WeChat login
 * through the presenter. WeChat results arrive asynchronously as WXLoginEvent posts on RxBus. An
 * event of type 0 hands its access token to the presenter, which reports back through loginSuccess
 * or loginFailed. On success the credentials are stored, the main screen opens and this one
 * closes.
 */
package zenlabex.football.amateur.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.SystemUtils;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.functions.Consumer;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.event.WXLoginEvent;
import zenlabex.football.amateur.mvp.presener.SNSLoginPresenter;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.view.SNSLoginView;
import zenlabex.football.amateur.tool.ActivityCollector;

public class LoginGuideActivity extends MvpActivity<SNSLoginPresenter> implements SNSLoginView {


    private static final String TAG = "LoginGuideActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);

        // Registered under "activity_login" so that PhoneLoginActivity can close this screen by
        // that key after a phone login succeeds.
        ActivityCollector.addActivity("activity_login",this);

        findViewById(R.id.tv_phone_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginGuideActivity.this, PhoneLoginActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loginWithWeChat();
            }
        });

        // The subscription is passed to addDisposable, tying its lifetime to the base activity.
        // Only events whose type is 0 trigger a login, with the provider name "wx".
        addDisposable(RxBus.getInstance().toObservable(WXLoginEvent.class).subscribe(new Consumer<WXLoginEvent>() {
            @Override
            public void accept(WXLoginEvent wxLoginEvent) throws Exception {
                if (wxLoginEvent.type == 0) {
                    mPresenter.login("wx", wxLoginEvent.access_token);
                }
            }
        }));
    }

    @Override
    protected SNSLoginPresenter createPresenter() {
        return new SNSLoginPresenter(this);
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        Auth.saveAuth(this, userInfo);
        MainActivity.start(this);
        finish();
        // The toast still shows, because finish only schedules the close and this call runs right
        // after it.
        ToastUtil.success(this, getString(R.string.login_success_with_wx));
    }

    @Override
    public void loginFailed(Throwable throwable) {
        // Shows the throwable's message unchanged as the error text.
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onWeChatNotInstall() {
        ToastUtil.info(this, getString(R.string.login_wechat_not_install));
    }

    @Override
    public String getAppVersion() {
        return SystemUtils.getAppVersionName(this);
    }
}
