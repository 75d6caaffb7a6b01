package com.ixnelia.soc.model;

/**
 * 描述：资金账号和安全等级
 */
public class SOC_AccountInfo extends SOC_BaseModel {
	
	/**
	 * No defaults are set here, so every field is null until filled.
	 */
	public String branch_no;		//AC <= branch_no + account_id +　轮证的account_id
	public String accountId;		//账户ID
	public String account_type;		//0 个人账户、1 联名账户
	public String client_rights;	//0 登陆权限、1 下单权限
	public String restriction;		//N 无限制、O 只能在委托簿、B 只能查自己委托簿
	
}
