/*
 * Wraps the new-stock list and derives its stock codes. getStockCodeList returns an empty list for
 * a null list and skips null codes. It passes each remaining code through fillStockCodeByZero only
 * when AccountUtils.getBrokerKey() equals "evg"; any other key, null included, keeps the code as
 * received.
 */
package com.fennoto.baseeipo.model.hunds2nd;

import android.text.TextUtils;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.StockCodeUtil;

import java.util.ArrayList;

/**
 * 类描述：最新新股列表
 */
public class HUNDS2ND_NewStockMain extends HUNDS2ND_BaseModel
{
    /** 最新新股信息 */
    public ArrayList<HUNDS2ND_NewStockInfo> newStockList = new ArrayList<HUNDS2ND_NewStockInfo>();

    public ArrayList<String> getStockCodeList()
    {
        ArrayList<String> codeList = new ArrayList<String>();
        if (newStockList == null)
            return codeList;
        for (HUNDS2ND_NewStockInfo newStockInfo : newStockList)
        {
            if (newStockInfo.stockCode != null)
            {
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg"))
                {
                    codeList.add(StockCodeUtil.fillStockCodeByZero(newStockInfo.stockCode));
                }
                else
                {
                    codeList.add(newStockInfo.stockCode);
                }
            }
        }
        return codeList;
    }
}
