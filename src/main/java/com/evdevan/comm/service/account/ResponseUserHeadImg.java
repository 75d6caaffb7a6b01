/*
 * Response carrying only a file name string, empty by default.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class ResponseUserHeadImg extends Response {
    public String m_filename = "";
}
