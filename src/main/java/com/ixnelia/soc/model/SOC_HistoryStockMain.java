/*
 * Stock history list exposed through getChildList. The constants 0 to 4 label name, code, trade
 * date, value date and quantity. The list field is declared after getChildList but is still
 * initialised at construction.
 */
package com.ixnelia.soc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史流水集合类
 */
public class SOC_HistoryStockMain extends SOC_MutiStructureModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public final static int STOCK_NAME = 0;
    public final static int STOCK_CODE = 1;
    public final static int TRADE_DATE = 2;
    public final static int VALUE_DATE = 3;
    public final static int QTY = 4;
	@Override
	public List getChildList() {
		return historyStockList;
	}
	
    public List<SOC_HistoryStock> historyStockList = new ArrayList<SOC_HistoryStock>();

    public SOC_HistoryStockMain() {
    }
}
