package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

/**
 * A label and its stocks.
 */
public class ResponseTag extends Response {
    private static final long serialVersionUID = 1L;

    public StockTag m_tag = new StockTag();
}
