/*
 * Constant holder for the account and quote services. It holds account error codes, refresh
 * interval choices for 2G and WiFi, language ids, broker, organisation and login-type strings,
 * stock style and type codes, and service and session type ids. getErrMsg turns an error code into
 * a user-facing Chinese message that ends with the code in parentheses.
 */
package com.evdevan.comm.base;

public class ServiceBase {

    /**
     * This value is static but not final, so it can be reassigned anywhere.
     */
    public static int SAVA_OR_EXTRACT_PWD = 9957;

    /**
     * The 2G and WiFi sets share 0 and 5, so the value alone does not tell which set it came from.
     */
    public static final int REFRESH_2G_0 = 0;
    public static final int REFRESH_2G_5 = 5;
    public static final int REFRESH_2G_15 = 15;
    public static final int REFRESH_2G_30 = 30;
    public static final int REFRESH_2G_60 = 60;

    public static final int REFRESH_WIFI_0 = 0;
    public static final int REFRESH_WIFI_5 = 5;
    public static final int REFRESH_WIFI_10 = 10;

    /**
     * Language ids run from 0 to 2.
     */
    public static final int LANG_ENGLISH = 0;
    public static final int LANG_SC = 1;
    public static final int LANG_TC = 2;

    /**
     * Every error code is negative. -490 sits among the -47x to -49x codes but is named as a
     * data-loss error.
     */
    public static final int ERROR_ARG_NULL = -2;         //参数为空

    public static final int ERROR_USERNAME = -249;         //用户名不合法
    public static final int ERROR_USERNAME_TOO_LONG = -299;         //用户名长度过长
    public static final int ERROR_USERNICKNAME_TOO_LONG = -300;         //用户昵称长度过长
    public static final int ERROR_USERNAME_NOT_EXIST = -1;         //用户名不存在
    public static final int ERROR_ALREADY_SAME_ACCOUNT = -99;         //已经存在相同的账号
    public static final int ERROR_INVALID_SESSION = -100;         //非法SESSION
    public static final int ERROR_NOT_BIND_MOBILE_NUMBER = -470;         //手机号未被绑定
    public static final int ERROR_MOBILE_NUM_RULE = -480;         //手机号码不规则
    public static final int ERROR_SEND_VERIFY_CODE = -487;         //发送短信验证码失败
    public static final int ERROR_VERIFY_CODE = -488;         //验证码错误
    public static final int ERROR_MOBILE_ALREADY_BE_BINDED = -491;         //该手机号已经被绑定
    public static final int ERROR_CANNOT_DEL_LAST_ACCOUNT = -494;         //not del
    public static final int ERROR_DATA_BIND_NOT_EXIST = -495;
    public static final int ERROR_DATA_ALREADY_BIND_THIRDPARTY_ACCOUNT = -496;         //微信还是QQ 已经被绑定了
    public static final int ERROR_USERNAME_ALREADY_EXIST = -498;         //用户名已经存在
    public static final int ERROR_USERNAME_INVALIDATE = -499;         //用户名invalidate


    public static final int ERROR_SYSTEM = -500;         //系统错误
    public static final int ERROR_DATA_LOST = -490;         //数据丢失


    /**
     * The broker constants are short uppercase strings.
     */
    public static final String BROKER_A = "GHS";
    public static final String BROKER_GKS = "GKS";
    public static final String BROKER_TSCI = "TSCI";

    /**
     * Stock style is numeric, while the STOCK_TYPE codes below are one-letter strings.
     */
    public static final int STOCK_STYLE_HS = 0;
    public static final int STOCK_STYLE_HK = 1;


    public static final String STOCK_TYPE_O = "O";
    public static final String STOCK_TYPE_W = "W";
    public static final String STOCK_TYPE_A = "A";
    public static final String STOCK_TYPE_F = "F";
    public static final String STOCK_TYPE_KECHUANG = "K";
    public static final String STOCK_TYPE_JNZ = "T";
    public static final String STOCK_TYPE_E = "E";
    public static final String STOCK_TYPE_N = "N";
    public static final String STOCK_TYPE_I = "I";

    public static final String ORG_GKS_MOB = "org_gks_mob";
    public static final String ORG_GCS_MOB = "org_gcs_mob";
    public static final String ORG_FMX_MOB = "org_fmx_mob";
    public static final String ORG_FSS_MOB = "org_fss_mob";
    public static final String ORG_CCI_MOB = "org_cci_mob";
    public static final String ORG_JYB_MOB = "";

    //登陆类型
    public static final String LOGIN_TYPE_WB = "wb";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_WX = "wx";
    public static final String LOGIN_TYPE_FB = "fb";
    public static final String LOGIN_TYPE_TT = "tt";  //腾讯微薄登陆

    public static final int SERVICE_TYPE_JYB_ACCOUNT = 0;     //JYB_ACCOUNT
    public static final int SERVICE_TYPE_REPOT = 1;        // 报表
    public static final int SERVICE_TYPE_NEWS = 2;            //新闻列表
    public static final int SERVICE_TYPE_STOCK_PICKING = 3;    //选股类型

    public static final int SE_TYPE_DEMO = 0;
    public static final int SE_TYPE_REAL = 1;

    /**
     * The switch matches nReason alone. For example, -488 returns "验证码错误(-488)". An unlisted code
     * returns the initial empty message, so callers need their own fallback text.
     */
    public static String getErrMsg(int nReason, int type) {
        String strMsg = "";

        // Switch cases require compile-time constants, which is why every code listed here is
        // static final.
        switch (nReason) {

            case ERROR_USERNAME_NOT_EXIST:
                strMsg = "用户名不存在( 不合法 )(" + nReason + ")";
                break;
            case ERROR_ARG_NULL:
                // The -2 message also names a wrong password, so the same code covers both cases
                // in user text.
                strMsg = "参数为空( 密码错误 )(" + nReason + ")";
                break;
            case ERROR_USERNAME:
                strMsg = "用户名不合法(可能和系统uid相似)(" + nReason + ")";
                break;
            case ERROR_INVALID_SESSION:
                strMsg = "session失效(" + nReason + ")";
                break;
            case ERROR_USERNAME_TOO_LONG:
                // The 20 and 64 length limits appear only in these message texts; nothing in this
                // class checks a length.
                strMsg = "设置用户名失败，用户名长度不能超过20位(" + nReason + ")";
                break;
            case ERROR_USERNICKNAME_TOO_LONG:
                strMsg = "设置昵称失败，昵称长度不能超过64位(" + nReason + ")";
                break;

            case ERROR_NOT_BIND_MOBILE_NUMBER:
                strMsg = "该手机号码没有被绑定，请确认手机号码(" + nReason + ")";
                break;
            case ERROR_MOBILE_NUM_RULE:
                strMsg = "手机号码不规则，请确认手机号码(" + nReason + ")";
                break;

            case ERROR_SEND_VERIFY_CODE:
                strMsg = "验证码发送失败(" + nReason + ")";
                break;

            case ERROR_VERIFY_CODE:
                strMsg = "验证码错误(" + nReason + ")";
                break;

            case ERROR_MOBILE_ALREADY_BE_BINDED:
                strMsg = "该手机号码已经被绑定，请换个号码(" + nReason + ")";
                break;
            case ERROR_CANNOT_DEL_LAST_ACCOUNT:
                strMsg = "第三方应用解绑失败，当前为唯一登陆方式未设置其它登陆方式(" + nReason + ")";
                break;

            case ERROR_DATA_BIND_NOT_EXIST:
                strMsg = "第三方应用解绑失败，绑定关系不存在(" + nReason + ")";
                break;

            case ERROR_DATA_ALREADY_BIND_THIRDPARTY_ACCOUNT:
                strMsg = "第三方应用绑定通行证失败，已经绑定其它通行证(" + nReason + ")";
                break;


            case ERROR_USERNAME_ALREADY_EXIST:
                strMsg = "设置用户名失败，用户名已被占用(" + nReason + ")";
                break;

            case ERROR_USERNAME_INVALIDATE:
                strMsg = "设置用户名失败，用户名不合法(" + nReason + ")";
                break;
            case ERROR_ALREADY_SAME_ACCOUNT:
                strMsg = "操作失败，已经存在相同的帐号信息(" + nReason + ")";
                break;

            case ERROR_SYSTEM:
                strMsg = "系统错误(" + nReason + ")";
                break;
            case ERROR_DATA_LOST:
                strMsg = "数据丢失(" + nReason + ")";
                break;
            // Unknown codes leave strMsg unchanged.
            default:
                break;

        }
        return strMsg;
    }
}
