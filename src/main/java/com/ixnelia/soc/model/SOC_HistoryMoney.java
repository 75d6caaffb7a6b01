package com.ixnelia.soc.model;

import java.io.Serializable;

/**
 * 历史流水
 */
public class SOC_HistoryMoney implements Serializable{
	/**
	 * Serializable directly, without the result and errMsg of SOC_BaseModel.
	 */
	private static final long serialVersionUID = 1L;

	public String type;//流水类型
	public String trade_date;//交易日
	public String value_date;//结算日期
	public String currency;//货币类型
	public String amount;//	发生金额
	public String remark;//备注
	public String status; //状态
	public SOC_HistoryMoney() {
	}
}
