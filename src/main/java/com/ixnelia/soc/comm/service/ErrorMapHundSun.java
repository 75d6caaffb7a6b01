/*
 * Maps string result codes from login, session and order handling to Chinese messages for display.
 * getInstance hands out one lazily created shared instance, and the first getErrorMsg call builds
 * the table, so callers write getInstance().getErrorMsg(code). A code that is not in the table
 * returns null.
 */
package com.ixnelia.soc.comm.service;

import java.util.HashMap;
import java.util.Map;

public class ErrorMapHundSun {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ErrorMapHundSun errorMap;
	/**
	 * Stays null until the first lookup fills it.
	 */
	private Map<String,String> errorMapContent=null;
	/**
	 * Private, so instances come only from getInstance.
	 */
	private ErrorMapHundSun(){
		
	}
	
	public static ErrorMapHundSun getInstance(){
		if(errorMap==null){
			errorMap=new ErrorMapHundSun();
			return errorMap;
		}else 
		{
			return errorMap;
		}
		
	}
	
	/**
	 * Builds the table on first use, then returns the message for key; keys must match exactly as
	 * strings, such as "-107".
	 */
	public String getErrorMsg(String key){
		if(errorMapContent == null){
			initErrorMap();
		}
		return errorMapContent.get(key);
	}
	
	/**
	 * Negative codes come in several numbered ranges, and the two positive codes both mark a
	 * duplicate login; a later put for an existing key would replace the earlier message.
	 */
	private void initErrorMap(){
		errorMapContent=new HashMap<String, String>();
		
		errorMapContent.put("-1", "未知错误"); 
		errorMapContent.put("-2", "账户被锁定");
		errorMapContent.put("-3", "无效密码");
		errorMapContent.put("-4", "没找到账户");
		errorMapContent.put("-5", "连接服务器错误");
		errorMapContent.put("-6", "无效登录状态");
		errorMapContent.put("-7", "会话id超时无效");
		errorMapContent.put("-8", "重复登录被踢出");
		errorMapContent.put("-9", "等待应答超时");
		errorMapContent.put("-101", "未知错误");
		errorMapContent.put("-102", "股票代码为空");
		errorMapContent.put("-103", "单数量不能为0");
		errorMapContent.put("-104", "获取报价失败");
		errorMapContent.put("-105", "订单价格不能为0");
		errorMapContent.put("-106", "交易密码错误");
		errorMapContent.put("-107", "资金不够");
		errorMapContent.put("-108", "持有股不够");
		errorMapContent.put("-109", "未找到订单");
		errorMapContent.put("-110", "单数量不合法");
		errorMapContent.put("-111", "未找到持有股票");
		errorMapContent.put("-112", "订单已完成");
		errorMapContent.put("-113", "订单被拒绝，已收市");
		errorMapContent.put("-114", "获取证券类型失败");
		errorMapContent.put("-115", "本账户不能进行此类证券类型的交易,请确认您当前的账户类型（股票账户/窝轮账户）");
		errorMapContent.put("-116", "下单失败");
		errorMapContent.put("-130", "订单ID不存在");
		errorMapContent.put("-131", "账户ID不存在");
		errorMapContent.put("-209", "修改密码信息错误");
		errorMapContent.put("-208", "下单信息错误");
		errorMapContent.put("-207", "后台服务器不可用");
		errorMapContent.put("-206", "未能支持的软件类型");
		errorMapContent.put("-205", "通讯协议版本不能匹配");
		errorMapContent.put("-204", "交易密码错误");
		errorMapContent.put("-203", "修改密码失败");
		errorMapContent.put("-202", "因为重复登录被踢出");
		errorMapContent.put("-201", "初始化错误");
		// Uses the constant so that the table and callers comparing against
		// RESULT_DULPLICATE_LOGIN share one value.
		errorMapContent.put(RESULT_DULPLICATE_LOGIN ,"重复登录被踢出");
		errorMapContent.put("610356" ,"重复登录被踢出");
		
		errorMapContent.put("-51", "无此帐户") ;
		errorMapContent.put("-52", "无此股票") ;
		errorMapContent.put("-53", "无此委托") ;
		errorMapContent.put("-54", "不能撤单") ;
		errorMapContent.put("-55", "数量错误") ;
		errorMapContent.put("-56", "价格错误") ;
		errorMapContent.put("-57", "资金不足") ;
		errorMapContent.put("-58", "股票不足");
		errorMapContent.put("-59", "已闭市") ;
		errorMapContent.put("-60", "没有数据") ;
		errorMapContent.put("-61", "其它错误") ;
		errorMapContent.put("-62", "超出限制") ;
		errorMapContent.put("-63", "密码错误") ;
		errorMapContent.put("-64", "无此权限 ") ;
		errorMapContent.put("-65", "股票停牌 ") ;
		errorMapContent.put("-66", "帐户状态错误 ") ;
		errorMapContent.put("-67", "未作指定交易") ;
		errorMapContent.put("-73", "委托已受理待确认") ;
		errorMapContent.put("-32", "没有数据");
		
		//"-9999~-8888"自定义错误信息提示
		errorMapContent.put("-8888", "开始时间必须小于结束时间");
		errorMapContent.put("-9999", "开市期间只允许查询一个月内数据");
	}
	
	/**
	 * Duplicate-login result code and also a table key; RESULT_DULPLICATE_LOGIN_2 holds the same
	 * value.
	 */
	public final static String RESULT_DULPLICATE_LOGIN = "610355";
	public final static String RESULT_DULPLICATE_LOGIN_2 = "610355";
}
