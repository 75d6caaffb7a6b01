/*
 * Constant codes shared by the market socket service: integer ids for the column a quote list is
 * sorted by, sort-direction flags, one-letter stock-type and market codes, and integer indexes for
 * market list pages. Nothing here computes anything. Other code compares stored or received values
 * against these, so changing a value changes the meaning of data that already carries it.
 */
package com.velverio.market.service.marketSocketService;

public class MarketDefineSort {
	/**
	 * Unsorted is -1, the same number as STOCKET_SORT_NO, so the two constants can be compared
	 * with each other even though they belong to different groups.
	 */
	public static final int _ITEM_SORTING_NO = -1;		//无序
	
	/**
	 * Quote-field sort ids run from 0 to 32 with no gaps, and the financial block below continues
	 * the same sequence.
	 */
	public static final int _ITEM_SORTING_ITEMCODE = 0;		//代码

	public static final int _ITEM_SORTING_ITEMNAME = 1;		//名称
	public static final int _ITEM_SORTING_PRVCLOSE = 2;		//昨收
	public static final int _ITEM_SORTING_OPEN = 3;			//开盘

	public static final int _ITEM_SORTING_HIGH = 4;			//最高

	public static final int _ITEM_SORTING_LOW = 5;			//最低

	public static final int _ITEM_SORTING_NOMINAL = 6;		//现价

	public static final int _ITEM_SORTING_SHARES = 7;		//现手

    public static final int _ITEM_SORTING_TURNOVER = 8;		//总金额

    public static final int _ITEM_SORTING_BID = 9;		//买入价
    public static final int _ITEM_SORTING_BIDVOL = 10;		//买入量
    public static final int _ITEM_SORTING_ASK = 11;		//卖出价
    public static final int _ITEM_SORTING_ASKVOL = 12;		//卖出量
    public static final int _ITEM_SORTING_WEIBI = 13;	//委比
    public static final int _ITEM_SORTING_WEICHA = 14;	//委差
    public static final int _ITEM_SORTING_CHG = 15;		//涨跌额
	public static final int _ITEM_SORTING_CHGPER = 16;	//涨跌幅
	public static final int _ITEM_SORTING_LIANGBI = 17;		//量比
	public static final int _ITEM_SORTING_AVGPRICE = 18;		//平均价

	public static final int _ITEM_SORTING_SHAKEPER = 19;		//振幅
	public static final int _ITEM_SORTING_NEIPAN = 20;		//内盘 OutAmount
	public static final int _ITEM_SORTING_WAIPAN = 21;		//外盘 InAmount
	public static final int _ITEM_SORTING_ZHANGSU = 22;		//涨速
	public static final int _ITEM_SORTING_Week52High = 23;		//52周最高
	public static final int _ITEM_SORTING_Week52Low = 24;		//52周最低
	public static final int _ITEM_SORTING_NowHand = 25;		//NowHand

	//--------------------以下是财务数据-----------//
	public static final int _ITEM_SORTING_FIN_CAPITAL = 26;		//总股本 TotalShare
	/**
	 * The financial ids start at 26, directly after NowHand (25). A new quote field therefore
	 * cannot take 26 without renumbering everything after it.
	 */
	public static final int _ITEM_SORTING_FIN_NTA = 27;		//	每股净资产 NTA
	public static final int _ITEM_SORTING_FIN_PE = 28;		//	市盈率 PE
	public static final int _ITEM_SORTING_FIN_HSL = 29;		//	换手率 HSL
	public static final int _ITEM_SORTING_FIN_CASHPS = 30;		//	每股收益 CASHPS
	public static final int _ITEM_SORTING_FIN_CASHPSPer = 31;		//	涨幅每股收益 CASHPSPer
	public static final int _ITEM_SORTING_TICKCOUNT = 32;		//	TickCount

	// 行情界面排序索引用到的值
	public final static int STOCKET_SORT_UP = 0;              //上涨
	/**
	 * The direction flags 0 and 1 are numerically equal to ITEMCODE and ITEMNAME. A direction must
	 * be kept in its own variable, never in a field that holds a sort id.
	 */
	public final static int STOCKET_SORT_DOWN = 1;           //下跌
	public final static int STOCKET_SORT_NO = -1;        //无序

	//--------------------权证排序类型数据-----------//
	public static final int _WarrantEle_SORTING_Yj = 60;		//	溢价
	/**
	 * The warrant sort ids run from 60 to 75. Values 33 to 59 are not assigned, so no warrant id
	 * can collide with a quote-field id.
	 */
	public static final int _WarrantEle_SORTING_Ggbl = 61;		//	相当正股比例
	public static final int _WarrantEle_SORTING_Yxgg = 62;		//	有效期限
	public static final int _WarrantEle_SORTING_Dcz = 63;		//	对冲值

	public static final int _WarrantEle_SORTING_Ysbf = 64;		//	引伸波幅
	public static final int _WarrantEle_SORTING_Lb = 65;		//	量比
	public static final int _WarrantEle_SORTING_Xsj = 66;		//	行使价

	public static final int _WarrantEle_SORTING_Dhj = 67;		//	打和价
	public static final int _WarrantEle_SORTING_Dqr = 68;		//	打倾率
	public static final int _WarrantEle_SORTING_Shj = 69;		//	收回价(熊证)
	public static final int _WarrantEle_SORTING_Shjc = 70;		//	收回价差(熊证)
	/**
	 * Jshj has no label. It still occupies 71, between the call-price spread (70) and the
	 * conversion ratio (72).
	 */
	public static final int _WarrantEle_SORTING_Jshj = 71;
	public static final int _WarrantEle_SORTING_ConvRatio = 72;		//	兑换比率（兑换率）

	public static final int _WarrantEle_SORTING_ShrInMarkPerc = 73;		//	发行量占比%
	public static final int _WarrantEle_SORTING_DTNZJZ = 74;		//	沽空股数与股本之比(正股)
	public static final int _WarrantEle_SORTING_ZBL = 75;		//	正路比率

	
	//股票类型
	public static final String STOCK_TYPE_A = "A";
	/**
	 * Stock types are one-character strings and must be compared with equals, not ==. Several
	 * letters also appear as market codes with a different meaning: "N" is both bull/bear and the
	 * US market, "C" is both ChiNext and Singapore gold, and "A", "B", "I", "Z" and "F" are reused
	 * the same way.
	 */
	public static final String STOCK_TYPE_B = "B";
	public static final String STOCK_TYPE_INDEX = "I";
	public static final String STOCK_TYPE_BULLBEAR = "N";
	public static final String STOCK_TYPE_OTHER = "O";
	public static final String STOCK_TYPE_ZaiQuan = "Z";
	public static final String STOCK_TYPE_WARRANT = "W";
	public static final String STOCK_TYPE_CHUANGYE = "C";
	public static final String STOCK_TYPE_FUTURE = "F";
	public static final String STOCK_TYPE_JZ = "J";
	public static final String STOCK_TYPE_MiddleSmallBlock = "M";
	  //各个市场的索引
	public static final String MARKET_ALL = "0x00";
	/**
	 * These two market indexes are the texts "0x00" and "0xFF", not numbers. A match against them
	 * is a string comparison, unlike the one-letter codes below.
	 */
	public static final String MARKET_SZSH = "0xFF";
	//表示一个新市场的类型
	public static final String MARKET_SZ = "A";
	public static final String MARKET_SH = "B";
	public static final String MARKET_HK = "E";
	//外汇
	public static final String MARKET_FE = "D";
	//基金
	public static final String MARKET_BI = "I";
	//新加坡黄金
	public static final String MARKET_SB = "C";
	//债券
	public static final String MARKET_DI = "Z";
	//美股
	public static final String MARKET_US = "N";
	//期货
	public static final String MARKET_GF = "F";

	/**
	 * The page indexes run from 0 to 24, and 21 is not assigned. An array or loop sized by the
	 * highest index has an unused slot at 21.
	 */
	public static final int MARKET_HK_INDEX = 0;
	public static final int MARKET_HK_MAIN_UP = 1;
	public static final int MARKET_HK_MAIN_DOWN = 2;
	public static final int MARKET_HK_START_UP_BOARD_UP = 3;
	/** 创业板 */
	public static final int MARKET_HK_START_UP_BOARD_DOWN = 4;
	public static final int MARKET_HK_CBBC = 5;
	public static final int MARKET_HK_WARRANT = 6;
	public static final int MARKET_HS_INDEX = 7;
	public static final int MARKET_HS_MAIN_UP = 8;
	public static final int MARKET_HS_MAIN_DOWN = 9;
	public static final int MARKET_SGT_MAIN_UP = 10;
	public static final int MARKET_SGT_MAIN_BOND_UP = 11;
	public static final int MARKET_HGT_MAIN_UP = 12;
	public static final int MARKET_HGT_MAIN_BOND_UP = 13;
	public static final int MARKET_US_INDEX = 14;
	public static final int MARKET_US_CHINA_UP = 15;
	public static final int MARKET_US_TECHNOLOGICAL_UP = 16;
	public static final int MARKET_US_MAIN_UP = 17;
	public static final int MARKET_GGTH_MAIN_UP = 18;
	public static final int MARKET_GGTS_MAIN_UP = 19;
	public static final int MARKET_AH_MAIN = 20;
	public static final int MARKET_MY_OPTIONAL = 22;
	public static final int MARKET_THIRD = 23;
	/**
	 * 24 is the highest page index defined.
	 */
	public static final int MARKET_MY_OPTIONAL_TOP_INDEX = 24;

}
