/*
 * Collects shared constants for account services: negative server error codes, service, stock,
 * market-type, refresh-interval and language codes, and third-party login identifiers. getErrMsg
 * turns a known error code into a readable Chinese message. The LOGIN_TYPE strings are the
 * provider ids that Broker_User.saveLoginInfo matches.
 */
package com.fennoto.basebrokers.base;

public class ServiceBase {

    /**
     * Server error codes, all negative; each code that has a case in getErrMsg gets its own
     * message ending with the code in parentheses.
     */
    public final static int ERROR_USERNAME_NOT_EXIST = -1;
    public final static int ERROR_ARG_NULL = -2;
    public final static int ERROR_USERNAME = -249;
    public final static int ERROR_USERNICKNAME_TOO_LONG = -300;
    public final static int ERROR_USERNAME_TOO_LONG = -299;
    public static final int ERROR_USERNAME_INVALIDATE = -499;
    public static final int ERROR_USERNAME_ALREADY_EXIST = -498;
    public final static int ERROR_DATA_ALREADY_BIND_THIRDPARTY_ACCOUNT = -496;
    public final static int ERROR_DATA_BIND_NOT_EXIST = -495;
    public static final int ERROR_CANNOT_DEL_LAST_ACCOUNT = -494;
    public final static int ERROR_MOBILE_ALREADY_BE_BINDED = -491;
    public final static int ERROR_DATA_LOST = -490;
    public final static int ERROR_VERIFY_CODE = -488;
    public final static int ERROR_SEND_VERIFY_CODE = -487;
    public final static int ERROR_MOBILE_NUM_RULE = -480;
    public final static int ERROR_NOT_BIND_MOBILE_NUMBER = -470;

    public final static int ERROR_SYSTEM = -500;
    public final static int ERROR_INVALID_SESSION = -100;
    public final static int ERROR_ALREADY_SAME_ACCOUNT = -99;

    public static final int SERVICE_TYPE_NEWS = 2;
    public static final int SERVICE_TYPE_JYB_ACCOUNT = 0;
    public static final int SERVICE_TYPE_STOCK_PICKING = 3;
    public static final int SERVICE_TYPE_REPOT = 1;

    public static final int STOCK_STYLE_HS = 0;
    public static final int STOCK_STYLE_HK = 1;

    public static final int SE_TYPE_DEMO = 0;
    public static final int SE_TYPE_REAL = 1;

    public static final String STOCK_TYPE_A = "A";
    public static final String STOCK_TYPE_I = "I";
    public static final String STOCK_TYPE_W = "W";
    public static final String STOCK_TYPE_F = "F";
    public static final String STOCK_TYPE_N = "N";
    // 刷新时间分类
    public static final int REFRESH_WIFI_0 = 0;
    /**
     * Refresh intervals; the wifi and 2G entries share values such as 0 and 5, so only the names
     * tell them apart.
     */
    public static final int REFRESH_2G_0 = 0;
    public static final int REFRESH_WIFI_5 = 5;
    public static final int REFRESH_2G_5 = 5;
    public static final int REFRESH_2G_15 = 15;
    public static final int REFRESH_2G_60 = 60;
    public static final int REFRESH_2G_30 = 30;

    public static final int LANG_SC = 1;
    public static final int LANG_TC = 2;
    public static final int LANG_ENGLISH = 0;

    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_WB = "wb";
    public static final String LOGIN_TYPE_WX = "wx";
    public static final String LOGIN_TYPE_FB = "fb";
    
    /**
     * Looks up errcode in a switch and returns its fixed message, e.g. -100 gives
     * "session失效(-100)" and -488 gives the verification-code error; any code without a case,
     * including 0, returns an empty string.
     */
    public static String getErrMsg(int errcode, int StockPickingm) {
		String errmsg;
		// Case labels must be distinct compile-time constants, so a new error code that shares a
		// value with an existing one cannot get its own case.
		switch (errcode) {
		case ERROR_USERNAME_NOT_EXIST:
			errmsg = "用户名不存在( 不合法 )(-1)";
			break;
		case ERROR_ARG_NULL:
			errmsg = "参数为空( 密码错误 )(-2)";
			break;
		case ERROR_USERNAME:
			errmsg = "用户名不合法(可能和系统uid相似)(-249)";
			break;
		case ERROR_INVALID_SESSION:
			errmsg = "session失效(-100)";
			break;
		case ERROR_DATA_BIND_NOT_EXIST:
			errmsg = "第三方应用解绑失败，绑定关系不存在(-495)";
			break;
		case ERROR_DATA_ALREADY_BIND_THIRDPARTY_ACCOUNT:
			errmsg = "第三方应用绑定通行证失败，已经绑定其它通行证(-496)";
			break;
		case ERROR_CANNOT_DEL_LAST_ACCOUNT:
			errmsg = "第三方应用解绑失败，当前为唯一登陆方式未设置其它登陆方式(-494)";
			break;
		case ERROR_ALREADY_SAME_ACCOUNT:
			errmsg = "操作失败，已经存在相同的帐号信息(-99)";
			break;
		// The -299 and -300 messages state length limits of 20 and 64 only as text; nothing in
		// this class checks any length.
		case ERROR_USERNAME_TOO_LONG:
			errmsg = "设置用户名失败，用户名长度不能超过20位(-299)";
			break;
		case ERROR_USERNAME_INVALIDATE:
			errmsg = "设置用户名失败，用户名不合法(-499)";
			break;
		case ERROR_USERNAME_ALREADY_EXIST:
			errmsg = "设置用户名失败，用户名已被占用(-498)";
			break;		
		case ERROR_USERNICKNAME_TOO_LONG:
			errmsg = "设置昵称失败，昵称长度不能超过64位(-300)";
			break;			
		case ERROR_SYSTEM:
			errmsg = "系统错误(-500)";
			break;
		case ERROR_MOBILE_ALREADY_BE_BINDED:
			errmsg = "该手机号码已经被绑定，请换个号码(-491)";
			break;
		case ERROR_DATA_LOST:
			errmsg = "数据丢失(-490)";
			break;
		case ERROR_MOBILE_NUM_RULE:
			errmsg = "手机号码不规则，请确认手机号码(-480)";
			break;
		case ERROR_NOT_BIND_MOBILE_NUMBER:
			errmsg = "该手机号码没有被绑定，请确认手机号码(-470)";
			break;
		case ERROR_VERIFY_CODE:
			errmsg = "验证码错误(-488)";
			break;
		case ERROR_SEND_VERIFY_CODE:
			errmsg = "验证码发送失败(-487)";
			break;
		// Callers can test for "" to tell a code without a message from a known one.
		default:
			errmsg = "";
		}

		return errmsg;
	}
}
