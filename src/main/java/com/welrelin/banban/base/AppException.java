/*
 * Installs itself as the process-wide default uncaught-exception handler. When a thread dies from
 * an uncaught throwable, it logs the stack trace, appends a crash report under the app's
 * files/crash folder, and then passes the same throwable on to whichever handler was installed
 * before it. init must run before a crash for either the file or the hand-off to happen. The
 * Context stored by init is the only source of the files directory. getInstance always returns the
 * one shared object, so repeated init calls act on the same handler.
 */
package com.welrelin.banban.base;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用程序异常处理：未捕获的异常写入崩溃日志，再交给系统默认的处理器
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = AppException.class.getSimpleName();

    private static AppException instance;

    /**
     * 系统默认的异常处理器
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Set by init; while it is null, saveErrorLog logs the trace and writes no file.
     */
    private Context mContext;

    private AppException() {
    }

    public static AppException getInstance() {
        if (instance == null) {
            instance = new AppException();
        }
        return instance;
    }

    /**
     * 初始化：设为程序默认的异常处理器
     */
    public void init(Context context) {
        mContext = context;
        // The current default is read before replacing it so each crash can still be forwarded to
        // it afterwards.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 多次初始化时不要把自己当作默认处理器
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving, such as an I/O error or a failed mkdirs, is caught here so the
        // earlier handler below is still called.
        try {
            saveErrorLog(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "save error log failed", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the trace only goes to standard error and nothing further
            // ends the thread's failure here.
            ex.printStackTrace();
        }
    }

    /**
     * 保存异常日志到 files/crash 目录
     */
    private void saveErrorLog(Thread thread, Throwable ex) throws Exception {
        // The trace is rendered once into a string and reused both for logcat and for the file.
        StringWriter stackTrace = new StringWriter();
        PrintWriter pw = new PrintWriter(stackTrace);
        ex.printStackTrace(pw);
        pw.close();
        Log.e(TAG, "uncaught exception in " + thread.getName() + "\n" + stackTrace);

        if (mContext == null) {
            return;
        }
        File dir = new File(mContext.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The name carries the time to the second, so two crashes within the same second share one
        // file, and append mode below adds to it rather than overwriting it.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            fw.write("time: " + time + "\n");
            fw.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE
                    + " (" + Build.VERSION.SDK_INT + ")\n");
            fw.write("thread: " + thread.getName() + "\n");
            fw.write(stackTrace.toString());
            fw.write("\n");
            fw.flush();
        } finally {
            if (fw != null) {
                fw.close();
            }
        }
    }
}
