/*
 * Wraps one private SharedPreferences file, "jpreferences", behind a lazily created process-wide
 * instance. Each getter and setter forwards to that file, and the three-argument forms join key
 * and suffix into one key so that per-item values can share a base key. Every setter commits
 * synchronously before returning. The public FLAG constants are key names for callers to pass in.
 */
package com.fennoto.basebrokers.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * App的持久化数据辅助工具, SharedPreferences封装
 * 
 * 
 */
public class BrokerPreferences {
	/**
	 * Opened from the Context given to the first getInstance call; Context arguments passed later
	 * never reach it.
	 */
	private SharedPreferences	sp;
	private static BrokerPreferences	helper;

	public final static String	FLAG_PERMISSION_SDCARD	= "SDCard";

	/** 经纪商的连接时间 */
	public final static String FLAG_BROKER_CONNECTION_TIME	= "broker_connection_time";
	/** 上一次成功登陆的券商 */
	public final static String FLAG_MY_LAST_BROKER_H		= "my_last_broker_h";

	/** 经纪商的开户链接 */
	public final static String FLAG_BROKER_OPEN_ACCOUNT_URL	= "broker_open_account_url";

	/** 涨跌状态 */
	public final static String FLAG_UPDOWN_STYLE			= "hzldfg";

	private BrokerPreferences(Context context) {
		this.sp = context.getSharedPreferences("jpreferences", Context.MODE_PRIVATE);
	}

	/**
	 * Builds the instance on the first call and returns that same instance afterwards; no lock
	 * guards the null check.
	 */
	public static BrokerPreferences getInstance(Context context) {
		if (helper == null) {
			helper = new BrokerPreferences(context);
		}
		return helper;
	}

	public String getString(String key, String defValue) {
		return this.sp.getString(key, defValue);
	}

	/**
	 * Reads key + sufix, e.g. FLAG_BROKER_CONNECTION_TIME with sufix "_2" reads
	 * "broker_connection_time_2"; a missing key yields defValue.
	 */
	public String getString(String key, String sufix, String defValue) {
		return this.sp.getString(key + sufix, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return this.sp.getBoolean(key, defValue);
	}

	public boolean getBoolean(String key, String sufix, boolean defValue) {
		return this.sp.getBoolean(key + sufix, defValue);
	}

	public int getInt(String key, int defValue) {
		return this.sp.getInt(key, defValue);
	}

	public int getInt(String key, String sufix, int defValue) {
		return this.sp.getInt(key + sufix, defValue);
	}

	public long getLong(String key, long defValue) {
		return this.sp.getLong(key, defValue);
	}

	public long getLong(String key, String sufix, long defValue) {
		return this.sp.getLong(key + sufix, defValue);
	}

	/**
	 * commit() writes to disk before returning, and its boolean result is discarded here and in
	 * the other setters.
	 */
	public void setString(String key, String value) {
		this.sp.edit().putString(key, value).commit();
	}

	public void setString(String key, String sufix, String value) {
		this.sp.edit().putString(key + sufix, value).commit();
	}

	public void setBoolean(String key, boolean value) {
		this.sp.edit().putBoolean(key, value).commit();
	}

	public void setBoolean(String key, String sufix, boolean value) {
		this.sp.edit().putBoolean(key + sufix, value).commit();
	}

	/**
	 * Returns the value passed in, not a value read back from storage, so a caller can store and
	 * use it in one expression.
	 */
	public int setInt(String key, int value) {
		this.sp.edit().putInt(key, value).commit();
		return value;
	}

	public void setInt(String key, String sufix, int value) {
		this.sp.edit().putInt(key + sufix, value).commit();
	}

	public void setLong(String key, long value) {
		this.sp.edit().putLong(key, value).commit();
	}

	public void setLong(String key, String sufix, long value) {
		this.sp.edit().putLong(key + sufix, value).commit();
	}

	/**
	 * Writing an empty set first makes the second write differ from what is stored, so values is
	 * committed even if it is the set instance earlier returned by getStringSet and changed in
	 * place, which SharedPreferences would otherwise treat as unchanged.
	 */
	public void setStringSet(String key, HashSet<String> values) {
		sp.edit().putStringSet(key, new HashSet<String>()).commit();
		sp.edit().putStringSet(key, values).commit();
	}

	/**
	 * values is returned as the default when key is absent.
	 */
	public Set<String> getStringSet(String key, HashSet<String> values) {
		return sp.getStringSet(key, values);
	}
	public void setStringSet(String key, String sufix, HashSet<String> values) {
		sp.edit().putStringSet(key + sufix, new HashSet<String>()).commit();
		sp.edit().putStringSet(key + sufix, values).commit();
	}

	public Set<String> getStringSet(String key, String sufix, HashSet<String> values) {
		return sp.getStringSet(key + sufix, values);
	}
}
