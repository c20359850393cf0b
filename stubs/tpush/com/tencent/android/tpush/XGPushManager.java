// Stand-in for XG push (com.tencent.android.tpush.XGPushManager). No push server is reached:
// registration gives this install a device token and binds the account to it, and answers on the
// main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    private static final String TAG = "XGPushManager";

    private static String token;
    private static String account;
    private static XGPushNotifactionCallback notifactionCallback;

    /**
     * Registers the device and binds it to account ("*" unbinds the account).
     */
    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "");
                }
                XGPushManager.account = "*".equals(account) ? null : account;
                if (XGPushConfig.isDebug()) {
                    Log.d(TAG, "registered token " + token + " account " + XGPushManager.account);
                }
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    /**
     * Stand-in only: the account bound by the last registration, or null.
     */
    public static String getBoundAccount() {
        return account;
    }
}
