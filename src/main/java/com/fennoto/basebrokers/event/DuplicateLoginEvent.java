package com.fennoto.basebrokers.event;

/**
 *  重复登录
 */

public class DuplicateLoginEvent {  
}
