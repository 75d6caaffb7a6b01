/*
 * Routes calls from broker modules into market, account, language and E-IPO code that is looked up
 * only at run time. Each call loads a class from a name string with Class.forName, then creates an
 * instance, calls a static member, or builds an Intent for it. Broker-specific class names are
 * built from a broker key, lower-cased for the package and upper-cased for the prefix. Most
 * methods catch the reflection exceptions, print the stack trace and return a fallback (empty
 * string, false, null, the given Context or a fixed number), so a missing target fails quietly
 * instead of crashing. The class holds only constants and caches nothing, so each reflective call
 * repeats the lookup.
 */
package com.fennoto.basebrokers.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evdevan.comm.service.account.impl.BrokerLoginLogic_Impl;
import com.fennoto.basebrokers.base.BrokerPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class BrokerRouteUtils {

	public static final String TAG = "BrokerRouteUtils";

	/**
	 * Fully qualified names are resolved with Class.forName at run time and the compiler does not
	 * check them, so a renamed target class shows up only as a printed stack trace.
	 */
	public static final String ClassPath_StockUtil                    = "com.evdevan.comm.utils.StockUtil";
	public static final String ClassPath_JybApplication              = "com.evdevan.comm.base.BaseApplication";
	public static final String ClassPath_MainTabActivity             = "com.velverio.market.module.base.ui.MainTabActivity";
	public static final String ClassPath_MarketService               = "com.velverio.market.applaction.MarketModuleService";
	public static final String ClassPath_ActivityStartUtils          = "com.velverio.market.module.base.MarketActivityStartUtils";
	public static final String  ClassPath_MarketBrokerConfig          = "com.velverio.market.BrokerConfig";
	public static final String  ClassPath_BrokerOpenRealTimeAccountActivity     = "com.velverio.market.module.personal.broker.BrokerOpenRealTimeAccountActivity";
	public static final String  ClassPath_BrokerOpenRealTimePhoneActivity       = "com.velverio.market.module.personal.broker.BrokerOpenRealTimePhoneActivity";
	/**
	 * Same class name as the literal that startBrokeOpenSDKActivity loads for the gds key; editing
	 * one does not change the other.
	 */
	public static final String  ClassPath_WebViewActivity = "com.velverio.market.threelibs.jpush.WebViewActivity";
	public static final String  ClassPath_LanguageUtil                = "com.evdevan.comm.utils.language.LanguageUtil";
	public static final String  ClassPath_ServerManager                = "com.evdevan.comm.service.base.ServerManager";

	/**
	 * getPriceServer uses this instead of ClassPath_ServerManager when BrokerConfig.isJYB() or
	 * BrokerConfig.isBeyondVersion() is true.
	 */
	public static final String ClassPath_ServerManager_jyb               = "com.evdevan.comm.utils.shareprefe.ServerManager";



	public static final String ClassPath_EipoDisclaimerActivity = "com.ixnelia.eipo.ui.EipoDisclaimerActivity";
	/**
	 * Despite the name, this is a route utility class; the three-argument
	 * startEipoDisclaimerActivity and startEipoActivity both call static methods on it.
	 */
	public static final String ClassPath_EipoDisclaimerActivity2 = "com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils";
	public static final String ClassPath_AccountUtils = "com.evdevan.comm.utils.AccountUtils";
	public static final String ClassPath_JYBMarketsUtils = "com.velverio.market.module.markets.utils.MarketsUtils";
	public static final String ClassPath_JYBBaseConfig = "com.evdevan.comm.moduleconfig.BaseConfig";

	/**
	 * Picks one of two ServerManager classes, gets its singleton through the static getInstance
	 * (invoke ignores the receiver for a static method) and asks that singleton for the price
	 * server. Returns an empty string when a reflection step fails; a non-String result still
	 * throws ClassCastException, because that exception is not caught.
	 */
	public static String getPriceServer(){
		String priceServer = "";

		try {
			Class<?> c = null;
			if(BrokerConfig.isJYB()|| BrokerConfig.isBeyondVersion()) {
				c = Class.forName(ClassPath_ServerManager_jyb);
			}else{
				c = Class.forName(ClassPath_ServerManager);
			}

			Object instance = c.getDeclaredMethod("getInstance").invoke(c);
			priceServer = (String) c.getDeclaredMethod("getPriceServer").invoke(instance);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return priceServer;
	}

	/**
	 * 获取语言
	 */
	public static int getLanguageType() {
		// Unboxes the target's getLanguageType result to int; if any caught reflection step fails,
		// the method falls back to 2.
		try {
			Class<?> c = Class.forName(ClassPath_LanguageUtil);
			Object instance = c.getDeclaredMethod("getInstance").invoke(c);
			return (int) c.getDeclaredMethod("getLanguageType").invoke(instance);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return 2;
	}

	/**
	 * 设置语言
	 */
	public static Context attachBaseContext(Context base) {
		// Lets LanguageUtil wrap the Context; if the class or method cannot be reached, the
		// original base is returned unchanged so the caller can still attach it.
		try {
			Class<?> c = Class.forName(ClassPath_LanguageUtil);
			Object instance = c.getDeclaredMethod("getInstance").invoke(c);
			Method metheod = c.getDeclaredMethod("attachBaseContext", Context.class);
			base = (Context) metheod.invoke(instance, base);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return base;
	}


	/**
	 * Reads the public static IS_NIGHT_SKIN field of BaseConfig; getBoolean ignores its argument
	 * for a static field. Any failure, including a missing or non-public field, yields false.
	 */
	public static boolean isNightSkin(){
		boolean isNightSkin = false;
		try{
			Class<?> c = Class.forName(ClassPath_JYBBaseConfig);
			Field IS_NIGHT_SKIN = c.getField("IS_NIGHT_SKIN");
			isNightSkin = IS_NIGHT_SKIN.getBoolean(c);
		}catch (Exception e){
			e.printStackTrace();
		}
		return isNightSkin;
	}

	/** 在股市城，检查经纪商是否支持交易版块*/
	public static boolean isAppsOpen() {
		// Creates the market module's BrokerConfig through its no-argument constructor on every
		// call and asks it for supportBrokerBuyMarket; any exception yields false.
		boolean open = false;
		Class<?> demo = null;
		try {
			demo = Class.forName(BrokerRouteUtils.ClassPath_MarketBrokerConfig);
			Object obj = demo.newInstance();
			Method method = demo.getDeclaredMethod("supportBrokerBuyMarket");
			open = (boolean) method.invoke(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return open;
	}

	/**
	 * Creates a new AccountUtils instance per call; if it cannot be built or the method is
	 * missing, the image view is left as it was.
	 */
	public static void showUserIcon(Context context, ImageView imageView){
		Class<?> demo = null;
		try {
			demo = Class.forName(ClassPath_AccountUtils);
			Object obj = demo.newInstance();
			Method method = demo.getDeclaredMethod("showUserIcon",Context.class, ImageView.class);
			method.invoke(obj,context,imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new MarketsUtils instance per call and invokes its Context method; reflection
	 * errors are printed and dropped, so no screen opens.
	 */
	public static void startPersonalActivity(Context context){
		try {
			Class<?> c = Class.forName(ClassPath_JYBMarketsUtils);
			Object instance = c.newInstance();
			Method mehod = c.getDeclaredMethod("startPersonalActivity",Context.class);
			mehod.invoke(instance,context);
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
	 * Delegates to goToLevel2 on a new MarketActivityStartUtils instance; if reflection fails, the
	 * user stays on the current screen.
	 */
	public static void goToLevel2(Context context) {
		try {
			Class<?> c = Class.forName(ClassPath_ActivityStartUtils);
			Object instance = c.newInstance();
			Method mehod = c.getDeclaredMethod("goToLevel2",Context.class);
			mehod.invoke(instance,context);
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
	 * Passes no Context to the target and forwards url and isTest as given; startOpenSDKActivity
	 * calls this for the tradebook path.
	 */
	public static void startJYBOpenSDKActivity(String url,boolean isTest) {
		Class<?> demo = null;
		try {
			demo = Class.forName(ClassPath_ActivityStartUtils);
			Object obj = demo.newInstance();
			Method method = demo.getDeclaredMethod("startOpenSDKActivity", String.class, boolean.class);
			method.invoke(obj, url, isTest);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The key gds, in any case, opens the shared web view screen; every other key opens that
	 * broker's own open-account web view. Both paths put the URL in the url extra. A null key
	 * throws NullPointerException at equalsIgnoreCase, and only ClassNotFoundException is caught.
	 */
	public static void startBrokeOpenSDKActivity(Context context,String brokeKey,String url){
		if(brokeKey.equalsIgnoreCase("gds")){
			try {
				Class<?> c1 = Class.forName("com.velverio.market.threelibs.jpush.WebViewActivity");
				Intent intent = new Intent(context, c1);
				intent.putExtra("url", url);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			try {
				// For key "abc" this loads com.ixnelia.abc.ui.ABC_OpenAccountWebViewActivity.
				Class<?> c = Class.forName("com.ixnelia."+brokeKey.toLowerCase(Locale.ROOT)+".ui."+brokeKey.toUpperCase(Locale.ROOT)+"_OpenAccountWebViewActivity");
				Intent intent = new Intent(context,c);
				intent.putExtra("url",url);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static void startOpenSDKActivity(Context context) {

		// The string resource <brokerKey>_is_tradebook_open_account decides the path, and only the
		// exact value 1 selects the tradebook flow. If a resource is missing, getIdentifier
		// returns 0, the lookup throws Resources.NotFoundException, and this method does not catch
		// it.
		boolean isJYB = context.getString(context.getResources().getIdentifier(BrokerConfig.currentBrokerKey + "_is_tradebook_open_account", "string", context.getPackageName())).equals("1");

		if (isJYB){
			// A URL saved under broker_open_account_url wins; an empty preference falls back to
			// the <brokerKey>_default_open_account_url string. isTest is the negation of the
			// isproduct bool resource, so a build where isproduct is false passes true.
			final String url = BrokerPreferences.getInstance(context).getString("broker_open_account_url", "");
			startJYBOpenSDKActivity(!url.equals("") ? url : context.getResources()
							.getString(context.getResources()
									.getIdentifier(BrokerConfig.currentBrokerKey + "_default_open_account_url", "string",
											context.getPackageName())),
					!context.getResources().getBoolean(context.getResources().
							getIdentifier("isproduct", "bool", context.getPackageName())));
		}else{
			// This path always uses the resource URL and hands the current broker key to
			// startBrokeOpenSDKActivity.
			final String url = context.getResources().getString(context.getResources()
					.getIdentifier(BrokerConfig.currentBrokerKey + "_default_open_account_url", "string",
							context.getPackageName()));
			startBrokeOpenSDKActivity(context,BrokerConfig.currentBrokerKey,url);
		}
	}

	public static void startEipoDisclaimerActivity(Context context, String disclaimerStatus){
		try {
			// Looks up the public intentMe(Context, String) and invokes it with a null receiver,
			// so the call succeeds only for a static method; otherwise the catch absorbs the
			// error.
			Class<?> eipoDisclaimerActivity = Class.forName(ClassPath_EipoDisclaimerActivity);
			Method method = eipoDisclaimerActivity.getMethod("intentMe", Context.class,String.class);
			method.invoke(null, context, disclaimerStatus);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void startEipoDisclaimerActivity(Context context, String disclaimerStatus, String businessType){
		try {
			Class<?> EipoRouteUtils = Class.forName(ClassPath_EipoDisclaimerActivity2);
			Method method = EipoRouteUtils.getMethod("startEipoDisclaimerActivity", Context.class,String.class,String.class);
			// The route class receives businessType before disclaimerStatus, the reverse of this
			// method's parameter order.
			method.invoke(null, context, businessType, disclaimerStatus );
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls the static gotoEipo on the route class, passing market and broker in the order
	 * received.
	 */
	public static void startEipoActivity(Context context, String market,String broker){
		try {
			Class<?> clazz = Class.forName(ClassPath_EipoDisclaimerActivity2);
			Method method = clazz.getMethod("gotoEipo", Context.class,String.class,String.class);
			method.invoke(null, context, market, broker );
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startStockDetail(Context context, String
			market, String code, String name,String setcode){
		try {
			// Creates a new StockUtil instance per call; the Class array must match the target's
			// declared parameter types exactly, or getDeclaredMethod fails and the catch swallows
			// the error.
			Class<?> demo = Class.forName(ClassPath_StockUtil);
			Object obj = demo.newInstance();
			Method method = demo.getDeclaredMethod("startStockDetailActivity", new Class[]{Context.class,String.class,String.class, String.class,String.class});
			// 目标方法的参数顺序为 market, code, setcode, name
			method.invoke(obj,context,market,code,setcode,name);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Defaults to true, so if BaseApplication or its public static isBaseProduct field cannot be
	 * read, callers such as BrokersServerManager treat the build as the product build.
	 */
	public static boolean isJybProduct(){
		boolean jyb = true;
		try{
			Class<?> c = Class.forName(ClassPath_JybApplication);
			Field jybFiled = c.getField("isBaseProduct");
			    jyb = jybFiled.getBoolean(c);
		}catch (Exception e){
			e.printStackTrace();
		}

		return jyb;
	}

	public static void startJYBMainTabActivity(Context context,String arg1){
		try {
			// The what extra carries the value of the target's public static int
			// WHAT_TO_MAIN_TRADE_ACTIVITY_H. arg1 is added only when it is non-empty, and the RDS
			// re-query runs after the activity starts. A failure at any earlier step skips both
			// the start and the re-query.
			Class<?> c = Class.forName(ClassPath_MainTabActivity);
			Field WHAT_TO_MAIN_TRADE_ACTIVITY_H = c.getField("WHAT_TO_MAIN_TRADE_ACTIVITY_H");
			Intent intent = new Intent(context, c);
			intent.putExtra("what", WHAT_TO_MAIN_TRADE_ACTIVITY_H.getInt(c));
			if (!TextUtils.isEmpty(arg1)) intent.putExtra("arg1", arg1);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

			reConnectRDS();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//重新查询rds
	public static void reConnectRDS(){
		// Creates a new MarketModuleService through its no-argument constructor and calls
		// queryPermission on it; errors are printed and dropped.
		Class<?> demo = null;
		try{
			demo = Class.forName(ClassPath_MarketService);
			Object instance = demo.newInstance();
			Method method = demo.getDeclaredMethod("queryPermission");
			method.invoke(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}}

	public static void startJYBMainTabActivity(Context context){
		try {
			// Passing null leaves out the arg1 extra.
			startJYBMainTabActivity(context,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void bindBroker(Context context, String user, String pass,String brokerKey, String orgCode){


		try {
			Class<?> demo = Class.forName(ClassPath_MarketService);
			Object instance = demo.newInstance();
			Method method = demo.getDeclaredMethod("bindBroker", Context.class, String.class, String.class,String.class, String.class, String.class);
			// The target takes six arguments, with the fixed string E inserted between user and
			// pass, before the broker key and org code.
			method.invoke(instance, context, user,"E",pass,brokerKey, orgCode);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void bindBrokerAndStartJybMainTabActivity(Context context, String brokerKey, String orgCode, String brokerId, String tradePwd){
		try{
			// bindBroker swallows its own errors, so the main tab opens even when the bind call
			// could not be made; brokerKey becomes the arg1 extra.
			bindBroker(context,brokerKey,orgCode,brokerId,tradePwd);
			startJYBMainTabActivity(context,brokerKey);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void OpenRealTimeActivity(Context context) {
		// realTimePhoneOrAccount returning true opens the phone screen, false the account screen.
		if(BrokerConfig.realTimePhoneOrAccount()){
            OpenRealTimePhoneActivity(context);
        }else{
            OpenRealTimeAccountActivity(context);
        }
	}

	public static void OpenRealTimePhoneActivity(Context context) {
		try {
            // Starts the screen by class name with FLAG_ACTIVITY_CLEAR_TOP; only a missing class
            // is caught.
            Class<?> demo = Class.forName(BrokerRouteUtils.ClassPath_BrokerOpenRealTimePhoneActivity);
			Intent webIntent = new Intent(context, demo);
			webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(webIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

    public static void OpenRealTimeAccountActivity(Context context) {
        try {
            // Same flow as the phone variant, but for the account screen.
            Class<?> demo = Class.forName(BrokerRouteUtils.ClassPath_BrokerOpenRealTimeAccountActivity);
            Intent webIntent = new Intent(context, demo);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(webIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void loginMarket(Context context,String account,String password,String orgCode){
        // Calls the imported login logic directly instead of by reflection; context is used only
        // to obtain its instance.
        BrokerLoginLogic_Impl.getInstance(context).brokerLogin(account, password, orgCode);
    }

	public static void loginMarketUnion(Context context,String account,String password,String orgCode){
		// Same login, with a trailing true argument passed to brokerLogin.
		BrokerLoginLogic_Impl.getInstance(context).brokerLogin(account, password, orgCode,true);
	}


	/**
	 * 判断交易接口是否已经初始化
	 */
	public static boolean isTradeAlive(String brokerKey) {
		try {
			// For key "abc" the agent is com.ixnelia.abc.ABC_Agent. A new instance is created on
			// every call. Only reflection exceptions are caught, so a null key or a non-boolean
			// result still throws.
			Class<?> agentActivityClazz = Class.forName("com.ixnelia." + brokerKey.toLowerCase(Locale.ROOT) + "." + brokerKey.toUpperCase(Locale.ROOT) + "_Agent");
			Object obj = agentActivityClazz.newInstance();
			Method method = agentActivityClazz.getDeclaredMethod("isTradeAlive");
			return (boolean) method.invoke(obj);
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
		return false;

	}

	/**
	 * Unlike the other key-based lookups, this throws a missing class to the caller as
	 * ClassNotFoundException; for key abc the name is com.ixnelia.abc.ui.ABC_SettingActivity.
	 */
	public static Class<?> getSettinActivity(String brokerKey) throws ClassNotFoundException {
		return Class.forName("com.ixnelia."+brokerKey.toLowerCase(Locale.ROOT)+".ui."+brokerKey.toUpperCase(Locale.ROOT)+"_SettingActivity");
	}


	/**
	 * 获取经纪商交易界面
	 */
	public static Fragment getTradeFragment(String brokerKey){
		try {
			// Creates a new agent for the broker key on every call and returns null on any caught
			// reflection failure, so callers get null rather than an exception.
			Class<?> agentActivityClazz = Class.forName("com.ixnelia."+brokerKey.toLowerCase(Locale.ROOT)+"."+ brokerKey.toUpperCase(Locale.ROOT)+"_Agent");
			Object instance = agentActivityClazz.newInstance();
			Method meth = agentActivityClazz.getDeclaredMethod("getTradeFragment");
			return (Fragment) meth.invoke(instance);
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
		return null;

	}

	public static Fragment getTradeLoginFragment(String brokerKey){
		try {
			// Same lookup as getTradeFragment, but asks the agent for its login fragment.
			Class<?> agentActivityClazz = Class.forName("com.ixnelia."+brokerKey.toLowerCase(Locale.ROOT)+"."+ brokerKey.toUpperCase(Locale.ROOT)+"_Agent");
			Object instance = agentActivityClazz.newInstance();
			Method meth = agentActivityClazz.getDeclaredMethod("getTradeLoginFragment");
			return (Fragment) meth.invoke(instance);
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
		return null;

	}

	public static String getLoginId(Context context,String brokerKey){
		try {
			Class<?> agentActivityClazz = Class.forName("com.ixnelia."+brokerKey.toLowerCase(Locale.ROOT)+"."+ brokerKey.toUpperCase(Locale.ROOT)+"_Agent");
			Object instance = agentActivityClazz.newInstance();
			Method meth = agentActivityClazz.getDeclaredMethod("getLoginId");
			String tag = (String)meth.invoke(instance);
			// A null id from the agent becomes an empty string, so this method returns either the
			// id or an empty string, never null.
			if(tag==null){
				tag = "";
			}
			return tag;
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
		return "";
	}

}
