/*
 * Wraps a list of SOC_TradeAccountInfo entries, created empty, and returns that same list from
 * getChildList, which overrides the SOC_MutiStructureModel method.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;
import java.util.List;

public class SOC_TradeAccountList extends SOC_MutiStructureModel {

    public ArrayList<SOC_TradeAccountInfo> list_accountinfo;

    public SOC_TradeAccountList() {
        list_accountinfo = new ArrayList<SOC_TradeAccountInfo>();
    }

    @Override
    public List getChildList() {
        return list_accountinfo;
    }
}
