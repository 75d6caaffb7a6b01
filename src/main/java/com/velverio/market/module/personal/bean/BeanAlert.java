/*
 * Stock list entry extended with two UI flags: alert switched on, and selected on the delete page.
 */
package com.velverio.market.module.personal.bean;

import com.evdevan.comm.service.reportService.stockdata.StockInList;

public class BeanAlert extends StockInList {
    public boolean isAlert = false;//是否开启预警
    public boolean isChooseDelete = false;//是否需要被删除-在预警删除页是否被选中
}
