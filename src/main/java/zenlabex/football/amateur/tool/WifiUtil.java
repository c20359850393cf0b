/*
 * Connects the device to a network taken from a Wi-Fi scan result. connect first makes sure Wi-Fi
 * is enabled. It then reuses a saved configuration with a matching SSID, or builds and adds a new
 * one from the scan's capability string with an empty password. Finally it enables that network
 * and reports the outcome in a toast. The application context and WifiManager are fetched once in
 * the constructor and shared by every call.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import java.util.List;

import zenlabex.football.amateur.R;

public class WifiUtil {
    private static final String TAG = "WifiUtil";

    private Context context;
    private WifiManager wifiManager;

    public WifiUtil(Context context) {
        // Only the application context is kept, so a passed Activity is not retained by this
        // object.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 验证wifi是开启的,如果是关闭的则强行打开
     *
     * @return
     */
    private boolean isOpen() {
        // Returns true if Wi-Fi was already on, otherwise whatever setWifiEnabled(true) returns.
        boolean isOpen = true;
        if (!wifiManager.isWifiEnabled()) {
            //如果 WiFi 网卡还没打开，就尝试打开 WiFi 网卡
            isOpen = wifiManager.setWifiEnabled(true);
        }
        return isOpen;
    }

    /**
     * 连接指定的wifi
     *
     * @param scanResult
     */
    public void connect(ScanResult scanResult) {
        // If Wi-Fi cannot be enabled, the method returns silently with no toast.
        if (isOpen()) {
            int netId;
            WifiConfiguration wifiConfiguration = isExist(scanResult.SSID);
            if (wifiConfiguration != null) {
                netId = wifiConfiguration.networkId;
            } else {
                // A network that was not saved before gets a configuration with an empty password,
                // and addNetwork returns -1 when it refuses it.
                WifiConfiguration config = createWifiConfiguration(scanResult, "");
                netId = wifiManager.addNetwork(config);
            }
            TLog.i(TAG, "netId:" + netId);
            // Disconnects first, then enableNetwork(netId, true) selects this network and disables
            // the others. The success toast requires a valid netId and a true value of enable.
            if (netId != -1) {
                wifiManager.disconnect();
                boolean enable = wifiManager.enableNetwork(netId, true);
                TLog.i(TAG, "enable:" + enable);
                if (enable) {
                    ToastUtil.success(context, context.getString(R.string.android_wifi_connect_success));
                } else {
                    ToastUtil.info(context, context.getString(R.string.android_wifi_connect_failed));
                }
            } else {
                TLog.e(TAG, "wifi连接失败");
                ToastUtil.info(context, context.getString(R.string.android_wifi_connect_failed));
            }
        }
    }


    /**
     * 查看以前是否也配置过这个网络
     *
     * @param SSID
     * @return
     */
    private WifiConfiguration isExist(String SSID) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved SSIDs are stored in double quotes, so a scanned Home is compared with "Home"
            // in quotes. The first match wins.
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

//从扫瞄结果创建

    /**
     * 创建wifi连接属性
     *
     * @param scanResult
     * @param password
     * @return
     */
    private WifiConfiguration createWifiConfiguration(ScanResult scanResult, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // All flag sets are cleared so that only the bits chosen below apply.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + scanResult.SSID + "\"";
        config.BSSID = scanResult.BSSID;

        // A capability string containing neither WPA nor WEP marks an open network, which gets no
        // key management and has hiddenSSID set.
        if (!scanResult.capabilities.contains("WPA") && !scanResult.capabilities.contains("WEP")) {//没有密码
            config.hiddenSSID = true;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        if (scanResult.capabilities.contains("WPA2")) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        }
        // This check also matches WPA2 strings, so a scan such as [WPA2-PSK-CCMP] sets WPA_PSK,
        // both the RSN and WPA protocols, and the CCMP ciphers.
        if (scanResult.capabilities.contains("WPA")) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        }
        if (scanResult.capabilities.contains("WEP")) {
            // WEP puts the password in key slot 0, transmits with that slot, and uses WEP40 as the
            // group cipher.
            config.wepKeys[0] = password;
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        }
        if (scanResult.capabilities.contains("TKIP")) {
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        }
        if (scanResult.capabilities.contains("CCMP")) {
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        }
        return config;
    }

}
