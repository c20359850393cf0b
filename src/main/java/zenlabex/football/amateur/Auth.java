/*
 * Stores the signed-in user as Gson JSON in shared preferences under "userInfo" and mirrors a
 * login flag and user id in static fields. init is for a user who is already stored. It sets the
 * fields and installs a push callback that turns each incoming message into a system notification
 * opening MessageActivity. It then registers for push when settings allow, logs the user into
 * PelleNor and starts TaskService. saveAuth writes a new user, and clearAuth removes it, deletes
 * stored device rows, stops TaskService and finishes activities.
 */
package zenlabex.football.amateur;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.TLog;

import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.ui.message.MessageActivity;
import zenlabex.football.amateur.service.TaskService;
import zenlabex.football.amateur.tool.ActivityCollector;
import zenlabex.football.amateur.tool.SettingCenter;

import pellenor.sdk.PelleNor;

public class Auth {
    private static final String TAG = "Auth";

    /**
     * Process-wide state that is not read back from preferences: false and -1 until init or
     * saveAuth runs, and reset by clearAuth.
     */
    private static boolean isLogin = false;
    private static int uId = -1;

    public static void init(Context context) {
        isLogin = true;
        uId = Auth.getUserInfo(context).getUserid();
        // The callbacks outlive this call, so they capture the application context rather than the
        // caller's.
        final Context finalContext = context.getApplicationContext();
        XGPushConfig.enableDebug(finalContext, false);
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction xGNotifaction) {
                TLog.i(TAG, "接收到信鴿通知" + xGNotifaction.getTitle() + "|" + xGNotifaction.getContent() + "|" + xGNotifaction.getCustomContent());

                Intent intent = new Intent(finalContext, MessageActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT means these notifications all share one
                // PendingIntent to MessageActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(finalContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Bitmap bitmap = BitmapFactory.decodeResource(finalContext.getResources(), R.mipmap.ic_launcher);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(finalContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(bitmap)
                        .setContentTitle(xGNotifaction.getTitle())
                        .setContentText(xGNotifaction.getContent())
                        .setPriority(1)
                        .setCategory("msg")
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent);
                Notification notify = builder.build();
                // Sound and vibration are OR'ed into the built notification's defaults, keeping
                // any defaults the builder already set.
                notify.defaults |= Notification.DEFAULT_SOUND;
                notify.defaults |= Notification.DEFAULT_VIBRATE;

                NotificationManager mNotificationManager = (NotificationManager) finalContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id is the current time in milliseconds folded into int range, so
                // notifications posted at different milliseconds get different ids and don't
                // replace each other.
                mNotificationManager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), notify);
            }

        });

        // When push is turned off in settings, the callback above is still installed but no
        // registration happens; otherwise the account is the prefixed user id, e.g. user 42
        // registers as "userid:42".
        if (SettingCenter.isAcceptPush(finalContext)) {
            XGPushManager.registerPush(finalContext, "userid:" + Auth.getUserInfo(finalContext).getUserid(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    TLog.i(TAG, "信鸽注册成功，设备token为：" + data);

                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    TLog.i(TAG, "信鸽注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        }

        UserInfo userInfo = getUserInfo(finalContext);
        if (userInfo != null) {
            PelleNor.login(String.valueOf(userInfo.getUserid()), userInfo.getUserinfo().getNick());
        }
        finalContext.startService(new Intent(finalContext, TaskService.class));

    }

    /**
     * The user is written first and uId is then read back from that stored JSON, so the field
     * matches what getUserInfo now returns.
     */
    public static void saveAuth(Context context, UserInfo userInfo) {
        context = context.getApplicationContext();
        Gson gson = new Gson();
        SpUtils.putString(context, "userInfo", gson.toJson(userInfo));
        isLogin = true;
        uId = Auth.getUserInfo(context).getUserid();
    }

    public static void clearAuth(Context context) {
        // Once the entry is removed, getUserInfo returns null, which makes CommonInterceptor stop
        // signing requests.
        SpUtils.remove(context, "userInfo");
        GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao().deleteAll();
        isLogin = false;
        uId = -1;
        Auth.exit(context);
    }

    private static void exit(Context context) {
        // Stops the service started by init and finishes activities registered under
        // "activity_default" in ActivityCollector.
        context.stopService(new Intent(context, TaskService.class));
        ActivityCollector.finishActivity("activity_default");
    }

    public static UserInfo getUserInfo(Context context) {
        UserInfo userInfo = null;
        // With no stored entry, the default "" makes Gson return null; malformed JSON is logged
        // and also yields null, so callers must handle null.
        String string = SpUtils.getString(context, "userInfo", "");
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(string, UserInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static int getUId() {
        return uId;
    }
}
