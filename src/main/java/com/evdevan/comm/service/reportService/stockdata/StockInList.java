/*
 * Holds one row of a stock list: code, name and type, latest price and day figures, exchange and
 * availability status, and holding quantities and cost. Every field is public and most have a
 * matching getter and setter, while setPriceData updates price, change and change ratio in one
 * call. Turnover, volume and float are kept as text defaulting to "--", whereas the numeric
 * figures start at zero. The class is Serializable with a fixed version id, and clone gives a
 * field copy.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

public class StockInList implements Cloneable,Serializable{
	/**
	 * Fixed at 1; Java serialization compares this value when reading, so changing it makes
	 * previously serialized rows unreadable.
	 */
	private static final long serialVersionUID = 1L;
    public String m_code = "";//代码
	public String m_name = "";//简称
	public String m_type = "";//品种
	public float m_price =0.0f;//最新价
	public float m_jk = 0.0f;//今开
	public float m_zs =0.0f;//昨收
	/**
	 * Kept as text rather than a number, so "--" can stand in until a figure is set; m_cjl and
	 * m_lt follow the same rule.
	 */
	public String m_cje = "--";//成交额
	public float m_msje = 0.0f;
	public float m_zg =0.0f;//最高
	public float m_zd =0.0f;//最低
	public float m_zf =0.0f;//涨幅
	public float m_syl =0.0f;//市盈率
	public float m_zxl =0.0f;
	public float m_hsl =0.0f;//换手率
	public String m_cjl = "--";//成交量
	public String m_lt = "--";//流通
	/**
	 * Text that starts as "0", not empty.
	 */
	public String m_msgs = "0";
	public int m_bbi =0;
	public boolean showAIH =false;
	/**
	 * m_chg and m_chgRatio are normally written together with m_price through setPriceData.
	 */
	public float m_chg = 0f;///<涨跌额
	public float m_chgRatio = 0f;///<涨跌幅度

	public String m_sz = "";///<申赎
	public String m_org = "";
	/**
	 * Both connect flags are ints that default to 0.
	 */
	public int m_sgt=0;//深股通标记
	public int m_hgt=0;//沪股通标记

	/**
	 * Defaults to false; its accessors are isDelayed() and setDelayed(), and the method may share
	 * the field's name because Java keeps fields and methods in separate namespaces.
	 */
	public boolean isDelayed;
	/**
	 * -1 lies outside the listed codes 0 to 2, so a row that was never given a status can be told
	 * apart from a halted one.
	 */
	public int status = -1;// int 交易所状态，0， 停牌， 1,  交易 2， 闭市 
	/**
	 * Same -1 default as status; the valid codes listed run from 0 to 5.
	 */
	public int halt = -1;// int 可用状态，0，delisted 1，breach 2，suspended/halted 3，fully paid 4，NPPD 5，other 
	/**
	 * The quantity fields are floats, so fractional amounts can be stored.
	 */
	public float m_qty = 0.0f;//持股数量
	public float m_qty_t1 = 0.0f;
	public float m_qty_t2 = 0.0f;
	public float m_qty_on_hold = 0.0f;
	public float m_avg_price = 0.0f;//持仓成本
	public float m_prev_close_price = 0.0f;//昨日收盘价
	public String marketCode = "";//市场代码
	
	/**
	 * Stores the three values exactly as given; nothing ties chg or chgRatio to m_price or m_zs,
	 * so the caller must pass consistent figures.
	 */
	public void setPriceData(float price,float chg,float chgRatio)
	{
		m_price = price;
		m_chg = chg;
		m_chgRatio = chgRatio;
	}
	/**
	 * The boolean getter uses the is prefix, as bean naming expects.
	 */
	public boolean isShowAIH() {
		return showAIH;
	}
	public void setShowAIH(boolean showAIH) {
		this.showAIH = showAIH;
	}
	/**
	 * Accessor names keep the m_ prefix, so bean tools see properties named like the fields, e.g.
	 * getM_code maps to the property m_code.
	 */
	public int getM_bbi() {
		return m_bbi;
	}
	public void setM_bbi(int m_bbi) {
		this.m_bbi = m_bbi;
	}
	public String getM_code() {
		return m_code;
	}
	public void setM_code(String m_code) {
		this.m_code = m_code;
	}
	public String getM_name() {
		return m_name;
	}
	public void setM_name(String m_name) {
		this.m_name = m_name;
	}
	public String getM_type() {
		return m_type;
	}
	public void setM_type(String m_type) {
		this.m_type = m_type;
	}
	public float getM_price() {
		return m_price;
	}
	public void setM_price(float m_price) {
		this.m_price = m_price;
	}
	public float getM_jk() {
		return m_jk;
	}
	public void setM_jk(float m_jk) {
		this.m_jk = m_jk;
	}
	public float getM_zs() {
		return m_zs;
	}
	public void setM_zs(float m_zs) {
		this.m_zs = m_zs;
	}
	public String getM_cje() {
		return m_cje;
	}
	public void setM_cje(String m_cje) {
		this.m_cje = m_cje;
	}
	public float getM_msje() {
		return m_msje;
	}
	public void setM_msje(float m_msje) {
		this.m_msje = m_msje;
	}
	public float getM_zg() {
		return m_zg;
	}
	public void setM_zg(float m_zg) {
		this.m_zg = m_zg;
	}
	public float getM_zd() {
		return m_zd;
	}
	public void setM_zd(float m_zd) {
		this.m_zd = m_zd;
	}
	public float getM_zf() {
		return m_zf;
	}
	public void setM_zf(float m_zf) {
		this.m_zf = m_zf;
	}
	public float getM_syl() {
		return m_syl;
	}
	public void setM_syl(float m_syl) {
		this.m_syl = m_syl;
	}
	public float getM_zxl() {
		return m_zxl;
	}
	public void setM_zxl(float m_zxl) {
		this.m_zxl = m_zxl;
	}
	public float getM_hsl() {
		return m_hsl;
	}
	public void setM_hsl(float m_hsl) {
		this.m_hsl = m_hsl;
	}
	public String getM_cjl() {
		return m_cjl;
	}
	public void setM_cjl(String m_cjl) {
		this.m_cjl = m_cjl;
	}
	public String getM_lt() {
		return m_lt;
	}
	public void setM_lt(String m_lt) {
		this.m_lt = m_lt;
	}
	public String getM_msgs() {
		return m_msgs;
	}
	public void setM_msgs(String m_msgs) {
		this.m_msgs = m_msgs;
	}
	public float getM_chg() {
		return m_chg;
	}
	public void setM_chg(float m_chg) {
		this.m_chg = m_chg;
	}
	public float getM_chgRatio() {
		return m_chgRatio;
	}
	public void setM_chgRatio(float m_chgRatio) {
		this.m_chgRatio = m_chgRatio;
	}
	public String getM_sz() {
		return m_sz;
	}
	public void setM_sz(String m_sz) {
		this.m_sz = m_sz;
	}
	public String getM_org() {
		return m_org;
	}
	public void setM_org(String m_org) {
		this.m_org = m_org;
	}
	public int getM_sgt() {
		return m_sgt;
	}
	public void setM_sgt(int m_sgt) {
		this.m_sgt = m_sgt;
	}
	public int getM_hgt() {
		return m_hgt;
	}
	public void setM_hgt(int m_hgt) {
		this.m_hgt = m_hgt;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getHalt() {
		return halt;
	}
	public void setHalt(int halt) {
		this.halt = halt;
	}
	public float getM_qty() {
		return m_qty;
	}
	public void setM_qty(float m_qty) {
		this.m_qty = m_qty;
	}
	public float getM_qty_t1() {
		return m_qty_t1;
	}
	public void setM_qty_t1(float m_qty_t1) {
		this.m_qty_t1 = m_qty_t1;
	}
	public float getM_qty_t2() {
		return m_qty_t2;
	}
	public void setM_qty_t2(float m_qty_t2) {
		this.m_qty_t2 = m_qty_t2;
	}
	public float getM_qty_on_hold() {
		return m_qty_on_hold;
	}
	public void setM_qty_on_hold(float m_qty_on_hold) {
		this.m_qty_on_hold = m_qty_on_hold;
	}
	public float getM_avg_price() {
		return m_avg_price;
	}
	public void setM_avg_price(float m_avg_price) {
		this.m_avg_price = m_avg_price;
	}
	public float getM_prev_close_price() {
		return m_prev_close_price;
	}
	public void setM_prev_close_price(float m_prev_close_price) {
		this.m_prev_close_price = m_prev_close_price;
	}
	public boolean isDelayed() {
		return isDelayed;
	}
	public void setDelayed(boolean isDelayed) {
		this.isDelayed = isDelayed;
	}
	public String getMarketCode() {
		return marketCode;
	}
	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}
	
	/**
	 * The copy is shallow, but every field is a primitive or an immutable String, so changing the
	 * copy never alters the original; because the class is Cloneable, super.clone does not throw
	 * here.
	 */
	@Override
	public StockInList clone() throws CloneNotSupportedException
	{
		StockInList l = null;
		try
		{
			l = (StockInList)super.clone();
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return l;
	}
	/**
	 * Static, so it can be read without an instance.
	 */
	static public long getSerialVersionUID() {
		return serialVersionUID;
	}
}
