package com.fennoto.baseeipo.model.gtj;

/**
 * 新股IPO单只股票详情
 * */
public class GTJ_NewStockInfo extends GTJ_BaseModel
{
	/** 股票代码 */
	public String stockCode;
	/** 股票名称  */
	public String stockName;
	/** 英文名 */
	public String engName;
	/** 认购开始日期  */
	public String openDate;
	/** 认购结束日期 */
	public String closeDate;
	/** 公布日期 */
	public String resultDate;
	/** 截止日期*/
	public String cutOffDate;
	/** IPO价格 */
	public String price;
	/** 每手股数*/
	public String qty;
	/** 最低入金比例 */
	public String minDepositPer;
	/** 股票货币 */
	public String ccy;	
	/** 申请状态 */
	public String status;
	/** IPO状态 */
	public String ipoStatus;
	
}
