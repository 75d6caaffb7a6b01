/*
 * Checked exception that carries a numeric error code beside its message, which also becomes the
 * exception's message.
 */
package com.fennoto.basebrokers.base;

public class BaseException extends Exception {
	private static final long serialVersionUID = -9143659710799034750L;
	public int mErrCode = 0;
	public String mErrMsg = "";

	public BaseException(int mErrCode, String mErrMsg) {
		super(mErrMsg);
		this.mErrCode = mErrCode;
		this.mErrMsg = mErrMsg;
	}

}
