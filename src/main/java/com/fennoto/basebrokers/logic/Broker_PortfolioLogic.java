/*
 * Runs stock searches against the price server, either synchronously through searchStocks or on a
 * background AsyncTask that waits out rapid repeated calls. Each searchStocksGet call replaces
 * msearchStocksGet, URL-encodes the key, stamps searchTime, sleeps 500 ms and gives up with -666
 * if a newer search stamped searchTime in the meantime. Otherwise it calls searchStocks and passes
 * the result to callback.success when m_result is 1, or to callback.fail otherwise. searchStocks
 * builds the GET URL, fetches it and parses the JSON reply, turning transport and parse errors
 * into response codes instead of throwing.
 */
package com.fennoto.basebrokers.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennoto.basebrokers.base.BaseException;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.base.ReqCallBack;
import com.fennoto.basebrokers.bean.Broker_ItemSearchInfo;
import com.fennoto.basebrokers.http.Broker_Http;
import com.fennoto.basebrokers.http.Broker_UrlBuilder;
import com.fennoto.basebrokers.request.Broker_RequestSearchStocks;
import com.fennoto.basebrokers.response.Broker_ResponseSearchStocks;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Broker_PortfolioLogic {
	/**
	 * Eagerly created single instance shared by all callers.
	 */
	private static Broker_PortfolioLogic sLogic = new Broker_PortfolioLogic();
	/**
	 * Holds only the most recently started search task, so earlier tasks can no longer be
	 * cancelled through this object.
	 */
	private AsyncTask<Void, Void, Broker_ResponseSearchStocks> msearchStocksGet;
	private Broker_User mUserContext;
	private Context context;
	/**
	 * Start time of the newest search across all tasks. It is written under lock, and each task
	 * reads it after its sleep to tell whether it has been superseded.
	 */
	private volatile long searchTime = 0;
	private byte[] lock = new byte[0];
	
	/**
	 * Keeps the application context rather than the one passed in; each call overwrites the user
	 * and context held by the shared instance.
	 */
	public static Broker_PortfolioLogic getInstance(Context context){
		sLogic.mUserContext = Broker_User.getInstance(context);
		sLogic.context = context.getApplicationContext();
		return sLogic;
	}
	/**
	 * 清除股票搜索请求
	 */
	public void searchStocksGetClear(){
		// Cancels only the latest task. After cancel(true), AsyncTask calls onCancelled instead of
		// onPostExecute, so the callback gets neither success nor fail.
		if (msearchStocksGet != null) {
			msearchStocksGet.cancel(true);
		}
	}
	/**
	 * 股票搜索--不传超时时间
	 */
	public void searchStocksGet(final Broker_RequestSearchStocks req, final ReqCallBack<Broker_ResponseSearchStocks> callback) {
		msearchStocksGet = new AsyncTask<Void, Void, Broker_ResponseSearchStocks>() {

			@Override
			protected Broker_ResponseSearchStocks doInBackground(Void... arg0) {
				try {
					// Encodes in place, so req.m_key holds the encoded text once the task has run.
					req.m_key = URLEncoder.encode(req.m_key,"utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				Broker_ResponseSearchStocks res;
				// An empty key skips the network and returns -666, which reaches callback.fail
				// with an empty message.
				if (req.m_key.equals(""))
				{
					res = new Broker_ResponseSearchStocks();
					res.m_result = -666;
					res.m_msg = "";
					return res;
				}

				synchronized (lock) {
					searchTime = System.currentTimeMillis();
				}

				try {
					Thread.sleep(500);
					long curTime = System.currentTimeMillis();

					// Example: task A stamps 0 and task B stamps 300. A wakes near 500, sees 500 -
					// 300 = 200 < 500 and returns -666. B wakes near 800, sees 800 - 300 = 500 and
					// goes on to search.
					if (curTime - searchTime < 500) {
						res = new Broker_ResponseSearchStocks();
						res.m_result = -666;
						res.m_msg = "";
						return res;
					}
				} catch (InterruptedException e) {
					// An interrupt is only logged; execution falls through to the real search.
					e.printStackTrace();
				}
				// Passing 0 makes searchStocks use the Broker_Http.getString overload that takes
				// no timeout.
				return searchStocks(req, 0);
			}

			@Override
			protected void onPostExecute(Broker_ResponseSearchStocks result) {
				// Only result 1 (RESULT_OK) counts as success; -666, -999 and server error codes
				// all go to fail.
				if(result.m_result == 1){
					callback.success(result);
				}else{
					callback.fail(result);
				}
			};

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 股票搜索--支持外面传超时时间
	 */
	public void searchStocksGet(final Broker_RequestSearchStocks req,final long time, final ReqCallBack<Broker_ResponseSearchStocks> callback) {
		// Same wait-and-check flow as the overload above, but forwards time to searchStocks as the
		// request timeout.
		msearchStocksGet = new AsyncTask<Void, Void, Broker_ResponseSearchStocks>() {

			@Override
			protected Broker_ResponseSearchStocks doInBackground(Void... arg0) {
				try {
					req.m_key = URLEncoder.encode(req.m_key,"utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				Broker_ResponseSearchStocks res;
				if (req.m_key.equals(""))
				{
					res = new Broker_ResponseSearchStocks();
					res.m_result = -666;
					res.m_msg = "";
					return res;
				}

				synchronized (lock) {
					searchTime = System.currentTimeMillis();
				}

				try {
					Thread.sleep(500);
					long curTime = System.currentTimeMillis();

					if (curTime - searchTime < 500) {
						res = new Broker_ResponseSearchStocks();
						res.m_result = -666;
						res.m_msg = "";
						return res;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return searchStocks(req, time);
			}

			@Override
			protected void onPostExecute(Broker_ResponseSearchStocks result) {
				if(result.m_result == 1){
					callback.success(result);
				}else{
					callback.fail(result);
				}
			};

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 股票搜索
	 * @param time 请求超时时间,可以直接为0
	 */
	public Broker_ResponseSearchStocks searchStocks(
			Broker_RequestSearchStocks req, long time) {

		// Runs on the caller's thread and blocks on the HTTP call, which is why searchStocksGet
		// wraps it in a background task.
		Broker_UrlBuilder builder = new Broker_UrlBuilder();
		String Url = builder.setHost(BrokerRouteUtils.getPriceServer())
				.setPath("/jybapp/price/search").append(req).build();

		// A non-empty sectype replaces the market filter: the URL then carries sectype instead of
		// market, with the same key, size and matchno.
		if (req.sectype == null || TextUtils.equals("", req.sectype)) {
			Url += "&market=" + req.m_markets + "&key=" + req.m_key + "&size="
					+ req.m_size + "&matchno=" + req.m_matchNo;
		} else { // 指定类别搜索
			Url += "&sectype=" + req.sectype + "&key=" + req.m_key + "&size="
					+ req.m_size + "&matchno=" + req.m_matchNo;
		}
		BrokerLogUtil.e("股票搜索get请求", Url);
		String sRes = null;
		try {
			// Zero selects the getString overload without a timeout; any other value is passed
			// through.
			if (time == 0) {
				sRes = Broker_Http.getString(Url);
			} else {
				sRes = Broker_Http.getString(Url, time);
			}
			BrokerLogUtil.e("股票搜索get结果", sRes);

			Broker_ResponseSearchStocks res = new Broker_ResponseSearchStocks();

			JSONObject jObj = new JSONObject(sRes);
			// optInt and optString give 0 and "" for missing fields, so a reply without result is
			// treated as a failure by callers checking for 1.
			res.m_result = jObj.optInt("result");
			res.m_msg = jObj.optString("msg");
			// A missing data object or list leaves m_items empty while result and msg are kept.
			jObj = jObj.optJSONObject("data");
			if (jObj != null) {
				
				JSONArray jsonItems = jObj.optJSONArray("list");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); ++i) {
						JSONObject jItem = jsonItems.optJSONObject(i);
						Broker_ItemSearchInfo info = new Broker_ItemSearchInfo();
						info.m_itemcode = jItem.optString("code");
						info.m_name = jItem.optString("name");
						info.m_type = jItem.optString("type");
						res.m_items.add(info);
					}
				}
			}
			return res;
		} catch (BaseException e) {
			e.printStackTrace();
			Broker_ResponseSearchStocks res = new Broker_ResponseSearchStocks();
			// Errors raised by Broker_Http carry their own code and message into the response.
			res.m_result = e.mErrCode;
			res.m_msg = e.mErrMsg;
			return res;
		} catch (JSONException e) {
			e.printStackTrace();

			Broker_ResponseSearchStocks res = new Broker_ResponseSearchStocks();
			// A reply that is not valid JSON becomes result -999 with a fixed message.
			res.m_result = -999;
			res.m_msg = "股票搜索json数据解析错误";
			return res;
		}
	}
}
