/*
 * Full quote snapshot for one item. It holds price and volume figures, many per-market extras and
 * six order-book arrays of ten levels each. The constructor zeroes the numbers, sets m_freeText
 * and shc_msg to empty strings and allocates the arrays. cloneFrom then copies another report's
 * listed fields and array contents into this object's own arrays, so two reports never end up
 * sharing an array through that call.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class ItemReport {
	/**
	 * Public, static and not final, so its value is shared by every report and can be changed by
	 * any code.
	 */
	public static int QUE_NUM = 10;

	public String m_freeText;
	public String shc_msg;    //沪伦通的明星话股票信息
	public int m_date;
	public int m_time;
	public float m_prevclose;
	public float m_nominal;//现价
	public float m_chg;
	public float m_chgPer;
	public float m_open;
	public float m_high;
	public float m_low;
	public double m_shares;//成交股数（估算）
	public double m_turnover;//成交金额
	public float jhlb;//集合竞价买卖差额（0， 存在买卖平衡，1存在买大于卖盘情况，-1存在卖大于买盘情况）
	public double m_total_turnover;//成交总额
	public double m_totalValue;//总市值
	public double premium_h;   //溢价率
	public float m_hsl;//换手率
	public float m_ssl;//涟动率
	public float m_shakePer;//振幅
	public long m_lp;//买盘
	public long m_wp;//卖盘
	public double m_ltz;//流通值
	public int m_lot;//每手
	public float m_mgsy;//市盈
	public float m_zxl;//市净
	public float m_h52;//52周最高
	public float m_l52;//52周最低
	public float m_lb;//量比
	public float m_bs;//委比
	public float hkdcny;  //港股汇率
	public float implvol;  //可购隐波
	public float usAfterPrice; //美股盘后价格
	public double usAfterZd; //美股盘后涨跌额
	public String usAfterAlltime; //美股盘前盘后时间
	public double usAfterZdf;  //美股盘前盘后涨跌幅
	public int usAfterType;//美股盘前盘后类型
	public String stockCode;//股票代码  沪伦通返回时候的股票代码
	public String stockName;//股票名称  沪伦通返回时候的股票名称

	/*涨跌停限制*/
	public float limited_price_up;  //涨停限制价
	public float limited_price_down;//跌停限制价

	public int m_hgt;
	public int m_sgt;
	public int m_rzrq;

	public int m_gk;//高开低开
	public String m_mkt;
	public float m_yj;//佣金
	public float m_xsj;//行权价
	public float m_gg;//杠杆
	public int m_hg;//回购倒数（天）
	public float m_nz;//内在
	public float m_zbl;//正逼率
	public int m_dq;//倒求天数
	public float m_shj;//到期价
	public int m_csz;//存续值
	public int m_cxd;//尾盘
	public int m_cpp;//收盘判断
	public double m_cfg;//筹码
	public float kcPanHouCJE;//发行成交额
	public float kcPanHouCJL;//发行成交量
	public int kcPanHouStatus;//发行状态（询价 136、申购 137、缴款138、配号 139、上市交易 140）

	public int yspnx;//盈利盘内
	public int yspwl;//盈利盘外

	public float[] m_sellPrice;//卖价
	public int[] m_sellVol;//卖量
	public int[] m_sellBrokersCount;//卖家数
	public float[] m_buyPrice;

	public String gx;//港股
	public int[] m_buyVol;

	public int accuracy;  //外汇下单精度
	public int[] m_buyBrokersCount;

	public String jnzZgStockCode;   //（大宗可转债）正股

	/**
	 * These share-capital strings, like stockCode and stockName, are not set by the constructor,
	 * so they stay null until filled.
	 */
	public String zgb;   //A股总股本
	public String ltgb;  //A股流通股本
	public String ndmgsy; //A股年度每股收益
	/**
	 * Gives every numeric field an explicit zero and initializes m_mkt and the two text fields to
	 * "". The string fields it skips, for example gx and stockCode, remain null.
	 */
	public ItemReport() {

		m_freeText ="";

		m_date =0;
		m_time =0;
		m_prevclose =0;
		m_nominal =0;
		m_chg =0;
		m_chgPer =0;
		m_open =0;
		m_high =0;
		m_low =0;
		m_shares =0;
		m_turnover =0;
		m_total_turnover =0;
		m_totalValue =0;
		m_hsl =0;
		m_ssl =0;
		m_shakePer =0 ;
		m_lp =0;
		m_wp =0;
		m_ltz =0;
		m_lot =0;
		m_mgsy =0 ;
		m_zxl =0;
		m_h52 =0;
		m_l52 =0;
		m_lb =0;
		m_bs =0 ;
		m_hgt =0;
		m_sgt =0;
		m_rzrq =0;
		m_gk =0;//高开低开
		m_mkt ="";
		m_yj   =0;//佣金
		m_xsj 	=0;//行权价
		m_gg 	=0;//杠杆
		m_hg   =0;//回购倒数（天）
		m_nz   =0;//内在
		m_zbl  =0;//正逼率
		m_dq   =0;//倒求天数
		m_shj  =0;//到期价
		m_csz  =0;//存续值
		m_cxd  =0;//尾盘
		m_cpp  =0;//收盘判断
		m_cfg  =0;//筹码
		yspnx = 0;
		yspwl = 0;

		// All six depth arrays get length 10. cloneFrom indexes 0 through 9 on both reports, so
		// replacing one of these arrays with a shorter one makes that copy throw
		// ArrayIndexOutOfBoundsException.
		m_buyPrice = new float[10];
		m_buyVol = new int[10];
		m_buyBrokersCount = new int[10];
		m_sellPrice = new float[10];
		m_sellVol = new int[10];
		m_sellBrokersCount = new int[10];

		// Writes 0 into each of the ten slots of all six arrays.
		for (int i = 0 ; i < 10 ; i++)
		{
			m_buyPrice [i]          = 0;
			m_buyVol [i]            = 0;
			m_buyBrokersCount [i]   = 0;
			m_sellPrice [i]         = 0 ;
			m_sellVol [i]           = 0 ;
			m_sellBrokersCount [i]  = 0;
		}

		shc_msg = "";
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/**
	 * Copies field by field from inReport and always returns true. A null inReport throws
	 * NullPointerException on its first read. Only the fields assigned here are copied; any others
	 * in this object keep their current values.
	 */
	public boolean cloneFrom(ItemReport inReport)
	{
		m_freeText					=   inReport.m_freeText					;
		m_date              	    =   inReport.m_date              		;
		m_time              	    =   inReport.m_time             	    ;
		m_prevclose             	=   inReport.m_prevclose            	;
		m_nominal           	    =   inReport.m_nominal          	    ;
		m_chg                   	=   inReport.m_chg                  	;
		m_chgPer            	    =   inReport.m_chgPer           	    ;
		m_open             		    =   inReport.m_open             		;
		m_high                   	=   inReport.m_high                  	;
		m_low              		    =   inReport.m_low              		;
		m_shares                 	=   inReport.m_shares                 	;
		m_turnover           	    =   inReport.m_turnover         	    ;
		m_totalValue        		=   inReport.m_totalValue       		;
		m_hsl                       =   inReport.m_hsl                 	;
		m_ssl              		    =   inReport.m_ssl              		;
		m_shakePer                  =   inReport.m_shakePer                ;
		m_lp               	        =   inReport.m_lp               	    ;
		m_wp                 		=   inReport.m_wp                 		;
		m_ltz               		=   inReport.m_ltz               		;
		m_lot                   	=   inReport.m_lot                   	;
		m_mgsy              		=   inReport.m_mgsy              		;
		m_zxl              			=   inReport.m_zxl             		    ;
		m_h52               		=   inReport.m_h52               		;
		m_l52                   	=   inReport.m_l52                   	;
		m_yj   					    =	inReport.m_yj			  			;
		m_xsj 					    =	inReport.m_xsj					;
		m_gg   					    =	inReport.m_gg					;
		m_hg   					    =	inReport.m_hg					;
		m_nz   					    =	inReport.m_nz					;
		m_zbl  					    =	inReport.m_zbl					;
		m_dq   					    =	inReport.m_dq					;
		m_shj  					    =	inReport.m_shj					;
		m_csz  					    =	inReport.m_csz					;
		m_cxd  					    =	inReport.m_cxd					;
		m_cpp  					    =	inReport.m_cpp					;
		m_cfg  					    =	inReport.m_cfg					;

		// Copies element by element instead of assigning array references, so later edits to
		// inReport's arrays do not show up in this report.
		for (int i = 0 ; i < 10 ; i ++)
		{
			m_buyPrice[i] 			= inReport.m_buyPrice[i] 			;
			m_buyVol[i] 		    =inReport.m_buyVol[i] 			;
			m_buyBrokersCount[i]    =inReport.m_buyBrokersCount[i] 	;
			m_sellPrice[i] 		    =inReport.m_sellPrice[i] 			;
			m_sellVol[i] 	        =inReport.m_sellVol[i] 		    ;
			m_sellBrokersCount[i]   =inReport.m_sellBrokersCount[i] 	;
		}
		return true;

	}
	
}
