package com.ixnelia.soc.model;

/**
 * 委托详情
 */
public class SOC_DelegationDetailInfo {
    /**
     * This class does not extend SOC_BaseModel, so it has no result or errMsg and is not
     * Serializable. All fields are strings and null until filled. rejectreason applies only when
     * orderstatus shows failure.
     */
    public String reference; //	string 委托流水
    public String reference1;//	string 委托流水1
    public String orderId;//	string 客户委托编号
    public String inputchannel;//	string 委托渠道 M:手机，I:交易系统，T:交易终端，H:交易中，F:文件，D:懒人版
    public String actionCode;//	string 委托类别：C/A/D CHANGE / ADD /DELETE
    public String price;//	string 委托价格
    public String qty;//	string 委托数量
    public String execPrice;//	string 成交均价
    public String execqty;//	string 已成交数量
    public String security;//	string 证券代码
    public String handing;//	string 交易系统费
    public String ccass;//	string 集中系统费
    public String hkextradingFee;//	string 香港系统交易费
    public String transfer;//	string 转让征费
    public String transactionLevy;//	string 證監交易徵費
    public String commission;//	string 券商佣金
    public String stampDuty;//	string 印花税
    public String updatetime;//	string 更新时间
    public String creatTime;//	string 委托生成时间
    public String orderstatus;//	string 委托状态
    public String rejectreason;//	string 委托拒绝原因（状态为失败时可用）


    public SOC_DelegationDetailInfo() {
    }
}
