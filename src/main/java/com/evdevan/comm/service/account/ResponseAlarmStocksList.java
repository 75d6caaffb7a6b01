/*
 * Response holding item code strings in a Vector that starts empty.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseAlarmStocksList extends Response {
    public Vector<String> m_items = new Vector<String>();
}
