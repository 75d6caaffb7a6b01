package com.velverio.market.service.stockSocket.response;

/**
 * 次类负责规范数据类型,
 * 与其他类同理
 * L码 code列表
 * K码 实时行情
 * LO码 委比委量
 * LOQ 买卖盘（买一卖一）
 * LA码 成交明细
 * LT码 大单监控
 * LK码 K线
 * LLV码 最新价最新成交响应
 * LL码 委托列表
 */
public class BaseRDSResponse {

    public String dtype;//数据类型，1通讯协议异常4业务功能异常8被挤号的通知16接收信息的通知（业务数据）

    public String pkgtype;//包的类型， A一般的指令、B最新的用户状态、C过期的用户状态

    public String verify;//验证用户是否存在，0存在，1不存在

}
