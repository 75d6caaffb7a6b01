/*
 * Shared static configuration: paired test and production endpoint addresses, integer page-type
 * codes and string lookup keys, plus process-wide mutable state in URL, one BeanSigned and the
 * isRefresh flag; isDeadTime checks the current hour against a fixed cutoff.
 */
package com.evdevan.comm.service.configService.impl;

import com.evdevan.comm.service.configService.bean.BeanSigned;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {
	public final static String KWL_URL = "http://203.0.113.10:8911/qht/";
	public final static String KWL_COMPANY_AVAILABLE_URL = "http://203.0.113.10:81/#/page/brokerList";
	public final static String KWL_OPEN_LIST_URL = "http://203.0.113.20:9911/openAcct/app/index.html#/openAcct?company=13000&channel=16&company_name=DemoBroker&login_type=2&model=sdk";

	public final static String SZT_TEST_URL = "http://203.0.113.30:7200/kesb_req";
	public final static String SZT_PROD_URL = "http://www.broker-gateway.example:6080/kesb_req";
	
	public final static String SZT_TEST_COMPANY_AVAILABLE_URL = "http://203.0.113.30:81/#/page/brokerList";
	public final static String SZT_PROD_COMPANY_AVAILABLE_URL = "http://www.broker-gateway.example:6081/#/page/brokerList";
	
	public final static String SZT_PROD_OPEN_LIST_URL = "http://www.broker-gateway.example:9988/openAcct/app/index.html#/index?channel=50&model=sdk";
	public final static String SZT_TEST_OPEN_LIST_URL = "http://203.0.113.20:9911/openAcct/app/index.html#/index?channel=50&model=sdk";

	/**
	 * Mutable and empty at class load; this class never assigns it.
	 */
	public static String URL = "";
	public final static int CORDOVA_WEB_TYPE_DECLARE = 1;
	public final static int CORDOVA_WEB_TYPE_PHONE_VER = 2;
	public final static int CORDOVA_WEB_TYPE_ORDER = 3;
	public final static int CORDOVA_WEB_TYPE_CAPITAL = 4;
	public final static int CORDOVA_WEB_TYPE_RECORD = 5;
	public final static int CORDOVA_WEB_TYPE_TRANS = 6;

	/**
	 * Each key's value equals its own name.
	 */
	public final static String BUY_URL = "BUY_URL";
	public final static String SELL_URL = "SELL_URL";
	public final static String POSITION_URL = "POSITION_URL";
	public final static String RECORD_ORDER_URL = "RECORD_ORDER_URL";
	public final static String RECORD_MATCHED_URL = "RECORD_MATCHED_URL";
	public final static String RECORD_STATE_URL = "RECORD_STATE_URL";
	public final static String PHONE_VER_URL = "PHONE_VER_URL";
	public final static String CAPITAL_URL = "CAPITAL_URL";
	public final static String CAPITAL_TRANS_URL = "CAPITAL_TRANS_URL";
	public final static String CAPITAL_WITHDRAW_URL = "CAPITAL_WITHDRAW_URL";
	public final static String RECORD_TRANS_URL = "RECORD_TRANS_URL";
	public final static String SIGN_URL = "SIGN_URL";
	public final static String UNSIGN_URL = "UNSIGN_URL";

	/**
	 * Created once at class load and shared by every caller without synchronization, so a change
	 * made anywhere is seen everywhere.
	 */
	public static BeanSigned beansigned = new BeanSigned();
	public static boolean isRefresh = false;

	// True once the current hour (yyyyMMddHH) is past 2100091500.
	public static boolean isDeadTime() {
		// A fresh formatter per call means callers never share a SimpleDateFormat, which is not
		// thread-safe; it uses the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Digits run from year down to hour, so comparing the parsed ints orders hours
		// chronologically.
		int temp = Integer.parseInt(formatter.format(curDate));
		// Strictly greater, so the cutoff hour itself still returns false.
		if (temp > 2100091500) {
			return true;
		}
		return false;
	}
}
