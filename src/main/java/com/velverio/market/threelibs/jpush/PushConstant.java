/*
 * Shared push keys and flags; every field is static and non-final, so IS_OPEN_APP_BY_PUSH,
 * starting false, can change at runtime.
 */
package com.velverio.market.threelibs.jpush;

public class PushConstant {
    /**
     * 推送类型
     */
    public static String PUSH_TYPE = "push_type";
    public static String PUSH_INFO = "push_info";
    public static int PUSH_TYPE_STOCK_PRICE = 1;


    public static String OPEN_APP_BY_PUSH = "open_app_by_push";
    //是否通过push打开的app
    public static boolean IS_OPEN_APP_BY_PUSH = false;
}
