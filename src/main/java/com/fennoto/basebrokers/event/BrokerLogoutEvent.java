package com.fennoto.basebrokers.event;

/**
 *  退出登录
 */

@SuppressWarnings("all")
public class BrokerLogoutEvent {
}
