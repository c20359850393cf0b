/*
 * Observer that saves a downloaded ResponseBody to one target file and reports byte progress as it
 * goes. The constructor deletes any existing file at the target and creates missing parent
 * folders. onNext copies the body to disk in 4 KB chunks. Any error, from the stream or while
 * copying, goes to onError, which sets mFailed, so the later onComplete skips onComplete(File).
 * Subclasses supply onProgress, onComplete(File), onFailed and onSubscribe.
 */
package com.pellenor.library.http;

import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 下载
 */
public abstract class DownLoadSubscriber implements Observer<ResponseBody> {


    private String mSaveFilePath;

    private long fileSizeDownloaded = 0;
    private long fileSize = 0;
    private File mFile;
    /**
     * Set only in onError and read in onComplete, so a failed copy never reports the file as
     * finished.
     */
    private boolean mFailed = false;

    protected DownLoadSubscriber(String filePath, String fileName) {
        mSaveFilePath = filePath;
        mFile = new File(mSaveFilePath + File.separator + fileName);
        // Clears the old file and makes sure the folder exists, so the FileOutputStream opened in
        // onNext can create the file.
        if (mFile.exists()) {
            mFile.delete();
        }
        if (!mFile.getParentFile().exists()) {
            mFile.getParentFile().mkdirs();
        }
    }

    @Override
    public final void onError(Throwable e) {
        mFailed = true;
        onFailed(e);
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // The boolean result is not used; a failure is already reported through onError inside the
        // call.
        writeResponseBodyToDisk(responseBody);
    }

    @Override
    public void onComplete() {
        if (!mFailed) {
            onComplete(mFile);
        }
    }


    private boolean writeResponseBodyToDisk(ResponseBody body) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[1024 * 4];
            // contentLength() is -1 when the length is unknown. Progress divides by it when it is
            // positive, else stays 0; for example, 2048 of 8192 bytes gives 0.25.
            fileSize = body.contentLength();
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(mFile);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                onProgress(fileSize > 0 ? fileSizeDownloaded * 1.0f / fileSize : 0, fileSizeDownloaded, fileSize);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            // Called directly from within onNext, so onFailed runs on the thread that is
            // delivering the body.
            onError(e);
            return false;
        } finally {
            // A failure while closing either stream is also reported as an error, and its return
            // false replaces the true returned from the try block.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                onError(e);
                return false;
            }
        }
    }

    /**
     * 进度回调
     *
     * @param progress     进度，0.0到1.0
     * @param downloadByte 已下载大小
     * @param totalByte    文件总大小
     */
    public abstract void onProgress(double progress, long downloadByte, long totalByte);

    /**
     * 完成回调
     */
    public abstract void onComplete(File file);

    protected abstract void onFailed(Throwable e);
}
