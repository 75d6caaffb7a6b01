/*
 * Serializable holder of eight string fields. All of them start as empty strings, and toString
 * prints each one by name.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

public class MarketStates implements  Serializable {
	private static final long serialVersionUID = 1L;
	public String A;
	public String B;
	public String C;
	public String E;
	public String N;
	public String EQ;
	public String F;
    public String X;

	public MarketStates()
	{
		A = "";
		B = "";
		C = "";
		E = "";
		N = "";
		EQ = "";
		F = "";
        X = "";
	}

    /**
     * Quotes each value, so an empty field shows as '' and a null one as 'null'. For example, a
     * fresh instance prints MarketStates{A='', B='', ...}.
     */
    @Override
    public String toString() {
        return "MarketStates{" +
                "A='" + A + '\'' +
                ", B='" + B + '\'' +
                ", C='" + C + '\'' +
                ", E='" + E + '\'' +
                ", N='" + N + '\'' +
                ", EQ='" + EQ + '\'' +
                ", F='" + F + '\'' +
                ", X='" + X + '\'' +
                '}';
    }
}
