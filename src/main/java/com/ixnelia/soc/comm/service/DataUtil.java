/*
 * Defines numeric message type codes and key tables for the protocol, plus two builders of
 * outgoing packets that use NumberUtil for int-to-byte conversion and copying. Every frame starts
 * with a 4-byte length covering the whole packet, followed by a 2-byte type. challenge_info makes
 * the handshake packet: a 60-byte block holding a tag and DES.keyBytes is RSA-encrypted with the
 * embedded public key N, E and framed as type 31300. commonMakePackage puts a text message in an
 * inner frame, DES-encrypts it with the caller's key and wraps it in an outer frame of type 31303.
 * DES.keyBytes must be set before challenge_info runs.
 */
package com.ixnelia.soc.comm.service;

import android.util.Log;

import com.ixnelia.soc.comm.util.NumberUtil;

public class DataUtil {
	public static final int _MDPTYPE_PINGREQUEST = 10012;// Ping
	/** 保持心跳 */
	public static final int _MDPTYPE_PINGREPOSE = 10013;// pong
	public static final int _MDPTYPE_RESPONESELOGIN_PINGAN = 31000;
	/** 登录成功报文 */
	public static final int _MDPTYPE_CMS_SERVERRESPONSE_CLIENTLOGON_PASS = 31002;
	/** 登录失败报文 */
	public static final int _MDPTYPE_CMS_SERVERRESPONSE_CLIENTLOGON_FAILE = 31001;
	
	public static final int _MDPType_CMS_RealtimeSecurityMovement = 31022;
	
	public final static int _MDPTYPE_CMS_CHALLENGEPASS = 31302;
    /**挑战加密开始*/
    public final static int _MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER = 31300; 
    
    public final static int _MDPTYPE_CMS_SERVER_CHALLENGE_CLIENT = 31301;
    
    /**
     * Outer frame type of every packet built by commonMakePackage.
     */
    public final static int _MDPTYPE_CMS_ENCRYPTPKG = 31303;
    public  static final int _MDPTYPE_DOMAIN_TRANSFER  = 31200;
	
	/**
	 * client通过通用组包后。返回的组包信息头是
	 * lenbyte 4 + type 2 +encryptBytes
	 */
	
	 static final int _MDPTYPE_CMS_COMMONREQUESTNUM = 51000;//当前公共包空请求
	 /**
	  * Package-private, like the request code above, which commonMakePackage writes as the inner
	  * frame type.
	  */
	 static final int _MDPTYPE_CMS_COMMONRESPONSENUM = 51001;//当前公共包空回应

	/** 股票信息报文 */
	public final static int _MDPTYPE_CMS_STOCKRECORDS = 31005;
	 public  static final int _MDPType_CMS_RealtimeCashMovement = 31019;
	 public  static final int _MDPType_CMS_Simulate_UserAccountsList = 31801;
	 
	/**
	 * SM and CM share their first three keys and differ only in the last two.
	 */
	public static final String[] SM = { "DT", "TD", "VD", "SC", "QT" };

public static final String[] CM = { "DT", "TD", "VD", "CC", "AT" };
	 
	 public static final int _MDPTYPE_CMS_REQUEST_STOCKRECORD_END = 31402;
	 public static final int _MDPTYPE_CMS_REQUEST_LOADORDER_END = 31404;
	 public static final int _MDPTYPE_CMS_TRADE_HISTORY_END = 31406;
	 public static final int _MDPTYPE_CMS_LOAD_DETAILS_END = 31408;
	 public static final int _MDPTYPE_CMS_CASH_BALANCE_REQUEST = 31409;
	 
	 public static final int _MDPTYPE_CMS_STOCK_HOLDING_REQUEST = 31411;
	 public static final int _MDPTYPE_CMS_CASH_MOVEMENT_REQUEST = 31413;
	 public static final int _MDPTYPE_CMS_STOCK_MOVEMENT_REQUEST = 31414; 
	 public static final int _MDPTYPE_CMS_TODAY_ORDER_REQUEST = 31415;
	 public static final int _MDPTYPE_CMS_LOAD_ORDER_DETAILS_REQUEST = 31416;
	 public static final int _MDPTYPE_CMS_LOAD_TRADE_HISTORY_REQUEST = 31417; 
	 public static final int _MDPTYPE_CMS_MORE_CURRENCY_REQUEST = 31420;
	 public static final int _MDPTYPE_CMS_MORE_CURRENCY_RESPONSE = 31027;

	 public static final int _MDPTYPE_CMS_RELOADSECURITYMOVEMENT = 31021;
	 public static final int _MDPTYPE_CMS_RELOADCASHMOVEMENT = 31018;
	 public  static final int _MDPType_CMS_NewTradeHistory = 31016;
	 
	 
	 public static final int _MDPTYPE_DOMAIN_HOLDING_STOCK = 31004;

	 
	 //登录的内容
	 public static final int _MDPTYPE_CMS_CLIENTREQUEST_CHANGEPASSWORD = 31009;
	 
	 public static final int _MDPTYPE_CMS_SERVERNOTIFY_INITFINISHED = 31010;
	 public static final int _MDPTYPE_CMS_SERVERRESPONSE_CLIENTLASTLOGON = 31024;
	 public static final int _MDPTYPE_CMS_SERVERNOTIFY_MESSAGE = 31003;
	 
	 
	 /*下单*/
	 public static final int _MDPTYPE_CMS_SIMULATE_OGTCP_PLACEORDER = 31008;
	 public final static int _MDPTYPE_CMS_SIMULATE_CLIENTREQUEST_SET_DEFAULT_ACCOUNT = 31820;
	 public static final int _MDPTYPE_CMS_SIMULATE_CLIENTREQUEST_LOGON = 31800;
	 public static final int _MDPTYPE_CMS_SIMULATE_TODAYORDER = 31802;
	 public static final int _MDPTYPE_CMS_SIMULATE_HISTORYORDER = 31803;
	 public static final int _MDPTYPE_CMS_SIMULATE_TODAYTRADE = 31805;
	 public static final int _MDPTYPE_CMS_SIMULATE_HISTORYTRADE = 31806;
	 public static final int _MDPTYPE_CMS_SIMULATE_CLIENTREQUEST_GETHISTORYORDER = 31804;
	 public static final int _MDPTYPE_CMS_SIMULATE_CLIENTREQUEST_GETHISTORYTRADE = 31807;
	
		// 持仓数据
		public final static String[] SR = { "SC", "QTY", "QTY_T_1", "QTY_T_2",
				"QOH", "AP", "PC" };
	
	 
	 /**
	  * Holds the same sixteen keys in the same order as CMSS_HO; CMSS_TT and CMSS_HT likewise hold
	  * the same nine keys.
	  */
	 public  static final String CMSS_TO[] = new String[]{
		 "OID",
		 "AID",
		 "DT",
		 "TM",
		 "SC",
		 "OS",
		 "OP",
		 "OQ",
		 "FQ",
		 "OSQ",
		 "OSS",
		 "HT",
		 "OTP",
		 "IB",
		 "MH",
		 "FT",
	 };
	 
	 public  static final String CMSS_TT[] = new String[]{
		 "OID",
		 "AID",
		 "DT",
		 "TM",
		 "SC",
		 "OS",
		 "OP",
		 "FQ",
		 "FE",
	 };
	 public  static final String CMSS_ACCOUNT_INFO[] = new String[]{
		 "ID",
		 "MT",
		 "AT",
		 "AN",
		 "TCA",
		 "LU",
		 "APU",
		 ",MIU",
		 "TS",
		 "CPR",
		 "GST",
		 "GET",
		 "HDS",
		 
	 };
	 
	 public final static String[] CMSS_HO = new String[]{
			    "OID",
				"AID",
				"DT",
				"TM",
				"SC",
				"OS",
				"OP",
				"OQ",
				"FQ",
				"OSQ",
				"OSS",
				"HT",
				"OTP",
				"IB",
				"MH",
				"FT",
		 };
	 public final static String[] CMSS_HT = new String[]{
				"OID",
				"AID", 
				"DT", 
				"TM",
				"SC",
				"OS",//方向
				"OP",
				"FQ",
				"FE",
	 };
	 public final static String[] blance_filed = new String[]{
		 "accountId",
		 "cashBalance",
		 "buyCapacity",
		 "mortgageValue",
		 "creditValue",
		 "cashOnHold",
		 "totalValue",
		 "t1Balance",
		 "t2Balance",
		 "mortgageLimit" 		 
	 };
	 
	 /**
	  * Same length as blance_filed, ten entries; entries 0, 6, 7 and 8 are the text "null", not
	  * null references.
	  */
	 public final static String[] blance_filed_domain = new String[]{
		 "null",
		 "AB",
		 "PP",
		 "MV",
		 "CL",
		 "COH",
		 "null",
		 "null",
		 "null",
		 "ME"
			 
	 };
	 
    // RSA公钥模数
    public  static  String N = "BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D";
	
    // RSA公钥指数
    public  static  String E = "010001";
    
    
    //挑战包，共134个字节
    
    public  byte[]  challenge_info(){
    	 // 134 = 4 length + 2 type + 128 for the RSA output; the length field counts the whole
    	 // packet, header included.
    	 int bytelen = 134;
	   	 byte[] result = new byte[bytelen];
		 byte[] bytelenB =  NumberUtil.intToByteArray(134, 4);
		 byte[] pt = NumberUtil.intToByteArray(_MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER, 2);
		 byte[] imei = "asia".getBytes();
		 // The second argument of fillBytesByZero matches the size each piece takes in srcData: 4,
		 // 4 and 24 bytes.
		 imei= NumberUtil.fillBytesByZero(imei, 4);
		 byte[] res = {};//0x000000 为空的空间
		 res= NumberUtil.fillBytesByZero(res, 4);
		 byte[] choice = {};
		 choice=NumberUtil.fillBytesByZero(choice,24);
		 //以下code需要加密
		 byte[] des = DES.keyBytes;
		 // 60-byte plain block: the tag at 0, the reserved part at 4, zeros at 8, DES.keyBytes at
		 // 32 in a 24-byte slot, and the tag again at 56. DES.keyBytes must be set before this
		 // call.
		 byte[] srcData = new byte[  4 + 4 + 24 + 24 + 4];
		 ///----以下进行系列码加密
		 NumberUtil.arrayCopy(imei, srcData, 0);
		 NumberUtil.arrayCopy(res, srcData, 4);
		 NumberUtil.arrayCopy(choice, srcData, 8);
		 NumberUtil.arrayCopy(des, srcData, 8 + 24);
		 NumberUtil.arrayCopy(imei, srcData, 8 + 24 + 24);
		 
		RSA rsa=RSA.getInstance();
		byte[] encryData = null;
		try {
			// The key is rebuilt from hex N and E on every call, just before encrypting.
			rsa.initPublicKey(N, E);
			encryData = rsa.encrypt(srcData);
			
		} catch (Exception e) {
			// If key setup or encryption throws, only the stack trace is printed, and encryData
			// stays null for the copy at offset 6.
			e.printStackTrace();
		}
		 //----以上进行系列码加密
		 //以下进行拼数据
		 NumberUtil.arrayCopy(bytelenB, result, 0);//第一个是长度
		 NumberUtil.arrayCopy(pt, result, 4);//第二个拼性质
		 NumberUtil.arrayCopy(encryData, result, 6);//第三个拼加密数据
		 return result;
    }
    
    
    
    
    /**
	 * 将消息组包后用DES加密，外层为 len(4)+type(2)+加密数据
	 * 
	 * @param desKey
	 * @param rightMsg
	 * @return
	 */
	public  byte[] commonMakePackage(byte[] desKey, String  rightMsg) {
		byte[] protoDataByte = null;
		
		try {
			
			// Encoded with the platform default charset, which is UTF-8 on Android.
			byte[] msgBytes = rightMsg.getBytes();
			// Inner frame: 4-byte total length, 2-byte type 51000, 4-byte body length, then the
			// body. For example, "abc" gives len 13, with 3 at bytes 6-9 and the body at 10-12.
			int len = 10 + msgBytes.length;
			byte[] bh = new byte[len];
			NumberUtil.arrayCopy(NumberUtil.intToByteArray(len, 4), bh, 0);
			NumberUtil.arrayCopy(NumberUtil.intToByteArray(_MDPTYPE_CMS_COMMONREQUESTNUM, 2), bh, 4);
			NumberUtil.arrayCopy(NumberUtil.intToByteArray(msgBytes.length, 4), bh, 6);
			NumberUtil.arrayCopy(msgBytes, bh, 10);
			//以下是进行加密
			byte[] encryptBytes = DES.encryptMode(desKey, bh);
			// The outer length also counts its own header; for example, 16 encrypted bytes give
			// 22.
			int bytelen = 6 + encryptBytes.length;
			byte[] header = NumberUtil.intToByteArray(bytelen, 4);

			// 包内容类型
			byte[] pt = NumberUtil.intToByteArray(_MDPTYPE_CMS_ENCRYPTPKG, 2);

			// 组装包数据
			protoDataByte = new byte[bytelen];
			// end tracks the write offset: 0 for the length, 4 for the type and 6 for the
			// ciphertext.
			int end = 0;
			NumberUtil.arrayCopy(header, protoDataByte, end);// 放长度
			end += 4;
			NumberUtil.arrayCopy(pt, protoDataByte, end);// 放包类型

			end += 2;
			NumberUtil.arrayCopy(encryptBytes, protoDataByte, end);

		} catch (Exception e) {
			// On failure the error is logged and null is returned, or a partly filled array if the
			// throw came after allocation.
			Log.e(getClass().getName() + "exec commonMakePackage", "" + e);
		}
		return protoDataByte;
	}
	
	public final static int errcode[] = new int[]{-201,-202,-203,-204,-205,-206,-207,-208,-209,-208};
	/**
	 * Runs from -1 to -10, so index i holds -(i+1).
	 */
	public final static int tradeerrcode[] = new int[]{-1,-2,-3,-4,-5,-6,-7,-8,-9,-10};
	
}
