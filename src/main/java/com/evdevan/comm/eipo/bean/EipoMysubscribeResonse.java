/*
 * Response carrying the user's own applications; data starts as an empty list.
 */
package com.evdevan.comm.eipo.bean;

import java.util.ArrayList;

public class EipoMysubscribeResonse extends EipoBaseResponse {
    public ArrayList<MySubscribeItemBean> data = new ArrayList<>();

}
