/*
 * Scans a QR code and acts on its text. The code can come live from a CaptureFragment or from an
 * album image picked with the top bar's right button. Both paths end in analysisQR. A text
 * carrying a bindingcode value goes to BindOrganizationPresenter to bind. Any other text is
 * decrypted as an app code and, if it names this app, opens the scanned user's profile. The
 * presenter reports back through bindCoachStudent or bindCoachStudentError, and both close the
 * screen.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import aix.zxing.QRCodeDecoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.Permission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.AppQR;
import zenlabex.football.amateur.mvp.presener.BindOrganizationPresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.BindOrganizationView;
import zenlabex.football.amateur.tool.AESOperator;
import zenlabex.football.amateur.tool.AlbumTool;
import zenlabex.football.amateur.tool.GsonProvider;
import zenlabex.football.amateur.tool.PermissionRequest;
import zenlabex.football.amateur.tool.UrlTool;

public class BindOrganizationActivity extends MvpActivity<BindOrganizationPresenter> implements BindOrganizationView, CodeUtils.AnalyzeCallback {

    TopBarView topBarView;
    private CaptureFragment captureFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindOrganizationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_organization);

        topBarView = (TopBarView) findViewById(R.id.topBarView);

        topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and storage permission are requested before the album opens. If they are
                // refused, nothing happens.
                PermissionRequest.newInstance(BindOrganizationActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        AlbumTool.singleChoice(BindOrganizationActivity.this, new AlbumTool.onResultListener1() {
                            @Override
                            public void onResult(AlbumTool.SelectedFile file) {
                                // The image is decoded on a new thread and the result is handled
                                // on the main thread, where the toast and analysisQR can touch the
                                // UI.
                                Observable.create(new ObservableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                                        String result = QRCodeDecoder.syncDecodeQRCode(file.getPath());
                                        if (result == null) {
                                            // RxJava 2 does not allow null to be emitted, so a
                                            // failed decode is passed on as "-1", which the
                                            // consumer below checks for.
                                            result = "-1";
                                        }
                                        e.onNext(result);
                                        e.onComplete();
                                    }
                                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String result) throws Exception {
                                        if (result.equals("-1")) {
                                            Toast.makeText(BindOrganizationActivity.this, BindOrganizationActivity.this.getString(R.string.str_unanalysis_qr), Toast.LENGTH_LONG).show();
                                        } else {
                                            analysisQR(result);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onPermissionFailure() {

                    }
                }).request(Permission.CAMERA, Permission.STORAGE);

            }
        });
        // The scanner fragment fills fl_content with the fragment_scan layout and reports each
        // decoded camera frame to onAnalyzeSuccess.
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(this);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_scan);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, captureFragment).commit();
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    protected BindOrganizationPresenter createPresenter() {
        return new BindOrganizationPresenter(this);
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        analysisQR(result);
    }

    private void analysisQR(String result) {
        // Anything thrown outside the inner try, including by the bindingcode lookup or the
        // presenter call, is caught by the outer handler and dropped. The scanner then stays open
        // with no message.
        try {
            // A null bindingcode from UrlTool.URLRequest means the text is not a binding link, so
            // the app-code path is tried instead.
            String bindingcode = (String) UrlTool.URLRequest(result).get("bindingcode");
            if (bindingcode == null) {
                try {
                    // The payload is decrypted, then parsed as AppQR JSON. Only an app value equal
                    // to QR_APP_ZENLABEX opens the profile, and any other app value shows a toast. A
                    // failure to decrypt or parse is only printed, and the scanner stays open with
                    // no message.
                    String resultDecrypts = AESOperator.getInstance().decrypt(result);
                    AppQR appQR = GsonProvider.get().fromJson(resultDecrypts, AppQR.class);
                    //判断是否为app的二维码
                    if (PelleNorConstants.QR_APP_ZENLABEX.equals(appQR.getApp())) {
                        TLog.i("扫描", "加好友");
                        OtherPeopleInfoActivity.start(this, appQR.getUserId(), 1000);
                        // The scanner closes once the profile screen has been started.
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.str_scan_right_qr), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                TLog.i("扫描", "绑定");
                // The presenter does the binding, and its answer arrives in bindCoachStudent or
                // bindCoachStudentError.
                mPresenter.bindCoachStudent(bindingcode);
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onAnalyzeFailed() {

    }

    @Override
    public void bindCoachStudent() {
        ToastUtil.info(this, getString(R.string.str_bind_success));
        finish();
    }

    @Override
    public void bindCoachStudentError(String error) {
        ToastUtil.info(this, error);
        // Success and failure both close the screen, so another scan needs the activity to be
        // opened again.
        finish();
    }
}
