/*
 * Response carrying financing rate bands; data starts as an empty list, not null.
 */
package com.evdevan.comm.eipo.bean;

import java.util.ArrayList;

public class EipoFinancingRateResponse extends EipoBaseResponse {
    public ArrayList<EipoFinancingRateItem> data = new ArrayList<EipoFinancingRateItem>();
}
