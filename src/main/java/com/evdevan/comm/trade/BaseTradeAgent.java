/*
 * Routes trade, login and EIPO actions for a broker id to broker-specific classes that are loaded
 * by name at runtime. Many methods choose between the shared TradeA agent, when
 * BaseTradeUtils.isSupportTradeA says so, and a per-broker agent whose name is built from the id.
 * Each call builds a fresh agent with its no-argument constructor and invokes one named method by
 * reflection. Reflection failures are printed and swallowed, so callers get false, null, an empty
 * value or nothing, except getSettinActivity and getTradeALoginActivity, which throw
 * ClassNotFoundException. startEipoDisclaimerActivity chains isTradeAlive, isBrokerSupportEipo and
 * isNewEipo to choose among the EIPO route, a login screen, a dialog and the broker list.
 */
package com.evdevan.comm.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evdevan.comm.R;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.DialogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stateless holder of static helpers; every method resolves its target class by name on each call,
 * so nothing is cached between calls.
 */
public class BaseTradeAgent {

	/**
	 * Activity that gotoOpenAccountPage opens for the "gds" broker id instead of a per-broker
	 * open-account screen.
	 */
	public static final String ClassPath_WebViewActivity = "com.velverio.market.threelibs.jpush.WebViewActivity";

	/**
	 * Shared agent used for every broker id that BaseTradeUtils.isSupportTradeA accepts, in place
	 * of the per-broker agent class.
	 */
	public static final String ATradeAgent_ClassPath = "com.evdevan.versiona.trade.TradeA_Agent";
	public static final String ATradeLoginActivity_ClassPath = "com.evdevan.versiona.trade.ui.activity.TradeA_TradeLoginActivity";
	public static final String NetTradeLoginActivity_ClassPath = "com.evdevan.versiona.nettrade.ui.NTLoginActivity";
	public static final String TradeA_OrderActivity_Class_Path = "com.evdevan.versiona.trade.ui.activity.TradeA_OrderActivity";
	public static final String TradeA_SettingActivity_Class_Path = "com.evdevan.versiona.trade.ui.activity.TradeA_SettingActivity";

	/**
	 * Returns the agent's own isTradeAlive answer, or false when the agent class, its no-argument
	 * constructor or the method cannot be reached, or when the method throws. For example, an id
	 * with no matching agent class ends in ClassNotFoundException and yields false.
	 */
	public static boolean isTradeAlive(String brokerid) {
		boolean bl = false;
		try {
			Class<?> cls;

			// The TradeA check comes first, so a TradeA broker never needs a per-broker agent
			// class of its own.
			if(BaseTradeUtils.isSupportTradeA(brokerid)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				// Agent naming rule: broker id "abc" resolves to com.ixnelia.abc.ABC_Agent
				// (package lower-case, class prefix upper-case). The id must be non-null here,
				// because toLowerCase is called outside any null check.
				cls = Class.forName("com.ixnelia." + brokerid.toLowerCase(Locale.ROOT) + "."
						+ brokerid.toUpperCase(Locale.ROOT) + "_Agent");
			}
			// A new agent is created on every call, so any login state the agent reports has to
			// live outside this instance.
			Object obj = cls.newInstance();

			// getDeclaredMethod only finds methods declared on the agent class itself, not ones it
			// inherits, so each agent must declare isTradeAlive directly.
			Method m = cls.getDeclaredMethod("isTradeAlive");
			Object boo = m.invoke(obj);

			// The agent's return value is unboxed into a boolean.
			bl = (Boolean) boo;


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
		// Stays false on every caught failure path, since bl is only assigned after a successful
		// invoke.
		return bl;
	}

	/**
	 * Prefers the agent's isTradeFlagAlive; any reflective failure, including the agent not
	 * declaring that method or the method throwing, falls back to isTradeAlive for the same broker
	 * id.
	 */
	public static boolean isTradeFlagAlive(String brokerid){

			boolean bl = false;
			try {
				Class<?> cls;
				if(BaseTradeUtils.isSupportTradeA(brokerid)){
					cls = Class.forName(ATradeAgent_ClassPath);
				}else{
					cls = Class.forName("com.ixnelia." + brokerid.toLowerCase(Locale.ROOT) + "."
							+ brokerid.toUpperCase(Locale.ROOT) + "_Agent");

				}
				Object obj = cls.newInstance();
				
				// Agents that lack this method reach the NoSuchMethodException branch and are
				// answered by isTradeAlive instead.
				Method m = cls.getDeclaredMethod("isTradeFlagAlive");
				Object boo = m.invoke(obj);
				
				bl = (Boolean) boo;
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				//只判断包存不存在:isTradeAlive()
				return isTradeAlive(brokerid);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return isTradeAlive(brokerid);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return isTradeAlive(brokerid);
			} catch (InstantiationException e) {
				e.printStackTrace();
				return isTradeAlive(brokerid);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return isTradeAlive(brokerid);
			}
			return bl;
			
	}
	
	/**
	 * Calls the agent's no-argument exit, the same target as exit(String) below; failures are only
	 * printed.
	 */
	public static void logOutBrokerTrade(String brokerid) {
		try {

			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerid)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				cls = Class.forName("com.ixnelia." + brokerid.toLowerCase(Locale.ROOT) + "."
						+ brokerid.toUpperCase(Locale.ROOT) + "_Agent");
			}

			Object obj = cls.newInstance();
			// Found with getDeclaredMethod and no parameter types, so the agent must declare a
			// no-argument exit itself.
			Method m = cls.getDeclaredMethod("exit");
			m.invoke(obj);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the context to the agent's updateTradeNoOperateTime(Context); failures are only
	 * printed and the caller is not told.
	 */
	public static void updateTradeNoOperateTime(Context context,String brokerid) {
		try {

			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerid)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				cls = Class.forName("com.ixnelia." + brokerid.toLowerCase(Locale.ROOT) + "."
						+ brokerid.toUpperCase(Locale.ROOT) + "_Agent");
			}

			Object obj = cls.newInstance();
			// The parameter list must match exactly: a single Context parameter.
			Method m = cls.getDeclaredMethod("updateTradeNoOperateTime",Context.class);
			m.invoke(obj,context);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	//跳转资金页面
	public static void gotoBrokerFundationPage(Context context,
			String brokerID) {

		try {

			Class<?> cls;
			// Unlike most methods here, this one never checks isSupportTradeA, so it always
			// targets the com.ixnelia agent. getMethod also accepts public methods inherited by
			// the agent.
			cls = Class.forName("com.ixnelia." + brokerID.toLowerCase(Locale.ROOT)
					+ "." + brokerID.toUpperCase(Locale.ROOT) + "_Agent");
			Object obj = cls.newInstance();
			Method m = cls.getMethod("gotoFundationPage", new Class<?>[] { Context.class });
			m.invoke(obj, new Object[] { context });

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 跳转到EIPO相关页面
	 * @param context
	 * @param broker  券商
	 * @param stockCode  用于条转到详情
	 */
	public static void startEipoDisclaimerActivity(final Context context, final String broker, final String stockCode) {
		// Three outcomes when the broker is logged in: the EIPO route when it is both supported
		// and listed as new, the main trade page when supported but not listed, and a switch
		// dialog when not supported.
		if (isTradeAlive(broker)) { //券商活着
			if (isBrokerSupportEipo(context,broker)) { //支持EIPOF 服务
				if (isNewEipo(context,broker)) {
					gotoEipoDisclimer(context,broker,stockCode);
				} else {
					BaseRouteService.gotoMainTradePage(context);
				}
			} else { //不支持EIOPO 的券商
				// getIdentifier returns 0 when no string resource named "<lower id>_broker_name"
				// exists, which the next line turns into the generic fallback text.
				int brokerStringId = context.getResources().getIdentifier(broker.toLowerCase(Locale.ROOT) + "_broker_name", "string", context.getPackageName());
				// For example, id "abc" looks up a string named abc_broker_name; if it is missing,
				// the generic fallback string is shown instead.
				String brokerName =  brokerStringId > 0 ? context.getString(brokerStringId)  : context.getResources().getString(R.string.nin_shang_yi_ci_deng_lu_de_quan_shang);

				DialogUtils.showEipoSwithcDialog(context,broker, false, brokerName, stockCode);
			}

		} else {//券商未登陆
			// An empty id cannot build a login class name, so the user is sent to the broker list
			// instead.
			if (TextUtils.isEmpty(broker)) {
				gotoBrokerList(context,broker);
			} else {
				if (isBrokerSupportEipo(context,broker)) {
					// A broker with TradeA support logs in through the shared TradeA login
					// activity. Others use com.ixnelia.<lower>.ui.<UPPER>_TradeLoginActivity.
					String loginActivity = ATradeLoginActivity_ClassPath;
					if(!BaseTradeUtils.isSupportTradeA(broker)){
						loginActivity = "com.ixnelia." + broker.toLowerCase(Locale.ROOT) + ".ui." +broker.toUpperCase(Locale.ROOT)+ "_TradeLoginActivity";
					}
					// Any failure here, such as the login activity class not existing, is printed
					// and no screen opens.
					try {
						Class<?> cls = Class.forName(loginActivity);
						Intent intent = new Intent(context, cls);
						intent.putExtra("isFromEipo",true);
						intent.putExtra("stock_code",stockCode);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					int brokerStringId = context.getResources().getIdentifier(broker.toLowerCase(Locale.ROOT) + "_broker_name", "string", context.getPackageName());
					// In this not-logged-in path the found broker name gets the zheng_quan suffix,
					// while the logged-in path above uses the bare name.
					String brokerName =  brokerStringId > 0 ? context.getString(brokerStringId) + context.getResources().getString(R.string.zheng_quan)  : context.getResources().getString(R.string.nin_shang_yi_ci_deng_lu_de_quan_shang);
					// Only the cancel callback acts, opening the broker list with the stock code;
					// confirm does nothing.
					DialogUtils.showTwoSelectDialog(context,brokerName + context.getResources().getString(R.string.bu_zhi_chi_xin_gu_shen_gou), context.getResources().getString(R.string.trade_qiehuanquanshang), context.getResources().getString(R.string.cancel), new DialogUtils.OnDialogListener() {
						@Override
						public void cancel() {
							gotoBrokerList(context,stockCode);
						}

						@Override
						public void confirm() {}
					});
				}
			}
		}
	}


	/**
	 * 点击申购跳转到八爪鱼登陆页
	 *
	 * @param context
	 * @param broker	券商Key 简称
	 * @param stock_code    点击股票所对应的stock_code
	 */
	public static void gotoBrokerEipo(Context context, String broker, String stock_code) {
		// Unlike startEipoDisclaimerActivity, this skips the EIPO support checks and goes to the
		// EIPO route whenever the broker is logged in.
		if (isTradeAlive(broker)) { //券商活着
			gotoEipoDisclimer(context,broker,stock_code);
		} else {//券商未登陆
			// Login class choice: the shared TradeA login activity, or the per-broker
			// TradeLoginActivity named from the upper- and lower-case id; the EIPO extras let the
			// login screen continue to the chosen stock.
			String loginActivity = ATradeLoginActivity_ClassPath;
			if(!BaseTradeUtils.isSupportTradeA(broker)){
				loginActivity = "com.ixnelia." + broker.toLowerCase(Locale.ROOT) + ".ui." +broker.toUpperCase(Locale.ROOT)+ "_TradeLoginActivity";
			}

			try {
				Class<?> cls = Class.forName(loginActivity);
				Intent intent = new Intent(context, cls);
				intent.putExtra("isFromEipo",true);
				intent.putExtra("stock_code",stock_code);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击申购如果券商没有登陆，直接跳转到券商页选择页面
	 * @param context
	 */
	public static void gotoBrokerList (Context context,String stockCode) {
		// Both branches open the same bind-broker list with the same extras; only "type" differs,
		// 0 when the merged portfolio list has entries and 1 when it is empty.
		if (PortfolioLogic.getInstance(context).beansMergeList.size() > 0) {

			try {
				Class<?> cls = Class.forName("com.velverio.trade.activity.BindBrokerListActivity");
				Intent intent = new Intent(context, cls);
				// "from" is "ipo" and "EIPOStock" carries the stock code, which may be null or
				// empty when no stock was chosen.
				intent.putExtra("from", "ipo");
				intent.putExtra("type", 0);
				intent.putExtra("EIPOStock", stockCode);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Class<?> cls = Class.forName("com.velverio.trade.activity.BindBrokerListActivity");
				Intent intent = new Intent(context, cls);
				intent.putExtra("from", "ipo");
				intent.putExtra("type", 1);
				intent.putExtra("EIPOStock", stockCode);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击申购如果活着  直接跳转八爪鱼
	 * @param context
	 * @param broker  BrokerKey
	 * @param stock_code 点击申购所对应的股票代码
	 *
	 */
	public static void gotoEipoDisclimer(Context context,String broker,String stock_code) {
		
			// Matching is case-sensitive and broker must be non-null; "GLD" would fall through to
			// the last branch.
			if (broker.equals("gld")) {
				try {
					Class<?> cls = Class.forName("com.ixnelia.eipo.ui.EipoDisclaimerActivity");

					// An empty or null stock code selects the two-argument intentMe, so no stock
					// is passed on.
					if (!TextUtils.isEmpty(stock_code)) {
						Method m = cls.getMethod("intentMe", new Class<?>[] { Context.class, String.class ,String.class });
						// Invoking with a null target means intentMe must be a static method of
						// the disclaimer activity.
						m.invoke(null, new Object[] { context ,broker,stock_code});
					} else {
						Method m = cls.getMethod("intentMe", new Class<?>[] { Context.class, String.class });
						m.invoke(null,new Object[] { context ,broker});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(broker.equals("fss") || broker.equals("cis") || broker.equals("lff") || broker.equals("gtj") || broker.equals("soc") ){
				
				try {

					Class<?> cls = Class.forName("com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils");
					// Five broker ids use gotoEipo; note its argument order is context, stock
					// code, then broker.
					Method m = cls.getMethod("gotoEipo",
							new Class<?>[] { Context.class, String.class,String.class});
					// Static call, so the target is null; the order must match the Class array
					// above, with stock_code before broker.
					m.invoke(null, new Object[] { context, stock_code , broker});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {

					Class<?> cls = Class.forName("com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils");
					// Every other broker id goes through startEipoDisclaimerActivity, whose order
					// is context, broker, then stock code.
					Method m = cls.getMethod("startEipoDisclaimerActivity",
							new Class<?>[] { Context.class, String.class,String.class});
					m.invoke(null, new Object[] { context, broker , stock_code});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

	/**
	 * 判断券商是否支持申购
	 * @return
	 */
	public static boolean isBrokerSupportEipo(Context context,String broker) {

		// Empty or null broker ids are never supported.
		if(!TextUtils.isEmpty(broker)){
			// The runtime list in PortfolioLogic.supportEIPO wins when it has entries; the bundled
			// eipoBrokers array is read only when that list is null or empty.
			if (PortfolioLogic.supportEIPO != null && PortfolioLogic.supportEIPO.size() > 0) {

				for (String item : PortfolioLogic.supportEIPO) {
					// Both sides are upper-cased, so "abc" matches a list entry "Abc" because
					// "ABC" equals "ABC".
					if(TextUtils.equals(broker.toUpperCase(Locale.ROOT), item.toUpperCase(Locale.ROOT))){
						return true;
					}
				}
			} else {
				// Fallback to the bundled array when no runtime list is available.
				String[] brokers = context.getResources().getStringArray(R.array.eipoBrokers);
				if (brokers != null && brokers.length >0) {
					for (String item : brokers) {
						// Only the broker is upper-cased here, so array entries must already be
						// upper-case: "abc" matches "ABC" but not "abc".
						if(TextUtils.equals(broker.toUpperCase(Locale.ROOT),item)){
							return true;
						}
					}
				}
			}
		} else{
			return false;
		}

		return false;
	}

	/**
	 * Reads only the bundled eipoBrokers array, ignoring PortfolioLogic.supportEIPO, and matches
	 * the upper-cased broker against entries as written.
	 */
	public static boolean isNewEipo(Context context,String broker) {


		if(!TextUtils.isEmpty(broker)){
			// Unlike isBrokerSupportEipo, the array is used without a null or length check.
			String[] brokers = context.getResources().getStringArray(R.array.eipoBrokers);
			for (String item : brokers) {
				if(TextUtils.equals(broker.toUpperCase(Locale.ROOT),item)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param context
	 * @param broker  券商
	 * @param stockCode  申购项目股票代码
	 */

	public static void dealEipoApply(Context context, String broker,String stockCode) {
		// Non-Activity contexts are ignored, so nothing happens for an application or service
		// context.
		if(context instanceof Activity){
			startEipoDisclaimerActivity(context,broker,stockCode);
		}
	}
	
	//Intent to CompanyIntroActivity 
	public static void gotoCompanyProfile(Context context,String brokerID){
		try {
			Class<?> clss;
			clss = Class.forName("com.ixnelia." + brokerID.toLowerCase(Locale.ROOT)
					+ ".ui."+brokerID.toUpperCase(Locale.ROOT)+"_CompanyIntroActivity");
			Intent accountIntent = new Intent(context, clss);
			// setFlags replaces any flags already on the intent; an existing instance of the
			// activity on the back stack is brought forward and those above it are closed.
			accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(accountIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	//Intent to 开户页面
	public static void gotoOpenAccountPage(Context context,String brokerID, String url) {

		// "gds" is matched ignoring case and uses the shared web view; every other id uses its own
		// OpenAccountWebViewActivity. brokerID must be non-null.
		if (brokerID.equalsIgnoreCase("gds")) {
			try {
				Class<?> clss = Class.forName(ClassPath_WebViewActivity);
				Intent accountIntent = new Intent(context, clss);
				// Both branches hand the same url extra to the target screen.
				accountIntent.putExtra("url", url);
				accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(accountIntent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Class<?> clss;
			try {
				clss = Class.forName("com.ixnelia."
						+ brokerID.toLowerCase(Locale.ROOT) + ".ui."
						+ brokerID.toUpperCase(Locale.ROOT) + "_OpenAccountWebViewActivity");
				Intent accountIntent = new Intent(context, clss);
				accountIntent.putExtra("url", url);
				accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(accountIntent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	public static void setBrokerKey(String brokerKey) {
		try {
			Class<?> cls;
			// A fresh BrokerConfig is created for each call; setCurrentBrokerKey must be declared
			// on that class and take one String.
			cls = Class.forName("com.fennoto.basebrokers.utils.BrokerConfig");
			Object obj = cls.newInstance();

			Method m = cls.getDeclaredMethod("setCurrentBrokerKey",
					new Class<?>[] { String.class });
			m.invoke(obj, new Object[] { brokerKey });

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

	public static void setBrokerProduct(boolean debug) {
		try {
			Class<?> cls;
			cls = Class.forName("com.fennoto.basebrokers.utils.BrokerConfig");
			Object obj = cls.newInstance();

			// The boolean parameter, named debug here, is passed straight to setAllBrokersProduct.
			Method m = cls.getDeclaredMethod("setAllBrokersProduct",
					new Class<?>[] { boolean.class });
			m.invoke(obj, new Object[] { debug });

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

	public static void setTradeFragmentFlag(boolean debug) {
		try {
			Class<?> cls;
			cls = Class.forName("com.fennoto.basebrokers.utils.BrokerGlobalFlag");
			Object obj = cls.newInstance();

			// Same pattern on BrokerGlobalFlag; the method must take a primitive boolean, not
			// Boolean, to be found.
			Method m = cls.getDeclaredMethod("setTradeFragmentFlag",
					new Class<?>[] { boolean.class });
			m.invoke(obj, new Object[] { debug });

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
	 * Starts login through the agent's login(Context, boolean, String); currentCommand is passed
	 * as given, and the six-argument overload below falls back to this one.
	 */
	public static void getLoginTradeActivity(String brokerkey,
			Context context, boolean isDemo, String currentCommand) {

		try {

			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerkey)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				cls = Class.forName("com.ixnelia." + brokerkey.toLowerCase(Locale.ROOT) + "."
						+ brokerkey.toUpperCase(Locale.ROOT) + "_Agent");
			}
			Object obj = cls.newInstance();
			// The boolean parameter type must be primitive boolean; a login(Context, Boolean,
			// String) would not be found.
			Method m = cls.getDeclaredMethod("login", Context.class,
					boolean.class, String.class);

			m.invoke(obj, context, isDemo, currentCommand);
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
	 * Unlike most methods here, lookup failure is not caught, so callers must handle
	 * ClassNotFoundException.
	 */
	public static Class<?> getSettinActivity(String brokerkey) throws ClassNotFoundException {
		// TradeA brokers share one settings activity; others follow the
		// com.ixnelia.<lower>.ui.<UPPER>_SettingActivity pattern.
		if(BaseTradeUtils.isSupportTradeA(brokerkey)){
			return Class.forName(TradeA_SettingActivity_Class_Path);
		}

		return Class.forName("com.ixnelia."
				+ brokerkey.toLowerCase(Locale.ROOT) + ".ui."
				+ brokerkey.toUpperCase(Locale.ROOT) + "_SettingActivity");
	}
	
	/**
	 * Returns the agent's login fragment, or null when any reflective step fails; callers must
	 * check for null.
	 */
	public static Fragment getTradeLoginFragment(String brokerkey) {

		try {
			Class<?> cls;
			if (BaseTradeUtils.isSupportTradeA(brokerkey)) {
				cls = Class.forName(ATradeAgent_ClassPath);
			} else {
				cls = Class.forName("com.ixnelia." + brokerkey.toLowerCase(Locale.ROOT)
						+ "." + brokerkey.toUpperCase(Locale.ROOT) + "_Agent");
			}
			Object obj = cls.newInstance();
			Method m = cls.getDeclaredMethod("getTradeLoginFragment",
					new Class<?>[] {});

			return (Fragment) m.invoke(obj, new Object[] {});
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

		// Reached only after a caught failure.
		return null;
	}

	/**
	 * Same contract as getTradeLoginFragment, with the agent's getTradeFragment: a Fragment, or
	 * null on any reflective failure.
	 */
	public static Fragment getTradeFragment(String brokerkey) {

		try {
			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerkey)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				cls = Class.forName("com.ixnelia." + brokerkey.toLowerCase(Locale.ROOT)
						+ "." + brokerkey.toUpperCase(Locale.ROOT) + "_Agent");
			}

			Object obj = cls.newInstance();
			Method m = cls
					.getDeclaredMethod("getTradeFragment", new Class<?>[] {});

			return (Fragment) m.invoke(obj, new Object[] {});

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

	/**
	 * Builds the broker trade fragment without a broker id; null on any reflective failure.
	 */
	public static Fragment getTradeFragmentBroker() {

		try {
			Class<?> cls;

			cls = Class.forName("com.fennoto.basebrokers.fragment.TradeFragmentBroker");

			Object obj = cls.newInstance();
			// The class is instantiated first and its newInstance method then called on that
			// instance, so the no-argument constructor must be reachable too.
			Method m = cls.getDeclaredMethod("newInstance", new Class<?>[] {});

			return (Fragment) m.invoke(obj, new Object[] {});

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
	
	/**退出券商 登录*/
	public static void exit(String brokerkey) {
		try {

			Class<?> cls;
			if (BaseTradeUtils.isSupportTradeA(brokerkey)) {
				cls = Class.forName(ATradeAgent_ClassPath);
			} else {
				cls = Class.forName("com.ixnelia." + brokerkey.toLowerCase(Locale.ROOT)
						+ "." + brokerkey.toUpperCase(Locale.ROOT) + "_Agent");
			}

			Object obj = cls.newInstance();
			// The agent must declare a no-argument exit; this has the same effect as
			// logOutBrokerTrade.
			Method m = cls.getDeclaredMethod("exit", new Class<?>[] {});
			m.invoke(obj, new Object[] {});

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
	 * Forwards a buy request to the agent's buy(Context, String, String, String) with code, name
	 * and price in that order; gotoBrokerTrade passes an empty price.
	 */
	public static void buy(String brokerKey, Context context, String itemCode,
			String name, String price) {
		try {

			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerKey)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				cls = Class.forName("com.ixnelia." + brokerKey.toLowerCase(Locale.ROOT) + "."
						+ brokerKey.toUpperCase(Locale.ROOT) + "_Agent");
			}
			Object obj = cls.newInstance();
			// All four parameter types must match exactly for the lookup to succeed.
			Method m = cls.getDeclaredMethod("buy", Context.class, String.class,
					String.class, String.class);
			m.invoke(obj, context, itemCode, name, price);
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
	 * Mirror of buy, calling the agent's sell with the same four parameters.
	 */
	public static void sell(String brokerKey, Context context, String itemCode,
			String name, String price) {
		try {

			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerKey)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				cls = Class.forName("com.ixnelia." + brokerKey.toLowerCase(Locale.ROOT) + "."
						+ brokerKey.toUpperCase(Locale.ROOT) + "_Agent");
			}
			Object obj = cls.newInstance();
			Method m = cls.getDeclaredMethod("sell", Context.class, String.class,
					String.class, String.class);
			m.invoke(obj, context, itemCode, name, price);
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
	 * Starts with an empty list, so any reflective failure returns an empty list rather than null.
	 */
	public static ArrayList<String> getSupportMarket(Context context,
			String brokerKey) {

		ArrayList<String> results = new ArrayList<String>();
		try {
			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerKey)){
				cls = Class.forName(ATradeAgent_ClassPath);
			} else {
				cls = Class.forName("com.ixnelia." + brokerKey.toLowerCase(Locale.ROOT) + "."
						+ brokerKey.toUpperCase(Locale.ROOT) + "_Agent");
			}

			Object obj = cls.newInstance();

			Method m = cls.getDeclaredMethod("getSupportMarket", Context.class);

			Object boo = m.invoke(obj, context);

			// Unchecked cast of the agent's return value; a null from the agent replaces the empty
			// default and reaches the caller.
			results = (ArrayList<String>) boo;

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
		return results;

	}

	/**
	 * Returns the agent's login id, or "" when the lookup fails or the agent returns null.
	 */
	public static String getLoginId(Context context, String brokerKey) {

		String result = "";
		try {

			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerKey)){
				cls = Class.forName(ATradeAgent_ClassPath);
			} else {

				cls = Class.forName("com.ixnelia." + brokerKey.toLowerCase(Locale.ROOT) + "."
						+ brokerKey.toUpperCase(Locale.ROOT) + "_Agent");
			}

			Object obj = cls.newInstance();
			Method m = cls.getDeclaredMethod("getLoginId");
			Object boo = m.invoke(obj);

			result = (String) boo;

			// Normalises a null from the agent to "", so this method never returns null.
			if (result == null) {
				result = "";
			}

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
		return result;
	}

	/**
	 * Passes the language index to the agent method named getCurrLanguage, which must take a
	 * Context and a primitive int.
	 */
	public static void setCurrLanguage(String brokerKey, Context context, int index){

			try {
				Class<?> cls;
				if(BaseTradeUtils.isSupportTradeA(brokerKey)){
					cls = Class.forName(ATradeAgent_ClassPath);
				} else {

					cls = Class.forName("com.ixnelia." + brokerKey.toLowerCase(Locale.ROOT) + "."
							+ brokerKey.toUpperCase(Locale.ROOT) + "_Agent");

				}
				Object obj = cls.newInstance();
				// Integer.TYPE is the primitive int class, so an agent method taking Integer would
				// not match.
				Method m = cls.getDeclaredMethod("getCurrLanguage",
						new Class<?>[] { Context.class, Integer.TYPE });
				m.invoke(obj, new Object[] { context, index });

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
	 * 跳转券商  股票交易页
	 * @param context
	 * @param brokerId  券商key
	 * @param actionType   买卖动作，1 为买入
	 * @param stockCode    股票代码
	 * @param baseInfo     股票信息
	 */
	public static void gotoBrokerTrade(Context context, String brokerId, int actionType, String stockCode, ItemBaseInfo baseInfo) {
		// baseInfo must be non-null in both branches, since its code and name are read directly;
		// stockCode is not read.
		if(isTradeAlive(brokerId)){ //券商活着
			// Only 1 means buy; any other value, such as 2 or 0, sells.
			if(actionType == 1){
				buy(brokerId,  context, baseInfo.m_itemcode, baseInfo.m_name, "");
			} else {
				sell(brokerId,  context,  baseInfo.m_itemcode, baseInfo.m_name, "");
			}
		} else {//券商未登陆
			// When not logged in, actionType becomes the command string, for example 1 becomes
			// "1", and the stock code and name go with the login so it can resume the trade.
			getLoginTradeActivity(brokerId, context, false, actionType + "", baseInfo.m_itemcode, baseInfo.m_name);
		}
	}

	/**
	 * 条转到券商登陆页，带操作股票信息！
	 * @param brokerkey
	 * @param context
	 * @param isDemo
	 * @param currentCommand
	 * @param itemCode
	 * @param itemName
	 */
	public static void getLoginTradeActivity(String brokerkey,
											 Context context, boolean isDemo, String currentCommand, String itemCode, String itemName) {
		try {
			// This overload resolves the agent through isSupportTradeA like the others. Only when
			// the agent lacks the five-argument login does it fall back to the four-argument
			// overload below.
			Class<?> cls;
			if(BaseTradeUtils.isSupportTradeA(brokerkey)){
				cls = Class.forName(ATradeAgent_ClassPath);
			}else{
				cls = Class.forName("com.ixnelia." + brokerkey.toLowerCase(Locale.ROOT) + "."
						+ brokerkey.toUpperCase(Locale.ROOT) + "_Agent");
			}
			Object obj = cls.newInstance();
			// Looks for the five-argument login; agents declaring only the older three-argument
			// form land in NoSuchMethodException.
			Method m = cls.getDeclaredMethod("login", Context.class,
					boolean.class, String.class, String.class, String.class);

			m.invoke(obj, context, isDemo, currentCommand, itemCode, itemName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			// Only this exception triggers the fallback, which drops itemCode and itemName; other
			// failures are just printed.
			e.printStackTrace();
			//只判断旧方法是否存在即可:getLoginTradeActivity(String brokerkey, Context context, boolean isDemo, String currentCommand)
			getLoginTradeActivity(brokerkey, context, isDemo, currentCommand);

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 股票页点击交易  未登陆跳转到登陆页面
	 * @param context
	 * @param brokerId
	 */
	public static void gotoBrokerTradeLoginOrServerLogin(Context context, String brokerId){
			// Does nothing when the broker is already logged in; otherwise starts login with an
			// empty command and no stock details.
			if(!isTradeAlive(brokerId)){
				getLoginTradeActivity(brokerId, context, false, "");
			}
	}

	/**
	 * Lookup failure is thrown to the caller rather than swallowed.
	 */
	public static Class<?> getTradeALoginActivity() throws ClassNotFoundException {
		// The net-trade check takes priority; otherwise the shared TradeA login activity is
		// returned.
		if(BaseTradeUtils.isTradeNTBroker()){
			return Class.forName(NetTradeLoginActivity_ClassPath);
		}
		return Class.forName(ATradeLoginActivity_ClassPath);
	}

}
