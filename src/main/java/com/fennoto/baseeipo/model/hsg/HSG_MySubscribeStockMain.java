/*
 * Wraps the HSG subscription records and derives their stock codes. getStockCodeList returns one
 * code per entry in buyList order, each passed through StockCodeUtil.fillStockCodeByZero.
 */
package com.fennoto.baseeipo.model.hsg;

import com.evdevan.comm.utils.StockCodeUtil;

import java.util.ArrayList;

/**
 * 类描述：我的认购股票列表
 */
public class HSG_MySubscribeStockMain extends HSG_BaseModel
{
    /** 我的认购股票 */
    public ArrayList<HSG_MySubscribeStockInfo> buyList = new ArrayList<HSG_MySubscribeStockInfo>();

    public ArrayList<String> getStockCodeList()
    {
        ArrayList<String> codeList = new ArrayList<String>();
        for (HSG_MySubscribeStockInfo subscribeStockInfo : buyList)
        {
            codeList.add(StockCodeUtil.fillStockCodeByZero(subscribeStockInfo.stock_code));
        }
        return codeList;
    }
}
