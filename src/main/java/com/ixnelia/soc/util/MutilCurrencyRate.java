/*
 * Holds one currency code and its exchange rate, both as public strings.
 */
package com.ixnelia.soc.util;

public class MutilCurrencyRate {
	public String Currency_Code;
	public String ExchangeRate;
}
