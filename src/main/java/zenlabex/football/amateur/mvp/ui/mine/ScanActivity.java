/*
 * Opens a QR camera scanner and, when a code is read, decrypts its text with AESOperator and
 * parses the resulting JSON into an AppQR. When the app field equals the app's own QR constant, it
 * opens OtherPeopleInfoActivity for the encoded user id and closes itself. A code from another app
 * leaves the scanner open, and any decrypt or parse error is printed and ignored.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.TLog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.bean.AppQR;
import zenlabex.football.amateur.tool.AESOperator;
import zenlabex.football.amateur.tool.GsonProvider;

public class ScanActivity extends BaseActivity implements CodeUtils.AnalyzeCallback {
    private CaptureFragment captureFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(this);
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_scan);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, captureFragment).commit();
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        try {
            // The text is decrypted twice, once for this log line and once for parsing.
            TLog.i("zzz", AESOperator.getInstance().decrypt(result));
            AppQR appQR = GsonProvider.get().fromJson(AESOperator.getInstance().decrypt(result), AppQR.class);
            // Codes whose app field differs are ignored without a message, and scanning continues.
            if (PelleNorConstants.QR_APP_ZENLABEX.equals(appQR.getApp())) {
                OtherPeopleInfoActivity.start(this, appQR.getUserId(), 1000);
                finish();
            }
        } catch (Exception e) {
            // A code that is not encrypted as expected or not valid AppQR JSON ends up here, and
            // the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onAnalyzeFailed() {
    }
}
