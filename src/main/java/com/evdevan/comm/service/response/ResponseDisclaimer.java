/*
 * Disclaimer response that adds one info string, empty by default.
 */
package com.evdevan.comm.service.response;

/**
 * 类说明：申请免责
 */
public class ResponseDisclaimer extends Response {
    public String info = "";
}
