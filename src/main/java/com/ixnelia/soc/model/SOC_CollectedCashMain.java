/*
 * Response model wrapping a list of SOC_CollectedCashInfo entries, which starts empty rather than
 * null.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金
 */
public class SOC_CollectedCashMain extends SOC_BaseModel {

    public List<SOC_CollectedCashInfo> collectedCashList = new ArrayList<SOC_CollectedCashInfo>();

}
