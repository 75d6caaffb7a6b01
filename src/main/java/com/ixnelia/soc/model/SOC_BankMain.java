/*
 * Wraps a list of SOC_BankInfo that starts empty, plus the inherited result fields.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡信息
 */
public class SOC_BankMain extends SOC_BaseModel {
	
	public List<SOC_BankInfo> bankList = new ArrayList<>();

	public SOC_BankMain() {}
	
}
