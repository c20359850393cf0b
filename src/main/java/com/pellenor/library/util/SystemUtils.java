/*
 * Reads the app's version name and builds a one-line device summary; TLog writes that summary at
 * the top of each new log file.
 */
package com.pellenor.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pellenor.library.BaseApplication;

public class SystemUtils {


    /**
     * 获取应用版本名称
     *
     * @param context 上下文
     * @return 成功返回 版本名称，否则返回 “unknown”
     */
    public static String getAppVersionName(Context context) {
        String versionName;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 requests no extra package data; only versionName is read.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, the result falls back to the literal "unknown"
            // instead of null.
            versionName = "unknown";
        }
        return versionName;
    }


    /**
     * get Android phone info
     *
     * @return phone info string
     */
    public static String getPhoneInfo() {
        // Gives comma-separated KEY=value pairs, starting "PLATFORM=ANDROID,MANUFACTURER=…";
        // APP_VERSION needs BaseApplication.app() to be set.
        return "PLATFORM=ANDROID" +
                ",MANUFACTURER=" + Build.MANUFACTURER +
                ",BRAND=" + Build.BRAND +
                ",ID=" + Build.ID +
                ",MODEL=" + Build.MODEL +
                ",SYSTEM_VERSION=" + Build.VERSION.SDK_INT +
                ",APP_VERSION=" + getAppVersionName(BaseApplication.app());
    }

}
