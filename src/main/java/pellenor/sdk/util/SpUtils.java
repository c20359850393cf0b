/*
 * Stores strings and booleans in one private SharedPreferences file; every getter and setter goes
 * through getSp, which opens that file by name.
 */
package pellenor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the SDK's own preferences file.
 */
public class SpUtils {

    private static final String SP_NAME = "pellenor_sdk";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, reporting no
        // result; a get right after already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
