/*
 * Response bean wrapping the subscription entrust records in a list that starts empty.
 */
package com.fennoto.baseeipo.testbean;

import java.util.ArrayList;

public class GLD_EIPOMySubscribeEntrust extends GLD_BaseModel {
    public ArrayList<GLD_EIPOMySubscribeEntrustInfo> MyEntrustList = new ArrayList<>();
}
