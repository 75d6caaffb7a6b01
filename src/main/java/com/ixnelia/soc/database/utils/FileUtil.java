/*
 * Loads a stock master CSV into the database in batches. readCsv skips the header line, builds a
 * SOC_StockInfo from fixed columns of each remaining line with double quotes removed, and passes
 * each batch to StockInfoDaoUtil.insertMultStockInfo, which replaces rows that have the same key.
 */
package com.ixnelia.soc.database.utils;

import android.content.Context;

import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
* 描述: 文件操作
*/
public class FileUtil {

    /**
     * A missing file returns at once. Any exception stops the import, but batches already inserted
     * stay committed.
     */
    public static void readCsv(Context context, String fileName) {
        long opreatorTime = System.currentTimeMillis();
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }

        Scanner sc = null;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            sc = new Scanner(inputStream, "UTF-8");
            //读取的文件第一行为标题，所以要跳过处理
            sc.nextLine();

            StockInfoDaoUtil stockInfoDaoUtil = StockInfoDaoUtil.getInstance(context);

            // With 4000 rows per batch, a 9000-line body gives inserts of 4000, 4000 and 1000
            // rows.
            int batchInsertSize = 4000;
            int count = 0;

            List<SOC_StockInfo> socStockInfoList = new ArrayList<>();

            boolean isOver = true;

            while (isOver) {

                while (sc.hasNextLine()) {

                    String line = sc.nextLine();
                    // Only columns 0, 1, 2, 5, 6 and 8 are read, so a line with fewer than nine
                    // fields throws; the exception is caught below and ends the import.
                    String[] split = line.split(",");
                    SOC_StockInfo socStockInfo = new SOC_StockInfo();
                    socStockInfo.setStockCode(split[0].replace("\"", ""));
                    socStockInfo.setMarketCode(split[1].replace("\"", ""));
                    socStockInfo.setStockName(split[2].replace("\"", ""));
                    socStockInfo.setCcyCode(split[5].replace("\"", ""));
                    socStockInfo.setNominal(split[6].replace("\"", ""));
                    socStockInfo.setLotSize(split[8].replace("\"", ""));

                    socStockInfoList.add(socStockInfo);

                    count++;

                    if (count >= batchInsertSize) {
                        count = 0;
                        break;
                    }
                }

                // This also runs with an empty list when the file holds only the header line.
                stockInfoDaoUtil.insertMultStockInfo(socStockInfoList);
                socStockInfoList.clear();

                // The outer loop stops only after the scanner runs out of lines and the last
                // partial batch has been inserted.
                if (!sc.hasNextLine()) {
                    isOver = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("FileUtil",e.getMessage());
        } finally {
            if (sc != null) {
                sc.close();
            }
        }

        long time = System.currentTimeMillis() - opreatorTime;
        LogUtil.e("FileUtil", "使用了" + (time / 1000) + "秒 " + time);
    }
}
