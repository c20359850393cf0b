/*
 * Keeps a static handle to the running Application so helpers without a Context can reach it, and
 * points getCacheDir at external storage when it is mounted.
 */
package com.pellenor.library;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; app() returns null until the Application has been created.
     */
    private static BaseApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static BaseApplication app() {
        return app;
    }


    /**
     * This override changes the result for every caller, including the HTTP cache in
     * OkHttpProvider.
     */
    @Override
    public File getCacheDir() {
        File dir;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dir = getExternalCacheDir();
            // The external cache is used only when it is non-null and exists or can be created;
            // otherwise the internal cache folder is returned.
            if (dir != null && (dir.exists() || dir.mkdirs())) {
                return dir;
            }
        }
        dir = super.getCacheDir();
        return dir;
    }
}
