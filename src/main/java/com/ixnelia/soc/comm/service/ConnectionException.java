/*
 * Checked exception for network problems that carries an int error type, matched against the
 * constants at the end, and its own message, which defaults to a fixed Chinese text.
 */
package com.ixnelia.soc.comm.service;

public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;
	
	 private String message = "出现网络错误或连接中断或连接超时异常！";
	 /**
	  * Constructors that take no type leave this at not-connected (0).
	  */
	 private int errorType = ERROR_TYPE_NOT_CONNECTED;
	 
	 public ConnectionException() {

	 }

	 public ConnectionException(int errorType) {
		 this.errorType = errorType;
	 }
	 public ConnectionException(String msg) {
	  message = msg;
	 }
	 public ConnectionException(String msg,int errorType){
		 this.errorType = errorType;
		 message = msg;
	 }
	 
	 public int getErrorType() {
		return errorType;
	}
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}
	 
	 /**
	  * Returns the field, because no constructor passes the message on to Exception.
	  */
	 @Override
	 public String getMessage() {
	  return message;
	 }
	 /**
	  * super.toString() calls the overridden getMessage, so the result reads like
	  * "errorType=3;...ConnectionException: " followed by the message.
	  */
	 @Override
	 public String toString() {
	  return "errorType=" + errorType + ";" + super.toString();
	 }

	 public static final int ERROR_TYPE_NOT_CONNECTED = 0;
	 public static final int ERROR_TYPE_NOT_LOGINED = 1;
	 public static final int ERROR_TYPE_CONNECT_FAILED = 2;
	 public static final int ERROR_TYPE_CONNECT_TIMEOUT = 3;
	 
}
