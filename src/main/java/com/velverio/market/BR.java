/*
 * Holds integer identifiers for data-binding variables: _all is fixed at 0, and the static block
 * gives the eight named ids the distinct values 1 through 8.
 */
package com.velverio.market;

/**
 * 数据绑定变量ID
 */
public class BR {
    public static final int _all = 0;

    public static final int cbbc;
    public static final int click;
    public static final int every;
    public static final int isNight; // 昼夜模式标记
    public static final int point;
    public static final int pushBean;
    public static final int title;
    public static final int warrant;

    static {
        cbbc = 0x7;
        click = 0x6;
        every = 0x5;
        isNight = 0x1;
        point = 0x8;
        pushBean = 0x2;
        title = 0x4;
        warrant = 0x3;
    }
}
