/*
 * Constants only: user login states, PL and PT numeric codes, UI_TYPE codes for the login or
 * binding source, _3TYPE codes for third-party accounts, and the mainland country code "CN".
 */
package com.evdevan.comm.base;

public class JYB_AccountBase {

    /**
     * These three user-state values are static but not final, so any code can reassign them at run
     * time.
     */
    public static int US_NON_ANONYMOUS = 1;    //登陆用户
    public static int US_UNLOGIN = -1;         //未登录
    public static int US_ANONYMOUS = 0;        //匿名

    public static final int PL_1 = 1;
    public static final int PL_5 = 5;
    public static final int PL_10 = 10;

    public static final int PT_NONE = -1;
    public static final int PT_DELAY = 0;
    public static final int PT_REAL = 1;
    public static final int PT_BMP = 2;
    public static final int PT_DELAY_NO_HKINDEX = 3;


    public static final int UI_TYPE_NO = -1;
    public static final int UI_TYPE_TXZ = 0;
    public static final int UI_TYPE_MOBILE = 1; //手机号登录
    public static final int UI_TYPE_EMAIL = 2; //邮箱登录
    public static final int UI_TYPE_QQ = 3; //qq绑定
    public static final int UI_TYPE_WX = 4; //微信绑定
    public static final int UI_TYPE_WB = 5; //微薄绑定
    public static final int UI_TYPE_FB = 6; //Facebook绑定
    public static final int UI_TYPE_TRADE_A = 69; //交易需要密码登录
    /**
     * UI_TYPE_ANY is far outside the 0–6 range so it cannot clash with a real source.
     */
    public static final int UI_TYPE_ANY = 10000; //任意来源的绑定手机或者QQ均通过



    /**
     * The numbering differs from UI_TYPE: QQ is 3 there but 1 here, and WX is 4 in both. Don't
     * pass one kind of code where the other is expected.
     */
    public static final int _3TYPE_PASS_CHECK = 0;
    public static final int _3TYPE_QQ = 1;
    public static final int _3TYPE_WB = 2;
    public static final int _3TYPE_PHONE = 3;
    public static final int _3TYPE_WX = 4;
    public static final int _3TYPE_FB = 5;
    public static final String country_inland = "CN";  //中国

}
