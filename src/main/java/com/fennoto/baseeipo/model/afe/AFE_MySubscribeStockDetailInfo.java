package com.fennoto.baseeipo.model.afe;

/**
 * 我的新股-打新详情
 */
public class AFE_MySubscribeStockDetailInfo extends AFE_BaseModel {
	/** 给出状态可申购的总数 */
	public String applyAmount;
	/** 获配金额 */
	public String amount;
	/** 已缴款条件：（已缴款的总数） 中签：（已中签的总数）未中签：（未中签的总数） */
	public String status;
	/** 表示该标的是否需要计算手续费 Y：需要 N：不需要 */
	public String charge;
	/** 实缴金额 */
	public String needCash;
	/** 存款 */
	public String deposiamt;
	/** 利息 */
	public String interest;
	/** ”Y:有保证金” “N:无保证金” */
	public String marginType;
	/** 申购类型 */
	public String applyType;
	/** 单号(供界面保存,防折叠 屏幕转换数据丢失) */
	public String orderId;

}
