package com.velverio.market.module.personal.auth;

/**
 * weixin 授权监听
 */
public class AuthListenerWeixin{
}
