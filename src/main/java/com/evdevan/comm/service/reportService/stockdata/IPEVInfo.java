/*
 * Holds an IPEV price and volume as strings, both null until set.
 */
package com.evdevan.comm.service.reportService.stockdata;

/**
 * IPEV
 */
public class IPEVInfo {
    public String price;//IPEV价格
    public String volume;//IPEV成交量
}
