/*
 * Wraps the list of new HSG stocks. getStockCodeList returns an empty list when newStockList is
 * null. Otherwise it returns one code per entry, in list order, each passed through
 * StockCodeUtil.fillStockCodeByZero.
 */
package com.fennoto.baseeipo.model.hsg;

import com.evdevan.comm.utils.StockCodeUtil;

import java.util.ArrayList;

/**
 * 类描述：最新新股列表
 */
public class HSG_NewStockMain extends HSG_BaseModel
{
    /** 最新新股信息 */
    public ArrayList<HSG_NewStockInfo> newStockList = new ArrayList<HSG_NewStockInfo>();

    public ArrayList<String> getStockCodeList()
    {
        ArrayList<String> codeList = new ArrayList<String>();
        if (newStockList != null)
        {
            for (HSG_NewStockInfo newStockInfo : newStockList)
            {
                codeList.add(StockCodeUtil.fillStockCodeByZero(newStockInfo.stock_code));
            }
        }
        return codeList;
    }
}
