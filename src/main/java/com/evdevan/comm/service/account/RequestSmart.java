package com.evdevan.comm.service.account;

/**
 * Separate from com.evdevan.comm.service.base.RequestSmart; carries only m_userId.
 */
public class RequestSmart {
		public String m_userId = "";		
		public RequestSmart(){
			super();	
		}
}
