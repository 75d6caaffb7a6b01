/*
 * Posts a request for the stock-trend home list. It builds the endpoint from the server host held
 * by the base service plus the request-timing option, then sends market, moving-average days and
 * buy/sell direction as a JSON body. The response goes to the caller's callback.
 */
package com.velverio.market.module.tradetrend;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.velverio.market.module.tradetrend.bean.RequestTrendHomeData;
import com.velverio.market.module.tradetrend.bean.ResponseTrendHomeBean;
import com.zhy.http.okhttp.OkHttpUtils;

public class StockTrendService extends BaseService {

    /**
     * Created once when the class loads. The private constructor stops other code from making
     * more, so every caller of getInstance shares this instance.
     */
    private static StockTrendService mInstance = new StockTrendService();
    private String url;

    private StockTrendService() {

    }

    public static StockTrendService getInstance() {
        if (mInstance == null) {
            mInstance = new StockTrendService();
        }
        return mInstance;
    }

    /**
     * 选股操盘的主页数据
     * @param smart          请求时效性
     * @param market         当前市场
     * @param moving_average 均线天数
     * @param dir            买卖方向
     * @param callBack
     */
    public void getStockTrendHomeData(RequestSmart smart, String market, int moving_average, int dir, BaseCallBack<ResponseTrendHomeBean> callBack) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/price/BBIList").append(smart).build();
        RequestTrendHomeData trendHomeData = new RequestTrendHomeData(market, moving_average, dir);
        // execute(callBack) runs the request asynchronously. The parsed result or any failure
        // arrives in callBack, and the method itself returns nothing.
        OkHttpUtils.postString().url(url).content(beanToJson(trendHomeData)).build().execute(callBack);

    }

}
