/*
 * Contract for grouped rank lists: maps flat positions to groups and supplies each group's
 * BlockSort data.
 */
package com.velverio.market.module.markets.adapter;

import com.evdevan.comm.service.reportService.stockdata.BlockSort;

public interface RankAdapter {

    BlockSort getGroup(int groupPosition);
    int getGroupCount();
    int getGroupId(int groupPosition);
    int getGroupPosition(int childPosition);
    boolean isFirstItemInGroup(int position);

}
