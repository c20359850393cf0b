/*
 * Sends SDK log lines to Logcat under tags prefixed with ZenlabexXSDK_, and to an optional
 * PelleNorLogListener with the same prefixed tag.
 */
package pellenor.sdk;

import android.util.Log;

import pellenor.sdk.listener.PelleNorLogListener;

public class SDKLog {

    /**
     * Controls Logcat output only; the listener is still called when this is false.
     */
    private static boolean isDebug = true;

    private static String PREFIX = "ZenlabexXSDK_";

    private static PelleNorLogListener listener;

    public static void setIsDebug(boolean isDebug) {
        SDKLog.isDebug = isDebug;
    }

    public static void i(String tag, String log) {
        i(tag,log,true);
    }

    /**
     * needSave false keeps the message out of the listener but not out of Logcat.
     */
    public static void i(String tag, String log, boolean needSave) {
        if (isDebug) {
            Log.i(PREFIX + tag, log);
        }

        if (needSave && listener != null) {
            listener.onLog(PREFIX + tag, log);
        }
    }

    public static void w(String tag, String log) {
        w(tag,log,true);
    }

    public static void w(String tag, String log, boolean needSave) {
        if (isDebug) {
            Log.w(PREFIX + tag, log);
        }
        if (needSave && listener != null) {
            listener.onLog(PREFIX + tag, log);
        }
    }

    /**
     * Errors always reach the listener; there is no needSave variant.
     */
    public static void e(String tag, String log) {
        if (isDebug) {
            Log.e(PREFIX + tag, log);
        }

        if (listener != null) {
            listener.onLog(PREFIX + tag, log);
        }
    }

    /**
     * With debug off, the separator goes only to the listener.
     */
    public static void line(String tag){
        if (isDebug) {
            // Logcat only here; the listener receives the separator once, below.
            i(tag, "----------------------------------", false);
        }

        if (listener != null) {
            listener.onLog(PREFIX + tag, "----------------------------------");
        }
    }

    public static void setPelleNorLogListener(PelleNorLogListener listener){
        SDKLog.listener = listener;
    }
}
