/*
 * Response carrying IPOs open for subscription; data starts as an empty list.
 */
package com.evdevan.comm.eipo.bean;

import java.util.ArrayList;

public class EipoNewSubscribeResponse extends EipoBaseResponse {
    public ArrayList<NewSubscribeItemBean> data = new ArrayList<>();
}
