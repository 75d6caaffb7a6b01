/*
 * Wraps the account's subscription records and lists their stock codes. getStockCodeList returns
 * an empty list for a null list and skips entries whose stockCode is null, so the result can be
 * shorter than the list.
 */
package com.fennoto.baseeipo.model.hunds;

import android.text.TextUtils;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.StockCodeUtil;

import java.util.ArrayList;

/**
 * 类描述：我的认购股票列表
 */
public class HUNDS_MySubscribeStockMain extends HUNDS_BaseModel
{
    /** 我的认购股票 */
    public ArrayList<HUNDS_MySubscribeStockInfo> mySubscribeStockList = new ArrayList<HUNDS_MySubscribeStockInfo>();

    public ArrayList<String> getStockCodeList()
    {
        ArrayList<String> codeList = new ArrayList<String>();
        if (mySubscribeStockList == null)
            return codeList;
        for (HUNDS_MySubscribeStockInfo subscribeStockInfo : mySubscribeStockList)
        {
            if (subscribeStockInfo.stockCode != null)
            {
                // The broker key is read again for each entry. Only an exact match with "evg"
                // sends the code through fillStockCodeByZero. A null key falls to the raw code.
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg"))
                {
                    codeList.add(StockCodeUtil.fillStockCodeByZero(subscribeStockInfo.stockCode));
                }
                else
                {
                    codeList.add(subscribeStockInfo.stockCode);
                }
            }
        }
        return codeList;
    }
}
