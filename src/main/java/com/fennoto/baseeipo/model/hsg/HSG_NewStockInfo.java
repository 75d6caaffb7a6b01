package com.fennoto.baseeipo.model.hsg;

/**
 * 类描述：最新新股信息
 */
public class HSG_NewStockInfo extends HSG_BaseModel
{
    // 市场代码 0为港交所股票
    public String market_code = "";
    // 股票代码
    public String stock_code  = "";
    /**
     * Most fields default to empty strings. lowest_price, loan_day, lot_size, financing_type and
     * eiponum have no default and stay null until set.
     */
    public String stock_name  = "";
    // 货币类型
    public String ccy         = "";
    // 认购开始时间
    public String start_time  = "";
    // 认购结束时间
    public String stop_time   = "";
    public String eiponum;
    // 中签公布日
    public String trade_date  = "";
    // 孖展截至
    public String loan_stop_time = "";
    // 还款日期
    public String payment_date   = "";
    // 每股股价
    public String offer_price    = "";
    // 最高股价
    public String highest_price  = "";
    // 最低股价
    public String lowest_price;
    // 真孖展利息
    public String loan_interest = "";
    // 孖展数额
    public String loan_amount   = "";
    // 现金数额
    public String cash_amount   = "";
    // 孖展比例
    public String loan_percentage = "";
    // 孖展天数
    public String loan_day;
    // 最低认购手数
    public String lot_size;
    // 融资类型：M：保证金认富 N：无融资认购 C：现金认购
    public String financing_type;
    // 招股书URL
    public String url           = "";
}
