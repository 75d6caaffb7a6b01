/*
 * Opens the screens of the broker chosen by key through reflection. EipoConfig turns the key into
 * a counter name. Class names are built as com.ixnelia.eipo.versionB, the lowercase counter and a
 * subpackage, then the uppercase counter and a suffix. clearData empties the data holder of the
 * counter still selected, so it runs before EipoConfig.setCounter. The checked reflection
 * exceptions are printed and otherwise ignored, so a missing class or method means nothing opens.
 */
package com.ixnelia.eipo.versionB.common.utils;

import android.content.Context;
import android.content.Intent;

import com.evdevan.comm.utils.shareprefe.JPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class EipoRouteUtils {

    /**
     * Order matters: clearData works on the previous currentCounter, then the new counter and key
     * are stored for the lookup below and for later readers of EipoConfig.
     */
    public static void gotoEipo(Context context, String router, String brokerKey) {
        clearData();

        EipoConfig.setCounter(brokerKey);
        EipoConfig.setBrokerKey(brokerKey);

        //start Eipo for current broker
        String startEipoClassPath = "com.ixnelia.eipo.versionB." +
                EipoConfig.currentCounter.toLowerCase(Locale.ROOT) + ".utils." + EipoConfig.currentCounter.toUpperCase(Locale.ROOT) + "_RouteManager";

        // For example, counter "AYERS" loads
        // com.ixnelia.eipo.versionB.ayers.utils.AYERS_RouteManager.
        try {
            Class<?> startEipo = Class.forName(startEipoClassPath);
            // newInstance needs an accessible no-argument constructor, and getDeclaredMethod finds
            // only a method declared in that class itself, not an inherited one.
            Object startEipoObj = startEipo.newInstance();
            //通过类对象获得对应的方法对象
            Method startEipoMethod = startEipo.getDeclaredMethod("gotoEipo", Context.class, String.class, String.class);
            // Arguments go in the order context, router, brokerKey.
            startEipoMethod.invoke(startEipoObj, context, router, brokerKey);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds <counter>_DataGlobal in the counter's service package and calls clear() on a fresh
     * instance; with no counter yet, or a counter lacking that class, it only prints the
     * exception.
     */
    public static void clearData() {

        //init data for current broker

        String initDataClassPath = "com.ixnelia.eipo.versionB." + EipoConfig.currentCounter.toLowerCase(Locale.ROOT) + ".service." + EipoConfig.currentCounter.toUpperCase(Locale.ROOT) + "_DataGlobal";
        try {
            Class<?> initData = Class.forName(initDataClassPath);
            Object initDataObj = initData.newInstance();
            Method clearDate = initData.getDeclaredMethod("clear");
            clearDate.invoke(initDataObj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void startEipoDisclaimerActivity(Context context, String aBrokerKey, String router) {
        // A disclaimer confirmed with its do-not-remind box ticked (kept under its EIPO_NOT_NOTICE
        // and the broker key) is not shown again: the broker's screens open as gotoEipo opens them.
        if (JPreferences.getInstance(context).getBoolean("eipo_not_notice", aBrokerKey, false)) {
            gotoEipo(context, router, aBrokerKey);
            return;
        }
        // Same steps as gotoEipo, but the target is <counter>_EipoDisclaimerActivity in the ui
        // package, whose intentMe takes brokerKey before router.
        clearData();

        EipoConfig.setCounter(aBrokerKey);
        EipoConfig.setBrokerKey(aBrokerKey);

        //start Eipo for current broker
        String startEipoClassPath = "com.ixnelia.eipo.versionB." +
                EipoConfig.currentCounter.toLowerCase(Locale.ROOT) + ".ui." + EipoConfig.currentCounter.toUpperCase(Locale.ROOT) + "_EipoDisclaimerActivity";

        try {
            Class<?> startEipo = Class.forName(startEipoClassPath);
            // For the exact, case-sensitive key gcs the class name is built from the raw key
            // instead of the counter.
            if (aBrokerKey.equals("gcs")) {
                startEipo = Class.forName("com.ixnelia.eipo.versionB." +
                        aBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + aBrokerKey.toUpperCase(Locale.ROOT) + "_EipoDisclaimerActivity");
            }
            Object startEipoObj = startEipo.newInstance();
            //通过类对象获得对应的方法对象
            Method startEipoMethod = startEipo.getDeclaredMethod("intentMe", Context.class, String.class, String.class);
            startEipoMethod.invoke(startEipoObj, context, aBrokerKey, router);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    public static void startNewStockDetailsActivity(Context context, String stockCode, String stockName) {

        // The details screen is looked up by name; if the class is absent or starting it fails,
        // the exception is printed and nothing opens.
        String startEipoClassPath = "com.velverio.market.module.newstock.activity.NewStockDetailsActivity";
        try {
            Class<?> cls = Class.forName(startEipoClassPath);
            Intent intent = new Intent(context, cls);

            // Codes get an E prefix unless they already start with one, so 123 becomes E123 and
            // E123 stays; a null code is passed on as null.
            if (stockCode != null && !stockCode.startsWith("E")) {
                stockCode = "E" + stockCode;
            }
            intent.putExtra("stockCode", stockCode);
            intent.putExtra("stockName", stockName);
            // The market is always mkt_hk, and the calculator and buy flags are always true.
            intent.putExtra("marketNo", "mkt_hk");
            intent.putExtra("isShowCalculator", true);
            intent.putExtra("isBuyAble", true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
