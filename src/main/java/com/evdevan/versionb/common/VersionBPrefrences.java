package com.evdevan.versionb.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A lazily created, process-wide instance. The first caller's context opens the file and later
 * contexts are ignored.
 */
public class VersionBPrefrences {
	private SharedPreferences sp;
	private static VersionBPrefrences helper;

	private VersionBPrefrences(Context context){
		sp = context.getSharedPreferences("versionb_config", Context.MODE_PRIVATE);
	}
	
	public static VersionBPrefrences getInstance(Context context){
		if(helper == null){
			helper = new VersionBPrefrences(context);
		}
		return helper;
	}

	public String getString(String key,String defaultValue){
		return sp.getString(key, defaultValue);
	}

	public void putString(String key,String value){
		// apply updates the in-memory values at once and writes to disk in the background.
		sp.edit().putString(key, value).apply();
	}

	public static final String VersionB_MARKET_DISCLAIMER = "versionb_market_disclaimer";
}
