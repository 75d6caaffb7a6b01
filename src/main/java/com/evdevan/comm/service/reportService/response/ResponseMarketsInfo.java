package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.response.Response;

/**
 * The answer of IReportService.queryMarketsInfo.
 */
public class ResponseMarketsInfo extends Response {
}
