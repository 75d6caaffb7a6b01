/*
 * Event object wrapping a list of CBBCItemBean. The constructor keeps the given list reference
 * itself, so later changes to that list show through the getter.
 */
package com.velverio.market.module.markets.logic;

import com.velverio.market.module.markets.bean.CBBCItemBean;

import java.util.ArrayList;

public class CBBCItemDataEvent {


    private ArrayList<CBBCItemBean> cbbcItemBeans;

    public CBBCItemDataEvent(ArrayList<CBBCItemBean> cbbcItemBeans){
        this.cbbcItemBeans = cbbcItemBeans;
    }

    public ArrayList<CBBCItemBean> getCbbcItemBeans() {
        return cbbcItemBeans;
    }

}
