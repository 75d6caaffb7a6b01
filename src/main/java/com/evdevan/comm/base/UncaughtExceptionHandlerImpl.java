package com.evdevan.comm.base;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's last word on a crash: the stack trace goes to the log and, in a release build, to
 * crash/last.txt in the app's files; then the handler that was there before (the system's) takes over.
 */
public class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {
    private static final UncaughtExceptionHandlerImpl INSTANCE = new UncaughtExceptionHandlerImpl();
    private Context context;
    private boolean debug;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static UncaughtExceptionHandlerImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        Log.e("UncaughtException", trace.toString());
        if (!debug) {
            File folder = new File(context.getFilesDir(), "crash");
            folder.mkdirs();
            try (FileWriter out = new FileWriter(new File(folder, "last.txt"))) {
                out.write(trace.toString());
            } catch (Exception e) {
                Log.e("UncaughtException", "cannot keep the crash", e);
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
