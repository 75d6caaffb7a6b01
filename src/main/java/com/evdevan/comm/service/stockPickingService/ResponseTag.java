package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

/**
 * A stock label with its stocks.
 */
public class ResponseTag extends Response {
    public StockTag m_tag = new StockTag();
}
