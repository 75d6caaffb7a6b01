/*
 * Integer ids 1 to 6 that identify the home screen's tab pages.
 */
package com.evdevan.comm.mapper;

/**
 * 描述：首页主页面的每个tab对应的分页
 */

public class HomeTabMapper {

    public static final int Tab_Main = 1;
    public static final int Tab_Market = 2;
    public static final int Tab_Self = 3;
    public static final int Tab_News = 4;
    public static final int Tab_Trade = 5;
    public static final int Tab_Self_Broker = 6;//从经纪人页面的自选股跳转


}
