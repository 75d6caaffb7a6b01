/*
 * Loads stock names and new-stock prices from two server hosts. queryStockName sends one socket
 * request for a list of codes, waits for the reply and returns a map from code to name bean.
 * getNewStockHomePage posts a JSON request asynchronously and delivers a code-to-name-and-price
 * map through JybNewStockInterface. It uses arrangeEipoData to flatten the three lists of the
 * reply. A single shared instance comes from getInstance.
 */
package com.ixnelia.eipo.versionB.common.service;

import android.content.Context;

import com.google.gson.Gson;
import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoRequestNewStock;
import com.ixnelia.eipo.versionB.common.bean.EipoResponseNewStock;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eipo数据请求service
 */

public class EipoCommDataService {

    /**
     * Created on the first getInstance call and reused afterwards. The class holds no other
     * mutable state, so every method works only from its arguments.
     */
    private static EipoCommDataService dataService = null;
    /**
     * Values of resultCode passed to JybNewStockInterface.onDataGet.
     */
    public static final int NEW_STOCK_SUCCESS = 1;
    public static final int NEW_STOCK_EMPTY = 2;
    public static final int NEW_STOCK_FAIL = 3;

    public static EipoCommDataService getInstance() {
        if (dataService == null) {
            dataService = new EipoCommDataService();
        }
        return dataService;
    }


    /**
     * 批量查询股票名称（socket）
     */
    public HashMap<String,EipoSearchStockNameBean> queryStockName(ArrayList<String> codeList, Context context) {
        // Returned empty when codeList is null or empty, with no request sent. It is also returned
        // empty when a caught exception below is logged.
        HashMap<String,EipoSearchStockNameBean> hashTrade = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        if (codeList != null && codeList.size() > 0) {
            // Joins the codes with an E prefix and a ; separator, so ["00001", "00002"] becomes
            // "E00001;E00002".
            builder.append("E"+codeList.get(0));
            for (int i = 1; i < codeList.size(); i++) {
                builder.append(";");
                builder.append("E"+codeList.get(i));
            }
            String url = new UrlBuilder()
                    .setHost(ServerManager.getInstance().getJYBServer())
                    .setPath("/jybapp/price/stock/base")
                    .append("code", builder)
                    .append(AccountUtils.getRequestSmart(context))
                    .build();
            BrokerLogUtil.e("EIPO_", "批量查询股票信息（socket）url：" + url);
            try {
                // The calling thread waits here for the reply string.
                String res = JHttp.getStringSocket(url, 3000);
                BrokerLogUtil.e("EIPO_", "批量查询股票信息（socket）url：" + res);
                JSONObject jo = new JSONObject(res);
                int result = jo.getInt("result");
                // Any result other than 1, or a missing data object, returns the map empty without
                // an error.
                if (result == 1) {
                    JSONObject jo2 = jo.optJSONObject("data");
                    if (jo2 != null) {
                        JSONArray jos = jo2.optJSONArray("list");
                        for (int i = 0; i < jos.length(); i++) {
                            JSONObject obj = jos.optJSONObject(i);
                            EipoSearchStockNameBean stockTrade = new EipoSearchStockNameBean();
                            stockTrade.setName(obj.optString("name"));
                            // replace removes every E in the code, not only the prefix, so
                            // "E00001" gives "00001". A repeated code overwrites the earlier
                            // entry.
                            stockTrade.setCode(obj.optString("code").replace("E", ""));
                            hashTrade.put(stockTrade.getCode(), stockTrade);
                        }
                    }
                }
            } catch (BaseException e) {
                BrokerLogUtil.e("EIPO_", "批量查询股票信息 error："+e.toString());
            } catch (JSONException e) {
                BrokerLogUtil.e("EIPO_", "批量查询股票信息 error："+e.toString());
            }
        }
        return hashTrade;
    }

    /**
     * Receives NEW_STOCK_SUCCESS, NEW_STOCK_EMPTY or NEW_STOCK_FAIL; the map is non-null only with
     * NEW_STOCK_SUCCESS.
     */
    public interface JybNewStockInterface {
        void onDataGet(int resultCode, HashMap<String,EipoJYBNewStockInfo> hashTrade);
    }

    /**
     * 获取新股首页数据
     */
    public void getNewStockHomePage(Context activity, final JybNewStockInterface listener) {
        String url = new UrlBuilder()
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/F10Service/NewStocksHome")
                .append(AccountUtils.getRequestSmart(activity))
                .build();

        // Serialized with beanToJson and sent as the POST body.
        EipoRequestNewStock mRequestBean = new EipoRequestNewStock("mkt_hk", 0);
        // The request runs asynchronously. The listener is called later from the callback and must
        // be non-null.
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestBean))
                .build()
                .execute(new BaseCallBack<EipoResponseNewStock>() {

                    @Override
                    public void onSuccess(EipoResponseNewStock response) {
                        if (response != null && response.getData()!=null) {
                            HashMap<String,EipoJYBNewStockInfo> hashTrade = arrangeEipoData(response.getData());
                            listener.onDataGet(NEW_STOCK_SUCCESS,hashTrade);
                        } else {
                            // BaseCallBack already rejects a null bean, so this branch runs when
                            // the reply succeeds but has no data object.
                            listener.onDataGet(NEW_STOCK_EMPTY,null);
                        }
                    }

                    @Override
                    protected void onFailure(int faultCode, String message, String error) {
                        // Covers each BaseCallBack failure, including result -1000, after which
                        // BaseCallBack also posts SessionInvalidEvent.
                        listener.onDataGet(NEW_STOCK_FAIL,null);
                    }
                });
    }

    /**
     *    整理
     */
    private HashMap<String,EipoJYBNewStockInfo> arrangeEipoData(EipoResponseNewStock.DataBean dataBean) {
        // Later loops overwrite earlier ones on the same key, so a code present in all three lists
        // ends up with its listedstocks name and price.
        HashMap<String,EipoJYBNewStockInfo> hashTrade = new HashMap<>();
        List<EipoResponseNewStock.DataBean.ApplystocksBean> applystocks = dataBean.getApplystocks();
        List<EipoResponseNewStock.DataBean.ListingstocksBean> listingstocks = dataBean.getListingstocks();
        List<EipoResponseNewStock.DataBean.ListedstocksBean> listedstocks = dataBean.getListedstocks();
        List<EipoJYBNewStockInfo> EipoJYBNewStockInfoList = new ArrayList<>();
        // Null elements are skipped, but each list itself must be non-null for the for-each loop.
        for(EipoResponseNewStock.DataBean.ApplystocksBean info:applystocks) {
            if (info != null) {
                String price = info.getIpoprice().getFloor() + "-" + info.getIpoprice().getCeiling();
                // The key drops the first character of code. The price is floor, hyphen, ceiling,
                // so "1.20" and "1.50" give "1.20-1.50", and a null part prints as null.
                hashTrade.put(info.getCode().substring(1),new EipoJYBNewStockInfo(info.getName(),price));
            }
        }
        for(EipoResponseNewStock.DataBean.ListingstocksBean info:listingstocks) {
            if (info != null) {
                String price = info.getIpoprice().getFloor() + "-" + info.getIpoprice().getCeiling();
                hashTrade.put(info.getCode().substring(1),new EipoJYBNewStockInfo(info.getName(),price));
            }
        }
        for(EipoResponseNewStock.DataBean.ListedstocksBean info:listedstocks) {
            if (info != null) {
                String price = info.getIpoprice().getFloor() + "-" + info.getIpoprice().getCeiling();
                hashTrade.put(info.getCode().substring(1),new EipoJYBNewStockInfo(info.getName(),price));
            }
        }
        return hashTrade;
    }

    /**
     * 数据对象转json字符串
     */
    public String beanToJson(Object obj) {
        // Builds a new Gson with default settings, which leaves null fields out of the output.
        Gson gson = new Gson();
        return gson.toJson(obj);
    }


}
