/*
 * Wraps a list of WarrantItemBean objects as one event payload; the constructor keeps the given
 * list reference and the getter returns that same list.
 */
package com.velverio.market.module.markets.logic;

import com.velverio.market.module.markets.bean.WarrantItemBean;

import java.util.ArrayList;

public class WarrantItemDataEvent {
    private ArrayList<WarrantItemBean> warrantItemBeans;

    public WarrantItemDataEvent(ArrayList<WarrantItemBean> warrantItemBeans) {
        this.warrantItemBeans = warrantItemBeans;
    }

    public ArrayList<WarrantItemBean> getWarrantItemBeans() {
        return warrantItemBeans;
    }
}
