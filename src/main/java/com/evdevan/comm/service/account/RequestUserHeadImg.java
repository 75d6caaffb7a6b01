/*
 * Request for a user head image, with width and height both defaulting to 20.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestUserHeadImg extends RequestSmart {
    public int m_width = 20;
    public int m_height = 20;
}
