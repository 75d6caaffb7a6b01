/*
 * Calls the price server's HTTP endpoints and turns the JSON replies into typed response objects.
 * Each working method takes the host from ServerManager and a fixed or request-derived path, then
 * sends either a GET or a POST whose body is the request's toParams() text. searchStocks and
 * queryStocksInfo read the reply themselves; the other calls pass the raw text to the shared
 * IReportServiceParser. Every network method catches BaseException and JSONException and returns a
 * response instead of throwing: a transport error keeps the exception's code and message, and a
 * parse error gets -999. Callers reach the lazily created shared instance through getInstance.
 */
package com.evdevan.comm.service.reportService.impl;

import android.text.TextUtils;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestComment;
import com.evdevan.comm.service.reportService.request.RequestCommentList;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.request.RequestItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.request.RequestQueryBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestReplyComment;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.request.RequestStockPraise;
import com.evdevan.comm.service.reportService.request.RequestStocksBaseInfo;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.request.RequestTradingSignal;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBullishBearish;
import com.evdevan.comm.service.reportService.response.ResponseComment;
import com.evdevan.comm.service.reportService.response.ResponseCommentList;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseMarketsInfo;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseStockPraise;
import com.evdevan.comm.service.reportService.response.ResponseStocksBaseInfo;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.stockdata.IReportService;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only shared state the methods read is mServerM and parser. Each call keeps its URL and reply
 * text in locals, so the order of calls does not matter.
 */
public class IReportServiceImpl implements IReportService {
    public static final String TAG = IReportServiceImpl.class.getSimpleName();
    /**
     * Supplies the price server host for every method that builds its URL from mServerM.
     */
    public ServerManager mServerM;
    /**
     * Builds the typed responses for each method that does not parse inline. searchStocks and
     * queryStocksInfo fill their responses themselves.
     */
    public IReportServiceParser parser;
    private static IReportServiceImpl mIReportServiceImpl;
    private String result;
    int i = 1;


    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * the ServerManager lookup and the parser are set up once.
     */
    public static IReportServiceImpl getInstance() {
        if (mIReportServiceImpl == null) {
            mIReportServiceImpl = new IReportServiceImpl();
        }
        return mIReportServiceImpl;
    }

    /**
     * Both objects made here are reused by every later request on this instance.
     */
    public IReportServiceImpl() {
        mServerM = ServerManager.getInstance();
        parser = new IReportServiceParser();
    }

    /*
     *	查询市场行情
     */
    @Override
    public ResponseMarketsInfo queryMarketsInfo(RequestSmart request){
        return null;
    }


    @Override
    public ResponseSearchStocks searchStocks(RequestSearchStocks request){
        // The builder supplies the host, the path and whatever append(request) adds. The search
        // fields are added by hand on the next line.
        String url = new UrlBuilder()
                .setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/price/search")
                .append(request)
                .build();
        // The values are concatenated raw, without URL encoding, and a null field becomes the text
        // "null". For example, key "60" and size 10 add "&key=60&size=10" after the market part.
        url += "&market=" + request.m_markets + "&key=" + request.m_key + "&size=" + request.m_size + "&matchno=" + request.m_matchNo;

        // Only the text before the first '?' is logged, so the search key stays out of the log. If
        // there is no '?', split returns the whole URL.
        LogUtil.e("股票搜索get请求", url.split("\\?")[0]);
        try {
            // A transport failure throws BaseException, which the first catch turns into an error
            // response.
            String result = JHttp.getString(url);
            LogUtil.e("股票搜索get结果", result);

            ResponseSearchStocks response = new ResponseSearchStocks();

            // A body that is not a JSON object throws JSONException and ends up as the -999
            // response.
            JSONObject recv = new JSONObject(result);
            // optInt gives 0 and optString gives "" when a key is absent. A reply without these
            // keys therefore reads as result 0 with an empty message.
            response.m_result = recv.optInt("result");
            response.m_msg = recv.optString("msg");

            // If "data" is missing or not an object, the response is still returned with only the
            // top-level result and message, and no items.
            JSONObject data = recv.optJSONObject("data");
            if (data != null) {
                response.m_searchKey = data.optString("key");
                // Each entry of "list" becomes one ItemSearchInfo, added in reply order. A missing
                // list adds nothing.
                JSONArray items = data.optJSONArray("list");
                if (items!=null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        ItemSearchInfo itemInfo = new ItemSearchInfo();
                        itemInfo.m_itemcode = item.optString("code");
                        itemInfo.m_name = item.optString("name");
                        itemInfo.m_type = item.optString("type");
                        response.m_items.add(itemInfo);
                    }
                }
            }

            return response;
        } catch (BaseException e) {
            e.printStackTrace();

            // Transport failure: the error code and message come from the exception, and the item
            // list stays empty.
            ResponseSearchStocks response = new ResponseSearchStocks();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();

            ResponseSearchStocks response = new ResponseSearchStocks();
            // -999 is the code every method here uses for a reply that could not be parsed.
            response.m_result = -999;
            response.m_msg = "股票搜索json数据解析错误";
            return response;
        }
    }

    /*
     *	查询股票列表
     */
    @Override
    public ResponseStocksInfo queryStocksInfo(RequestStocksInfo request) {
        // POST to the stock-picks endpoint. append(request) adds to the URL, and toParams()
        // becomes the request body on the next call.
        String url = new UrlBuilder()
                .setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/price/stockpicks")
                .append(request)
                .build();
        LogUtil.e("获取股票列表(自选股)行情post请求", url);
        LogUtil.e("获取股票列表(自选股)行情post参数", request.toParams());
        try {
            String result = JHttp.postString(url, request.toParams());
            LogUtil.e("获取股票列表(自选股)行情返回", result);

            ResponseStocksInfo response = new ResponseStocksInfo();
            JSONObject recv = new JSONObject(result);
            response.m_result = recv.optInt("result");
            response.m_msg = recv.optString("msg");
            // Only a result of 1 reads "data". Any other value returns a response that holds just
            // result and msg, with an empty item list.
            switch (response.m_result){
                case 1:
                    JSONObject data = recv.optJSONObject("data");
                    if(data != null){
                        // The summary block is optional. optDouble returns NaN for an absent key,
                        // so a "trading" of {"count":3} gives m_count 3 while m_total_amount and
                        // m_total_revenue become Float.NaN, not 0.
                        JSONObject trading = data.optJSONObject("trading");
                        if(trading != null){
                            response.m_total_amount = (float)trading.optDouble("total_amount");
                            response.m_total_revenue = (float)trading.optDouble("total_revenue");
                            response.m_count = trading.optInt("count");
                        }
                        JSONArray items = data.optJSONArray("list");
                        // The bound is checked before each pass. A null list gives zero passes, so
                        // a reply without "list" yields an empty m_items rather than a
                        // NullPointerException.
                        for (int j = 0; j < (items!=null?items.length():0); ++j) {
                            JSONObject item = items.optJSONObject(j);
                            // Entries that are not JSON objects make optJSONObject return null and
                            // are skipped, so m_items can be shorter than the reply array.
                            if(null != item){
                                StockInList info = new StockInList();
                                info.m_code = item.optString("code");
                                info.m_name = item.optString("name");
                                info.m_type = item.optString("type");

                                // Numeric keys are read as double and narrowed to float. An absent
                                // one becomes NaN, while absent string keys such as "sz" read as
                                // "" and absent int keys such as "bbi" read as 0.
                                info.m_price = (float)item.optDouble("xj");
                                info.m_chg = (float)item.optDouble("zd");
                                info.m_chgRatio = (float)item.optDouble("zdf");

                                info.m_sz = item.optString("sz");
                                info.m_cje = item.optString("ze");
                                info.m_lt = item.optString("lt");
                                info.m_zs = (float)item.optDouble("zs");
                                info.m_jk = (float)item.optDouble("jk");
                                info.m_msje = (float)item.optDouble("msje");
                                info.m_zg = (float)item.optDouble("hi");
                                info.m_zd = (float)item.optDouble("lo");
                                info.m_syl = (float)item.optDouble("sy");
                                info.m_zf = (float)item.optDouble("zf");
                                info.m_zxl = (float)item.optDouble("zx");
                                info.m_hsl = (float)item.optDouble("hs");
                                info.m_cjl = item.optString("zl");
                                info.m_msgs = item.optString("lot");
                                info.m_bbi = item.optInt("bbi");
                                info.m_org = item.optString("org");
                                info.m_sgt = item.optInt("sgt");
                                info.m_hgt = item.optInt("hgt");

                                // Both are read as int and default to 0 when the key is missing.
                                info.status = item.optInt("status");
                                info.halt = item.optInt("halt");
                                // The per-item trading block is optional. Without it, the six
                                // quantity and price fields keep the StockInList defaults instead
                                // of NaN.
                                JSONObject tradingItem = item.optJSONObject("trading");
                                if (null != tradingItem) {
                                    info.m_qty = (float) tradingItem.optDouble("Qty");
                                    info.m_qty_t1 = (float) tradingItem.optDouble("QtyT1");
                                    info.m_qty_t2 = (float) tradingItem.optDouble("QtyT2");
                                    info.m_qty_on_hold = (float) tradingItem.optDouble("QtyOnHold");
                                    info.m_avg_price = (float) tradingItem.optDouble("AvgPrice");
                                    info.m_prev_close_price = (float) tradingItem.optDouble("PrevClosePrice");
                                }
                                // The item is added only after all its fields, including the
                                // trading ones, are filled.
                                response.m_items.add(info);
                            }
                        }
                        // Market states are copied key by key as strings. A missing object leaves
                        // m_marketStates as constructed, and a missing key gives "".
                        JSONObject mktSta = data.optJSONObject("mkt_sta");
                        if (null != mktSta) {
                            response.m_marketStates.A = mktSta.optString("A");
                            response.m_marketStates.B = mktSta.optString("B");
                            response.m_marketStates.C = mktSta.optString("C");
                            response.m_marketStates.E = mktSta.optString("E");
                            response.m_marketStates.N = mktSta.optString("N");
                            response.m_marketStates.EQ = mktSta.optString("EQ");
                            response.m_marketStates.F = mktSta.optString("F");
                            response.m_marketStates.X = mktSta.optString("X");
                        }
                    }
                    break;
                default:
                    break;
            }
            return response;
        } catch (BaseException e) {
            e.printStackTrace();

            // Transport failure: the item list stays empty and only the code and message are set.
            ResponseStocksInfo response = new ResponseStocksInfo();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();

            ResponseStocksInfo response = new ResponseStocksInfo();
            response.m_result = -999;
            response.m_msg = "获取股票列表(自选股)行情json数据解析错误";
            return response;
        }
    }



    /*
     *	查询股票基础信息
     */
    @Override
    public ResponseStocksBaseInfo queryStocksBaseInfo(RequestStocksBaseInfo request){
        return null;
    }

    /*
     *	市场首页信息
     */
	@Override
	public ResponseMarketHeadPage queryMarketHeadPage(RequestMarketHeadPage request){
		// The market value goes into the path as is. For example, m_market "hk" gives
		// "/jybapp/price/hk/index".
		String path = "/jybapp/price/" + request.m_market + "/index";
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath(path)
				.append(request)
				.build();
		LogUtil.e(TAG, "市场首页@url:" + url);
		try {
			String result = JHttp.getString(url);
			LogUtil.e(TAG, "市场首页@结果:" + result);

			// Parsing is left to the parser. A JSONException it throws reaches the -999 catch
			// below.
			return parser.parseMarketHeadPage(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseMarketHeadPage response = new ResponseMarketHeadPage();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			return response;
		} catch (JSONException e) {
			e.printStackTrace();

			ResponseMarketHeadPage response = new ResponseMarketHeadPage();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			return response;
		}
	}

    /*
     *	行业与排行
     */
	@Override
	public ResponseBlockSortInfo queryBlockSortInfo(RequestBlockSortInfo request){
		// The URL stays empty unless m_blockType matches one of the cases below.
		String url = "";
		String path = "/jybapp/price/" + request.m_market;
		UrlBuilder uri = new UrlBuilder();
        uri.setHost(mServerM.getPriceServer());
        // A top of 0 is replaced by 20 on the caller's request object, so the caller sees 20
        // afterwards. Only block type 0 sends top.
        if (request.m_top == 0)
            request.m_top = 20;
		switch (request.m_blockType){
		// Industry ranking: the path ends in /industry/rank and sends asc, start and top. For
		// example, market "hk", start 0 and top 0 send top=20 to ".../hk/industry/rank".
		case 0:
			path += "/industry";
			url = uri.setPath(path + "/rank")
					.append(request)
					.append("asc", request.m_asc + "")
					.append("start", request.m_start + "")
					.append("top", request.m_top + "")
					.build();
			break;
		// Members of one industry: the path ends in /industry and sends start, code and asc, but
		// no top.
		case 1:
			path += "/industry";
			url = uri.setPath(path)
					.append("start", String.valueOf(request.m_start))
					.append("code", request.m_code)
					.append(request)
					.append("asc", request.m_asc + "")
					.build();
			break;
		// General ranking: the path ends in /rank and sends start, code, asc and group, plus para
		// when it is set.
		case 2:
			path += "/rank";
			uri.setPath(path)
					.append("start", String.valueOf(request.m_start))
					.append("code", request.m_code)
					.append("asc" , request.m_asc + "")
					.append("group", request.m_group)
					.append(request);
			// para is left out only when it is exactly "". A null m_para is not equal to "", so it
			// is passed to append.
			if(!"".equals(request.m_para)){
				uri.append("para", request.m_para);
			}
			url = uri.build();
			break;
		// Any other block type leaves url as "". That empty string is still logged and requested
		// below.
		default:
			break;
		}
		LogUtil.e(TAG, "行业与排行@url:" + url);
		try {
			String result = JHttp.getString(url);
			LogUtil.e(TAG, "行业与排行@结果:" + result);

			// Every block type shares this one parser method.
			return parser.parseBlockSortInfo(result);

		} catch (BaseException e) {
			e.printStackTrace();
			ResponseBlockSortInfo response = new ResponseBlockSortInfo();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseBlockSortInfo response = new ResponseBlockSortInfo();
			response.m_result = -999;
			// The fixed text here is the same message other methods use for their parse failures,
			// so m_result -999 is what identifies the case.
			response.m_msg = "市场首页json数据解析错误";
			return response;
		}
	}

    /*
     *	报价和分时数据
     */
    @Override
    public ResponseReportAndOL queryReportAndOL(RequestReportAndOL request){
        // The item code is added before append(request), so it comes first in the query.
        String url = new UrlBuilder()
                .setHost(mServerM.getPriceServer())
                .setPath("/jybapp/price/stock/ol")
                .append("code", request.m_itemcode)
                .append(request)
                .build();
        LogUtil.e(TAG, "报价和分时@url:" + url);
        // Declared before the try so that the JSON catch can include the reply text in its error
        // report.
        String result = null;
        try {
            result = JHttp.getString(url);
            LogUtil.e(TAG, "报价和分时@结果:" + result);

            return parser.parseReportAndOL(result);

        } catch (BaseException e) {
            e.printStackTrace();

            ResponseReportAndOL response = new ResponseReportAndOL();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseReportAndOL response = new ResponseReportAndOL();
            response.m_result = -999;
            response.m_msg = "市场首页json数据解析错误";
            // The failing URL and the raw body go to the analytics error report. Transport
            // failures are not reported this way.
            AnalyticSDKUtils.getInstance().reportUmengError(BaseApplication.baseContext,url+":"+result);
            return response;
        }
    }

    /*
     *	最新的报价和K线
     */
    @Override
    public ResponseReportAndKLine queryReportAndKLine(RequestReportAndKLine request){
        UrlBuilder uri = new UrlBuilder();
        // Every K-line parameter is sent as given. "end" carries m_start, and count and fq are
        // turned into strings with String.valueOf.
        String url = uri.setHost(mServerM.getPriceServer())
                .setPath("/jybapp/price/stock/kline")
                .append("code", request.m_itemcode)
                .append("type", request.m_type)
                .append("min", request.min)
                .append("endmin", request.endMin)
                .append("count", String.valueOf(request.m_count))
                .append("end", request.m_start)
                .append("fq", String.valueOf(request.m_fq))
                .append(request)
                .build();
        LogUtil.e(TAG, "报价和K线@url:" + url);
        String result = null;
        try {
            result = JHttp.getString(url);
            LogUtil.e(TAG, "报价和k线@结果:" + result);

            // A type of "minute" is parsed as "min", and every other type is passed through
            // unchanged. TextUtils.equals returns false for a null m_type, so a null type reaches
            // the parser as null.
            if (TextUtils.equals(request.m_type, "minute"))
                return parser.parseReportAndKLine(result, "min");
            else
                return parser.parseReportAndKLine(result, request.m_type);
        } catch (BaseException e) {
            e.printStackTrace();

            ResponseReportAndKLine response = new ResponseReportAndKLine();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseReportAndKLine response = new ResponseReportAndKLine();
            response.m_result = -999;
            response.m_msg = "市场首页json数据解析错误";
            // As in queryReportAndOL, the URL and body are reported only when parsing fails.
            AnalyticSDKUtils.getInstance().reportUmengError(BaseApplication.baseContext,url+":"+result);
            return response;
        }
    }

    /**
     * 成分股排序
     */
	@Override
	public ResponseIndexMemberSortInfo queryIndexMemberSortInfo(RequestIndexMemberSortInfo request){
		String path = "/jybapp/price/stock/consist/rank";
		// The path depends on the code. If ReportBase.isSH or isSZ accepts the code, the mkt_hs
		// ranking is used; this is checked first. If isHK accepts it, mkt_hk is used. Any other
		// code uses the constituent ranking.
		if(ReportBase.isSH(request.m_code) || ReportBase.isSZ(request.m_code)){
			path = "/jybapp/price/mkt_hs/rank";
		}else if(ReportBase.isHK(request.m_code)){
			path = "/jybapp/price/mkt_hk/rank";
		}
		UrlBuilder uri = new UrlBuilder();
		uri.setHost(mServerM.getPriceServer())
				.setPath(path)
				.append("code",request.m_code)
				.append("asc", String.valueOf(request.m_asc))
				.append(request);
		// The check trims para, so a para of only spaces is not sent. When para is sent, its
		// untrimmed value goes out.
		if(!"".equals(request.m_para.trim())){
			uri.append("para", request.m_para);
		}
		String url = uri.build();
		LogUtil.e(TAG, "指数成份股@url:" + url);
		try {
			String result = JHttp.getString(url);
			LogUtil.e(TAG, "指数成份股@结果:"+result);
			return parser.parseIndexMemberSortInfo(result);
		} catch (BaseException e) {
			e.printStackTrace();
			ResponseIndexMemberSortInfo response = new ResponseIndexMemberSortInfo();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;

			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseIndexMemberSortInfo response = new ResponseIndexMemberSortInfo();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			return response;
		}
	}

    /**
     * 个股相关衍生品
     */
	@Override
	public ResponseItemDeriveSortInfo queryItemDeriveSortInfo(RequestItemDeriveSortInfo request){
		UrlBuilder uri = new UrlBuilder();
		// Unlike the constituent ranking, para and type are always appended, whatever their
		// values.
		String url = uri.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/price/stock/related/rank")
				.append("code",request.m_code)
				.append("para", request.m_para)
				.append("asc", String.valueOf(request.m_asc))
				.append("type", request.m_type)
				.append(request).build();
		LogUtil.e(TAG, "个股相关衍生品@url:"+url);
		try {
			String result = JHttp.getString(url);
			LogUtil.e(TAG, "个股相关衍生品@结果:"+result);
			// The parser receives the raw reply, and any JSONException it throws becomes the -999
			// response.
			return parser.parseItemDeriveSortInfo(result);
		} catch (BaseException e) {
			e.printStackTrace();
			ResponseItemDeriveSortInfo response = new ResponseItemDeriveSortInfo();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseItemDeriveSortInfo response = new ResponseItemDeriveSortInfo();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			return response;
		}

	}

	/**
	 * 查询股票是否有看多和看空
	 */
	@Override
	public ResponseBullishBearish queryBullishBearish(RequestQueryBullishBearish request) {
		// The discussion endpoints from here on use the price server host and POST the toParams()
		// text. Each one logs its failure message as well as returning it.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/QueryBullishBearish")
				.append(request)
				.build();
		LogUtil.e(TAG, "查询股票看多和看空@url:" + url);
		LogUtil.e(TAG, "查询股票看多和看空@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, "查询股票看多和看空@结果:" + result);
			// The reply is parsed by the method specific to this query.
			return parser.parseQueryBullishBearish(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, "查询股票看多和看空@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, "查询股票看多和看空@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票取消看多和看空
	 */
	@Override
	public ResponseBullishBearish cancelBullishBearish(RequestBullishBearish request) {
		// Same flow as the query above. Only the CancelBullishBearish path and its parser method
		// differ.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/CancelBullishBearish")
				.append(request)
				.build();
		LogUtil.e(TAG, "股票取消看多和看空@url:" + url);
		LogUtil.e(TAG, "股票取消看多和看空@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, "股票取消看多和看空@结果:" + result);
			return parser.parseCancelBullishBearish(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, "股票取消看多和看空@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, "股票取消看多和看空@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票看空
	 */
	@Override
	public ResponseBullishBearish bearish(RequestBullishBearish request) {
		// The bearish and bullish methods below differ only in path, parser method and log text.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/Bearish")
				.append(request)
				.build();
		LogUtil.e(TAG, " 股票看空@url:" + url);
		LogUtil.e(TAG, " 股票看空@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, " 股票看空@结果:" + result);
			return parser.parseBearish(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, " 股票看空@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, " 股票看空@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票看多
	 */
	@Override
	public ResponseBullishBearish bullish(RequestBullishBearish request) {
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/Bullish")
				.append(request)
				.build();
		LogUtil.e(TAG, " 股票看多@url:" + url);
		LogUtil.e(TAG, " 股票看多@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, " 股票看多@结果:" + result);
			// Both vote calls return a ResponseBullishBearish, the same type as the query and
			// cancel calls.
			return parser.parseBullish(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, " 股票看多@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseBullishBearish response = new ResponseBullishBearish();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, " 股票看多@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 获取评论页
	 */
	@Override
	public ResponseCommentList queryCommentList(RequestCommentList request) {
		// The comment page request goes out as a POST like the votes. The parser builds a
		// ResponseCommentList from the reply.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/QueryCommentList")
				.append(request)
				.build();
		LogUtil.e(TAG, "  获取股票评论页@url:" + url);
		LogUtil.e(TAG, "  获取股票评论页@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, "  获取股票评论页@结果:" + result);
			return parser.parseQueryCommentList(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseCommentList response = new ResponseCommentList();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, "  获取股票评论页@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseCommentList response = new ResponseCommentList();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, "  获取股票评论页@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票评论
	 */
	@Override
	public ResponseComment comment(RequestComment request) {
		// Posting a comment and replying to one both return a ResponseComment, each read by its
		// own parser method.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/PostComment")
				.append(request)
				.build();
		LogUtil.e(TAG, "股票评论@url:" + url);
		LogUtil.e(TAG, "股票评论@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, "股票评论@结果:" + result);
			return parser.parseComment(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseComment response = new ResponseComment();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, "股票评论@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseComment response = new ResponseComment();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, "股票评论@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票评论回复
	 */
	@Override
	public ResponseComment replyComment(RequestReplyComment request) {
		// Takes a RequestReplyComment, but the response type matches comment().
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/ReplyComment")
				.append(request)
				.build();
		LogUtil.e(TAG, " 股票评论回复@url:" + url);
		LogUtil.e(TAG, " 股票评论回复@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, " 股票评论回复@结果:" + result);
			return parser.parseReplyComment(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseComment response = new ResponseComment();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, " 股票评论回复@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseComment response = new ResponseComment();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, " 股票评论回复@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票评论点赞
	 */
	@Override
	public ResponseStockPraise stockPraise(RequestStockPraise request) {
		// praise, unpraise and the praise query all share RequestStockPraise and
		// ResponseStockPraise. Only the path and the parser method change.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/Praise")
				.append(request)
				.build();
		LogUtil.e(TAG, " 股票评论点赞@url:" + url);
		LogUtil.e(TAG, " 股票评论点赞@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, " 股票评论点赞@结果:" + result);
			return parser.parseStockPraise(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseStockPraise response = new ResponseStockPraise();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, " 股票评论点赞@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseStockPraise response = new ResponseStockPraise();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, " 股票评论点赞@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票评论取消点赞
	 */
	@Override
	public ResponseStockPraise stockUnPraise(RequestStockPraise request) {
		// Same request type as stockPraise, sent to the UnPraise path.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/UnPraise")
				.append(request)
				.build();
		LogUtil.e(TAG, "股票评论取消点赞@url:" + url);
		LogUtil.e(TAG, "股票评论取消点赞@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, "股票评论取消点赞@结果:" + result);
			return parser.parseStockUnPraise(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseStockPraise response = new ResponseStockPraise();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, "股票评论取消点赞@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseStockPraise response = new ResponseStockPraise();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, "股票评论取消点赞@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 股票评论查询点赞
	 */
	@Override
	public ResponseStockPraise queryStockPraise(RequestStockPraise request) {
		// Reads the praise state with the same request type used to set and clear it.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/StockDiscussService/QueryPraise")
				.append(request)
				.build();
		LogUtil.e(TAG, " 股票评论查询点赞@url:" + url);
		LogUtil.e(TAG, " 股票评论查询点赞@postData:" + request.toParams());
		try {
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, " 股票评论查询点赞@结果:" + result);
			return parser.parseQueryStockPraise(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseStockPraise response = new ResponseStockPraise();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, " 股票评论查询点赞@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseStockPraise response = new ResponseStockPraise();
			response.m_result = -999;
			response.m_msg = "市场首页json数据解析错误";
			LogUtil.e(TAG, " 股票评论查询点赞@异常:" + response.m_msg);
			return response;
		}
	}

	/**
	 * 查询交易信号
	 */
	@Override
	public ResponseTradingSignal queryTradingSignal(RequestTradingSignal request) {
		// The URL and parameters are built and logged before the check below, so they appear in
		// the log even when no request is sent.
		String url = new UrlBuilder()
				.setHost(mServerM.getPriceServer())
				.setPath("/jybapp/PriceService/QueryTradingSignal")
				.append(request)
				.build();
		LogUtil.e(TAG, " 查询买卖信号@url:" + url);
		LogUtil.e(TAG, " 查询买卖信号@postData:" + request.toParams());
		try {
			// When BaseApplication.isTradeBook() is false, the method returns -999 at once, with
			// no network call.
			if(!BaseApplication.isTradeBook()){
				ResponseTradingSignal response = new ResponseTradingSignal();
				response.m_result = -999;
				response.m_msg = "查询买卖信号json数据解析错误";
				return response;
			}

			// The request is sent only when the check above passes.
			String result = JHttp.postString(url,request.toParams());
			LogUtil.e(TAG, " 查询买卖信号@结果:" + result);
			return parser.parseResponseTradingSignal(result);

		} catch (BaseException e) {
			e.printStackTrace();

			ResponseTradingSignal response = new ResponseTradingSignal();
			response.m_result = e.mErrCode;
			response.m_msg = e.mErrMsg;
			LogUtil.e(TAG, " 查询买卖信号@异常:" + response.m_msg);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
			ResponseTradingSignal response = new ResponseTradingSignal();
			response.m_result = -999;
			// This message is the same one returned by the early exit above, so a caller sees
			// identical responses in both cases.
			response.m_msg = "查询买卖信号json数据解析错误";
			LogUtil.e(TAG, " 查询买卖信号@异常:" + response.m_msg);
			return response;
		}
	}
}
