/*
 * Host-implemented callback the manager uses to report a successful signing.
 */
package com.brirovo.trade.interfaces;

public abstract interface KwlProxy {

	public abstract void signSuccess(int companyId, String cuacctCode, String signId);

}
