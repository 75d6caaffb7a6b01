/*
 * Sends account and user-data requests for a mobile app to a remote server and turns each reply
 * into a result bean. Each method builds a URL with UrlBuilder from the price-server host (the
 * news-collection host for favorite news), a fixed path and append(param), then calls JHttp with
 * GET or POST. Replies are read inline with org.json opt readers, or handed as raw text to
 * IJYB_Account_Perser. No method declares a checked exception: a BaseException from JHttp becomes
 * its mErrCode and mErrMsg, and a JSON parse failure becomes -999 or setError(-500). The class is
 * an eagerly created singleton whose getInstance also refreshes a shared static JYB_User.
 */
package com.evdevan.comm.service.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.bean.AesEncryptBean;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.account.ADdata;
import com.evdevan.comm.service.account.ActiveInfo;
import com.evdevan.comm.service.account.FavoriteNews;
import com.evdevan.comm.service.account.GiftsListResponse;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.service.account.RequestAD;
import com.evdevan.comm.service.account.RequestActive;
import com.evdevan.comm.service.account.RequestAlarmStocksList;
import com.evdevan.comm.service.account.RequestBindMobile;
import com.evdevan.comm.service.account.RequestBrokerAdminLogin;
import com.evdevan.comm.service.account.RequestBrokerCMSLogin;
import com.evdevan.comm.service.account.RequestCheckUsernameExist;
import com.evdevan.comm.service.account.RequestDeleteMyPoint;
import com.evdevan.comm.service.account.RequestDeleteWriteBack;
import com.evdevan.comm.service.account.RequestGiftsList;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.account.RequestModifyMyStocks;
import com.evdevan.comm.service.account.RequestMyPoint;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestPushBack;
import com.evdevan.comm.service.account.RequestRegistAccount;
import com.evdevan.comm.service.account.RequestRenewService;
import com.evdevan.comm.service.account.RequestReply;
import com.evdevan.comm.service.account.RequestSendMobileCode;
import com.evdevan.comm.service.account.RequestSetNewPassword;
import com.evdevan.comm.service.account.RequestSetNewPasswordByThirdpartyAccount;
import com.evdevan.comm.service.account.RequestSetStockAlarmInfo;
import com.evdevan.comm.service.account.RequestSetUserHeadImg;
import com.evdevan.comm.service.account.RequestSetUserName;
import com.evdevan.comm.service.account.RequestSetUserNickname;
import com.evdevan.comm.service.account.RequestSetUserPassword;
import com.evdevan.comm.service.account.RequestSimulateTradingAccountInfo;
import com.evdevan.comm.service.account.RequestStockAlarmInfo;
import com.evdevan.comm.service.account.RequestThirdLogin;
import com.evdevan.comm.service.account.RequestThirdpartyBind;
import com.evdevan.comm.service.account.RequestThirdpartyUnbind;
import com.evdevan.comm.service.account.RequestUploadUserHeadImg;
import com.evdevan.comm.service.account.RequestUserHeadImg;
import com.evdevan.comm.service.account.RequestUserIdType;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.account.ResponseAD;
import com.evdevan.comm.service.account.ResponseActive;
import com.evdevan.comm.service.account.ResponseAlarmStocksList;
import com.evdevan.comm.service.account.ResponseFavoriteNews;
import com.evdevan.comm.service.account.ResponseModifyMyStocks;
import com.evdevan.comm.service.account.ResponseMyPoint;
import com.evdevan.comm.service.account.ResponseMyStocks;
import com.evdevan.comm.service.account.ResponseReply;
import com.evdevan.comm.service.account.ResponseSetNickNeme;
import com.evdevan.comm.service.account.ResponseSetStockAlarmInfo;
import com.evdevan.comm.service.account.ResponseSimulateTradingAccountInfo;
import com.evdevan.comm.service.account.ResponseStockAlarmInfo;
import com.evdevan.comm.service.account.ResponseUploadUserHeadImg;
import com.evdevan.comm.service.account.ResponseUserHeadImg;
import com.evdevan.comm.service.account.ResponseUserProfile;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserSetting;
import com.evdevan.comm.service.account.ResponseVerifySession;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseAnonymousLogin;
import com.evdevan.comm.service.response.ResponseBrokerBindingAccountList;
import com.evdevan.comm.service.response.ResponseLogin;
import com.evdevan.comm.service.response.ResponseThirdLogin;
import com.evdevan.comm.service.response.ResponseThirdpartyBind;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IJYB_Account_Impl
        implements IJYB_Account
{
    /**
     * Static user-preference handle. Every call to getInstance reassigns it from
     * BaseApplication.baseContext, so it follows whatever context that field holds at the time of
     * the latest call.
     */
    private static JYB_User mJYB_User;
    /**
     * Created once when the class loads and handed out by getInstance. The class declares no
     * constructor, so outside code can still create more instances, but they share the static
     * mJYB_User.
     */
    private static IJYB_Account_Impl accountImpl = new IJYB_Account_Impl();

    /**
     * Returns the shared instance and, as a side effect, refreshes mJYB_User on every call. It
     * does not create the singleton lazily, so calling it many times is cheap apart from the
     * JYB_User lookup.
     */
    public static IJYB_Account_Impl getInstance()
    {
        mJYB_User = JYB_User.getInstance(BaseApplication.baseContext);
        return accountImpl;
    }

    /**
     * Requests an anonymous session. The URL carries only what append(req) adds, and the POST body
     * is Gson's serialization of null, which is the text "null". This is the only post in the
     * class that passes a third argument (5000) to JHttp.postString. The reply is parsed here by
     * hand rather than by IJYB_Account_Perser.
     */
    @Override
    public ResponseAnonymousLogin anonymousLogin(Request req)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/login/anonymous-login").append(req).build();

        LogUtil.e("匿名登录post请求", url);
        try
        {
            String result = JHttp.postString(url, new Gson().toJson(null), 5000);
            LogUtil.e("匿名登录返回", result);

            // The response is always created, even when the body has no "data" object; in that
            // case only m_result and m_msg are filled, and m_session and data keep their defaults.
            ResponseAnonymousLogin responseAnonymousLogin = new ResponseAnonymousLogin();

            JSONObject jsonObject = new JSONObject(result);

            responseAnonymousLogin.m_result = jsonObject.optInt("result");
            responseAnonymousLogin.m_msg = jsonObject.optString("msg");

            JSONObject jsonData = jsonObject.optJSONObject("data");

            // Both beans are created before the null checks. dataBean is attached to the response
            // whenever "data" exists, but pkgDataBean is attached only when "PkgData" exists as
            // well, so data.PkgData can stay unset while data is not null.
            ResponseAnonymousLogin.DataBean dataBean = new ResponseAnonymousLogin.DataBean();
            ResponseAnonymousLogin.DataBean.PkgDataBean pkgDataBean = new ResponseAnonymousLogin.DataBean.PkgDataBean();

            if (jsonData != null)
            {
                // optString yields an empty string, not null, when "session" is missing, so
                // callers cannot tell a missing session from an empty one.
                responseAnonymousLogin.m_session = jsonData.optString("session");

                JSONObject pkgData = jsonData.optJSONObject("PkgData");

                if (pkgData != null)
                {
                    // optInt falls back to 0 for a missing or non-numeric field, so ggt, pt and pl
                    // read as 0 when the server leaves them out.
                    pkgDataBean.ggt = pkgData.optInt("ggt");
                    pkgDataBean.pt = pkgData.optInt("pt");
                    pkgDataBean.pl = pkgData.optInt("pl");
                    pkgDataBean.country_id = pkgData.optString("country_id");

                    // MarketPowerList is allocated only when the JSON array is present. When it is
                    // absent the field keeps its default, so readers must handle both a missing
                    // list and an empty one.
                    JSONArray marketPowerStringList = pkgData.optJSONArray("MarketPowerList");

                    if (marketPowerStringList != null)
                    {
                        pkgDataBean.MarketPowerList = new ArrayList<>();
                        for (int x = 0; x < marketPowerStringList.length(); x++)
                        {
                            // Elements that are not JSON objects are skipped, so the list can be
                            // shorter than the array. For example, an array holding two objects
                            // and a plain number yields a list of two beans.
                            JSONObject marketPowerJSON = marketPowerStringList.optJSONObject(x);

                            if (marketPowerJSON != null)
                            {
                                ResponseAnonymousLogin.DataBean.PkgDataBean.MarketPowerListBean marketPowerListBean = new ResponseAnonymousLogin.DataBean.PkgDataBean.MarketPowerListBean();

                                marketPowerListBean.Market = marketPowerJSON.optString("Market");
                                marketPowerListBean.PowerType = marketPowerJSON.optInt("PowerType");
                                marketPowerListBean.PowerLevel = marketPowerJSON.optInt("PowerLevel");

                                pkgDataBean.MarketPowerList.add(marketPowerListBean);
                            }
                        }
                    }

                    dataBean.PkgData = pkgDataBean;
                }

                responseAnonymousLogin.data = dataBean;
            }

            return responseAnonymousLogin;
        }
        catch (BaseException e)
        {
            // A transport or HTTP-level failure reported by JHttp. The exception's own code and
            // message become the result, so the caller sees the server-side or network error code
            // rather than a parse code.
            e.printStackTrace();

            ResponseAnonymousLogin responseAnonymousLogin = new ResponseAnonymousLogin();
            responseAnonymousLogin.m_result = e.mErrCode;
            responseAnonymousLogin.m_msg = e.mErrMsg;
            return responseAnonymousLogin;
        }
        catch (JSONException e)
        {
            e.printStackTrace();

            ResponseAnonymousLogin responseAnonymousLogin = new ResponseAnonymousLogin();
            // -999 is the sentinel this class uses for a reply that was received but could not be
            // parsed as JSON. Each method pairs it with its own Chinese message naming the
            // operation.
            responseAnonymousLogin.m_result = -999;
            responseAnonymousLogin.m_msg = "匿名登录json数据解析错误";
            return responseAnonymousLogin;
        }
    }

    /**
     * Third-party login. The request's toParams() text is posted, and the whole reply is handed to
     * IJYB_Account_Perser.perseLogin3rd. No JSONException is caught here, so the parser must deal
     * with malformed text itself.
     */
    @Override
    public ResponseThirdLogin thirdPartyLogin(RequestThirdLogin param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/login/3rd-login").append(param).build();

        LogUtil.e("第三方登录post请求", url);
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("第三方登录返回", result);
            return IJYB_Account_Perser.getInstance().perseLogin3rd(result);
        }
        catch (BaseException e)
        {
            // Only JHttp failures reach this branch. The bean carries the exception's code and
            // message, and it has no session or user data.
            e.printStackTrace();
            ResponseThirdLogin responseThirdLogin = new ResponseThirdLogin();
            responseThirdLogin.m_result = e.mErrCode;
            responseThirdLogin.m_msg = e.mErrMsg;
            return responseThirdLogin;
        }
    }

    /**
     * Logout is a GET, so every input travels in the query string built by append(param). The
     * reply's result and msg are copied unchanged; nothing local, such as the stored user, is
     * cleared here.
     */
    @Override
    public Response logout(RequestLogout param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/login/logout").append(param).build();
        LogUtil.e("退出登录get请求", url);
        try
        {
            String result = JHttp.getString(url);
            LogUtil.e("退出登录get请求返回", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            Response mResponse = new Response();
            mResponse.m_result = code;
            mResponse.m_msg = msg;
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "退出登录json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Binds a third-party account. A successful call returns whatever perseBind3rd builds from the
     * raw reply.
     */
    @Override
    public ResponseThirdpartyBind thirdpartyBind(RequestThirdpartyBind param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/3rd-bind").append(param).build();
        LogUtil.e("第三方绑定post请求", url);
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("第三方绑定结果", result);
            return IJYB_Account_Perser.getInstance().perseBind3rd(result);
        }
        catch (BaseException e)
        {
            // Unlike most methods here, the BaseException's code and message are not kept. Control
            // falls through to the generic -500 result below, so callers cannot tell a network
            // error from any other failure.
            e.printStackTrace();
        }

        // setError(-500) fills m_msg itself (the log line reads it right after), so the message
        // text comes from ResponseThirdpartyBind, not from the server.
        ResponseThirdpartyBind responseThirdpartyBindError = new ResponseThirdpartyBind();
        responseThirdpartyBindError.setError(-500);
        LogUtil.e("第三方绑定失败", responseThirdpartyBindError.m_msg);
        return responseThirdpartyBindError;
    }

    /**
     * Posts a new account password with toParams() and returns only result and msg. It follows the
     * common pattern: server errors keep their code, and unparsable replies get -999.
     */
    @Override
    public Response setUserPassword(RequestSetUserPassword param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/ch-userpass").append(param).build();
        LogUtil.e("设置独立密码post请求", url);
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("设置独立密码返回", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            Response mResponse = new Response();
            mResponse.m_result = code;
            mResponse.m_msg = msg;
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "设置独立密码json数据解析错误";
            return mResponse;
        }
    }

    @Override
    public Response setUserName(RequestSetUserName param)
    {
        return null;
    }

    /**
     * Changes the nickname. The parameters are built twice, once for the log and once for the
     * post, so toParams() must give the same text on each call for the log to match what was sent.
     */
    @Override
    public ResponseSetNickNeme setUserNickname(RequestSetUserNickname param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/ch-nickname").append(param).build();
        LogUtil.e("设置用户昵称post请求", url);
        LogUtil.e("设置用户昵称post参数", param.toParams());
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("设置用户昵称返回", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            ResponseSetNickNeme setNickNeme = new ResponseSetNickNeme();
            setNickNeme.m_result = code;
            setNickNeme.m_msg = msg;
            return setNickNeme;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseSetNickNeme setNickNeme = new ResponseSetNickNeme();
            setNickNeme.m_result = e.mErrCode;
            setNickNeme.m_msg = e.mErrMsg;
            return setNickNeme;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseSetNickNeme setNickNeme = new ResponseSetNickNeme();
            setNickNeme.m_result = -999;
            setNickNeme.m_msg = "设置用户昵称json数据解析错误";
            return setNickNeme;
        }
    }

    /**
     * Sets the head image. Both catch blocks only print the trace and fall through, so a network
     * failure and a parse failure end in the same setError(-500) result, and the server's error
     * code is lost.
     */
    @Override
    public Response setUserHeadImg(RequestSetUserHeadImg param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/ch-userhead").append(param).build();
        LogUtil.e("设置用户昵称post请求", url);
        LogUtil.e("设置用户昵称post参数", param.toParams());
        try
        {
            String result = JHttp.postString(url, param.toParams());

            // Only result and msg are read; any image data in the reply is ignored, so callers get
            // back a status only.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            ResponseUserHeadImg mResponseUserHeadImg = new ResponseUserHeadImg();
            mResponseUserHeadImg.m_result = code;
            mResponseUserHeadImg.m_msg = msg;
            LogUtil.e("设置用户头像返回", msg);
            return mResponseUserHeadImg;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        ResponseUserHeadImg responseUserHeadImgError = new ResponseUserHeadImg();
        responseUserHeadImgError.setError(-500);
        LogUtil.e("设置用户头像失败", responseUserHeadImgError.m_msg);
        return responseUserHeadImgError;
    }

    /**
     * Uploads head-image bytes. The log line reads param.m_bytes.length before any request is
     * made, so m_bytes must not be null or the method throws before reaching the try block. The
     * context argument is not used in this body.
     */
    @Override
    public ResponseUploadUserHeadImg uploadUserHeadImg(Context context, RequestUploadUserHeadImg param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/up-userhead").append(param).build();

        LogUtil.e("上传用户头像请求post请求", url);
        LogUtil.e("上传用户头像请求post参数", param.m_bytes.length + "");
        try
        {
            String result = JHttp.postString(url, param.toParams());

            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            // The upload reply is reduced to result and msg. As in setUserHeadImg, any failure
            // collapses into setError(-500) after the try block.
            ResponseUploadUserHeadImg mResponseUserHeadImg = new ResponseUploadUserHeadImg();
            mResponseUserHeadImg.m_result = code;
            mResponseUserHeadImg.m_msg = msg;
            LogUtil.e("上传用户头像返回", msg);
            return mResponseUserHeadImg;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        ResponseUploadUserHeadImg responseUserHeadImgError = new ResponseUploadUserHeadImg();
        responseUserHeadImgError.setError(-500);
        LogUtil.e("上传用户头像失败", responseUserHeadImgError.m_msg);
        return responseUserHeadImgError;
    }

    @Override
    public ResponseUserSetting queryUserSetting(Request param)
    {
        return null;
    }

    @Override
    public ResponseUserProfile queryUserProfile(Request param)
    {
        return null;
    }

    /**
     * Binds a mobile number, posting an AES-encrypted body. Both encrypted variants are computed
     * every time, whatever checkType is, so toParams() and toParams2() must both work for every
     * request object passed in.
     */
    @Override
    public Response bindMobile(RequestBindMobile param, int checkType)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/SendMsgService/BindPhone").append(param).build();
        LogUtil.e("绑定手机post请求", url);
        String bindMobileParams = new AesEncryptBean(param.toParams()).toAesEncrypt();
        String bindMobileParams2 = new AesEncryptBean(param.toParams2()).toAesEncrypt();

        // checkType 1 posts toParams(), 0 posts toParams2(), both AES-encrypted
        if (checkType == 1)
        {
            LogUtil.e("绑定手机post参数", param.toParams());
            LogUtil.e("绑定手机post参数", bindMobileParams);
        }
        else if (checkType == 0)
        {
            LogUtil.e("绑定手机post参数", param.toParams2());
            LogUtil.e("绑定手机post参数", bindMobileParams2);
        }

        try
        {
            // When checkType is neither 0 nor 1, no post is made and result stays "". new
            // JSONObject("") then throws, so the caller gets -999 with the parse message instead
            // of a network error.
            String result = "";

            if (checkType == 1)
            {
                result = JHttp.postString(url, bindMobileParams);
            }
            else if (checkType == 0)
            {

                result = JHttp.postString(url, bindMobileParams2);
            }

            LogUtil.e("绑定手机返回", result);

            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            // When "data" is absent, out_uid stays "--" and isMobileUser stays false. These are
            // the values the caller sees after a reply that holds only result and msg.
            JSONObject jsonData = jsonObject.optJSONObject("data");
            String out_uid = "--";
            boolean isMobileUser = false;
            if (jsonData != null)
            {
                // When "data" exists but lacks "outuid", optString gives an empty string, not the
                // "--" placeholder, so the two absent cases differ.
                out_uid = jsonData.optString("outuid");
                isMobileUser = jsonData.optBoolean("IsMobileUser");
            }
            Response mResponse = new Response();
            mResponse.m_result = code;
            mResponse.m_msg = msg;
            mResponse.out_uid = out_uid;
            mResponse.isMobileUser = isMobileUser;
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "绑定手机son数据解析错误";
            return mResponse;
        }
    }

    /**
     * Posts a phone change to the ch-phone path with the plain, unencrypted toParams() text. The
     * reply is read exactly as in bindMobile, including the "--" and false defaults and the same
     * parse message.
     */
    @Override
    public Response sendMessageCode(RequestBindMobile param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/ch-phone").append(param).build();
        try
        {
            String paramString = param.toParams();
            LogUtil.e("sendMessageCode params=", paramString);
            String result = JHttp.postString(url, paramString);

            LogUtil.e("sendMessageCode resultString=", result);

            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            JSONObject jsonData = jsonObject.optJSONObject("data");
            String out_uid = "--";
            boolean isMobileUser = false;
            if (jsonData != null)
            {
                out_uid = jsonData.optString("outuid");
                isMobileUser = jsonData.optBoolean("IsMobileUser");
            }
            Response mResponse = new Response();
            mResponse.m_result = code;
            mResponse.m_msg = msg;
            mResponse.out_uid = out_uid;
            mResponse.isMobileUser = isMobileUser;
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "绑定手机son数据解析错误";
            return mResponse;
        }
    }

    /**
     * Sends a mobile verification code during password recovery. The params are AES-wrapped before
     * the post, and both the plain and the encrypted forms go to the log.
     */
    @Override
    public Response sendMobileCode(RequestSendMobileCode param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/SendMsgService/sendMobileCode").append(param).build();
        LogUtil.e("忘记密码 手机找回post请求", url);
        LogUtil.e("忘记密码 手机找回post参数", param.toParams());
        String encryptedParams = new AesEncryptBean(param.toParams()).toAesEncrypt();

        LogUtil.e("忘记密码 手机找回post参数", encryptedParams);
        try
        {
            String result = JHttp.postString(url, encryptedParams);
            LogUtil.e("忘记密码 手机找回post结果", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            Response mResponse = new Response();
            mResponse.m_result = code;
            mResponse.m_msg = msg;
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "忘记密码 手机找回json数据解析错误";
            return mResponse;
        }
    }

    @Override
    public ResponseVerifySession verifySession(Request param)
    {
        return null;
    }

    @Override
    public Response setNewPasswordByThirdpartyAccount(RequestSetNewPasswordByThirdpartyAccount param)
    {
        return null;
    }

    /**
     * Queries the user's service packages by GET. The reply is parsed once here into a JSONObject,
     * so malformed text ends in the -999 result below before
     * IJYB_Account_Perser.parseUserServicePkgs ever runs.
     */
    @Override
    public ResponseUserServicePkgs queryUserServicePkgs(RequestUserServicePkgs param)
    {

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/service/price").append(param).build();
        LogUtil.e(" 查询用户服务包@url", url);

        try
        {
            String sRet = JHttp.getString(url);

            LogUtil.e(" 查询用户服务包@result", sRet);
            Response mResponse = new Response();
            JSONObject jsObj = new JSONObject(sRet);
            mResponse.m_result = jsObj.optInt("result");
            mResponse.m_msg = jsObj.optString("msg");
            String ChinaUser = jsObj.optString("ChinaUser");
            // The value returned is built only by parseUserServicePkgs from the raw text. The
            // result, msg and ChinaUser read just above do not reach the caller.
            return IJYB_Account_Perser.getInstance().parseUserServicePkgs(sRet);

        }
        catch (BaseException e)
        {

            e.printStackTrace();
            ResponseUserServicePkgs m_Response = new ResponseUserServicePkgs();
            m_Response.m_result = e.mErrCode;
            m_Response.m_msg = e.mErrMsg;
            return m_Response;
        }
        catch (JSONException e)
        {
            // A parse failure falls out of the try block to the shared -999 result below, which
            // carries a generic JSON-failure message.
            e.printStackTrace();
        }
        ResponseUserServicePkgs m_ResponseUserServicePkgs = new ResponseUserServicePkgs();

        m_ResponseUserServicePkgs.m_result = -999;
        m_ResponseUserServicePkgs.m_msg = "json数据解析失败";
        return m_ResponseUserServicePkgs;
    }

    /**
     * Requests activation of a quote-service package. It posts toParams() and returns only the
     * server's result and msg.
     */
    @Override
    public Response requestRenewService(RequestRenewService param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/service/applypkg").append(param).build();
        LogUtil.e("开通行情权限post请求", url);
        LogUtil.e("开通行情权限post参数", param.toParams());
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("开通行情权限post结果", result);
            Response mResponse = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "开通行情权限json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Checks whether a user name can still be registered. The answer is encoded entirely in result
     * and msg, so callers must know the server's result codes to interpret it.
     */
    @Override
    public Response checkUserNameExists(RequestCheckUsernameExist param)
    {

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/registration/UserNameExists").append(param).build();
        LogUtil.e("检测用户名是否能注册post请求", url);
        LogUtil.e("检测用户名是否能注册post参数", param.toParams());
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("检测用户名是否能注册post结果", result);
            Response mResponse = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "检测用户名是否能注册json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Registers a new account with toParams(). Like the other simple posts, it copies back only
     * result and msg.
     */
    @Override
    public Response registAccount(RequestRegistAccount param)
    {

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/registration/JybRegister").append(param).build();
        LogUtil.e("通行证注册post请求", url);
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("通行证注册post结果", result);
            Response mResponse = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "通行证注册json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Requests or checks an SMS verification code on the SendMsgService path. The toParams() text
     * is AES-encrypted before posting; compare VerifyMobileNumber2, which uses another path and
     * plain toParams2().
     */
    @Override
    public Response VerifyMobileNumber(RequestVerifyMobileNumber param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/SendMsgService/MsgVerifyCode").append(param).build();
        LogUtil.e("短信验证码获取及验证post请求", url);
        LogUtil.e("短信验证码获取及验证post参数", param.toParams());

        String encryptedParams = new AesEncryptBean(param.toParams()).toAesEncrypt();

        LogUtil.e("短信验证码获取及验证post参数", encryptedParams);

        try
        {
            String result = JHttp.postString(url, encryptedParams);
            LogUtil.e("短信验证码获取及验证post结果", result);
            Response mResponse = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "短信验证码获取及验证json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Variant of VerifyMobileNumber that posts the unencrypted toParams2() text to the
     * registration path. The request type, the response handling and the error messages are
     * identical.
     */
    public Response VerifyMobileNumber2(RequestVerifyMobileNumber param)
    {

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/registration/MsgVerifyCode").append(param).build();
        LogUtil.e("短信验证码获取及验证post请求", url);
        LogUtil.e("短信验证码获取及验证post参数", param.toParams2());
        try
        {
            String result = JHttp.postString(url, param.toParams2());
            LogUtil.e("短信验证码获取及验证post结果", result);
            Response mResponse = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "短信验证码获取及验证json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Account login. The raw reply goes to perseLogin, which builds the full ResponseLogin. Only
     * JHttp failures are turned into a code and message here.
     */
    @Override
    public ResponseLogin login(RequestLogin param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/login/base-login").append(param).build();
        LogUtil.e("通行证登陆post请求", url);

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("通行证登陆结果", result);
            return IJYB_Account_Perser.getInstance().perseLogin(result);
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseLogin mResponse = new ResponseLogin();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
    }

    /**
     * Resets the password after mobile verification. The request carries whatever toParams()
     * produces, and the reply is reduced to result and msg.
     */
    @Override
    public Response setNewPassword(RequestSetNewPassword param)
    {

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/BackPassWordByMobile").append(param).build();
        LogUtil.e("手机重新设置密码（手机找回密码）post请求", url);
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("手机重新设置密码（手机找回密码）post结果", result);
            Response mResponse = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response mResponse = new Response();
            mResponse.m_result = -999;
            mResponse.m_msg = "手机重新设置密码（手机找回密码）json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Fetches the user's stock list by GET. chk_code is added by plain string joining after
     * build(), so it is not encoded by UrlBuilder, and it assumes the built URL already has a
     * query part, since it starts with "&".
     */
    @Override
    public ResponseMyStocks queryMyStocks(RequestMyStocks param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/stockpicks/list").append(param).build() + "&chk_code=" + param.m_chkCode;
        LogUtil.e("获取自选股get请求", url);
        try
        {
            String sRet = JHttp.getString(url);

            LogUtil.e("获取自选股get结果", sRet);
            // All parsing, including any JSON errors, is left to perseMyStock. That is why only
            // BaseException is caught here.
            return IJYB_Account_Perser.getInstance().perseMyStock(sRet);
        }
        catch (BaseException e)
        {

            e.printStackTrace();
            ResponseMyStocks mResponse = new ResponseMyStocks();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
    }

    /**
     * Updates the stock list. On success the server's new chk_code is copied into m_chkCode;
     * queryMyStocks and queryAlarmStocksList send a field of the same name.
     */
    @Override
    public ResponseModifyMyStocks modifyMyStocks(RequestModifyMyStocks param)
    {

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/stockpicks/update").append(param).build();
        LogUtil.e("更改自选股post请求", url);
        LogUtil.e("更改自选股post参数", param.toParams());
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("更改自选股post结果", result);
            ResponseModifyMyStocks mResponse = new ResponseModifyMyStocks();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");

            // When "data" is missing, m_chkCode keeps its default rather than being cleared, so
            // callers should check m_result before using it.
            JSONObject mJSONData = mJSONObject.optJSONObject("data");
            if (mJSONData != null)
            {
                mResponse.m_chkCode = mJSONData.optString("chk_code");
            }

            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseModifyMyStocks mResponse = new ResponseModifyMyStocks();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseModifyMyStocks mResponse = new ResponseModifyMyStocks();
            mResponse.m_result = -999;
            mResponse.m_msg = "更改自选股json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Lists the stocks that have price alerts, using the same "&chk_code=" joining as
     * queryMyStocks. Each list entry is kept as a string.
     */
    @Override
    public ResponseAlarmStocksList queryAlarmStocksList(RequestAlarmStocksList param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/tips/list").append(param).build() + "&chk_code=" + param.m_chkCode;

        LogUtil.e("获取个股提醒列表get请求", url);
        try
        {
            String sRet = JHttp.getString(url);
            LogUtil.e("获取个股提醒列表get结果", sRet);
            ResponseAlarmStocksList mResponse = new ResponseAlarmStocksList();
            JSONObject jsObj = new JSONObject(sRet);
            mResponse.m_result = jsObj.optInt("result");
            mResponse.m_msg = jsObj.optString("msg");

            // Any result other than 1 returns at once with result and msg only. The item list is
            // not touched, so it holds whatever ResponseAlarmStocksList starts with.
            if (mResponse.m_result != 1)
            {
                return mResponse;
            }

            JSONObject jsonData = jsObj.optJSONObject("data");
            if (jsonData != null)
            {
                JSONArray jsArray = jsonData.optJSONArray("list");
                if (jsArray != null)
                {
                    for (int i = 0; i < jsArray.length(); i++)
                    {
                        // getString converts each element to text, so a numeric code such as
                        // 600000 becomes "600000". getString throws for an index with no value,
                        // which would end in the -999 result.
                        String item = jsArray.getString(i);
                        mResponse.m_items.add(item);
                    }
                }
            }

            return mResponse;

        }
        catch (BaseException e)
        {

            e.printStackTrace();
            ResponseAlarmStocksList m_Response = new ResponseAlarmStocksList();
            m_Response.m_result = e.mErrCode;
            m_Response.m_msg = e.mErrMsg;
            return m_Response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        ResponseAlarmStocksList m_Response = new ResponseAlarmStocksList();
        m_Response.m_result = -999;
        m_Response.m_msg = "获取个股提醒列表json数据解析错误";
        return m_Response;
    }

    /**
     * Reads the alert settings for one stock. uid and code are joined onto the URL by hand after
     * build(), unencoded, on top of whatever append(param) already added.
     */
    @Override
    public ResponseStockAlarmInfo queryStockAlarmInfo(RequestStockAlarmInfo param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/tips/query").append(param).build() + "&uid=" + param.m_userId
                + "&code=" + param.m_itemcode;

        LogUtil.e("获取个股提醒设置get请求", url);
        try
        {
            String sRet = JHttp.getString(url);

            LogUtil.e("获取个股提醒设置get结果", sRet);

            ResponseStockAlarmInfo mResponse = new ResponseStockAlarmInfo();
            JSONObject jsObj = new JSONObject(sRet);
            mResponse.m_result = jsObj.optInt("result");
            mResponse.m_msg = jsObj.optString("msg");

            // As in the list query, a non-1 result skips all field parsing, and m_alarmInfo keeps
            // its defaults.
            if (mResponse.m_result != 1)
            {
                return mResponse;
            }

            JSONObject jsonData = jsObj.optJSONObject("data");
            if (jsonData != null)
            {
                // These writes go into an existing m_alarmInfo object. optString and optInt give
                // "" and 0 for missing keys, so a reply without "notice" reads as notice 0.
                mResponse.m_alarmInfo.m_itemcode = jsonData.optString("code");
                mResponse.m_alarmInfo.m_notice = jsonData.optInt("notice");
                mResponse.m_alarmInfo.m_weixin = jsonData.optInt("weixin");

                JSONObject mPriceData = jsonData.optJSONObject("price");
                if (mPriceData != null)
                {
                    // optDouble returns NaN for a missing or non-numeric key, and the float cast
                    // keeps NaN. So a reply without "hi" leaves m_highPrice as NaN, not 0, and
                    // comparisons against it are always false.
                    mResponse.m_alarmInfo.m_highPrice = (float) mPriceData.optDouble("hi");
                    mResponse.m_alarmInfo.m_lowPrice = (float) mPriceData.optDouble("lo");
                    mResponse.m_alarmInfo.m_zdf = (float) mPriceData.optDouble("zdf");

                }
            }

            return mResponse;

        }
        catch (BaseException e)
        {

            e.printStackTrace();
            ResponseStockAlarmInfo mResponse = new ResponseStockAlarmInfo();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        ResponseStockAlarmInfo mResponse = new ResponseStockAlarmInfo();
        mResponse.m_result = -999;
        mResponse.m_msg = "获取个股提醒设置json数据解析错误";
        return mResponse;
    }

    /**
     * Saves the alert settings for a stock. Like modifyMyStocks, it copies the server's new
     * chk_code from "data" into m_chkCode.
     */
    @Override
    public ResponseSetStockAlarmInfo setAlarmStockInfo(RequestSetStockAlarmInfo param)
    {

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/tips/update").append(param).build();
        LogUtil.e("更改个股提醒设置post请求", url);
        LogUtil.e("更改个股提醒设置post参数", param.toParams());
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("更改个股提醒设置post结果", result);
            ResponseSetStockAlarmInfo mResponse = new ResponseSetStockAlarmInfo();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");
            JSONObject jsonData = mJSONObject.optJSONObject("data");
            if (jsonData != null)
            {
                mResponse.m_chkCode = jsonData.optString("chk_code");
            }
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseSetStockAlarmInfo mResponse = new ResponseSetStockAlarmInfo();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseSetStockAlarmInfo mResponse = new ResponseSetStockAlarmInfo();
            mResponse.m_result = -999;
            mResponse.m_msg = "更改个股提醒设置json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Fetches favorite news. This is the only method that uses the news-collection host instead of
     * the price server. Unlike most list readers here, "data" is read as a top-level JSON array
     * rather than an object holding a list.
     */
    @Override
    public ResponseFavoriteNews queryFavoriteNews(RequestSmart param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getNewsCollection()).setPath("/jybapp/news/get_favorites").append(param).build();

        LogUtil.e("获取新闻收藏列表post请求", url);
        LogUtil.e("获取新闻收藏列表post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("获取新闻收藏列表post结果", result);
            ResponseFavoriteNews mResponse = new ResponseFavoriteNews();
            JSONObject mJSONObject = new JSONObject(result);
            mResponse.m_result = mJSONObject.optInt("result");
            mResponse.m_msg = mJSONObject.optString("msg");

            JSONArray jsonData = mJSONObject.optJSONArray("data");
            if (jsonData != null)
            {
                for (int i = 0; i < jsonData.length(); i++)
                {
                    // The element is used without a null check, unlike the list loops further
                    // down. Every news field is read as a string, including views and reviews, so
                    // counts reach callers as text.
                    JSONObject item = jsonData.optJSONObject(i);
                    FavoriteNews mFavoriteNews = new FavoriteNews();
                    mFavoriteNews.m_nid = item.optString("nid");
                    mFavoriteNews.m_title = item.optString("title");
                    mFavoriteNews.m_time = item.optString("time");
                    mFavoriteNews.m_views = item.optString("views");
                    mFavoriteNews.m_reviews = item.optString("reviews");
                    mFavoriteNews.m_source = item.optString("source");
                    mFavoriteNews.m_summary = item.optString("summary");
                    mFavoriteNews.m_img = item.optString("img");

                    mResponse.m_news.add(mFavoriteNews);
                }
            }
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseFavoriteNews mResponse = new ResponseFavoriteNews();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseFavoriteNews mResponse = new ResponseFavoriteNews();
            mResponse.m_result = -999;
            mResponse.m_msg = "获取新闻收藏列表json数据解析错误";
            return mResponse;
        }
    }

    /**
     * Queries the user's own discussion posts with paging. Page, total_num and more are copied
     * from "data", and each object in "list" becomes a MyPoint.
     */
    @Override
    public ResponseMyPoint queryMyPoint(RequestMyPoint param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/StockDiscussService/QueryDiscussList").append(param).build();

        LogUtil.e("查询我的观点post请求", url);
        LogUtil.e("查询我的观点post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("查询我的观点post结果", result);
            ResponseMyPoint response = new ResponseMyPoint();
            JSONObject mJSONObject = new JSONObject(result);
            response.m_result = mJSONObject.optInt("result");
            response.m_msg = mJSONObject.optString("msg");

            JSONObject jsonData = mJSONObject.optJSONObject("data");
            if (jsonData != null)
            {
                response.m_page = jsonData.optInt("page");
                response.m_total_num = jsonData.optInt("total_num");
                response.m_more = jsonData.optInt("more");
                JSONArray jsonList = jsonData.optJSONArray("list");
                if (jsonList != null)
                {
                    // Non-object entries are skipped, so m_mypoints can be shorter than total_num
                    // even on the last page.
                    for (int i = 0; i < jsonList.length(); i++)
                    {
                        JSONObject item = jsonList.optJSONObject(i);
                        if (item != null)
                        {
                            MyPoint point = new MyPoint();
                            // The "unm" field is not read here, while queryReplyList reads it.
                            // MyPoint objects from this method therefore keep the default m_unm.
                            point.m_code = item.optString("code");
                            point.m_sub_type = item.optString("sub_type");
                            point.m_sub_name = item.optString("sub_name");
                            point.m_uid = item.optString("uid");
                            point.m_time = item.optString("time");
                            point.m_mid = item.optString("mid");
                            point.m_essence = item.optInt("essence");
                            point.m_mid2 = item.optString("mid2");
                            point.m_uid2 = item.optString("uid2");
                            point.m_unm2 = item.optString("unm2");
                            point.m_likes = item.optInt("likes");
                            point.m_dtype = item.optString("dtype");
                            point.m_dstr = item.optString("dstr");
                            point.m_url = item.optString("url");
                            point.m_tlen = item.optInt("tlen");
                            point.m_thum_url = item.optString("thum_url");

                            response.m_mypoints.add(point);
                        }
                    }
                }
            }
            return response;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseMyPoint response = new ResponseMyPoint();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseMyPoint response = new ResponseMyPoint();
            response.m_result = -999;
            response.m_msg = "查询我的观点json数据解析错误";
            return response;
        }
    }

    /**
     * Queries discussion replies with the same paging and the same MyPoint bean as queryMyPoint.
     * The one difference in mapping is that it also fills m_unm.
     */
    @Override
    public ResponseReply queryReplyList(RequestReply param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/StockDiscussService/QueryDiscussReplyList").append(param).build();

        LogUtil.e("查询我的回复post请求", url);
        LogUtil.e("查询我的回复post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("查询我的回复post结果", result);
            ResponseReply response = new ResponseReply();
            JSONObject mJSONObject = new JSONObject(result);
            response.m_result = mJSONObject.optInt("result");
            response.m_msg = mJSONObject.optString("msg");

            JSONObject jsonData = mJSONObject.optJSONObject("data");
            if (jsonData != null)
            {
                response.m_page = jsonData.optInt("page");
                response.m_total_num = jsonData.optInt("total_num");
                response.m_more = jsonData.optInt("more");
                JSONArray jsonList = jsonData.optJSONArray("list");
                if (jsonList != null)
                {
                    for (int i = 0; i < jsonList.length(); i++)
                    {
                        JSONObject item = jsonList.optJSONObject(i);
                        if (item != null)
                        {
                            MyPoint point = new MyPoint();
                            point.m_code = item.optString("code");
                            point.m_sub_type = item.optString("sub_type");
                            point.m_sub_name = item.optString("sub_name");
                            point.m_uid = item.optString("uid");
                            point.m_unm = item.optString("unm");
                            point.m_time = item.optString("time");
                            point.m_mid = item.optString("mid");
                            point.m_essence = item.optInt("essence");
                            point.m_mid2 = item.optString("mid2");
                            point.m_uid2 = item.optString("uid2");
                            point.m_unm2 = item.optString("unm2");
                            point.m_likes = item.optInt("likes");
                            point.m_dtype = item.optString("dtype");
                            point.m_dstr = item.optString("dstr");
                            point.m_url = item.optString("url");
                            point.m_tlen = item.optInt("tlen");
                            point.m_thum_url = item.optString("thum_url");

                            response.m_mypoints.add(point);
                        }
                    }
                }
            }
            return response;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseReply response = new ResponseReply();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseReply response = new ResponseReply();
            response.m_result = -999;
            response.m_msg = "查询我的回复json数据解析错误";
            return response;
        }
    }

    /**
     * Reports a push event back to the server. Only result and msg come back.
     */
    @Override
    public Response UpdatePush(RequestPushBack param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/PushService/UpdatePushLog").append(param).build();

        LogUtil.e("更新推送接口post请求", url);
        LogUtil.e("更新推送接口post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("更新推送接口post结果", result);
            Response response = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            response.m_result = mJSONObject.optInt("result");
            response.m_msg = mJSONObject.optString("msg");
            return response;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response response = new Response();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response response = new Response();
            response.m_result = -999;
            response.m_msg = "更新推送接口json数据解析错误";
            return response;
        }
    }

    /**
     * Fetches the advertisement list. Entries are parsed only when result equals 1; any other code
     * returns an empty adDataList, together with the server's msg.
     */
    @Override
    public ResponseAD updataAD(RequestAD param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/ConfigService/QueryAdvertisementList").append(param).build();

        LogUtil.e("广告图接口post请求", url);
        LogUtil.e("广告图接口post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("广告图接口post结果", result);
            ResponseAD response = new ResponseAD();
            JSONObject mJSONObject = new JSONObject(result);
            response.m_result = mJSONObject.optInt("result");
            response.m_msg = mJSONObject.optString("msg");

            if (response.m_result == 1)
            {
                JSONArray adArray = mJSONObject.optJSONArray("data");
                if (adArray != null)
                {
                    for (int i = 0; i < adArray.length(); i++)
                    {
                        JSONObject item = adArray.optJSONObject(i);
                        if (item != null)
                        {
                            ADdata adData = new ADdata();
                            adData.datatype = item.optString("datatype");
                            adData.title = item.optString("title");
                            adData.description = item.optString("description");
                            adData.url = item.optString("url");
                            adData.resourceurl = item.optString("resourceurl");
                            adData.resourcetype = item.optString("resourcetype");
                            // staytime is the only numeric advertisement field. optDouble gives
                            // NaN when it is missing, so code that uses it as a delay must guard
                            // against NaN.
                            adData.staytime = item.optDouble("staytime");
                            adData.BrowserWay = item.optString("BrowserWay");
                            response.adDataList.add(adData);
                        }
                    }

                }

            }
            return response;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseAD response = new ResponseAD();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseAD response = new ResponseAD();
            response.m_result = -999;
            response.m_msg = "广告图接口json数据解析错误";
            return response;
        }
    }

    /**
     * Deletes one of the user's discussion posts. The target is whatever toParams() encodes, and
     * the reply is reduced to result and msg.
     */
    @Override
    public Response deleteMyPoint(RequestDeleteMyPoint param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/StockDiscussService/DeleteDiscussList").append(param).build();

        LogUtil.e("删除我的观点post请求", url);
        LogUtil.e("删除我的观点post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("删除我的观点post结果", result);
            Response response = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            response.m_result = mJSONObject.optInt("result");
            response.m_msg = mJSONObject.optString("msg");
            return response;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response response = new Response();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response response = new Response();
            response.m_result = -999;
            response.m_msg = "删除我的观点json数据解析错误";
            return response;
        }
    }

    /**
     * Deletes one of the user's discussion replies. It mirrors deleteMyPoint, using the reply-list
     * delete path.
     */
    @Override
    public Response deleteWriteBack(RequestDeleteWriteBack param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/StockDiscussService/DeleteDiscussReplyList").append(param).build();

        LogUtil.e("删除我的回复post请求", url);
        LogUtil.e("删除我的回复post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("删除我的回复post结果", result);
            Response response = new Response();
            JSONObject mJSONObject = new JSONObject(result);
            response.m_result = mJSONObject.optInt("result");
            response.m_msg = mJSONObject.optString("msg");
            return response;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            Response response = new Response();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Response response = new Response();
            response.m_result = -999;
            response.m_msg = "删除我的回复json数据解析错误";
            return response;
        }
    }

    /**
     * Lists activities. count and pageCount sit at the top level of the reply, next to result, not
     * inside "data", and "data" itself is the array of activities.
     */
    @Override
    public ResponseActive queryActive(RequestActive param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/h5service/activitylist").append(param).build();
        LogUtil.e("活动列表接口post请求", url);
        LogUtil.e("活动列表接口post参数", param.toParams());

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("活动列表接口post结果", result);
            ResponseActive response = new ResponseActive();
            JSONObject mJSONObject = new JSONObject(result);
            response.m_result = mJSONObject.optInt("result");
            response.m_msg = mJSONObject.optString("msg");
            response.count = mJSONObject.optInt("count");
            response.pageCount = mJSONObject.optInt("pageCount");

            JSONArray jsonList = mJSONObject.optJSONArray("data");
            if (jsonList != null)
            {
                for (int i = 0; i < jsonList.length(); i++)
                {
                    JSONObject item = jsonList.optJSONObject(i);
                    if (item != null)
                    {
                        ActiveInfo active = new ActiveInfo();
                        // Each activity field is read as a string, so a missing key becomes ""
                        // rather than null.
                        active.m_cd = item.optString("cd");
                        active.m_pt = item.optString("pt");
                        active.m_pd = item.optString("pd");
                        active.m_pp = item.optString("pp");
                        active.m_url = item.optString("url");
                        active.m_ed = item.optString("ed");

                        response.actives.add(active);
                    }
                }
            }
            return response;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseActive response = new ResponseActive();
            response.m_result = e.mErrCode;
            response.m_msg = e.mErrMsg;
            return response;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ResponseActive response = new ResponseActive();
            response.m_result = -999;
            response.m_msg = "活动列表接口json数据解析错误";
            return response;
        }
    }

    /**
     * Fetches the new-user gift details. This method has an extra catch for any other exception,
     * which returns -9999, so runtime failures during parsing also come back as a result bean.
     */
    @Override
    public GiftsListResponse queryGiftsList(RequestGiftsList param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/Activity/GiftsList").append(param).build();
        LogUtil.e("queryGiftsList", url);
        LogUtil.e("queryGiftsList", param.toParams());
        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("queryGiftsList", result);
            // TextUtils.isEmpty is true for both null and "", so an empty reply body leaves
            // mResponse null, and the method returns null rather than an error bean. Callers must
            // check for null.
            GiftsListResponse mResponse = null;

            if (!TextUtils.isEmpty(result))
            {
                JSONObject mJSONObject = new JSONObject(result);
                mResponse = new GiftsListResponse();
                mResponse.m_result = mJSONObject.optInt("result");
                mResponse.m_msg = mJSONObject.optString("msg");

                // When "data" is missing, the response carries only result and msg. Numeric fields
                // such as MarketCount then keep their defaults, and a present but non-numeric
                // value reads as 0.
                JSONObject mDataObject = mJSONObject.optJSONObject("data");
                if (mDataObject != null)
                {
                    mResponse.ActivityTitle = mDataObject.optString("ActivityTitle");
                    mResponse.ActivityDescription = mDataObject.optString("ActivityDescription");
                    mResponse.ActivityType = mDataObject.optString("ActivityType");
                    mResponse.ActivityDate = mDataObject.optString("ActivityDate");
                    mResponse.TimeStart = mDataObject.optString("TimeStart");
                    mResponse.TimeExpiry = mDataObject.optString("TimeExpiry");
                    mResponse.ChinaUser = mDataObject.optString("ChinaUser");
                    mResponse.MarketCount = mDataObject.optInt("MarketCount");
                    mResponse.MarketType = mDataObject.optInt("MarketType");
                    mResponse.NewStockCount = mDataObject.optInt("NewStockCount");

                }
            }
            return mResponse;
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            GiftsListResponse mResponse = new GiftsListResponse();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            GiftsListResponse mResponse = new GiftsListResponse();
            mResponse.m_result = -999;
            mResponse.m_msg = "获取新手礼包接口json数据解析错误";
            return mResponse;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GiftsListResponse mResponse = new GiftsListResponse();
            mResponse.m_result = -9999;
            mResponse.m_msg = "数据解析错误";
            return mResponse;
        }

    }

    /**
     * Phone login for the standalone quote service. It uses the same path and parser as login;
     * only the log text differs.
     */
    @Override
    public ResponseLogin brokerAlonePhoneLogin(RequestLogin param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/login/base-login").append(param).build();
        LogUtil.e("独立行情手机登陆post请求", url);

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("独立行情手机登陆结果", result);
            return IJYB_Account_Perser.getInstance().perseLogin(result);
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseLogin mResponse = new ResponseLogin();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
    }

    /**
     * Standalone account login. The body is a JSON object built here from uid and token, with the
     * fixed values "quotation" and "APP", rather than request params.
     */
    @Override
    public ResponseLogin brokerAloneAccountLogin(RequestSmart param, String uid, String token)
    {
        JSONObject mJSONObject = new JSONObject();

        try
        {
            // org.json's put removes the key when given a null value, so a null uid or token
            // leaves that key out of the body instead of sending JSON null.
            mJSONObject.put("type", "quotation");
            mJSONObject.put("uid", uid);
            mJSONObject.put("token", token);
            mJSONObject.put("source", "APP");
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        String postString = mJSONObject.toString();

        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/Login/UncorrelatedQuotationByLogin").append(param).build();
        LogUtil.e("独立行情帐号登陆post请求", url);

        try
        {
            String result = JHttp.postString(url, postString);
            LogUtil.e("独立行情帐号登陆结果", result);
            return IJYB_Account_Perser.getInstance().perseLogin(result);
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseLogin mResponse = new ResponseLogin();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
    }

    @Override
    public ResponseSimulateTradingAccountInfo querySimulateTradingAccountInfo(RequestSimulateTradingAccountInfo param)
    {
        return null;
    }

    @Override
    public ResponseUserHeadImg queryUserHeadImg(RequestUserHeadImg param)
    {
        return null;
    }

    @Override
    public Response queryUserIdType(RequestUserIdType param)
    {
        return null;
    }

    @Override
    public Response thirdpartyUnbind(RequestThirdpartyUnbind param)
    {
        return null;
    }

    /**
     * Admin login. It posts to the same 3rd-login path as thirdPartyLogin, but parses the reply
     * with perseLogin into a ResponseLogin, not perseLogin3rd.
     */
    @Override
    public ResponseLogin brokerAdminLogin(RequestBrokerAdminLogin param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/login/3rd-login").append(param).build();
        LogUtil.e("Login", "admin登录post请求" + url);

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("Login", "admin登录返回" + result);
            return IJYB_Account_Perser.getInstance().perseLogin(result);
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseLogin mResponse = new ResponseLogin();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }

    }

    /**
     * Login through the QuotationByLogin path. The reply is parsed with the shared perseLogin, so
     * it yields the same bean shape as a normal account login.
     */
    @Override
    public ResponseLogin brokerCMSLogin(RequestBrokerCMSLogin param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/Login/QuotationByLogin").append(param).build();
        LogUtil.e("Login", "CSM登录post请求" + url);

        try
        {
            String result = JHttp.postString(url, param.toParams());
            LogUtil.e("Login", "CMS登录返回" + result);
            return IJYB_Account_Perser.getInstance().perseLogin(result);
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseLogin mResponse = new ResponseLogin();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
    }

    /**
     * Lists the quote accounts bound to the user. The body is empty, so all input must travel in
     * the query string that append(param) adds.
     */
    @Override
    public ResponseBrokerBindingAccountList brokerBindingAccountList(RequestSmart param)
    {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user/quotationlist").append(param).build();
        LogUtil.e("绑定的行情列表post请求", url);

        try
        {
            String result = JHttp.postString(url, "");
            LogUtil.e("绑定的行情列表", result);
            return IJYB_Account_Perser.getInstance().parseBrokerBindingList(result);
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseBrokerBindingAccountList mResponse = new ResponseBrokerBindingAccountList();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
    }

    /**
     * Applies to bind or unbind a quote account, depending on the operate value passed through.
     * The body is built in place as JSON, and the reply is parsed by perseBinding into a
     * ResponseLogin.
     */
    @Override
    public ResponseLogin brokerBindingAccount(RequestSmart param, String org, String quotationId, String tradeId, String operate)
    {

        JSONObject mJSONObject = new JSONObject();

        try
        {
            mJSONObject.put("org", org);
            // The quotationId argument is sent under the key "quotatioId" exactly as written.
            // Changing the key changes what is sent on the wire.
            mJSONObject.put("quotatioId", quotationId);
            mJSONObject.put("tradeId", tradeId);
            mJSONObject.put("operate", operate);
            mJSONObject.put("source", "APP");
        }
        catch (JSONException e1)
        {
            // As in brokerAloneAccountLogin, a put failure is only printed, and the body sent is
            // whatever keys were added before it.
            e1.printStackTrace();
        }
        String postString = mJSONObject.toString();
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/userservice/quotationsigntreaty").append(param).build();
        LogUtil.e("申请绑定行情账号post请求", url);
        LogUtil.e("申请绑定行情账号post参数", postString);
        try
        {
            String result = JHttp.postString(url, postString);
            LogUtil.e("申请绑定行情账号结果", result);
            return IJYB_Account_Perser.getInstance().perseBinding(result);
        }
        catch (BaseException e)
        {
            e.printStackTrace();
            ResponseLogin mResponse = new ResponseLogin();
            mResponse.m_result = e.mErrCode;
            mResponse.m_msg = e.mErrMsg;
            return mResponse;
        }
    }
}
