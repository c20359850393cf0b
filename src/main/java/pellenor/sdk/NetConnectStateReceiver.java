/*
 * Reacts to connectivity broadcasts on Android 5.0 and later by requesting a Wi-Fi or cellular
 * network and binding the whole process to it once it is available. On a disconnect it requests
 * the type of each remaining network. On a cellular connect it prefers Wi-Fi when some network's
 * extra info carries the device marker. On a Wi-Fi connect it binds to Wi-Fi only when the BSSID
 * differs from NO_WIFI_BSSID. bindToNetWork reuses one NetworkCallback per receiver and
 * unregisters it before each request; onAvailable binds the process and then unregisters itself.
 */
package pellenor.sdk;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 网络连接改变广播
 */
public class NetConnectStateReceiver extends BroadcastReceiver {

    // 日志显示Tag
    private final static String TAG = "NetConnectStateReceiver";

    // WIFI 未连接到有效网络时的BSSID
    private final static String NO_WIFI_BSSID = "00:00:00:00:00:00";

    // 网络管理
    private ConnectivityManager connectivityManager;
    // 网络改变的回调状态
    private ConnectivityManager.NetworkCallback callback;

    // 是否已经获取到了 bindProcessToNetwork() 这个方法是否存在
    private static boolean isAquire = false;
    // bindProcessToNetwork() 这个方法是否存在
    private static boolean mIsExist = false;

    /**
     * Expects the broadcast to carry EXTRA_NETWORK_INFO, because its state is read with no null
     * check.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // 安卓版本Lollipop(5.0 21)以上才处理网络连接改变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 获得网络连接服务
            if (connectivityManager == null)
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // 获取网络连接状态
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // 网络断开的情况
            if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                SDKLog.i(TAG, "网络连接断开" + networkInfo.getTypeName());

                // 所有网络
                Network[] mNetworks = connectivityManager.getAllNetworks();
                // Each bindToNetWork call replaces the pending request, so when several networks
                // remain, the last one in the array decides which type is left waiting.
                for (Network network : mNetworks) {
                    // 获取指定网络信息
                    NetworkInfo networkInfoTemp = connectivityManager.getNetworkInfo(network);
                    // getNetworkInfo can return null for a network that went away in the meantime;
                    // such entries are skipped.
                    if (networkInfoTemp != null) {
                        // Any type other than Wi-Fi, not only cellular, is requested as cellular.
                        if (networkInfoTemp.getType() == ConnectivityManager.TYPE_WIFI) {
                            // 绑定到wifi上
                            bindToNetWork(ConnectivityManager.TYPE_WIFI);
                        } else {
                            // 绑定设备到数据上
                            bindToNetWork(ConnectivityManager.TYPE_MOBILE);
                        }
                    }
                }
            }
            // 网络连接的情况
            else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                // 判断是否网络类型是数据
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    SDKLog.i(TAG, "MOBILE网络连接");
                    // 判断wifi是否连上Trops了
                    boolean isExistZenlabex = false;

                    // "@Zenlabex" in a network's extra info marks a WiFi network that belongs to the
                    // device. When one is present, the process is bound to WiFi even though mobile
                    // has just connected.
                    Network[] networks = connectivityManager.getAllNetworks();
                    // Checks every network, not only Wi-Fi, for the marker in its extra info.
                    for (Network network : networks) {
                        NetworkInfo networkInfoData = connectivityManager.getNetworkInfo(network);

                        if (networkInfoData != null) {
                            // 网络的简约描述
                            if (!TextUtils.isEmpty(networkInfoData.getExtraInfo())) {
                                // @Zenlabex 表示是Trops设备
                                if (networkInfoData.getExtraInfo().contains("@Zenlabex")) {
                                    isExistZenlabex = true;
                                }
                            }
                        }
                    }

                    if (isExistZenlabex) {
                        // 如果wifi已经连接上 走wifi流程
                        SDKLog.i(TAG, "当前Wifi和MOBILE同时打开，并且Wifi连接的是Trops设备");
                        bindToNetWork(ConnectivityManager.TYPE_WIFI);

                    } else {
                        // The count of two only chooses the log message; cellular is requested
                        // either way.
                        if (networks.length == 2) {
                            SDKLog.i(TAG, "当前Wifi和MOBILE同时打开，并且Wifi连接的不是Trops设备");
                        }

                        // 绑定设备到数据上
                        bindToNetWork(ConnectivityManager.TYPE_MOBILE);
                    }
                }
                // 判断是否是wifi
                else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // 对wifi进行监控 比如连接到了什么设备
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);

                    // 获取WIFI连接信息
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();

                    // A null BSSID also differs from the placeholder and so leads to the Wi-Fi
                    // request.
                    if (!NO_WIFI_BSSID.equals(connectionInfo.getBSSID())) {
                        // 连接到wifi
                        SDKLog.i(TAG, "网络情况：WIFI网络连接 " + connectionInfo.getSSID());
                        // 绑定设备到wifi上
                        bindToNetWork(ConnectivityManager.TYPE_WIFI);
                    } else {
                        SDKLog.i(TAG, "网络情况：WIFI网络连接到无效网络 " + connectionInfo.getSSID());
                    }
                }
            }
        }
    }

    /**
     * 绑定设备到网络
     *
     * @param type ConnectivityManager.TYPE_WIFI 表示绑定设备到WIFI上 如果为ConnectivityManager.TYPE_MOBILE表示
     *             绑定设备到流量上
     */
    private void bindToNetWork(int type) {
        // Every failure, including those from the request calls, is printed and swallowed, so the
        // process keeps its current binding.
        try {
            //  判断Wifi绑定
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bindProcessToNetworkIsExist()) {
                // 启动和连接网络需要权限：
                // ACCESS_NETWORK_STATE
                // CHANGE_NETWORK_STATE
                // NEW REQUEST API
                // 总体的思路是，要有一个整体的回调的监控消息，其次就是对于请求 的注册和释放操作
                // 连接的网络的请求
                NetworkRequest.Builder mNetworkRequest = new NetworkRequest.Builder();

                // Any other type leaves the request with no transport restriction.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    mNetworkRequest.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    mNetworkRequest.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                }

                NetworkRequest mNR = mNetworkRequest.build();
                // 设备连接到网络成功的回调
                if (callback == null)
                    callback = new ConnectivityManager.NetworkCallback() {
                        // bindProcessToNetwork exists from API 23 (M); the reflection check in
                        // bindToNetWork keeps the request from being made where the method is
                        // missing.
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onAvailable(Network network) {
                            super.onAvailable(network);

                            // If the network has no info, the callback stays registered and waits
                            // for another onAvailable.
                            if (connectivityManager.getNetworkInfo(network) != null) {//判断联的这个网络是什么
                                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                                connectivityManager.bindProcessToNetwork(network);

                                String typeName = networkInfo.getExtraInfo();
                                SDKLog.i(TAG, "绑定到网络:" + typeName);

                                // Unregistering after the first bind makes each request one-shot,
                                // so a later broadcast has to request again.
                                connectivityManager.unregisterNetworkCallback(this);
                            }
                        }
                    };
                try {
                    // Clears any earlier request on the shared callback before reusing it; when it
                    // was never registered or already unregistered itself, the
                    // IllegalArgumentException is ignored.
                    connectivityManager.unregisterNetworkCallback(callback);
                } catch (IllegalArgumentException e) {
                    // 回调尚未注册
                }
                // The request stays open until the callback is unregistered, either in onAvailable
                // or at the next bindToNetWork call.
                connectivityManager.requestNetwork(mNR, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断bindProcessToNetwork()这个方法是否存在
     * @return ,存在返回true,否则返回false
     */
    public boolean bindProcessToNetworkIsExist() {
        // Both flags are static, so the reflection scan runs once per process and every receiver
        // instance shares the result.
        if (!isAquire) { // 是否被赋值过
            Method[] method = ConnectivityManager.class.getMethods();
            for (Method mtd : method) {
                // Matches on the name only, so any public overload counts as present.
                if ("bindProcessToNetwork".equals(mtd.getName())) {
                    mIsExist = true;
                    break;
                }
            }
            isAquire = true;
            return mIsExist;
        } else { // 赋值过，直接返回
            return mIsExist;
        }
    }
}
