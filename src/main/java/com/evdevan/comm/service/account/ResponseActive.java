/*
 * Paged response of ActiveInfo entries; count starts at 0 and pageCount at 1.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

public class ResponseActive extends Response {
    public int count=0;
    public int pageCount=1;
    public ArrayList<ActiveInfo> actives = new ArrayList<ActiveInfo>();
}
