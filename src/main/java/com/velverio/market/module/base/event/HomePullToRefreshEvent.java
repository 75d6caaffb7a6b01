/*
 * Empty marker event extending BaseEvent; receivers react to its type alone.
 */
package com.velverio.market.module.base.event;

import com.evdevan.comm.event.BaseEvent;

public class HomePullToRefreshEvent extends BaseEvent{
    //首页刷新event
}
