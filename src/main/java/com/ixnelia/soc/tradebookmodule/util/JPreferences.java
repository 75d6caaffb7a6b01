/*
 * Stores app settings in one private SharedPreferences file named jpreferences, reached through a
 * single shared instance that is created lazily. Each typed getter and setter has an overload that
 * appends an accountFlag to the key, so the same setting can be kept separately per account. Every
 * setter commits synchronously. The string constants are the key names callers pass in.
 */
package com.ixnelia.soc.tradebookmodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 简单的保存读取软件设置
 */
public class JPreferences {

    /**
     * The string value, not the field name, is the stored key, so changing a value leaves settings
     * already saved under the old key unreachable.
     */
    public static final String soc_prefer_login_name ="soc_prefer_login_name";

    public static final String FLAG_H5_IS_SMALL_SIZE ="flag_h5_is_small_size";
    /**
     * 主账号串
     */
    public static final String FLAG_MAIN_SERVER = "main_server";

    /**
     * 模拟串
     */
    public static final String FLAG_SIMULATION_SERVER = "simulation_server";


    /**已登录标记*/
    public static final String FLAG_ISLOGINED ="islogined";

    /**使用首选的账号*/
    public static final String PREFER_LOGIN_NAME="prefer_login_name";

    public static final String FLAG_USER_KEY_BOARD="flag_user_key_board";
    /** 交易类型 */
    public static final String FLAG_USER_CHOOSE_TRADETTYPE="flag_user_choose_tradeType";
    /**实时行情*/
    public static final String FLAG_BROKERCONFIG_HS="flag_brokerconfig_hs";/**沪深*/
    public static final String FLAG_BROKERCONFIG_HK="flag_brokerconfig_hk";/**港股*/
    public static final String FLAG_BROKERCONFIG_MN="flag_brokerconfig_mn";/**美股*/
    /**细分市场*/
    public static final String FLAG_PORTFOLIO_MARKET_SELECT="allhsggmg";/**全沪深港美*/
    public static final String FLAG_BROKERCONFIG_A="flag_brokerconfig_a";/**沪深A*/
    public static final String FLAG_BROKERCONFIG_GG="flag_brokerconfig_gg";/**沪深港通*/
    public static final String FLAG_BROKERCONFIG_MG="flag_brokerconfig_mg";/**美股*/
    /**沪深、港股、美股、指数 正绿负红*/
    public static final String FLAG_UPDOWN_STYLE="hzldfg";
    public static final String FLAG_PREFER_PL_A="flag_prefer_pl_a";
    public static final String FLAG_PREFER_PL_HK="flag_prefer_pl_hk";

    /**功能开关*/
    public static final String FLAG_BROKERCONFIG_ACCOUNT = "flag_brokerconfig_account"; /**账户**/

    public static final String FLAG_BROKERCONFIG_PHONE_A = "flag_brokerconfig_phone_a"; /**电话*/
    public static final String FLAG_BROKERCONFIG_PHONE_E = "flag_brokerconfig_phone_e"; /**电话*/

    public static final String FLAG_BROKERCONFIG_PHONE_N = "flag_brokerconfig_phone_n";/**自定义电话功能名称**/
    public static final String FLAG_BROKERCONFIG_MAILREGISTER = "flag_brokerconfig_mailRegister"; /**邮箱开户**/
    public static final String FLAG_BROKERCONFIG_PHREGISTER = "flag_brokerconfig_phRegister"; /**手机开户**/
    public static final String FLAG_BROKERCONFIG_REGLINKSITE = "flag_brokerconfig_reglinksite";/**官网开户**/
    public static final String FLAG_BROKERCONFIG_BROKENEWS = "flag_brokerconfig_brokeNews"; /**经纪公司**/
    /**分享**/
    public static final String FLAG_BROKERCONFIG_WX = "flag_brokerconfig_wx";/**微信**/
    public static final String FLAG_BROKERCONFIG_WB= "flag_brokerconfig_wb";/**微博**/
    public static final String FLAG_BROKERCONFIG_QQ = "flag_brokerconfig_qq";/**QQ**/
    public static final String FLAG_BROKERCONFIG_FB = "flag_brokerconfig_fb";/**FB**/

	public static final String FLAG_BROKERCONFIG_GGT="flag_brokerconfig_ggt"; /**港股通*/
    public static final String FLAG_BROKERCONFIG_GGT_BMP="flag_brokerconfig_ggt_bmp"; /**港股通*/
    public static final String FLAG_BROKERCONFIG_GGT_DELAY="flag_brokerconfig_ggt_delay"; /**港股通*/
    public static final String FLAG_BROKERCONFIG_GGT_TEN="flag_brokerconfig_ggt_ten"; /**港股通*/
	public static final String FLAG_BROKERCONFIG_GG_BMP="flag_brokerconfig_gg_bmp"; /**沪深港通*/
    public static final String FLAG_BROKERCONFIG_GG_DELAY="flag_brokerconfig_gg_delay"; /**沪深港通*/
    public static final String FLAG_BROKERCONFIG_GG_TEN="flag_brokerconfig_gg_ten"; /**沪深港通*/

    public static final String FLAG_BROKERCONFIG_HGT="flag_brokerconfig_hgt"; /**沪港通*/

    public static final String FLAG_REFRESH_2G ="refresh_2g";
    public static final String FLAG_REFRESH_WIFI ="refresh_wifi";

    public static final String FLAG_STOCK_PRAISE = "stock_praise";//个股点赞

    public static final String FLAG_MONI_TRADE_TOP_SHOW = "mnjyyksz";
    /**
     * 赛事类型搜索记录
     */
    public static final String MATCHINFO = "MATCHINFO";
    public static final String FLAG_PERMISSION_CALL_PHONE = "call_phone";
    public static final String FLAG_STOCK_UNPRAISE="stock_unpraise";
    public static final String FLAG_BROKERCONFIG_COMMENT_MODULE="flag_brokerconfig_comment_module";
    public static final String FLAG_MY_BROKER_A="my_broker_a";
    public static final String FLAG_MY_BROKER_H="my_broker_h";
    public static final String FLAG_MY_LAST_BROKER_A="my_last_broker_a";
    public static final String FLAG_MY_LAST_BROKER_H="my_last_broker_h";

    public static final String FLAG_MY_PRAISE_COMMENT = "my_praise_comment";//我的点赞

    public static final String FLAG_RDS_SERVER = "rds_server";
    /**
     * Created by the first getInstance call and then reused for the life of the process.
     */
    private static JPreferences helper;
    private SharedPreferences sp;

    /**
     * The file is private to the app (MODE_PRIVATE); the resulting SharedPreferences is the only
     * state this object holds.
     */
    private JPreferences(Context c) {
        sp = c.getSharedPreferences("jpreferences", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context is used to open the file; later calls return the same object
     * whatever Context they pass.
     */
    public static JPreferences getInstance(Context c) {
        if (helper == null) {
            helper = new JPreferences(c);
        }
        return helper;
    }

    public String getString(String key, String defalut) {
        return sp.getString(key, defalut);
    }

    /**
     * The account variant reads key + accountFlag with no separator, e.g. islogined with flag A1
     * reads isloginedA1; two different pairs with the same concatenation share one entry.
     */
    public String getString(String key, String accountFlag, String defalut) {
        return sp.getString(key + accountFlag, defalut);
    }

    /**
     * The default is returned only when the key is absent.
     */
    public boolean getBoolean(String key, boolean defalut) {
        return sp.getBoolean(key, defalut);
    }

    public boolean getBoolean(String key, String accountFlag, boolean defalut) {
        return sp.getBoolean(key + accountFlag, defalut);
    }

    /**
     * Reading a key stored under another type throws ClassCastException, so each key must keep a
     * single value type.
     */
    public int getInt(String key, int defalut) {
        return sp.getInt(key, defalut);
    }

    public int getInt(String key, String accountFlag, int defalut) {
        return sp.getInt(key + accountFlag, defalut);
    }

    public long getLong(String key, long defalut) {
        return sp.getLong(key, defalut);
    }

    public long getLong(String key, String accountFlag, long defalut) {
        return sp.getLong(key + accountFlag, defalut);
    }

    /**
     * commit() writes to disk before returning, on the calling thread, and its success flag is
     * discarded.
     */
    public void setString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void setString(String key, String accountFlag, String value) {
        sp.edit().putString(key + accountFlag, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void setBoolean(String key, String accountFlag, boolean value) {
        sp.edit().putBoolean(key + accountFlag, value).commit();
    }

    /**
     * Returns the value it stored, so a caller can save and use it in one expression.
     */
    public int setInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
        return value;
    }

    public void setInt(String key, String accountFlag, int value) {
        sp.edit().putInt(key + accountFlag, value).commit();
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public void setLong(String key, String accountFlag, long value) {
        sp.edit().putLong(key + accountFlag, value).commit();
    }

    /**
     * Two separate commits run in order: the first stores an empty set, the second stores data, so
     * the final stored value is data.
     */
    public void setStringSet(String key, HashSet<String> data){
        sp.edit().putStringSet(key, new HashSet<String>()).commit();
        sp.edit().putStringSet(key, data).commit();
    }

    /**
     * When the key is absent, the passed set is returned as the default.
     */
    public Set<String> getStringSet(String key,HashSet<String> data){
        return sp.getStringSet(key, data);
    }

    /**
     * Same two-step write as setStringSet, under key + accountFlag.
     */
    public void setStringSet(String key, String accountFlag,HashSet<String> data){
        sp.edit().putStringSet(key + accountFlag, new HashSet<String>()).commit();
        sp.edit().putStringSet(key + accountFlag, data).commit();
    }

    public Set<String> getStringSet(String key , String accountFlag,HashSet<String> data){
        return sp.getStringSet(key + accountFlag, data);
    }
}
