/*
 * Appends timestamped lines to a per-day text file in a log folder on external storage, but only
 * while IS_WRITE_LOG_TO_LOCAL is true. i and e both write msg2 with type III under the fixed tag,
 * and delFile removes the current day's file. writeLogtoFile and delFile are static synchronized
 * on the class, so the shared date formatters are never used by two threads at once.
 */
package com.evdevan.comm.utils;

import android.os.Environment;

import com.evdevan.comm.base.BaseApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
  private static final String TAG = "MELTERO#";
  /**
   * Evaluated once at class load from the external storage path and BaseApplication.getTDName().
   */
  private static String MYLOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + BaseApplication.getTDName() + "/log";// 日志文件在sdcard中的路径
  private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 日期格式;
  private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");// 日志文件格式
  private static String MYLOGFILEName = "Log.txt";// 本类输出的日志文件
  private static File logDir;
  public static boolean IS_WRITE_LOG_TO_LOCAL = false;

  public static void i(String msg1, String msg2) {
    if(!IS_WRITE_LOG_TO_LOCAL) return;
    writeLogtoFile("III", TAG, msg2);

  }

  // 对外的Error日志发
  public static void e(String msg1, String msg2){
    if(!IS_WRITE_LOG_TO_LOCAL) return;
        writeLogtoFile("III", TAG, msg2);
  }

  /**
   * 新建或打开日志文件并追加一行日志
   *
   * @param type
   *            日志类型
   * @param tag
   *            日志标签
   * @param text
   *            日志内容
   */
  private static synchronized void writeLogtoFile(String type, String tag,
                                     String text) {
    Date nowtime = new Date();
    String needWriteFiel = logfile.format(nowtime);
    // Fields are joined by four spaces in the order time, type, tag, text.
    String needWriteMessage = myLogSdf.format(nowtime)
        + "    " + type
        + "    " + tag
        + "    " + text;

    File dir = new File(MYLOG_PATH_SDCARD_DIR);
    if (!dir.exists()) {
      dir.mkdirs();//可创建多层子目录，mkdir不能创建多级目录
  	}



    // One file per day, named JYB__ plus the yyyy-MM-dd date plus _Log.txt, so lines from the same
    // day collect in one file.
    File file = new File(MYLOG_PATH_SDCARD_DIR, "JYB__" + needWriteFiel + "_"
        + MYLOGFILEName);
    BufferedWriter bufWriter = null;
    try {
      FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
      bufWriter = new BufferedWriter(filerWriter);
      bufWriter.write(needWriteMessage);
      bufWriter.newLine();
      // Closing bufWriter flushes it and also closes filerWriter. The finally block closes
      // bufWriter again, which does nothing once it is closed.
      bufWriter.close();
      filerWriter.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bufWriter != null) {
        try {
          bufWriter.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static synchronized void delFile() {
    Date nowtime = new Date();
    String needWriteFiel = logfile.format(nowtime);
    File file = new File(MYLOG_PATH_SDCARD_DIR, "JYB__" + needWriteFiel + "_"
        + MYLOGFILEName);
    if (file.exists()) {
      file.delete();
    }
  }

  public static void rdsLog(String msg1){
  }


}//end#LogUtil
