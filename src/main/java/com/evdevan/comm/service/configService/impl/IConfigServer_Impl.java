/*
 * Sends the app's configuration and broker-list requests over HTTP and turns each JSON reply into
 * a typed response object. Each method builds a URL with UrlBuilder on a host taken from
 * ServerManager, calls JHttp.getString or JHttp.postString, and reads the reply's "result" and
 * "msg" keys before any "data" payload. Some replies are handed to IConfigServer_Parser and others
 * are parsed inline here. Failures come back as a response rather than as an exception: a
 * BaseException carries its own code and message, and a JSON error becomes a fixed negative code
 * with a fixed message. The only state is the lazily created shared instance and the ServerManager
 * and parser it holds.
 */
package com.evdevan.comm.service.configService.impl;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.configService.IConfigService;
import com.evdevan.comm.service.configService.RequestBrokeragesList;
import com.evdevan.comm.service.configService.RequestCheckVersion;
import com.evdevan.comm.service.configService.RequestFeedback;
import com.evdevan.comm.service.configService.RequestHgtTable;
import com.evdevan.comm.service.configService.RequestIpZone;
import com.evdevan.comm.service.configService.RequestMerge;
import com.evdevan.comm.service.configService.RequestMergeList;
import com.evdevan.comm.service.configService.RequestOpenAccountBrokeragesList;
import com.evdevan.comm.service.configService.RequestServersDomain;
import com.evdevan.comm.service.configService.RequestSign;
import com.evdevan.comm.service.configService.RequestSignedList;
import com.evdevan.comm.service.configService.RequestTestServerSpeed;
import com.evdevan.comm.service.configService.RequestYTHList;
import com.evdevan.comm.service.configService.ResponseBrokeragesList;
import com.evdevan.comm.service.configService.ResponseCheckVersion;
import com.evdevan.comm.service.configService.ResponseHgtTable;
import com.evdevan.comm.service.configService.ResponseIpZone;
import com.evdevan.comm.service.configService.ResponseMerge;
import com.evdevan.comm.service.configService.ResponseMergeList;
import com.evdevan.comm.service.configService.ResponseOpenAccountBrokeragesList;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.configService.ResponseSignedList;
import com.evdevan.comm.service.configService.ResponseTestServerSpeed;
import com.evdevan.comm.service.configService.ResponseYTHList;
import com.evdevan.comm.service.configService.bean.BeanMergeList;
import com.evdevan.comm.service.configService.bean.BeanSigned;
import com.evdevan.comm.service.configService.bean.BeanYTH;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IConfigService with blocking network calls, since each method returns only after
 * JHttp has answered. Callers usually reach it through getInstance.
 */
public class IConfigServer_Impl implements IConfigService {
    public static final String TAG = "IConfigServer_Impl";
    /**
     * Holds the shared instance; it is created on the first getInstance call and reused after
     * that.
     */
    private static IConfigServer_Impl mIConfigServer_Impl;
    /**
     * Captured once in the constructor. Only queryBrokeragesList reads it; the other methods call
     * ServerManager.getInstance() again on every request.
     */
    public ServerManager mServerM;
    /**
     * Parses replies for queryServersDomain, queryBrokeragesList and
     * queryOpenAccountBrokeragesList; the other methods read the JSON inline.
     */
    public IConfigServer_Parser parser;

    /**
     * The first call builds the instance and later calls return that same object. The constructor
     * is public, so code can still create other instances outside this accessor.
     */
    public static IConfigServer_Impl getInstance() {
        if (mIConfigServer_Impl == null) {
            mIConfigServer_Impl = new IConfigServer_Impl();
        }

        return mIConfigServer_Impl;
    }

    public IConfigServer_Impl() {
        this.mServerM = ServerManager.getInstance();
        this.parser = new IConfigServer_Parser();
    }

    /**
     * Posts params.toParams() as the body to the price server's check-version path. When "result"
     * is 1, ver, date, tip and url are copied from the "data" object. Any other result returns
     * only the code and message. If "data" is absent or is not an object, the version fields stay
     * unset and the result is still 1.
     */
    @Override
    public ResponseCheckVersion checkVersion(RequestCheckVersion params) {
        String url = (new UrlBuilder()).setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/other/checkversion").build();
        LogUtil.e("版本更新post请求", url);
        LogUtil.e("版本更新post参数", params.toParams());

        try {
            String result = JHttp.postString(url, params.toParams());
            LogUtil.e("版本更新返回", result);
            // A body that is not JSON throws JSONException here, and the method then returns -999
            // with the fixed parse message.
            JSONObject jo = new JSONObject(result);
            int res = jo.optInt("result");
            String msg = jo.optString("msg");
            ResponseCheckVersion resp = new ResponseCheckVersion();
            resp.m_result = res;
            resp.m_msg = msg;
            // For example, a reply of {"result":0,"msg":"x"} returns m_result 0 and m_msg "x", and
            // "data" is never read.
            if(resp.m_result != 1) {
                return resp;
            } else {
                jo = jo.optJSONObject("data");
                if(jo != null) {
                    resp.m_ver = jo.optString("ver");
                    resp.m_date = jo.optString("date");
                    resp.m_tip = jo.optString("tip");
                    resp.m_url = jo.optString("url");
                }

                return resp;
            }
        } catch (BaseException e) {
            // A BaseException from the request returns that exception's own code and message, so
            // callers see the transport's error code instead of a server result.
            e.printStackTrace();
            ResponseCheckVersion resp2 = new ResponseCheckVersion();
            resp2.m_result = e.mErrCode;
            resp2.m_msg = e.mErrMsg;
            return resp2;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseCheckVersion resp1 = new ResponseCheckVersion();
            resp1.m_result = -999;
            resp1.m_msg = "版本更新接口json数据解析错误";
            return resp1;
        }
    }

    /**
     * The request params and the isNeedEncrypt flag go into the query string, and sign is posted
     * as the body. When "result" is 1 and isneeddhan is true, "data" is read as a string,
     * decrypted by AESOperator and parsed again as JSON. Otherwise "data" is read directly as an
     * object. m_force is filled from the "sign" key of that payload.
     */
    public ResponseCheckVersion forcecheckVersion(Request params, boolean isneeddhan, String sign) {
        ResponseCheckVersion resp = null;
        String url = (new UrlBuilder()).setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/Config/cv").append(params).append("isNeedEncrypt", Boolean.valueOf(isneeddhan)).build();
        LogUtil.e("版本更新post请求", url);

        try {
            // "&mobile=Android" is joined to the built URL as plain text, so it extends whatever
            // query string UrlBuilder produced.
            String result = JHttp.postString(url + "&mobile=Android", sign);
            LogUtil.e("版本更新返回", result);
            JSONObject jo = new JSONObject(result);
            int res = jo.optInt("result");
            String msg = jo.optString("msg");
            resp = new ResponseCheckVersion();
            resp.m_result = res;
            resp.m_msg = msg;
            if(resp.m_result != 1) {
                return resp;
            } else {
                if(isneeddhan) {
                    String data = jo.optString("data");
                    // Only runs for encrypted replies. If decryption fails or the decrypted text
                    // is not JSON, the broad catch below turns the failure into -999.
                    String decrypted = AESOperator.getInstance().decrypt(data);
                    LogUtils.d(decrypted);
                    jo = new JSONObject(decrypted);
                } else {
                    jo = jo.optJSONObject("data");
                }

                if(jo != null) {
                    resp.m_ver = jo.optString("ver");
                    resp.m_date = jo.optString("date");
                    resp.m_tip = jo.optString("tip");
                    resp.m_url = jo.optString("url");
                    resp.m_force = jo.optString("sign");
                }

                return resp;
            }
        } catch (BaseException e) {
            e.printStackTrace();
            resp = new ResponseCheckVersion();
            resp.m_result = e.mErrCode;
            resp.m_msg = e.mErrMsg;
            return resp;
        } catch (Exception e) {
            e.printStackTrace();
            resp = new ResponseCheckVersion();
            resp.m_result = -999;
            resp.m_msg = "版本更新接口json数据解析错误";
            return resp;
        }
    }

    /**
     * 根据国家代码查询服务器域名
     */
    @Override
    public ResponseServersDomain queryServersDomain(RequestServersDomain request, String countrycode) {
        // When the request or the parse throws, the catch below fills this response with the
        // error code and message.
        ResponseServersDomain response = new ResponseServersDomain();
        // Uses the static default_jyb_server as the host, and the country code is appended after
        // the request's own params. The lookup therefore does not depend on whichever server
        // ServerManager currently holds.
        String url = new UrlBuilder().setHost(ServerManager.default_jyb_server).setPath("/jybapp/other/servers").append(request)
                .append("country", countrycode).build().toString();
        LogUtil.e("查询服务器域名get请求", url);
        try {
            String result = JHttp.getString(url);
            // On success the parser's object replaces the pre-built response. The two log lines
            // after it run only when both the request and the parse succeed.
            response = parser.parseServersDomain(result);
            LogUtil.e("myyyyylog getRdsRealOrDelayList ", result);
            LogUtil.e("查询服务器域名 result", result);
        } catch (BaseException e) {
            e.printStackTrace();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            response.m_result = -999;
            response.m_msg = "查询服务器域名json数据解析错误";
        }
        return response;
    }

    @Override
    public Response feedback(RequestFeedback params) {
        Response resp = null;
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/other/feedback").append(params).build();
        LogUtil.e("意见反馈post请求", url);
        LogUtil.e("意见反馈post参数", params.toParams());

        try {
            String result = JHttp.postString(url, params.toParams());
            LogUtil.e("意见反馈返回", result);
            JSONObject jo = new JSONObject(result);
            int res = jo.optInt("result");
            String msg = jo.optString("msg");
            resp = new Response();
            resp.m_result = res;
            resp.m_msg = msg;
            return resp;
        } catch (BaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resp = new Response();
        // Whatever message setError puts in m_msg is what the next line logs.
        resp.setError(-500);
        LogUtil.e("意见反馈失败", resp.m_msg);
        return resp;
    }

    @Override
    public ResponseBrokeragesList queryBrokeragesList(RequestBrokeragesList params) {
        String result = null;
        // Uses mServerM's JYB server host, not the price server. Paging values are turned into
        // strings before they are appended, so page 2 with 20 per page adds page "2" and num "20".
        // These come before the request's own params.
        String url = (new UrlBuilder()).setHost(this.mServerM.getJYBServer()).setPath("/jybapp/Brokerage/list").append("market", params.m_martket).append("mode", params.m_mode).append("page", String.valueOf(params.m_page)).append("num", String.valueOf(params.m_pageNumber)).append(params).build();
        LogUtil.e(TAG, " 获取券商列表@url:" + url);

        try {
            result = JHttp.getString(url);
            LogUtil.e(TAG, " 获取券商列表@result:" + url);
            // Parsing and the result check are left entirely to the parser; this method only maps
            // exceptions.
            return this.parser.parseQueryBrokeragesList(result);
        } catch (BaseException e) {
            ResponseBrokeragesList response = new ResponseBrokeragesList();
            response.m_msg = e.mErrMsg;
            response.m_result = e.mErrCode;
            LogUtil.e(TAG, " 获取券商列表@error:" + e.mErrMsg);
            return response;
        } catch (JSONException e) {
            // A malformed body returns -999 with a fixed message and logs that message.
            ResponseBrokeragesList response1 = new ResponseBrokeragesList();
            response1.m_result = -999;
            response1.m_msg = "股票搜索json数据解析错误";
            LogUtil.e(TAG, " 获取券商列表@error:" + response1.m_msg);
            return response1;
        }
    }

    /**
     * 获取开户券商列表
     */
    @Override
    public ResponseOpenAccountBrokeragesList queryOpenAccountBrokeragesList(RequestOpenAccountBrokeragesList params) {
        // The request params go through UrlBuilder. uid, market, mode, page and num are then
        // joined to the string directly with "&". With page 1 and 10 per page, the tail is
        // "&page=1&num=10".
        String url = (new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/Register/list").append(params)).build();
        url = url + "&uid=" + params.m_userId + "&market=" + params.m_martket + "&mode=" + params.m_mode + "&page=" + params.m_page + "&num=" + params.m_pageNumber;
        LogUtil.e("获取开户券商列表get请求", url);
        try {
            String result = JHttp.getString(url);
            LogUtil.e("获取开户券商列表get返回", result);
            // The parser builds the response, including the result check; this method only
            // supplies the raw body.
            return this.parser.parseOpenAccountBrokeragesList(result);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseOpenAccountBrokeragesList response = new ResponseOpenAccountBrokeragesList();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseOpenAccountBrokeragesList response1 = new ResponseOpenAccountBrokeragesList();
            // This JSON failure reports -500, unlike the -999 used by most other methods here.
            response1.m_result = -500;
            response1.m_msg = "获取开户券商列表json数据解析错误";
            return response1;
        }
    }

    @Override
    public ResponseTestServerSpeed testServerSpeed(RequestTestServerSpeed params) {
        return null;
    }

    @Override
    public ResponseHgtTable queryHgtTable(RequestHgtTable params) {
        return null;
    }

    /**
     * 一体化券商列表
     */
    @Override
    public ResponseYTHList queryYTHList(RequestYTHList params) {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/integrat/list").append(params).build();
        url = url + "&market=" + params.market + "&mode=" + params.mode + "&page=" + params.page + "&num=" + params.num;
        LogUtil.e("获取一体化券商列表get请求", url);
        try {
            String result = JHttp.getString(url);
            LogUtil.e("获取一体化券商列表get结果", result);
            ResponseYTHList response = new ResponseYTHList();
            JSONObject jo = new JSONObject(result);
            response.m_result = jo.optInt("result");
            response.m_msg = jo.optString("msg");
            if (response.m_result != 1) {
                return response;
            }

            jo = jo.optJSONObject("data");
            if (jo != null) {
                response.m_count = jo.optInt("count");
                response.m_pageCount = jo.optInt("pageCount");
                // A missing "list" leaves ythList as the response created it, while count and
                // pageCount are still set.
                JSONArray list = jo.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); ++i) {
                        JSONObject json = list.optJSONObject(i);
                        // optJSONObject yields null for entries that are not objects, so those
                        // entries are skipped without any error.
                        if (json != null) {
                            BeanYTH beanYTH = new BeanYTH();

                            beanYTH.cn = json.optString("cn");
                            beanYTH.cc = json.optString("cc");
                            beanYTH.mp = json.optString("mp");
                            beanYTH.ct = json.optString("ct");
                            beanYTH.iu = json.optString("iu");
                            beanYTH.tel = json.optString("tel");
                            beanYTH.sv = json.optString("sv");
                            beanYTH.cd = json.optString("cd");
                            beanYTH.ri = json.optString("ri");
                            beanYTH.bd = json.optString("bd");
                            beanYTH.bp = json.optString("bp");
                            beanYTH.pn = json.optString("pn");
                            beanYTH.bo = json.optString("bo");
                            beanYTH.hl = json.optString("hl");
                            beanYTH.ip = json.optString("ip");
                            beanYTH.tag = json.optString("tag");
                            // companyId is read from the same "cc" key as the cc field, so both
                            // hold the same value.
                            beanYTH.companyId = json.optString("cc");

                            // These defaults hold unless the split below gives exactly two parts.
                            // trade_url starts as the whole "ul" string and jwl_url starts as
                            // Constants.URL.
                            beanYTH.trade_url = json.optString("ul");
                            beanYTH.jwl_url = Constants.URL;

                            // "ul" may hold the trade url and the jwl url joined by "!!==!!"
                            String ul = json.optString("ul");
                            String[] uls = ul.split("!!==!!");
                            // "a!!==!!b" splits into ["a","b"], giving trade_url "a" and jwl_url
                            // "b". "a" or "" yields one part and keeps the defaults. "a!!==!!"
                            // also yields one part, because String.split drops trailing empty
                            // strings. Three or more parts keep the defaults too.
                            if (uls.length == 2) {
                                beanYTH.trade_url = uls[0];
                                beanYTH.jwl_url = uls[1];
                            }
                            response.ythList.add(beanYTH);
                        }
                    }
                }

            }
            return response;
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseYTHList response = new ResponseYTHList();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseYTHList response = new ResponseYTHList();
            response.m_result = -999;
            response.m_msg = "获取一体化券商列表json数据解析错误";
            return response;
        }
    }

    @Override
    public ResponseIpZone parseIpZone(RequestIpZone params) {
        return null;
    }

    @Override
    public ResponseSignedList querySignedList(RequestSignedList params) {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/broker/signtreatylist").append(params).build();
        LogUtil.e("获取已签约券商列表post请求", url);
        try {
            String result = JHttp.getString(url);
            LogUtil.e("获取已签约券商列表post请求结果", result);
            ResponseSignedList response = new ResponseSignedList();
            JSONObject jo = new JSONObject(result);
            response.m_result = jo.optInt("result");
            response.m_msg = jo.optString("msg");
            if (response.m_result != 1) {
                return response;
            }

            jo = jo.optJSONObject("data");
            if (jo != null) {
                response.m_count = jo.optInt("count");
                response.m_pageCount = jo.optInt("pageCount");
                JSONArray list = jo.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); ++i) {
                        JSONObject json = list.optJSONObject(i);
                        if (json != null) {
                            BeanSigned beanSigned = new BeanSigned();

                            beanSigned.cn = json.optString("cn");
                            beanSigned.cc = json.optString("cc");
                            beanSigned.mp = json.optString("mp");
                            beanSigned.ct = json.optString("ct");
                            beanSigned.iu = json.optString("iu");
                            beanSigned.tel = json.optString("tel");
                            beanSigned.sv = json.optString("sv");
                            beanSigned.cd = json.optString("cd");
                            beanSigned.ri = json.optString("ri");
                            beanSigned.bd = json.optString("bd");
                            beanSigned.bp = json.optString("bp");
                            beanSigned.pn = json.optString("pn");
                            beanSigned.bo = json.optString("bo");
                            beanSigned.hl = json.optString("hl");
                            beanSigned.ip = json.optString("ip");
                            beanSigned.tag = json.optString("tag");
                            beanSigned.companyId = json.optString("cc");
                            // jwl_url defaults to Constants.URL. trade_url is set only by a
                            // matching typelist entry or by a two-part "ul" below.
                            beanSigned.jwl_url = Constants.URL;

                            JSONArray typelist = json.optJSONArray("typelist");
                            if (typelist != null) {
                                for (int k = 0; k < typelist.length(); ++k) {
                                    JSONObject j = typelist.optJSONObject(k);
                                    if (j != null) {
                                        String type = j.optString("type");
                                        String market = j.optString("mk");
                                        // Only entries with type "android" and mk "A" set
                                        // trade_url. When several entries match, the last one in
                                        // the array is kept.
                                        if (type != null && "android".equals(type) && "A".equals(market)) {
                                            beanSigned.trade_url = j.optString("ul");
                                        }
                                    }
                                }
                            }

                            String ul = json.optString("ul");
                            String[] uls = ul.split("!!==!!");
                            // Runs after the typelist scan, so a two-part "ul" overrides any
                            // trade_url chosen from typelist and also replaces jwl_url.
                            if (uls.length == 2) {
                                beanSigned.trade_url = uls[0];
                                beanSigned.jwl_url = uls[1];
                            }
                            // Signed brokers go into the response's ythList field, so callers read
                            // them under that name.
                            response.ythList.add(beanSigned);
                        }
                    }
                }

            }
            return response;
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseSignedList response = new ResponseSignedList();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseSignedList response = new ResponseSignedList();
            response.m_result = -999;
            response.m_msg = "获取已签约券商列表post请求json数据解析错误";
            return response;
        }
    }

    @Override
    public Response signBroker(RequestSign params) {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/broker/signtreaty").append(params).build();
        LogUtil.e("签约券商post请求", url);
        LogUtil.e("签约券商post请求参数", params.toParams());
        try {
            String result = JHttp.postString(url, params.toParams());
            LogUtil.e("签约券商post请求结果", result);
            Response response = new Response();
            JSONObject jo = new JSONObject(result);
            response.m_result = jo.optInt("result");
            response.m_msg = jo.optString("msg");
            return response;
        } catch (BaseException e) {
            e.printStackTrace();
            Response response2 = new Response();
            response2.m_result = e.mErrCode;
            response2.m_msg = e.mErrMsg;
            return response2;
        } catch (JSONException e) {
            e.printStackTrace();
            Response response3 = new Response();
            response3.m_result = -999;
            response3.m_msg = "签约券商post请求json数据解析错误";
            return response3;
        }
    }

    @Override
    public ResponseMerge brokerMerge(RequestMerge params) {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/stockpicks/merge").append(params).build();
        LogUtil.e("同步自选股post请求", url);
        LogUtil.e("同步自选股post请求参数", params.toParams());
        try {
            String result = JHttp.postString(url, params.toParams());
            LogUtil.e("同步自选股post请求结果", result);
            ResponseMerge response = new ResponseMerge();
            JSONObject jo = new JSONObject(result);
            response.m_result = jo.optInt("result");
            response.m_msg = jo.optString("msg");
            jo = jo.optJSONObject("data");
            if (jo != null) {
                response.merge = jo.optString("merge");
                response.orgcode = jo.optString("orgcode");
                response.token = jo.optString("token");
            }
            return response;
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseMerge response2 = new ResponseMerge();
            response2.m_result = e.mErrCode;
            response2.m_msg = e.mErrMsg;
            return response2;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseMerge response3 = new ResponseMerge();
            response3.m_result = -999;
            response3.m_msg = "同步自选股post请求json数据解析错误";
            return response3;
        }
    }

    @Override
    public ResponseMergeList brokerMergeList(RequestMergeList params) {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/userservice/mergelist").append(params).build();
        LogUtil.e("获取可同步自选股券商列表post请求", url);
        LogUtil.e("获取可同步自选股券商列表post请求参数", params.toParams());
        try {
            String result = JHttp.postString(url, params.toParams());
            LogUtil.e("获取可同步自选股券商列表post请求结果", result);
            ResponseMergeList response = new ResponseMergeList();
            JSONObject jo = new JSONObject(result);
            response.m_result = jo.optInt("result");
            response.m_msg = jo.optString("msg");
            jo = jo.optJSONObject("data");
            if (jo != null) {
                response.count = jo.optString("count");
                JSONArray list = jo.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); ++i) {
                        JSONObject json = list.optJSONObject(i);
                        if (json != null) {
                            BeanMergeList merge = new BeanMergeList();
                            merge.cn = json.optString("cn");
                            merge.bo = json.optString("bo");
                            merge.bp = json.optString("bp");
                            merge.trade = json.optString("trade");
                            merge.market = json.optString("market");
                            // The reply's lowercase "tradeno" key fills tradeNo.
                            merge.tradeNo = json.optString("tradeno");
                            // optInt gives 0 when "isa" or "sipo" is missing or not numeric, so a
                            // missing flag cannot be told apart from an explicit 0.
                            merge.isA = json.optInt("isa");
                            merge.sipo = json.optInt("sipo");
                            response.list.add(merge);
                        }
                    }
                }

            }
            return response;
        } catch (BaseException e) {
            e.printStackTrace();
            // A BaseException returns its own code and message with an empty list, and a JSON
            // error below returns -999.
            ResponseMergeList response2 = new ResponseMergeList();
            response2.m_result = e.mErrCode;
            response2.m_msg = e.mErrMsg;
            return response2;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseMergeList response3 = new ResponseMergeList();
            response3.m_result = -999;
            response3.m_msg = "获取可同步自选股券商列表post请求json数据解析错误";
            return response3;
        }
    }
}
