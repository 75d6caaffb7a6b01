/*
 * Row model for the CBBC list: the private fields are filled through chained setters and read
 * through getters. compareTo orders rows by whichever field the static
 * CBBCDataBindingFragment.sortType selects, in the direction given by
 * CBBCDataBindingFragment.sortDir. Those two statics must stay fixed while a sort runs, or the
 * ordering becomes inconsistent. clone gives a field-by-field copy for callers that need a
 * detached row.
 */
package com.velverio.market.module.markets.bean;

import android.support.annotation.NonNull;

import com.velverio.market.module.markets.fragment.CBBCDataBindingFragment;

public class CBBCItemBean implements Cloneable, Comparable<CBBCItemBean> {

    private String m_ItemCode;              //代码
    private String m_ItemName;              //名称
    private String m_Issue;                 //发行人
    private int m_CBBC_Type;           //CBBC类型
    private float m_Nominal;               //最新价
    private float m_Chg;                   //涨跌额
    private float m_ChgPer;                //涨跌幅
    private float m_Shares;                //成交量(股)
    private float m_Turnover;              //成交额(元)
    private float m_CallPrice;             //收回价
    private float m_DisCallPrice;          //隐含收回价
    private float m_DifCallPrice;          //收回价之差(=标的物的现价-原收回价)
    private float m_DTNZJZ;                //到期实际内涵价值
    private float m_ZBL;                   //正股连动百分比 allot venture ratio
    private float m_GearRatio;             //杠杆比率
    private float m_Strike;                //行权价
    private float m_PremiumPerc;           //溢价百分比
    private float m_BreakEven;             //回本值(收回后投资者每手可回收之总金额)
    private float m_ConvRatio;             //每手单位(换股权大小)(股)
    private float m_ShrInMarkPerc;         //流通股比例
    private int m_ExpiryDate;           //到期日

    /**
     * Each setter returns this so that a row can be built in one expression, for example new
     * CBBCItemBean().setM_ItemCode(c).setM_Nominal(p).
     */
    public CBBCItemBean setM_ItemCode(String m_ItemCode) {
        this.m_ItemCode = m_ItemCode;
        return this;
    }

    public CBBCItemBean setM_ItemName(String m_ItemName) {
        this.m_ItemName = m_ItemName;
        return this;
    }

    public CBBCItemBean setM_Issue(String m_Issue) {
        this.m_Issue = m_Issue;
        return this;
    }

    public CBBCItemBean setM_CBBC_Type(int m_CBBC_Type) {
        this.m_CBBC_Type = m_CBBC_Type;
        return this;
    }

    public CBBCItemBean setM_Nominal(float m_Nominal) {
        this.m_Nominal = m_Nominal;
        return this;
    }

    public CBBCItemBean setM_Chg(float m_Chg) {
        this.m_Chg = m_Chg;
        return this;
    }

    public CBBCItemBean setM_ChgPer(float m_ChgPer) {
        this.m_ChgPer = m_ChgPer;
        return this;
    }

    public CBBCItemBean setM_Shares(float m_Shares) {
        this.m_Shares = m_Shares;
        return this;
    }

    public CBBCItemBean setM_Turnover(float m_Turnover) {
        this.m_Turnover = m_Turnover;
        return this;
    }

    public CBBCItemBean setM_CallPrice(float m_CallPrice) {
        this.m_CallPrice = m_CallPrice;
        return this;
    }

    public CBBCItemBean setM_DisCallPrice(float m_DisCallPrice) {
        this.m_DisCallPrice = m_DisCallPrice;
        return this;
    }

    public CBBCItemBean setM_DifCallPrice(float m_DifCallPrice) {
        this.m_DifCallPrice = m_DifCallPrice;
        return this;
    }

    public CBBCItemBean setM_DTNZJZ(float m_DTNZJZ) {
        this.m_DTNZJZ = m_DTNZJZ;
        return this;
    }

    public CBBCItemBean setM_ZBL(float m_ZBL) {
        this.m_ZBL = m_ZBL;
        return this;
    }

    public CBBCItemBean setM_GearRatio(float m_GearRatio) {
        this.m_GearRatio = m_GearRatio;
        return this;
    }

    public CBBCItemBean setM_Strike(float m_Strike) {
        this.m_Strike = m_Strike;
        return this;
    }

    public CBBCItemBean setM_PremiumPerc(float m_PremiumPerc) {
        this.m_PremiumPerc = m_PremiumPerc;
        return this;
    }

    public CBBCItemBean setM_BreakEven(float m_BreakEven) {
        this.m_BreakEven = m_BreakEven;
        return this;
    }

    public CBBCItemBean setM_ConvRatio(float m_ConvRatio) {
        this.m_ConvRatio = m_ConvRatio;
        return this;
    }

    public CBBCItemBean setM_ShrInMarkPerc(float m_ShrInMarkPerc) {
        this.m_ShrInMarkPerc = m_ShrInMarkPerc;
        return this;
    }

    public CBBCItemBean setM_ExpiryDate(int m_ExpiryDate) {
        this.m_ExpiryDate = m_ExpiryDate;
        return this;
    }

    public String getM_ItemCode() {
        return m_ItemCode;
    }

    public String getM_ItemName() {
        return m_ItemName;
    }

    public String getM_Issue() {
        return m_Issue;
    }

    public int getM_CBBC_Type() {
        return m_CBBC_Type;
    }

    public float getM_Nominal() {
        return m_Nominal;
    }

    public float getM_Chg() {
        return m_Chg;
    }

    public float getM_ChgPer() {
        return m_ChgPer;
    }

    public float getM_Shares() {
        return m_Shares;
    }

    public float getM_Turnover() {
        return m_Turnover;
    }

    public float getM_CallPrice() {
        return m_CallPrice;
    }

    public float getM_DisCallPrice() {
        return m_DisCallPrice;
    }

    public float getM_DifCallPrice() {
        return m_DifCallPrice;
    }

    public float getM_DTNZJZ() {
        return m_DTNZJZ;
    }

    public float getM_ZBL() {
        return m_ZBL;
    }

    public float getM_GearRatio() {
        return m_GearRatio;
    }

    public float getM_Strike() {
        return m_Strike;
    }

    public float getM_PremiumPerc() {
        return m_PremiumPerc;
    }

    public float getM_BreakEven() {
        return m_BreakEven;
    }

    public float getM_ConvRatio() {
        return m_ConvRatio;
    }

    public float getM_ShrInMarkPerc() {
        return m_ShrInMarkPerc;
    }

    public int getM_ExpiryDate() {
        return m_ExpiryDate;
    }

    /**
     * When sortDir is 0, every pair compares equal, so a stable sort such as Collections.sort
     * leaves the list in its input order.
     */
    @Override
    public int compareTo(@NonNull CBBCItemBean o) {
        // 0: 不排序, 1: 升序, -1: 降序
        if (CBBCDataBindingFragment.sortDir == 0) {
            return 0;
        }
        int ret = 0;
        // The float difference is mapped to -1, 0 or 1 rather than cast, because an (int) cast
        // would turn a gap such as 0.4 into 0. A NaN difference fails both tests and counts as
        // equal.
        float compareValue = getCompareValue(o);
        if (compareValue > 0) {
            ret = 1;
        } else if (compareValue < 0) {
            ret = -1;
        } else {
            ret = 0;
        }
        if (CBBCDataBindingFragment.sortDir == 1) {
            return ret;
        } else if (CBBCDataBindingFragment.sortDir == -1) {
            // Descending flips the sign: with A at 2.5 and B at 3.0, the difference is -0.5, ret
            // is -1, and the result 1 places A after B.
            return ret * -1;
        }
        // Any non-zero sortDir other than 1 or -1 also treats every pair as equal.
        return 0;
    }

    /**
     * sortType picks the field to subtract, using codes 1 to 17. Any other code leaves 0, so all
     * rows tie, and m_Issue, m_ItemName, m_ItemCode and m_CBBC_Type are never sort keys.
     */
    private float getCompareValue(CBBCItemBean o) {
        float compareValue = 0;
        switch (CBBCDataBindingFragment.sortType) {
            case 1:
                compareValue = m_Nominal - o.getM_Nominal();
                break;
            case 2:
                compareValue = m_ChgPer - o.getM_ChgPer();
                break;
            case 3:
                compareValue = m_Chg - o.getM_Chg();
                break;
            case 4:
                compareValue = m_CallPrice - o.getM_CallPrice();
                break;
            case 5:
                compareValue = m_DisCallPrice - o.getM_DisCallPrice();
                break;
            case 6:
                compareValue = m_Turnover - o.getM_Turnover();
                break;
            case 7:
                compareValue = m_Shares - o.getM_Shares();
                break;
            case 8:
                compareValue = m_DTNZJZ - o.getM_DTNZJZ();
                break;
            case 9:
                compareValue = m_ZBL - o.getM_ZBL();
                break;
            case 10:
                compareValue = m_GearRatio - o.getM_GearRatio();
                break;
            case 11:
                compareValue = m_Strike - o.getM_Strike();
                break;
            case 12:
                compareValue = m_PremiumPerc - o.getM_PremiumPerc();
                break;
            case 13:
                compareValue = m_DifCallPrice - o.getM_DifCallPrice();
                break;
            case 14:
                compareValue = m_BreakEven - o.getM_BreakEven();
                break;
            case 15:
                compareValue = m_ConvRatio - o.getM_ConvRatio();
                break;
            case 16:
                compareValue = m_ShrInMarkPerc - o.getM_ShrInMarkPerc();
                break;
            case 17:
                // The expiry dates are subtracted as ints first and only then widened to float.
                compareValue = m_ExpiryDate - o.getM_ExpiryDate();
                break;
        }
        return compareValue;
    }

    /**
     * Object.clone makes a shallow field-by-field copy, which is allowed because the class
     * implements Cloneable; the String fields are shared with the original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
