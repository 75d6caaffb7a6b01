/*
 * Builds the common request fields (uid, session, org, version, network, API version, language)
 * from the JYB_User store and app resources, answers account and market-permission questions from
 * stored flags, and fills avatar ImageViews. Avatar display first tries a bitmap cached in a data
 * file named after the uid and circle-crops it. If there is no cache, it loads the saved
 * user_icon_url, or uses a drawable when logged out. updateFavicon fetches the head image from the
 * price server, writes it to that cache file and records its URL, so later show calls find it.
 * handleInValidSessionError maps return code -1000 to a login redirect.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

/**
 * 用户数据的操作
 */
public class AccountUtils {
    /**
     * File-name constant; the cache methods below build their file name from the literal
     * "user_icon.jpg", which matches USER_ICON_BYID rather than this value.
     */
    public static final String USER_ICON = "usericon.jpg";
    public static final String USER_ICON_BYID = "user_icon.jpg";

    /**
     * Gives the same result as the no-argument overload: identity, org and version are read
     * through BaseApplication.baseContext, and language through BaseApplication.context_language,
     * not through the passed context.
     */
    public static RequestSmart getRequestSmart(Context context) {
        RequestSmart requestParam = new RequestSmart();
        requestParam.m_userId = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
        requestParam.m_session = JYB_User.getInstance(BaseApplication.baseContext).getString("session", "");
        // The org is the lower-cased broker key wrapped as "org_<key>_mob"; for example, a key
        // "ABC" yields "org_abc_mob".
        requestParam.m_org = "org_" + BaseApplication.baseContext.getResources().getString(R.string.org_broker_key).toLowerCase() + "_mob";
        requestParam.m_version = BaseApplication.baseContext.getString(R.string.version_name);
        requestParam.m_network = JNetUtil.getNetType(BaseApplication.baseContext);
        requestParam.m_ver = AppHelper.getApiVersionName(BaseApplication.baseContext);
        requestParam.m_lang = BaseApplication.context_language.getString(R.string.base_language_type);
        return requestParam;
    }

    /**
     * Fills a fresh RequestSmart entirely from application-wide contexts, so it can be called
     * without an Activity; missing uid or session become empty strings.
     */
    public static RequestSmart getRequestSmart() {
        RequestSmart requestParam = new RequestSmart();
        requestParam.m_userId = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
        requestParam.m_session = JYB_User.getInstance(BaseApplication.baseContext).getString("session", "");
        requestParam.m_org = "org_" + BaseApplication.baseContext.getResources().getString(R.string.org_broker_key).toLowerCase() + "_mob";
        requestParam.m_version = BaseApplication.baseContext.getString(R.string.version_name);
        requestParam.m_network = JNetUtil.getNetType(BaseApplication.baseContext);
        requestParam.m_ver = AppHelper.getApiVersionName(BaseApplication.baseContext);
        requestParam.m_lang = BaseApplication.context_language.getString(R.string.base_language_type);
        return requestParam;
    }

    /**
     * Unlike the other builders, the network type comes from the caller instead of JNetUtil, m_ver
     * is not assigned, and uid, session, org and language are read through the given context.
     */
    public static RequestSmart getRequestSmartt(Context context, String m_network) {
        RequestSmart requestParam = new RequestSmart();
        requestParam.m_userId = JYB_User.getInstance(context).getString("uid", "");
        requestParam.m_session = JYB_User.getInstance(context).getString("session", "");
        requestParam.m_org = "org_" + context.getResources().getString(R.string.org_broker_key).toLowerCase() + "_mob";
        requestParam.m_version = BaseApplication.baseContext.getString(R.string.version_name);
        requestParam.m_network = m_network;
        requestParam.m_lang = context.getString(R.string.base_language_type);
        return requestParam;
    }

    /**
     * Stamps an existing RequestSmart subclass in place and returns the same object for chaining.
     * Identity, org and version are read through baseContext, while network, API version and
     * language use the passed context.
     */
    public static <T extends RequestSmart> T putSession(Context context, T requestParam) {
        requestParam.m_userId = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
        requestParam.m_session = JYB_User.getInstance(BaseApplication.baseContext).getString("session", "");
        requestParam.m_org = "org_" + BaseApplication.baseContext.getString(R.string.org_broker_key).toLowerCase() + "_mob";
        requestParam.m_version = BaseApplication.baseContext.getString(R.string.version_name);
        requestParam.m_network = JNetUtil.getNetType(context);
        requestParam.m_ver = AppHelper.getApiVersionName(context);
        requestParam.m_lang = context.getString(R.string.base_language_type);
        return requestParam;
    }

    /**
     * Builds the logout request with the same field set as getRequestSmart, but reads every value
     * through the given context.
     */
    public static RequestLogout getRequestLogout(Context context) {
        RequestLogout requestParam = new RequestLogout();
        requestParam.m_userId = JYB_User.getInstance(context).getString("uid", "");
        requestParam.m_session = JYB_User.getInstance(context).getString("session", "");
        requestParam.m_org = "org_" + context.getString(R.string.org_broker_key).toLowerCase() + "_mob";
        requestParam.m_version = context.getString(R.string.version_name);
        requestParam.m_network = JNetUtil.getNetType(context);
        requestParam.m_ver = AppHelper.getApiVersionName(context);
        requestParam.m_lang = context.getString(R.string.base_language_type);
        return requestParam;
    }

    /**
     * Overload for plain Request objects: it writes the session and client fields but never
     * assigns m_userId, so any user id must already be on the request.
     */
    public static <T extends Request> T putSession(Context context, T requestParam) {
        requestParam.m_session = JYB_User.getInstance(context).getString("session", "");
        requestParam.m_org = "org_" + context.getString(R.string.org_broker_key).toLowerCase() + "_mob";
        requestParam.m_version = context.getString(R.string.version_name);
        requestParam.m_network = JNetUtil.getNetType(context);
        requestParam.m_ver = AppHelper.getApiVersionName(context);
        requestParam.m_lang = context.getString(R.string.base_language_type);
        return requestParam;
    }

    public static boolean isBindPhone(Context context) {

        // Yields true only when u_phone_verified is stored as exactly 1; a missing key reads as 0
        // and gives false.
        return JYB_User.getInstance(context).getInt("u_phone_verified", 0) != 0
                && JYB_User.getInstance(context).getInt("u_phone_verified", 0) == 1;
    }

    public static String getUserId(Context context) {
        return JYB_User.getInstance(context).getString("uid", "");
    }

    public static String getSession(Context context) {
        return JYB_User.getInstance(context).getString("session", "");
    }

    /**
     * Returns the stored bound phone number, or the empty string when none is saved.
     */
    public static String getBindPhone(Context context) {
        String bindPhone = JYB_User.getInstance(context).getString("u_phone", "");
        if (!TextUtils.isEmpty(bindPhone)) {
            return bindPhone;
        }
        return bindPhone;
    }

    /**
     * Real-time quotes need both a non-anonymous login and a market power type of 1.
     */
    public static boolean isRealPT(Context context) {
        return (isLogin(context) && getPT(context) == 1);
    }

    /**
     * Reads the HK power type through the application context, with no login check.
     */
    public static boolean isRealHKPT() {
        return (getHkPT(BaseApplication.baseContext) == 1);
    }

    /**
     * True only for a Hong Kong market code when the user lacks HK real-time rights (hkPT not 1)
     * and type is not 1; for example, an HK code with hkPT 0 and type 2 gives true, while type 1
     * gives false.
     */
    public static boolean refresh4Data(Context context, String marketCode, int type) {
        return (ReportBase.isHK(marketCode) && getHkPT(context) != 1 && type != 1);
    }

    /**
     * Returns the stored user name, or the empty string when none is saved.
     */
    public static String getUserName(Context context) {
        String unn = JYB_User.getInstance(context).getString("u_unn", "");
        if (!TextUtils.isEmpty(unn)) {
            return unn;
        }
        return unn;
    }

    /**
     * Returns the stored u_icon value, or the empty string when absent.
     */
    public static String getUserIcon(Context context) {
        String userIcon = JYB_User.getInstance(context).getString("u_icon", "");
        if (!TextUtils.isEmpty(userIcon)) {
            return userIcon;
        }
        return userIcon;
    }

    /**
     * Reads from JPreferences rather than JYB_User; true when the hzldfg flag is 0 or was never
     * written.
     */
    public static boolean getHZLD(Context context) {
        return ((JPreferences.getInstance(context).getInt("hzldfg", 0)) == 0);
    }

    /**
     * 获取用户登录状态，是否是游客
     */
    public static boolean isLogin(Context context) {
        // A missing loginstate defaults to US_UNLOGIN, so only an explicit US_NON_ANONYMOUS counts
        // as logged in.
        return JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS;
    }

    public static boolean isAnonymous(Context context) {
        // Exact complement of isLogin: any state other than US_NON_ANONYMOUS, including an absent
        // key, counts as anonymous.
        return JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS;
    }

    /**
     * 获取用户独立登录状态
     */
    public static boolean isAloneLogin(Context context) {
        // Separate boolean flag from loginstate; it defaults to false when never saved.
        return JYB_User.getInstance(context).getBoolean("loginAloneState", false);
    }

    /**
     * 获取用户图片
     */
    public static void showUserIcon(Context context, ImageView img) {
        try {
            // Logged-in users get the cached avatar file first; if it is absent, the remote URL is
            // tried, and logged-out users get a fixed selector drawable.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                Bitmap user = getUserBitmap(context);
                if (user != null) {
                    // The cached bitmap is cropped to a circle; if cropping returns null, the view
                    // keeps whatever image it already had.
                    Bitmap circleBitmap = JImageUtil.getCircleBitmap(user);
                    if (circleBitmap != null) {
                        img.setImageBitmap(circleBitmap);
                    }
                } else {
                    // Falls back to the URL recorded by updateFavicon; when it is empty, the
                    // loader is given the default head drawable as its placeholder.
                    String uicon = JYB_User.getInstance(context).getString("user_icon_url", "");
                    if(BaseConfig.IS_NIGHT_SKIN){
                        ImageLoaderUtil.loadCircleImage(uicon,img,R.drawable.default_user_head);
                    }
                    else{
                        ImageLoaderUtil.loadCircleImage(uicon,img,R.drawable.default_user_head);
                    }
                }
            } else {
                if(BaseConfig.IS_NIGHT_SKIN){
                    img.setImageResource(R.drawable.base_person_icon_selector);
                }
                else{
                    img.setImageResource(R.drawable.base_person_icon_selector);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户图片,根据uid
     */
    public static void showUserIconByUID(Context context, String uid, ImageView img) {
        // The head image URL asks the price server for a 100x100 image of the given uid,
        // authenticated with the current user's session and language.
        String user = new UrlBuilder()
                .setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/user-settings/headimg")
                .append("uid", uid + "")
                .append("w", 100 + "")
                .append("h", 100 + "")
                .append("session", JYB_User.getInstance(context).getString("session", ""))
                .append("lang", context.getString(R.string.base_language_type))
                .build();
        // Placeholder depends on skin: night skin shows night_has_login_no_picture, day skin shows
        // night_user_icon_deep.
        ImageLoaderUtil.displayImage(context, user, img, BaseConfig.IS_NIGHT_SKIN ? R.drawable.night_has_login_no_picture : R.drawable.night_user_icon_deep);
    }


    /**
     * 获取登录界面用户图片
     */
    public static void showHomeFragment2UserIcon(Context context, ImageView login) {
        try {
            // Same flow as showUserIcon, except logged-out users see night_user_icon_deep instead
            // of the selector.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                Bitmap user = getUserBitmap(context);
                if (user != null) {
                    Bitmap circleBitmap = JImageUtil.getCircleBitmap(user);
                    if (circleBitmap != null) {
                        login.setImageBitmap(circleBitmap);
                    }
                } else {
                    String uicon = JYB_User.getInstance(context).getString("user_icon_url", "");
                    if(BaseConfig.IS_NIGHT_SKIN){
                        ImageLoaderUtil.loadCircleImage(uicon,login,R.drawable.default_user_head);
                    }
                    else{
                        ImageLoaderUtil.loadCircleImage(uicon,login,R.drawable.default_user_head);
                    }
                }
            } else {
                login.setImageResource(R.drawable.night_user_icon_deep);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登录界面用户图片
     */
    public static void showHomeFragment2LoginUserIcon(Context context, ImageView img, int loginTradActivityVersion, int currVersion) {
        try {
            // Logged-in users without a cached file always get default_user_head here; no URL load
            // is attempted.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                Bitmap user = getUserBitmap(context);
                if (user != null) {
                    Bitmap circleBitmap = JImageUtil.getCircleBitmap(user);
                    if (circleBitmap != null) {
                        img.setImageBitmap(circleBitmap);
                    }
                } else {
                    if(!BaseConfig.IS_NIGHT_SKIN){
                        if (loginTradActivityVersion > currVersion) {
                            img.setImageResource(R.drawable.default_user_head);
                        } else {
                            img.setImageResource(R.drawable.default_user_head);
                        }
                    }
                    else{
                        img.setImageResource(R.drawable.default_user_head);
                    }
                }
            } else {
                // Only the day-skin, logged-out case looks at the versions: for example,
                // loginTradActivityVersion 5 with currVersion 3 shows base_person_icon_unlogin,
                // while equal or lower values show night_user_icon_deep.
                if(!BaseConfig.IS_NIGHT_SKIN){
                    if (loginTradActivityVersion > currVersion) {
                        img.setImageResource(R.drawable.base_person_icon_unlogin);
                    } else {
                        img.setImageResource(R.drawable.night_user_icon_deep);
                    }
                }
                else{
                    img.setImageResource(R.drawable.night_user_icon_deep);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showUserIcon(Context context, ImageView img, boolean isPersonalCenter) {
        try {
            // Variant whose fallback drawables depend on whether the app is the trade book build
            // and whether the view sits in the personal centre.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                Bitmap user = getUserBitmap(context);
                if (user != null && !user.equals("")) {
                    Bitmap circleBitmap = JImageUtil.getCircleBitmap(user);
                    if (circleBitmap != null) {
                        img.setImageBitmap(circleBitmap);
                    }

                } else {
                    // Trade book builds use the night icon only when both night skin and personal
                    // centre apply; other builds always use the broker-configured icon as
                    // placeholder.
                    String uicon = JYB_User.getInstance(context).getString("user_icon_url", "");
                    if (BaseApplication.isTradeBook()) {
                        if(BaseConfig.IS_NIGHT_SKIN && isPersonalCenter){
                            ImageLoaderUtil.loadCircleImage(uicon,img,R.drawable.night_user_icon);
                        }
                        else{
                            ImageLoaderUtil.loadCircleImage(uicon,img,R.drawable.base_person_icon_normal);
                        }
                    } else {
                        ImageLoaderUtil.loadCircleImage(uicon,img, R.drawable.brokerconfig_usericon);
                    }
                }
            } else {
                // Sets the logged-out drawable for trade book builds first. For other builds, the
                // next statement replaces it with the broker icon.
                if(BaseConfig.IS_NIGHT_SKIN && isPersonalCenter){
                    img.setImageResource(R.drawable.night_user_icon);
                }
                else{
                    img.setImageResource(R.drawable.base_person_icon_selector);
                }
                if (!BaseApplication.isTradeBook()) {
                    img.setImageResource(R.drawable.brokerconfig_usericon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取用户图片
     */

    public static void showPersonalUserIcon(Context context, ImageView img) {
        try {
            // Logged-in users with a cached file see it circle-cropped; in every other case
            // default_user_head is shown with no URL.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                Bitmap user = getUserBitmap(context);
                if (user != null && !user.equals("")) {
                    Bitmap circleBitmap = JImageUtil.getCircleBitmap(user);
                    if (circleBitmap != null) {
                        img.setImageBitmap(circleBitmap);
                    }
                } else {
                    // A null URL makes the loader fall straight to the given drawable.
                    ImageLoaderUtil.loadCircleImage(null,img, R.drawable.default_user_head);
                }
            } else {
                ImageLoaderUtil.loadCircleImage(null,img,R.drawable.default_user_head);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache file name is the uid followed by "user_icon.jpg"; with no uid stored the name is just
     * "user_icon.jpg", so logged-out reads share one file.
     */
    public static Bitmap getUserBitmap(Context context) {
        return JImageUtil.getImageFromDataFile(context, getUserId(context) + "user_icon.jpg");
    }

    /**
     * Writes to the same uid-based file that getUserBitmap reads, so each account keeps its own
     * cached avatar.
     */
    public static void saveUserBitmap(Context context, Bitmap user) {
        JImageUtil.saveImageToDataFile(context, getUserId(context) + "user_icon.jpg", user);
    }

    /**
     * 获取pt 1 可以查看实时，0可以查看延迟
     */
    public static int getPT(Context context) {
        // Defaults to 0 (delayed data) when the key was never saved.
        return JYB_User.getInstance(context).getInt("user_market_pt", 0);
    }

    /**
     * 获取hkPt 1 可以查看实时，0可以查看延迟
     */
    public static int getHkPT(Context context) {
        // Defaults to 0, so HK real-time rights must be stored explicitly as 1.
        return JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
    }

    /**
     * 美股是否显示实时数据 true为显示实时，false为不显示
     */
    public static boolean isRealTimeUS(Context context){
        // Defaults to false, meaning US quotes are shown delayed until the flag is saved as true.
        return JYB_User.getInstance(context).getBoolean("openUsMarket", false);
    }


    /**
     * Raw broker key from resources, not lower-cased or wrapped as in m_org.
     */
    public static String getRequestOrgBrokerKey() {
        return BaseApplication.baseContext.getString(R.string.org_broker_key);
    }

    /**
     * A different resource string from org_broker_key.
     */
    public static String getBrokerKey() {

        return BaseApplication.baseContext.getString(R.string.broker_key);
    }

    /**
     * 处理session过期
     */
    public static boolean handleInValidSessionError(int retcode) {
        // Any retcode other than -1000 leaves navigation alone and returns false.
        if (retcode == -1000) {
            if (BaseApplication.isTradeBook()) {
                // 去登陆界面
                BaseRouteConfig.startLoginActivity();
            }

            // Returns true for -1000 in every build, so callers can stop processing even when no
            // login screen was opened.
            return true;
        }
        return false;
    }


    /**
     * 更新用户头像
     */
    public static void updateFavicon(final Context context,final ImageView mCiFavicon) {
        // Requests a 200x200 head image for the logged-in uid; the final URL string is also what
        // gets stored as user_icon_url.
        final String user = new UrlBuilder()
                .setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/user-settings/headimg")
                .append("uid", JYB_User.getInstance(context).getString("uid", "") + "")
                .append("w", 200 + "")
                .append("h", 200 + "")
                .append("session", JYB_User.getInstance(context).getString("session", ""))
                .append("lang", context.getString(R.string.base_language_type))
                .build();

        // Asynchronous GET with a 10000 ms (10 s) connect timeout; the result arrives in the
        // callback below, never as a return value.
        OkHttpUtils
                .get()
                .url(user)
                .build()
                .connTimeOut(10000)
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed download shows the default head but leaves the cache file and
                        // stored URL unchanged.
                        mCiFavicon.setImageResource(R.drawable.default_user_head);
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        try {
                            // A decoded image is cached first, then displayed, then its URL is
                            // saved. Later show calls then hit the file instead of the network.
                            if (bitmap != null) {
                                AccountUtils.saveUserBitmap(context, bitmap);
                                mCiFavicon.setImageBitmap(bitmap);
                                JYB_User.getInstance(context).setString("user_icon_url", user);
                            } else {
                                // With no bitmap, the default head is shown and also written to
                                // the cache. Later show calls therefore display that default head
                                // from the file rather than retrying the URL.
                                mCiFavicon.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_head));
                                /**
                                 * 保存用户底图
                                 */
                                Bitmap user = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_user_head);
                                AccountUtils.saveUserBitmap(context, user);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void updateFavicon() {

        // Background variant with no view: it builds the same 200x200 URL through the application
        // context and only refreshes the cache file and stored URL.
        final String user = new UrlBuilder()
                .setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/user-settings/headimg")
                .append("uid", JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "") + "")
                .append("w", 200 + "")
                .append("h", 200 + "")
                .append("session", JYB_User.getInstance(BaseApplication.baseContext).getString("session", ""))
                .append("lang", BaseApplication.baseContext.getString(R.string.base_language_type))
                .build();

        OkHttpUtils
                .get()
                .url(user)
                .build()
                .connTimeOut(10000)
                .execute(new BitmapCallback() {
                    // Errors are ignored, so the previous cache file and URL stay in place.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        try {
                            // Same caching rule as the view-based variant: a real bitmap replaces
                            // the file and records the URL.
                            if (bitmap != null) {
                                AccountUtils.saveUserBitmap(BaseApplication.baseContext, bitmap);
                                JYB_User.getInstance(BaseApplication.baseContext).setString("user_icon_url", user);
                            } else {
                                /**
                                 * 保存用户底图
                                 */
                                Bitmap user = BitmapFactory.decodeResource(BaseApplication.baseContext.getResources(), R.drawable.default_user_head);
                                // Stores the default head as the cached avatar, so getUserBitmap
                                // returns it from then on.
                                AccountUtils.saveUserBitmap(BaseApplication.baseContext, user);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
