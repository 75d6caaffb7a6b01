/*
 * Groups one stock's HSG subscription details: identifying fields, share figures as strings, a
 * list of amount and quantity entries, and a list of loan amount and interest pairs. Both lists
 * start empty rather than null.
 */
package com.fennoto.baseeipo.model.hsg;

import java.util.ArrayList;

/**
 * 类描述：股票认购信息
 */
public class HSG_StockMoneyAmountMain extends HSG_BaseModel
{
    /** 市场代码 0为港交所股票 */
    public String market_code = "";
    /** 股票代码 */
    public String stock_code  = "";
    public String stock_name  = "";
    /** 货币 */
    public String ccy;
    /** 分享 */
    public String share;
    /** 分享后 */
    public String share_there_after;
    /** 最大发行股 */
    public String max_share;
    public ArrayList<HSG_StockMoneyAmountInfo> stockMoneyAmountList = new ArrayList<HSG_StockMoneyAmountInfo>();
    public ArrayList<HSG_StockMoneyLoanInfo> stockMoneyLoanInfos = new ArrayList<HSG_StockMoneyLoanInfo>();
}
