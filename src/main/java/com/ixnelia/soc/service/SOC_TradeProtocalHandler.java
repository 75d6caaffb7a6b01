/*
 * Builds the binary request packets for the trading server and turns its replies into shared
 * global state or into the request maps that callers queue on the data service. Fixed-layout
 * packets are encrypted here with the service's session key and wrapped in a clear 31303 frame.
 * Key/value packets are filled into a Domain and passed to SOC_DataUtil.commonDomain with their
 * protocol number. parseAndFilledResponseData decrypts and dispatches each reply. parseDomain and
 * parseTable then complete the matching queued request, or store unmatched data as a server push.
 */
package com.ixnelia.soc.service;

import com.ixnelia.soc.comm.service.DES;
import com.ixnelia.soc.comm.service.Domain;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.event.SOC_CurrencyEvent;
import com.ixnelia.soc.model.SOC_BankMain;
import com.ixnelia.soc.model.SOC_BaseModel;
import com.ixnelia.soc.model.SOC_ChargeInfo;
import com.ixnelia.soc.model.SOC_ChargeStockInfo;
import com.ixnelia.soc.model.SOC_CurrencyAssets;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_HistoryMoneyMain;
import com.ixnelia.soc.model.SOC_HistoryStockMain;
import com.ixnelia.soc.model.SOC_OrderCommissionFee;
import com.ixnelia.soc.model.SOC_OrderMain;
import com.ixnelia.soc.model.SOC_TradeAccountList;
import com.ixnelia.soc.model.SOC_TradeInfo;
import com.ixnelia.soc.model.SOC_TradeMain;
import com.ixnelia.soc.model.SOC_TradeStock;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.util.TraderUtil;
import com.fennoto.basebrokers.event.DuplicateLoginEvent;
import com.fennoto.basebrokers.utils.BrokerDeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易协议类：组装请求报文并解析服务器返回的数据
 */
public class SOC_TradeProtocalHandler {

	/** 数据服务引用 */
	private SOC_TradeDataService dataServiceImpl = null;

	/** 日志标记 */
	private String LOG_TAG;

	/**
	 * 初始化
	 * 
	 * @param dataServiceImpl
	 *            服务引用
	 */
	public SOC_TradeProtocalHandler(SOC_TradeDataService dataServiceImpl) {
		super();
		// The service supplies the session key through getDeskey and the request queue that the
		// parse methods peek and poll, so every builder and parser depends on this reference.
		this.dataServiceImpl = dataServiceImpl;
	}

	/**
	 * 登陆协议：明文 31000 报文经 DES 加密后以 31303 包装
	 */
	public byte[] getLoginBytes(Map<String, Object> params) {

        // All four keys are read with toString, so each must be present in params; a missing one
        // throws inside the try and is only logged, leaving that local null.
        String  userID     = null;
        String  userPWD    = null;
        String  MAC        = null;
        String  device_ID  = null;
		byte[]  des        = null;
        try {
        	
        	   userID    = params.get("userID").toString();   //userid
               userPWD   = params.get("userPWD").toString();     //userpassword
               MAC       = params.get("MAC").toString();   //macaddress
               device_ID = params.get("device_ID").toString();       //deviceid
        	   // The same key encrypts every request built here and decrypts 31303 replies in
        	   // parseAndFilledResponseData, so both directions must use one getDeskey value.
        	   des       = dataServiceImpl.getDeskey();              //DES密钥   
        	
		} catch (Exception e) {
				e.printStackTrace();
		}

		/*** 第一次明文数据 ***/
		// 长度 4 个字节
		int messageLength = 230;// length;
		byte[] lengthBytes = NumberUtil.intToByteArray(messageLength, 4);
		// 协议编号 2 个字节
		byte[] protoBytes = NumberUtil.intToByteArray(31000, 2);
		// 系统类型 10 个字节
		byte[] osTypeBytes = NumberUtil.fillBytesByZero("ANDROID".getBytes(), 10);
		// 服务版本
		byte[] serviceVersionBytes  = NumberUtil.doubleToByte(0.01);
		// The login type is fixed at 1 (2 bytes) and the language code comes from
		// TraderUtil.language (4 bytes), not from params.
		byte[] loginType = NumberUtil.intToByteArray(1, 2);
		byte[] languageID = NumberUtil.intToByteArray(TraderUtil.language, 4);
		// Each text field is fitted to a fixed width of 20, 20, 40, 50 and 30 bytes, so the
		// offsets used below stay the same whatever the input lengths are.
		byte[] userIDBytes = NumberUtil.fillBytesByZero( userID.getBytes(), 20);
		byte[] passwordBytes = NumberUtil.fillBytesByZero( userPWD.getBytes(), 20);
		byte[] macAddressBytes = NumberUtil.fillBytesByZero( MAC.getBytes(), 40);
		byte[] deviceIDBytes = NumberUtil.fillBytesByZero( device_ID.getBytes(), 50);
		// The device type is taken from BrokerDeviceUtils at call time rather than from params.
		byte[] deviceTypeBytes = NumberUtil.fillBytesByZero(BrokerDeviceUtils.getDeviceName().getBytes(), 30);

		// A new Java byte array starts zeroed, so any bytes not written below, such as 70 to 109
		// between the language field and the MAC field, go out as zeros.
		byte[] nonDesLoginMessage = new byte[messageLength];

		// Offsets follow the widths: length 0-3, protocol 4-5, OS type 6-15, version from 16 up to
		// the user id at 24, user id 24-43, password 44-63, login type 64-65, language 66-69, MAC
		// 110-149, device id 150-199, device type 200-229, ending exactly at the 230-byte length.
		NumberUtil.arrayCopy(lengthBytes, nonDesLoginMessage, 0);
		NumberUtil.arrayCopy(protoBytes, nonDesLoginMessage, 4);
		NumberUtil.arrayCopy(osTypeBytes, nonDesLoginMessage, 6);
		NumberUtil.arrayCopy(serviceVersionBytes, nonDesLoginMessage, 16);
		NumberUtil.arrayCopy(userIDBytes, nonDesLoginMessage, 24);
		NumberUtil.arrayCopy(passwordBytes, nonDesLoginMessage, 44);
		NumberUtil.arrayCopy(loginType, nonDesLoginMessage, 64);
		NumberUtil.arrayCopy(languageID, nonDesLoginMessage, 66);
		NumberUtil.arrayCopy(macAddressBytes, nonDesLoginMessage, 110);
		NumberUtil.arrayCopy(deviceIDBytes, nonDesLoginMessage, 150);
		NumberUtil.arrayCopy(deviceTypeBytes, nonDesLoginMessage, 200);

		/*** 加密数据 ***/
		// DES加密
		byte[] desLoginMessage = null;
		try {	
			
			// Only the 230-byte plaintext is encrypted; the outer length and the 31303 protocol
			// number are added afterwards and stay in clear.
			desLoginMessage = DES.encryptMode(des, nonDesLoginMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*** 第二次明文数据 ***/
		int packetLength = desLoginMessage.length;
		// The outer length counts its own 4 bytes and the 2-byte protocol as well as the
		// ciphertext, so a 232-byte ciphertext gives a total of 238.
		int totalLength = 4 + 2 + packetLength;
		byte[] combineBytes = new byte[totalLength];

		byte[] secondLengthBytes = NumberUtil.intToByteArray(totalLength, 4);
		// 31303 marks an encrypted frame; parseAndFilledResponseData checks for this number to
		// decide whether a reply must be decrypted before its real protocol can be read.
		byte[] secondProtoBytes = NumberUtil.intToByteArray(31303, 2);

		NumberUtil.arrayCopy(secondLengthBytes, combineBytes, 0);
		NumberUtil.arrayCopy(secondProtoBytes, combineBytes, 0 + 4);
		NumberUtil.arrayCopy(desLoginMessage, combineBytes, 0 + 4 + 2);
		return combineBytes;
	}

	/**
	 * 验证验证码和解除绑定：31076
	 */
	public byte[] getVerifyAndUnbindBytes(Map<String, Object> params) {
		 
		// Both keys are read with toString; if either is absent the exception is logged and the
		// domain is still built with that property left null.
		String otp_code=null;
		String otp_type=null;
		
		try {
			otp_code = params.get("otp_code").toString();
			otp_type = params.get("otp_type").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The account id comes from SOC_TradeGlobal.tradeLoginId rather than params, so that
		// global must hold the logged-in account when this runs.
		Domain domain = new Domain("C2L", null);
		domain.AddProp("AID", SOC_TradeGlobal.tradeLoginId);
		domain.AddProp("TKEN", otp_code);
		domain.AddProp("TKIN", otp_type);

		// Sent as 31076; the 31001/31002 branch and the -31 and 13 error codes of
		// parseAndFilledResponseData all check for a queued 31076 request to complete it.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31076);

		return result;
	}

	/**
	 * 重发动态校验码：31093
	 */
	public byte[] getResendOtpBytes() {
		// A request with no body is just the 6-byte inner header: four bytes holding the length 6
		// and two bytes holding 31093.
		int packetLength = 6;
		byte[] packetData = new byte[6];
		byte[] lengthBytes = NumberUtil.intToByteArray(packetLength, 4);
		byte[] protoBytes = NumberUtil.intToByteArray(31093, 2);

		NumberUtil.arrayCopy(lengthBytes, packetData, 0);
		NumberUtil.arrayCopy(protoBytes, packetData, 0 + 4);

		byte[] desPacketData = null;
		try {
			// The header alone is encrypted, then wrapped in the same clear 31303 frame as the
			// login packet.
			desPacketData = DES.encryptMode(dataServiceImpl.getDeskey(), packetData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*** 第二次明文数据 ***/
		int secondLength = desPacketData.length;
		// The frame length is the ciphertext length plus the 6 clear header bytes it sits behind.
		int secondTotalLength = 4 + 2 + secondLength;
		byte[] combineBytes = new byte[secondTotalLength];

		byte[] secondLengthBytes = NumberUtil.intToByteArray(secondTotalLength, 4);
		byte[] secondProtoBytes = NumberUtil.intToByteArray(31303, 2);

		NumberUtil.arrayCopy(secondLengthBytes, combineBytes, 0);
		NumberUtil.arrayCopy(secondProtoBytes, combineBytes, 0 + 4);
		NumberUtil.arrayCopy(desPacketData, combineBytes, 0 + 4 + 2);
		return combineBytes;
	}

	/**
	 * 发送解除绑定动态校验码：31095
	 */
	public byte[] sendUnbindOtpBytes(Map<String, Object> params) {
	
		String device_ID = null;

        try {	       
                   // device_ID is the only value read from params; a missing key is logged and
                   // TKDD is then added as null.
                   device_ID = params.get("device_ID").toString();       //deviceid
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		// 交易帐号
		String tradeAccount = SOC_TradeGlobal.tradeLoginId;

		Domain domain = new Domain("C2L", null);
		domain.AddProp("AID", tradeAccount);
		// 设备id
		domain.AddProp("TKDD", device_ID);
		// 手机设备的名称
		domain.AddProp("TKDM",BrokerDeviceUtils.getDeviceName());

		// A -38 error reply is applied only when the queue head is this 31095 request, and then
		// stores the server message under system_errInfo.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31095);

		return result;
	}

	/**
	 * 查询股票信息：31724
	 */
	public byte[] getQueryStockBytes(Map<String, Object> params) {
		// <ghec>代码</ghec><ghpc>价格</ghpc>
		
		String GHEC = null;
		String GHPC = null;
        try {	
        	
        	// Both values are read with toString; a missing key is logged and the domain is built
        	// with that property null.
        	GHEC = params.get("GHEC").toString();
        	GHPC = params.get("GHPC").toString();
        	
		} catch (Exception e) {
				e.printStackTrace();
		}
        
		
		// A GHCNR domain in reply is stored as SOC_TradeGlobal.StockInfo and sets
		// SOC_TradeGlobal.isok, whether or not it matched the queued request.
		Domain domain = new Domain("GHCN", null);
		domain.AddProp("GHEC", GHEC);
		domain.AddProp("GHPC", GHPC);

		return SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31724);
	}

	/**
	 * 查询历史成交：31012
	 * <domain><pro>TY|0</pro><pro>BD|20160820</pro><pro>ED|20160830</pro><pro>FD|
		20160820</pro><pro>TD|20160830</pro></domain>
        TY：历史委托单类型，填固定值0。
		BD：开始时间，格式yyyyMMdd。
		ED：结束时间，格式yyyyMMdd。
		FD：开始时间，格式yyyyMMdd。
		TD：结束时间，格式yyyyMMdd。
	 */
	public byte[] getHistoryTradeBytes(Map<String, Object> params) {

		String BD = null;//开始时间
		String ED = null;//结束时间
		
		try {
			
			// BD and ED must be present; each is sent twice, as BD/ED and again as FD/TD, with TY
			// fixed to 0.
			BD  = params.get("BD").toString();
			ED  = params.get("ED").toString();

		} catch (Exception e) {
   			e.printStackTrace();
		}
 
		//组包
		Domain domain = new Domain("RTH", null);
		// The RTH domain is the same for trade and order history; which table the reply fills is
		// decided in parseTable by SOC_TradeGlobal.isRequestOrder, TH when false and TO when true.
		domain.AddProp("TY", "0");
		domain.AddProp("BD", BD);
		domain.AddProp("ED", ED);
		domain.AddProp("FD", BD);
		domain.AddProp("TD", ED);

		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31012);

		return result;
	}

	/**
	 * 查询历史委托单：31012
	 * <domain><pro>TY|0</pro><pro>BD|20160820</pro><pro>ED|20160830</pro><pro>FD|
		20160820</pro><pro>TD|20160830</pro></domain>
        TY：历史委托单类型，填固定值0。
		BD：开始时间，格式yyyyMMdd。
		ED：结束时间，格式yyyyMMdd。
		FD：开始时间，格式yyyyMMdd。
		TD：结束时间，格式yyyyMMdd。
	 */
	public byte[] getHistoryOrderBytes(Map<String, Object> params) {

		String BD = null;//开始时间
		String ED = null;//结束时间
		
		try {
			
			// Same layout and protocol as getHistoryTradeBytes, so SOC_TradeGlobal.isRequestOrder
			// must be true before sending or parseTable ignores the TO table that answers it.
			BD  = params.get("BD").toString();
			ED  = params.get("ED").toString();

		} catch (Exception e) {
   			e.printStackTrace();
		}
 
		//组包
		Domain domain = new Domain("RTH", null);
		domain.AddProp("TY", "0");
		domain.AddProp("BD", BD);
		domain.AddProp("ED", ED);
		domain.AddProp("FD", BD);
		domain.AddProp("TD", ED);

		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31012);

		return result;
	}

	/**
	 * 查询汇率：31014
	 */
	public byte[] getExchangeRateBytes(Map<String, Object> params) {

		// The rate query carries no body: the packet is the bare 6-byte header with protocol
		// 31014, encrypted and wrapped in 31303 exactly as in getResendOtpBytes.
		int packetLength = 6;
		byte[] packetData = new byte[6];
		byte[] lengthBytes = NumberUtil.intToByteArray(packetLength, 4);
		byte[] protoBytes = NumberUtil.intToByteArray(31014, 2);

		NumberUtil.arrayCopy(lengthBytes, packetData, 0);
		NumberUtil.arrayCopy(protoBytes, packetData, 0 + 4);

		byte[] desPacketData = null;
		try {
			// A CCYRATE table reply polls the queue head and puts the list of rate maps under
			// CCYRATE in the matched request map.
			desPacketData = DES.encryptMode(dataServiceImpl.getDeskey(), packetData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*** 第二次明文数据 ***/
		int secondLength = desPacketData.length;
		int secondTotalLength = 4 + 2 + secondLength;
		byte[] combineBytes = new byte[secondTotalLength];

		byte[] secondLengthBytes = NumberUtil.intToByteArray(secondTotalLength, 4);
		byte[] secondProtoBytes = NumberUtil.intToByteArray(31303, 2);

		NumberUtil.arrayCopy(secondLengthBytes, combineBytes, 0);
		NumberUtil.arrayCopy(secondProtoBytes, combineBytes, 0 + 4);
		NumberUtil.arrayCopy(desPacketData, combineBytes, 0 + 4 + 2);
		return combineBytes;
	}

	/**
	 * 下单协议：31008
	 */
	public byte[] getHandleOrderBytes(Map<String, Object> params) {

		// Fields start as empty strings, but any required key that is missing makes toString throw
		// and the method returns null, so callers must check for null before sending.
		String OAT = "";
		String OID = "";// <OID>单号(新单填空)</OID>
		String AID = "";// <AID>交易员ID</AID>
		String SC  = "";// <SC>股票</SC>
		String OS  = "";// <OS>买/卖</OS>
		String OP  = "";// <OP>价钱</OP>
		String OQ  = "";// <OQ>委托数量</OQ>
		String TPW = "";// 交易密码
		String OTP = "";// OTP
		String EC  = "";
		
		try {
			
			OAT = params.get("OAT").toString();
			// OID is the only optional field: a null entry becomes an empty string, while every
			// other key is read directly and must be present.
			OID = params.get("OID")==null?"":params.get("OID").toString();     //OID
			AID = params.get("AID").toString();                                //账户id
			SC  = params.get("SC").toString();                                 //股票
			OS  = params.get("OS").toString();                                 //买入卖出
			OP  = params.get("OP").toString();                                 //价格
			OQ  = params.get("OQ").toString();       	                       //委托数量
			TPW = params.get("TPW").toString();                                //交易密码
			OTP = params.get("OTP").toString();                                //OTP
			EC  = params.get("EC").toString();                                 //交易所代码
			
		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}
 
		//组包
		Domain domain = new Domain("OR", null);
		// The caller's fields are added in the order they were read; TT, epw and eaw are fixed
		// values appended after them.
		domain.AddProp("OAT", OAT);
		domain.AddProp("OID", OID);
		domain.AddProp("AID", AID);
		domain.AddProp("SC", SC);
		domain.AddProp("OS", OS);
		domain.AddProp("OP", OP);
		domain.AddProp("OQ", OQ);
		domain.AddProp("TPW", TPW);
		domain.AddProp("OTP", OTP);
		domain.AddProp("EC", EC);
		domain.AddProp("TT", "ANDROID");
		domain.AddProp("epw", "Y");
		domain.AddProp("eaw", "Y");

		// A 31008 request is completed by a TO or TH domain reply in parseDomain, or by a -10 or
		// -8 error reply in parseAndFilledResponseData.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31008);
		return result;
	}

	/**
	 * 查询实时账户和持仓：21000
	 */
	public byte[] getFundsAndHoldingStockBytes(Map<String, Object> params) {
		// Real-time funds and holdings use the same bare-header form: length 6 and protocol 21000,
		// encrypted and wrapped in 31303.
		int packetLength = 6;
		byte[] packetData = new byte[6];
		byte[] lengthBytes = NumberUtil.intToByteArray(packetLength, 4);
		byte[] protoBytes = NumberUtil.intToByteArray(21000, 2);

		NumberUtil.arrayCopy(lengthBytes, packetData, 0);
		NumberUtil.arrayCopy(protoBytes, packetData, 0 + 4);

		byte[] desPacketData = null;
		try {
			desPacketData = DES.encryptMode(dataServiceImpl.getDeskey(), packetData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*** 第二次明文数据 ***/
		int secondLength = desPacketData.length;
		int secondTotalLength = 4 + 2 + secondLength;
		byte[] combineBytes = new byte[secondTotalLength];

		byte[] secondLengthBytes = NumberUtil.intToByteArray(secondTotalLength, 4);
		byte[] secondProtoBytes = NumberUtil.intToByteArray(31303, 2);

		NumberUtil.arrayCopy(secondLengthBytes, combineBytes, 0);
		NumberUtil.arrayCopy(secondProtoBytes, combineBytes, 0 + 4);
		NumberUtil.arrayCopy(desPacketData, combineBytes, 0 + 4 + 2);
		return combineBytes;
	}

	/**
	 * 修改密码：31009
	 */
	public byte[] getChangePwdBytes(Map<String, Object> params) {
        //交易员ID
		// 旧密码
		// 新密码
		// 新交易密码
		String AID  = "";
		String OLPW = ""; 
		String NLPW = "";
		String OTPW = "";
		String NTPW = "";
		
		try {
			
			// AID is required and its absence makes the method return null; the four password
			// fields fall back to empty strings when their keys are null.
			AID  = params.get("AID").toString();            	                   //账户id
			OLPW = params.get("OLPW")==null?"":params.get("OLPW").toString();
			NLPW = params.get("NLPW")==null?"":params.get("NLPW").toString();
			OTPW = params.get("OTPW")==null?"":params.get("OTPW").toString();
			NTPW = params.get("NTPW")==null?"":params.get("NTPW").toString();  
			
		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}
		
		Domain domain = new Domain("CP", null);
		
		domain.AddProp("AID", AID);
		domain.AddProp("OLPW", OLPW);
		domain.AddProp("NLPW", NLPW);
		domain.AddProp("OTPW", OTPW);
		domain.AddProp("NTPW", NTPW);
		// LT is always sent as 1.
		domain.AddProp("LT", "1");

		// A 31009 request is completed in the 31003 branch: error code 1 sets result "1", and -3
		// sets result to the number -3 with the server message.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31009);

		return result;
	}

	/**
	 * 存款：31601
	 */
	public byte[] getDepositBytes(Map<String, Object> params) {

		String CAN = "";// 经济商ID
		String PW = "";// 交易密码
		String CRA = "";// 币种
		String TA = "";// 交易员id
		String TP = "";// 转账金额

		try {
			
			// Each key falls back to an empty string when absent; only a null params map throws
			// inside the try, in which case the method returns null.
			CAN  = params.get("CAN")==null?"":params.get("CAN").toString();     
			PW   = params.get("PW")==null?"":params.get("PW").toString(); 
			// Deposit reads the currency from CRA, while getDrawingsBytes reads it from CR, so
			// callers must use the key that matches the method.
			CRA  = params.get("CRA")==null?"":params.get("CRA").toString();       	
			TA   = params.get("TA")==null?"":params.get("TA").toString(); 
			TP   = params.get("TP")==null?"":params.get("TP").toString();  

		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}
		
		Domain domain = new Domain("SKAN", null);
		domain.AddProp("CAN", CAN);
		domain.AddProp("PW", PW);
		domain.AddProp("CRA", CRA);
		domain.AddProp("TA", TA);
		domain.AddProp("TP", TP);

		// 31601 and 31605 are both completed by error code 12 in the 31003 branch, which sets
		// result "1" and polls the request.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31601);

		return result;
	}

	/**
	 * 提款：31605
	 */
	public byte[] getDrawingsBytes(Map<String, Object> params) {

		String CAN = "";// 经济商ID
		String PW = "";// 交易密码
		String CR = "";// 币种
		String TA = "";// 交易员id
		String TP = "";// 转账金额

		try {
			
			CAN  = params.get("CAN")==null?"":params.get("CAN").toString();     
			PW   = params.get("PW")==null?"":params.get("PW").toString(); 
			// Currency is read from the CR key here, not CRA as in getDepositBytes, and sent under
			// CR.
			CR   = params.get("CR")==null?"":params.get("CR").toString();       	
			TA   = params.get("TA")==null?"":params.get("TA").toString(); 
			TP   = params.get("TP")==null?"":params.get("TP").toString();  

		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}
		Domain domain = new Domain("SKWR", null);

		domain.AddProp("CAN", CAN);
		domain.AddProp("PW", PW);
		domain.AddProp("CR", CR);
		domain.AddProp("TA", TA);
		domain.AddProp("TP", TP);

		// A -10 error reply is also applied to a queued 31605 request, storing the text after the
		// first colon as system_errInfo.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31605);

		return result;
	}

	/**
	 * 存取款记录：31073
	 */
	public byte[] getDepositAndDrawingsRecordsBytes(Map<String, Object> params) {
		String ENDD= "";// 结束日期
		String STAD= "";// 开始日期
 
		try {
			
			// Both dates default to empty strings when absent; STAD is added before ENDD in the
			// domain.
			ENDD  = params.get("ENDD")==null?"":params.get("ENDD").toString();     
			STAD   = params.get("STAD")==null?"":params.get("STAD").toString(); 
 
		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}
		Domain domain = new Domain("RCM", null);
		 
		domain.AddProp("STAD", STAD);	
		domain.AddProp("ENDD", ENDD);


		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31073);

		return result;
	}

	/**
	 * 获取佣金费用：31075
	 * */
	public byte[] getCommissionBytes(Map<String, Object> params) {

		// A null params map returns null at once; individual missing keys are only logged and
		// leave that property null.
		if(params==null){
			return null;
		}
		
		String SC = "";// 标的ID
		String OS = "";// 委托方向--买入/卖出
		String OP = "";// 价格
		String OQ = "";// 数量
		String EC = "";// 市场

		try {
			
			SC = params.get("SC").toString();
			OS = params.get("OS").toString(); 
			OP = params.get("OP").toString();  
			OQ = params.get("OQ").toString();  
			EC = params.get("EC").toString();  
 
		} catch (Exception e) {
   			e.printStackTrace();		
		}
		
		Domain domain = new Domain("OC", null);
	
		domain.AddProp("SC", SC);
		domain.AddProp("OS", OS);
		domain.AddProp("OP", OP);
		domain.AddProp("OQ", OQ);
		domain.AddProp("EC", EC);


		// Completed in parseDomain by an OC reply, which fills an SOC_OrderCommissionFee only when
		// the queue head is a 31075 request.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31075);

		return result;
	}

	/**
	 * 获取最大可买：31072
	 */
	public byte[] getMaxBuyBytes(Map<String, Object> params) {
		
		// A null params map returns null at once; missing keys are logged and the request is still
		// built.
		if(params==null){
			return null;
		}
		
		String accountCode = "";// 经纪商ID（账号）
		String marketCode = "";// 市场ID
		String stockCode  = "";// 标的ID
		String price      = "";// 价格

		try {
			
			accountCode = params.get("accountCode").toString();
			marketCode  = params.get("marketCode").toString(); 
			stockCode   = params.get("stockCode").toString();  
			price       = params.get("price").toString();  
 
		} catch (Exception e) {
   			e.printStackTrace();
   			
		}
		
		Domain domain = new Domain("RMQ", null);

		// Caller keys are renamed for the wire: accountCode goes out as MRC, marketCode as MEC,
		// stockCode as MRR and price as MRP, with MRI fixed to I.
		domain.AddProp("MRC", accountCode);
		domain.AddProp("MEC", marketCode);
		domain.AddProp("MRR", stockCode);
		domain.AddProp("MRP", price);
		domain.AddProp("MRI", "I");

		// An ABQR reply to a queued 31072 request stores BQQ both in SOC_TradeGlobal.buyMaxQty and
		// under buyMaxQty in the request map.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31072);

		return result;
	}

	/**
	 * 获取新股信息：31503
	 */
	public byte[] getIpoListInfoBytes(Map<String, Object> params) {

		String CT = "";// 申请类别
		
		try {
			
			// CT is the only field and defaults to an empty string when absent.
			CT = params.get("CT")==null?"":params.get("CT").toString();     
   
		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}

		Domain domain = new Domain("IPLE", null);
		
		domain.AddProp("CT", CT);	
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31503);
		return result;
	}

	/**
	 * 获取我的新股信息,验证密码：31508
	 */
	public byte[] getMyIpoListInfoBytes(Map<String, Object> params) {

		String CAC = "";// 客户端账户ID
		String PW  = "";// 交易密码
		
		try {
			
			// Both keys default to empty strings; only a null params map makes the method return
			// null.
			CAC = params.get("CAC")==null?"":params.get("CAC").toString();     
			PW  = params.get("PW")==null?"":params.get("PW").toString();   
		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}

		Domain domain = new Domain("IPAE", null);
		
		domain.AddProp("CAC", CAC);		
		domain.AddProp("PW", PW);

		// 31508 is one of the requests a -10 error reply completes, with the server text after the
		// first colon as system_errInfo.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31508);

		return result;
	}

	/**
	 * 添加新股记录,验证交易密码：31501
	 */
	public byte[] addNewIpoBytes(Map<String, Object> params) {
        String CAC = "";// 客户端账户ID
        String PW  = "";// 交易密码
        String ID  = "";// 新股Id
        String EC  = "";// 新股经纪商id
        String PC  = "";// 新股申请价
        String QT  = "";// 申请数量
        String LR  = "";// 贷款所需资金
        
		try {
			
			// The password is taken from SOC_TradeGlobal.tradeLoginPwd, not from params; when that
			// global is unset an empty string is sent.
			CAC = params.get("CAC")==null?"":params.get("CAC").toString(); 
			if(SOC_TradeGlobal.tradeLoginPwd==null){
				PW=""; 
			 }else{
				PW  = SOC_TradeGlobal.tradeLoginPwd;
			}	                   
			ID  = params.get("ID")==null?"":params.get("ID").toString();  
			EC  = params.get("EC")==null?"":params.get("EC").toString(); 
			PC  = params.get("PC")==null?"":params.get("PC").toString(); 
			QT  = params.get("QT")==null?"":params.get("QT").toString();  
			LR  = params.get("LR")==null?"":params.get("LR").toString();  
		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}

		Domain domain = new Domain("IPOA", null);

		domain.AddProp("CAC", CAC);		
		domain.AddProp("PW", PW);
		domain.AddProp("ID", ID);
		domain.AddProp("EC", EC);
		domain.AddProp("PC", PC);
		domain.AddProp("QT", QT);
		domain.AddProp("LR", LR);

		// 31501 and 31502 both complete on an IPAC domain reply: ST equal to 0 gives result 1,
		// anything else stores EC as the result and ER as system_errInfo.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31501);

		return result;
	}

	/**
	 * 添加新股修改记录,验证交易密码：31502
	 */
	public byte[] updateIpoBytes(Map<String, Object> params) {
      
		String CAC = "";      // 客户端账户ID
        String PW  = "";      // 交易密码
        String ID  = "";      // 申请ID
        String EC  = "";      // 新股经纪商id
        String PC  = "";      // 新股申请价    
		
		try {
            	
			CAC = params.get("CAC")==null?"":params.get("CAC").toString(); 
			if(SOC_TradeGlobal.tradeLoginPwd==null){
				PW=""; 
			 }else{
				 // toString on a String gives the same value, so this reads the password exactly
				 // as addNewIpoBytes does.
				 PW = SOC_TradeGlobal.tradeLoginPwd.toString();
			}
			
			ID  = params.get("ID")==null?"":params.get("ID").toString();  
			EC  = params.get("EC")==null?"":params.get("EC").toString(); 
			PC  = params.get("PC")==null?"":params.get("PC").toString(); 
 
		} catch (Exception e) {
   			e.printStackTrace();
   			return null;
		}

		Domain domain = new Domain("IPOC", null);

		domain.AddProp("CAC", CAC);		
		domain.AddProp("PW", PW);
		domain.AddProp("ID", ID);
		domain.AddProp("EC", EC);
		domain.AddProp("PC", PC);


		// Like 31501, this request is answered by an IPAC domain and polled from the queue before
		// ST is checked.
		byte[] result = SOC_DataUtil.commonDomain(domain, dataServiceImpl.getDeskey(), 31502);

		return result;
	}

	/**
	 * 1.校验码相应协议处理方法 2.登陆成功后服务器推送的数据处理方法 3.各种请求后服务器执行的处理返回的结果的处理方法
	 * 
	 * @param b
	 *            byte[]
	 */
	public void parseAndFilledResponseData( byte[] b) {

		// b starts directly with the 2-byte protocol number, with no length prefix, so anything
		// shorter than 2 bytes cannot be dispatched.
		if (b == null || b.length < 2) {
			return;
		}

		// Handlers below peek the head of this queue to decide whether a reply answers a pending
		// request, write result keys into that same map, and poll it once the request is finished.
		ConcurrentLinkedQueue<Map<String, Object>>  requestQueue = dataServiceImpl.getRequestQueue();
		boolean isProtocalMatched = false;
		
		int protocalNum = NumberUtil.byteArrayToInt(b, 0, 2);
		
		// packetData0 is everything after the protocol number; every offset used in later branches
		// is counted from its start.
		byte[] packetData0 = new byte[b.length - 2];
		System.arraycopy(b, 2, packetData0, 0, b.length - 2);

		LogUtil.e("TAG", "返回协议编号："+protocalNum);

		// Protocol 10012 returns without touching the queue or any global.
		if (protocalNum == 10012) {
			return;
		}

		// 认证校验码应答协议
		if (protocalNum == 31301) {
			// The challenge reply is kept whole, protocol bytes included, and isChallengeResponsed
			// is set; neither decryption nor the queue is involved.
			dataServiceImpl.reChallengeInfo = b;
			dataServiceImpl.isChallengeResponsed = true;
			return;
		}

		// DES 包装的报文先解密，数据从解密后的长度和协议编号之后开始
		int dataOffset = 0;
		// For 31303 the rest is decrypted with the session key and the real protocol read from
		// bytes 4-5, the position of the protocol in the length(4)+protocol(2) header the builders
		// encrypt; dataOffset 6 then skips that inner header for domain parsing.
		if (protocalNum == 31303) {
			packetData0 = DES.decryptMode(dataServiceImpl.getDeskey(), packetData0);
			protocalNum = NumberUtil.byteArrayToInt(packetData0, 2 + 2, 2);
			LogUtil.e("TAG", "返回解密后的协议编号："+protocalNum);
			dataOffset = 6;
		}

		switch (protocalNum) {
		case 31001:
		case 31002: {
			// 登陆应答
			Map<String, Object> paramsMap = null;
			// 丢弃队列头部不匹配的请求
			while (!isProtocalMatched) {
				// Entries at the head whose request protocol does not match this login reply are
				// discarded one by one; an empty queue or a failed cast ends the method with
				// nothing recorded.
				paramsMap = requestQueue.peek();
				if (paramsMap == null) {
					return;
				}
				try {
					isProtocalMatched = SOC_DataUtil.isProtocalMatched(
							(Integer) paramsMap.get("request_protocal"), protocalNum);
					if (!isProtocalMatched) {
						requestQueue.poll();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			// When the matched request is 31076, the reply carries the device id at 86 (50 bytes),
			// client ip at 190 (20 bytes) and device status at 240 (4 bytes); the request is then
			// removed with result 1.
			if (((Integer) paramsMap.get("request_protocal")) == 31076) {
				SOC_TradeGlobal.lastDevice = NumberUtil.byteToString(packetData0, 86, 50, "utf-8");
				SOC_TradeGlobal.clientIp = NumberUtil.byteToString(packetData0, 190, 20, "utf-8");
				SOC_TradeGlobal.deviceStatus = "" + NumberUtil.byteArrayToInt(packetData0, 240, 4);
				requestQueue.poll();
				paramsMap.put("result", "1");
				return;
			}

			// A 31001 reply marks the matched request -99 and removes it from the queue.
			if (protocalNum == 31001) {
				requestQueue.poll();
				paramsMap.put("result", "-99");
				return;
			}

			// For 31002 the error code sits at offset 6, right after the inner header, and market
			// type at 10; bytes 14-33 are read twice, into marketName and isExpired, and 34-53
			// into passwordExpirationDate.
			int errCode = NumberUtil.byteArrayToInt(packetData0, 6, 4);
			SOC_GlobalUtilTrade.marketType = NumberUtil.byteArrayToInt(packetData0,
					10, 4);
			SOC_GlobalUtilTrade.marketName = NumberUtil
					.byteToString(
							packetData0,
							14,
							20,
							"GBK");
			SOC_TradeGlobal.isExpired = NumberUtil
					.byteToString(packetData0, 14, 20,"GBK");
			SOC_TradeGlobal.passwordExpirationDate = NumberUtil
					.byteToString(packetData0, 34, 20, "GBK");

			LogUtil.e("expired","isExpired = "+SOC_TradeGlobal.isExpired + " passwordExpirationDate = "+SOC_TradeGlobal.passwordExpirationDate);

			// Codes other than 0 and 4 still count as a reply with result 1: device id, ip and
			// status are stored as in the 31076 case and firstlogin is 1; codes 0 and 4 set
			// firstlogin to 0.
			if (errCode != 0 && errCode != 4) {
				// 86:交易端登陆用户的设备id
				SOC_TradeGlobal.lastDevice = NumberUtil.byteToString(packetData0, 86, 50, "utf-8");
				// 190:交易端登陆用户的ip地址
				SOC_TradeGlobal.clientIp = NumberUtil.byteToString(packetData0, 190, 20, "utf-8");
				SOC_TradeGlobal.deviceStatus = "" + NumberUtil.byteArrayToInt(packetData0, 240, 4);
				paramsMap.put("firstlogin", "1");
			} else {
				paramsMap.put("firstlogin", "0");
				LogUtil.e(LOG_TAG, "login success! and it's a first login!***************************************");
			}
			// Unlike the 31001 and 31076 paths, this request stays at the queue head; an SM table
			// push later finds it as a queued 31000 request and polls it.
			paramsMap.put("result", "1");
			return;
		}
		case 31003: {
			// 错误码应答
			int errCode = NumberUtil.byteArrayToInt(packetData0, 6, 4);
			// Apart from -11, each code is applied to the queue head only when that head's request
			// protocol is one the code belongs to; otherwise the reply returns and the head stays
			// queued.
			Map<String, Object> paramsMap = requestQueue.peek();
			LogUtil.e("errCode", "" + errCode);
			switch (errCode) {
			case -38:
				if (paramsMap != null && ((Integer) paramsMap.get("request_protocal")) == 31095) {
					String errInfo = NumberUtil.byteToString(packetData0, 12,
							NumberUtil.byteArrayToInt(packetData0, 10, 2), "gbk");
					paramsMap.put("result", "-38");
					paramsMap.put("system_errInfo", errInfo);
					requestQueue.poll();
					LogUtil.e("请求解除绑定二重密码失败:::", errInfo);
				}
				return;
			case -31:
				if (paramsMap != null) {
					// -31 belongs to code verification (31076) and 31094 requests only.
					int requestProtocal = (Integer) paramsMap.get("request_protocal");
					if (requestProtocal != 31076 && requestProtocal != 31094) {
						return;
					}
					String errInfo = NumberUtil.byteToString(packetData0, 12,
							NumberUtil.byteArrayToInt(packetData0, 10, 2), "gbk");
					paramsMap.put("result", "-31");
					paramsMap.put("system_errInfo", errInfo);
					requestQueue.poll();
					LogUtil.e("验证验证码、解除绑定失败  | 重发验证码失败:::", errInfo);
				}
				return;
			// -11 is applied to whatever request is at the head, with no protocol check, and sets
			// both result and system_result.
			case -11:
				if (paramsMap != null) {
					try {
						String errInfo = NumberUtil.byteToString(packetData0, 12,
								NumberUtil.byteArrayToInt(packetData0, 10, 2), "gbk");
						LogUtil.e("TAG", "-11 : msg = " + errInfo);
						paramsMap.put("result", "-11");
						paramsMap.put("system_result", "-11");
						paramsMap.put("system_errInfo", errInfo);
						requestQueue.poll();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			case -10:
				if (paramsMap != null) {
					try {
						int requestProtocal = (Integer) paramsMap.get("request_protocal");
						// -10 answers login (31000), order (31008), 31508 and withdrawal (31605)
						// requests.
						if (requestProtocal != 31000 && requestProtocal != 31008 && requestProtocal != 31508
								&& requestProtocal != 31605) {
							return;
						}
						String errInfo = NumberUtil.byteToString(packetData0, 12,
								NumberUtil.byteArrayToInt(packetData0, 10, 2), "gbk");
						LogUtil.e("TAG", "-10 : msg = " + errInfo);
						// Only the text after the first colon is kept: a message "E10:Wrong
						// password" becomes "Wrong password"; without a colon indexOf gives -1 and
						// the whole text is kept.
						String shortErrInfo = errInfo.substring(errInfo.indexOf(":") + 1);
						LogUtil.e("TAG", "-10 : msg = " + shortErrInfo);
						paramsMap.put("result", "-10");
						paramsMap.put("system_result", "-10");
						paramsMap.put("system_errInfo", shortErrInfo);
						requestQueue.poll();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			case -8:
				// -8 completes only an order request (31008), and sets both result and
				// system_result.
				if (paramsMap != null && ((Integer) paramsMap.get("request_protocal")) == 31008) {
					String errInfo = NumberUtil.byteToString(packetData0, 12,
							NumberUtil.byteArrayToInt(packetData0, 10, 2), "gbk");
					LogUtil.e("TAG", "-8 : msg = " + errInfo);
					paramsMap.put("result", "-8");
					paramsMap.put("system_result", "-8");
					paramsMap.put("system_errInfo", errInfo);
					requestQueue.poll();
				}
				return;
			case -3:
				if (paramsMap != null && ((Integer) paramsMap.get("request_protocal")) == 31009) {
					String errInfo = NumberUtil.byteToString(packetData0, 12,
							NumberUtil.byteArrayToInt(packetData0, 10, 2), "gbk");
					LogUtil.e("TAG", "-3 : msg = " + errInfo);
					paramsMap.put("result", -3);
					paramsMap.put("system_errInfo", errInfo);
					requestQueue.poll();
				}
				return;
			case -1:
				try {
					// -1 completes only a queued login request (31000); the try also catches a
					// failed cast of request_protocal.
					if (paramsMap != null && ((Integer) paramsMap.get("request_protocal")) == 31000) {
						String errInfo = NumberUtil.byteToString(packetData0, 12,
								NumberUtil.byteArrayToInt(packetData0, 10, 2), "gbk");
						LogUtil.e("TAG", "-1 : msg = " + errInfo);
						paramsMap.put("result", "-1");
						paramsMap.put("system_result", "-1");
						paramsMap.put("system_errInfo", errInfo);
						requestQueue.poll();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			// Positive codes mean success: 1 completes a 31009 password change, 12 a deposit,
			// withdrawal, 31091 or 31079 request, and 13 a 31076 verification.
			case 1:
				if (paramsMap != null && ((Integer) paramsMap.get("request_protocal")) == 31009) {
					paramsMap.put("result", "1");
					requestQueue.poll();
				}
				return;
			case 12:
				if (paramsMap != null) {
					int requestProtocal = (Integer) paramsMap.get("request_protocal");
					if (requestProtocal != 31601 && requestProtocal != 31605 && requestProtocal != 31091
							&& requestProtocal != 31079) {
						return;
					}
					paramsMap.put("result", "1");
					requestQueue.poll();
				}
				return;
			case 13:
				if (paramsMap != null && ((Integer) paramsMap.get("request_protocal")) == 31076) {
					paramsMap.put("result", "1");
					requestQueue.poll();
				}
				return;
			default:
				return;
			}
		}
		case 31017:
			// 31017 and 31020 drop the cached cash or stock movements, so getCashMovement and
			// getStockMovement return null until a new CM or SM table arrives.
			if (SOC_GlobalUtilTrade.reportedCashMovement != null) {
				SOC_GlobalUtilTrade.reportedCashMovement.historyMoneyList.clear();
				SOC_GlobalUtilTrade.reportedCashMovement = null;
			}
			return;
		case 31020:
			if (SOC_GlobalUtilTrade.reportedStockMovement != null) {
				SOC_GlobalUtilTrade.reportedStockMovement.historyStockList.clear();
				SOC_GlobalUtilTrade.reportedStockMovement = null;
			}
			return;
		case 31024:
			// Last login time and status are two 30-byte UTF-8 fields at offsets 6 and 36.
			SOC_TradeGlobal.lastLogintime = NumberUtil.byteToString(packetData0, 6, 30, "utf-8");
			SOC_TradeGlobal.lastloginstatus = NumberUtil.byteToString(packetData0, 36, 30, "utf-8");
			LogUtil.e(LOG_TAG, "上次登录时间：" + SOC_TradeGlobal.lastLogintime);
			LogUtil.e(LOG_TAG, "上次登录状态：" + SOC_TradeGlobal.lastloginstatus);
			return;
		case 31077:
		case 31094:
		case 31096: {
			// 双重认证登陆应答
			SOC_TradeGlobal.loginStatus = NumberUtil.byteArrayToInt(packetData0, 6, 4);
			SOC_TradeGlobal.isExpired = NumberUtil.byteToString(packetData0, 14, 20, "GBK");
			SOC_TradeGlobal.passwordExpirationDate = NumberUtil.byteToString(packetData0, 34, 20, "GBK");
			LogUtil.e("expired 2fa", "isExpired = " + SOC_TradeGlobal.isExpired + " passwordExpirationDate = "
					+ SOC_TradeGlobal.passwordExpirationDate);
			NumberUtil.byteToString(packetData0, 62, 20, "utf-8");
			SOC_TradeGlobal.noticeAddress = NumberUtil.byteToString(packetData0, 86, 50, "utf-8");
			SOC_TradeGlobal.interval = "" + NumberUtil.byteArrayToInt(packetData0, 136, 4);
			SOC_TradeGlobal.deviceStatus = "" + NumberUtil.byteArrayToInt(packetData0, 240, 4);
			// The head is completed with login_2fa and result 1 without any protocol match, so
			// whatever request is first in the queue receives this reply.
			Map<String, Object> paramsMap = requestQueue.peek();
			if (paramsMap == null) {
				return;
			}
			paramsMap.put("login_2fa", "1");
			paramsMap.put("result", "1");
			requestQueue.poll();
			return;
		}
		case 31016:
		case 31200:
		case 31724: {
			// domain 数据
			Map<String, Object> paramsMap4 = requestQueue.peek();
			if (paramsMap4 != null) {
				try {
					isProtocalMatched = SOC_DataUtil.isProtocalMatched(
							(Integer) paramsMap4.get("request_protocal"), protocalNum);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			// dataOffset is 6 for decrypted frames, skipping the inner length and protocol, and 0
			// for clear frames.
			byte[] packetData5 = Domain.byteArrayToByte(packetData0, dataOffset,
					packetData0.length - dataOffset);

			Domain 	domain2 = new Domain();
			domain2.DePack(packetData5);
			domain2.setPagenum(protocalNum);
			
			if (isProtocalMatched) {
				parseDomain(domain2, paramsMap4);
			} else {
				parseDomain(domain2, null);
			}
			return;
		}
		case 31005:
		case 31006:
		case 31011:
		case 31018:
		case 31019:
		case 31021:
		case 31022:
		case 31028:
		case 31049:
		case 31076:
		case 31504:
		case 31505:
		case 31509: {
			// table 数据
			Map<String, Object> tableParamsMap = requestQueue.peek();
			// A failed match check falls back to false, so the table is parsed as a push rather
			// than dropped as in the domain branch.
			boolean isTableMatched = false;
			if (tableParamsMap != null) {
				try {
					isTableMatched = SOC_DataUtil.isProtocalMatched(
							(Integer) tableParamsMap.get("request_protocal"), protocalNum);
				} catch (Exception e) {
					e.printStackTrace();
					isTableMatched = false;
				}
			}

			// The table body starts after a zero-terminated run beginning at offset 8: with
			// nonzero bytes at 8-11 and a zero at 12, unwantedDataSize ends at 13.
			int unwantedDataSize = 8;

			// 找到包的最后索引
			while (unwantedDataSize < packetData0.length
					&& packetData0[unwantedDataSize] != 0) {
				++unwantedDataSize;
			}

			// 跳过包0
			++unwantedDataSize;

			byte[] packetDataO = Domain.byteArrayToByte(packetData0, unwantedDataSize,
					packetData0.length - unwantedDataSize);
			// The first 4 bytes of the remainder give the table length, and exactly that many
			// bytes, those 4 included, are passed to SOC_Table.
			byte[] packetData = Domain.byteArrayToByte(packetDataO, 0,
					NumberUtil.byteArrayToInt(packetDataO, 0, 4));

			SOC_Table table = new SOC_Table();
			table.DePack(packetData);
			table.setPagenum(protocalNum);
			if (isTableMatched) {
				parseTable(table, tableParamsMap);
			} else {
				parseTable(table, null);
			}
			return;
		}
		default:
			return;
		}

	}

	/**
	 * 
	 * domain 数据封装
	 * 
	 * @param domain
	 */
	private void parseDomain(Domain domain, Map<String, Object> paramsMap) {

		LogUtil.e("TAG", domain.toString());
		
     //获取交易请求队列
	 ConcurrentLinkedQueue<Map<String, Object>>  requestQueue = dataServiceImpl.getRequestQueue();

	 // T, A, C and DLN domains never touch the queue; the other types act on paramsMap when it was
	 // matched, polling or removing it once complete.
	 if ("T".equals(domain.getType())) {
        //接收交易者的信息
		 domain.GetVal("UDPI");
		 domain.GetVal("ATT");
         String proUN = domain.GetVal("UN");
		 domain.GetVal("CR");
		 String proMC = domain.GetVal("MC");
		
		 // The user-info object is created on first use and then kept, so later T domains only
		 // overwrite clientName.
		 if (SOC_GlobalUtilTrade.tradeUserInfo ==null) {
			 
			 SOC_GlobalUtilTrade.tradeUserInfo = new SOC_UserInfo();
				}
			SOC_GlobalUtilTrade.tradeUserInfo.clientName  = proUN;
			LogUtil.e(LOG_TAG, "交易者信息"+"===UN:"+proUN+",MC:"+proMC+",SD:"+domain.GetVal("SD"));
		 
	 } else if ("GHCNR".equals(domain.getType())) {
	
		// A non-null paramsMap means the head matched this reply, so it is polled; the stock info
		// is stored globally and isok raised either way.
		if (paramsMap != null) {
			dataServiceImpl.getRequestQueue().poll();
		}
	
		SOC_ChargeStockInfo chargeStockStock = new SOC_ChargeStockInfo();
		
		chargeStockStock.GHREC = domain.GetVal("GHREC");
		chargeStockStock.GHRPC = domain.GetVal("GHRPC");
		chargeStockStock.GHRN = domain.GetVal("GHRN");
		chargeStockStock.GHRL = domain.GetVal("GHRL");
		chargeStockStock.GHRC = domain.GetVal("GHRC");
       
		 SOC_TradeGlobal.StockInfo = chargeStockStock;
		  SOC_TradeGlobal.isok      = true;
		
     
   } else if ("A".equals(domain.getType())) {
		    //接收帐号信息
		  String proTS = domain.GetVal("TS");
		  LogUtil.e(LOG_TAG, "帐号信息"+"==TS:"+proTS);
			
	 }else if ("C".equals(domain.getType())) {
		//获取手续费信息	
		 String commission_rate = domain.GetVal("CR");
		 String min_commision   = domain.GetVal("MC");
		 String trade_rate   = domain.GetVal("SR");
		 String levy_rate   = domain.GetVal("LR");
	 
		 
		 // A new SOC_ChargeInfo replaces SOC_TradeGlobal.chargeInfo on every C domain.
		 SOC_ChargeInfo chargeInfo = new SOC_ChargeInfo();
		 
		 chargeInfo.commission_rate = commission_rate;
		 chargeInfo.min_commision   = min_commision;
		 chargeInfo.trade_rate      = trade_rate;
		 chargeInfo.levy_rate       = levy_rate;
		 SOC_TradeGlobal.chargeInfo = chargeInfo;
		 
     
	} else if ("CB".equals(domain.getType())) {
		
	//	接收客户账户的结余数值（现金或资金）信息。

		  List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>(); 
		  Map<String, Object> fundsParamsMap = new HashMap<String, Object>();

		String proTI =  domain.GetVal("TI");
		String proPP =  domain.GetVal("PP");
		String proAB =  domain.GetVal("AB");
		String proCOH = domain.GetVal("COH");
		String proTB =  domain.GetVal("TB");
		String proTS =  domain.GetVal("TS");
		String proDT =  domain.GetVal("DT");
		String proDTM = domain.GetVal("DTM");
		String proCL =  domain.GetVal("CL");
		String proME =  domain.GetVal("ME");
		String proMV =  domain.GetVal("MV");
		String proCV =  domain.GetVal("CV");
		String proCO =  domain.GetVal("CO");
		String proOTA = domain.GetVal("OTA");
		String proLV =  domain.GetVal("LV");
		String proLEV = domain.GetVal("LEV");
		String proPV =  domain.GetVal("PV");
		String proCR =  domain.GetVal("CR");
		domain.GetVal("OSB");
		// The UPP value is published under key UB.
		String proUB =  domain.GetVal("UPP");
		
		fundsParamsMap.put("TI",  proTI);
		fundsParamsMap.put("PP",  proPP);
		fundsParamsMap.put("AB",  proAB);
		fundsParamsMap.put("COH", proCOH);
		fundsParamsMap.put("TB",  proTB);
		fundsParamsMap.put("TS",  proTS);
		fundsParamsMap.put("DT",  proDT);
		fundsParamsMap.put("DTM", proDTM);
		fundsParamsMap.put("CL",  proCL);
		fundsParamsMap.put("ME",  proME);
		fundsParamsMap.put("MV",  proMV);
		fundsParamsMap.put("CV",  proCV);
		fundsParamsMap.put("CO",  proCO);
		fundsParamsMap.put("OTA", proOTA);
		fundsParamsMap.put("LV",  proLV);
		fundsParamsMap.put("LEV", proLEV);
		fundsParamsMap.put("PV",  proPV);
		fundsParamsMap.put("CR",  proCR);
		fundsParamsMap.put("UB",  proUB);
		// The funds map is wrapped in a one-element list, the shape under CB both in the request
		// map and in the map given to SOC_DataConverter.
		tempList.add(fundsParamsMap);
		
		if (paramsMap != null) {
		
			System.out.println("mylog 资金主动查询");
			paramsMap.put("CB", tempList);
			// Funds (CB), holdings (SR) and currency assets (CCYR) arrive separately for one map:
			// the last to arrive finds the other two state flags at 1, dequeues the map and sets
			// result 1, while earlier parts set only their own flag.
			if ("1".equals(paramsMap.get("HoldingStockState"))
					&& "1".equals(paramsMap.get("CurrencyAssetsState"))) {
				requestQueue.remove(paramsMap);
				paramsMap.put("result", "1");
				LogUtil.e("xxx", "CB 已设置全部完成接收");
			}else{
				
				paramsMap.put("FundsInfoState", "1");
				LogUtil.e("xxx", "CB 已接收");
			}
			
		} else {
			
			//现金
			 System.out.println("mylog 资金登陆上报");
			  // Without a matching request the funds are a push: converted to SOC_FundsInfo twice,
			  // for SOC_TradeGlobal.fundsAndStockHolding.mFunds and for
			  // SOC_GlobalUtilTrade.reportedFundsInfo.
			  Map<String, Object> fundsAndStockHolding = new HashMap<String, Object>();
			  fundsAndStockHolding.put("CB", tempList);
			  fundsAndStockHolding.put("result","1");
			  
			  SOC_TradeGlobal.fundsAndStockHolding.mFunds = SOC_DataConverter.getDataModel(
					  fundsAndStockHolding,SOC_FundsInfo.class);
			  
			 SOC_GlobalUtilTrade.reportedFundsInfo = SOC_DataConverter.getDataModel(fundsAndStockHolding, SOC_FundsInfo.class);
		
		}

     
	} else if ("TO".equals(domain.getType())) {
		
		//委托单
		
		if(null != paramsMap && ((Integer) paramsMap.get("request_protocal")) == 31008){
			
			// A TO domain counts only for a queued 31008 order request; it polls the head first
			// and then copies each field into that map with result 1.
			dataServiceImpl.getRequestQueue().poll();	
			     String proOID = domain.GetVal("OID");
				 String proAID = domain.GetVal("AID");
				 String proHKE = domain.GetVal("HKE");
				 String proDT = domain.GetVal("DT");
				 String proTM = domain.GetVal("TM");
				 String proUD = domain.GetVal("UD");
				 String proUT = domain.GetVal("UT");
				 String proSC = domain.GetVal("SC");
				 String proOS = domain.GetVal("OS");
				 String proOP = domain.GetVal("OP");
				 String proOQ = domain.GetVal("OQ");
				 String proFQ = domain.GetVal("FQ");
				 String proOSQ = domain.GetVal("OSQ");
				 String proOSS = domain.GetVal("OSS");
				 String proHT = domain.GetVal("HT");
				 
				 
				 paramsMap.put("OID", proOID);
				 paramsMap.put("AID", proAID);
				 paramsMap.put("HKE", proHKE);
				 paramsMap.put("DT", proDT);
				 paramsMap.put("TM", proTM);
				 paramsMap.put("UD", proUD);
				 paramsMap.put("UT", proUT);
				 paramsMap.put("SC", proSC);
				 paramsMap.put("OS", proOS);
				 paramsMap.put("OP", proOP);
				 paramsMap.put("OQ", proOQ);
				 paramsMap.put("FQ", proFQ);
				 paramsMap.put("OSQ", proOSQ);
				 paramsMap.put("OSS", proOSS);
				 paramsMap.put("HT", proHT);
				 paramsMap.put("result", "1");

			   }
		
		
	} else if ("TH".equals(domain.getType())) {
		// OID 该账号唯一批号
		// AID 交易员ID
		// DT 交易日期
		// TM 交易时间
		// UD 到期日期
		// UT 到期时间
		// SC 持仓代码
		// OS 买/卖
		// OP 价格
		// FQ 委托数
		if(null != paramsMap && ((Integer) paramsMap.get("request_protocal")) == 31008){
			// A TH domain for a queued 31008 request fills the map and also feeds the
			// reportedTrade cache, created on first use.
			dataServiceImpl.getRequestQueue().poll();	
			
			String proOID = domain.GetVal("OID");
			String proAID = domain.GetVal("AID");			
			String proDT = domain.GetVal("DT");
			String proTM = domain.GetVal("TM");
			String proUD = domain.GetVal("UD");
			String proUT = domain.GetVal("UT");
			String proSC = domain.GetVal("SC");
			String proOS = domain.GetVal("OS");
			String proOP = domain.GetVal("OP");
			 
			String proFQ = domain.GetVal("FQ");
		
			String proOrderStatus = domain.GetVal("ORDERSTATUS");
			
			 
			paramsMap.put("OID", proOID);
			paramsMap.put("AID", proAID);			 
			paramsMap.put("DT", proDT);
			paramsMap.put("TM", proTM);
			paramsMap.put("UD", proUD);
			paramsMap.put("UT", proUT);
			paramsMap.put("SC", proSC);
			paramsMap.put("OS", proOS);
			paramsMap.put("OP", proOP);
			 
			paramsMap.put("FQ", proFQ);
			paramsMap.put("ORDERSTATUS", proOrderStatus);
			paramsMap.put("result", "1");

			SOC_TradeInfo tradeInfo = SOC_DataConverter.getDataModel(paramsMap, SOC_TradeInfo.class);

			if (SOC_GlobalUtilTrade.reportedTrade == null) {

				SOC_GlobalUtilTrade.reportedTrade = new SOC_TradeMain();

			}

			// 同一单号的成交替换原记录，否则插入到最前
			boolean flag = false;
			// A matching orderId replaces the entry in place: for [A, B, C] and a new B', adding
			// at 2 gives [A, B, B', C] and removing 1 leaves [A, B', C]; an unmatched trade goes
			// to index 0, so the newest comes first.
			for (int i = 0; i < SOC_GlobalUtilTrade.reportedTrade.tradeList.size(); i++) {

				SOC_TradeInfo currentTradeInfo = SOC_GlobalUtilTrade.reportedTrade.tradeList.get(i);

				// A null orderId never matches, so such trades are always inserted at the front.
				if (tradeInfo.orderId != null && tradeInfo.orderId.equals(currentTradeInfo.orderId)) {

					SOC_GlobalUtilTrade.reportedTrade.tradeList.add(i + 1, tradeInfo);

					SOC_GlobalUtilTrade.reportedTrade.tradeList.remove(i);

					flag = true;

					break;

				}
			}

			if (!flag) {

				SOC_GlobalUtilTrade.reportedTrade.tradeList.add(0, tradeInfo);

			}
			SOC_GlobalUtilTrade.reportedTrade.result = "1";
			
		}

     
	} else if ("ABQR".equals(domain.getType())) {
		//  <ABQR>
	    //	   <BQQ>1000</BQQ>  最大可买数量
        // </ABQR>
		  
		if( null != paramsMap && ((Integer) paramsMap.get("request_protocal")) == 31072){	
			// The head is polled before BQQ is read, and BQQ is written both to the global and
			// into the request map.
			dataServiceImpl.getRequestQueue().poll();
			SOC_TradeGlobal.buyMaxQty = domain.GetVal("BQQ");
			paramsMap.put("result", "1");
			paramsMap.put("buyMaxQty", domain.GetVal("BQQ"));
		
		}
	 
   } else if ("IPAC".equals(domain.getType())) {
	   
	 if( null != paramsMap && (((Integer) paramsMap.get("request_protocal")) == 31502
			    || ((Integer) paramsMap.get("request_protocal")) == 31501)){
		// The head is polled whether the application succeeded or not; the outcome is carried only
		// by result and system_errInfo.
		dataServiceImpl.getRequestQueue().poll();
		 domain.GetVal("TY");
		 String ST = domain.GetVal("ST");
		 domain.GetVal("IN");
		 String ER = domain.GetVal("ER");
		 String EC = domain.GetVal("EC");
		    // ST 0 means success; any other value makes the server's EC value the result code and
		    // ER the error text.
		    if (ST.equals("0")) {
		    	paramsMap.put("result", "1");
			}else {
				paramsMap.put("result", EC);
				paramsMap.put("system_errInfo", ER);
				}
		}
	 
		     
	} else if ("OC".equals(domain.getType())) {		 
				 
		 if(null != paramsMap && ((Integer) paramsMap.get("request_protocal")) == 31075){
			 				dataServiceImpl.getRequestQueue().poll();
							// domain下标解析
							SOC_OrderCommissionFee commissionFee = new SOC_OrderCommissionFee();
							commissionFee.result = "1";
							// TF, LEV and CCA are each read into two fields of the fee object, and
							// CTU and STU into custo_us and sett_us.
							commissionFee.total_fee = domain.GetVal("CHA");
							commissionFee.ccass = domain.GetVal("CCA");
							commissionFee.hkextrading_fee = domain.GetVal("TF");
							commissionFee.transaction_levy = domain.GetVal("LEV");
				
							commissionFee.stamp_duty = domain.GetVal("STA");
							commissionFee.commission = domain.GetVal("CM");
							commissionFee.handing_fee = domain.GetVal("TF");
							commissionFee.security_fee = domain.GetVal("LEV");
				
							commissionFee.transfer_fee = domain.GetVal("CCA");
							commissionFee.custo_us = domain.GetVal("CTU");
							commissionFee.sett_us = domain.GetVal("STU");
							
							paramsMap.put("result", "1");
							paramsMap.put("commissionFee", commissionFee);
		
			 }
		  
    } else if ("DLN".equals(domain.getType())) {
           
		 //设置重新登陆状态
			SOC_TradeGlobal.isReLogin =  true;

			LogUtil.e("relogin", "重复登录");
			
			EventBus.getDefault().post(
					new DuplicateLoginEvent());
           
	}
	
	
}

	/**
	 * 解析返回Table数据
	 * 
	 * @param table
	 *            table
	 * @param paramsMap
	 *            Map
	 */

	private void parseTable(SOC_Table table, Map<String, Object> paramsMap) {

		LogUtil.e("TAG", table.toString());
		
	      //获取交易请求队列
		 ConcurrentLinkedQueue<Map<String, Object>>  requestQueue = dataServiceImpl.getRequestQueue();


		// The index is used as the column count; zero columns means no data, which sets result -99
		// on a matched map but leaves it queued.
		int col = table.getIndex();

		if (col == 0) {
			// 暂无信息
			if (paramsMap != null) {
				paramsMap.put("result", "-99");
			}

			return;
		}

		int dataLength = table.getVal_index();

		int row = 0;
		// Rows are the value count divided by columns, rounded up: 10 values in 3 columns give 4
		// rows.
		if (dataLength % col == 0) {
			row = dataLength / col;
		} else {
			row = dataLength / col + 1;
		}

		// 解析数据组装数据
		int i = 0;
		// CCY—币种
		// AMT－可提取金额
		// A_AMT－可用金额
		// UN_AMT－已使用金额
		// TTNA－T+N天经纪商放行资金
		// APDA－申请待提款金额
		// APWA－申请已通过待提款金额
		if ("CCYR".equals(table.getType())) {

			Map<String, SOC_CurrencyAssets> currencyAssetsMap = new HashMap<String, SOC_CurrencyAssets>();
			for (i = 0; i < row; i++) {
				// 得到一条数据
				Domain domain = table.GetRec(i);

				SOC_CurrencyAssets currencyAssets = new SOC_CurrencyAssets();
				currencyAssets.CCY = domain.GetVal("CCY");
				currencyAssets.AMT = domain.GetVal("AMT");
				currencyAssets.A_AMT = domain.GetVal("A_AMT");
				currencyAssets.UN_AMT = domain.GetVal("UN_AMT");
				currencyAssets.TTNA = domain.GetVal("TTNA");
				currencyAssets.APDA = domain.GetVal("APDA");
				currencyAssets.APWA = domain.GetVal("APWA");

				// Assets are keyed by currency code, so a repeated CCY keeps only the last row
				// read.
				currencyAssetsMap.put(currencyAssets.CCY, currencyAssets);

			}

			if (paramsMap != null) {
				paramsMap.put("CCYR", currencyAssetsMap);
				// Second part of the CB/SR/CCYR assembly: like CB it removes this exact map rather
				// than polling the head.
				if ("1".equals(paramsMap.get("FundsInfoState"))
						&& "1".equals(paramsMap.get("HoldingStockState"))) {
					requestQueue.remove(paramsMap);
					paramsMap.put("result", "1");
					LogUtil.e("xxx", "CCYR 已设置全部完成接收");
				}else{
					
					paramsMap.put("CurrencyAssetsState", "1");
					LogUtil.e("xxx", "CCYR 已接收");
				}
				 
				
			} else {

				// With no queued request the asset map is posted as SOC_CurrencyEvent on the
				// default EventBus.
				EventBus.getDefault().post(new SOC_CurrencyEvent(currencyAssetsMap));

			}

		} else if ("CCYRATE".equals(table.getType())) {
			// 获取汇率

			if (paramsMap != null && requestQueue != null) {
				// The rate request is polled before the rows are read, and result is set on the
				// map afterwards; the rate list is kept only in the request map.
				requestQueue.poll();
			}

			List<Map<String, String>> rateList = new ArrayList<Map<String, String>>();
			for (i = 0; i < row; i++) {

				Map<String, String> paramsMapTemp = new HashMap<String, String>();
				Domain domain = table.GetRec(i);

				String CCY = domain.GetVal("CCY");
				String RATE = domain.GetVal("RATE");

				String BIDRATE = domain.GetVal("BIDRATE");

				String ASKRATE = domain.GetVal("ASKRATE");

				String BASECCY = domain.GetVal("BASECCY");

				paramsMapTemp.put("CCY", CCY);
				paramsMapTemp.put("RATE", RATE);
				paramsMapTemp.put("BIDRATE", BIDRATE);
				paramsMapTemp.put("ASKRATE", ASKRATE);
				paramsMapTemp.put("BASECCY", BASECCY);

				rateList.add(paramsMapTemp);

			}

			if (paramsMap != null) {
				paramsMap.put("CCYRATE", rateList);
				paramsMap.put("result", "1");
			}

		} else if ("BCS".equals(table.getType())) {
			// 获取银行卡信息

			List<Map<String, String>> bankCardInfoList = new ArrayList<Map<String, String>>();
			for (i = 0; i < row; i++) {

				Map<String, String> paramsMapTemp = new HashMap<String, String>();
				Domain domain = table.GetRec(i);

				String APC = domain.GetVal("APC");

				String APN = domain.GetVal("APN");

				String ACC = domain.GetVal("ACC");

				String ABC = domain.GetVal("ABC");

				paramsMapTemp.put("APC", APC);
				paramsMapTemp.put("APN", APN);
				paramsMapTemp.put("ACC", ACC);
				paramsMapTemp.put("ABC", ABC);

				bankCardInfoList.add(paramsMapTemp);

			}

			// Bank card rows are always stored globally as SOC_BankMain and never complete a
			// queued request.
			Map<String, Object> paramsMapTemp2 = new HashMap<String, Object>();
			paramsMapTemp2.put("BCS", bankCardInfoList);
			paramsMapTemp2.put("result", "1");
			SOC_GlobalUtilTrade.bankMain = SOC_DataConverter.getDataModel(paramsMapTemp2,
					SOC_BankMain.class);

		} else if ("SR".equals(table.getType())) {
			// 持仓提示SR
			// SC 标的代码
			// QTY 持仓数量
			// QTY_T_1 T+1天后的持仓
			// QTY_T_2 T+2天后的持仓
			// QOH 每手股数
			// AP 平均成本价
			// PC 最新股价
			// EC 交易所代码
			// SN 标的名称
			// CCY 货币

			List<Map<String, String>> stokcList = new ArrayList<Map<String, String>>();
			for (i = 0; i < row; i++) {

				Map<String, String> paramsMapTemp = new HashMap<String, String>();
				Domain domain = table.GetRec(i);
				String SC = domain.GetVal("SC");

				String QTY = domain.GetVal("QTY");

				String QTY_T_1 = domain.GetVal("QTY_T_1");

				String QTY_T_2 = domain.GetVal("QTY_T_2");

				String QOH = domain.GetVal("QOH");

				String AP = domain.GetVal("AP");

				String PC = domain.GetVal("PC");

				String EC = domain.GetVal("EC");

				String SN = domain.GetVal("SN");
				String CCY = domain.GetVal("CCY");

				paramsMapTemp.put("SC", SC);
				paramsMapTemp.put("QTY", QTY);
				paramsMapTemp.put("QTY_T_1", QTY_T_1);
				paramsMapTemp.put("QTY_T_2", QTY_T_2);
				paramsMapTemp.put("QOH", QOH);
				paramsMapTemp.put("AP", AP);
				paramsMapTemp.put("PC", PC);
				paramsMapTemp.put("EC", EC);
				paramsMapTemp.put("SN", SN);
				paramsMapTemp.put("CCY", CCY);

				stokcList.add(paramsMapTemp);

			}
			
			if (paramsMap != null) {
				
				LogUtil.e("mylog", " 持仓主动查询");
					
				paramsMap.put("SR", stokcList);
				
				// Third part of the CB/SR/CCYR assembly; when it arrives last it polls the queue
				// head instead of removing the exact map.
				if ("1".equals(paramsMap.get("FundsInfoState"))
						&& "1".equals(paramsMap.get("CurrencyAssetsState"))) {
				
					if(requestQueue!=null){
						
						requestQueue.poll();
					}
					
					paramsMap.put("result", "1");
					LogUtil.e("xxx", "SR 已设置全部完成接收");
				}else{
					
					paramsMap.put("HoldingStockState", "1");
					LogUtil.e("xxx", "SR 已接收");
				}
			
			}else {
		
				LogUtil.e("mylog", " 持仓登录上报");
				Map<String, Object> sr = new HashMap<String, Object>();
				sr.put("SR", stokcList);
				sr.put("result", "1");
				// Unmatched holdings are a push and replace
				// SOC_GlobalUtilTrade.reportedTradeStock.
				SOC_GlobalUtilTrade.reportedTradeStock = SOC_DataConverter.getDataModel(sr, SOC_TradeStock.class);
			}

		} else if ("TO".equals(table.getType()) && SOC_TradeGlobal.isRequestOrder) {
			// 委托单信息

			List<Map<String, String>> orderList = new ArrayList<Map<String, String>>();
			// TO tables are taken only while SOC_TradeGlobal.isRequestOrder is true and TH tables
			// only while it is false, so a history reply is read as orders or trades according to
			// the last getOrdersOrTradeList call.
			for (i = 0; i < row; i++) {
				Map<String, String> paramsMapTemp = new HashMap<String, String>();
				Domain domain = table.GetRec(i);

				String OID = domain.GetVal("OID");
				String AID = domain.GetVal("AID");
				String HKE = domain.GetVal("HKE");
				String DT = domain.GetVal("DT");
				String TM = domain.GetVal("TM");
				String UD = domain.GetVal("UD");
				String UT = domain.GetVal("UT");
				String SC = domain.GetVal("SC");
				String OS = domain.GetVal("OS");
				String OP = domain.GetVal("OP");
				String OQ = domain.GetVal("OQ");
				String FQ = domain.GetVal("FQ");
				String FP = domain.GetVal("FP");
				String OSQ = domain.GetVal("OSQ");
				String OSS = domain.GetVal("OSS");
				String HT = domain.GetVal("HT");
				String EXC = domain.GetVal("EXC");

				paramsMapTemp.put("OID", OID);
				paramsMapTemp.put("AID", AID);
				paramsMapTemp.put("HKE", HKE);
				paramsMapTemp.put("DT", DT);
				paramsMapTemp.put("TM", TM);
				paramsMapTemp.put("UD", UD);
				paramsMapTemp.put("UT", UT);
				paramsMapTemp.put("SC", SC);
				paramsMapTemp.put("OS", OS);
				paramsMapTemp.put("OP", OP);
				paramsMapTemp.put("OQ", OQ);
				paramsMapTemp.put("FQ", FQ);
				// The FP column is published under key TP in each order row.
				paramsMapTemp.put("TP", FP);
				paramsMapTemp.put("OSQ", OSQ);
				paramsMapTemp.put("OSS", OSS);
				paramsMapTemp.put("HT", HT);
				paramsMapTemp.put("EXC", EXC);
				orderList.add(paramsMapTemp);

			}

			if (paramsMap != null) {
				if (requestQueue != null) {
					requestQueue.poll();
				}
				paramsMap.put("result", "1");
				paramsMap.put("TO", orderList);
			}

		} else if ("TH".equals(table.getType()) && !SOC_TradeGlobal.isRequestOrder) {

			// 历史成交纪录信息

			List<Map<String, String>> recordsList = new ArrayList<Map<String, String>>();

			// Each history row becomes one map of strings; the request is polled and completed
			// only when it matched.
			for (i = 0; i < row; i++) {

				Domain domain = table.GetRec(i);

				Map<String, String> paramsMapTemp = new HashMap<String, String>();

				String OID = domain.GetVal("OID");
				String AID = domain.GetVal("AID");
				String DT = domain.GetVal("DT");
				String TM = domain.GetVal("TM");
				String UD = domain.GetVal("UD");
				String UT = domain.GetVal("UT");
				String SC = domain.GetVal("SC");
				String OS = domain.GetVal("OS");
				String OP = domain.GetVal("OP");
				String FQ = domain.GetVal("FQ");
				String EXC = domain.GetVal("EXC");
				String TD = domain.GetVal("TD");
				String TT = domain.GetVal("TT");

				paramsMapTemp.put("OID", OID);
				paramsMapTemp.put("AID", AID);
				paramsMapTemp.put("DT", DT);
				paramsMapTemp.put("TM", TM);
				paramsMapTemp.put("UD", UD);
				paramsMapTemp.put("UT", UT);
				paramsMapTemp.put("SC", SC);
				paramsMapTemp.put("OS", OS);
				paramsMapTemp.put("OP", OP);
				paramsMapTemp.put("FQ", FQ);
				paramsMapTemp.put("EXC", EXC);
				paramsMapTemp.put("TT", TT);
				paramsMapTemp.put("TD", TD);

				recordsList.add(paramsMapTemp);

			}

			if (paramsMap != null) {
				if (requestQueue != null) {
					requestQueue.poll();
				}
				paramsMap.put("TH", recordsList);
				paramsMap.put("result", "1");
			}

		} else if ("SM".equals(table.getType())) {

			// 持仓提存记录

			List<Map<String, String>> proList2 = new ArrayList<Map<String, String>>();

			for (i = 0; i < row; i++) {

				Domain domain = table.GetRec(i);

				Map<String, String> paramsMap6 = new HashMap<String, String>();

				paramsMap6.put("DT", domain.GetVal("DT"));
				paramsMap6.put("TD", domain.GetVal("TD"));
				paramsMap6.put("VD", domain.GetVal("VD"));
				paramsMap6.put("SC", domain.GetVal("SC"));
				paramsMap6.put("QT", domain.GetVal("QT"));
				paramsMap6.put("EC", domain.GetVal("EC"));

				proList2.add(paramsMap6);

			}

			if (paramsMap != null) {
				
				// A queried SM table only fills the request map; the head is not polled here and
				// the global cache is left as it was.
				paramsMap.put("SM", proList2);
				paramsMap.put("result", "1");
				
			} else {

				Map<String, Object> paramsMap2 = new HashMap<String, Object>();
				paramsMap2.put("SM", proList2);
				paramsMap2.put("result", "1");

				
				SOC_HistoryStockMain currentStockInfo = SOC_DataConverter.getDataModel(paramsMap2,
						SOC_HistoryStockMain.class);

				// An SM push also completes a login (31000) request left at the queue head by the
				// 31002 branch, setting its result to 1; the cache is replaced either way.
				Map<String, Object> paramsMap5 = requestQueue.peek();
				if (paramsMap5 != null
						&& "31000".equals("" + paramsMap5.get("request_protocal"))) {
					SOC_GlobalUtilTrade.reportedStockMovement = currentStockInfo;
					requestQueue.poll();
					paramsMap5.put("result", "1");
				} else {
					SOC_GlobalUtilTrade.reportedStockMovement = currentStockInfo;
				}

			}

		} else if ("IPLR".equals(table.getType())) {
			// 获取新股信息

			List<Map<String, String>> newShareApplyList = new ArrayList<Map<String, String>>();
			for (i = 0; i < row; i++) {

				Domain domain = table.GetRec(i);
				Map<String, String> paramsMap4 = new HashMap<String, String>();
				String EC = domain.GetVal("EC");
				String PC = domain.GetVal("PC");
				String ID = domain.GetVal("ID");
				String NA = domain.GetVal("NA");
				String CY = domain.GetVal("CY");
				String ST = domain.GetVal("ST");
				String CT = domain.GetVal("CT");
				String MCT = domain.GetVal("MCT");
				String IU = domain.GetVal("IU");
				String IR = domain.GetVal("IR");
				String TD = domain.GetVal("TD");
				String CH = domain.GetVal("CH");
				String LC = domain.GetVal("LC");
				String IS = domain.GetVal("IS");
				String IPR = domain.GetVal("IPR");
				String LD = domain.GetVal("LD");
				String AD = domain.GetVal("AD");
				String AP = domain.GetVal("AP");
				String MMR = domain.GetVal("MMR");
				String RM = domain.GetVal("RM");
				String OLR = domain.GetVal("OLR");
				String AWC = domain.GetVal("AWC");
				String WWC = domain.GetVal("WWC");
				String OIU = domain.GetVal("OIU");
				String ep = domain.GetVal("ep");
				String BLA = domain.GetVal("BLA");
				String SLAP = domain.GetVal("SLAP");
				String BLAP = domain.GetVal("BLAP");
				paramsMap4.put("EC", EC);
				paramsMap4.put("PC", PC);
				paramsMap4.put("ID", ID);
				paramsMap4.put("NA", NA);
				paramsMap4.put("CY", CY);
				paramsMap4.put("ST", ST); // 状态
				paramsMap4.put("CT", CT);
				paramsMap4.put("MCT", MCT);
				paramsMap4.put("IU", IU);
				paramsMap4.put("IR", IR);
				paramsMap4.put("TD", TD);
				paramsMap4.put("CH", CH);
				paramsMap4.put("LC", LC);
				paramsMap4.put("IS", IS);
				paramsMap4.put("IPR", IPR);
				paramsMap4.put("LD", LD);
				paramsMap4.put("AD", AD);
				paramsMap4.put("AP", AP);
				paramsMap4.put("MMR", MMR);
				paramsMap4.put("RM", RM);
				paramsMap4.put("OLR", OLR);
				paramsMap4.put("AWC", AWC);
				paramsMap4.put("WWC", WWC);
				paramsMap4.put("OIU", OIU);
				paramsMap4.put("ep", ep);
				paramsMap4.put("BLA", BLA);

				paramsMap4.put("SLAP", SLAP);
				paramsMap4.put("BLAP", BLAP);

				newShareApplyList.add(paramsMap4);

			}

			// 新股列表和申请信息都收到后才算完成
			if (paramsMap != null) {
				paramsMap.put("IPLR", newShareApplyList);
				// IPLR and IPLQ use mirrored flags: the first to arrive sets its own status key,
				// the second sees the other's flag, polls the head and sets result 1.
				if ("1".equals(paramsMap.get("IPLQ_STATUS"))) {
					if (requestQueue != null) {
						requestQueue.poll();
					}
					paramsMap.put("result", "1");
				} else {
					paramsMap.put("IPLR_STATUS", "1");
				}
			}

		} else if ("IPLQ".equals(table.getType())) {
			// 新股的申请信息

			List<Map<String, String>> proList = new ArrayList<Map<String, String>>();

			for (i = 0; i < row; i++) {

				Domain domain = table.GetRec(i);

				String QD = domain.GetVal("QD");
				String QQ = domain.GetVal("QQ");
				String QA = domain.GetVal("QA");

				Map<String, String> paramsMap8 = new HashMap<String, String>();

				paramsMap8.put("QD", QD);
				paramsMap8.put("QQ", QQ);
				paramsMap8.put("QA", QA);

				proList.add(paramsMap8);

			}

			if (paramsMap != null) {
				paramsMap.put("IPLQ", proList);
				if ("1".equals(paramsMap.get("IPLR_STATUS"))) {
					if (requestQueue != null) {
						requestQueue.poll();
					}
					paramsMap.put("result", "1");
				} else {
					paramsMap.put("IPLQ_STATUS", "1");
				}
			}

	      }else if ("IPAR".equals(table.getType())) {// IPAE  
			 
			List<Map<String, String>> records = new ArrayList<Map<String, String>>();

			for (i = 0; i < row; i++) {

				Domain domain = table.GetRec(i);
				Map<String, String> paramsMap4 = new HashMap<String, String>();
				String EC = domain.GetVal("EC");
				String PC = domain.GetVal("PC");
				String ID = domain.GetVal("ID");

				String CH = domain.GetVal("CH");
				String QT = domain.GetVal("QT");
				String CY = domain.GetVal("CY");
				String AM = domain.GetVal("AM");
				String LA = domain.GetVal("LA");

				String IN = domain.GetVal("IN");
				String AQ = domain.GetVal("AQ");
				String RA = domain.GetVal("RA");

				String NM = domain.GetVal("NM");

				paramsMap4.put("EC", EC);
				paramsMap4.put("PC", PC);
				paramsMap4.put("ID", ID);
				paramsMap4.put("CH", CH);
				paramsMap4.put("QT", QT);
				paramsMap4.put("CY", CY);
				paramsMap4.put("AM", AM);
				paramsMap4.put("LA", LA);
				paramsMap4.put("IN", IN);
				paramsMap4.put("AQ", AQ);
				paramsMap4.put("RA", RA);
				paramsMap4.put("NM", NM);

				records.add(paramsMap4);

			}

			// An IPAR table completes the matched request in one step, polling the head before
			// storing the records.
			if (paramsMap != null) {
				if (requestQueue != null) {
					requestQueue.poll();
				}

				paramsMap.put("IPAR", records);
				paramsMap.put("result", "1");

			}

		} else if ("CM".equals(table.getType())) {

			 // 倒着循环取出现金提存记录
			 List<Map<String, String>> cashLogList = new ArrayList<Map<String, String>>();
			 // Rows are collected last-to-first, so the cached SOC_HistoryMoneyMain holds them
			 // reversed; getCashMovement reverses them back into table order.
			 for(int iBack=(row-1); iBack >= 0; iBack--) {
		
			Domain domain = table.GetRec(iBack);
			Map<String, String> currenteCashInfo = new HashMap<String, String>();
			String DT = domain.GetVal("DT");
			String TD = domain.GetVal("TD");
			String VD = domain.GetVal("VD");
			String CC = domain.GetVal("CC");
			String AT = domain.GetVal("AT");
			String ST = domain.GetVal("ST");
			String RM = domain.GetVal("RM");

			currenteCashInfo.put("DT", DT);
			currenteCashInfo.put("TD", TD);
			currenteCashInfo.put("VD", VD);
			currenteCashInfo.put("CC", CC);
			currenteCashInfo.put("AT", AT);
			currenteCashInfo.put("ST", ST);
			currenteCashInfo.put("RM", RM);
			
			cashLogList.add(currenteCashInfo);

			 }
			 // A queried CM table both answers the request and replaces the global
			 // reportedCashMovement cache; a null conversion returns before the cache is touched.
			 if (paramsMap != null) {// 主动查询
				 LogUtil.e("mylog", " 现金提存主动查询");
				 
				 if (requestQueue != null) {
					 requestQueue.poll();
				 }

				 paramsMap.put("CM", cashLogList);
				 paramsMap.put("result", "1");
				 
					Map<String, Object> cashMap = new HashMap<String, Object>();
					cashMap.put("CM", cashLogList);
					cashMap.put("result", "1");
					 
					SOC_HistoryMoneyMain currentCashInfo = SOC_DataConverter.getDataModel(cashMap,
							SOC_HistoryMoneyMain.class);
			 
					if (currentCashInfo == null) {
						return;
					}
					SOC_GlobalUtilTrade.reportedCashMovement = currentCashInfo;
					
			} else {
						//登陆上报 
				LogUtil.e("mylog", " 现金提存系统上报");
				
				Map<String, Object> cashMap = new HashMap<String, Object>();
				cashMap.put("CM", cashLogList);
				cashMap.put("result", "1");
							 
				SOC_HistoryMoneyMain currentCashInfo = SOC_DataConverter.getDataModel(cashMap,
							SOC_HistoryMoneyMain.class);
				 
				if (currentCashInfo == null) {
					return;
				}

				// Either way the cache is replaced; unlike the SM handler, a queued 31000 request
				// is not polled here.
				Map<String, Object> paramsMap6 = requestQueue.peek();
				if (paramsMap6 != null
						&& "31000".equals("" + paramsMap6.get("request_protocal"))) {
				SOC_GlobalUtilTrade.reportedCashMovement = currentCashInfo;
				}else{

		        SOC_GlobalUtilTrade.reportedCashMovement = currentCashInfo;
			    }
			}
		}
		
	}

	/**
	 * 获取订单或成交列表数据
	 * 
	 * @param beginDate
	 *            起始日期
	 * @param endDate
	 *            结束日期
	 * @param isRequestOrder
	 *            是否是订单
	 * @return 传出订单或成交列表数据
	 */
	public static SOC_BaseModel getOrdersOrTradeList(Calendar beginDate, Calendar endDate,
			boolean isRequestOrder) {

		// Both dates are formatted as yyyyMMdd, the form the RTH domain expects in BD and ED.
		String strbeginDate = SOC_Tools.calendarToString(beginDate, "yyyyMMdd");
		String strendDate = SOC_Tools.calendarToString(endDate, "yyyyMMdd");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("BD", strbeginDate);
		params.put("ED", strendDate);
		params.put("accoundid", SOC_TradeGlobal.tradeLoginId);
		
		
		if (isRequestOrder) {
			// The flag must be set before the query is sent, because parseTable reads it when the
			// reply arrives to choose between TO and TH tables.
			SOC_TradeGlobal.isRequestOrder = isRequestOrder;
			return getOrdersListHistory(strbeginDate, strendDate);
		} else {
			SOC_TradeGlobal.isRequestOrder = isRequestOrder;
			return getTradeListHistrory(strbeginDate, strendDate);
		}
	}

	/**
	 * 历史订单列表
	 * 
	 * @param beginDate
	 *            起始日期
	 * @param endDate
	 *            结束日期
	 * @return 订单列表
	 */
	public static SOC_BaseModel getOrdersListHistory(String beginDate, String endDate) {
		SOC_BaseModel orderHistory = new SOC_BaseModel();
		// Dashes are stripped so a yyyy-MM-dd string also becomes yyyyMMdd; input already in that
		// form is unchanged.
		beginDate = beginDate.replace("-", "");
		endDate = endDate.replace("-", "");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("BD", beginDate);
		params.put("ED", endDate);
		params.put("accoundid", SOC_TradeGlobal.tradeLoginId);
 
		// The service singleton runs the order history query and returns a result map, which
		// SOC_DataConverter turns into SOC_OrderMain.
		params = SOC_TradeDataService.getInstance().queryHistoryOrder(params);
		orderHistory = SOC_DataConverter.getDataModel(params, SOC_OrderMain.class);
		return orderHistory;
	}

	/**
	 * 成交历史列表
	 * 
	 * @param beginDate
	 *            起始日期
	 * @param endDate
	 *            结束日期
	 * @return 成交历史列表
	 */
	public static SOC_BaseModel getTradeListHistrory(String beginDate, String endDate) {
		SOC_BaseModel tradeHistory = new SOC_BaseModel();
		beginDate = beginDate.replace("-", "");
		endDate = endDate.replace("-", "");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("BD", beginDate);
		params.put("ED", endDate);
		params.put("accoundid", SOC_TradeGlobal.tradeLoginId);

		// The trade history result map is converted to SOC_TradeMain in the same way as the order
		// history.
		params = SOC_TradeDataService.getInstance().queryHistoryTrade(params);

		tradeHistory = SOC_DataConverter.getDataModel(params, SOC_TradeMain.class);
		return tradeHistory;
	}

	/**
	 * 查询客户账户信息
	 * 
	 * @return 客户账户信息
	 */
	public SOC_TradeAccountList getAccountList() {
		return null;
	}

	public static SOC_HistoryMoneyMain getCashMovement() {
		SOC_HistoryMoneyMain currentCashInfo = null;
		// Returns null when no CM table has been cached yet or after a 31017 reply cleared the
		// cache.
		if (SOC_GlobalUtilTrade.reportedCashMovement != null) {
			// The cache holds rows last-to-first, as parseTable collects them, so reversing the
			// deepClone result's list gives table order.
			currentCashInfo = (SOC_HistoryMoneyMain) SOC_Tools.deepClone(SOC_GlobalUtilTrade.reportedCashMovement);
			Collections.reverse(currentCashInfo.historyMoneyList);
		}
		return currentCashInfo;
	}

	public static SOC_HistoryStockMain getStockMovement() {
		SOC_HistoryStockMain currentStockInfo = null;
		if (SOC_GlobalUtilTrade.reportedStockMovement != null) {
			// SM rows are cached in table order, so this reversal returns them last-to-first.
			currentStockInfo = (SOC_HistoryStockMain) SOC_Tools.deepClone(SOC_GlobalUtilTrade.reportedStockMovement);
			Collections.reverse(currentStockInfo.historyStockList);
		}
		return currentStockInfo;
	}
}
