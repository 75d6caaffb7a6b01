/*
 * Builds URLs for the app's backend calls and sends them through OkHttpUtils, posting a JSON body
 * from beanToJson where the call has one. Each call takes a RequestSmart or other request object
 * that is handed to UrlBuilder.append, gets a host from the shared ServerManager, adds a fixed
 * path and passes the reply to the caller's callback. The head-image methods only build a URL and
 * hand it to an image loader. The disclaimer query is the one path that runs a blocking JHttp post
 * on an AsyncTask and parses the JSON itself before choosing a success or failure callback.
 */
package com.evdevan.comm.service.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.match.RequestMatchDetail;
import com.evdevan.comm.match.ResponseMyInvite;
import com.evdevan.comm.service.reportService.request.AddOrUpdateUserInfoRequest;
import com.evdevan.comm.service.reportService.request.RequestStockPicks;
import com.evdevan.comm.service.reportService.response.AddOrUpdateUserInfoReponse;
import com.evdevan.comm.service.reportService.response.ResponseStockPicks;
import com.evdevan.comm.service.request.RequestBindBroker;
import com.evdevan.comm.service.request.RequestDisclaimer;
import com.evdevan.comm.service.request.RequestUpdateApp;
import com.evdevan.comm.service.request.RequestUpdateKey;
import com.evdevan.comm.service.request.RequestUserId;
import com.evdevan.comm.service.response.ReponseBindBroker;
import com.evdevan.comm.service.response.ResponseDisclaimer;
import com.evdevan.comm.service.response.ResponseMarketOpenStatus;
import com.evdevan.comm.service.response.ResponseUpdateKey;
import com.evdevan.comm.service.response.ResponseUserMatch;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.image.PicassoUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {

    /**
     * Created eagerly when the class loads, so getInstance returns this same object without any
     * locking.
     */
    private static BaseService ourInstance = new BaseService();

    public static BaseService getInstance() {
        return ourInstance;
    }

    /**
     * Shared by the methods to look up the JYB, price and subject server hosts; each method asks
     * it for a host when it builds its URL.
     */
    public static ServerManager mServerM = ServerManager.getInstance();

    /**
     * Turns any request bean into the JSON string used as a POST body; a new Gson is made on each
     * call.
     */
    public String beanToJson(Object object) {
        String json = "";
        Gson gson = new Gson();
        json = gson.toJson(object);
        return json;
    }

    //获取用户头像图片
    public void showUseIcon(RequestSmart smart, String userId, ImageView iv_use_icon) {

        // Writes into the caller's RequestSmart, so the same object keeps this userId after the
        // call returns.
        smart.m_userId = userId;
        String showUseIconPath = "/jybapp/user-settings/headimg";
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath(showUseIconPath).append(smart);

        String url = urlBuilder.build();
        // The current skin's head icon is passed along as the default image for the view.
        ImageLoaderUtil.loadCircleImage(url, iv_use_icon, ChangeSkinUtils.getInstance().getHeadIconIMG());
    }

    public void showUseIcon(RequestSmart smart, Context mContext, String userId, CircleImageView showUseIcon) {
        smart.m_userId = userId;
        String showUseIconPath = "/jybapp/user-settings/headimg";
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath(showUseIconPath).append(smart);
        String url = urlBuilder.build();
        // fit() resizes the image to the view, and the same drawable is shown while loading and on
        // error.
        PicassoUtils.newInstance().getPicasso(mContext).load(url).fit().error(R.drawable.other_grade_icon).placeholder(R.drawable.other_grade_icon).into(showUseIcon);
    }

    //获取用户头像图片
    public String getUseIconUrl(RequestSmart smart, String userId) {
        // Builds the same URL as the showUseIcon methods for callers that load it themselves; it
        // also sets smart.m_userId on the caller's object.
        smart.m_userId = userId;
        String showUseIconPath = "/jybapp/user-settings/headimg";
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath(showUseIconPath).append(smart);
        return urlBuilder.build();
    }

    public static void loadeImage(String url, BitmapCallback callback) {
        // Plain GET of any URL, with the bitmap delivered to the given callback; no RequestSmart
        // fields are added.
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 获取选股数据
     */
    public void getStockPicks(RequestSmart globalSmart, RequestStockPicks jybSmart, BaseCallBack<ResponseStockPicks> callBack){
        String stockPicksPath = "/jybapp/price/stockpicks";
        // globalSmart goes into the URL while jybSmart becomes the JSON body, so the two request
        // objects play different roles.
        UrlBuilder priceUrl = new UrlBuilder().setHost(mServerM.getPriceServer()).setPath(stockPicksPath).append(globalSmart);
        String url = priceUrl.build();
        OkHttpUtils
                .postString()
                .content(beanToJson(jybSmart))
                .url(url)
                .build()
                .execute(callBack);
    }

    /**
     * 上报用户数据
     */
    public void postAddOrUpdateUserInfo(RequestSmart smart, Context context, BaseCallBack<AddOrUpdateUserInfoReponse> back) {
        String rankInfoPath = "/jybapp/user/AddOrUpdateUserInfo";
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getPriceServer()).setPath(rankInfoPath).append(smart);
        // The body is built here rather than passed in: the uid comes from the stored account, the
        // source is fixed to APP and the equipment id is the GrowingIO device id.
        AddOrUpdateUserInfoRequest request = new AddOrUpdateUserInfoRequest();
        request.setUid(AccountUtils.getUserId(context));
        request.source = "APP";
        request.setEquipmentId(AppHelper.getGrowingIODeviceID());
        String url = urlBuilder.build();
        OkHttpUtils
                .postString()
                .content(beanToJson(request))
                .url(url)
                .build()
                .execute(back);
    }

    //直接上传数据（不需要回调）
    public void growingIOPostAddOrUpdateUserInfo(Context context){
        // Fire-and-forget: both callback methods are empty, so success and failure are both
        // ignored.
        getInstance().postAddOrUpdateUserInfo(AccountUtils.getRequestSmart(context), context, new BaseCallBack<AddOrUpdateUserInfoReponse>() {
            @Override
            protected void onFailure(int errCode, String msg, String callUrl) {

            }

            @Override
            public void onSuccess(AddOrUpdateUserInfoReponse reponse) {

            }
        });
    }


    /**
     * 查询账号绑定信息
     */
    public void queryBindBroker(RequestSmart smart, String brokerId, String accountNo, String name, String accountType, String password, String mobile, BaseCallBack<ReponseBindBroker> back) {
        String brokerBindPath = "/jybapp/userservice/trade";
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath(brokerBindPath).append(smart);
        String url = urlBuilder.build();
        // All account fields go into the JSON POST body; only smart is handed to the URL builder.
        RequestBindBroker request = new RequestBindBroker(brokerId, accountNo, name, accountType, password, mobile);
        OkHttpUtils
                .postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(back);
    }

    /**
     * 获取用户的比赛列表
     */
    public void getUserMatch(RequestSmart smart, String userId, BaseCallBack<ResponseUserMatch> back) {
        RequestUserId request = new RequestUserId(userId);
        String userMatchPath = "/jybapp/Match/UserMatch";
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath(userMatchPath).append(smart);
        String url = urlBuilder.build();
        OkHttpUtils
                .postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(back);
    }

    /**
     * 检测更新
     */
    public void updateApp(RequestSmart smart, String ver, String channel, BaseCallBack<ResponseUpdateKey> back) {
        String updatePath = "/jybapp/Config/cv";
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getJYBServer()).append(smart).setPath(updatePath);
        String url = urlBuilder.build();

        RequestUpdateApp request = new RequestUpdateApp(ver, channel);
        String source = beanToJson(request);
        try {
            // The plain JSON is AES-encrypted and only the ciphertext, wrapped in
            // RequestUpdateKey, is posted; the decrypted copy is used only for logging.
            String result = AESOperator.getInstance().encrypt(source);
            source = AESOperator.getInstance().decrypt(result);
            LogUtils.d(result);
            LogUtils.d(source);
            RequestUpdateKey key = new RequestUpdateKey(result);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .content(beanToJson(key))
                    .build()
                    .execute(back);
        } catch (Exception e) {
            // If encryption or sending throws, nothing is posted and the callback is never called,
            // so the caller gets no result at all.
            e.printStackTrace();
        }
    }

    /**
     * 获取我参与的的比赛列表
     */
    public void getUserInvitelist(RequestSmart smart, String userId, BaseCallBack<ResponseMyInvite> back) {
        RequestMatchDetail requestMatchDetail = new RequestMatchDetail(userId);
        String matchPath = "/jybapp/user/invitelist";
        // This is the only call in this class sent to the subject server.
        UrlBuilder urlBuilder = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath(matchPath).append(smart);
        String url = urlBuilder.build();
        OkHttpUtils
                .postString()
                .url(url)
                .content(beanToJson(requestMatchDetail))
                .build()
                .execute(back);
    }

    //判断交易日
    public void getMarketOpenStatus(RequestSmart smart, BaseCallBack<ResponseMarketOpenStatus> back) {
        String rankPath = "/jybapp/price/mkt_status";
        UrlBuilder priceUrl = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath(rankPath).append(smart);
        String url = priceUrl.build();
        // A GET with no body, so the request parameters travel only in the URL.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(back);
    }

    //获取券商行情部分免责声明
    @SuppressLint("StaticFieldLeak")
    public void queryMarketDisclaimer(final RequestDisclaimer req,final SuccessCallBack successCallBack,final FailedCallBack failedCallBack) {
        // The network call blocks, so it runs in doInBackground; executeOnExecutor with the thread
        // pool lets it run alongside other AsyncTasks instead of queuing behind them.
        new AsyncTask<Void, Void, ResponseDisclaimer>() {
            @Override
            protected ResponseDisclaimer doInBackground(Void... params) {
                ResponseDisclaimer getUserInfoRslt = getMarketDisclamer(req);
                return getUserInfoRslt;
            }

            @Override
            protected void onPostExecute(ResponseDisclaimer response) {
                // onPostExecute runs on the main thread, so both callbacks may touch views. The
                // response is never null because getMarketDisclamer always returns an object, and
                // any result other than 1, including the error codes it sets, goes to
                // failedCallBack.
                if (response.m_result == 1) {
                    successCallBack.success(response);
                } else {
                    failedCallBack.failed(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts statusReq.toParams() as the body, with statusReq also handed to the URL builder, then
     * maps the reply onto a ResponseDisclaimer. Example: a reply of
     * {"result":1,"msg":"","data":{"info":"text"}} gives m_result 1 and info "text". A reply with
     * no result field gives 0 through optInt and counts as a failure.
     */
    private ResponseDisclaimer getMarketDisclamer(RequestDisclaimer statusReq) {
        int result = 0;
        String error = "";
        String responseStr = "";
        ResponseDisclaimer rslt = new ResponseDisclaimer();
        String path = "/jybapp/price/GetUserProContent";
        String baseUrl = ServerManager.getInstance().getPriceServer();
        String url = new UrlBuilder().setHost(baseUrl).setPath(path).append(statusReq).build();
        LogUtil.e("券商行情部分免责声明post请求", url);
        LogUtil.e("券商行情部分免责声明post参数", statusReq.toParams());
        try {
            responseStr = JHttp.postString(url, statusReq.toParams());
            LogUtil.e("券商行情部分免责声明返回",  responseStr);
            JSONObject json = new JSONObject(responseStr);
            result = json.optInt("result");
            error = json.optString("msg");

            rslt.m_result = result;
            rslt.m_msg = error;
            // info is read only on success and only when data is a JSON object; otherwise it keeps
            // its default value.
            if (rslt.m_result == 1) {
                JSONObject jsonData = json.optJSONObject("data");
                if (jsonData != null) {
                    rslt.info = jsonData.optString("info");
                }
            }
        } catch (BaseException e) {
            e.printStackTrace();
            // Transport errors carry their own code and message from BaseException into the
            // response.
            rslt.m_result = e.mErrCode;
            rslt.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            // -999 marks a reply that was not valid JSON; because it is not 1, the caller routes
            // it to the failure callback.
            rslt.m_result = -999;
            rslt.m_msg = "版本更新接口json数据解析错误";
        }
        return rslt;
    }

}
