package com.fennoto.baseeipo.model.hmn;

import java.util.ArrayList;
import java.util.List;

/**
 * IPO单只股票详情
 * */
public class HMN_IPODetailRow extends HMN_BaseModel
{
	/** 市场编号 */
	public String market_code = "";
	/** 股票代码 */
	public String stock_code = "";
	/** 股票名称 */
	public String stock_name = "";
	/** 货币单位 */
	public String ccy;
	/** 截至日期 */
	public String cutoff_dt;
	/** 发行价 */
	public String offer_price;
	/** 经纪佣金率 */
	public String brokerage_rate;
	/** 证监会征费比率 */
	public String sfc_levy_rate;
	/** 每手分配数 */
	public String share_there_after;
	/** 每手股数 */
	public float share;
	/** 交易征费 */
	public String trade_fee_rate;
	/** IPO委托手续费 */
	public String iorder_handle_fee;
	/** 上市日期 */
	public String listed_dt;
	/** 配售日期 */
	public String allot_dt;
	/**配售价*/
	public String allot_price;
	/**申请上限*/
	public String max_share;
	/**截止认购信贷日期*/
	public String fin_cutoff_dt;
	/**孖展最高比率*/
	public String fin_max_rate;
	/**孖展年利率*/
	public String fin_int_rate;
	/**孖展利息日数*/
	public String fin_int_days;
	/**孖展状态*/
	public String fin_status;
	
	/**退款日期*/
	public String refund_dt;
	/**开放认购日期*/
	public String open_date;
	/** IPO股票申购客户状态信息 */
	public List<HMN_AppInfoRow> appInfoRowList = new ArrayList<HMN_AppInfoRow>();
	/** IPO股票孖展状态信息 */
	public List<HMN_LoanInfoRow> loanInfoRowList = new ArrayList<HMN_LoanInfoRow>();
	/** IPO百分比股票孖展状态信息 */
	public List<HMN_LoanInfoPercentageRow> loanInfoPercentageRowList = new ArrayList<HMN_LoanInfoPercentageRow>();
}
