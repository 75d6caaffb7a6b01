package com.ixnelia.soc.model;

/**
 * 买卖佣金
 */
public class SOC_OrderCommissionFee extends SOC_BaseModel {

    public String transfer_fee;//过户费
    public String transaction_levy;//征费
    /**
     * The total is kept as a string next to its parts; nothing here sums or checks them.
     */
    public String total_fee;
    public String stamp_duty;//印花税
    public String handing_fee;//联交所交易费
    public String security_fee;//证监会交易征费
    public String custo_us;//美国托管费
    public String sett_us;//美国交收费
    public String ccass;//(中央结算系统)一般交收费用
    public String hkextrading_fee;//交易费港交所
    public String commission;//佣金


}
