/*
 * Launch screen that gates start-up on the user agreement and then hands control to
 * SplashPresenter. If the agreement has not been accepted yet, it shows the agreement dialog.
 * Accepting it, now or on an earlier launch, calls mPresenter.start with the app version name, an
 * empty string and the platform name. The presenter then drives the screen through the SplashView
 * callbacks: tips, an update dialog, or a redirect to the guide, login or main screen, and each
 * redirect finishes this activity.
 */
package zenlabex.football.amateur.mvp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.SystemUtils;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.Version;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.presener.SplashPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.UpdateDialog;
import zenlabex.football.amateur.mvp.ui.dialog.UserAgreementDialog;
import zenlabex.football.amateur.mvp.ui.discover.WebViewActivity;
import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;
import zenlabex.football.amateur.mvp.view.SplashView;
import zenlabex.football.amateur.tool.PermissionRequest;

public class SplashActivity extends MvpActivity<SplashPresenter> implements SplashView {

    private static String TAG="SplashActivity";
    private TextView tvTips;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvTips=$(R.id.tv_tips);
        init();
    }

    /**
     * Parses text in the "yyyy-MM-dd HH:mm" pattern using the device's default time zone and
     * returns the epoch milliseconds as a decimal string; text the pattern cannot parse throws
     * ParseException.
     */
    public static String dateToStamp(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    private void init() {

        // The flag defaults to true, so a fresh install shows the agreement; only the dialog's
        // submit stores false.
        boolean bl = SpUtils.getBoolean(this, "user_agreement", true);
        if (bl){
            Log.i("tag","tag111");
            redirectUserAgreement();
        }else {
            mPresenter.start(SystemUtils.getAppVersionName(this), "", "android");
            Log.i("tag","tag333");
        }
    }

    private void storageJurisdiction(){
        PermissionRequest.newInstance(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                mPresenter.start(SystemUtils.getAppVersionName(SplashActivity.this), "", "android");
            }

            @Override
            public void onPermissionFailure() {
                ToastUtil.error(SplashActivity.this,"请允许获取存储权限");
            }
        }).request(PermissionRequest.Permission.CAMERA,PermissionRequest.Permission.STORAGE);
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void showError(Throwable t) {
        // Only the throwable's message text is shown in the error toast.
        ToastUtil.error(this,t.getMessage());
    }

    @Override
    public void showUpdateDialog(final Version version) {
        // The dialog is built inside runOnUiThread so it is created on the main thread, whichever
        // thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final UpdateDialog updateDialog = new UpdateDialog(SplashActivity.this);
                updateDialog.show();
                updateDialog.setUpdateContent(version.getVersioninfo());
                // The version record's mustupdate value is handed to the dialog as its mode.
                updateDialog.setMode(version.getMustupdate());
                updateDialog.setListener(new UpdateDialog.Listener() {
                    @Override
                    public void onCancelClick() {
                        TLog.i(TAG,"用户点击了取消更新");
                        // On cancel, what happens next is left to the presenter.
                        mPresenter.cancelUpdate();
                    }

                    @Override
                    public void onConfirmClick() {
                        TLog.i(TAG,"用户点击了更新");
                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=zenlabex.football.amateur");
                        // Confirm opens the store page through ACTION_VIEW; this activity stays
                        // open and the dialog is not dismissed here.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void showTips(final String tips) {
        // Also posted to the main thread, since only that thread may touch the TextView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTips.setText(tips);
            }
        });
    }

    @Override
    public void redirectGuide() {
        // Each redirect finishes the splash screen so that pressing back does not return to it.
        Intent intent=new Intent(this,UseGuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void redirectLogin() {
        Intent intent=new Intent(this,LoginGuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void redirectMain() {
        MainActivity.start(this);
        finish();
    }

    @Override
    public void redirectUserAgreement() {
        UserAgreementDialog uaDialog = new UserAgreementDialog(this, new UserAgreementDialog.DialogCallBack() {
            @Override
            public void submit() {
                // Start-up proceeds at once; the acceptance is stored after the presenter has been
                // started.
                mPresenter.start(SystemUtils.getAppVersionName(SplashActivity.this), "", "android");

                SpUtils.putBoolean(getApplicationContext(), "user_agreement", false);
            }

            @Override
            public void cancel() {
                // Declining resets firstRun to true and keeps the agreement pending, so the next
                // launch asks again before the process is killed.
                SpUtils.putBoolean(getApplicationContext(),"firstRun",true);
                SpUtils.putBoolean(getApplicationContext(), "user_agreement", true);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void UserAgreement() {
                // Opens the agreement text in the in-app web view, titled with the user_agreement1
                // string.
                WebViewActivity.start(SplashActivity.this,getString(R.string.user_agreement1),"http://app-docs.example/APP_Course/html/protocol.html");
            }
        });
        uaDialog.show();
    }

    @Override
    public UserInfo getUserInfo() {
        // Supplies the presenter with the user that Auth has stored for this context.
        return Auth.getUserInfo(this);
    }
}
