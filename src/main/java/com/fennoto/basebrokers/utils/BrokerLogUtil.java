/*
 * Sends info and error messages to Logcat. When IS_WRITE_LOG_TO_LOCAL is true, it also appends a
 * timestamped line to a per-day text file under tradebook/log on external storage. The file name
 * is built from the current date, so each day gets a new file and delFile removes only today's.
 * File writing and deletion are synchronized on the class, which also keeps the shared
 * SimpleDateFormat instances from being used by two threads at once.
 */
package com.fennoto.basebrokers.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logs to Logcat under the tag "MELTERO#" plus the caller's tag. It can also append each message to
 * a daily file.
 */
public class BrokerLogUtil {
    private static final String TAG = "MELTERO#";

    /**
     * Resolved once, at class load, from the external storage directory; later changes to that
     * directory are not picked up.
     */
    private static String MYLOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/tradebook/log";
    private static String MYLOGFILEName = "Log.txt"; // 日志文件名称
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");
    private static File logDir;
    /**
     * Off by default; while it is false, i and e write only to Logcat and touch no file.
     */
    public static boolean IS_WRITE_LOG_TO_LOCAL = false;

    public static void i(String string, String mainString) {
        Log.i(TAG + string, mainString);
        if (IS_WRITE_LOG_TO_LOCAL) {
            // The file line always carries the fixed "MELTERO#" tag, not the caller's tag, so the
            // file does not record which caller wrote it.
            writeLogtoFile("III", "MELTERO#", mainString); // write log
        }
    }

    public static void e(String string, String mainString) {
        Log.e(TAG + string, mainString);
        if (IS_WRITE_LOG_TO_LOCAL) {
            writeLogtoFile("EEE", "MELTERO#", mainString); // write log
        }
    }

    /**
     * Each message becomes one line with the time, level, tag and message separated by four
     * spaces, for example the time then "    III    MELTERO#    hi". The file is named "JYB__"
     * plus the yyyy-MM-dd date plus "_Log.txt" and is opened in append mode. If the folder cannot
     * be created, the FileWriter throws an IOException that is caught below, so logging never
     * throws to the caller.
     */
    private static synchronized void writeLogtoFile(String level, String tag, String message) {
        Date nowTime = new Date();
        String needWriteFileName = logfile.format(nowTime);
        String needWriteMessage = myLogSdf.format(nowTime) + "    " + level + "    " + tag + "    " + message;

        File destDir = new File(MYLOG_PATH_SDCARD_DIR);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File filePath = new File(MYLOG_PATH_SDCARD_DIR, "JYB__" +  needWriteFileName + "_" + MYLOGFILEName);
        try {
            FileWriter filerWriter = new FileWriter(filePath, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            // newLine adds the platform line separator so each message stays on its own line, and
            // closing the BufferedWriter flushes it before the file is released.
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            // A failed write only prints the stack trace; the message is lost from the file but
            // was already sent to Logcat.
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds the same date-based name as writeLogtoFile, so only today's file is deleted and
     * files from earlier days stay. If no file exists for today, it does nothing.
     */
    public static synchronized void delFile(){
        Date nowTime = new Date();
        String needWriteFileName = logfile.format(nowTime);
        File filePath = new File(MYLOG_PATH_SDCARD_DIR, "JYB__" + needWriteFileName + "_" + MYLOGFILEName);
        if(filePath.exists()){
            filePath.delete();
        }
    }

}
