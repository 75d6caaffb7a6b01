/*
 * Static settings read by SdkPdfActivity, plus the call that opens it. init hands the application
 * to StoragePaths; colours are stored as raw strings and parsed only when the page opens.
 */
package com.branerio.pdf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.branerio.pdf.util.StoragePaths;

/**
 * PDF 模块入口：初始化存储目录、导航栏颜色，打开已签署文件
 */
public class SdkPdfManager {

    static String navBarColor = "";
    static String navBarTitleColor = "";

    public static void init(Application application) {
        StoragePaths.setContext(application);
    }

    public static void setNavBarColor(String color) {
        navBarColor = color;
    }

    public static void setNavBarTitleColor(String color) {
        navBarTitleColor = color;
    }

    /**
     * 打开凭证号 voucherId 的已签署文件 id
     */
    public static void openPdf(Context context, String voucherId, String id) {
        // The page reads voucherId and id under these extra names. FLAG_ACTIVITY_NEW_TASK is added
        // because a non-Activity context cannot start an activity without it.
        Intent intent = new Intent(context, SdkPdfActivity.class).putExtra("voucherId", voucherId).putExtra("id", id);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
