package com.velverio.market.module.base.event;

/**
 * @Description: 买价列表配置变化通知
 */

public class PricePayConfigEvent {

}
