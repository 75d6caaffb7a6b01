/*
 * Holds the refresh type, fixed at construction and read back by getType.
 */
package com.velverio.market.module.base.event;

/**
 * @Description: 逐笔明细刷新：0 刷新当前股票，其他刷新AH股
 */
public class UpdateDetailEvent {
    private int type;

    public UpdateDetailEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
