/*
 * Row model for the inside-range warrant list, filled through chained setters and read by the
 * warrant adapter. compareTo orders rows by the field chosen by the static
 * JeiNeiZhengBindingFragment.sortType, in the direction given by
 * JeiNeiZhengBindingFragment.sortDir. Those statics must stay unchanged for the length of a sort.
 * clone yields a shallow copy of a row.
 */
package com.velverio.market.module.markets.bean;

import android.support.annotation.NonNull;

import com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment;

public class JNZDataItemBean implements Comparable<JNZDataItemBean>, Cloneable {
    private String m_ItemCode;              //代码
    private String m_ItemName;              //名称
    private String m_Issue;                 //发行人
    private int m_CallPutType;                   //认购认沽
    private float m_Nominal;                  //最新价
    private float m_Chg;                      //涨跌额
    private float m_ChgPer;                   //涨跌幅
    private float m_Shares;                   //成交量(股)
    private float m_Turnover;                 //成交额(元)
    /**
     * These two are public with no getter or setter; the adapter and getCompareValue read them
     * directly.
     */
    public float limitUpPrice;   //上限价
    public float limitDownPrice; //下限价
    private float m_BreakEven;                //回本值(收回后投资者每手可回收之总金额)
    private float m_ConvRatio;                //每手单位(换股权大小)(股)
    private float m_ShrInMarkPerc;            //流通股比例
    private int m_ExpiryDate;                 //到期日
    private float m_PremiumPerc;              //溢价百分比
    private float m_EffGearRatio;             //有效杠杆
    private float m_Delta;                    //delta
    private float m_ImplVol;                  //引涉波幅
    private float m_Strike;                   //行权价

    public String getM_ItemCode() {
        return m_ItemCode;
    }

    /**
     * Setters return this so that several fields can be set in one chained expression.
     */
    public JNZDataItemBean setM_ItemCode(String m_ItemCode) {
        this.m_ItemCode = m_ItemCode;
        return this;
    }

    public String getM_ItemName() {
        return m_ItemName;
    }

    public JNZDataItemBean setM_ItemName(String m_ItemName) {
        this.m_ItemName = m_ItemName;
        return this;
    }

    public String getM_Issue() {
        return m_Issue;
    }

    public JNZDataItemBean setM_Issue(String m_Issue) {
        this.m_Issue = m_Issue;
        return this;
    }

    public int getM_CallPutType() {
        return m_CallPutType;
    }

    public JNZDataItemBean setM_CallPutType(int m_CallPutType) {
        this.m_CallPutType = m_CallPutType;
        return this;
    }

    public float getM_Nominal() {
        return m_Nominal;
    }

    public JNZDataItemBean setM_Nominal(float m_Nominal) {
        this.m_Nominal = m_Nominal;
        return this;
    }

    public float getM_Chg() {
        return m_Chg;
    }

    public JNZDataItemBean setM_Chg(float m_Chg) {
        this.m_Chg = m_Chg;
        return this;
    }

    public float getM_ChgPer() {
        return m_ChgPer;
    }

    public JNZDataItemBean setM_ChgPer(float m_ChgPer) {
        this.m_ChgPer = m_ChgPer;
        return this;
    }

    public float getM_Shares() {
        return m_Shares;
    }

    public JNZDataItemBean setM_Shares(float m_Shares) {
        this.m_Shares = m_Shares;
        return this;
    }

    public float getM_Turnover() {
        return m_Turnover;
    }

    public JNZDataItemBean setM_Turnover(float m_Turnover) {
        this.m_Turnover = m_Turnover;
        return this;
    }

    public float getM_PremiumPerc() {
        return m_PremiumPerc;
    }

    public JNZDataItemBean setM_PremiumPerc(float m_PremiumPerc) {
        this.m_PremiumPerc = m_PremiumPerc;
        return this;
    }

    public float getM_EffGearRatio() {
        return m_EffGearRatio;
    }

    public JNZDataItemBean setM_EffGearRatio(float m_EffGearRatio) {
        this.m_EffGearRatio = m_EffGearRatio;
        return this;
    }

    public float getM_Delta() {
        return m_Delta;
    }

    public JNZDataItemBean setM_Delta(float m_Delta) {
        this.m_Delta = m_Delta;
        return this;
    }

    public float getM_ImplVol() {
        return m_ImplVol;
    }

    public JNZDataItemBean setM_ImplVol(float m_ImplVol) {
        this.m_ImplVol = m_ImplVol;
        return this;
    }

    public float getM_Strike() {
        return m_Strike;
    }

    public JNZDataItemBean setM_Strike(float m_Strike) {
        this.m_Strike = m_Strike;
        return this;
    }

    public float getM_BreakEven() {
        return m_BreakEven;
    }

    public JNZDataItemBean setM_BreakEven(float m_BreakEven) {
        this.m_BreakEven = m_BreakEven;
        return this;
    }

    public float getM_ConvRatio() {
        return m_ConvRatio;
    }

    public JNZDataItemBean setM_ConvRatio(float m_ConvRatio) {
        this.m_ConvRatio = m_ConvRatio;
        return this;
    }

    public float getM_ShrInMarkPerc() {
        return m_ShrInMarkPerc;
    }

    public JNZDataItemBean setM_ShrInMarkPerc(float m_ShrInMarkPerc) {
        this.m_ShrInMarkPerc = m_ShrInMarkPerc;
        return this;
    }

    public int getM_ExpiryDate() {
        return m_ExpiryDate;
    }

    public JNZDataItemBean setM_ExpiryDate(int m_ExpiryDate) {
        this.m_ExpiryDate = m_ExpiryDate;
        return this;
    }

    /**
     * With sortDir at 0, every comparison returns 0, so a stable sort keeps the incoming order.
     */
    @Override
    public int compareTo(@NonNull JNZDataItemBean o) {
        // 0: 不排序, 1: 升序, -1: 降序
        if (JeiNeiZhengBindingFragment.sortDir == 0) {
            return 0;
        }
        int ret = 0;
        // The sign of the float difference is reduced to -1, 0 or 1, so small gaps such as 0.02
        // still order rows correctly; a NaN difference counts as equal.
        float compareValue = getCompareValue(o);
        if (compareValue > 0) {
            ret = 1;
        } else if (compareValue < 0) {
            ret = -1;
        } else {
            ret = 0;
        }
        if (JeiNeiZhengBindingFragment.sortDir == 1) {
            return ret;
        } else if (JeiNeiZhengBindingFragment.sortDir == -1) {
            // For descending order the result is negated: a limitUpPrice of 1.2 against 1.5 gives
            // -0.3, ret -1, and a returned 1, putting the 1.2 row after the 1.5 row.
            return ret * -1;
        }
        // A non-zero sortDir other than 1 or -1 makes all rows tie.
        return 0;
    }

    /**
     * Codes 1 to 8 cover the eight values the adapter shows in the moving columns. Any other code
     * gives 0, and fields such as m_Delta, m_EffGearRatio, m_Strike or m_Turnover are never sort
     * keys here.
     */
    private float getCompareValue(JNZDataItemBean o) {
        float compareValue = 0;
        switch (JeiNeiZhengBindingFragment.sortType) {
            case 1:
                compareValue = m_Nominal - o.getM_Nominal();
                break;
            case 2:
                compareValue = m_ChgPer - o.getM_ChgPer();
                break;
            case 3:
                compareValue = limitUpPrice - o.limitUpPrice;
                break;
            case 4:
                compareValue = limitDownPrice - o.limitDownPrice;
                break;
            case 5:
                compareValue = m_ImplVol - o.getM_ImplVol();
                break;
            case 6:
                compareValue = m_ConvRatio - o.getM_ConvRatio();
                break;
            case 7:
                compareValue = m_ShrInMarkPerc - o.getM_ShrInMarkPerc();
                break;
            case 8:
                // The int expiry dates are subtracted before the result is widened to float.
                compareValue = m_ExpiryDate - o.getM_ExpiryDate();
                break;
        }
        return compareValue;
    }

    /**
     * A shallow copy made by Object.clone, permitted because the class implements Cloneable.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
