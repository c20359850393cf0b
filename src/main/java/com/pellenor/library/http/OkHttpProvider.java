/*
 * Builds the shared OkHttpClient with fixed timeouts, a disk cache, a User-Agent interceptor, full
 * body logging and a cache-control interceptor. getOkHttpClient uses the default
 * FromNetWorkControlInterceptor. getOkHttpClientBuilder lets a caller pass another interceptor and
 * keep changing the builder. The cache path comes from BaseApplication.app(), so the Application
 * must already be created, or app() is null.
 */
package com.pellenor.library.http;

import com.pellenor.library.BaseApplication;
import com.pellenor.library.http.intercepter.FromNetWorkControlInterceptor;
import com.pellenor.library.http.intercepter.UserAgentInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpProvider {

    private static String TAG = "OkHttpProvider";
    /**
     * Timeouts are in seconds: 5 to connect, 30 each for reads and writes.
     */
    private static final long DEFAULT_CONNECT_TIMEOUT = 5L;
    private static final long DEFAULT_READ_TIMEOUT = 30L;
    private static final long DEFAULT_WRITE_TIMEOUT = 30L;

    public static OkHttpClient getOkHttpClient() {

        return getOkHttpClientBuilder(new FromNetWorkControlInterceptor()).build();
    }

    public static OkHttpClient.Builder getOkHttpClientBuilder(Interceptor cacheControl) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // 连接超时设置
        httpClientBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);

        // 写入超时设置
        httpClientBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);

        // 读取超时设置
        httpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);

        // 配置缓存设置
        File httpCacheDirectory = new File(BaseApplication.app().getCacheDir(), "OkHttpCache");
        // The cap is 100 * 1024 * 1024 = 104,857,600 bytes, stored in OkHttpCache under
        // BaseApplication's cache folder, which is external storage when it is mounted.
        httpClientBuilder.cache(new Cache(httpCacheDirectory, 100 * 1024 * 1024));

        // 设置User-Agent
        httpClientBuilder.addInterceptor(new UserAgentInterceptor());

        // Logger配置
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added: User-Agent, then logging, then
        // cacheControl.
        httpClientBuilder.addInterceptor(logging);

        httpClientBuilder.addInterceptor(cacheControl);
        // The same instance is also a network interceptor, so it runs once per call and again on
        // each real network exchange, but not for responses served from the cache.
        httpClientBuilder.addNetworkInterceptor(cacheControl);

        return httpClientBuilder;
    }
}
