/*
 * Event object wrapping a list of JNZDataItemBean. The constructor stores the caller's list
 * reference, not a copy, and the getter returns that same list.
 */
package com.velverio.market.module.markets.logic;

import com.velverio.market.module.markets.bean.JNZDataItemBean;

import java.util.ArrayList;

public class JNZItemDataEvent {

    private ArrayList<JNZDataItemBean> warrantItemBeans;

    public JNZItemDataEvent(ArrayList<JNZDataItemBean> warrantItemBeans){
        this.warrantItemBeans = warrantItemBeans;
    }

    public ArrayList<JNZDataItemBean> getWarrantItemBeans() {
        return warrantItemBeans;
    }

}
