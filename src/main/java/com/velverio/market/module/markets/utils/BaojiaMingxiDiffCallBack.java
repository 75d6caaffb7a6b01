/*
 * Compares two vectors of TradeTick so Android's DiffUtil can work out which list rows changed.
 * Both size methods count a null vector as an empty list. Item identity and item content are
 * judged by the same five fields: price, direction, time, volume and broker number. As a result, a
 * tick that differs in any one field is reported as a removal plus an insertion, never as an
 * in-place change. The setters swap the vectors that the next diff will read.
 */
package com.velverio.market.module.markets.utils;

import android.support.v7.util.DiffUtil;

import com.evdevan.comm.service.reportService.stockdata.TradeTick;

import java.util.Vector;

public class BaojiaMingxiDiffCallBack extends DiffUtil.Callback {

    private Vector<TradeTick> newData;
    private Vector<TradeTick> oldData;

    public BaojiaMingxiDiffCallBack(Vector<TradeTick> newData, Vector<TradeTick> oldData) {
        this.newData = newData;
        this.oldData = oldData;
    }

    public Vector<TradeTick> getNewData() {
        return newData;
    }

    public void setNewData(Vector<TradeTick> newData) {
        this.newData = newData;
    }

    public Vector<TradeTick> getOldData() {
        return oldData;
    }

    public void setOldData(Vector<TradeTick> oldData) {
        this.oldData = oldData;
    }

    @Override
    public int getOldListSize() {
        // Because a null list counts as 0 here, DiffUtil never asks about positions in it, so the
        // get calls below are not reached with a null vector.
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A pair accepted here always passes areContentsTheSame too, since it repeats the same
        // checks.
        TradeTick tradeTick_old = oldData.get(oldItemPosition);
        TradeTick tradeTick_new = newData.get(newItemPosition);
        return tradeTick_old.m_price == tradeTick_new.m_price
                && tradeTick_old.m_dir == tradeTick_new.m_dir
                && tradeTick_old.m_time == tradeTick_new.m_time
                && tradeTick_old.m_vol == tradeTick_new.m_vol
                && tradeTick_old.m_brokerNumber == tradeTick_new.m_brokerNumber;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TradeTick tradeTick_old = oldData.get(oldItemPosition);
        TradeTick tradeTick_new = newData.get(newItemPosition);
        return tradeTick_old.m_price == tradeTick_new.m_price
                && tradeTick_old.m_dir == tradeTick_new.m_dir
                && tradeTick_old.m_time == tradeTick_new.m_time
                && tradeTick_old.m_vol == tradeTick_new.m_vol
                && tradeTick_old.m_brokerNumber == tradeTick_new.m_brokerNumber;
    }
}
