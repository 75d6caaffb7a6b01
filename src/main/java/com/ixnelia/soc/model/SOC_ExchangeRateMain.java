/*
 * Exchange-rate list that exposes rateList through getChildList, so code working with
 * SOC_MutiStructureModel can reach its entries.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇率列表
 */
public class SOC_ExchangeRateMain extends SOC_MutiStructureModel {

    public List<SOC_ExchangeRate> rateList = new ArrayList<SOC_ExchangeRate>();

    public SOC_ExchangeRateMain() {
    }

    @Override
    public List getChildList() {
        return rateList;
    }
}
