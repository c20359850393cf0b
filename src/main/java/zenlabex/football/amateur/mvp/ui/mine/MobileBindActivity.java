/*
 * Binds or changes the user's mobile number with an SMS code. onClick checks the number and asks
 * MobileBindPresenter to send a code. onSendCodeSuccess then locks the send button behind a
 * countdown. Confirm passes the number and code to bindNewPhone. onBindSuccess writes the new
 * number into the stored UserInfo, saves it through Auth and closes the screen, and onDestroy
 * stops any countdown still running.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pellenor.library.util.RegexUtil;
import com.pellenor.library.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.presener.MobileBindPresenter;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.MobileBindView;

/**
 * 功能 手机绑定
 **/

public class MobileBindActivity extends MvpActivity<MobileBindPresenter> implements View.OnClickListener, MobileBindView {

    private EditText mEtPhone;
    private PressButton mBtnGetIdentifyCode;
    private EditText mEtIdentifyCode;
    private PressButton mBtnConfirm;
    private Timer mTimer;
    /**
     * Set in onDestroy and read on the timer thread, so it is volatile. It ends the countdown loop
     * so no UI update is posted after the activity is gone.
     */
    private volatile boolean mDestroyed;

    public static void start(Context context) {
        Intent intent = new Intent(context, MobileBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);
        initView();

    }

    @Override
    protected MobileBindPresenter createPresenter() {
        return new MobileBindPresenter(this);
    }

    private TopBarView mTopBarView;

    private void initView() {
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtnGetIdentifyCode = (PressButton) findViewById(R.id.btn_get_identify_code);
        mEtIdentifyCode = (EditText) findViewById(R.id.et_identify_code);
        mBtnConfirm = (PressButton) findViewById(R.id.btn_confirm);
        mBtnGetIdentifyCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);


        // A stored mobile number makes this a change rather than a first binding. That choice only
        // affects the title.
        if (!TextUtils.isEmpty(Auth.getUserInfo(this).getUserinfo().getMobile())) {
            mTopBarView.setTitle(getString(R.string.modify_mobile));
        } else {
            mTopBarView.setTitle(getString(R.string.bind_mobile));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_identify_code://获取验证码
                String mobile = mEtPhone.getText().toString();
                // Sending a code needs a number that passes RegexUtil.isMobileExact. The confirm
                // path below only checks that both fields are non-empty.
                if (!RegexUtil.isMobileExact(mobile)) {
                    ToastUtil.info(this, getString(R.string.login_phone_error));
                    return;
                }
                mPresenter.sendIdentifyCode(mobile);
                break;
            case R.id.btn_confirm://提交
                mobile = mEtPhone.getText().toString();
                String code = mEtIdentifyCode.getText().toString();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    ToastUtil.info(this, getString(R.string.tips_bind_mobile_field_is_empty));
                    return;
                }
                mPresenter.bindNewPhone(mobile, code);
                break;
        }
    }

    /**
     * Disables the send button and runs one timer task that counts down on a background thread,
     * posting each step to the UI thread.
     */
    private void startTimer() {
        mBtnGetIdentifyCode.setClickable(false);
        mBtnGetIdentifyCode.setEnabled(false);
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Each step sleeps one second before posting, so the button reads 60S after the
                // first second and 1S after the sixtieth. At step 0, about 61 seconds in, the
                // button is enabled again with its original label.
                for (int i = 60; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after every sleep, so the loop ends within a second of onDestroy.
                    // Timer.cancel does not stop a task that is already running.
                    if (mDestroyed) {
                        return;
                    }
                    // A final copy is needed for the Runnable to capture, because i keeps
                    // changing.
                    final int time = i;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time != 0) {
                                String text = getString(R.string.login_send_again) + time + "S";
                                mBtnGetIdentifyCode.setText(text);
                            } else {
                                mBtnGetIdentifyCode.setClickable(true);
                                mBtnGetIdentifyCode.setEnabled(true);
                                mBtnGetIdentifyCode.setText(getString(R.string.login_get_identify_code));
                            }
                        }
                    });


                }
            }
        };
        // A zero delay runs the task once, at once. The loop inside does the repeating.
        mTimer.schedule(mTimerTask, 0);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the timer is cancelled, so a running countdown stops at its next
        // check.
        mDestroyed = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onSendCodeSuccess() {
        ToastUtil.success(this, getString(R.string.login_identify_code_send_success));
        startTimer();//开始发送手机验证码的定时器。
    }

    @Override
    public void onBindSuccess() {
        ToastUtil.success(this, getString(R.string.tips_bind_mobile_success));
        UserInfo userInfo = Auth.getUserInfo(this);
        // The saved number is read from the phone field when the answer arrives. It is then
        // written back with Auth.saveAuth so that later reads of Auth.getUserInfo, such as this
        // screen's title check, see it.
        userInfo.getUserinfo().setMobile(mEtPhone.getText().toString());
        Auth.saveAuth(this, userInfo);
        finish();
    }
}
