/*
 * Groups string names and eleven integer open-type codes, 1 to 11, each used once. A receiver can
 * branch on the code to pick what to open, because no two codes share a value.
 */
package com.evdevan.comm.bean;

public class PathConstants {
	public final static String ACTION_PATH = "com.ixnelia.path";	//隐式
	public final static String INTENT_HEZI_URL ="hezi_url";
	public final static String Intent_Type ="open_type";
	public final static int Open_Type_Hezi =1;
	public final static int Open_Type_H5 =2;
	public final static int Open_Type_Stock_Page =4;	//个股详情页面
	/**
	 * Code 3 is listed after code 4; only the values matter, not their order in the listing.
	 */
	public final static int Open_Type_Stock_reply =3;
	public final static int Open_Type_News =5;
	public final static int Open_Type_Stock_Notices =6;
	public final static int Open_Type_Ibroke =7;
	public final static int Open_Type_NewStock =8;
	public final static int Open_Type_MyStock =9;
	public final static int Open_Type_MzLive =10;
	public final static int Open_Type_MutualMaket =11;
}
