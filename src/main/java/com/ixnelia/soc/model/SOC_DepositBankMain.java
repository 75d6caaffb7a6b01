/*
 * List of deposit banks. translate rewrites each bankName in place through
 * SOC_Agent.getTraditionalChinese, leaving bankValue and ccy untouched.
 */
package com.ixnelia.soc.model;

import com.ixnelia.soc.SOC_Agent;

import java.util.ArrayList;
import java.util.List;

/**
 * 存款银行列表
 */
public class SOC_DepositBankMain {
    public List<SOC_BankInfo> bankList = new ArrayList<SOC_BankInfo>();

    public SOC_DepositBankMain() {
    }


    /**
     * 把简体信息转为繁体
     */
    public void translate() {
        for (SOC_BankInfo bankInfo : bankList) {
        	bankInfo.bankName = SOC_Agent.getTraditionalChinese(bankInfo.bankName);
        }
    }
}
