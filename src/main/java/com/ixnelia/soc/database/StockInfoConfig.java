/*
 * Static settings for the stock master data: the address of a remote ini file, a key name, and
 * where the CSV is saved, built from external storage plus the app directory name.
 */
package com.ixnelia.soc.database;

import android.os.Environment;

import com.evdevan.comm.base.BaseApplication;

/**
* 描述: 数据库配置文件
*/
public class StockInfoConfig {
    //配置服务器地址
    public static String DB_TRADEMODE_URL = "https://config.example/socweb/stock_master.ini";

    public static String DB_UPDATE_TIMES = "db_update_times";

    //存储文件保存路径
    public static String DB_FILE_SAVE_PATH = Environment.getExternalStorageDirectory().getPath()
            + BaseApplication.getTDName() + "/data";

    //文件保存名称
    public static String DB_FILE_NAME = "stock_master.csv";
}
