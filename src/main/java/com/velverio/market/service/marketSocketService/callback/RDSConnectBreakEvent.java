package com.velverio.market.service.marketSocketService.callback;

/**
 * 断开链接
 */

public class RDSConnectBreakEvent {
}
