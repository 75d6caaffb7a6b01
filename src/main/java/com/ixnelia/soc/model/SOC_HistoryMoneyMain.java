/*
 * History money-flow list exposed through getChildList. The int constants 0, 1 and 2 label trade
 * date, value date and amount; this class does not use them itself.
 */
package com.ixnelia.soc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史资金流水集合类
 */
public class SOC_HistoryMoneyMain extends SOC_MutiStructureModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public final static int TRADE_DATE = 0;
	public final static int VALUE_DATE = 1;
	public final static int AMOUNT = 2;
	public List<SOC_HistoryMoney> historyMoneyList = new ArrayList<SOC_HistoryMoney>();

	public SOC_HistoryMoneyMain() {
	}
	

	@Override
	public List getChildList() {
		return historyMoneyList;
	}

}
