/*
 * Turns result-code strings into user messages in simplified or traditional Chinese, chosen by
 * TraderUtil.language. The single instance from getInstance holds both tables, and getErrorMsg
 * picks one table and builds it on first use through initErrorMap.
 */
package com.ixnelia.soc.service;

import com.ixnelia.soc.util.TraderUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 错误代码及其对应的错误信息类
 * </p>
 */
public class SOC_ErrorMap {

	/**
	 * These three codes are keys in both tables, so their messages are found in either language.
	 */
	public final static String NO_SERVICE_RESULT_CODE = "-99"; // 未提供服务
	public final static String RESPONSE_TIMEOUT_RESULT_CODE = "-64"; // 请求响应超时
	public final static String BLANK_DATA_RESULT_CODE = "-32"; // 没有数据

	private Map<String, String> errorMap_zh_CN = null;
	private Map<String, String> errorMap_zh_TW = null;

	/**
	 * Created lazily by getInstance on the first call and reused afterwards.
	 */
	private static SOC_ErrorMap errorMap = null;

	private SOC_ErrorMap() {
	}

	/**
	 * 得到错误实现类的对象
	 * 
	 * @return SOC_ErrorMap 单例
	 */
	public static SOC_ErrorMap getInstance() {
		if (errorMap == null) {
			errorMap = new SOC_ErrorMap();
		}
		return errorMap;
	}

	/**
	 * 根据错误代码得到错误提示信息
	 * 
	 * @param errorCode
	 *            错误代码
	 * @return 错误提示信息
	 */
	public String getErrorMsg(String errorCode) {

		// Language 0 or 1 selects simplified Chinese and any other value selects traditional; a
		// code missing from the table returns null.
		switch (TraderUtil.language) {
		case 0:
		case 1: // 简体
			if (errorMap_zh_CN == null) {
				initErrorMap(1);
			}
			return errorMap_zh_CN.get(errorCode);
		default: // 繁體
			if (errorMap_zh_TW == null) {
				initErrorMap(2);
			}
			return errorMap_zh_TW.get(errorCode);
		}
	}

	/**
	 * Builds only the table for the current TraderUtil.language, whatever type is passed, and each
	 * call replaces that table with a new map.
	 */
	private void initErrorMap(int type) {

		switch (TraderUtil.language) {
		case 0:
		case 1: // 简体
			errorMap_zh_CN = new HashMap<String, String>();
			errorMap_zh_CN.put("-1", "初始化错误");
			errorMap_zh_CN.put("-2", "重复登录被踢出");
			errorMap_zh_CN.put("-3", "修改密码失败");
			errorMap_zh_CN.put("-4", "订单被拒绝");
			errorMap_zh_CN.put("-5", "通讯协议版本不能匹配");
			errorMap_zh_CN.put("-6", "未能支持的软件类型");
			errorMap_zh_CN.put("-7", "与服务器连接中断");
			errorMap_zh_CN.put("-8", "下单信息错误");
			errorMap_zh_CN.put("-9", "修改密码信息错误");
			errorMap_zh_CN.put("-10", "用户名和密码错误");
			errorMap_zh_CN.put(BLANK_DATA_RESULT_CODE, "没有数据");
			errorMap_zh_CN.put(RESPONSE_TIMEOUT_RESULT_CODE, "请求响应超时");
			errorMap_zh_CN.put(NO_SERVICE_RESULT_CODE, "系统暂时无法提供服务");
			break;
		default: // 繁體
			errorMap_zh_TW = new HashMap<String, String>();
			errorMap_zh_TW.put("-1", "初始化錯誤");
			errorMap_zh_TW.put("-2", "重複登錄被踢出");
			errorMap_zh_TW.put("-3", "修改密碼失敗");
			errorMap_zh_TW.put("-4", "訂單被拒絕");
			errorMap_zh_TW.put("-5", "通訊協議版本不能匹配");
			errorMap_zh_TW.put("-6", "未能支持的軟件類型");
			errorMap_zh_TW.put("-7", "與服務器連接中斷");
			errorMap_zh_TW.put("-8", "下單信息錯誤");
			errorMap_zh_TW.put("-9", "修改密碼信息錯誤");
			errorMap_zh_TW.put("-10", "密碼信息錯誤");
			errorMap_zh_TW.put(BLANK_DATA_RESULT_CODE, "沒有數據");
			errorMap_zh_TW.put(RESPONSE_TIMEOUT_RESULT_CODE, "請求響應超時");
			errorMap_zh_TW.put(NO_SERVICE_RESULT_CODE, "系統暫時無法提供服務");
			break;
		}
	}

}
