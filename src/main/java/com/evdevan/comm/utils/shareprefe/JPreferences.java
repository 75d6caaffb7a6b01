/*
 * Keeps a second private preferences file, "jpreferences", behind a lazily created instance, with
 * typed getters and setters. Most come in two forms: a plain key, or a type prefix joined directly
 * onto the key. Maps, lists and arbitrary objects are turned into Gson JSON strings and back, and
 * fixed readers assume String keys with ItemBaseInfo, Boolean or String values. Several helpers
 * build the key from a prefix, either the broker_key string resource or what
 * AccountUtils.getUserId returns, plus a class constant, so a save and its matching read must use
 * the same prefix source.
 */
package com.evdevan.comm.utils.shareprefe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.R;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Unchecked warnings are silenced because the map readers cast HashMap<String, X> results to the
 * caller's HashMap<T, Y>; those casts are not checked at runtime, so a wrong T or Y fails only
 * later, when an entry is used.
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class JPreferences {

	/**老牛老熊小红点*/
	public static final String SP_BEAR_BULL_RED_DOT = "sp_bear_bull_red_dot_new";
	// Keys and key suffixes for callers; within this class, FLAG_FOUNDS_VIEW_METION,
	// TAG_OL_KPI_MENTION, SP_BEAR_BULL_RED_DOT, both AIH tags and TRADEA_UNIFY_HASHMAP are used by
	// the helper methods below.
	public static final String RDS_LOGIN_TYPE = "RDS_LOGIN_TYPE";
	public static final String FLAG_REFRESH_WIFI = "refresh_wifi";
	public static final String FLAG_REFRESH_2G = "refresh_2g";
	public static final String FLAG_FOUNDS_VIEW_METION = "flag_founds_view_metion";
	/**需要保存的比赛信息*/
	public static final String MATCHINFO = "MATCHINFO";
	/**用户选择的大盘股挂单数值*/
	public static final String BIG_STOCK_WUDANG_MINGXI = "BIG_STOCK_WUDANG_MINGXI";
	/**分笔与成交界面保存的点击分价的值*/
	public static final String STOCK_CHART_MINGXI_FENJIA = "STOCK_CHART_MINGXI_FENJIA";
	/**保存是否展开研报，用于自选股第一次进页面的显示状态*/
	public static final String STOCK_REPORTDETAIL_IS_EXPAND = "stock_reportdetail_is_expand";
	public static final String FLAG_BROKERCONFIG_FB = "flag_brokerconfig_fb";
	public static final String FLAG_BROKERCONFIG_GG = "flag_brokerconfig_gg";
	public static final String FLAG_BROKERCONFIG_GGT = "flag_brokerconfig_ggt";
	public static final String FLAG_BROKERCONFIG_WX = "flag_brokerconfig_wx";
	public static final String FLAG_BROKERCONFIG_QQ = "flag_brokerconfig_qq";
	public static final String FLAG_BROKERCONFIG_WB = "flag_brokerconfig_wb";
	public static final String FLAG_BROKERCONFIG_BROKENEWS = "flag_brokerconfig_brokeNews";
	public static final String FLAG_BROKERCONFIG_ACCOUNT = "flag_brokerconfig_account";
	public static final String FLAG_BROKERCONFIG_GG_TEN="flag_brokerconfig_gg_ten";
	public static final String FLAG_BROKERCONFIG_GGT_TEN="flag_brokerconfig_ggt_ten";
	public static final String FLAG_BROKERCONFIG_MN = "flag_brokerconfig_mn";
	public static final String FLAG_BROKERCONFIG_HS = "flag_brokerconfig_hs";
	public static final String FLAG_BROKERCONFIG_HGT = "flag_brokerconfig_hgt";
	public static final String FLAG_BROKERCONFIG_HK = "flag_brokerconfig_hk";
	public static final String FLAG_BROKERCONFIG_MG = "flag_brokerconfig_mg";
	public static final String FLAG_BROKERCONFIG_A = "flag_brokerconfig_a";
	public static final String FLAG_BROKERCONFIG_MAILREGISTER = "flag_brokerconfig_mailRegister";
	public static final String FLAG_BROKERCONFIG_PHREGISTER = "flag_brokerconfig_phRegister";
	public static final String FLAG_BROKERCONFIG_GG_BMP = "flag_brokerconfig_gg_bmp";
	public static final String FLAG_BROKERCONFIG_GGT_BMP = "flag_brokerconfig_ggt_bmp";
	public static final String FLAG_BROKERCONFIG_GG_DELAY = "flag_brokerconfig_gg_delay";
	public static final String FLAG_BROKERCONFIG_GGT_DELAY = "flag_brokerconfig_ggt_delay";
	public static final String FLAG_BROKER_CONNECTION_TIME = "broker_connection_time";
	public static final String FLAG_BROKER_OPEN_ACCOUNT_URL = "broker_open_account_url";

	/**用户创建组合时的选项，A股，港股，美股等，在下次进入创建界面时显示默认值。*/
	public static final String FLAG_PORTFOLIO_MARKET_SELECT = "allhsggmg";
	public static final String FLAG_PREFER_TELETEXT_PL_HK = "flag_prefer_teletext_pl_hk";
	public static final String FLAG_MONI_TRADE_TOP_SHOW = "mnjyyksz"; // 模拟盈亏是否显示
	public static final String FLAG_SAVE_APPCODE = "appcode";

	public static final String TAG_OL_KPI_MENTION = "tag_ol_kpi_mention";
	public static final String Flag_IsHasNewPushMessage = "ishas_new_push_message";
	public static final String EIPO_APPLY_SUCCESS_STOCK = "eipo_apply_success_stock";
	public static final String FLAG_H5_IS_SMALL_SIZE = "flag_h5_is_small_size";
	public static final String KLINE_SCREEN_WIDTH = "KLINE_SCREEN_WIDTH";
	public static final String CENTRAL_NUMBER_LIST_VERSION = "central_number_list_version";
	public static final String CENTRAL_NUMBER_HASTRADE_BROKER_LIST = "central_number_hastrade_broker_list";
	public static final String CENTRAL_NUMBER_SEARCH_RECORD = "central_number_search_record";
	public static final String CENTRAL_NUMBER_SEARCH_HISTORY="CENTRAL_NUMBER_SEARCH_HISTORY";

	public static final String FLAG_PREFER_PL_A = "flag_prefer_pl_a";
	public static final String FLAG_PREFER_PL_HK= "flag_prefer_pl_hk";
	public static final String TELETEXT_WAITING_AREA_STYLE = "TELETEXT_WAITING_AREA_STYLE";//图文委买卖界面 。第一级界面
	public static final String TELETEXT_WAITING_AREA_STYLE_STOCK_MIAN = "TELETEXT_WAITING_AREA_STYLE_STOCK_MIAN";//图文委 详情界面
	public static final String FLAG_USER_STOCK_STYLE="flag_user_stock_style";
	public static final String FLAG_USER_CHOOSE_TRADETTYPE = "flag_user_choose_tradeType";
	/** 保存用户登录时是否选择了登陆成功后自动记录帐号和密码并同意免责声明的标记 **/
	public static final String  FLAG_USER_LOGIN_SUCCESS_ACCOUNT  = "flag_user_login_success_account";

	public static final String  FLAG_USER_KEY_BOARD  = "flag_user_key_board";

	public static final String FLAG_IS_OPEN_LONG_LIGHT = "is_open_long_light";
	public static final String FLAG_MY_BROKER_A = "my_broker_a";
	public static final String FLAG_MY_BROKER_H = "my_broker_h";

	public static final String FLAG_MY_LAST_BROKER_A = "my_last_broker_a";
	public static final String FLAG_MY_LAST_BROKER_A_USER = "my_last_broker_a_User";
	public static final String FLAG_MY_LAST_BROKER_H = "my_last_broker_h";

	public static final String FLAG_ISLOGINED = "islogined";
	public static final String PREFER_LOGIN_NAME = "prefer_login_name";
	public static final String FLAG_UPDOWN_STYLE="hzldfg";
	public static final String PROMOTION_OVERDUE_SHOWING_DAY = "promotion_overdue_showi_day";

	/***
	 * AIH悬浮框是否隐藏小红点，按用户保存
	 */
	public static final String SP_MY_STOCK_FRAGMENT_AIH_TAG = "sp_my_stock_fragment_aih_tag";
	/***
	 * AIH悬浮框“最新”功能
	 */
	public static final String SP_MY_STOCK_FRAGMENT_AIH_NEWEST_TAG = "SP_MY_STOCK_FRAGMENT_AIH_NEWEST_TAG";
	/***
	 * AIH用户独享设置
	 */
	public static final String USER_EXCLUSIVE_SETTING = "user_exclusive_setting";
	/***
	 * AIH悬浮框是否弹出标记
	 */
	public static final String SHOW_FULL_OR_EMPTY_TAG = "show_full_or_empty_tag";

	public static final String SHOW_NIU_XIONG_BUBBLE_TAG="show_niu_xiong_bubble_tag";
	/***
	 * AIH悬浮框小红点是否点击过
	 */
	public static final String STOCK_ZG_RED_DOT_HAS_Click = "stock_zg_red_dot";
	public static final String STOCK_SETTING_RED_DOT_HAS_CLICK = "stock_more_red_dot";
	/***
	 * 统一下单，交易密码与资金密码统一使用
	 */
	public static final String TRADEA_UNIFY_HASHMAP = "TradeA_unify_hashmap";

	/**
	 * 港股弹出促销活动后，保存显示了多久
	 */
	public static final String HK_PROMOTION_OVERDUE_SHOWING_DAY = "hk_promotion_overdue_showing_day";
	/**
	 * 港股弹出促销活动后，保存剩余多久
	 */
	public static final String HK_PROMOTION_REMAINDER_SHOWING_DAY = "hk_promotion_remainder_showing_day";
	/**
	 * 美股弹出促销活动后，保存显示了多久
	 */
	public static final String US_PROMOTION_OVERDUE_SHOWING_DAY = "us_promotion_overdue_showing_day";
	/**
	 * 美股弹出促销活动后，保存剩余多久
	 */
	public static final String US_PROMOTION_REMAINDER_SHOWING_DAY = "us_promotion_remainder_showing_day";
	public static final String FLAG_STOCK_UNPRAISE = "stock_unpraise";
	public static final String FLAG_STOCK_PRAISE = "stock_praise";
	public static final String FLAG_PERMISSION_SDCARD="SDCard";
	//是否从，点赞列表页面进入
	public static final String FLAG_MY_PRAISE_COMMENT ="my_praise_comment";

	// Cached instance, created on the first getInstance call and reused afterwards; contexts
	// passed to later calls are ignored.
	private static JPreferences helper;
	private SharedPreferences sp;

	private JPreferences(Context context) {
		// Opened once per instance; this file is separate from CommSharedUtil's, so keys do not
		// clash across the two classes.
		sp = context.getSharedPreferences("jpreferences", Context.MODE_PRIVATE);
	}

	public static JPreferences getInstance(Context context) {
		if (helper == null) {
			helper = new JPreferences(context);
		}
		return helper;
	}

	/**
	 * 读取String
	 */
	public String getString(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	/**
	 * 读取String
	 */
	public String getString(String type, String key, String defaultValue) {
		// The prefix and the key are joined with no separator: type "a" with key "bc" and type
		// "ab" with key "c" both read the entry "abc".
		return sp.getString(type + key, defaultValue);
	}

	/**
	 * 读取boolean
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}

	/**
	 * 读取boolean
	 */
	public boolean getBoolean(String type, String key, boolean defaultValue) {
		return sp.getBoolean(type + key, defaultValue);
	}

	/**
	 * 读取int
	 */
	public int getInt(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}

	/**
	 * 读取int
	 */
	public int getInt(String type, String key, int defaultValue) {
		return sp.getInt(type + key, defaultValue);
	}

	/**
	 * 读取long
	 */
	public long getLong(String key, long defaultValue) {
		return sp.getLong(key, defaultValue);
	}

	/**
	 * 读取long
	 */
	public long getLong(String type, String key, long defaultValue) {
		return sp.getLong(type + key, defaultValue);
	}

	/**
	 * 保存String
	 */
	public void setString(String key, String defaultValue) {
		// Every setter commits with apply(), so the next get sees the new value at once while the
		// disk write runs asynchronously.
		sp.edit().putString(key, defaultValue).apply();
	}

	/**
	 * 保存String
	 */
	public void setString(String type, String key, String defaultValue) {
		sp.edit().putString(type + key, defaultValue).apply();
	}

	/**
	 * 保存boolean
	 */
	public void setBoolean(String key, boolean defaultValue) {
		sp.edit().putBoolean(key, defaultValue).apply();
	}

	/**
	 * 保存boolean
	 */
	public void setBoolean(String type, String key, boolean defaultValue) {
		sp.edit().putBoolean(type + key, defaultValue).apply();
	}

	/**
	 * 保存int
	 */
	public int setInt(String key, int defaultValue) {
		// Returns the value just saved, not the one stored before; setFoundsViewMetionTag passes
		// it straight through to its caller.
		sp.edit().putInt(key, defaultValue).apply();
		return defaultValue;
	}

	/**
	 * 保存int
	 */
	public void setInt(String type, String key, int defaultValue) {
		sp.edit().putInt(type + key, defaultValue).apply();
	}

	/**
	 * 保存long
	 */
	public void setLong(String key, long defaultValue) {
		sp.edit().putLong(key, defaultValue).apply();
	}

	/**
	 * 保存long
	 */
	public void setLong(String type, String key, long defaultValue) {
		sp.edit().putLong(type + key, defaultValue).apply();
	}


	public void setStringSet(String key, HashSet<String> set) {
		HashSet<String> tempSet = new HashSet<String>();
		// Two edits are applied in order, first the empty set and then the given set; the later
		// apply wins, so the key ends up holding set.
		sp.edit().putStringSet(key, tempSet).apply();
		sp.edit().putStringSet(key, set).apply();
	}

	public Set<String> getStringSet(String key, HashSet<String> set) {
		// The given set is returned only when the key is absent.
		return sp.getStringSet(key, set);
	}
	/**
	 * 保存HashSet
	 */
	public void setStringSet(String type, String key, HashSet<String> set) {
		HashSet<String> es = new HashSet<String>();
		// Same two-step write as the one-key form, but under type + key.
		sp.edit().putStringSet(type + key, es).apply();
		sp.edit().putStringSet(type + key, set).apply();
	}

	/**
	 * 读取HashSet
	 */
	public Set<String> getStringSet(String type, String key, HashSet<String> set) {
		return sp.getStringSet(type + key, set);
	}

	/****
	 * 保存string
	 * @param key
	 * @param value
	 */
	public void putJsonString(String key, Object value) {
		Gson gson=new Gson();
		// Gson serializes any object, so a null value is stored as the text null.
		String jonStr = gson.toJson(value);
		sp.edit().putString(key, jonStr).apply();
	}
	public Object jsonToBean(String json, Object object){
		// Only the runtime class of object is used as the target type; object itself is not filled
		// in, and a null object throws NullPointerException.
		return new Gson().fromJson(json, object.getClass());

	}

	/**
	 * 取出string
	 * @param key
	 * @param classOfT
	 */
	public Object getJsonBean(String key, Class classOfT) {

		// Missing and empty values both return null without calling Gson; otherwise the JSON text
		// is read as classOfT.
		String jonStr = sp.getString(key, "");
		if (!TextUtils.isEmpty(jonStr)) {
			Gson gson = new Gson();
			return gson.fromJson(jonStr, classOfT);
		}

		return null;
	}

	/**
	 * 保存老牛老熊
	 */
	@SuppressWarnings("rawtypes")
	public void saveBBIHashMapSP(Context context, HashMap hashMap){

		// The key is the broker_key string resource followed by SP_BEAR_BULL_RED_DOT;
		// getBBIHashMapSP builds the same key and reads the values back as ItemBaseInfo.
		setHashMap(context.getResources().getString(R.string.broker_key) + SP_BEAR_BULL_RED_DOT, hashMap);
	}

	/**
	 * 取出老牛老熊
	 */
	public HashMap getBBIHashMapSP(Context context){

		return getHashmapBBI(context.getResources().getString(R.string.broker_key) + SP_BEAR_BULL_RED_DOT);
	}

	/**
	 * 保存AIH悬浮框是否隐藏小红点
	 */
	@SuppressWarnings("rawtypes")
	public void saveAIHHashMapSP(Context context, HashMap hashMap){

		// The key is whatever AccountUtils.getUserId returns, followed by the tag, so each
		// distinct return value gets its own entry; getHashmapSB reads the values back as Boolean.
		setHashMap(AccountUtils.getUserId(context) + SP_MY_STOCK_FRAGMENT_AIH_TAG, hashMap);
	}

	/**
	 * AIH悬浮框是否隐藏小红点
	 */
	public HashMap getAIHHashMapSP(Context context){

		return getHashmapSB(AccountUtils.getUserId(context) + SP_MY_STOCK_FRAGMENT_AIH_TAG);
	}


	/**
	 * 保存统一下单密码
	 */
	@SuppressWarnings("rawtypes")
	public void saveTradeAUnifyHM(HashMap hashMap){

		// Stored under a fixed key with no prefix; getTradeAUnifyHM reads it back with String
		// values.
		setHashMap(TRADEA_UNIFY_HASHMAP, hashMap);
	}

	/**
	 * 取出统一下单密码
	 */
	public HashMap getTradeAUnifyHM(Context context){

		return getHashMapString(TRADEA_UNIFY_HASHMAP);
	}

	public int getFoundsViewMetionTag(){
		return getInt(FLAG_FOUNDS_VIEW_METION,0);
	}

	public int setFoundsViewMetionTag(int tag){
		// Returns the tag it saved, as passed through by setInt.
		return setInt(FLAG_FOUNDS_VIEW_METION,tag);
	}


	/**
	 * 保存AIH悬浮框最新功能
	 */
	@SuppressWarnings("rawtypes")
	public void saveNewestAIHHashMapSP(Context context, HashMap hashMap){

		// Same key scheme as saveAIHHashMapSP but with the newest-tag suffix;
		// getNewestAIHHashMapSP reads it back as Boolean values.
		setHashMap(AccountUtils.getUserId(context) + SP_MY_STOCK_FRAGMENT_AIH_NEWEST_TAG, hashMap);
	}

	/**
	 * AIH悬浮框最新功能
	 * @return
	 */
	public HashMap getNewestAIHHashMapSP(Context context){

		return getHashmapSB(AccountUtils.getUserId(context) + SP_MY_STOCK_FRAGMENT_AIH_NEWEST_TAG);
	}


	/**
	 * 添加一条数据
	 * @param datas
	 */
	public <K, V> boolean putHashMapData(String tag, Map<K, V> datas) {
		SharedPreferences.Editor editor = sp.edit();
		boolean result = true;
		try {
			Gson gson = new Gson();
			// If Gson throws while serializing, the editor holds no change, so the apply below
			// commits nothing and the method returns false.
			editor.putString(tag, gson.toJson(datas));
		} catch (Exception e) {
			e.printStackTrace();

			result = false;
		}
		editor.apply();
		return result;
	}

	/**
	 * 读取数据
	 * @return
	 */
	public <V> HashMap<String, V> getHashMapData(String tag, Class<V> cls) {
		// Empty or missing text gives an empty map; non-empty text must be a JSON object,
		// otherwise the parser or getAsJsonObject throws and the exception reaches the caller.
		String json = sp.getString(tag, "");
		HashMap<String, V> datas = new HashMap<>();
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(json)) {
			JsonParser parser = new JsonParser();

			JsonElement el;
			JsonObject obj = parser.parse(json).getAsJsonObject();
			Set<Map.Entry<String, JsonElement>> set = obj.entrySet();
			for (Map.Entry<String, JsonElement> entry : set) {
				el = entry.getValue();

				// Each value is converted to cls one at a time while keys stay as the object's
				// strings, so a map saved with Integer keys by putHashMapData comes back with keys
				// such as "1".
				datas.put(entry.getKey(), gson.fromJson(el, cls));
			}
			// Logs the whole stored object at error level on every non-empty read.
			Log.e("SharedPreferencesUtil", obj.toString());
		}

		return datas;
	}



	public <T> void setDataVector(String tag, Vector<T> datalist) {
		// A null list writes nothing, so an older value under the tag is kept.
		if (null == datalist)
			return;

		Gson gson = new Gson();
		// Gson writes the elements as a JSON array, e.g. a Vector holding x and y becomes
		// ["x","y"]; getListJsonDataToString returns this raw text.
		String strJson = gson.toJson(datalist);

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(tag, strJson);
		editor.apply();
	}

	public String getListJsonDataToString(String tag){
		// Returns null when nothing has been saved under the tag.
		return sp.getString(tag, null);
	}

	/**
	 * 普通的list转存成字符串
	 */
	public <T> void setDataArrayList(String tag, ArrayList<T> datalist) {
		// Same null rule and JSON array format as setDataVector.
		if (null == datalist)
			return;

		Gson gson = new Gson();
		String strJson = gson.toJson(datalist);

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(tag, strJson);
		editor.apply();
	}

	/**
	 * 获取老牛老熊
	 * @param key
	 * @return
	 */
	public <T, Y> HashMap<T, Y> getHashmapBBI(String key) {
		// Starts as an empty map, so a missing key returns an empty map instead of null.
		HashMap<String, ItemBaseInfo> hashmap = new HashMap<>();
		String strJson = sp.getString(key, null);
		if (null == strJson)
			return (HashMap<T, Y>) hashmap;

		Gson gson = new Gson();

		// Only a null (missing) value skips parsing; the TypeToken fixes the values as
		// ItemBaseInfo whatever T and Y the caller expects.
		hashmap = gson.fromJson(strJson, new TypeToken<HashMap<String, ItemBaseInfo>>() {}
				.getType());

		return (HashMap<T, Y>) hashmap;
	}

	/**
	 * 获取下单小红点标志符
	 * @param key
	 * @return
	 */
	public <T, Y> HashMap<T, Y> getHashmapSB(String key) {
		HashMap<String, Boolean> hashmap = new HashMap<>();
		String strJson = sp.getString(key, null);
		if (null == strJson)
			return (HashMap<T, Y>)hashmap;

		Gson gson = new Gson();

		// Values are read as Boolean, matching the maps saved by saveAIHHashMapSP and
		// saveNewestAIHHashMapSP.
		hashmap = gson.fromJson(strJson, new TypeToken<HashMap<String, Boolean>>() {}
				.getType());

		return (HashMap<T, Y>)hashmap;
	}

	/**
	 * 获取统一通道存储密码集合
	 * @param key
	 * @param <T>
	 * @return
	 */
	private <T, Y> HashMap<T, Y> getHashMapString(String key) {
		HashMap<String, String> hashMap= new HashMap<>();
		String strJson = sp.getString(key, null);
		if (null == strJson)
			return (HashMap<T, Y>)hashMap;

		Gson gson = new Gson();

		// Values are read as String; this private reader is reached only through getTradeAUnifyHM.
		hashMap = gson.fromJson(strJson, new TypeToken<HashMap<String, String>>() {}
				.getType());

		return (HashMap<T, Y>)hashMap;
	}

	private <T, Y> HashMap<T, Y> getHashMapForExample(String key) {

		HashMap<String, ItemBaseInfo> hashmap = new HashMap<>();

		String strJson = sp.getString(key, null);

		if (null == strJson)
			return (HashMap<T, Y>)hashmap;

		Gson gson = new Gson();

		// Same parsing as getHashmapBBI; this private reader is reached only through
		// getExampleItemBaseInfo.
		hashmap = gson.fromJson(strJson, new TypeToken<HashMap<String, ItemBaseInfo>>() {
		}.getType());

		return (HashMap<T, Y> )hashmap;
	}

	@SuppressWarnings("rawtypes")
	public void saveExampleItemBaseInfo(String key, HashMap hashMap) {
		// Writes through setHashMap, so a null map leaves the key unchanged.
		setHashMap(key, hashMap);
	}

	@SuppressWarnings("rawtypes")
	public HashMap getExampleItemBaseInfo(String key) {

		return getHashMapForExample(key);
	}

	public <T, Y> void setHashMap(String tag, HashMap<T, Y> hashmap) {
		// A null map writes nothing, so the earlier value, if any, remains.
		if (null == hashmap)
			return;

		try {
			Gson gson = new Gson();
			String strJson = gson.toJson(hashmap);
			SharedPreferences.Editor editor = sp.edit();
			// Any Gson failure is printed and swallowed; nothing is written and the caller gets no
			// signal.
			editor.putString(tag, strJson).apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置投顾红点状态
	 */
	public void setTagOlKpiMention(int tag){
		// Stored under TAG_OL_KPI_MENTION; getTagOlKpiMention reads it back, giving 0 when the key
		// is missing.
		setInt(TAG_OL_KPI_MENTION, tag);
	}
	
	/**
	 * 获取投顾红点状态
	 */
	public int getTagOlKpiMention(){
		return getInt(TAG_OL_KPI_MENTION, 0);
	}
}
