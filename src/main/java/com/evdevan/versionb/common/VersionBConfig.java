/*
 * Static accessors for per-build settings, most of them single bool, integer or string-array
 * resources read through BaseApplication.baseContext on every call, with a few taking the caller's
 * Context instead. Some rules mix those resources with saved state: login status from
 * JPreferences, user settings from JYB_User, and the trade-book and A-market state of
 * BaseApplication. The class keeps no state of its own, so BaseApplication.baseContext must be set
 * before the methods that use it run. gotoBrokerDisclaimerActivity instead resolves a
 * broker-specific activity class by name and starts it.
 */
package com.evdevan.versionb.common;

import android.content.Context;
import android.content.Intent;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.R;
import java.util.Locale;

public class VersionBConfig {

	/**
	 * True only when the build flag is on and the user is not logged in; a missing "islogined"
	 * entry counts as logged out, so a fresh install shows the disclaimer whenever the flag is on.
	 */
	public static boolean isShowDisclaimer(){
		return (BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_disclaimer_text)
				&&!JPreferences.getInstance(BaseApplication.baseContext).getBoolean("islogined", false));
	}
	
	/**
	 * Same rule as isShowDisclaimer, using the privacy policy flag.
	 */
	public static boolean isShowPrivacyPolicy(){
		return (BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_privacy_policy_text)
				&&!JPreferences.getInstance(BaseApplication.baseContext).getBoolean("islogined", false));
	}
	
	/**
	 * Appends "_login_icon" to the broker_key string and looks up a drawable of that name in this
	 * package; for example, a key of "abc" resolves "abc_login_icon", and getIdentifier returns 0
	 * when no such drawable exists.
	 */
	public static int getBrokerIconId(Context context){
		return context.getResources().getIdentifier(context.getResources().getString(R.string.broker_key)+"_login_icon", "drawable", context.getPackageName());
	}
	
	/**
	 * This method and the next three read from the Context passed in rather than from
	 * BaseApplication.baseContext.
	 */
	public static boolean isShowGGXT(Context context){
		return context.getResources().getBoolean(R.bool.is_open_ggxt);
	}
	
	public static boolean isShowHomeXGTJ(Context context){
		return context.getResources().getBoolean(R.bool.is_open_xuangu);
	}
	
	public static boolean isDefaultNightSkin(Context context){
		return context.getResources().getBoolean(R.bool.is_default_night_skin);
	}
	
	public static boolean isOpenUATService(Context context){
		return context.getResources().getBoolean(R.bool.is_open_uat_service);
	}
	
	public static boolean isOpenHomePage(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_open_home);
	}
    
    public static boolean isNeedCheckRoot(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_checkroot);
	}

	public static int getShowRootTipCount() {
		return BaseApplication.baseContext.getResources().getInteger(R.integer.show_root_tip_count);
	}
	
	public static boolean isSupportHttps(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_support_https);
	}

	public static boolean isShowExclusivePopWindow() {
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_exclusive_popwindow);
	}
	
	public static boolean isForceUpdate(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_force_update);
	}
	
	public static boolean isShowStockRemind(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_stock_remind);
	}
	
	public static boolean isNeedTrade(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_trade);
	}
	
	public static boolean isShowMessageCenter(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_message_center);
	}

	public static boolean isNeedNewStockEIPOBook(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_newstock_eipobook);
	}

	public static boolean isNeedNewStockSubscribe(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_newstock_subscribe);
	}
	public static boolean isNeedNewStock(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_newstock);
	}
	
	public static boolean isLevel2GoTrade(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_level2_gotrade);
	}
	
	public static boolean isNeedAddDeviceID(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_add_deviceid);
	}
	
	public static boolean isAlwaysLight(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_always_light);
	}
	
	public static int getTradeNoOperateTime(){
		return BaseApplication.baseContext.getResources().getInteger(R.integer.trade_no_operate_time);
	}
	
	/**
	 * Despite the get prefix this returns a bool flag, separate from the integer that
	 * getTradeNoOperateTime returns.
	 */
	public static boolean getNeedUpdateTradeNoOperateTimeFromCMS(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_gei_no_operate_time_from_cms);
	}
	
	/**
	 * A trade-book build always returns true and never reads the resource; only other builds
	 * consult is_show_aih.
	 */
	public static boolean isShowAIH(){
		return BaseApplication.isTradeBook()?true:BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_aih);
	}
	
	public static boolean isNeedUSIndex(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_us_index);
	}
	
	public static boolean isHkFirstIndex(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_hk_first_index);
	}
	
    public static boolean isAnpanNeedTrade(){
        return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_anpan_need_trade);
    }

	public static boolean isNeedShowMargin(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_show_margin);
	}
    
    /**
     * Three cases: when the user's UseDarkPackage value is 1, the saved openGreyMarket setting
     * decides, defaulting to false; otherwise an empty or missing uid returns false; otherwise the
     * is_need_anpan resource decides. For example, UseDarkPackage 0 with uid "123" returns the
     * resource value.
     */
    public static boolean isNeedSeeAnPan(){
    	if(JYB_User.getInstance(BaseApplication.baseContext).getInt("UseDarkPackage", 0)==1){
    		return JYB_User.getInstance(BaseApplication.baseContext).getBoolean("openGreyMarket", false);
    	}else{
    		if(JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "").equals("")){
    			return false;
    		}else{
    			return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_anpan);
    		}
    	}
    }
    
    public static boolean isNeedHttpsVerify(){
    	return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_httpsverify);
    }
    
    public static boolean isNeedShowFirstAddMystock(){
    	return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_show_first_addmystock);
    }
    
    public static boolean isNeedSetMZSMNoHK(){
    	return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_setmzsm_nohk);
    }
    
    public static boolean isNeedShowCustomMarket(){
    	return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_show_custom_market);
    }

	/**
	 * Unlike its neighbours, this returns BaseApplication.openAMarket instead of a resource value.
	 */
	public static boolean isNeedAStockMarket() {
		return BaseApplication.openAMarket;
	}

	public static boolean isNeedAIndexMarket() {
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_a_index_market);
	}

	/**
	 * Returns true only for a code that ReportBase.isAStock accepts, and only when the A index
	 * market flag is off or ReportBase.isNotInChina is true; any other code gives false.
	 * isNotInChina is called only when the flag is on.
	 */
	public static boolean isNoNeedAIndexMarket(String code) {
		if (ReportBase.isAStock(code)) {
			if(!isNeedAIndexMarket()) {
				return true;
			}
			if(ReportBase.isNotInChina()) {
				return true;
			}
		}
		return false;
	}

	public static String[] getDefaultMyStocks() {
		return BaseApplication.baseContext.getResources().getStringArray(R.array.vb_default_mystocks);
	}

	/**
	 * Same trade-book override as isShowAIH: trade-book builds always return true.
	 */
	public static boolean isNeedShare(){
		return BaseApplication.isTradeBook()?true:BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_share);
	}
	
	public static boolean isNeedSecureScreen(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_secure_screen);
	}
    
    public static boolean isNeedNewStockCalculator(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_newstock_calculator);
	}
    
    public static boolean isNeedJWT(){
    	return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_jwt);
    }

    public static boolean isNeedHKIndexPowerVerify(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_hkindex_power_verify);
	}
    
    public static boolean getHomeIndexCardDefaultValue(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.set_home_indexcard_default_value);
	}
    
    public static boolean isShowUSAD(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_us_ad);
	}
    
	/**
	 * Builds the target class name from broker; for example, "Abc" gives
	 * com.ixnelia.abc.ui.ABC_DisclaimerActivity. A missing class only prints the stack trace and
	 * nothing opens, and a null broker throws. CLEAR_TOP finishes any activities above an existing
	 * instance.
	 */
	public static void gotoBrokerDisclaimerActivity(Context context, String broker) {
		try {
			// Locale.ROOT keeps the case change independent of the device language, so the same
			// broker always yields the same class name.
			Class<?> toClass = Class.forName("com.ixnelia."+broker.toLowerCase(Locale.ROOT)+".ui."+broker.toUpperCase(Locale.ROOT)+"_DisclaimerActivity");
			Intent intent = new Intent(context, toClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			// Only ClassNotFoundException is caught; an exception thrown by startActivity, such as
			// ActivityNotFoundException for a class missing from the manifest, still reaches the
			// caller.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the raw integer resource; its unit and range come from the resource and are not
	 * checked here.
	 */
	public static int getHomeAdInterval()	{
		return BaseApplication.baseContext.getResources().getInteger(R.integer.home_ad_interval);
	}
	public static boolean isShowKeChuanBan(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_kcb);
	}

	public static boolean isShowJieNeiZheng(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_show_jeineizheng);
	}

	public static boolean isNeedAdFitFullScreen(){
		return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_ad_fit_full_screen);
	}
}
