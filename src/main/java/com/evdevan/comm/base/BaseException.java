/*
 * Checked exception that carries a numeric error code with its message, both kept as public
 * fields.
 */
package com.evdevan.comm.base;

public class BaseException extends Exception {

	private static final long serialVersionUID = -9143659710799034750L;
	public int mErrCode;
	public String mErrMsg;

	public BaseException(int err_code, String err_msg) {
		super(err_msg);
		mErrCode = err_code;
		mErrMsg = err_msg;
	}

}
