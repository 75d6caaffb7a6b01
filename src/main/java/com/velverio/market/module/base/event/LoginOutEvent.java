package com.velverio.market.module.base.event;

import com.evdevan.comm.event.BaseEvent;

/**
 * @Description: 退出清空自选股数据
 */

public class LoginOutEvent extends BaseEvent {
}
