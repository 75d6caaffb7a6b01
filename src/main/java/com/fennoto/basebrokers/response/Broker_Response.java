/*
 * Common result fields for API replies: a result code that starts as undefined, a message and a
 * language, with helpers to test, reset and set errors.
 */
package com.fennoto.basebrokers.response;

import com.fennoto.basebrokers.base.ServiceBase;

import java.io.Serializable;

public class Broker_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static int RESULT_OK = 1;

	/**
	 * Equals Integer.MIN_VALUE, so haveError() is true until a result is set.
	 */
	public final static int RESULT_UNDEFINED = 0x80000000;

	public final static int RESULT_INVALID_SESSION = -1000;

	/** 响应结果的语言 */
	public int m_lang = 1;

	/** 结果 */
	public int m_result = RESULT_UNDEFINED;

	/** 结果信息 */
	public String m_msg = "";

	public boolean haveError() {
		return this.m_result < 0;
	}

	public void reinit() {
		this.m_result = RESULT_OK;
		this.m_msg = "";
		this.m_lang = 1;
	}

	public void setError(int errCode) {
		this.m_result = errCode;
		this.m_msg = ServiceBase.getErrMsg(errCode, m_lang);
	}
}
