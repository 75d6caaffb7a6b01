/*
 * Process-wide constants and mutable static state for the market socket protocol. It holds the
 * 2-byte message type codes, where many responses use the request code plus one, alongside shared
 * login buffers, traffic counters and language, push and usage flags that other classes read and
 * write directly.
 */
package com.velverio.market.service.marketSocketService;

public class MarKetGlobal	{
	//DEFINITION
	public static final int _MDPTYPE_PINGREQUEST = 10012;
	/**
	 * Reply code for the ping request above.
	 */
	public static final int RESPONSE_HEARTBEAT_CONNECT =10013;

	public static final int RESPONSE_FILE_HEAD = 10015; 		//文件发送.文件信息（文件长度、MD5码等等信息）
	public static final int RESPONSE_FILE_CONTENT  = 10016;	//文件内容
	public static final int RESPONSE_FILE_ENDING = 10017;		//文件发送完毕

	public static final int QUERY_MARKET = 18017;	//查询对应股票市场信息
	public static final int RESPONSE_MARKET = 18018;	//对应股票市场信息回复

	public static final int RDS_USER_LOGIN1 = 30065;
	public static final int RESPONSE_RDS_USER_LOGIN1 = 30066;

	/**
	 * This request and response pair does not follow the plus-one numbering.
	 */
	public static final int RDS_USER_LOGIN2_old = 11038;
	public static final int RESPONSE_RDS_USER_LOGIN2_old = 15003;

	public static final int RDS_USER_LOGIN_UNION = 15073;		//行情、高频 一起登录
	public static final int RDS_USER_LOGIN2 = 11082;		//掌上权限验证
	public static final int RESPONSE_RDS_USER_LOGIN2 = 11083;
	public static final int RESPONSE_US_AFTER_HOURS = 11070;  //美盘
	public static final int RESPONSE_USER_OUT = 11084;		//账号被挤掉线

	public static final int RESPONSE_USER_OUT_old = 30004;

	/**
	 * Speed-test sequence: the client sends 19001 and the server echoes it, then the client sends
	 * 19002 with the elapsed milliseconds and the server replies 19003 with user count, score and
	 * total.
	 */
	public static final int QUICK_TEST_1 = 19001;		//测速第1步
	public static final int QUICK_TEST_2 = 19002;		//测速第2步
	public static final int RESPONSE_QUICK_TEST_2 = 19003;		//测速结果返回

	public static final int QUERY_BROKER_LIST_FILE = 10014;		//查询经纪商列表文件

	//A股AH
	public static final int QUERY_DEFINITION_MARKET = 18013;	//根据股票市场号、股票标识符、股票名称、拼音查询股票基本信息
	public static final int RESPONSE_DEFINITION_MARKET = 18014;	//根据股票市场号、股票标识符、股票名称、拼音查询股票基本信息返回

	public static final int QUERY_AH_MARKET = 19035;	//根据股票市场号、股票标识符、股票名称、拼音查询股票基本信息
	public static final int RESPONSE_AH_MARKET = 19036;	//根据股票市场号、股票标识符、股票名称、拼音查询股票基本信息返回

	/**
	 * Fixed 86-byte buffer for the RDS login information.
	 */
	public static byte[]  userLoginInfo =  new byte[86];//RDS登录注册的信息
	/**
	 * -1 is the reset value; DetectionSpeedSocketConn.closeAll sets it back to -1.
	 */
	public static int loginSucc = -1;

	/**防止用户在其他端进行登录发送令牌   0  -    32    共33位*/
	public static byte[] sessionId = new byte[33];

	/**
	 * Both counters are byte totals; the receive counter grows by each frame's body length in
	 * DetectionSpeedSocketConn.receive.
	 */
	public static long totalSendFlow = 0;	//发送的总流量
	public static long totalReceiveFlow = 0;//接收的总流量

    /**当前语言标示*/
    public static int language = 1;
    /**
     * Possible values of language; the default 1 is SIMPLE_CHINESE.
     */
    public static final int ENGLISH = 0;
    public static final int SIMPLE_CHINESE = 1;
    public static final int TRADITIONAL_CHINESE = 2;

	/**增加是否行情推送标示符*/
	public static int pushFlag = 1;

	/**增加用户使用类型*/
	public static int usage = 0;

	//增加一个是否为延时用户系统
	public static boolean isDelayedService = false;



}
