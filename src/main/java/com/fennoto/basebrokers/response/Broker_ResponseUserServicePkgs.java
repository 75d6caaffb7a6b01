/*
 * Reply describing a user's service packages and market permissions: a package list, markets,
 * permission level and type as strings plus integer forms, and a per-market permission list.
 */
package com.fennoto.basebrokers.response;

import java.util.ArrayList;

public class Broker_ResponseUserServicePkgs extends Broker_Response{
    private static final long serialVersionUID = 1L;
    public ArrayList<PkgBean> pkg   = new ArrayList();
    public ArrayList<String>  mk    = new ArrayList();
    public String pl;//权限等级
    public String pt;//权限类型
    public String ggt;
    public String country_id;
    public String authorityMsg;//展示文案
    public String IPAddress;
    public String ChinaUser;
    /**
     * Integer counterparts default to 2 and 1, while the string fields pl and pt start as null.
     */
    public  int m_pt = 2;
    public  int m_pl = 1;
	/**
	 * Package entry holding an id, a date string and a total count, set through the constructor or
	 * the setters.
	 */
	public static class PkgBean {
		public String id;
		public String date;
		public int total;

		public PkgBean(String id, String date, int total)
		{
			this.id = id;
			this.date = date;
			this.total = total;
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public void setDate(String date) {
			this.date = date;
		}
		
		public void setTotal(int total) {
			this.total = total;
		}
		
		public String getId() {
			return id;
		}

		public String getDate() {
			return date;
		}
		
		public int getTotal() {
			return total;
		}
	}
	
	public ArrayList<MarketPowerListBean> MarketPowerList = new ArrayList();
	
	/**
	 * Entry pairing a market name with an integer power type and power level.
	 */
	public static class MarketPowerListBean {
		public String Market;
		public int PowerType;
		public int PowerLevel; 
		public MarketPowerListBean(String Market, int PowerType, int PowerLevel){
			this.Market = Market;
			this.PowerType = PowerType;
			this.PowerLevel = PowerLevel;
		}
		
		public void setMarket(String Market) {
			this.Market = Market;
		}
		
		public void setPowerType(int PowerType) {
			this.PowerType = PowerType;
		}
		
		public void setPowerLevel(int PowerLevel) {
			this.PowerLevel = PowerLevel;
		}
		public String getMarket() {
			return Market;
		}
		
		public int getPowerType() {
			return PowerType;
		}

		public int getPowerLevel() {
			return PowerLevel;
		}
	}
}
