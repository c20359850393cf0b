/*
 * Gathers settings-screen work into static helpers. The push flag is kept through SpUtils under
 * PelleNorConstants.ACCEPT_PUSH. Cache size and cache clearing run as one-shot RxJava tasks that
 * walk the folder on the io scheduler and deliver to the listener on the main thread, using the
 * recursive helpers dirSize and delete. Errors in those tasks are only logged, so the listener is
 * then not called.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;

import com.pellenor.library.BaseApplication;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.SystemUtils;
import com.pellenor.library.util.TLog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.PelleNorConstants;

/**
 * Settings screen helpers: the push switch, the version and the app's cache folder (the one
 * BaseApplication.getCacheDir() gives, where the HTTP and image caches live).
 */
public class SettingCenter {

    private static final String TAG = "SettingCenter";

    public interface CountDirSizeListener {
        void onResult(long size);
    }

    public interface ClearCacheListener {
        void onResult();
    }

    /**
     * Push is on until the user turns it off.
     */
    public static boolean isAcceptPush(Context context) {
        return SpUtils.getBoolean(context, PelleNorConstants.ACCEPT_PUSH, true);
    }

    public static void setAcceptPush(Context context, boolean acceptPush) {
        SpUtils.putBoolean(context, PelleNorConstants.ACCEPT_PUSH, acceptPush);
    }

    public static String getVersionName(Context context) {
        return SystemUtils.getAppVersionName(context);
    }

    /**
     * Counts the cache folder in the background; the size in bytes arrives on the main thread.
     */
    public static void countCacheDirSizeTask(final CountDirSizeListener listener) {
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return dirSize(BaseApplication.app().getCacheDir());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long size) {
                        listener.onResult(size);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        TLog.e(TAG, "countCacheDirSizeTask: " + throwable);
                    }
                });
    }

    /**
     * Deletes everything inside the cache folder in the background, then calls back on the main
     * thread.
     */
    public static void clearAppCache(final ClearCacheListener listener) {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the folder's children are deleted, so the cache folder itself stays;
                // listFiles gives null when the folder cannot be listed, and then nothing is
                // deleted.
                File[] children = BaseApplication.app().getCacheDir().listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }
                // The result only signals completion; delete results are not checked, so the
                // listener is called even if some files remain.
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean done) {
                        listener.onResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        TLog.e(TAG, "clearAppCache: " + throwable);
                    }
                });
    }

    /**
     * Bytes below 1 KB as "512B", larger sizes with two decimals: "1.50KB", "12.30MB", "1.02GB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Plain bytes up to 1023, e.g. "1023B"; 1536 divides to 1.5 and prints as "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    private static long dirSize(File file) {
        // A missing folder or file counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder that cannot be read, which then adds nothing to the
        // total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first so a directory is empty by the time its own delete runs; for a plain
        // file listFiles gives null and only the file is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
