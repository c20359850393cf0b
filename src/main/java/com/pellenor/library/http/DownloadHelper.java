/*
 * Starts file downloads through CommonService. Both overloads subscribe on the io scheduler and
 * also observe on it, so every subscriber callback runs on a background thread. The three-argument
 * form saves to savePath/fileName and only logs the outcome through TLog. The two-argument form
 * hands every callback to the caller's subscriber.
 */
package com.pellenor.library.http;

import com.pellenor.library.util.TLog;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class DownloadHelper {


    private static final String TAG = "DownloadHelper";

    public static void downloadFile(String url, String savePath, String fileName) {
        ServiceFactory.getInstance()
                .createService(CommonService.class)
                .download(url)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new DownLoadSubscriber(savePath, fileName) {

                    @Override
                    public void onProgress(double progress, long downloadByte, long totalByte) {
                    }

                    @Override
                    public void onComplete(File file) {
                        // TLog.i saves by default, so this line is also queued for the log file.
                        TLog.i(TAG, url + "：下载完成 " + file.getAbsolutePath());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        TLog.w(TAG, url + "：下载失败 " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                });
    }


    /**
     * The caller's subscriber decides the target file through its constructor and must implement
     * onSubscribe.
     */
    public static void downloadFile(String url, DownLoadSubscriber downLoadSubscriber) {
        ServiceFactory.getInstance()
                .createService(CommonService.class)
                .download(url)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(downLoadSubscriber);
    }
}
