/*
 * Serializable record of m_-prefixed fields. Each field can be read as a public field and, for all
 * but sipo, through a getter and setter pair. String fields start empty and int fields start at
 * zero. Each accessor reads or assigns its field directly, with no checks, so field access and
 * accessor calls always agree.
 */
package com.evdevan.comm.service.configService.bean;

import java.io.Serializable;

public class BrokerageInfo implements Serializable{
	public String m_cn = "";
	public String m_cc = "";
	public String m_mp = "";
	public String m_ct = "";
	/**
	 * An int here, whereas BeanSigned and BeanYTH hold iu as a String, so moving a value between
	 * them needs a conversion.
	 */
	public int m_iu = 0;
	public String m_tel = "";
	public String m_ul = "";
	/**
	 * Starts empty, unlike the "android" default of sv in BeanSigned and BeanYTH.
	 */
	public String m_sv = "";
	public String m_cd = "";
	public String m_ri = "";
	public String m_bd = "";
	public String m_bp = "";
	public String m_pn = "";
	public String m_bo = "";
	public String m_hl = "";
	public String m_tag = "";
	public int m_isa = 0;
	/**
	 * Has no getter or setter, so only direct field access reaches it.
	 */
	public int sipo = 0;
	public String m_ceref = "";
	
	/**
	 * Leaves every field at its declared initializer.
	 */
	public BrokerageInfo(){}
	
	public int getM_isa() {
		return m_isa;
	}
	public void setM_isa(int m_isa) {
		this.m_isa = m_isa;
	}
	public String getM_cn() {
		return m_cn;
	}
	/**
	 * Setters assign directly, so passing null replaces the empty-string default and later readers
	 * must allow for it.
	 */
	public void setM_cn(String m_cn) {
		this.m_cn = m_cn;
	}
	public String getM_cc() {
		return m_cc;
	}
	public void setM_cc(String m_cc) {
		this.m_cc = m_cc;
	}
	public String getM_mp() {
		return m_mp;
	}
	public void setM_mp(String m_mp) {
		this.m_mp = m_mp;
	}
	public String getM_ct() {
		return m_ct;
	}
	public void setM_ct(String m_ct) {
		this.m_ct = m_ct;
	}
	public int getM_iu() {
		return m_iu;
	}
	public void setM_iu(int m_iu) {
		this.m_iu = m_iu;
	}
	public String getM_tel() {
		return m_tel;
	}
	public void setM_tel(String m_tel) {
		this.m_tel = m_tel;
	}
	public String getM_ul() {
		return m_ul;
	}
	public void setM_ul(String m_ul) {
		this.m_ul = m_ul;
	}
	public String getM_sv() {
		return m_sv;
	}
	public void setM_sv(String m_sv) {
		this.m_sv = m_sv;
	}
	public String getM_cd() {
		return m_cd;
	}
	public void setM_cd(String m_cd) {
		this.m_cd = m_cd;
	}
	public String getM_ri() {
		return m_ri;
	}
	public void setM_ri(String m_ri) {
		this.m_ri = m_ri;
	}
	public String getM_bd() {
		return m_bd;
	}
	public void setM_bd(String m_bd) {
		this.m_bd = m_bd;
	}
	public String getM_bp() {
		return m_bp;
	}
	public void setM_bp(String m_bp) {
		this.m_bp = m_bp;
	}
	public String getM_pn() {
		return m_pn;
	}
	public void setM_pn(String m_pn) {
		this.m_pn = m_pn;
	}
	public String getM_bo() {
		return m_bo;
	}
	public void setM_bo(String m_bo) {
		this.m_bo = m_bo;
	}
	public String getM_hl() {
		return m_hl;
	}
	public void setM_hl(String m_hl) {
		this.m_hl = m_hl;
	}
	public String getM_tag() {
		return m_tag;
	}
	public void setM_tag(String m_tag) {
		this.m_tag = m_tag;
	}
	public String getM_ceref() {
		return m_ceref;
	}
	public void setM_ceref(String m_ceref) {
		this.m_ceref = m_ceref;
	}
	
	
	
}
