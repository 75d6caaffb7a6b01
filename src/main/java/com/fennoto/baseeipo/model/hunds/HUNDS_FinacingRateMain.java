package com.fennoto.baseeipo.model.hunds;

import java.util.ArrayList;

/**
 * 类描述：融资利率信息列表
 */
public class HUNDS_FinacingRateMain extends HUNDS_BaseModel
{
    /** 融资利率信息列表 */
    public ArrayList<HUNDS_FinancingRateInfo> financingRateList = new ArrayList<HUNDS_FinancingRateInfo>();
}
