package com.velverio.market.module.base.event;

/**
 * @Description: 用户信息错误，需重新登录
 */
public class LoginAgainEvent {
}
