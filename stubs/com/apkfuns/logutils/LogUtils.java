/*
 * Stand-in for the LogUtils logging library (com.apkfuns.logutils), which no registry here serves:
 * only the members that the app calls, written from those calls. It hands each message to
 * android.util.Log, under the configured tag prefix, while logging is allowed.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    /** A printer that logs under prefix-tag. */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static void d(Object message, Object... args) {
        new Printer(null).print(Log.DEBUG, message, args);
    }

    public static void i(Object message, Object... args) {
        new Printer(null).print(Log.INFO, message, args);
    }

    public static void e(Object message, Object... args) {
        new Printer(null).print(Log.ERROR, message, args);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void wtf(Object message, Object... args) {
            print(Log.ASSERT, message, args);
        }

        void print(int priority, Object message, Object... args) {
            if (!CONFIG.allowLog || priority < CONFIG.level) {
                return;
            }
            StringBuilder text = new StringBuilder(String.valueOf(message));
            for (Object arg : args) {
                text.append(' ').append(arg);
            }
            String name = tag == null ? CONFIG.tagPrefix : CONFIG.tagPrefix + "-" + tag;
            Log.println(priority, name, text.toString());
        }
    }

    public static final class LogConfig {
        boolean allowLog = true;
        String tagPrefix = "LogUtils";
        int level = Log.VERBOSE;

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        public LogConfig configShowBorders(boolean showBorders) {
            return this;
        }

        /** The lowest android.util.Log priority logged. */
        public LogConfig configLevel(int level) {
            this.level = level;
            return this;
        }

        public LogConfig configFormatTag(String formatTag) {
            return this;
        }
    }
}
