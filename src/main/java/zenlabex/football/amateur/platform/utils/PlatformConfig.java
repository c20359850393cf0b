/*
 * Keeps app settings in an in-memory BaseItem cache and mirrors them to a private
 * SharedPreferences file named by PLATFORM_CONFIG. init must run first. It stores the context,
 * opens the preferences, seeds the guide-page flag if it is absent, copies every persisted entry
 * into the cache and creates the shared Handler. Every typed getter reads only the cache. setValue
 * and remove update the cache and then write through to the file.
 */
package zenlabex.football.amateur.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

import zenlabex.football.amateur.platform.data.BaseItem;

public class PlatformConfig {
    public static final String RESULT = "result";

    public static final String USER_ID = "userid";

    public static final String USER_TOKEN = "token";

    public static final String SUANFA = "sf";

    public static final String WS_SPORTTYPE = "wssportstype";

    public static final String WS_TYPE = "wstype";
    public static final String USER_ACCOUNT = "user_account";

    public static final String USER_PASSWORD = "user_password";

    public static final String USER_PHONENO = "user_phoneno";

    public static final String CLIENT_MCID = "client_mcid";

    public static final String TIME_DATA = "time_data";

    public static final String FLAG_SHOW_GUIDEPAGE = "flag_show_guidepage";

    public static final String FLAG_SYSTEM_KEYBOARD = "flag_system_keyboard";

    public static final String FLAG_AUTO_ANSWER = "flag_auto_answer";

    public static final String CHILD_POSITION = "childPosition";

    public static final String GROUP_POSITION = "groupPosition";

    public static final String CLASS = "class";

    public static final String GRADE = "grade";

    public static final String TAB_ALGO = "tab_algo";

    private static final String TAG = "Config";

    private static final String PLATFORM_CONFIG = "platform_config";

    public static final String SERVICES_URL = "services_url";

    public static final String SERVICES_URL_SHOP = "services_url_shop";

    public static final String SERVICES_URL_AD_ADMIN = "services_url_ad_admin";

    public static final String ANDROID = "android";

	public static String PLATFORM = "Android";

	public static String API_VERSION = "2.0";

	public static String MU;

	public static String CLIENT_VERSION = null;

	/**
	 * Created in init with the no-argument Handler constructor, so it posts to the Looper of the
	 * thread that called init; getHandler returns null until then.
	 */
	private static Handler hanlder;

	public static String SESSIONID = "";

	public static String IMSI;

	public static final String VERSION = "version";

	private static Context mContext;

	/**
	 * The cache behind every getter, filled from the file by init and updated by setValue,
	 * including with null on remove.
	 */
	private static BaseItem configs = new BaseItem();

	private static SharedPreferences mSharedPreferences;


	/**
	 * The default is seeded before getAll is read, so the cache picks it up. If the context is
	 * null, the preferences stay null and the cache is not filled, but the Handler is still
	 * created.
	 */
	public static void init(Context context) {
		mContext = context;
		getSharedPreferences();
		if (mSharedPreferences != null) {
			initDefaultValue();
			try {
				Map<String, String> maps = (Map<String, String>) mSharedPreferences
						.getAll();
				// Any exception while copying is logged and leaves the cache holding only the
				// entries copied so far.
				for (Map.Entry<String, String> properites : maps.entrySet()) {
					configs.put(properites.getKey(), properites.getValue());
				}
			} catch (Exception ex) {
				Log.e(TAG, "init error:", ex);
			}
		}
		hanlder = new Handler();
	}

	/**
	 * Runs on each init but writes only when the key is missing, and goes through setValue so both
	 * the cache and the file get true.
	 */
	private static void initDefaultValue() {
		if (!mSharedPreferences.contains(FLAG_SHOW_GUIDEPAGE)) {
			setValue("flag_show_guidepage", true);
		}
	}

	/**
	 * Lazy and synchronized; while mContext is null it logs, returns null and tries again on the
	 * next call.
	 */
	private static synchronized SharedPreferences getSharedPreferences() {
		if (mSharedPreferences == null) {
			if (mContext != null) {
				mSharedPreferences = mContext.getSharedPreferences(
						PLATFORM_CONFIG, Context.MODE_PRIVATE);
			} else {
				Log.e(TAG, "getSharedPreferences error:mContext is null");
			}
		}
		return mSharedPreferences;
	}

	/**
	 * Checks the persisted file, not the cache, and reports false before the preferences are
	 * opened.
	 */
	public static boolean hasValue(String key) {
		if (mSharedPreferences != null) {
			return mSharedPreferences.contains(key);
		}
		return false;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Conversion and the result for a missing key come from BaseItem; these getters never touch
	 * SharedPreferences.
	 */
	public static String getString(String key) {
		return configs.getString(key);
	}

	public static String getString(String key, String defaultv) {
		return configs.getString(key, defaultv);
	}

	public static int getInt(String key) {
		return configs.getInt(key);
	}

	public static int getInt(String key, int defaultv) {
		return configs.getInt(key, defaultv);
	}

	public static float getFloat(String key) {
		return configs.getFloat(key);
	}

	public static float getFloat(String key, float defaultv) {
		return configs.getFloat(key, defaultv);
	}

	public static double getDouble(String key) {
		return configs.getDouble(key);
	}

	public static double getDouble(String key, double defaultv) {
		return configs.getDouble(key, defaultv);
	}

	public static long getLong(String key) {
		return configs.getLong(key);
	}

	public static long getLong(String key, long defaultv) {
		return configs.getLong(key, defaultv);
	}



	public static boolean getBoolean(String key) {
		return configs.getBoolean(key);
	}

	public static boolean getBoolean(String key, boolean defaultv) {
		return configs.getBoolean(key, defaultv);
	}

	/**
	 * Passing null stores null in the cache and takes the setValue branch that deletes the key
	 * from the file.
	 */
	public static void remove(String key) {
		setValue(key, null);
	}

	public static final Handler getHandler() {
		return hanlder;
	}

	/**
	 * The cache is updated before anything is persisted, so the in-memory value changes even if
	 * the write fails. A failure, including null preferences before init, is logged and not
	 * thrown.
	 */
	public static void setValue(String key, Object value) {
		configs.put(key, value);
		try {
			SharedPreferences mSharedPreferences = getSharedPreferences();
			SharedPreferences.Editor edit = mSharedPreferences.edit();
			if (value == null) {
				edit.remove(key);
			} else if (value instanceof String || value instanceof Double) {
				edit.putString(key, value.toString());
			} else if (value instanceof Integer) {
				edit.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				edit.putLong(key, (Long) value);
			} else if (value instanceof Float) {
				edit.putFloat(key, (Float) value);
			} else if (value instanceof Boolean) {
				edit.putBoolean(key, (Boolean) value);
			}
			// A value of an unlisted type is kept in the cache only, yet commit still runs and
			// writes synchronously.
			edit.commit();
		} catch (Exception ex) {
			Log.e(TAG, "setValue error:", ex);
		}
	}
}
