/*
 * Keeps the signed-in user's session and profile in a private SharedPreferences file,
 * "jusercontext", through one lazily created instance. saveLoginInfo writes a third-party login
 * result and marks the state non-anonymous, and clear resets those keys to a logged-out state.
 * Generic getters and setters read or write single keys named by the FLAG and USER constants. Both
 * bulk methods stage their changes on one editor and commit once, so the keys change together.
 */
package com.fennoto.basebrokers.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennoto.basebrokers.response.Broker_ResponseThirdLogin;

public class Broker_User {
	/**
	 * Key names in the preferences file; the string values, not the constant names, are what is
	 * stored, so changing a value leaves data saved under the old key unreachable.
	 */
	public final static String KEY_USER_NAME = "key_UserName";
	public final static String FLAG_SESSION = "session";
	public final static String FLAG_UID = "uid";
	public final static String FLAG_LOGINSTATE = "loginstate";
	public final static String FLAG_LOGINTYPE = "logintype";

	public final static String FLAG_UNN = "u_unn";
	public final static String FLAG_ICON = "u_icon";
	public final static String FLAG_PHONE = "u_phone";
	public final static String FLAG_EMAIL = "u_email";
	public final static String FLAG_PHONE_VERIFIED = "u_phone_verified";
	public final static String FLAG_EMAIL_VERIFIED = "u_email_verified";
	public final static String FLAG_UN = "u_un";
	public final static String FLAG_HAS_PASS = "u_has_pass";
	public final static String FLAG_WB_BIND_UID = "u_wb_bind_uid";
	public final static String FLAG_WB_BIND_UNN = "u_wb_bind_unn";
	public final static String FLAG_WX_BIND_UID = "u_wx_bind_uid";
	public final static String FLAG_WX_BIND_UNN = "u_wx_bind_unn";
	public final static String FLAG_QQ_BIND_UID = "u_qq_bind_uid";
	public final static String FLAG_QQ_BIND_UNN = "u_qq_bind_unn";
	public final static String FLAG_TXZ_BIND_UID = "u_txz_bind_uid";
	public final static String FLAG_TXZ_BIND_UNN = "u_txz_bind_unn";
	public final static String FLAG_FB_BIND_UNN = "u_fb_bind_unn";
	public final static String FLAG_FB_BIND_UID = "u_fb_bind_uid";
	public final static String FLAG_TRADE_BIND_UID = "u_trade_bind_uid";
	public final static String FLAG_TRADE_BIND_UNN = "u_trade_bind_unn";
	public final static String FLAG_HQ_BIND_UNN = "u_hq_bind_unn";
	public final static String FLAG_HQ_BIND_UID = "u_hq_bind_uid";
	
	/**
	 * Market permission level and type; clear resets them to PL_1 and PT_BMP.
	 */
	public final static String FLAG_MARKET_PL = "user_market_pl";
	public final static String FLAG_MARKET_PT = "user_market_pt";
	
	public static final String USER_US_POWERTYPE = "user_us_powerType";
	public static final String USER_US_POWERLEVEL = "user_us_powerLevel";
	
	public static final String USER_HK_POWERTYPE = "user_hk_powerType";
	public static final String USER_HK_POWERLEVEL = "user_hk_powerLevel";

	private SharedPreferences sp;
	/**
	 * Application Context captured once in getInstance; the constructor reads preferences through
	 * the caller's Context before this field is set.
	 */
	private Context context;
	private static Broker_User sUserContext = null;
	/**
	 * Static counter shared across the process, set back to 0 by each clear and each
	 * saveLoginInfo.
	 */
	private static int setAliasNumber = 0;

	private Broker_User(Context context) {
		this.sp = context.getSharedPreferences("jusercontext", Context.MODE_PRIVATE);
	}
	
	

	/**
	 * Not synchronized. The first caller's application Context is stored and kept for the life of
	 * the process; later Context arguments are ignored.
	 */
	public static Broker_User getInstance(Context context) {
		if (sUserContext == null) {
			sUserContext = new Broker_User(context);
			sUserContext.context = context.getApplicationContext();
		}
		return sUserContext;
	}
	
	/**
	 * Resets the login state to US_UNLOGIN (-1) and the login type to -1, the uid, session,
	 * profile and binding strings to "", the verified and has-password flags to 0, and the market
	 * level and type to PL_1 and PT_BMP, all in one commit.
	 */
	public void clear(boolean isLogOut) {
		setAliasNumber = 0;
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putInt(FLAG_LOGINSTATE, Broker_AccountBase.US_UNLOGIN);
		editor.putInt(FLAG_LOGINTYPE, -1);

		editor.putString(FLAG_UID, "");
		editor.putString(FLAG_SESSION, "");
		editor.putString(FLAG_UNN, "");
		editor.putString(FLAG_ICON, "");
		editor.putString(FLAG_PHONE, "");
		editor.putInt(FLAG_PHONE_VERIFIED, 0);
		editor.putString(FLAG_EMAIL, "");
		editor.putInt(FLAG_EMAIL_VERIFIED, 0);
		editor.putString(FLAG_UN, "");
		editor.putInt(FLAG_HAS_PASS, 0);
		editor.putString(FLAG_WB_BIND_UID, "");
		editor.putString(FLAG_WB_BIND_UNN, "");
		editor.putString(FLAG_WX_BIND_UID, "");
		editor.putString(FLAG_WX_BIND_UNN, "");
		editor.putString(FLAG_FB_BIND_UID, "");
		editor.putString(FLAG_FB_BIND_UNN, "");
		editor.putString(FLAG_QQ_BIND_UID, "");
		editor.putString(FLAG_QQ_BIND_UNN, "");
		editor.putString(FLAG_TXZ_BIND_UID, "");
		editor.putString(FLAG_TXZ_BIND_UNN, "");
		editor.putString(FLAG_TRADE_BIND_UID, "");
		editor.putString(FLAG_TRADE_BIND_UNN, "");
		editor.putString(FLAG_HQ_BIND_UID, "");
		editor.putString(FLAG_HQ_BIND_UNN, "");
		
		editor.putInt(FLAG_MARKET_PL, Broker_AccountBase.PL_1);
		editor.putInt(FLAG_MARKET_PT, Broker_AccountBase.PT_BMP);
		
		editor.commit();
	}
	
	/**
	 * Marks the user as logged in non-anonymously and copies the login response into the store.
	 * providerId "qq", "wb", "wx" or "fb" (the ServiceBase LOGIN_TYPE values) maps to UI_TYPE_QQ
	 * 3, UI_TYPE_WB 5, UI_TYPE_WX 4 or UI_TYPE_FB 6; any other string leaves the stored login type
	 * as it was. A null providerId throws before commit, so nothing is written.
	 */
	public void saveLoginInfo(Broker_ResponseThirdLogin loginInfo, String providerId) {
		setAliasNumber = 0;
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putInt(FLAG_LOGINSTATE, Broker_AccountBase.US_NON_ANONYMOUS);
		if (providerId.equals("qq")) {
			editor.putInt(FLAG_LOGINTYPE, Broker_AccountBase.UI_TYPE_QQ);
		} else if (providerId.equals("wb")){
			editor.putInt(FLAG_LOGINTYPE, Broker_AccountBase.UI_TYPE_WB);
		} else if (providerId.equals("wx")){
			editor.putInt(FLAG_LOGINTYPE, Broker_AccountBase.UI_TYPE_WX);
		} else if (providerId.equals("fb")){
			editor.putInt(FLAG_LOGINTYPE, Broker_AccountBase.UI_TYPE_FB);
		}
		
		// Keys not written below, such as FLAG_UN, the trade bindings, FLAG_HQ_BIND_UID and the
		// market level and type, keep their previous values.
		editor.putString(FLAG_UID, loginInfo.m_userId);
		editor.putString(FLAG_SESSION, loginInfo.m_session);
		editor.putString(FLAG_UNN, loginInfo.m_userNickName);
		editor.putString(FLAG_ICON, loginInfo.m_icon);
		editor.putString(FLAG_PHONE, loginInfo.m_mobileNumber);
		editor.putInt(FLAG_PHONE_VERIFIED, loginInfo.m_mobileVerified);
		editor.putString(FLAG_EMAIL, loginInfo.m_mail);
		editor.putInt(FLAG_EMAIL_VERIFIED, loginInfo.m_mailVerified);
		editor.putInt(FLAG_HAS_PASS, loginInfo.m_setedPassword);
		editor.putString(FLAG_WB_BIND_UID, loginInfo.m_wb_uid);
		editor.putString(FLAG_WB_BIND_UNN, loginInfo.m_wb_nick);
		editor.putString(FLAG_FB_BIND_UID, loginInfo.m_fb_uid);
		editor.putString(FLAG_FB_BIND_UNN, loginInfo.m_fb_nick);
		editor.putString(FLAG_TXZ_BIND_UID, loginInfo.m_txz_uid);
		editor.putString(FLAG_TXZ_BIND_UNN, loginInfo.m_txz_nick);
		editor.putString(FLAG_QQ_BIND_UID, loginInfo.m_qq_uid);
		editor.putString(FLAG_QQ_BIND_UNN, loginInfo.m_qq_nick);
		editor.putString(FLAG_HQ_BIND_UNN, loginInfo.m_hq_nick);
		editor.putString(FLAG_WX_BIND_UID, loginInfo.m_wx_uid);
		editor.putString(FLAG_WX_BIND_UNN, loginInfo.m_wx_nick);
		// Commit applies all staged puts at once; if this line is never reached, the editor is
		// dropped and the store stays unchanged.
		editor.commit();
	}
	

	/**
	 * Single-key accessors: a missing key returns the default, and each setter commits
	 * synchronously.
	 */
	public String getString(String key, String defValue) {
		return this.sp.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return this.sp.getBoolean(key, defValue);
	}
	

	public int getInt(String key, int defValue) {
		return this.sp.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return this.sp.getLong(key, defValue);
	}
	
	public void setString(String key, String value) {
		this.sp.edit().putString(key, value).commit();
	}
	
	public void setBoolean(String key, boolean value) {
		this.sp.edit().putBoolean(key, value).commit();
	}
	
	public void setInt(String key, int value) {
		this.sp.edit().putInt(key, value).commit();
	}
	
	public void setLong(String key, long value) {
		this.sp.edit().putLong(key, value).commit();
	}

}
