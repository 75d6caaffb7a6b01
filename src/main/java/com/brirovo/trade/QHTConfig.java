/*
 * A single configuration object, created lazily, holding user and channel ids, the URLs in use,
 * the sign-info list with the chosen company, fetched URL maps and title bar styling. setUrlType
 * chooses the test, production or default URL bases and appends the channel, so Channel and
 * OpenChannel must be set before it is called. Until it runs, the URL getters return the KWL
 * defaults with no channel. Styling values start at -1.
 */
package com.brirovo.trade;

import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QHTConfig {
	public String USER_ID = ""; //用户ID
	public String phone = ""; //手机号
	public String Channel = ""; //通道类型ID

	public String OpenChannel = ""; //开户通道ID（为空时开户地址使用Channel）
	private int mUrlType;
	private String mOpenUrl = Constants.KWL_OPEN_LIST_URL;
	private String mTradeUrl = Constants.KWL_URL;
	private String mAvailbleCompanyUrl = Constants.KWL_COMPANY_AVAILABLE_URL;

	public static String IP_URL = System.getProperty("trade.ip_url", "http://127.0.0.1:18090/service/getIpInfo.php?ip=myip");
	/**
	 * Empty until resolved; QHTApp.initTrade checks for the empty value to decide whether to start
	 * a lookup.
	 */
	public static String ip = "";
	private static QHTConfig qhtConfig;
	private SignInfoEntity curCompanyEntity;
	public List<SignInfoEntity> signInfoList = new ArrayList<SignInfoEntity>();
	private int titleBarColor  = -1;
	private int titleTextColor  = -1;
	private int titleBarLeftRes = -1;
	private int titleBarRightRes = -1;
	private int titleBarRes = -1;
    private boolean isTradeShowTitleBar = false;
    private int statusBarColor = -1;

	public static boolean CUSTOMER_CHOICE = true;

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static QHTConfig getInstance() {
		if (qhtConfig == null) {
			qhtConfig = new QHTConfig();
		}
		return qhtConfig;
	}

	public SignInfoEntity getCurCompanyEntity() {
		// With no selection it falls back to the first list entry and caches it; an empty list
		// returns null and caches nothing.
		if (curCompanyEntity == null) {
			if (signInfoList.size() <= 0) {
				return null;
			}
			curCompanyEntity = signInfoList.get(0);
		}

		return curCompanyEntity;
	}

	public void setCurCompanyEntity(SignInfoEntity curCompanyEntity) {
		this.curCompanyEntity = curCompanyEntity;
	}

	public void setUrlType(int type) {
		this.mUrlType = type;
		// Also updates the global Constants.USER_ID_CLS, which the appends below read.
		Constants.USER_ID_CLS = Channel;

		// Each call restarts from the bases, so repeated calls never append the channel twice; the
		// default branch covers 0 and any unknown type.
		switch (mUrlType) {
		case Constants.URL_TYPE_SZT_TEST:
			mOpenUrl = Constants.SZT_TEST_OPEN_LIST_URL;
			mTradeUrl = Constants.SZT_TEST_URL;
			mAvailbleCompanyUrl = Constants.SZT_TEST_COMPANY_AVAILABLE_URL;
			break;
		case Constants.URL_TYPE_SZT_PROD:
			mOpenUrl = Constants.SZT_PROD_OPEN_LIST_URL;
			mTradeUrl = Constants.SZT_PROD_URL;
			mAvailbleCompanyUrl = Constants.SZT_PROD_COMPANY_AVAILABLE_URL;
			break;
		default:
			mOpenUrl = Constants.KWL_OPEN_LIST_URL;
			mTradeUrl = Constants.KWL_URL;
			mAvailbleCompanyUrl = Constants.KWL_COMPANY_AVAILABLE_URL;
			break;
		}

		// OpenChannel takes precedence for the open URL only: with OpenChannel empty and Channel
		// c1, type 2 gives SZT_PROD_OPEN_LIST_URL + c1.
		if (!OpenChannel.equals("")) {
			mOpenUrl = mOpenUrl + OpenChannel;
		} else {
			mOpenUrl = mOpenUrl + Constants.USER_ID_CLS;
		}

		mTradeUrl = mTradeUrl + Constants.USER_ID_CLS;
		mAvailbleCompanyUrl = mAvailbleCompanyUrl + Constants.USER_ID_CLS;
	}

	public String getOpenUrl() {
		return mOpenUrl;
	}

	public String getTradeUrl() {
		return mTradeUrl;
	}

	public String getAvailbleCompanyUrl() {
		return mAvailbleCompanyUrl;
	}

	public int getUrlType() {
		return mUrlType;
	}
	
	/**
	 * Not initialized here; null until assigned.
	 */
	public Map<Integer, SecuUrlEntity> secuUrlMap;
	public Map<String, String> tradeH5Map;

	public int getTitleBarColor() {
		return titleBarColor;
	}

	public void setTitleBarColor(int titleBarColor) {
		this.titleBarColor = titleBarColor;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
	}

	public int getTitleBarLeftRes() {
		return titleBarLeftRes;
	}

	public void setTitleBarLeftRes(int titleBarLeftRes) {
		this.titleBarLeftRes = titleBarLeftRes;
	}

	public int getTitleBarRightRes() {
		return titleBarRightRes;
	}

	public void setTitleBarRightRes(int titleBarRightRes) {
		this.titleBarRightRes = titleBarRightRes;
	}

	public int getTitleBarRes() {
		return titleBarRes;
	}

	public void setTitleBarRes(int titleBarRes) {
		this.titleBarRes = titleBarRes;
	}

    public boolean isTradeShowTitleBar() {
        return isTradeShowTitleBar;
    }

    public void setTradeShowTitleBar(boolean tradeShowTitleBar) {
        isTradeShowTitleBar = tradeShowTitleBar;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
}
