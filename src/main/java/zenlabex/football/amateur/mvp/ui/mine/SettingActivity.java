/*
 * Settings screen: shows the bound phone number, app version and cache size, and toggles push
 * messages. onResume refreshes the phone number, version and cache size each time the screen comes
 * back into view. The push checkbox saves the choice through SettingCenter and registers with
 * XGPushManager, either under the user id or with "*". Rows open web pages, phone binding or
 * feedback, and cache clearing and logout both ask for confirmation first.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.discover.WebViewActivity;
import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.tool.SettingCenter;

/**
 * function:设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvVersion;
    private TextView mTvCacheSize;
    private TextView mTvPhoneNum;
    private CheckBox mCbPush;
    private PressButton mBtnQuit;
    private RelativeLayout mRlPush;
    private RelativeLayout mRlCache;
    private RelativeLayout mRlBindPhone;
    private RelativeLayout mRlUserGuide;
    private RelativeLayout mRlAdvice;
    private RelativeLayout mRlAbout;
    private RelativeLayout mRlVersion;
    private RelativeLayout mUserAgreement;

    private static final String TAG = "SettingActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate makes a phone number changed in
        // MobileBindActivity appear on return.
        setData();
    }

    private void setData() {
        // Reads the account from Auth on every resume, so it relies on a signed-in user being
        // stored.
        mTvPhoneNum.setText(Auth.getUserInfo(this).getUserinfo().getMobile());
        mTvVersion.setText(SettingCenter.getVersionName(this));
        // The size arrives later through the callback, so the old text stays on screen until the
        // count finishes.
        SettingCenter.countCacheDirSizeTask(new SettingCenter.CountDirSizeListener() {
            @Override
            public void onResult(long size) {
                mTvCacheSize.setText(SettingCenter.formatFileSize(size));
            }
        });
    }

    private void initView() {
        mBtnQuit = (PressButton) findViewById(R.id.btn_quit);
        mBtnQuit.setOnClickListener(this);
        mRlPush = (RelativeLayout) findViewById(R.id.rl_push);
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        mRlCache = (RelativeLayout) findViewById(R.id.rl_cache);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mRlBindPhone = (RelativeLayout) findViewById(R.id.rl_bind_phone);
        mRlUserGuide = (RelativeLayout) findViewById(R.id.rl_user_guide);
        mRlAdvice = (RelativeLayout) findViewById(R.id.rl_advice);
        mRlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mRlVersion = (RelativeLayout) findViewById(R.id.rl_version);
        mUserAgreement = (RelativeLayout) findViewById(R.id.rl_user_agreement);
        mCbPush = (CheckBox) findViewById(R.id.cb_push);

        mRlPush.setOnClickListener(this);
        mRlCache.setOnClickListener(this);
        mRlBindPhone.setOnClickListener(this);
        mRlUserGuide.setOnClickListener(this);
        mRlAdvice.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
        mUserAgreement.setOnClickListener(this);

        // The saved state is applied before the listener is attached, so opening the screen does
        // not trigger a push registration.
        mCbPush.setChecked(SettingCenter.isAcceptPush(this));
        mCbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved first, then registration follows; failures in the callback
                // are only logged and do not undo the saved choice.
                SettingCenter.setAcceptPush(getApplication(), isChecked);
                if (isChecked) {
                    // The account string is "userid:" followed by the stored user id, e.g.
                    // "userid:42" for user 42.
                    XGPushManager.registerPush(getApplicationContext(), "userid:" + Auth.getUserInfo(
                            getApplicationContext()).getUserid(),
                            new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    TLog.i(TAG, "信鸽注册成功，设备token为：" + data);
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    TLog.i(TAG, "信鸽注册失败，错误码：" + errCode + ",错误信息：" + msg);
                                }
                            });
                } else {
                    // Turning push off uses the same "*" registration that logout performs.
                    XGPushManager.registerPush(getApplicationContext(), "*");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cache:
                ConfirmDialog.newInstance(this, getString(R.string.tips_clear_cache_confirm)).setOnConfirmListener(new
                        ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        SettingCenter.clearAppCache(new SettingCenter.ClearCacheListener() {
                            @Override
                            public void onResult() {
                                ToastUtil.success(getApplicationContext(), getString(R.string.tips_clear_cache_success));
                                // Shows "0B" straight away instead of counting the directory
                                // again.
                                mTvCacheSize.setText("0B");
                            }
                        });
                    }
                }).show();
                break;
            case R.id.rl_bind_phone:
                MobileBindActivity.start(this);
                break;
            case R.id.rl_user_guide:
                WebViewActivity.start(this, getString(R.string.mine_user_guide),
                        "http://weixin.sportsclub.example/static/staticPage/userguide.html");
                break;
            case R.id.rl_advice:
                FeedbackActivity.start(this);
                break;
            case R.id.rl_about:
                WebViewActivity.start(this, getString(R.string.about),
                        "http://weixin.sportsclub.example/static/staticPage/about.html");
                break;
            case R.id.rl_user_agreement:
                WebViewActivity.start(this, getString(R.string.user_agreement1),
                        "http://weixin.sportsclub.example/APP_Course/html/protocol.html");
                break;
            case R.id.btn_quit:
                ConfirmDialog.newInstance(this, getString(R.string.tips_logout)).setOnConfirmListener(new ConfirmDialog
                        .OnConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        // Stored credentials are cleared before the push account is reset and the
                        // login guide opens.
                        Auth.clearAuth(getApplicationContext());
                        XGPushManager.registerPush(getApplicationContext(), "*");
                        Intent intent = new Intent(SettingActivity.this, LoginGuideActivity.class);
                        startActivity(intent);
                        // Only this screen is closed; other activities already on the back stack
                        // are left as they are.
                        finish();
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
