/*
 * Static entry point of the SDK that holds process-wide state: the application Context set by
 * init, the logged-in user, and firmware settings for two editions (the plain fields and their Tp
 * twins). init must run before any other call, because every persisted getter and setter passes
 * getsContext() to SpUtils, and login registers a receiver on that Context. login records the
 * user, hands the ID to Command and starts DeviceConnector; destroy unregisters the receiver,
 * stops the connector and clears the device listeners. The string settings and the edition flag
 * are cached in static fields and written through to SpUtils under a key equal to the field name,
 * while the two backup flags live only in memory and reset to true whenever the class is loaded
 * again.
 */
package pellenor.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import pellenor.sdk.db.DBHelper;
import pellenor.sdk.device.Command;
import pellenor.sdk.device.DeviceCommandProcessor;
import pellenor.sdk.device.DeviceConnector;
import pellenor.sdk.device.DeviceListenerManager;
import pellenor.sdk.device.FirmwareUtil;
import pellenor.sdk.device.UpdateFirmwareInterceptor;
import pellenor.sdk.util.SpUtils;
import pellenor.sdk.util.SystemUtil;

public class PelleNor {
    /**
     * Only the application Context from init is stored here, so the static reference does not hold
     * on to any Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static String sUserID;
    private static String sUserName;
    private static String sLatelyFirmwareVersion;
    private static String sFirmwarePath;
    private static UpdateFirmwareInterceptor sUpdateFirmwareInterceptor;
    private static NetConnectStateReceiver mWifiReceiver;
    private static String sLatelyFirmwareVersionTp;
    private static String sFirmwarePathTp;
    /**
     * Kept in memory only, unlike the firmware version and path beside it, so a new process starts
     * with true again.
     */
    private static boolean sfirmwareBackUpTp=true;


    private static String ssid;

    /**
     * After a restart this is the value the setter last stored, until the setter runs again.
     */
    public static boolean isIsPersonalEdition() {
        // When nothing has been stored yet, the current field value is the fallback, so a fresh
        // install reports true until the setter is called.
        return SpUtils.getBoolean(getsContext(), "isPersonalEdition", isPersonalEdition);
    }

    public static void setIsPersonalEdition(boolean isPersonalEdition) {
        // Persists first and then updates the field, so the getter and the fallback agree for the
        // rest of this process.
        SpUtils.putBoolean(getsContext(), "isPersonalEdition", isPersonalEdition);
        PelleNor.isPersonalEdition = isPersonalEdition;
    }

    /**
     * Default that isIsPersonalEdition falls back to; the field is also updated by the setter.
     */
    private  static boolean isPersonalEdition=true;

    public static String getsLatelyFirmwareVersionTp() {
        // An empty cache (null or "") triggers a read from SpUtils with "" as default; if nothing
        // is stored, the cache stays empty and every later call reads SpUtils again.
        if (TextUtils.isEmpty(sLatelyFirmwareVersionTp)){
            sLatelyFirmwareVersionTp= SpUtils.getString(getsContext(),"sLatelyFirmwareVersionTp","");
        }
        return sLatelyFirmwareVersionTp;
    }

    public static void setsLatelyFirmwareVersionTp(String sLatelyFirmwareVersionTp) {
        SpUtils.putString(getsContext(),"sLatelyFirmwareVersionTp",sLatelyFirmwareVersionTp);
        PelleNor.sLatelyFirmwareVersionTp = sLatelyFirmwareVersionTp;
    }

    public static String getsFirmwarePathTp() {
        if (TextUtils.isEmpty(sFirmwarePathTp)){
            sFirmwarePathTp= SpUtils.getString(getsContext(),"sFirmwarePathTp","");
        }
        return sFirmwarePathTp;
    }

    public static void setsFirmwarePathTp(String sFirmwarePathTp) {
        SpUtils.putString(getsContext(),"sFirmwarePathTp",sFirmwarePathTp);
        PelleNor.sFirmwarePathTp = sFirmwarePathTp;
    }

    public static boolean isSfirmwareBackUpTp() {

        return sfirmwareBackUpTp;
    }

    public static void setSfirmwareBackUpTp(boolean sfirmwareBackUpTp) {
        PelleNor.sfirmwareBackUpTp = sfirmwareBackUpTp;
    }

    public static String getSsid() {
        // Same lazy load as the other string getters: an empty cache is refilled from the "ssid"
        // key, defaulting to "".
        if (TextUtils.isEmpty(ssid)){
            ssid=SpUtils.getString(getsContext(),"ssid","");
        }
        return ssid;
    }

    public static void setSsid(String ssid) {
        SpUtils.putString(getsContext(),"ssid",ssid);
        PelleNor.ssid = ssid;
    }

    /**
     * Like sfirmwareBackUpTp, this flag is not written to SpUtils and is true after each restart.
     */
    private static boolean sfirmwareBackUp = true;

    public static boolean isFirmwareBackUp() {
        return sfirmwareBackUp;
    }

    public static void setFirmwareBackUp(boolean firmwareBackUp) {
        sfirmwareBackUp = firmwareBackUp;
    }

    /**
     * 初始化
     *
     * @param context Application Context
     */
    public static void init(Context context) {
        // Keeps the application Context rather than the caller's, so passing an Activity here does
        // not tie this static field to it.
        sContext = context.getApplicationContext();
        // Runs after sContext is assigned, so anything it reaches through getsContext() already
        // sees the application Context.
        DBHelper.init();
    }

    /**
     * 登陆后的初始化
     *
     * @param userID 登陆的用户ID
     */
    public static void login(String userID, String userName) {
        sUserID = userID;
        Log.i("phoneinfo","系统版本号"+ SystemUtil.getSystemVersion()+"手机型号"+SystemUtil.getSystemModel()+"手机厂商"+SystemUtil.getDeviceBrand());
        // The Wi-Fi and connectivity receiver is registered for every brand except the one whose
        // brand string matches this literal.
        if (!SystemUtil.getDeviceBrand().equals("OnePlus")) {
            registerWifiReceiver();
        }
        sUserName = userName;
        // Persisting both values lets getsUserID and getsUserName recover them after the process
        // restarts without a new login.
        SpUtils.putString(getsContext(), "sUserID", sUserID);
        SpUtils.putString(getsContext(), "sUserName", sUserName);

        // The user ID is handed to Command before DeviceConnector is configured and started, so
        // commands built once the connector runs carry this user.
        Command.setUserID(userID);
        DeviceConnector.initConfig();
        DeviceConnector.start();
    }


    public static void destroy() {
        // Null only before the first registration or after an earlier destroy; clearing the field
        // lets a later login register again.
        if (mWifiReceiver != null) {
            sContext.unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
        DeviceConnector.stop();
        DeviceListenerManager.clearListener();
    }

    public static Context getsContext() {
        return sContext;
    }

    public static String getsUserID() {
        if (TextUtils.isEmpty(sUserID)) {
            sUserID = SpUtils.getString(getsContext(), "sUserID", "");
        }
        return sUserID;
    }

    public static String getsUserName() {
        if (TextUtils.isEmpty(sUserName)) {
            // The default passed is the current field, which is null or "" at this point, so an
            // unstored name leaves that same value in place.
            sUserName = SpUtils.getString(getsContext(), "sUserName", sUserName);
        }
        return sUserName;
    }

    /**
     * 获取最新新固件版本
     */
    public static String getLatelyFirmwareVersion() {
        if (TextUtils.isEmpty(sLatelyFirmwareVersion)) {
            sLatelyFirmwareVersion = SpUtils.getString(getsContext(), "sLatelyFirmwareVersion", "");
        }
        return sLatelyFirmwareVersion;
    }

    public static void setLatelyFirmwareVersion(String firmwareVersion) {
        SpUtils.putString(getsContext(), "sLatelyFirmwareVersion", firmwareVersion);
        sLatelyFirmwareVersion = firmwareVersion;
    }

    /**
     * 获取本地固件存储路径
     */
    public static String getFirmwarePath() {
        if (TextUtils.isEmpty(sFirmwarePath)) {
            sFirmwarePath = SpUtils.getString(getsContext(), "sFirmwarePath", "");
        }
        return sFirmwarePath;
    }

    public static void setFirmwarePath(String sFirmwarePath) {
        SpUtils.putString(getsContext(), "sFirmwarePath", sFirmwarePath);
        PelleNor.sFirmwarePath = sFirmwarePath;
    }

    public static UpdateFirmwareInterceptor getUpdateFirmwareInterceptor() {
        return sUpdateFirmwareInterceptor;
    }

    public static void setUpdateFirmwareInterceptor(UpdateFirmwareInterceptor interceptor) {
        sUpdateFirmwareInterceptor = interceptor;
    }

    private static void registerWifiReceiver() {
        // Unregistering the previous receiver before creating a new one means repeated logins
        // leave only one receiver registered on sContext.
        if (mWifiReceiver != null) {
            sContext.unregisterReceiver(mWifiReceiver);
        }
        mWifiReceiver = new NetConnectStateReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver hears both Wi-Fi network state changes and general connectivity changes.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        sContext.registerReceiver(mWifiReceiver, filter);
    }

    /**
     * 解绑设备
     */
    public static void unBind() {
        DeviceCommandProcessor.sendCommand(Command.unbindCommand());
    }

    /**
     * 更新设备固件
     */
    public static boolean updateFirmware(){
        // The persisted edition flag picks the path: true (also the default) runs
        // FirmwareUtil.updateFirmware, false runs updateFirmwareTp; the boolean result comes
        // straight from the chosen call.
        return isIsPersonalEdition()?FirmwareUtil.updateFirmware():FirmwareUtil.updateFirmwareTp();
    }
}
