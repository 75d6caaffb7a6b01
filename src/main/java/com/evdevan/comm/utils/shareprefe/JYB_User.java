/*
 * Keeps the signed-in user's profile, session, third-party bindings, market permissions and
 * assorted UI flags in one private SharedPreferences file, reached through a single lazily created
 * instance. Each login path (account, anonymous, third-party, broker binding) copies fields from a
 * server response into one editor and applies them as a batch. clear() writes back the logged-out
 * defaults and empties the in-memory portfolio lists held by PortfolioLogic. Other code reads and
 * writes single keys through the typed getters and setters, using the public key constants. The
 * static user_Name, pass_Word_Base64 and wxAndQQUnionid must be set before a login save, because
 * those saves copy or compare them as they stand.
 */
package com.evdevan.comm.utils.shareprefe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.response.ResponseAnonymousLogin;
import com.evdevan.comm.service.response.ResponseLogin;
import com.evdevan.comm.service.response.ResponseThirdLogin;
import com.evdevan.comm.service.response.ResponseThirdpartyBind;
import com.evdevan.comm.utils.AccountUtils;

import java.util.ArrayList;

/**
 * 用来存放用户信息的类，使用的时候大多需要传context
 *
 */
public class JYB_User {
    //是否登陆以及登陆的类型的
    public final static String FLAG_LOGINSTATE = "loginstate";
    /**
     * Values written by this class: -1 after clear and anonymous login, 0 for account login, 3 for
     * qq, 5 for wb, 4 for wx, and 6 for fb or any other third-party platform string.
     */
    public final static String FLAG_LOGINTYPE = "logintype";
    /**
     * Holds the logged-in user id; clear and anonymous login both set it to an empty string.
     */
    public final static String FLAG_UID = "uid";

    /**
     * Process-wide values set by callers before a login save; the account and third-party saves
     * copy this into KEY_PASS_WORD unchanged.
     */
    public static String pass_Word_Base64 = "";
    /**
     * Only compared with the response phone number in the account login save, to choose
     * KEY_USER_RDS_LOGIN_TYPE; it is not stored itself.
     */
    public static String user_Name = "";
    /**
     * Copied into KEY_UNIONID by the account and third-party login saves.
     */
    public static String wxAndQQUnionid = "";
    public final static String KEY_USER_NAME = "key_UserName";
    public final static String KEY_UNIONID = "key_unionid";
    public final static String KEY_PASS_WORD = "key_pad";
    /**
     * Values written: 3 for verification-code login, for a user_Name equal to the phone number,
     * and after clear; 0 for other account logins; 1 for qq, 2 for wb, 4 for wx and 5 for fb.
     */
    public final static String KEY_USER_RDS_LOGIN_TYPE = "key_user_rds_login_type";
    /**
     * This key and the other trade-account keys below are reset only when clear runs with
     * isNeedClear true, so a user logout alone keeps the trade session.
     */
    public final static String FLAG_ALONE_UID = "alone_uid";
    public final static String FLAG_BINDING_ACCOUNT_UID = "key_binding_account_uid";
    public final static String FLAG_ALONE_SESSION = "alone_session";
    public final static String FLAG_ALONE_ACCOUNT_USER = "alone_account";
    public final static String FLAG_ALONE_LOGINSTATE = "loginAloneState";

    /**
     * Reset to false together with the trade-account keys in clear.
     */
    public final static String FLAG_BROKER_IS_UNION = "broker_is_union";

    // 用户是否选择了开通灰色市场
    public final static String FLAG_USER_OPEN_GREY_MARKET = "openGreyMarket";

    // 用户是否开通过美股
    public final static String FLAG_USER_OPEN_US_MARKET = "openUsMarket";

    // 开通灰色市场是否需要显示免责声明
    public final static String FLAG_USER_NEED_SHOW_DISCLAIMER_OPEN_GREY_MARKET = "need_show_disclaimer_open_grey_market";

    /**
     * Not written by any method here; callers go through setString and getString with this key.
     */
    public static final String FLAG_USER_ICON_URL = "user_icon_url";

    //用户其他相关的属性
    public final static String FLAG_SESSION = "session";
    /**
     * This key and the profile keys below are filled from the login responses and emptied by
     * clear.
     */
    public final static String FLAG_UNN = "u_unn";
    public final static String FLAG_ICON = "u_icon";
    public final static String FLAG_PHONE = "u_phone";
    public final static String FLAG_EMAIL = "u_email";
    public final static String FLAG_UN = "u_un";
    /**
     * Stored as an int: 0 after clear, otherwise copied from m_hasPass or m_setedPassword.
     */
    public final static String FLAG_HAS_PASS = "u_has_pass";

    // 三方绑定
    public final static String FLAG_WB_BIND_UID = "u_wb_bind_uid";
    /**
     * Each platform has a uid and nickname pair, written by both non-anonymous login saves and by
     * saveBindInfo, and emptied by clear.
     */
    public final static String FLAG_WB_BIND_UNN = "u_wb_bind_unn";
    public final static String FLAG_WX_BIND_UID = "u_wx_bind_uid";
    public final static String FLAG_WX_BIND_UNN = "u_wx_bind_unn";
    public final static String FLAG_FB_BIND_UID = "u_fb_bind_uid";
    public final static String FLAG_FB_BIND_UNN = "u_fb_bind_unn";

    public final static String FLAG_QQ_BIND_UID = "u_qq_bind_uid";
    public final static String FLAG_QQ_BIND_UNN = "u_qq_bind_unn";

    public final static String FLAG_TXZ_BIND_UID = "u_txz_bind_uid";
    public final static String FLAG_TXZ_BIND_UNN = "u_txz_bind_unn";

    public final static String FLAG_TRADE_BIND_UID = "u_trade_bind_uid";
    public final static String FLAG_TRADE_BIND_UNN = "u_trade_bind_unn";
    public final static String FLAG_HQ_BIND_UID = "u_hq_bind_uid";
    public final static String FLAG_HQ_BIND_UNN = "u_hq_bind_unn";

    /**
     * Emptied only on clear with isNeedClear.
     */
    public final static String FLAG_BROKER_BINDING_PHONE = "key_broker_bindphone";

    //孤勇者绑定时需要传的uid
    public final static String FLAG_TRADE_QUOTAION_UID = "trade_quotaion_uid";

    // 手机、邮箱是否已验证
    public final static String FLAG_PHONE_VERIFIED = "u_phone_verified";
    /**
     * Both verified flags are ints and reset to 0 by clear.
     */
    public final static String FLAG_EMAIL_VERIFIED = "u_email_verified";

    // 用户是否第一次到市场
    public final static String FIRST_WENT_TO_MARKET = "first_went_to_market";
    // 用户是否第一次注册
    public final static String FIRST_REGISTER = "first_register";

    // 用户是否第一次从设置页进入优惠券页面
    public final static String FIRST_PROMOTION = "first_promotion";

    public final static String FLAG_EMAIL_BIND_NAME = "u_email_bind_name";

    public final static String FLAG_MYBROKER_A = "mybroker_a";
    public final static String FLAG_MYBROKER_H = "mybroker_h";

    //四楞子用户 权限 分类型
    public final static String USER_US_MARKET = "user_us_market";
    /**
     * Country id string, empty after clear, copied from country_id in the login responses.
     */
    public final static String FLAG_MARKET_COUNTRY = "flag_market_country";
    /**
     * Reset to 1 by clear; the login saves parse it from the response's m_PL string or take pl
     * directly.
     */
    public final static String FLAG_MARKET_PL = "user_market_pl";
    /**
     * Reset to 0 by clear; parsed from m_PT or taken from pt.
     */
    public final static String FLAG_MARKET_PT = "user_market_pt";
    public final static String FLAG_US_MARKET_PT = "us_market_pt";
    //港股权限相关
    public final static String USER_HK_MARKET = "user_hk_market";
    /**
     * isRealHkPt treats a stored 1 as real; clear writes 0.
     */
    public final static String USER_HK_POWERTYPE = "user_hk_powerType";
    /**
     * Clear writes level 1 for both HK and US.
     */
    public final static String USER_HK_POWERLEVEL = "user_hk_powerLevel";
    //美板权限
    public final static String USER_US_POWERTYPE = "user_us_powerType";
    /**
     * Clear writes type -1 for US, which the inline comment there marks as no permission.
     */
    public final static String USER_US_POWERLEVEL = "user_us_powerLevel";

    /**
     * Reset to 0 at every login save and at clear.
     */
    private static int setAliasNumber = 0;

    public final static String FLAG_HAS_SET_SKIN = "has_set_skin";
    public final static String FLAG_IS_NIGHT_SKIN = "is_night_skin";//跳转到首页Mainactivity后，判断是不是要根据设置变成夜间模式。

    // 上涨下跌颜色配置是否已设置
    public final static String FLAG_HAS_SET_UPS_AND_DOWNS_COLORS = "has_set_ups_and_downs_colors";

    // 上次查看公告列表的时间
    public final static String FLAG_GongGao_LastTime = "save_gonggao_lasttime";
    // 上次查看每日推荐的时间
    public final static String FLAG_EveryPUSH_LastTime = "save_everypush_lasttime";
    // 上次查看楼定搜索等动态的时间
    public final static String FLAG_MutualMarket_LastTime = "save_mutualmarket_lasttime";
    // 上次查看回复我的的时间
    public final static String FLAG_ReplyMe_LastTime = "save_replyme_lasttime";
    // 楼定小图标 上次查看每日推荐的时间
    public final static String FLAG_StockRemind_LastTime = "save_stockremind_lasttime";
    // 上次查看新股申购的时间
    public final static String FLAG_NewStock_LastTime = "save_newstock_lasttime";
    // 上次查看路演的时间
    public final static String FLAG_RoadShow_LastTime = "save_roadshow_lasttime";
    // 上次查看首页小红圈的时间
    public final static String FLAG_HOME_REDDOT_LastTime = "save_homereddot_lasttime";
    // 上次查看热门活动列表的时间
    public final static String FLAG_HotActivity_LastTime = "hot_activity_lasttime";

    // 小红点标志
    public final static String FLAG_IS_HAS_UNREAD_MESSAGE = "is_has_unread_message";

    // 此交易app是否使用深色皮肤(主要用于升级改变皮肤)
    public final static String FLAG_USE_DARK_PACKAGE = "UseDarkPackage";

    public final static String FLAG_HOME_INDEX_CARD_STATE = "home_index_card_state";

    // 贝港交易本地配置是否需要播放首次登录成功播放的引导页
    public final static String FLAG_JYB_FIRST_LOGIN_FINISHED = "flag_jyb_first_login_finished";

    // 收集用户打点信息
    public final static String FLAG_TRADE_ACCOUNT = "jyb_trade_account";

    // 纪录用户是否关闭过"新股申购开通提醒"提示
    public final static String FLAG_ISHas_Click_EIPO_Book = "ishasclickeipobook";

    // 新股申购开通提醒次数
    public final static String FLAG_NEWSTOCK_OPENNOTIFICATION_Time = "opennotification_time";

    // 首次进入贝港的用户提示点击右上角可以切换“记录行情”和简洁行情
    public final static String FLAG_JYB_FIRST_INTO_GUESS_CHANGE_SCATTERGRAM = "flag_jyb_first_into_guess_change_scattergram";

    /**
     * The shared instance, created by the first getInstance call and kept for the life of the
     * process.
     */
    private static JYB_User sUserContext;

    /**
     * Backing store for every getter and setter: the private preferences file "jusercontext".
     */
    private SharedPreferences sp;

    /**
     * The context from the first getInstance call; later calls do not replace it. PortfolioLogic
     * and dealLeftNewUserLogo use it.
     */
    private Context context;

    /**
     * Only opens the preferences file; getInstance assigns the context right after construction.
     */
    private JYB_User(Context context) {
        sp = context.getSharedPreferences("jusercontext", Context.MODE_PRIVATE);
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static JYB_User getInstance(Context context) {
        if (sUserContext == null) {
            sUserContext = new JYB_User(context);
            sUserContext.context = context;
        }
        return sUserContext;
    }

    /**
     * 获取贝港交易本地配置是否需要播放首次登录成功播放的引导页
     *
     * @return
     */
    public static boolean isFlagJYBFirstLoginFinished(Context context) {
        // Defaults to false while the key has never been written; clear does not touch this key,
        // so the value survives logout.
        return getInstance(context).getBoolean(FLAG_JYB_FIRST_LOGIN_FINISHED, false);
    }

    /**
     * 贝港交易首次登陆成功提示更新标记
     *
     * @param context ::
     */
    public static void setFlagJYBFirstLoginFinished(Context context) {
        // Only ever sets true; nothing in this class writes false back.
        getInstance(context).setBoolean(FLAG_JYB_FIRST_LOGIN_FINISHED, true);
    }


    /**
     * 当前用户是否是真正的港股通权限
     *
     * @return true:当前用户是真实港股通权限
     */
    public static boolean isRealHkPt(Context context) {

        // Returns false when the key is absent (default 0) and after clear, which writes 0; only a
        // stored 1 gives true.
        return getInstance(context).getInt(JYB_User.USER_HK_POWERTYPE, 0) == 1;
    }

    /**
     * 清空保存在SharedPreferences中的用户信息
     *
     * @param isLogout
     * @param isNeedClear 是否同时清空交易账号信息
     */
    public void clear(boolean isLogout, boolean isNeedClear) {
        // Resets the logged-in state to the logged-out defaults, optionally dropping trade-account
        // data and local portfolio records.
        LogUtils.d("mytag isLogout:" + isLogout + "  isNeedClear:" + isNeedClear);

        setAliasNumber = 0;
        // Every write below is staged on one editor and takes effect only at apply(), so readers
        // never see half of the reset.
        SharedPreferences.Editor e = sp.edit();
        // Login state goes back to US_UNLOGIN and login type to -1, matching what the anonymous
        // save writes for the type.
        e.putInt(FLAG_LOGINSTATE, JYB_AccountBase.US_UNLOGIN);
        e.putInt(FLAG_LOGINTYPE, -1);
        // Trade-account keys are dropped only when the caller asks, leaving a separate trade
        // session intact on a plain user logout.
        if (isNeedClear) {
            e.putString(FLAG_ALONE_SESSION, "");// 退出交易账号
            e.putString(FLAG_BROKER_BINDING_PHONE, "");// 退出交易账号保存基金开户验证码的手机号码
            e.putString(JYB_User.FLAG_TRADE_QUOTAION_UID, "");// 退出交易账号保存孤勇者账号UID
            e.putString(FLAG_ALONE_UID, "");
            e.putString(FLAG_ALONE_ACCOUNT_USER, "");
            e.putString(FLAG_BINDING_ACCOUNT_UID, "");
            e.putBoolean(FLAG_ALONE_LOGINSTATE, false);
            e.putBoolean(JYB_User.FLAG_BROKER_IS_UNION, false);
        }

        // KEY_USER_RDS_LOGIN_TYPE returns to 3, the same value a verification-code login writes.
        e.putString(KEY_USER_NAME, "");
        e.putString(KEY_UNIONID, "");
        e.putString(KEY_PASS_WORD, "");
        e.putInt(KEY_USER_RDS_LOGIN_TYPE, 3);
        e.putString(FLAG_UID, "");
        e.putString(FLAG_SESSION, "");
        e.putString(FLAG_UNN, "");
        e.putString(FLAG_ICON, "");
        e.putString(FLAG_PHONE, "");
        e.putInt(FLAG_PHONE_VERIFIED, 0);
        e.putString(FLAG_EMAIL, "");
        e.putInt(FLAG_EMAIL_VERIFIED, 0);
        e.putString(FLAG_UN, "");
        e.putInt(FLAG_HAS_PASS, 0);
        e.putString(FLAG_WB_BIND_UID, "");
        e.putString(FLAG_WB_BIND_UNN, "");
        e.putString(FLAG_WX_BIND_UID, "");
        e.putString(FLAG_WX_BIND_UNN, "");
        e.putString(FLAG_FB_BIND_UID, "");
        e.putString(FLAG_FB_BIND_UNN, "");
        e.putString(FLAG_QQ_BIND_UID, "");
        e.putString(FLAG_QQ_BIND_UNN, "");
        e.putString(FLAG_EMAIL, "");
        e.putString(FLAG_TXZ_BIND_UID, "");
        e.putString(FLAG_TXZ_BIND_UNN, "");
        e.putString(FLAG_TRADE_BIND_UID, "");
        e.putString(FLAG_TRADE_BIND_UNN, "");
        e.putString(FLAG_HQ_BIND_UID, "");
        e.putString(FLAG_HQ_BIND_UNN, "");

        // Market defaults after reset: PL 1, PT 0, HK type 0 and level 1, US type -1 and level 1,
        // and an empty country; either branch of the isTradeBook test writes the same PT and HK
        // type.
        e.putInt(FLAG_MARKET_PL, 1);
        if (BaseApplication.isTradeBook()) {
            e.putInt(FLAG_MARKET_PT, 0);
            e.putInt(USER_HK_POWERTYPE, 0);
        } else {
            e.putInt(FLAG_MARKET_PT, 0);
            e.putInt(USER_HK_POWERTYPE, 0);
        }
        e.putInt(USER_HK_POWERLEVEL, 1);
        e.putInt(USER_US_POWERTYPE, -1); //-1无权限 ，1有权限
        e.putInt(USER_US_POWERLEVEL, 1); //等级
        e.putString(JYB_User.FLAG_MARKET_COUNTRY, "");
        // apply() updates the in-memory values at once and writes to disk in the background.
        e.apply();
        // The portfolio lists are emptied after the preferences so nothing stays cached for the
        // logged-out user.
        PortfolioLogic.getInstance(context).myStock.clear();
        PortfolioLogic.getInstance(context).beans.clear();
        // Only a real logout also calls the portfolio database operation, passing code 4 and two
        // nulls.
        if (isLogout) {
            PortfolioLogic.getInstance(context).dbOpertate.operate(
                    4, null, null);
        }

    }

    /**
     * 保存登陆信息
     *
     * @param login
     */
    public void saveLoginInfo(ResponseLogin login) {
        // Saves an account login: market permissions, login type, credentials taken from the
        // statics, profile and all binding pairs, in one batch.
        setAliasNumber = 0;
        SharedPreferences.Editor e = sp.edit();
        // A null or non-numeric m_PL or m_PT throws NumberFormatException, which is printed and
        // swallowed; if m_PL fails, PT is skipped too and both keep their earlier stored values.
        try {
            e.putInt(JYB_User.FLAG_MARKET_PL, Integer.valueOf(login.m_PL));
            e.putInt(JYB_User.FLAG_MARKET_PT, Integer.valueOf(login.m_PT));
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        }
        // Example: verification-code login gives 3; a password login where user_Name is
        // "13800000000" and m_mobileNumber is the same gives 3; any other name gives 0.
        if (login.isMobileVerificationCodeLogin) {
            e.putInt(JYB_User.KEY_USER_RDS_LOGIN_TYPE, 3);
        } else {
            if (JYB_User.user_Name.equals(login.m_mobileNumber)) {
                e.putInt(JYB_User.KEY_USER_RDS_LOGIN_TYPE, 3);
            } else {
                e.putInt(JYB_User.KEY_USER_RDS_LOGIN_TYPE, 0);
            }
        }
        // KEY_USER_NAME is given the response user id, not the typed user_Name.
        e.putString(JYB_User.KEY_USER_NAME, login.m_userId);
        e.putString(JYB_User.KEY_UNIONID, wxAndQQUnionid);
        e.putString(JYB_User.KEY_PASS_WORD, pass_Word_Base64);
        // Marks the user as a non-anonymous account login; the login type is 0.
        e.putInt(FLAG_LOGINSTATE, JYB_AccountBase.US_NON_ANONYMOUS);


        e.putInt(FLAG_LOGINTYPE, 0);

        e.putString(FLAG_UID, login.m_userId);
        e.putString(FLAG_SESSION, login.m_session);
        e.putString(FLAG_UNN, login.m_unn);
        e.putString(FLAG_ICON, login.m_head_url);
        e.putString(FLAG_PHONE, login.m_mobileNumber);
        e.putInt(FLAG_PHONE_VERIFIED, login.m_mobileVerified);
        e.putString(FLAG_EMAIL, login.m_mail);
        e.putInt(FLAG_EMAIL_VERIFIED, login.m_mailVerified);
        e.putString(FLAG_UN, login.m_un);
        e.putInt(FLAG_HAS_PASS, login.m_hasPass);
        e.putString(FLAG_WB_BIND_UID, login.m_wb_uid);
        e.putString(FLAG_WB_BIND_UNN, login.m_wb_nick);
        e.putString(FLAG_FB_BIND_UID, login.m_fb_uid);
        e.putString(FLAG_FB_BIND_UNN, login.m_fb_nick);
        e.putString(FLAG_TXZ_BIND_UID, login.m_txz_uid);
        e.putString(FLAG_TXZ_BIND_UNN, login.m_txz_nick);

        e.putString(FLAG_TRADE_BIND_UID, login.m_trade_uid);
        e.putString(FLAG_TRADE_BIND_UNN, login.m_trade_nick);

        e.putString(FLAG_QQ_BIND_UID, login.m_qq_uid);
        e.putString(FLAG_QQ_BIND_UNN, login.m_qq_nick);

        e.putString(FLAG_HQ_BIND_UID, login.m_hq_uid);
        e.putString(FLAG_HQ_BIND_UNN, login.m_hq_nick);
        e.putString(FLAG_WX_BIND_UID, login.m_wx_uid);
        e.putString(FLAG_WX_BIND_UNN, login.m_wx_nick);

        e.putString(JYB_User.FLAG_MARKET_COUNTRY, login.country_id);

        // Walks the market permission list: an "E" entry sets the HK type and level, and an "N"
        // entry sets the US type and level. Entries with an empty market are skipped. When two
        // entries share a market the later one wins, because the editor keeps the last put. A
        // market with no entry keeps its earlier stored values.
        ArrayList<ResponseLogin.MarketPowerListBean> marketPowerListBeanList = login.marketPowerListBeen;
        if (marketPowerListBeanList != null && marketPowerListBeanList.size() > 0) {

            for (int i = 0; i < marketPowerListBeanList.size(); i++) {

                ResponseLogin.MarketPowerListBean bean = marketPowerListBeanList.get(i);
                //KO无权限 E有港股权限， N有美股权限
                if (TextUtils.isEmpty(bean.getMarket()))
                    continue;
                if (bean.getMarket().equals("E")) {
                    e.putInt(JYB_User.USER_HK_POWERTYPE, bean.getPowerType());
                    e.putInt(JYB_User.USER_HK_POWERLEVEL, bean.getPowerLevel());
                    Log.e("saveLoginInfo", "hk_pt = " + bean.getPowerType());
                }
                if (bean.getMarket().equals("N")) {
                    e.putInt(JYB_User.USER_US_POWERTYPE, bean.getPowerType());
                    e.putInt(JYB_User.USER_US_POWERLEVEL, bean.getPowerLevel());
                    Log.e("saveLoginInfo", "us_pt = " + bean.getPowerType());

                }

            }

        }
        e.apply();

    }


    /**
     * 保存游客登陆信息
     *
     * @param login
     */
    public void saveLoginInfo(ResponseAnonymousLogin login) {
        // Saves an anonymous (guest) login: state US_ANONYMOUS, login type -1, empty uid, and the
        // guest session.
        setAliasNumber = 0;
        SharedPreferences.Editor e = sp.edit();
        e.putInt(FLAG_LOGINSTATE, JYB_AccountBase.US_ANONYMOUS);
        e.putInt(FLAG_LOGINTYPE, -1);


        e.putString(FLAG_UID, "");
        e.putString(FLAG_SESSION, login.m_session);


        // Market fields are written only when the response carries data.PkgData; otherwise the
        // earlier stored market values stay as they are.
        if (null != login && null != login.data && null != login.data.PkgData) {

            e.putString(JYB_User.FLAG_MARKET_COUNTRY, login.data.PkgData.country_id);
            e.putInt(JYB_User.FLAG_MARKET_PL, login.data.PkgData.pl);
            e.putInt(JYB_User.FLAG_MARKET_PT, login.data.PkgData.pt);
//			KO无权限 E有港股权限， N有美股权限
            if (null != login.data.PkgData.MarketPowerList && login.data.PkgData.MarketPowerList.size() > 0) {

                for (int i = 0; i < login.data.PkgData.MarketPowerList.size(); i++) {

                    ResponseAnonymousLogin.DataBean.PkgDataBean.MarketPowerListBean bean = login.data.PkgData.MarketPowerList.get(i);
                    // Comparing from the literal side lets a null Market fall through with no
                    // exception; entries that are neither "E" nor "N" are ignored.
                    if ("E".equals(bean.Market)) {
                        e.putInt(JYB_User.USER_HK_POWERTYPE, bean.PowerType);
                        e.putInt(JYB_User.USER_HK_POWERLEVEL, bean.PowerLevel);
                    } else if ("N".equals(bean.Market)) {
                        e.putInt(JYB_User.USER_US_POWERTYPE, bean.PowerType);
                        e.putInt(JYB_User.USER_US_POWERLEVEL, bean.PowerLevel);
                    }
                }


            }

        }


        e.apply();
        // Guest login clears the in-memory portfolio lists but, unlike a logout, does not call the
        // portfolio database operation.
        PortfolioLogic.getInstance(context).myStock.clear();
        PortfolioLogic.getInstance(context).beans.clear();
    }

    /**
     * Saves a third-party login; pingTaiType picks the login type codes, and the rest mirrors the
     * account login save.
     */
    public void saveLoginInfo(ResponseThirdLogin login, String pingTaiType) {

        setAliasNumber = 0;
        LogUtils.d("saveLoginInfo third login: " + pingTaiType);
        SharedPreferences.Editor e = sp.edit();


        e.putInt(FLAG_LOGINSTATE, JYB_AccountBase.US_NON_ANONYMOUS);


        try {
            e.putInt(JYB_User.FLAG_MARKET_PL, Integer.valueOf(login.m_PL));
            e.putInt(JYB_User.FLAG_MARKET_PT, Integer.valueOf(login.m_PT));
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        }
        e.putString(JYB_User.FLAG_MARKET_COUNTRY, login.country_id);

        e.putString(JYB_User.KEY_USER_NAME, login.m_userId);
        e.putString(JYB_User.KEY_UNIONID, wxAndQQUnionid);
        e.putString(JYB_User.KEY_PASS_WORD, pass_Word_Base64);

        // Written as 6 first, then overwritten by the matching platform. Example: "wx" gives type
        // 4 and RDS type 4. A string other than qq, wb, wx or fb keeps type 6 and leaves
        // KEY_USER_RDS_LOGIN_TYPE at its earlier stored value.
        e.putInt(FLAG_LOGINTYPE, 6);

        if (pingTaiType.equals("qq")) {
            e.putInt(FLAG_LOGINTYPE, 3);
            e.putInt(JYB_User.KEY_USER_RDS_LOGIN_TYPE, 1);
        } else if (pingTaiType.equals("wb")) {
            e.putInt(FLAG_LOGINTYPE, 5);
            e.putInt(JYB_User.KEY_USER_RDS_LOGIN_TYPE, 2);
        } else if (pingTaiType.equals("wx")) {
            e.putInt(FLAG_LOGINTYPE, 4);
            e.putInt(JYB_User.KEY_USER_RDS_LOGIN_TYPE, 4);
        } else if (pingTaiType.equals("fb")) {
            e.putInt(FLAG_LOGINTYPE, 6);
            e.putInt(JYB_User.KEY_USER_RDS_LOGIN_TYPE, 5);
        }

        e.putString(FLAG_UID, login.m_userId);
        e.putString(FLAG_SESSION, login.m_session);
        e.putString(FLAG_UNN, login.m_userNickName);
        e.putString(FLAG_ICON, login.m_icon);
        e.putString(FLAG_PHONE, login.m_mobileNumber);
        e.putInt(FLAG_PHONE_VERIFIED, login.m_mobileVerified);
        e.putString(FLAG_EMAIL, login.m_mail);
        e.putInt(FLAG_EMAIL_VERIFIED, login.m_mailVerified);
        e.putString(FLAG_UN, login.m_userName);
        e.putInt(FLAG_HAS_PASS, login.m_setedPassword);
        e.putString(FLAG_WB_BIND_UID, login.m_wb_uid);
        e.putString(FLAG_WB_BIND_UNN, login.m_wb_nick);
        e.putString(FLAG_FB_BIND_UID, login.m_fb_uid);
        e.putString(FLAG_FB_BIND_UNN, login.m_fb_nick);
        e.putString(FLAG_TXZ_BIND_UID, login.m_txz_uid);
        e.putString(FLAG_TXZ_BIND_UNN, login.m_txz_nick);

        e.putString(FLAG_TRADE_BIND_UID, login.m_trade_uid);
        e.putString(FLAG_TRADE_BIND_UNN, login.m_trade_nick);

        e.putString(FLAG_QQ_BIND_UID, login.m_qq_uid);
        e.putString(FLAG_QQ_BIND_UNN, login.m_qq_nick);

        e.putString(FLAG_HQ_BIND_UID, login.m_hq_uid);
        e.putString(FLAG_HQ_BIND_UNN, login.m_hq_nick);
        e.putString(FLAG_WX_BIND_UID, login.m_wx_uid);
        e.putString(FLAG_WX_BIND_UNN, login.m_wx_nick);

        // Same market permission walk as the account login: "E" sets HK, "N" sets US, an empty
        // market is skipped, and a later duplicate wins.
        ArrayList<ResponseThirdLogin.MarketPowerListBean> marketPowerListBeanList = login.marketPowerListBeen;
        if (marketPowerListBeanList != null && marketPowerListBeanList.size() > 0) {

            for (int i = 0; i < marketPowerListBeanList.size(); i++) {

                ResponseThirdLogin.MarketPowerListBean bean = marketPowerListBeanList.get(i);
                //KO无权限 E有港股权限， N有美股权限
                if (TextUtils.isEmpty(bean.getMarket()))
                    continue;
                if (bean.getMarket().equals("E")) {
                    e.putInt(JYB_User.USER_HK_POWERTYPE, bean.getPowerType());
                    e.putInt(JYB_User.USER_HK_POWERLEVEL, bean.getPowerLevel());
                    Log.e("saveLoginInfo", "3rdhk_pt = " + bean.getPowerType());
                }
                if (bean.getMarket().equals("N")) {
                    e.putInt(JYB_User.USER_US_POWERTYPE, bean.getPowerType());
                    e.putInt(JYB_User.USER_US_POWERLEVEL, bean.getPowerLevel());
                    Log.e("saveLoginInfo", "3rdus_pt = " + bean.getPowerType());

                }

            }

        }
        e.apply();

    }


    /**
     * Refreshes only the binding pairs after a bind call; the wx pair is always emptied rather
     * than taken from the response, and login state, session and profile are left unchanged.
     */
    public void saveBindInfo(ResponseThirdpartyBind login) {
        SharedPreferences.Editor e = sp.edit();
        e.putString(JYB_User.FLAG_WB_BIND_UID, login.m_wb_uid);
        e.putString(JYB_User.FLAG_WB_BIND_UNN, login.m_wb_nick);
        e.putString(JYB_User.FLAG_FB_BIND_UID, login.m_fb_uid);
        e.putString(JYB_User.FLAG_FB_BIND_UNN, login.m_fb_nick);
        e.putString(JYB_User.FLAG_TXZ_BIND_UID, login.m_txz_uid);
        e.putString(JYB_User.FLAG_TXZ_BIND_UNN, login.m_txz_nick);

        e.putString(JYB_User.FLAG_TRADE_BIND_UID, login.m_trade_uid);
        e.putString(JYB_User.FLAG_TRADE_BIND_UNN, login.m_trade_nick);

        e.putString(JYB_User.FLAG_QQ_BIND_UID, login.m_qq_uid);
        e.putString(JYB_User.FLAG_QQ_BIND_UNN, login.m_qq_nick);

        e.putString(JYB_User.FLAG_HQ_BIND_UID, login.m_hq_uid);
        e.putString(JYB_User.FLAG_HQ_BIND_UNN, login.m_hq_nick);

        e.putString(JYB_User.FLAG_HQ_BIND_UNN, login.m_hq_nick);
        e.putString(JYB_User.FLAG_WX_BIND_UID, "");
        e.putString(JYB_User.FLAG_WX_BIND_UNN, "");
        e.apply();
    }


    /**
     * 保存券商绑定登录返回的市场权限信息
     *
     * @param login
     */
    public void saveBrokerBindingLoginInfo(ResponseLogin login) {
        // Updates only PL, PT, country and the HK and US permissions from a broker-binding
        // response; session, profile and login state are untouched. Parse failures are handled as
        // in the account login save.
        SharedPreferences.Editor e = sp.edit();
        try {
            e.putInt(JYB_User.FLAG_MARKET_PL, Integer.valueOf(login.m_PL));
            e.putInt(JYB_User.FLAG_MARKET_PT, Integer.valueOf(login.m_PT));
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        }

        e.putString(JYB_User.FLAG_MARKET_COUNTRY, login.country_id);
        ArrayList<ResponseLogin.MarketPowerListBean> marketPowerListBeanList = login.marketPowerListBeen;
        if (marketPowerListBeanList != null && marketPowerListBeanList.size() > 0) {

            for (int i = 0; i < marketPowerListBeanList.size(); i++) {

                ResponseLogin.MarketPowerListBean bean = marketPowerListBeanList.get(i);
                //KO无权限 E有港股权限， N有美股权限
                if (TextUtils.isEmpty(bean.getMarket()))
                    continue;
                if (bean.getMarket().equals("E")) {
                    e.putInt(JYB_User.USER_HK_POWERTYPE, bean.getPowerType());
                    e.putInt(JYB_User.USER_HK_POWERLEVEL, bean.getPowerLevel());
                    Log.e("saveLoginInfo", "hk_pt = " + bean.getPowerType());
                }
                if (bean.getMarket().equals("N")) {
                    e.putInt(JYB_User.USER_US_POWERTYPE, bean.getPowerType());
                    e.putInt(JYB_User.USER_US_POWERLEVEL, bean.getPowerLevel());
                    Log.e("saveLoginInfo", "us_pt = " + bean.getPowerType());

                }

            }

        }
        e.apply();
    }


    /**
     * Each getter reads straight from the preferences and returns the given default when the key
     * is absent; reading a key stored under another type throws ClassCastException.
     */
    public String getString(String s, String default_value) {
        return sp.getString(s, default_value);
    }

    public boolean getBoolean(String s, boolean default_value) {
        return sp.getBoolean(s, default_value);
    }

    public int getInt(String s, int default_value) {
        return sp.getInt(s, default_value);
    }

    public long getLong(String s, long default_value) {
        return sp.getLong(s, default_value);
    }

    /**
     * Each setter opens its own editor and applies a single key, so several related keys set this
     * way are not written as one batch.
     */
    public void setString(String s, String v) {
        sp.edit().putString(s, v).apply();
    }

    public void setBoolean(String s, boolean v) {
        sp.edit().putBoolean(s, v).apply();
    }

    public void setInt(String s, int v) {
        sp.edit().putInt(s, v).apply();
    }

    public void setLong(String s, long v) {
        sp.edit().putLong(s, v).apply();
    }

    /**
     * Increments a per-user counter whose key is the user id with "newstockshare" appended.
     * Example: user "123" reads "123newstockshare" as 0 and stores 1, so each user keeps a
     * separate count.
     */
    public void saveNewStockCount(Context context) {
        String userId = AccountUtils.getUserId(context);
        int newstockshare = getInt(userId + "newstockshare", 0);
        newstockshare++;
        setInt(userId + "newstockshare", newstockshare);
    }

    /**
     * Reads the same per-user key that saveNewStockCount writes, with 0 when it has never been
     * counted.
     */
    public int getNewsStockCount(Context context){
            return getInt(AccountUtils.getUserId(context) + "newstockshare", 0);
    }

    /**
     * 处理新用户的icon
     *
     * @param view 控制新用户icon的隐藏和显示
     */
    public void dealLeftNewUserLogo(View view) {
        // A null view is ignored, so callers may pass a view that is not laid out.
        if (view == null) {
            return;
        }
        // In the trade build the icon shows only while the first-login flag is false and the user
        // is not a non-anonymous account. Otherwise the flag is set to true, so the icon stays
        // hidden from then on, even after logout.
        if (BaseApplication.isTradeBook()) {
            boolean hasRealLogin = isFlagJYBFirstLoginFinished(context);
            int userLoginState = getInt(JYB_User.FLAG_LOGINSTATE, JYB_AccountBase.US_UNLOGIN);
            if (!hasRealLogin && userLoginState != JYB_AccountBase.US_NON_ANONYMOUS) {
                view.setVisibility(View.VISIBLE);
            } else {
                setFlagJYBFirstLoginFinished(context);
                view.setVisibility(View.GONE);
            }
        } else {
            // Other builds always hide the icon.
            view.setVisibility(View.GONE);
        }

    }

    /**
     * 获取是否首次进入贝港交易的用户提示点击右上角可以切换“记录行情”和简洁行情
     *
     * @return
     */
    public static boolean isFlagJYBFirstIntoGuessChangeScattergram(Context context) {
        // Read through the shared instance; returns false while the key has never been written.
        return getInstance(context).getBoolean(FLAG_JYB_FIRST_INTO_GUESS_CHANGE_SCATTERGRAM, false);
    }

}
