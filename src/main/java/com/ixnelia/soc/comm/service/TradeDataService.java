/*
 * Callback base: subclasses handle each received raw response byte array.
 */
package com.ixnelia.soc.comm.service;

public abstract class TradeDataService {
	abstract public  void  receiveResponse(byte[] recvData);
}
