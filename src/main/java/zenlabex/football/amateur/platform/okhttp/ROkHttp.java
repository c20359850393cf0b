package zenlabex.football.amateur.platform.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import zenlabex.football.amateur.platform.okhttp.request.PostFormRequest;
import zenlabex.football.amateur.platform.utils.PlatformConfig;

/**
 * Entry of the small form-request stack used for the coach server and a few absolute URLs. Not
 * signed and without the app's interceptors. initROkHttp must run first (PelleNorApp does it).
 */
public class ROkHttp {

    private static ROkHttp sInstance;

    private final Context mContext;
    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler;

    private ROkHttp(Context context) {
        mContext = context.getApplicationContext();
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static void initROkHttp(Context context) {
        sInstance = new ROkHttp(context);
    }

    public static ROkHttp getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("ROkHttp.initROkHttp(Context) has not been called");
        }
        return sInstance;
    }

    public PostFormRequest postFormRequest() {
        return new PostFormRequest(mOkHttpClient);
    }

    OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    Context getContext() {
        return mContext;
    }

    Handler getMainHandler() {
        return mMainHandler;
    }

    /**
     * When the services_url setting is present (PlatformConfig.SERVICES_URL, kept in the
     * "platform_config" preferences), scheme, host and port of the URL are taken from it and the
     * path and query stay. Without it, or for text that is no http(s) URL, the URL is unchanged.
     */
    String resolveUrl(String url) {
        String servicesUrl = mContext.getSharedPreferences("platform_config", Context.MODE_PRIVATE)
                .getString(PlatformConfig.SERVICES_URL, null);
        HttpUrl service = servicesUrl == null ? null : HttpUrl.parse(servicesUrl);
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        if (service == null || target == null) {
            return url;
        }
        return target.newBuilder()
                .scheme(service.scheme())
                .host(service.host())
                .port(service.port())
                .build()
                .toString();
    }
}
