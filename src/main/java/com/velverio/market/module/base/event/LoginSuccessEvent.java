package com.velverio.market.module.base.event;

import com.evdevan.comm.event.BaseEvent;

/**
 * @Description:  登陆成功后则需要去获取一下用户信息，刷新一下头像等通知
 */

public class LoginSuccessEvent extends BaseEvent {
}
