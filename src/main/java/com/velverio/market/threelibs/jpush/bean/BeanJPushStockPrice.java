/*
 * Serializable stock-price push payload whose String fields default to empty and systemTime to
 * zero.
 */
package com.velverio.market.threelibs.jpush.bean;

import java.io.Serializable;

public class BeanJPushStockPrice implements Serializable{
    public String id = "";//推送标识
    public String time = "";//服务器时间
    public String detail = "";//推送内容
    public String code = "";//公司代码
    public long systemTime;
}
