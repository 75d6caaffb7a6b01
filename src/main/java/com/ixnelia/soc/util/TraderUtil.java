/*
 * Holds process-wide session state as public static fields, such as login buffers and credentials,
 * login and reconnect state, traffic totals, exchange rates and price-type labels, alongside
 * stateless helpers. The helpers turn an order status code into a label in the language from
 * SMXTrader.getLanguage(), pad stock codes, strip leading zeros, serialize a DOM Document to a
 * string, build an error XML fragment and map device language codes to a custom scale. Nothing
 * here guards the static fields against concurrent access; every thread reads and writes them
 * directly.
 */
package com.ixnelia.soc.util;

import com.ixnelia.soc.tradebookmodule.service.ReportBase;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class TraderUtil {
	public static byte[] sessionId = new byte[33]; // 登录sessionId
	public static byte[] userLoginInfo = new byte[86]; // 用户登录信息
	public static String defaultAccountId;
	public static String trac;
	public static String jsid;
	public static String pwd;
	public static String tracType;
	public static String loginState;
	public static boolean priceTypeFlag;
	public static boolean isBoolTrade;
	/*
	 * 登录成功标识
	 */
	public static int loginSucc = -1;
	/**
	 * 0:没设置
	 * 1：英文
	 * 2,简体中文
	 * 3,繁体中文
	 * 4,跟随系统
	 */
	public static int language = 1;
	/**
	 * 保存总接收发送流量
	 */
	public static long totalSendFlow = 0;
	public static long totalReceiveFlow = 0;
	public static boolean modelLock = false;
	/*
	 * 交易登录状态
	 */
	public static int tradeLoginState = -1;
	/**
	 * 自动重连次数
	 */
	public static int autoConnectFaildTimes = 0;
	/*
	 * 记录是否重复登陆
	 */
	public static int isRepeatLogin = -1;
	public static String tradeUser;
	public static String tradeTd;
	public static int tradePwdType; // 0 静态 1动态
	public static String tradePwd;
	// 存储交易平台提示错误信息
	public static String sys_error_code = "";
	// 交易后台返回未知错误CODE
	public static String TRADE_UNKNOW_ERROR_CODE = "-29";
	// 交易服务器忙错误CODE
	public static String TRADE_NET_BUSY_CODE = "-888";
	// 交易后台返回网络错误
	public static String TRADE_NET_ERROR_CODE = "-999";
	public static String CCY_CODE = "HKD";
	public static boolean encodeTypeIsUTF_8 = true;
	// 保存委托填单汇率
	public static String REFRATE_PROP_BUY = "";
	public static String REFRATE_PROP_SELL = "";
	// 汇率
	public static List<MutilCurrencyRate> mutil_Rates = new ArrayList<MutilCurrencyRate>();
	public static String tradeLoginId;
	public static String tradeLoginPwd;
	/*
	 * 交易所买卖价格显示
	 */
	public static HashMap<String, String> priceTypes = new HashMap<String, String>();
	public static boolean tradeAutoConnectFlag = true;
	// 语言常量
	public static final int ENGLISH = 0x00;
	public static final int SIMPLE_CHINESE = 0x01;
	public static final int TRADITIONAL_CHINESE = 0x02;
	/**
	 * These share values with the codes above, for example ENGLISH and CUSTOM_SIMPLE_CHINESE are
	 * both 0, so a raw int must be known to belong to one scale; switchMarketLangToCustom converts
	 * between them.
	 */
	public static final int CUSTOM_SIMPLE_CHINESE = 0x00;
	public static final int CUSTOM_TRADITIONAL_CHINESE = 0x01;
	public static final int CUSTOM_ENGLISH = 0x02;
	
	public static final int LANGUAGE_NO_SET = 0x00;
	public static final int LANGUAGE_ENGLISH = 0x01;
	public static final int LANGUAGE_SIMPLE_CHINISE = 0x02;
	public static final int LANGUAGE_TRADITIONAL_CHINESE = 0x03;
	public static final int LANGUAGE_FOLLOW_SYSTEM = 0x04;

	/**
	 * 根据订单状态获取订单状态名称
	 * 
	 * @param status
	 * @return
	 */
	public static String getOrderStatusName(String status) {
		// Lang_cht selects Traditional labels and every other language the Simplified ones;
		// getLanguage never returns null, so the switch cannot throw.
		String tag;
		switch (SMXTrader.getLanguage()) {
		case Lang_cht:
			// Codes "0" to "12" are known; 6, 8 and 9 share one label and 7 and 11 another, so a
			// label does not map back to one code. Any other code, including null, returns null at
			// once.
			if ("0".equals(status))
				tag = "未知";
			else if ("1".equals(status))
				tag = "待處理";
			else if ("2".equals(status))
				tag = "已進市場";
			else if ("3".equals(status))
				tag = "已成交";
			else if ("4".equals(status))
				tag = "已取消";
			else if ("5".equals(status))
				tag = "部分成交";
			else if ("6".equals(status))
				tag = "審批中";
			else if ("7".equals(status))
				tag = "審批拒絕";
			else if ("8".equals(status))
				tag = "審批中";
			else if ("9".equals(status))
				tag = "審批中";
			else if ("10".equals(status))
				tag = "審批完成";
			else if ("11".equals(status))
				tag = "審批拒絕";
			else if ("12".equals(status))
				tag = "收市取消";
			else {
				return null;
			}
			break;
		default:
			if ("0".equals(status))
				tag = "未知";
			else if ("1".equals(status))
				tag = "待处理";
			else if ("2".equals(status))
				tag = "已进市场";
			else if ("3".equals(status))
				tag = "已成交";
			else if ("4".equals(status))
				tag = "已取消";
			else if ("5".equals(status))
				tag = "部分成交";
			else if ("6".equals(status))
				tag = "审批中";
			else if ("7".equals(status))
				tag = "审批拒绝";
			else if ("8".equals(status))
				tag = "审批中";
			else if ("9".equals(status))
				tag = "审批中";
			else if ("10".equals(status))
				tag = "审批完成";
			else if ("11".equals(status))
				tag = "审批拒绝";
			else if ("12".equals(status))
				tag = "收市取消";
			else {
				return null;
			}
			break;
		}
		return tag;
	}

	/**
	 * 统一港股代码前补0至5位
	 * 
	 * @param stockCode
	 * @return
	 */
	public static String fillStockCodeByZero(String stockCode) {
		// When ReportBase.isHK accepts the code its first character is dropped first; then "700"
		// becomes "00700", while codes of five or more characters, or not starting with a digit,
		// stay as they are.
		if (stockCode == null)
			return null;
		try {
			if (ReportBase.isHK(stockCode)) {
				stockCode = stockCode.substring(1);
			}

			// An empty code makes charAt throw; the exception is swallowed and the code so far is
			// returned, so "" stays "".
			if (stockCode.charAt(0) >= '0' && stockCode.charAt(0) <= '9') {
				while (stockCode.length() < 5) {
					stockCode = "0" + stockCode;
				}
			}
		} catch (Exception e) {
		}
		return stockCode;
	}

	// 去掉字符串左边的0
	public static String deleteLeft(String str) {
		// count ends at the index of the last leading zero, or -1 when the first character is not
		// zero: "00123" gives "123", "123" stays, and "000" becomes empty.
		if (str == null || "".equals(str)) {
			return str;
		}
		int i = 0;
		int count = 0;
		for (; i < str.length(); i++) {
			if (str.charAt(i) == '0') {
				count = i;
			} else {
				if (i == 0) {
					count = -1;
				}
				break;
			}
		}
		return str.substring(count + 1);
	}

	/**
	 * 外围调用写Xml String的地方
	 * 
	 * @param document
	 * @param encodingStr
	 * @return
	 */
	public static String callWriteXmlString(Document document, String encodingStr) {
		// encodingStr only sets the transformer's ENCODING property; the writer and os.toString()
		// both use the platform default charset. Configuration or transform errors are printed and
		// give null.
		try {
			DOMSource domSource = new DOMSource(document);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			OutputStreamWriter osw = new OutputStreamWriter(os);
			StreamResult xmlResult = new StreamResult(osw);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer t;
			t = tf.newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, encodingStr);
			t.transform(domSource, xmlResult);
			return os.toString();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 产生统一的error_code、error_message、error_level的报文节点
	 * 
	 * @return
	 */
	public static String getErrorXMLContent(String error_code, String error_message, String error_level) {
		// Builds three sibling elements without a root, each ending in CRLF; a null argument gives
		// an empty element. Example: code "-999" and message "a<b" yield
		// <error_code>-999</error_code>, <error_message>a&lt;b</error_message> and an empty
		// <error_level>.
		StringBuffer errorContent = new StringBuffer();
		errorContent.append("<error_code>" + escapeXml(error_code == null ? "" : error_code) + "</error_code>\r\n");
		errorContent.append("<error_message>" + escapeXml(error_message == null ? "" : error_message) + "</error_message>\r\n");
		errorContent.append("<error_level>" + escapeXml(error_level == null ? "" : error_level) + "</error_level>\r\n");

		return errorContent.toString();
	}

	/**
	 * Ampersands are replaced first so the entities added for < and > are not escaped twice;
	 * quotes are not replaced.
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	

	/**
	 * 已知手机内部的语言种类 是否为本系统可以识别的语言的映射
	 * 
	 * @param type
	 * @return
	 */
	public static int switchMarketLangToCustom(int type) {
		// ENGLISH (0) maps to CUSTOM_ENGLISH (2) and TRADITIONAL_CHINESE (2) to
		// CUSTOM_TRADITIONAL_CHINESE (1); SIMPLE_CHINESE and any unknown value fall back to
		// CUSTOM_SIMPLE_CHINESE (0).
		int lang;
		switch (type) {
		case ENGLISH:
			lang = CUSTOM_ENGLISH;
			break;
		case TRADITIONAL_CHINESE:
			lang = CUSTOM_TRADITIONAL_CHINESE;
			break;
		default:
			lang = CUSTOM_SIMPLE_CHINESE;
			break;
		}
		return lang;
	}

}
