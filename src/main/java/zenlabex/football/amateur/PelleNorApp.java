/*
 * Application subclass that sets up process-wide services. attachBaseContext installs MultiDex and
 * Tinker before onCreate runs. onCreate then starts crash reporting, the PelleNor device SDK,
 * Toasty colours, the WeChat API, LeakCanary, Bugtags, the bundled area database, analytics, the
 * map SDK, the signing interceptor, logging, ROkHttp and PlatformConfig. The device SDK gets one
 * DeviceStatesListener that turns device events into screen launches, local database updates and
 * toasts, and SDK log lines are forwarded into TLog's file.
 */
package zenlabex.football.amateur;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.SDKInitializer;
import com.bugtags.library.Bugtags;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellenor.library.BaseApplication;
import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import es.dmoral.toasty.Toasty;

import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.mvp.data.remote.RemoteDeviceManager;
import zenlabex.football.amateur.mvp.ui.device.DeviceDetailActivity;
import zenlabex.football.amateur.mvp.ui.device.DeviceUpdateActivity;
import zenlabex.football.amateur.platform.okhttp.ROkHttp;
import zenlabex.football.amateur.platform.utils.PlatformConfig;
import zenlabex.football.amateur.tool.DBTool;

import pellenor.sdk.SDKLog;
import pellenor.sdk.PelleNor;
import pellenor.sdk.bean.DeviceInfo;
import pellenor.sdk.device.DeviceListenerManager;
import pellenor.sdk.device.UpdateFirmwareInterceptor;
import pellenor.sdk.listener.DeviceStatesListener;
import pellenor.sdk.listener.PelleNorLogListener;

public class PelleNorApp extends BaseApplication {

    private static String TAG = "PelleNorApp";
    /**
     * Created in initWXSDK during onCreate and shared through this static field; null before that.
     */
    public static IWXAPI wxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the protocol list HttpsURLConnection enables, placed first so it is in effect
        // before the SDKs below are initialised.
        System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2,SSLv3");

        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        zenlabexXSDKInit();
        // Info-style Toasty messages use the app's primary colour.
        Toasty.Config.getInstance().setInfoColor(ContextCompat.getColor(PelleNorApp.this, R.color.colorPrimary)).apply();
        initWXSDK();
        initLeakCanary();
        initBugTag();
        // Copies the bundled area.db asset into place via DBTool.
        DBTool.copyAssertDbFile(this, "area.db");

        //友盟
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(this, 1, null);

        //百度地图
        SDKInitializer.initialize(this);
        // Every request built through ServiceFactory passes CommonInterceptor, which adds the user
        // signature.
        ServiceFactory.getInstance().configOkHttp(new CommonInterceptor());

        // Debug output of both loggers is turned off before TLog.start.
        TLog.setIsDebug(false);
        SDKLog.setIsDebug(false);

        TLog.start();

        ROkHttp.initROkHttp(this);
        PlatformConfig.init(getApplicationContext());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load; Tinker is installed right after.
        MultiDex.install(this);
        // 安装tinker
        Beta.installTinker();
    }


    private void initBugTag() {
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0);
    }


    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            return;
        }
        LeakCanary.install(this);
    }

    private void initWXSDK() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");

    }

    private void zenlabexXSDKInit() {
        PelleNor.init(this);
        PelleNor.setFirmwarePath(PelleNorConstants.PATH_FIRMWARE);
        PelleNor.setsFirmwarePathTp(PelleNorConstants.PATH_FIRMWARETP);
        // Always returning true lets every firmware update the SDK asks about go ahead.
        PelleNor.setUpdateFirmwareInterceptor(() -> {
            return true;//可以升级，返回true
        });
        // 配置DeviceStatesListener，监听连接的各种状态
        DeviceListenerManager.addDeviceStatesListener(new DeviceStatesListener() {
            // Each callback uses the application context, since these run outside any activity.
            @Override
            public void onConnected() {
                TLog.e(TAG, "onConnected:" + Thread.currentThread().getName());
                // Opens DeviceDetailActivity with no device and the int 1; onUpdateSSID and
                // onRequestUpdateFirmware pass 5 and 6 the same way.
                DeviceDetailActivity.start(getApplicationContext(), null, 1);

            }

            @Override
            public void onDisConnected() {
                TLog.e(TAG, "onDisConnected:" + Thread.currentThread().getName());
            }

            @Override
            public void onObtainDeviceInfo(DeviceInfo deviceInfo) {
                TLog.i(TAG, "onObtainDeviceInfo:" + Thread.currentThread().getName() + "与我绑定的状态：" + deviceInfo.getMyBindStatus());
                // The detail screen opens for every reported device; the local record is then
                // saved or updated when the device is bound to this user, and unbound otherwise.
                DeviceDetailActivity.start(getApplicationContext(), new ZenlabexDeviceInfo(deviceInfo));
                if (deviceInfo.getMyBindStatus()) {
                    RemoteDeviceManager.saveOrUpdateDeviceInfoInDB(new ZenlabexDeviceInfo(deviceInfo), false);
                } else {
                    RemoteDeviceManager.unBindDeviceInfoInDB(new ZenlabexDeviceInfo(deviceInfo));
                }
            }

            @Override
            public void onBind(DeviceInfo deviceInfo, boolean isSuccess) {
                TLog.e(TAG, "onBind：deviceInfo=" + deviceInfo + ",isSuccess=" + isSuccess);
                DeviceDetailActivity.start(getApplicationContext(), new ZenlabexDeviceInfo(deviceInfo));
                if (isSuccess) {
                    // Same save call as in onObtainDeviceInfo but with true; a failed bind only
                    // shows an error toast.
                    RemoteDeviceManager.saveOrUpdateDeviceInfoInDB(new ZenlabexDeviceInfo(deviceInfo), true);
                    ToastUtil.success(getApplicationContext(), getString(R.string.device_bind_success));
                } else {
                    ToastUtil.error(getApplicationContext(), getString(R.string.device_bind_failed));

                }
            }

            @Override
            public void onUnBind(DeviceInfo deviceInfo, boolean isSuccess) {
                TLog.e(TAG, "onUnBind：deviceInfo=" + deviceInfo + ",isSuccess=" + isSuccess);
                if (isSuccess) {
                    // Only a successful unbind changes the local database.
                    RemoteDeviceManager.unBindDeviceInfoInDB(new ZenlabexDeviceInfo(deviceInfo));
                    ToastUtil.success(getApplicationContext(), getString(R.string.device_unbind_success));

                } else {
                    ToastUtil.error(getApplicationContext(), getString(R.string.device_unbind_failed));

                }
            }

            @Override
            public void onUpdateSSID(boolean isSuccess) {
                TLog.e(TAG, "onUpdateSSID:isSuccess=" + isSuccess);
                if (isSuccess) {
                    DeviceDetailActivity.start(getApplicationContext(), null, 5);
                }
            }

            @Override
            public void onEraseData(boolean isSuccess) {
                TLog.e(TAG, "onEraseData:isSuccess=" + isSuccess);
            }

            @Override
            public void onRequestUpdateFirmware() {
                TLog.i(TAG, "onRequestUpdateFirmware", false);
                DeviceDetailActivity.start(getApplicationContext(), null, 6);
            }

            @Override
            public void onUpdateFirmware(int status, String message) {
                TLog.i(TAG, "onUpdateFirmware:status=" + status + ",message=" + message, false);
                // The SDK's status code goes straight to DeviceUpdateActivity without mapping.
                DeviceUpdateActivity.start(getApplicationContext(), status);
            }
        });
        SDKLog.setPelleNorLogListener(new PelleNorLogListener() {
            @Override
            public void onLog(String tag, String s) {
                // Each SDK log line is written to TLog's file under the SDK's own tag.
                TLog.writeLogToFile(tag,s);
            }
        });
    }
}
