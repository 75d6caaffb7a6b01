package com.fennoto.baseeipo.testbean;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape and any
 * field change stops older serialized copies from reading back.
 */
public class GLD_EIPOMySubscribeEntrustInfo implements Serializable {
    public String apply_type;//认购方式，参考详见"EIPO认购方式":0:融资，1:全现金
    public String handling_fee;//手续费
    public String quantity_allotted;//配发股数
    public String deposit_rate;//保证金比率
    public String deposit_amount;//保证金
    public String ipo_interest_rate;//固有利息
    public String apply_qty;//申请股数
    public String stockCode;
    public String apply_amount;//申请金额
    public String final_amount;//最终金额
    public String remark;//备注
    public String status_check;//申请审核状态，参考详见”EIPO审核状态“
    public String status_detail;//申请状态，参考详见:”EIPO申请状态”
    public String business_date;//交易日期
    public String frozen_flag;//冻结标志，0:未冻结，1:已冻结
    public String process;//处理状态
    public String entrust_way;//申请途径，参考详见”EIPO委托渠道“
    public String financing_by;//融资金额
    public boolean isSpread;//当前行是否被点击展开
}
