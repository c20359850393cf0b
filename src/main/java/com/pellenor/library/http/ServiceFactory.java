package com.pellenor.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.pellenor.library.BaseApplication;
import com.pellenor.library.http.intercepter.FromNetWorkControlInterceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Each service interface names its own String BASE_URL.
 */
public class ServiceFactory {

    /**
     * The app's settings file and key (PlatformConfig) that may hold a services URL. When set,
     * its scheme, host and port replace those of every BASE_URL; the path stays.
     */
    private static final String PLATFORM_CONFIG = "platform_config";
    private static final String SERVICES_URL = "services_url";

    private Interceptor mInterceptor;
    private OkHttpClient mOkHttpClient;

    private ServiceFactory() {
    }

    private static class ServiceFactoryHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    public static ServiceFactory getInstance() {
        return ServiceFactoryHolder.INSTANCE;
    }

    /**
     * Adds an interceptor to the shared client; call before the first createService.
     */
    public synchronized void configOkHttp(Interceptor interceptor) {
        mInterceptor = interceptor;
        mOkHttpClient = null;
    }

    public <T> T createService(Class<T> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl(serviceClass))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    private synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = OkHttpProvider.getOkHttpClientBuilder(new FromNetWorkControlInterceptor());
            if (mInterceptor != null) {
                builder.addInterceptor(mInterceptor);
            }
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    /**
     * Reads the interface's BASE_URL field and applies the services URL setting to it.
     */
    private String getBaseUrl(Class<?> serviceClass) {
        String baseUrl;
        try {
            baseUrl = (String) serviceClass.getField("BASE_URL").get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(serviceClass.getName() + " has no BASE_URL", e);
        }
        String servicesUrl = BaseApplication.app()
                .getSharedPreferences(PLATFORM_CONFIG, Context.MODE_PRIVATE)
                .getString(SERVICES_URL, null);
        if (TextUtils.isEmpty(servicesUrl)) {
            return baseUrl;
        }
        HttpUrl services = HttpUrl.parse(servicesUrl);
        if (services == null) {
            return baseUrl;
        }
        return HttpUrl.parse(baseUrl).newBuilder()
                .scheme(services.scheme())
                .host(services.host())
                .port(services.port())
                .build()
                .toString();
    }
}
