/*
 * Returns the phone's Android release, model and brand straight from the static fields of
 * android.os.Build.
 */
package pellenor.sdk.util;

import android.os.Build;

/**
 * Phone facts.
 */
public class SystemUtil {

    /**
     * Android release, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
