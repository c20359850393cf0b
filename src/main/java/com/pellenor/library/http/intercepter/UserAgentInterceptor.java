/*
 * OkHttp interceptor that rebuilds each outgoing request with a User-Agent made from the app's
 * version name and the device's Android release, then passes it down the chain.
 */
package com.pellenor.library.http.intercepter;

import android.os.Build;

import com.pellenor.library.BaseApplication;
import com.pellenor.library.util.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the User-Agent header: app version and Android release.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Built again on every request; version 2.1 on Android 9 gives PelleNor/2.1 (Android 9).
        String userAgent = "PelleNor/" + SystemUtils.getAppVersionName(BaseApplication.app())
                + " (Android " + Build.VERSION.RELEASE + ")";
        // header() replaces any User-Agent already on the request instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(request);
    }
}
