package com.fennoto.baseeipo.model.hunds2nd;

import java.util.ArrayList;

/**
 * 类描述：融资利率信息列表
 */
public class HUNDS2ND_FinacingRateMain extends HUNDS2ND_BaseModel
{
    /** 融资利率信息列表 */
    public ArrayList<HUNDS2ND_FinancingRateInfo> financingRateList = new ArrayList<HUNDS2ND_FinancingRateInfo>();
}
