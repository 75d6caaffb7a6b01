/*
 * Holds one row of warrant quote data with chainable setters, and orders rows by a column and
 * direction read from static fields of WarrantDataBindingFragment. compareTo reads sortDir.
 * getCompareValue reads sortType to pick which numeric field to subtract, and only the sign of
 * that difference is used. Both settings are shared statics read on every comparison, so they must
 * stay fixed while a sort runs, or the order it produces becomes inconsistent. clone returns a
 * field-by-field copy.
 */
package com.velverio.market.module.markets.bean;

import android.support.annotation.NonNull;

import com.velverio.market.module.markets.fragment.WarrantDataBindingFragment;

public class WarrantItemBean implements Comparable<WarrantItemBean>, Cloneable {

    private String m_ItemCode;
    private String m_ItemName;
    private String m_Issue;
    private int m_CallPutType;
    private float m_Nominal;
    private float m_Chg;
    private float m_ChgPer;
    private float m_Shares;
    private float m_Turnover;
    private float m_PremiumPerc;
    private float m_EffGearRatio;
    private float m_Delta;
    private float m_ImplVol;

    private int m_ExpiryDate;
    private float m_Strike;
    private float m_BreakEven;

    private float m_ConvRatio;
    private float m_ShrInMarkPerc;
    /**
     * These public limit prices have no accessors, and no sortType value compares them.
     */
    public float limitUpPrice;
    public float limitDownPrice;

    public String getM_ItemCode() {
        return m_ItemCode;
    }

    public WarrantItemBean setM_ItemCode(String m_ItemCode) {
        this.m_ItemCode = m_ItemCode;
        return this;
    }

    public String getM_ItemName() {
        return m_ItemName;
    }

    public WarrantItemBean setM_ItemName(String m_ItemName) {
        this.m_ItemName = m_ItemName;
        return this;
    }

    public String getM_Issue() {
        return m_Issue;
    }

    public WarrantItemBean setM_Issue(String m_Issue) {
        this.m_Issue = m_Issue;
        return this;
    }

    public int getM_CallPutType() {
        return m_CallPutType;
    }

    public WarrantItemBean setM_CallPutType(int m_CallPutType) {
        this.m_CallPutType = m_CallPutType;
        return this;
    }

    public float getM_Nominal() {
        return m_Nominal;
    }

    public WarrantItemBean setM_Nominal(float m_Nominal) {
        this.m_Nominal = m_Nominal;
        return this;
    }

    public float getM_Chg() {
        return m_Chg;
    }

    public WarrantItemBean setM_Chg(float m_Chg) {
        this.m_Chg = m_Chg;
        return this;
    }

    public float getM_ChgPer() {
        return m_ChgPer;
    }

    public WarrantItemBean setM_ChgPer(float m_ChgPer) {
        this.m_ChgPer = m_ChgPer;
        return this;
    }

    public float getM_Shares() {
        return m_Shares;
    }

    public WarrantItemBean setM_Shares(float m_Shares) {
        this.m_Shares = m_Shares;
        return this;
    }

    public float getM_Turnover() {
        return m_Turnover;
    }

    public WarrantItemBean setM_Turnover(float m_Turnover) {
        this.m_Turnover = m_Turnover;
        return this;
    }

    public float getM_PremiumPerc() {
        return m_PremiumPerc;
    }

    public WarrantItemBean setM_PremiumPerc(float m_PremiumPerc) {
        this.m_PremiumPerc = m_PremiumPerc;
        return this;
    }

    public float getM_EffGearRatio() {
        return m_EffGearRatio;
    }

    public WarrantItemBean setM_EffGearRatio(float m_EffGearRatio) {
        this.m_EffGearRatio = m_EffGearRatio;
        return this;
    }

    public float getM_Delta() {
        return m_Delta;
    }

    public WarrantItemBean setM_Delta(float m_Delta) {
        this.m_Delta = m_Delta;
        return this;
    }

    public float getM_ImplVol() {
        return m_ImplVol;
    }

    public WarrantItemBean setM_ImplVol(float m_ImplVol) {
        this.m_ImplVol = m_ImplVol;
        return this;
    }

    public float getM_Strike() {
        return m_Strike;
    }

    public WarrantItemBean setM_Strike(float m_Strike) {
        this.m_Strike = m_Strike;
        return this;
    }

    public float getM_BreakEven() {
        return m_BreakEven;
    }

    public WarrantItemBean setM_BreakEven(float m_BreakEven) {
        this.m_BreakEven = m_BreakEven;
        return this;
    }

    public float getM_ConvRatio() {
        return m_ConvRatio;
    }

    public WarrantItemBean setM_ConvRatio(float m_ConvRatio) {
        this.m_ConvRatio = m_ConvRatio;
        return this;
    }

    public float getM_ShrInMarkPerc() {
        return m_ShrInMarkPerc;
    }

    public WarrantItemBean setM_ShrInMarkPerc(float m_ShrInMarkPerc) {
        this.m_ShrInMarkPerc = m_ShrInMarkPerc;
        return this;
    }

    public int getM_ExpiryDate() {
        return m_ExpiryDate;
    }

    public WarrantItemBean setM_ExpiryDate(int m_ExpiryDate) {
        this.m_ExpiryDate = m_ExpiryDate;
        return this;
    }

    /**
     * Returns -1, 0 or 1. When sortDir is 0, or any value other than 1 or -1, every pair compares
     * equal, so a stable sort leaves the list in its incoming order.
     */
    @Override
    public int compareTo(@NonNull WarrantItemBean another) {
        // The value is read on each call from a static, so every bean in a list follows the same
        // current setting.
        int dir = WarrantDataBindingFragment.sortDir;
        // 0: no sorting, 1: ascending, -1: descending
        if(dir == 0){
            return 0;
        }
        int result = 0;
        // Only the sign is kept: a difference of -0.5 becomes -1, and a NaN difference, which is
        // neither above nor below zero, becomes 0.
        float compareValue = getCompareValue(another);
        if (compareValue > 0) {
            result = 1;
        } else if (compareValue < 0) {
            result = -1;
        }
        // Descending flips the sign. A m_Nominal of 1.5 against 2.0 gives -1 when ascending but 1
        // with dir -1, which places the larger value first.
        switch (dir) {
            case 1:
                return result;
            case -1:
                return result * -1;
            default:
                return 0;
        }
    }

    /**
     * Returns this row's value minus the other row's value for the column chosen by sortType 1 to
     * 14. Any other sortType gives 0, so all rows then compare equal.
     */
    private float getCompareValue(WarrantItemBean another) {

        float comparedVal = 0;
        // Mapping: 1 m_Nominal, 2 m_ChgPer, 3 m_Chg, 4 m_Turnover, 5 m_Shares, 6 m_Strike, 7
        // m_PremiumPerc, 8 m_EffGearRatio, 9 m_Delta, 10 m_ImplVol, 11 m_BreakEven, 12
        // m_ConvRatio, 13 m_ShrInMarkPerc, 14 m_ExpiryDate. The String fields and m_CallPutType
        // cannot be sorted on.
        switch (WarrantDataBindingFragment.sortType) {
            case 1:
                comparedVal = m_Nominal - another.getM_Nominal();
                break;
            case 2:
                comparedVal = m_ChgPer - another.getM_ChgPer();
                break;
            case 3:
                comparedVal = m_Chg - another.getM_Chg();
                break;
            case 4:
                comparedVal = m_Turnover - another.getM_Turnover();
                break;
            case 5:
                comparedVal = m_Shares - another.getM_Shares();
                break;
            case 6:
                comparedVal = m_Strike - another.getM_Strike();
                break;
            case 7:
                comparedVal = m_PremiumPerc - another.getM_PremiumPerc();
                break;
            case 8:
                comparedVal = m_EffGearRatio - another.getM_EffGearRatio();
                break;
            case 9:
                comparedVal = m_Delta - another.getM_Delta();
                break;
            case 10:
                comparedVal = m_ImplVol - another.getM_ImplVol();
                break;
            case 11:
                comparedVal = m_BreakEven - another.getM_BreakEven();
                break;
            case 12:
                comparedVal = m_ConvRatio - another.getM_ConvRatio();
                break;
            case 13:
                comparedVal = m_ShrInMarkPerc - another.getM_ShrInMarkPerc();
                break;
            case 14:
                // Both expiry values are ints, so the subtraction is done in int and only then
                // widened to float.
                comparedVal = m_ExpiryDate - another.getM_ExpiryDate();
                break;
            default:
                break;
        }
        return comparedVal;
    }

    /**
     * Object.clone copies every field as is. All fields are primitives or Strings, so assigning a
     * field on the copy leaves the original unchanged.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
