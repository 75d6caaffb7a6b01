/*
 * Carries a head-image URL and a raw byte array; m_bytes starts as null.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestUploadUserHeadImg extends RequestSmart {
    public String m_url = "";
    public byte[] m_bytes;
}
