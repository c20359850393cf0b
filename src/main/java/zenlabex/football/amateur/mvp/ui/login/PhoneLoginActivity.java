/*
 * Phone-number login screen with two modes held in loginType. Mode 1, the default, logs in with an
 * SMS code plus the app version and a stored session id. Mode 0 logs in with a password typed into
 * the code field. The mode switches to 0 on the ninth tap on the title and back to 1 whenever a
 * code is sent successfully. The presenter answers through the PhoneLoginView callbacks, and the
 * validation and login callbacks close the loading dialog that the login button opens. On success
 * the screen stores the credentials, opens the main screen, and closes both itself and the guide
 * screen registered as "activity_login".
 */
package zenlabex.football.amateur.mvp.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.SystemUtils;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.functions.Consumer;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.presener.PhoneLoginPresenter;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.dialog.AppLoadingDialog;
import zenlabex.football.amateur.mvp.ui.dialog.UnBindWeChatDialog;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.PhoneLoginView;
import zenlabex.football.amateur.tool.ActivityCollector;
import zenlabex.football.amateur.tool.CountDownTask;

public class PhoneLoginActivity extends MvpActivity<PhoneLoginPresenter> implements PhoneLoginView {

    TopBarView topBarView;
    private EditText et_identify_code, et_phone;
    private Button btn_get_identify_code, btn_login;
    /**
     * 1 means SMS-code login and 0 means password login. The login button reads it on every click.
     */
    private int loginType = 1;

    int count = 0; //用来判断用户点击标题的次数.

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        initView();
        initListener();
    }

    @Override
    protected PhoneLoginPresenter createPresenter() {
        return new PhoneLoginPresenter(this);
    }


    private void initView() {
        et_identify_code = $(R.id.et_identify_code);
        et_phone = $(R.id.et_phone);
        btn_get_identify_code = $(R.id.btn_get_identify_code);
        btn_login = $(R.id.btn_login);
        topBarView = $(R.id.topBarView);
    }


    private void initListener() {
        topBarView.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // Only the ninth tap switches to password mode. Later taps push count past 9 and
                // do nothing more.
                if (count == 9) {
                    topBarView.setTitle(getString(R.string.str_psw_login));
                    loginType = 0;
                }
            }
        });
        btn_get_identify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendIdentifyCode(et_phone.getText().toString());
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is skipped while the activity is finishing. Either way the
                // login request is still sent.
                if (!PhoneLoginActivity.this.isFinishing()) {
                    AppLoadingDialog.getInstance(PhoneLoginActivity.this).setLoadingText(R.string.login_loading).show();
                }
                if (loginType == 0) {
                    // In password mode the code field carries the password.
                    mPresenter.loginPwd(et_phone.getText().toString(), et_identify_code.getText().toString());
                } else {
                    // The session id comes from shared preferences under "session_id", and is an
                    // empty string when none is stored.
                    String sessionId = SpUtils.getString(PelleNorApp.app(), "session_id", "");
                    mPresenter.loginByCode(et_phone.getText().toString(), et_identify_code.getText().toString(), SystemUtils.getAppVersionName(getApplicationContext()),sessionId);
                }
            }
        });
    }

    private void startTimer() {
        // A successful code send puts the screen back into code login, even after the title-tap
        // switch to password mode.
        loginType = 1;
        // The button stays disabled during the countdown. Only the tick with value 0 enables it
        // again and restores its original label.
        btn_get_identify_code.setClickable(false);
        btn_get_identify_code.setEnabled(false);
        addDisposable(CountDownTask.countDown(60).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) throws Exception {
                if (time != 0) {
                    // For example, a tick of 42 shows the send-again text followed by "42S".
                    String text = getString(R.string.login_send_again)+ time + "S";
                    btn_get_identify_code.setText(text);
                } else {
                    btn_get_identify_code.setClickable(true);
                    btn_get_identify_code.setEnabled(true);
                    btn_get_identify_code.setText(getString(R.string.login_get_identify_code));
                }
            }
        }));
    }

    @Override
    public void showSendCodeSuccess() {
        ToastUtil.success(this, getString(R.string.login_identify_code_send_success));
        // The countdown starts only after the presenter confirms the code was sent, so a failed
        // send leaves the button usable.
        startTimer();
    }

    @Override
    public void showSendCodeFailed(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void showMobileError() {
        AppLoadingDialog.close();
        ToastUtil.info(this, getString(R.string.login_phone_error));
    }

    @Override
    public void showIdentifyCodeEmpty() {
        AppLoadingDialog.close();
        ToastUtil.info(this, getString(R.string.login_identify_code_empty));
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        Auth.saveAuth(this, userInfo);
        MainActivity.start(this);
        ToastUtil.success(this, getString(R.string.login_success_with_phone));
        AppLoadingDialog.close();
        // Closes the guide screen registered under this key, so the guide screen is not left open
        // behind the main screen.
        ActivityCollector.finishActivity("activity_login");
        finish();
    }

    @Override
    public void loginFailed(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
        AppLoadingDialog.close();
    }

    @Override
    public void onUnBindWeChat() {
        AppLoadingDialog.close();
        // The loading dialog is closed first, so it does not sit over the unbind prompt.
        UnBindWeChatDialog.newInstance(this).setOnItemClickListener(new UnBindWeChatDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Binds WeChat to the number in the phone field at the moment of the click, not
                // when the dialog opened.
                mPresenter.bindWeChat(et_phone.getText().toString());
            }
        }).show();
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
