/*
 * Response carrying money-amount rows; data starts as an empty list.
 */
package com.evdevan.comm.eipo.bean;

import java.util.ArrayList;

public class EipoMoneyAmountResponse extends EipoBaseResponse {
    public ArrayList<EipoMoneyAmountItem> data = new ArrayList<EipoMoneyAmountItem>();
}
