// Stand-in for the Baidu map SDK initialiser (com.baidu.mapapi.SDKInitializer). The real one loads
// the native engine and checks the API key; the stand-in map has neither, so it only keeps the
// application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
