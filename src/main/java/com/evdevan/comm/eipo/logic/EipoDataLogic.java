/*
 * Loads IPO data through a service object that the constructor finds by class name, then forwards
 * each request to a public method on it by reflection. When loading is skipped or fails,
 * serviceObject stays null and every forwarding method returns null. Each forwarder casts, logs
 * and returns the service's result. Any reflection, cast or thrown error becomes a printed stack
 * trace and a null result, so a failure looks the same as a service that returned null.
 */
package com.evdevan.comm.eipo.logic;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.eipo.bean.EipoBaseResponse;
import com.evdevan.comm.eipo.bean.EipoFinancingRateResponse;
import com.evdevan.comm.eipo.bean.EipoFundsCurrencyResponse;
import com.evdevan.comm.eipo.bean.EipoMysubscribeResonse;
import com.evdevan.comm.eipo.bean.EipoNewSubscribeResponse;
import com.evdevan.comm.eipo.bean.EipoRequestParams;
import com.evdevan.comm.trade.BaseTradeUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class EipoDataLogic {
	
	/**
	 * Fully qualified class name built by the constructor; it stays "" when no lookup happens.
	 */
	public String					servicePath = "";
	/**
	 * The loaded service instance, or null when loading was skipped or failed; every forwarding
	 * method checks it first.
	 */
	public Object 					serviceObject;
	public EipoRequestParams		eipoRequestParams;

	/**
	 * A service is loaded only when BaseTradeUtils.isTradeASupportEipo() is false. For org "abc"
	 * the path is com.ixnelia.abc.service.ABC_UniversalEIPOGetData, with the package part
	 * lowercased and the class prefix uppercased.
	 */
	public EipoDataLogic(String org) {
		if( !BaseTradeUtils.isTradeASupportEipo()) {
			LogUtils.d("mytag org:" + org);
			// Locale.ROOT keeps the casing independent of the device locale, for example a Turkish
			// locale's dotted i. A null org stays null.
			org = org == null ? null : org.toUpperCase(Locale.ROOT);
			// A null or empty org skips the lookup, leaving servicePath "" and serviceObject null.
			if(!TextUtils.isEmpty(org)) {
				// service class is resolved by name from the organisation code
				servicePath = "com.ixnelia." + org.toLowerCase(Locale.ROOT) + ".service." + org + "_UniversalEIPOGetData";
				LogUtils.d("mytag path:" + servicePath);
				try {
					// Class.forName fails when no such class exists, and newInstance needs an
					// accessible no-argument constructor. Either failure is caught and printed,
					// leaving serviceObject null.
					Class<?> cls = Class.forName(servicePath);
					serviceObject = cls.newInstance();
					LogUtils.d("mytag class found:");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

		public EipoFinancingRateResponse getEipoFinancingRateList(String stockID, String applyAmount) {
		return null;
	}
	public EipoFundsCurrencyResponse getFundsCurrencyList() {
		return null;
	}

    /**
     * The emptyStr parameter is not used, because the service's getMySubcribeList(String) always
     * receives "".
     */
    public EipoMysubscribeResonse getMySubcribeList(String emptyStr){
        if (serviceObject != null) {
            try {
                Method method = serviceObject.getClass().getMethod("getMySubcribeList", String.class);
                EipoMysubscribeResonse response = (EipoMysubscribeResonse) method.invoke(serviceObject ,"");
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

	/**
	 * If the service returns null, reading response.data in the log line throws
	 * NullPointerException, and the catch turns that into a null result.
	 */
	public EipoNewSubscribeResponse getEipoNewSubscribeList(String emptyStr){
		if (serviceObject != null) {
			try {
				Method method = serviceObject.getClass().getMethod("getEipoNewSubscribeList", String.class);
				EipoNewSubscribeResponse response = (EipoNewSubscribeResponse) method.invoke(serviceObject ,"");
				LogUtils.d("mytag respose:" + response.data);
				return response;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * The service's result is returned typed as the base response, so a caller that needs subclass
	 * fields must cast it.
	 */
	public EipoBaseResponse getGearAndMoney(String stockCode, String stockName) {
		if (serviceObject != null) {
			try {
				Method method = serviceObject.getClass().getMethod("getGearAndMoney", String.class, String.class);
				EipoBaseResponse response = (EipoBaseResponse) method.invoke(serviceObject ,stockCode ,stockName);
				LogUtils.d("mytag respose:" + response);
				return response;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Calls the service's getEipoFinancingRateList, passing stockCode and stockName as its two
	 * String arguments.
	 */
	public EipoBaseResponse getFinaceRate(String stockCode, String stockName) {
		if (serviceObject != null) {
			try {
				Method method = serviceObject.getClass().getMethod("getEipoFinancingRateList", String.class, String.class);
				EipoBaseResponse response = (EipoBaseResponse) method.invoke(serviceObject ,stockCode ,stockName);
				LogUtils.d("mytag respose:" + response);
				return response;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

    /**
     * Calls the service's no-argument getFundsCurrencyList.
     */
    public EipoBaseResponse getUsableMoney() {
        if (serviceObject != null) {
            try {
                Method method = serviceObject.getClass().getMethod("getFundsCurrencyList");
                EipoBaseResponse response = (EipoBaseResponse) method.invoke(serviceObject);
                LogUtils.d("mytag respose:" + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public EipoBaseResponse sendEipoApplyRequest(EipoRequestParams eipoRequestParams) {
        if (serviceObject != null) {
            try {
                // getMethod matches parameter types exactly, so the service's method must declare
                // EipoRequestParams itself and not a supertype such as Object.
                Method method = serviceObject.getClass().getMethod("sendEipoApplyRequest", com.evdevan.comm.eipo.bean.EipoRequestParams.class);
                EipoBaseResponse response = (EipoBaseResponse) method.invoke(serviceObject, eipoRequestParams);
                LogUtils.d("mytag respose:" + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
