package zenlabex.football.amateur.tool;

import pellenor.sdk.util.MD5;

/**
 * Request signing of a logged-in user (see CommonInterceptor).
 */
public class AppTool {

    /**
     * Unix time in seconds, as text.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * signature = MD5 hex of userkey followed by timestamp, e.g. md5("abc" + "1700000000"). The
     * server computes the same from the user's key and the timestamp parameter.
     */
    public static String getUserSignature(String userkey, String timestamp) {
        return MD5.md5(userkey + timestamp);
    }
}
