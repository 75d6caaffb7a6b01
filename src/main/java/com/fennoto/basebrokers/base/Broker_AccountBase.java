package com.fennoto.basebrokers.base;

/**
 * US_ values go under Broker_User.FLAG_LOGINSTATE and UI_TYPE_ values under FLAG_LOGINTYPE, where
 * clear() writes -1, equal to UI_TYPE_NO.
 */
public class Broker_AccountBase {

	/** 匿名登陆 */
	public static int US_ANONYMOUS = 0;
	/** 非匿名登陆 */
	public static int US_NON_ANONYMOUS = 1;
	/** 未登陆 */
	public static int US_UNLOGIN = -1;

	/**
	 * Stored under FLAG_MARKET_PL; clear() resets it to PL_1.
	 */
	public static final int PL_1 = 1;
	public static final int PL_5 = 5;
	public static final int PL_10 = 10;

	/**
	 * Stored under FLAG_MARKET_PT; clear() resets it to PT_BMP.
	 */
	public static final int PT_DELAY = 0;
	public static final int PT_REAL = 1;
	public static final int PT_BMP = 2;

	// 0. 天行者(用户名), 1. 手机号码, 2. 邮箱, 3. QQ, 4.微信, 5. 微博, 6. Facebook
	/** 天行者 */
	public static final int UI_TYPE_TXZ = 0;
	/** 手机号码 */
	public static final int UI_TYPE_MOBILE = 1;
	/** 邮箱 */
	public static final int UI_TYPE_EMAIL = 2;
	/** QQ */
	public static final int UI_TYPE_QQ = 3;
	/** 微信 */
	public static final int UI_TYPE_WX = 4;
	/** 微博 */
	public static final int UI_TYPE_WB = 5;
	/** FACEBOOK */
	public static final int UI_TYPE_FB = 6;
	/** 不设置 */
	public static final int UI_TYPE_NO = -1;

	/** 全部 通行证类型 */
	public static final int UI_TYPE_ANY = 10000;

}
