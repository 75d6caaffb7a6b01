/*
 * Empty marker event; receivers react to its type alone.
 */
package com.velverio.market.module.base.event;

public class EditStockFinishEvent {
    //首页自选股编辑完成添加消息
}
