/*
 * Wraps the account's subscription records and lists their stock codes. getStockCodeList returns
 * an empty list for a null list and skips entries whose stockCode is null, so the result can be
 * shorter than the list.
 */
package com.fennoto.baseeipo.model.hunds2nd;

import android.text.TextUtils;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.StockCodeUtil;

import java.util.ArrayList;

/**
 * 类描述：我的认购股票列表
 */
public class HUNDS2ND_MySubscribeStockMain extends HUNDS2ND_BaseModel
{
    /** 我的认购股票 */
    public ArrayList<HUNDS2ND_MySubscribeStockInfo> mySubscribeStockList = new ArrayList<HUNDS2ND_MySubscribeStockInfo>();

    public ArrayList<String> getStockCodeList()
    {
        ArrayList<String> codeList = new ArrayList<String>();
        if (mySubscribeStockList == null)
            return codeList;
        for (HUNDS2ND_MySubscribeStockInfo subscribeStockInfo : mySubscribeStockList)
        {
            if (subscribeStockInfo.stockCode != null)
            {
                // The broker key is read for each entry. Only an exact match with "evg" sends the
                // code through fillStockCodeByZero. Any other key, null included, adds the code
                // unchanged.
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
