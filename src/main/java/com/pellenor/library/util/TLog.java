/*
 * Logging helper that sends messages to Logcat when debug is on and also queues them for a file.
 * Writers from any thread add timestamped lines to a concurrent queue. start() drains that queue
 * every 3 seconds on an io thread and appends each line to pellenor.log in the log folder. Queued
 * lines are not written to disk until start() has been called. A new log file begins with the
 * device summary from SystemUtils.getPhoneInfo.
 */
package com.pellenor.library.util;

import android.util.Log;

import com.pellenor.library.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * log
 */
public class TLog {

    /**
     * Off by default, so Logcat output is silent until setIsDebug(true); file queuing does not
     * depend on it.
     */
    private static boolean isDebug = false;
    /**
     * A lock-free queue lets callers on any thread add lines while the timer thread polls them
     * out.
     */
    private static ConcurrentLinkedQueue<String> textList = new ConcurrentLinkedQueue<>();

    public static void setIsDebug(boolean isDebug) {
        TLog.isDebug = isDebug;
    }

    public static void i(String tag, String msg) {
        // The two-argument form always saves to the file.
        i(tag, msg, true);
    }

    /**
     * 输出Info log
     */
    public static void i(String tag, String msg, boolean isSave) {
        if (isDebug) {
            Log.i(tag, msg);
        }
        if (isSave) {
            writeLogToFile(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, true);
    }

    /**
     * 输出Warning log
     */
    public static void w(String tag, String msg, boolean isSave) {
        if (isDebug) {
            Log.w(tag, msg);
        }
        if (isSave) {
            writeLogToFile(tag, msg);
        }
    }

    /**
     * 输出Error log
     */
    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
        // Error logs have no isSave switch; they are always queued for the file.
        writeLogToFile(tag, msg);
    }

    /**
     * 加入待写入队列，由 start() 定时写入logFile
     */
    public static void writeLogToFile(String tag, String msg) {
        // A new formatter on each call avoids sharing a SimpleDateFormat across threads; each line
        // looks like "yyyy-MM-dd HH:mm:ss 【tag】msg".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = sdf.format(new Date());
        String text = time + " 【" + tag + "】" + msg;
        textList.add(text);
    }

    /**
     * 每3秒把队列中的日志写入文件
     */
    public static void start() {
        // The first drain runs 3 seconds after start(), then every 3 seconds.
        Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        while (!textList.isEmpty()) {
                            try {
                                // poll removes the line before it is written, so a line whose
                                // write throws is dropped, and the loop goes on with the next one.
                                writeTextToFile(textList.poll());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Static synchronized, so file appends from this class never interleave.
     */
    private synchronized static File writeTextToFile(String text) {

        File logFile = new File(getLogDir(), "pellenor.log");
        if (!logFile.exists()) {
            // The header is added only when the file does not exist yet, for example on the first
            // write or after the file was deleted.
            text = SystemUtils.getPhoneInfo() + "\r\n" + text;
        }
        FileOutputStream fos = null;

        try {
            // A new file opens in overwrite mode and an existing one in append mode.
            fos = new FileOutputStream(logFile, logFile.exists());
            // getBytes uses the platform default charset; each entry ends with CRLF.
            fos.write(text.getBytes());
            fos.write("\r\n".getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // null signals failure, but the drain loop ignores the return value.
            logFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return logFile;
    }

    private static File getLogDir() {
        // Without external storage the app's own files folder holds the log.
        File filesDir = BaseApplication.app().getExternalFilesDir(null);
        if (filesDir == null) {
            filesDir = BaseApplication.app().getFilesDir();
        }
        // Resolves to <files folder>/log, created when missing.
        String saveDir = filesDir.getAbsolutePath() + File.separator + "log";
        File rootFolder = new File(saveDir);
        if (!rootFolder.exists()) {
            rootFolder.mkdirs();
        }
        return rootFolder;
    }

    /**
     * Gives the same path the writer appends to, so callers can read or share the log.
     */
    public static File getLogFile() {
        return new File(getLogDir(), "pellenor.log");
    }
}
