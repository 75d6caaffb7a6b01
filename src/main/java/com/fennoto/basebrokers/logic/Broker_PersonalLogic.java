/*
 * Runs a broker user's account requests against the price server (two kinds of third-party login,
 * the service-package permission query and the market disclaimer) and turns each JSON reply into a
 * response object. Each async method wraps a blocking fetch method in an AsyncTask on the thread
 * pool; the fetch builds the URL, calls Broker_Http, parses the reply and folds transport or parse
 * errors into the result code and message. On the main thread a result of 1 goes to the success
 * callback, after login or permission data is written to Broker_User unless BrokerConfig.isJYB()
 * is true. Get the singleton through getInstance(context) first, since the callbacks use the store
 * and context it sets.
 */
package com.fennoto.basebrokers.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennoto.basebrokers.base.BaseException;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.base.FailedCallBack;
import com.fennoto.basebrokers.base.ReqCallBack;
import com.fennoto.basebrokers.base.SuccessCallBack;
import com.fennoto.basebrokers.http.Broker_Http;
import com.fennoto.basebrokers.http.Broker_UrlBuilder;
import com.fennoto.basebrokers.request.Broker_RequestDisclaimer;
import com.fennoto.basebrokers.request.Broker_RequestThirdLogin;
import com.fennoto.basebrokers.request.Broker_RequestThirdLoginCMS;
import com.fennoto.basebrokers.request.Broker_RequestUserServicePkgs;
import com.fennoto.basebrokers.response.Broker_Response;
import com.fennoto.basebrokers.response.Broker_ResponseDisclaimer;
import com.fennoto.basebrokers.response.Broker_ResponseThirdLogin;
import com.fennoto.basebrokers.response.Broker_ResponseUserServicePkgs;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance, so the fields below act as process-wide state that every caller of
 * getInstance sees and overwrites.
 */
public class Broker_PersonalLogic {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but mUserContext
     * and context stay null until getInstance has run at least once.
     */
    private static Broker_PersonalLogic sLogic = new Broker_PersonalLogic();

    /**
     * Holds the most recently started login task, whether plain or CMS, so that
     * thirdPartyLoginPostClear can cancel it; starting another login replaces the reference
     * without cancelling the earlier task.
     */
    private AsyncTask<Void, Void, Broker_ResponseThirdLogin> mThirdPartyLoginPost;
    private String adResourcetype;
    /**
     * Holds only the latest permission-query task, for queryUserServicePkgsClear; earlier queries
     * are no longer reachable through this field.
     */
    private AsyncTask<Void, Void, Broker_ResponseUserServicePkgs> mqueryUserServicePkgs;

    /***
     * 用户数据
     */
    private Broker_User mUserContext;
    /**
     * Kept as the application context rather than the caller's context, because the singleton
     * outlives any single screen.
     */
    private Context context;


    /**
     * Each call replaces the user store and context on the shared instance, so the last caller's
     * context is the one every pending callback uses.
     */
    public static Broker_PersonalLogic getInstance(Context context) {
        sLogic.mUserContext = Broker_User.getInstance(context);
        sLogic.context = context.getApplicationContext();
        return sLogic;
    }

    /**
     * cancel(true) also interrupts the worker thread, and because it is cancelled, onPostExecute
     * does not run, so neither callback fires; with no query started yet, nothing happens.
     */
    public void queryUserServicePkgsClear() {
        if (mqueryUserServicePkgs != null) {
            mqueryUserServicePkgs.cancel(true);
        }
    }

    /**
     * Because both login variants store their task in the same field, this cancels whichever login
     * was started last.
     */
    public void thirdPartyLoginPostClear() {
        if (mThirdPartyLoginPost != null) {
            mThirdPartyLoginPost.cancel(true);
        }
    }

    /**
     * 第三方登录post请求
     */
    public void thirdPartyLoginPost(final Broker_RequestThirdLogin req,
                                    final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // The request runs off the main thread on the shared pool; onPostExecute then runs on the
        // main thread, where the callbacks and Broker_User writes happen.
        mThirdPartyLoginPost = new AsyncTask<Void, Void, Broker_ResponseThirdLogin>() {
            @Override
            protected Broker_ResponseThirdLogin doInBackground(Void... params) {
                // thirdPartyLogin returns a response object on each of its paths, including
                // errors, so onPostExecute always gets a result to inspect.
                return thirdPartyLogin(req);
            }

            @Override
            protected void onPostExecute(Broker_ResponseThirdLogin result) {
                // Only result code 1 counts as success; network errors carry BaseException's code
                // and parse errors carry -999, and both go to failedCallBack.
                if (result.m_result == 1) {
                    if (!BrokerConfig.isJYB()) {
                        // The stored user is cleared before the new login is saved, so no field
                        // from a previous account is left behind.
                        mUserContext.clear(false);
                        //保存用户信息
                        mUserContext.saveLoginInfo(result, req.m_3Type);

                        //保存userName字段
                        String userName = BrokerConfig.currentBrokerKey;
                        // Reads the "uid" entry from the same Broker_User store after the save and
                        // copies it to "key_UserName", so this line has to stay after
                        // saveLoginInfo.
                        mUserContext.setString("key_UserName", Broker_User.getInstance(context).getString("uid", ""));
                    }
                    // The success callback is reached even when the isJYB branch skipped
                    // persistence, so callers cannot assume the user store was updated.
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in parallel with the
        // other tasks in this class instead of queueing behind them on the serial executor.
        mThirdPartyLoginPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 第三方登录(CMS形式)
     */
    public void thirdPartyLoginPostCMS(final Broker_RequestThirdLoginCMS req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // Same flow as thirdPartyLoginPost but with the CMS request and endpoint, and it writes
        // its task into the shared login field.
        mThirdPartyLoginPost = new AsyncTask<Void, Void, Broker_ResponseThirdLogin>() {
            @Override
            protected Broker_ResponseThirdLogin doInBackground(Void... params) {
                return thirdPartyLoginCMS(req);
            }

            @Override
            protected void onPostExecute(Broker_ResponseThirdLogin result) {
                if (result.m_result == 1) {
                    if (!BrokerConfig.isJYB()) {
                        mUserContext.clear(false);
                        // 保存用户信息
                        mUserContext.saveLoginInfo(result, req.m_3Type);

                        // 保存userName字段（"platForm".UserName）
                        String userName = BrokerConfig.currentBrokerKey;
                        // The stored name is the broker key upper-cased, a dot, then the login id
                        // from BrokerRouteUtils; for example, a key "abc" with login id "42" is
                        // stored as "ABC.42".
                        mUserContext.setString("key_UserName", userName.toUpperCase() + "." + BrokerRouteUtils.getLoginId(context, userName));
                    }
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mThirdPartyLoginPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 查询用户服务包权限
     */
    public void queryUserServicePkgs(final Broker_RequestUserServicePkgs req, final ReqCallBack<Broker_ResponseUserServicePkgs> callBack) {
        // The anonymous task's doInBackground calls the blocking overload
        // queryUserServicePkgs(req), not this method again, because Java picks the overload by its
        // argument list.
        mqueryUserServicePkgs = new AsyncTask<Void, Void, Broker_ResponseUserServicePkgs>() {
            @Override
            protected Broker_ResponseUserServicePkgs doInBackground(Void... params) {
                return queryUserServicePkgs(req);
            }

            @Override
            protected void onPostExecute(Broker_ResponseUserServicePkgs result) {
                // On failure nothing is stored, so permission values from an earlier successful
                // query remain in the user store.
                if (result.m_result == 1) {

                    if (!BrokerConfig.isJYB()) {
                        // The overall pl and pt values are stored as ints; the parser filled m_pl
                        // and m_pt with optInt, so a missing key stores 0.
                        sLogic.mUserContext.setInt("user_market_pl", result.m_pl);
                        sLogic.mUserContext.setInt("user_market_pt", result.m_pt);
                        ArrayList<Broker_ResponseUserServicePkgs.MarketPowerListBean> MarketPowerList = result.MarketPowerList;
                        // A null or empty list stores no per-market values, so the hk and us keys
                        // keep whatever they held before.
                        if (MarketPowerList != null && MarketPowerList.size() > 0) {
                            for (int i = 0; i < MarketPowerList.size(); i++) {
                                Broker_ResponseUserServicePkgs.MarketPowerListBean marketPowerListBean = MarketPowerList.get(i);
                                // Entries with an empty market code are skipped; the parser turns
                                // a missing "Market" into an empty string, which lands here.
                                if (TextUtils.isEmpty(marketPowerListBean.getMarket())) {
                                    continue;
                                }
                                // Market "E" maps to the hk keys; for example, {Market:"E",
                                // PowerType:2, PowerLevel:1} stores user_hk_powerType=2 and
                                // user_hk_powerLevel=1. If "E" appears twice, the later entry
                                // wins.
                                if (marketPowerListBean.getMarket().equals("E")) {
                                    sLogic.mUserContext.setInt("user_hk_powerType", marketPowerListBean.getPowerType());
                                    sLogic.mUserContext.setInt("user_hk_powerLevel", marketPowerListBean.getPowerLevel());
                                    BrokerLogUtil.e("market_power_type", "hk_pt = " + marketPowerListBean.getPowerType());
                                }
                                // Market "N" maps to the us keys; codes other than "E" and "N" are
                                // read but nothing is stored for them.
                                if (marketPowerListBean.getMarket().equals("N")) {
                                    sLogic.mUserContext.setInt("user_us_powerType", marketPowerListBean.getPowerType());
                                    sLogic.mUserContext.setInt("user_us_powerLevel", marketPowerListBean.getPowerLevel());
                                    BrokerLogUtil.e("market_power_type", "us_pt = " + marketPowerListBean.getPowerType());
                                }
                            }
                        }
                    }
                    // As with login, success is reported even when isJYB skipped storing the
                    // permissions.
                    callBack.success(result);

                } else {
                    callBack.fail(result);
                }
            }
        };
        mqueryUserServicePkgs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //获取覆盖的交易商的部分免责声明
    public void queryMarketDisclaimer(final Broker_RequestDisclaimer req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // This task is not kept in a field, so no method here can cancel it once started.
        new AsyncTask<Void, Void, Broker_ResponseDisclaimer>() {
            @Override
            protected Broker_ResponseDisclaimer doInBackground(Void... voids) {
                return getMarketDisclamer(req);
            }

            @Override
            protected void onPostExecute(Broker_ResponseDisclaimer broker_responseDisclaimer) {
                // The disclaimer result goes straight to the callbacks; nothing is written to the
                // user store.
                if (broker_responseDisclaimer.m_result == 1) {
                    successCallBack.success(broker_responseDisclaimer);
                } else {
                    failedCallBack.failed(broker_responseDisclaimer);
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * 第三方登录post请求
     */
    public Broker_ResponseThirdLogin thirdPartyLogin(final Broker_RequestThirdLogin req) {
        Broker_UrlBuilder builder = new Broker_UrlBuilder();
        // Path and query string come from the builder; append(req) adds the request's parameters
        // to the URL, while toParams() is also sent as the POST body.
        String post = builder
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/login/3rd-login")
                .append(req)
                .build();
        BrokerLogUtil.e("第三方登录post请求", post);
        BrokerLogUtil.e("第三方登录post参数", req.toParams());
        try {
            // Broker_Http signals network and server errors with BaseException, which the catch
            // below turns into a response; parse errors are handled inside perseLogin3rd.
            String result = Broker_Http.postString(post, req.toParams());
            // 返回内容含session，只记录结果码
            Broker_ResponseThirdLogin response = perseLogin3rd(result);
            BrokerLogUtil.e("第三方登录返回", String.valueOf(response.m_result));
            return response;
        } catch (final BaseException e) {

            e.printStackTrace();
            // Builds a fresh response that carries only the exception's code and message, so
            // session and profile fields stay at their defaults.
            Broker_ResponseThirdLogin error = new Broker_ResponseThirdLogin();
            error.m_result = e.mErrCode;
            error.m_msg = e.mErrMsg;
            return error;
        }
    }


    /***
     * 第三方登录(CMS形式)post请求
     */
    public Broker_ResponseThirdLogin thirdPartyLoginCMS(final Broker_RequestThirdLoginCMS req) {
        Broker_UrlBuilder builder = new Broker_UrlBuilder();

        // Same pattern as thirdPartyLogin; only the path and request type differ, and the reply
        // goes through the same perseLogin3rd parser.
        String post = builder
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/Login/QuotationByLogin")
                .append(req)
                .build();


        BrokerLogUtil.e("第三方登录(CMS形式)post请求", post);
        BrokerLogUtil.e("第三方登录(CMS形式)post参数", req.toParams());

        try {
            String result = Broker_Http.postString(post, req.toParams());

            // 返回内容含session，只记录结果码
            Broker_ResponseThirdLogin response = perseLogin3rd(result);
            BrokerLogUtil.e("第三方(CMS形式)登录返回", String.valueOf(response.m_result));

            return response;
        } catch (final BaseException e) {

            e.printStackTrace();
            // Error handling matches thirdPartyLogin: the BaseException code and message become
            // the result fields.
            Broker_ResponseThirdLogin error = new Broker_ResponseThirdLogin();
            error.m_result = e.mErrCode;
            error.m_msg = e.mErrMsg;
            return error;
        }
    }


    /**
     * 查询用户权限
     */
    public Broker_ResponseUserServicePkgs queryUserServicePkgs(final Broker_RequestUserServicePkgs req) {
        Broker_UrlBuilder builder = new Broker_UrlBuilder();
        // Unlike the other endpoints, this one is a GET, so all parameters travel in the URL built
        // here.
        String get = builder
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/service/price")
                .append(req)
                .build();

        BrokerLogUtil.e(" 查询用户服务包@url", get);
        try {
            // The reply body is logged in full here, unlike the login methods, which log only the
            // result code.
            String result = Broker_Http.getString(get);
            BrokerLogUtil.e(" 查询用户服务包@result", result);

            Broker_Response response = new Broker_Response();
            JSONObject jsonObject = new JSONObject(result);
            response.m_result = jsonObject.optInt("result");
            response.m_msg = jsonObject.optString("msg");


            // The returned object comes from parseUserServicePkgs, which parses the string itself
            // and may throw JSONException, caught below.
            return parseUserServicePkgs(result);
        } catch (final BaseException e) {

            e.printStackTrace();
            Broker_ResponseUserServicePkgs error = new Broker_ResponseUserServicePkgs();
            error.m_result = e.mErrCode;
            error.m_msg = e.mErrMsg;
            return error;
        } catch (JSONException e) {
            e.printStackTrace();

            Broker_ResponseUserServicePkgs error = new Broker_ResponseUserServicePkgs();
            // -999 is the code this class uses for any JSON parse failure, so a caller can tell it
            // apart from server and network codes.
            error.m_result = -999;
            error.m_msg = "json数据解析失败";
            return error;
        }
    }


    /***
     * 第三方登陆 json数据解析
     */
    public Broker_ResponseThirdLogin perseLogin3rd(String result) {
        // Starts with all fields at defaults; only keys present in the reply overwrite them.
        Broker_ResponseThirdLogin response = new Broker_ResponseThirdLogin();

        JSONObject json;
        try {

            // A body that is not a JSON object throws here and ends in the -999 error response
            // below.
            json = new JSONObject(result);
            // optInt returns 0 for a missing "result", and 0 is not 1, so a reply without a code
            // is treated as a failure.
            int resultCode = json.optInt("result");
            response.m_result = resultCode;
            response.m_msg = json.optString("msg");
            //如果失败可以什么也不用做了
            if (resultCode != 1)
                return response;

            // Every nested block is read with optJSONObject, so a missing "data", "profile",
            // "passport" or "_3rd_bind" just leaves those fields unset instead of failing the
            // parse.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {

                // The session and uid are the values saveLoginInfo later receives inside this
                // response; optString makes a missing key an empty string, not null.
                response.m_session = data.optString("session");
                response.m_userId = data.optString("uid");
                //个人信息
                JSONObject profile = data.optJSONObject("profile");
                if (profile != null) {
                    response.m_userNickName = profile.optString("unn");
                    response.m_icon = profile.optString("head_url");
                }

                //个人帐户信息
                JSONObject passport = data.optJSONObject("passport");
                // Phone, mail, user name and the password flag come from "passport"; the verified
                // and has_pass flags are read with optInt, so a missing flag becomes 0.
                if (passport != null) {
                    response.m_mobileNumber = passport.optString("ph");
                    response.m_mobileVerified = passport.optInt("ph_verified");
                    response.m_mail = passport.optString("mail");
                    response.m_mailVerified = passport.optInt("mail_verified");
                    response.m_userName = passport.optString("un");
                    response.m_setedPassword = passport.optInt("has_pass");
                    // Each of the seven bindings (wb, fb, txz, qq, hq, trade, wx) is an object
                    // read the same way, with its "uid" and "unn" copied to the matching pair of
                    // fields.
                    JSONObject thirdBind = passport.optJSONObject("_3rd_bind");
                    if (thirdBind != null) {
                        JSONObject wb = thirdBind.optJSONObject("wb");
                        if (wb != null) {
                            response.m_wb_uid = wb.optString("uid");
                            response.m_wb_nick = wb.optString("unn");
                        }
                        JSONObject fb = thirdBind.optJSONObject("fb");
                        if (fb != null) {
                            response.m_fb_uid = fb.optString("uid");
                            response.m_fb_nick = fb.optString("unn");
                        }
                        JSONObject txz = thirdBind.optJSONObject("txz");
                        if (txz != null) {
                            response.m_txz_uid = txz.optString("uid");
                            response.m_txz_nick = txz.optString("unn");
                        }
                        JSONObject qq = thirdBind.optJSONObject("qq");
                        if (qq != null) {
                            response.m_qq_uid = qq.optString("uid");
                            response.m_qq_nick = qq.optString("unn");
                        }
                        JSONObject hq = thirdBind.optJSONObject("hq");
                        if (hq != null) {
                            response.m_hq_uid = hq.optString("uid");
                            response.m_hq_nick = hq.optString("unn");
                        }

                        JSONObject trade = thirdBind.optJSONObject("trade");
                        if (trade != null) {
                            response.m_trade_uid = trade.optString("uid");
                            response.m_trade_nick = trade.optString("unn");
                        }

                        JSONObject wx = thirdBind.optJSONObject("wx");
                        if (wx != null) {
                            response.m_wx_uid = wx.optString("uid");
                            response.m_wx_nick = wx.optString("unn");
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();

            Broker_ResponseThirdLogin error = new Broker_ResponseThirdLogin();
            // The error is a new object, so any fields already copied from the reply before the
            // exception are dropped.
            error.m_result = -999;
            error.m_msg = "第三方登陆json数据解析错误";
            return error;
        }
        return response;
    }

    /*** 查询用户权限json数据解析 */
    public Broker_ResponseUserServicePkgs parseUserServicePkgs(String result) throws JSONException {
        // Unlike perseLogin3rd, this parser does not catch JSONException itself; its caller does.
        Broker_ResponseUserServicePkgs pkgs = new Broker_ResponseUserServicePkgs();
        JSONObject jsonObject = new JSONObject(result);
        int resultCode = jsonObject.optInt("result");
        String msg = jsonObject.optString("msg");

        pkgs.m_result = resultCode;
        pkgs.m_msg = msg;
        //如果失败可以什么也不用做了
        if (resultCode != 1) {
            return pkgs;
        }

        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {

            // "pl" and "pt" are each read twice, as ints into m_pl and m_pt and as strings into pl
            // and pt; for example, "pt":3 gives m_pt=3 and pt="3", and a missing key gives 0 and
            // "".
            pkgs.m_pl = data.optInt("pl");
            pkgs.m_pt = data.optInt("pt");

            pkgs.ggt = data.optString("ggt");
            pkgs.pl = data.optString("pl");

            pkgs.pt = data.optString("pt");




            pkgs.country_id = data.optString("country_id");

            pkgs.IPAddress = data.optString("IPAddress");

            pkgs.ChinaUser = data.optString("ChinaUser");

            pkgs.authorityMsg = data.optString("authorityMsg");

            // Each "pkg" element must be a JSON object; the cast throws if it is not. Missing id
            // or date become "", and a missing total becomes 0.
            JSONArray pkgJsonArray = data.optJSONArray("pkg");
            if (pkgJsonArray != null) {
                for (int i = 0; i < pkgJsonArray.length(); i++) {
                    JSONObject itemObject = (JSONObject) pkgJsonArray.get(i);
                    String id = itemObject.optString("id");
                    String date = itemObject.optString("date");
                    int total = itemObject.optInt("total");
                    Broker_ResponseUserServicePkgs.PkgBean pkgBean = new Broker_ResponseUserServicePkgs.PkgBean(id, date, total);
                    pkgs.pkg.add(pkgBean);
                }
            }

            JSONArray mkJsonArray = data.optJSONArray("mk");
            if (mkJsonArray != null) {

                for (int i = 0; i < mkJsonArray.length(); i++) {
                    // Each "mk" element is cast to String, so the array is expected to hold only
                    // strings.
                    String mk = (String) mkJsonArray.get(i);
                    pkgs.mk.add(mk);
                }
            }

            // Each market entry keeps Market, PowerType and PowerLevel in that order in the bean;
            // the async caller later stores these for markets "E" and "N".
            JSONArray MarketPowerListArray = data.optJSONArray("MarketPowerList");
            if (MarketPowerListArray != null) {

                for (int i = 0; i < MarketPowerListArray.length(); i++) {
                    JSONObject obj = (JSONObject) MarketPowerListArray.get(i);
                    String market = obj.optString("Market");

                    int powerType = obj.optInt("PowerType");
                    int powerLevel = obj.optInt("PowerLevel");
                    Broker_ResponseUserServicePkgs.MarketPowerListBean marketPowerListBean = new Broker_ResponseUserServicePkgs.MarketPowerListBean(market, powerType, powerLevel);
                    pkgs.MarketPowerList.add(marketPowerListBean);
                }
            }


        }
        // When "data" is missing, the success code is returned with empty lists and default
        // fields.
        return pkgs;
    }


    /**
     * 获取券商行情部分免责声明
     */
    private Broker_ResponseDisclaimer getMarketDisclamer(Broker_RequestDisclaimer request) {

        Broker_UrlBuilder builder = new Broker_UrlBuilder();
        // Posts to the disclaimer endpoint on the price server, with the same parameters appended
        // to the URL and sent as the body.
        String post = builder
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/price/GetUserProContent")
                .append(request)
                .build();
        BrokerLogUtil.e("券商行情部分免责声明post请求", post);
        BrokerLogUtil.e("券商行情部分免责声明post参数", request.toParams());

        try {
            String result = Broker_Http.postString(post, request.toParams());

            BrokerLogUtil.e("券商行情部分免责声明返回", result);

            // The reply is parsed inline here rather than through a separate parser, so its
            // JSONException is caught in this method.
            JSONObject json = new JSONObject(result);
            int resultCode = json.optInt("result");
            String resultMsg = json.optString("msg");

            Broker_ResponseDisclaimer response = new Broker_ResponseDisclaimer();
            response.m_result = resultCode;
            response.m_msg = resultMsg;
            //如果失败可以什么也不用做了
            if (response.m_result != 1)
                return response;

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // Only "info" is read from "data"; a missing key leaves an empty string, and a
                // missing "data" leaves info at its default.
                response.info = data.optString("info");
            }
            return response;

        } catch (final BaseException e) {

            e.printStackTrace();
            Broker_ResponseDisclaimer response = new Broker_ResponseDisclaimer();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            Broker_ResponseDisclaimer response = new Broker_ResponseDisclaimer();
            // Parse failures use the same -999 code as the other parsers in this class.
            response.m_result = -999;
            response.m_msg = "版本更新接口json数据解析错误";
            return response;
        }
    }

}
