package com.velverio.market.module.base.event;

/**
 * @Description: 编辑改变指数卡通知
 */

public class OnHomeChangeIndexCardEvent {
}
