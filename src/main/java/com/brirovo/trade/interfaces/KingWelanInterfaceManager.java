/*
 * Entry point a host app uses to open the H5 trading and signing screens. It keeps one shared
 * manager and a static proxy that the host registers. It forwards signing results to that proxy
 * and otherwise launches web activities. The position, buy and sell calls first check that
 * QHTConfig holds a non-empty channel, phone and user id, and stop with a toast on the first empty
 * one. They then store the chosen company and account in QHTConfig before opening the screen.
 */
package com.brirovo.trade.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.entity.SignInfoEntity;

/**
 * 外部接口管理类 ： H5交易接口,H5签约接口
 */
public final class KingWelanInterfaceManager {

	/**
	 * Lazily created by getInstance; stays null until the first call.
	 */
	public static KingWelanInterfaceManager kManager;
	/**
	 * Static, so every caller shares the proxy set through setKwlIml; null until the host
	 * registers one.
	 */
	private static KwlProxy proxy;

	private KingWelanInterfaceManager() {
	}

	public static KingWelanInterfaceManager getInstance() {
		// Checked again inside the lock so that two threads passing the first check together
		// create only one instance.
		if (kManager == null) {
			synchronized (KingWelanInterfaceManager.class) {
				if (kManager == null) {
					kManager = new KingWelanInterfaceManager();
				}
			}
		}
		return kManager;
	}

	/**
	 * 设置宿主过来的接口代理对象
	 * 
	 * @param proxy
	 */
	public void setKwlIml(KwlProxy proxy) {
		KingWelanInterfaceManager.proxy = proxy;
	}

	/**
	 * 通过宿主回调接口
	 * @param companyId 商家编号
	 * @param cuacctCode 资金账号
	 * @param signId 签约编号
	 */
	public void signSuccess(int companyId, String cuacctCode, String signId){
		// With no registered proxy, the signing result is dropped without notice.
		if(proxy != null){
			proxy.signSuccess(companyId, cuacctCode, signId);
		}
	}

	/**
	 * 签约
	 */
	public void signSecurity(Context context) {
		CordovaWebActivity.show(context,
				R.string.brirovo_demo_title_company_available,
				QHTConfig.getInstance().getAvailbleCompanyUrl());
	}

	/**
	 * 获取该商家的持仓
	 * 
	 * @param context
	 */
	public void personalPostion(Context context, int companyId,
			String cuacctCode) {
		// equals is called on the config field, so only an empty string reaches the toast; the
		// three checks run in this order and the first failure returns.
		if (QHTConfig.getInstance().Channel.equals("")) {
			Toast.makeText(context, "渠道号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (QHTConfig.getInstance().phone.equals("")) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (QHTConfig.getInstance().USER_ID.equals("")) {
			Toast.makeText(context, "USERID不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		SignInfoEntity entity = new SignInfoEntity(companyId, cuacctCode);
		// Written to shared config before the screen opens, replacing whatever company and account
		// the previous call stored.
		QHTConfig.getInstance().setCurCompanyEntity(entity);
		PositionH5Activity.show(context);
	}

	/**
	 * 买入股票
	 * 
	 * @param context
	 */
	public void buyStock(Context context, int companyId, String cuacctCode,
			String stockCode, String stockName) {
		if (QHTConfig.getInstance().Channel.equals("")) {
			Toast.makeText(context, "渠道号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (QHTConfig.getInstance().phone.equals("")) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (QHTConfig.getInstance().USER_ID.equals("")) {
			Toast.makeText(context, "USERID不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		SignInfoEntity entity = new SignInfoEntity(companyId, cuacctCode);
		QHTConfig.getInstance().setCurCompanyEntity(entity);
		// The only difference from sellStock is this argument: 1 here and 2 there, with the same
		// trade screen and company id.
		CordovaWebActivity.showTrade(context, stockCode, stockName,
				1, companyId);
	}

	/**
	 * 卖出股票
	 * 
	 * @param context
	 */
	public void sellStock(Context context, int companyId, String cuacctCode,
			String stockCode, String stockName) {
		if (QHTConfig.getInstance().Channel.equals("")) {
			Toast.makeText(context, "渠道号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (QHTConfig.getInstance().phone.equals("")) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (QHTConfig.getInstance().USER_ID.equals("")) {
			Toast.makeText(context, "USERID不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		SignInfoEntity entity = new SignInfoEntity(companyId, cuacctCode);
		QHTConfig.getInstance().setCurCompanyEntity(entity);
		CordovaWebActivity.showTrade(context, stockCode, stockName,
				2, companyId);
	}

	/**
	 * 手机实名认证
	 * CompanyId 商家编号
	 */
	public void phoneVerify(Context context, int companyId) {
		// Unlike the trade calls, nothing is checked before opening; signSecuAcct differs only by
		// passing 2 instead of 7.
		CordovaWebActivity.show(context, 7, companyId);
	}
	
	/**
	 * 证券账号开户
	 * CompanyId 商家编号
	 */
	public void signSecuAcct(Context context, int companyId) {
		CordovaWebActivity.show(context, 2, companyId);
	}
}
