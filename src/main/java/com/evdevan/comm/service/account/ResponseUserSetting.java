/*
 * Response with a user's phone, name, email and verification ints plus bound third-party accounts.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseUserSetting extends Response {
    public String m_userId = "";
    public String m_mobileNumber = "";
    public int m_mobileVerified = 0;
    public String m_userName = "";
    public int m_setedPassword = 0;
    public String m_email = "";
    public int m_emailVerified = 0;
    /**
     * Types, user ids and nicknames sit in three separate Vectors; nothing here keeps their sizes
     * or order in step.
     */
    public Vector<Integer> m_thirdTypes = new Vector<Integer>();
    public Vector<String> m_thirdUserIds = new Vector<String>();
    public Vector<String> m_thirdUserNickNames = new Vector<String>();
}
