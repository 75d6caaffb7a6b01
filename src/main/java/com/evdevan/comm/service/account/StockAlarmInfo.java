package com.evdevan.comm.service.account;

/**
 * Alarm settings for one item. clone builds a fresh instance and fills it through cloneFrom, so
 * both copy paths share one field list.
 */
public class StockAlarmInfo {
    public String m_itemcode = "";
    public float m_highPrice = 0.0f;
    public float m_lowPrice = 0.0f;
    public float m_zdf = 0.0f;
    public int m_notice = 0;
    public int m_weixin = 0;

    /**
     * Skips super.clone, so no Cloneable is needed; the covariant return spares callers a cast.
     */
    @Override
    public StockAlarmInfo clone() {
        StockAlarmInfo si = new StockAlarmInfo();
        si.cloneFrom(this);
        return si;
    }

    /**
     * Copies every field and always returns true; the only reference copied is an immutable
     * String, so the copies stay independent.
     */
    public boolean cloneFrom(StockAlarmInfo si) {
        m_itemcode = si.m_itemcode;
        m_highPrice = si.m_highPrice;
        m_lowPrice = si.m_lowPrice;
        m_zdf = si.m_zdf;
        m_notice = si.m_notice;
        m_weixin = si.m_weixin;
        return true;
    }
}
