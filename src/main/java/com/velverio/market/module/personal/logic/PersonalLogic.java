/*
 * Runs account, login, alert, feedback, brokerage-list and advertisement requests for the app,
 * each wrapped in an AsyncTask on the shared thread pool. For each request, the blocking service
 * call runs in doInBackground. onPostExecute then runs on the main thread, checks m_result and
 * applies any local side effects (user store, ACache, push alias, static flags) before calling the
 * caller's success or failed callback. One shared instance serves every caller. getInstance
 * re-binds its context, user store, service handles and cache on every call, so it must run before
 * any request method. Most tasks are kept in fields so a matching Clear method can cancel the
 * latest one, while the OkHttp-based methods bypass AsyncTask and hand the response straight to a
 * library callback.
 */
package com.velverio.market.module.personal.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.bean.AesEncryptBean;
import com.evdevan.comm.event.BaseMarketAuthorityEvent;
import com.evdevan.comm.event.BindAVersionBrokerEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.ADdata;
import com.evdevan.comm.service.account.GiftsListResponse;
import com.evdevan.comm.service.account.RequestAD;
import com.evdevan.comm.service.account.RequestActive;
import com.evdevan.comm.service.account.RequestAlarmStocksList;
import com.evdevan.comm.service.account.RequestBindMobile;
import com.evdevan.comm.service.account.RequestCheckUsernameExist;
import com.evdevan.comm.service.account.RequestDeleteMyPoint;
import com.evdevan.comm.service.account.RequestDeleteWriteBack;
import com.evdevan.comm.service.account.RequestGiftsList;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.account.RequestMyPoint;
import com.evdevan.comm.service.account.RequestPushBack;
import com.evdevan.comm.service.account.RequestRegistAccount;
import com.evdevan.comm.service.account.RequestRenewService;
import com.evdevan.comm.service.account.RequestReply;
import com.evdevan.comm.service.account.RequestSendMobileCode;
import com.evdevan.comm.service.account.RequestSetNewPassword;
import com.evdevan.comm.service.account.RequestSetStockAlarmInfo;
import com.evdevan.comm.service.account.RequestSetUserHeadImg;
import com.evdevan.comm.service.account.RequestSetUserNickname;
import com.evdevan.comm.service.account.RequestSetUserPassword;
import com.evdevan.comm.service.account.RequestStockAlarmInfo;
import com.evdevan.comm.service.account.RequestThirdLogin;
import com.evdevan.comm.service.account.RequestThirdpartyBind;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.account.ResponseAD;
import com.evdevan.comm.service.account.ResponseActive;
import com.evdevan.comm.service.account.ResponseAlarmStocksList;
import com.evdevan.comm.service.account.ResponseFavoriteNews;
import com.evdevan.comm.service.account.ResponseMyPoint;
import com.evdevan.comm.service.account.ResponseReply;
import com.evdevan.comm.service.account.ResponseSetNickNeme;
import com.evdevan.comm.service.account.ResponseSetStockAlarmInfo;
import com.evdevan.comm.service.account.ResponseStockAlarmInfo;
import com.evdevan.comm.service.account.ResponseUploadUserHeadImg;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.IJYB_Account_Impl;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestFeedback;
import com.evdevan.comm.service.configService.RequestOpenAccountBrokeragesList;
import com.evdevan.comm.service.configService.ResponseOpenAccountBrokeragesList;
import com.evdevan.comm.service.configService.bean.BrokerageInfo;
import com.evdevan.comm.service.configService.impl.IConfigServer_Impl;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseAnonymousLogin;
import com.evdevan.comm.service.response.ResponseLogin;
import com.evdevan.comm.service.response.ResponseThirdLogin;
import com.evdevan.comm.service.response.ResponseThirdpartyBind;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.LoginOutEvent;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.service.market.request.PromotionRequest;
import com.velverio.market.service.market.request.RequestMobileVerificationLogin;
import com.velverio.market.service.market.response.ResponseFirstPromotion;
import com.velverio.market.service.market.response.ResponseMobileVerificationLogin;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Two threads touch this state: doInBackground in txzLogin and thirdPartyLoginPost writes
 * mUserContext fields on a pool thread, while every onPostExecute runs on the main thread.
 */
public class PersonalLogic {
    /**
     * Account service behind almost every request here; it is public and reassigned on each
     * getInstance call.
     */
    public IJYB_Account_Impl Aimpl;
    /**
     * Context of the most recent getInstance caller, used for string resources, user-store lookups
     * and the PortfolioLogic, JpushUtils and ConfigLogic singletons. Because the instance is
     * shared, a later caller's context replaces an earlier one even while that caller's tasks are
     * still running.
     */
    private Context context;
    /**
     * Per-user store that the onPostExecute handlers write login info, phone, nickname and market
     * permissions into.
     */
    private JYB_User mUserContext;
    /**
     * Created eagerly with the implicit constructor, so its collaborator fields stay null until
     * getInstance fills them.
     */
    private static PersonalLogic sLogic = new PersonalLogic();
    public static final String AD_INFO = "ad_info";
    /**
     * Filled by updataADPost. AD, ADToNewsUrl, ADToNewsTitle and ADToNewsContent come from
     * datatype "2" entries, and the ADToAPP fields and adStayTime come from datatype "1". They
     * keep their previous values (empty string or 0 at start) when the request fails.
     */
    public String AD = "";
    public String ADToNewsUrl = "";
    public String ADToNewsTitle = "";
    public String ADToNewsContent = "";
    public String ADToAPPUrl = "";
    public String ADToAPPTitle = "";
    private String adResourcetype;
    public double adStayTime = 0;
    /**
     * Set from the market list returned by queryUserServicePkgs and mirrored into the user store
     * under openUsMarket.
     */
    private boolean openUsMarket;
    /**
     * Each task field holds only the latest task of its kind. Apart from setUserHeadImg, starting
     * a new request replaces the reference without cancelling the old task, so the matching Clear
     * method can only reach the newest one.
     */
    private AsyncTask<Void, Void, ResponseAnonymousLogin> mAnonymousLogin; //匿名登录
    private AsyncTask<Void, Void, ResponseLogin> mtxzLogin; //投顾助手登录
    private AsyncTask<Void, Void, Response> mlogout; //注销
    private AsyncTask<Void, Void, ResponseSetNickNeme> msetUserNickNamePost;   //设置用户昵称
    private AsyncTask<Void, Void, Response> msetUserPasswordLogic; //修改密码
    private AsyncTask<Void, Void, Response> mbindMobilePost;
    private AsyncTask<Void, Void, Response> msendMessageCodePost;

    //反馈
    private AsyncTask<Void, Void, Response> mfeedbackPost;

    private AsyncTask<Void, Void, ResponseThirdpartyBind> mthirdpartyBindPost; //第三方绑定
    private AsyncTask<Void, Void, Response> mVerifyMobileNumberPost; //验证手机号
    private AsyncTask<Void, Void, Response> mcheckUserNameExistsPost; //检查用户是否存在
    private AsyncTask<Void, Void, Response> mregistAccountPost; //注册账户
    private AsyncTask<Void, Void, Response> msendMobileCodePost; //发送手机验证码
    private AsyncTask<Void, Void, Response> msetNewPasswordPost; //设置密码(找回密码)
    private AsyncTask<Void, Void, ResponseThirdLogin> mThirdPartyLoginPost; //第三方登录
    private AsyncTask<Void, Void, ResponseStockAlarmInfo> mQueryStockAlarmInfoGet; //查询手机端预警基础信息
    private AsyncTask<Void, Void, ResponseSetStockAlarmInfo> msetAlarmStockInfoPost; //设置手机端股票预警参数
    private AsyncTask<Void, Void, ResponseAlarmStocksList> mqueryAlarmStocksListGet; //查询手机端预警股票列表
    private AsyncTask<Void, Void, ResponseFavoriteNews> mqueryFavoriteNewsPost; //用户新闻收藏列表

    private AsyncTask<Void, Void, ResponseMyPoint> mqueryMyPointPost; //用户决断列表查询
    private AsyncTask<Void, Void, ResponseReply> mqueryReplyListPost; //用户决断回复列表查询
    private AsyncTask<Void, Void, ResponseUserServicePkgs> mqueryUserServicePkgs;//用户权限接口
    private AsyncTask<Void, Void, Response> mrequestRenewServicePost; //用户续费接口
    private AsyncTask<Void, Void, ResponseUploadUserHeadImg> mUploadUserHeadImg; //上传图片
    private AsyncTask<Void, Void, ResponseOpenAccountBrokeragesList> mQueryOpenAccountBrokeragesList;
    private AsyncTask<Void, Void, Response> mSetUserHeadImg;
    private IConfigServer_Impl iConfigServer_Impl;
    /**
     * Brokerage lists for market "A" and for every other market value, refilled in place by
     * queryOpenAccountBrokeragesList and also written to ACache.
     */
    public ArrayList<BrokerageInfo> Abeans = new ArrayList<BrokerageInfo>();
    public ArrayList<BrokerageInfo> HKbeans = new ArrayList<BrokerageInfo>();
    /**
     * Disk cache from ACache.get. If that call throws, the field keeps its previous value, which
     * is null before the first successful call, and the later cache.put and cache.clear calls
     * depend on it being set.
     */
    private ACache cache;
    /**
     * Holds the latest coupon-list task started by queryGiftsList.
     */
    private AsyncTask<Void, Void, GiftsListResponse> queryGiftsList;// 优惠券查询专用


    /**
     * Returns the shared instance after re-binding the user store for cxt, the account and config
     * service singletons, the cache and cxt itself. Every existing caller sees these new bindings,
     * since all callers share the same fields. The cache always comes from
     * MarketApplication.baseContext whatever cxt is passed.
     */
    public static PersonalLogic getInstance(Context cxt) {
        sLogic.mUserContext = JYB_User.getInstance(cxt);
        sLogic.Aimpl = IJYB_Account_Impl.getInstance();
        sLogic.iConfigServer_Impl = IConfigServer_Impl.getInstance();
        // An exception from ACache.get is only printed, so getInstance still returns and cache
        // keeps whatever value it had.
        try {
            sLogic.cache = ACache.get(MarketApplication.baseContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sLogic.context = cxt;
        return sLogic;
    }

    /**
     * Each Clear method cancels its stored task with mayInterruptIfRunning set, which interrupts
     * the pool thread if the task is still running. AsyncTask then skips onPostExecute, so neither
     * the callbacks nor the local side effects run. A null field means no task of that kind has
     * started yet, and a task that has already finished is unaffected.
     */
    public void queryUserServicePkgsClear() {
        if (mqueryUserServicePkgs != null) {
            mqueryUserServicePkgs.cancel(true);
        }
    }

    public void requestRenewServicePostClear() {
        if (mrequestRenewServicePost != null) {
            mrequestRenewServicePost.cancel(true);
        }
    }


    public void queryReplyListPostClear() {
        if (mqueryReplyListPost != null) {
            mqueryReplyListPost.cancel(true);
        }
    }

    public void queryMyPointPostClear() {
        if (mqueryMyPointPost != null) {
            mqueryMyPointPost.cancel(true);
        }
    }


    public void queryFavoriteNewsPostClear() {
        if (mqueryFavoriteNewsPost != null) {
            mqueryFavoriteNewsPost.cancel(true);
        }
    }


    public void queryAlarmStocksListGetClear() {
        if (mqueryAlarmStocksListGet != null) {
            mqueryAlarmStocksListGet.cancel(true);
        }
    }

    public void setAlarmStockInfoPostClear() {
        if (msetAlarmStockInfoPost != null) {
            msetAlarmStockInfoPost.cancel(true);
        }
    }

    public void queryStockAlarmInfoGetClear() {
        if (mQueryStockAlarmInfoGet != null) {
            mQueryStockAlarmInfoGet.cancel(true);
        }
    }

    public void thirdPartyLoginPostClear() {
        if (mThirdPartyLoginPost != null) {
            mThirdPartyLoginPost.cancel(true);
        }
    }

    public void setNewPasswordPostClear() {
        if (msetNewPasswordPost != null) {
            msetNewPasswordPost.cancel(true);
        }
    }

    public void sendMobileCodePostClear() {
        if (msendMobileCodePost != null) {
            msendMobileCodePost.cancel(true);
        }
    }

    public void registAccountPostClear() {
        if (mregistAccountPost != null) {
            mregistAccountPost.cancel(true);
        }
    }

    public void checkUserNameExistsPostClear() {
        if (mcheckUserNameExistsPost != null) {
            mcheckUserNameExistsPost.cancel(true);
        }
    }

    public void setUserNickNamePostClear() {
        if (msetUserNickNamePost != null) {
            msetUserNickNamePost.cancel(true);
        }
    }

    public void AnonymousLoginClear() {
        if (mAnonymousLogin != null) {
            mAnonymousLogin.cancel(true);
        }
    }

    public void txzLoginClear() {
        if (mtxzLogin != null) {
            mtxzLogin.cancel(true);
        }
    }

    public void logoutClear() {
        if (mlogout != null) {
            mlogout.cancel(true);
        }
    }

    public void setUserPasswordLogicClear() {
        if (msetUserPasswordLogic != null) {
            msetUserPasswordLogic.cancel(true);
        }
    }

    /**
     * Cancels both the bind task and the message-code task, since sendMessageCode has no Clear
     * method of its own and both take a RequestBindMobile.
     */
    public void bindMobilePostClear() {
        if (mbindMobilePost != null) {
            mbindMobilePost.cancel(true);
        }
        if (msendMessageCodePost != null) {
            msendMessageCodePost.cancel(true);
        }
    }

    public void feedbackPostClear() {
        if (mfeedbackPost != null) {
            mfeedbackPost.cancel(true);
        }
    }

    public void thirdpartyBindPostClear() {
        if (mthirdpartyBindPost != null) {
            mthirdpartyBindPost.cancel(true);
        }
    }

    public void VerifyMobileNumberPostClear() {
        if (mVerifyMobileNumberPost != null) {
            mVerifyMobileNumberPost.cancel(true);
        }
    }

    /**
     * Cancels the same field as setUserNickNamePostClear; either name has the same effect.
     */
    public void setUserNickNameClear() {
        if (msetUserNickNamePost != null) {
            msetUserNickNamePost.cancel(true);
        }
    }

    public void setUserHeadImgClear() {
        if (mSetUserHeadImg != null) {
            mSetUserHeadImg.cancel(true);
        }
    }

    public void uploadUserHeadImgClear() {
        if (mUploadUserHeadImg != null) {
            mUploadUserHeadImg.cancel(true);
        }
    }

    public void queryOpenAccountBrokeragesListClear() {
        if (mQueryOpenAccountBrokeragesList != null) {
            mQueryOpenAccountBrokeragesList.cancel(true);
        }
    }

    /**
     * Logs in as an anonymous user and, when m_result is 1, replaces the stored login with the
     * anonymous session.
     */
    public void AnonymousLogin(final Request req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mAnonymousLogin = new AsyncTask<Void, Void, ResponseAnonymousLogin>() {
            @Override
            protected ResponseAnonymousLogin doInBackground(Void... params) {
                return Aimpl.anonymousLogin(req);
            }

            @Override
            protected void onPostExecute(ResponseAnonymousLogin result) {
                //修改登录信息
                if (result.m_result == 1) {
                    //清除用户信息
                    mUserContext.clear(false, false);
                    // Saved right after the clear(false, false) above, so the store ends up
                    // holding the anonymous session rather than leftovers from the previous user.
                    mUserContext.saveLoginInfo(result);
                    // Logs the HK and US power types now in the store, each defaulting to 0 when
                    // its key is absent.
                    Log.e("AnonymousLogin1",
                            "匿名登录:hk_pt = " + JYB_User.getInstance(context).getInt("user_hk_powerType", 0) +
                                    "    us_pt = " + JYB_User.getInstance(context).getInt("user_us_powerType", 0));

                    // The push alias is dropped and the portfolio list saved locally before
                    // success is called, so the callback already sees the new state.
                    JpushUtils.getInstance().deleteAliasAndResetTag(context);
                    PortfolioLogic.getInstance(context).saveMyStockListLocal();
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
                // Runs after either callback, whether or not the login succeeded, passing the list
                // from ServerManager.getRdsRealOrDelayList to ConfigLogic.screenAddress.
                ConfigLogic.getInstance(context).screenAddress(ServerManager.getRdsRealOrDelayList(context), true);
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside the other requests instead of queueing
        // behind them on AsyncTask's serial default executor.
        mAnonymousLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Logs in with a user name and password. An empty name or password produces a local response
     * with m_result -9527 and a resource message, with no network call, and failedCallBack
     * receives it like a server error. For example, m_userName "" returns -9527 with the account
     * prompt, and the password is not checked.
     */
    @SuppressLint("StaticFieldLeak")
    public void txzLogin(final RequestLogin req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mtxzLogin = new AsyncTask<Void, Void, ResponseLogin>() {
            @Override
            protected ResponseLogin doInBackground(Void... params) {
                ResponseLogin login = new ResponseLogin();
                // Only the empty string is caught here; both request fields must be non-null for
                // equals to be called.
                if (req.m_userName.equals("")) {
                    login.m_result = -9527;
                    login.m_msg = context.getResources().getString(R.string.qing_shu_ru_zhang_hao);
                    return login;
                }
                if (req.m_passowrd.equals("")) {
                    login.m_result = -9527;
                    login.m_msg = context.getResources().getString(R.string.qing_shu_ru_mi_ma);
                    return login;
                }
                // Prepares the store for a password login: the union id from any earlier
                // third-party login is blanked, and the password is kept as Base64 using the
                // ServiceBase.SAVA_OR_EXTRACT_PWD flags. This runs on the pool thread before the
                // request, so it happens even if the server then rejects the login.
                mUserContext.wxAndQQUnionid = "";
                mUserContext.pass_Word_Base64 = Base64.encodeToString(req.m_passowrd.getBytes(), ServiceBase.SAVA_OR_EXTRACT_PWD);
                return Aimpl.login(req);
            }

            @Override
            protected void onPostExecute(ResponseLogin result) {
                if (result.m_result == 1) {
                    //清除用户信息
                    mUserContext.clear(false, true);
                    // The store is cleared with (false, true) just before this line. Saving first
                    // and clearing afterwards would wipe the login that was just stored.
                    mUserContext.saveLoginInfo(result);
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mtxzLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Logs out on the server. On success it wipes the local user data, push alias, ACache and the
     * merged portfolio list before and around the callback.
     */
    public void logout(final RequestLogout req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mlogout = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.logout(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    // isAloneLogin picks the first clear flag: false when it returns true, true
                    // otherwise. The second flag is true in both cases.
                    if (AccountUtils.isAloneLogin(context)) {
                        mUserContext.clear(false, true);
                    } else {
                        mUserContext.clear(true, true);
                    }
                    JpushUtils.getInstance().deleteAliasAndResetTag(context);
                    cache.clear();
                    successCallBack.success(result);
                    // beansMergeList is cleared only after the success callback returns, so
                    // callback code can still read the old merged list.
                    PortfolioLogic.getInstance(context).beansMergeList.clear();
                } else {
                    // On failure the org_broker_key resource decides whether local data is wiped
                    // anyway. Only the value "snp" does so, with the same steps as the success
                    // branch, and the merged list is again cleared after the callback.
                    String organ_key = BaseApplication.baseContext.getString(com.evdevan.versionb.R.string.org_broker_key);
                    if ("snp".equals(organ_key)) {//注销失败时也清空手机本地数据
                        if (AccountUtils.isAloneLogin(context)) {
                            mUserContext.clear(false, true);
                        } else {
                            mUserContext.clear(true, true);
                        }
                        JpushUtils.getInstance().deleteAliasAndResetTag(context);
                        cache.clear();
                    }
                    failedCallBack.failed(result);
                    if ("snp".equals(organ_key)) {
                        PortfolioLogic.getInstance(context).beansMergeList.clear();
                    }
                }
            }
        };
        mlogout.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Rejects an empty m_newName locally with -9527. On success the name is stored under u_unn so
     * the local profile matches the server.
     */
    public void setUserNickName(final RequestSetUserNickname req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        msetUserNickNamePost = new AsyncTask<Void, Void, ResponseSetNickNeme>() {
            @Override
            protected ResponseSetNickNeme doInBackground(Void... params) {
                ResponseSetNickNeme response = new ResponseSetNickNeme();
                if (req.m_newName.equals("")) {
                    response.m_result = -9527;
                    response.m_msg = context.getResources().getString(R.string.ni_cheng_bu_neng_wei_kong);
                    return response;
                }
                return Aimpl.setUserNickname(req);
            }

            @Override
            protected void onPostExecute(ResponseSetNickNeme result) {
                if (result.m_result == 1) {
                    // The stored value is the name from the request, not anything read from the
                    // response.
                    mUserContext.setString("u_unn", req.m_newName);
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        msetUserNickNamePost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the other request methods, this one cancels any running head-image task before
     * starting a new one. A cancelled task skips onPostExecute, so only the latest request's
     * callbacks fire.
     */
    public void setUserHeadImg(final RequestSetUserHeadImg req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        if (mSetUserHeadImg != null) {
            mSetUserHeadImg.cancel(true);
        }
        mSetUserHeadImg = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.setUserHeadImg(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mSetUserHeadImg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Changes the password; no local state is touched and the result only reaches the callbacks.
     */
    public void setUserPasswordLogic(final RequestSetUserPassword req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        msetUserPasswordLogic = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.setUserPassword(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        msetUserPasswordLogic.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * has_pass is passed straight to bindMobile. isCheck decides whether a successful bind is
     * mirrored locally. When true, the new number goes to u_phone and u_phone_verified is set to
     * 1; when false, only the callback runs.
     */
    public void bindMobilePost(final int has_pass, final boolean isCheck, final RequestBindMobile req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mbindMobilePost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.bindMobile(req, has_pass);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    if (isCheck) {
                        mUserContext.setString("u_phone", req.m_newMobile);
                        mUserContext.setInt("u_phone_verified", 1);
                    }
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mbindMobilePost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the message code for a RequestBindMobile; bindMobilePostClear is what cancels this
     * task.
     */
    public void sendMessageCode(final RequestBindMobile req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        msendMessageCodePost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.sendMessageCode(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        msendMessageCodePost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Text-only feedback through IConfigServer_Impl.getInstance() rather than the
     * iConfigServer_Impl field, with m_result 1 as success.
     */
    public void feedbackPost(final RequestFeedback req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mfeedbackPost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return IConfigServer_Impl.getInstance().feedback(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);

                }
            }
        };
        mfeedbackPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Multipart feedback sent via OkHttpUtils. Each path in fileList becomes a part named "file"
     * under the file's own name, so an empty list sends only the form fields. The URL is the price
     * server plus /jybapp/other/feedback with the smart session parameters appended. Connect, read
     * and write timeouts are each 20000 ms, and the callback receives the raw string response with
     * no m_result check.
     */
    public void feedbackPost(ArrayList<String> fileList, RequestSmart smart, String text, String contact, String type, StringCallback callback) {

        String path = "/jybapp/other/feedback";
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(ServerManager.getInstance().getPriceServer()).setPath(path).append(smart).build();

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        File file;
        for (int i = 0; i < fileList.size(); i++) {
            file = new File(fileList.get(i));
            postFormBuilder.addFile("file", file.getName(), file);
        }

        Log.e("PersonalLogic", "content :   {'text':" + text + ", 'type':" + type + "," + "'contact':" + contact + "}");
        postFormBuilder
                .url(url).addParams("text", text)
                .addParams("type", "")
                .addParams("contact", contact)
                .build()
                .connTimeOut(20000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(callback);
    }

    /**
     * Binds a third-party account. On success, saveBindInfo writes the bound account into the user
     * store before the callback.
     */
    public void thirdpartyBindPost(final RequestThirdpartyBind req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mthirdpartyBindPost = new AsyncTask<Void, Void, ResponseThirdpartyBind>() {
            @Override
            protected ResponseThirdpartyBind doInBackground(Void... params) {
                return Aimpl.thirdpartyBind(req);
            }

            @Override
            protected void onPostExecute(ResponseThirdpartyBind result) {
                if (result.m_result == 1) {
                    mUserContext.saveBindInfo(result);
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mthirdpartyBindPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the brokers offering account opening for one market. m_martket "A" fills Abeans, and
     * any other value fills HKbeans. Both branches also record each broker's m_ul under its
     * upper-cased m_bo in the static PortfolioLogic.tradeAJumpURL map, so brokers from the two
     * markets with the same code share one entry and the last one written wins.
     */
    public void queryOpenAccountBrokeragesList(final RequestOpenAccountBrokeragesList req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mQueryOpenAccountBrokeragesList = new AsyncTask<Void, Void, ResponseOpenAccountBrokeragesList>() {
            @Override
            protected ResponseOpenAccountBrokeragesList doInBackground(Void... params) {
                return iConfigServer_Impl.queryOpenAccountBrokeragesList(req);
            }

            @Override
            protected void onPostExecute(ResponseOpenAccountBrokeragesList result) {
                if (result.m_result == 1) {
                    // req.m_martket must be non-null for equals; the comparison is case-sensitive,
                    // so "a" goes to the HK branch.
                    if (req.m_martket.equals("A")) {
                        if (Abeans == null) {
                            Abeans = new ArrayList<BrokerageInfo>();
                        }
                        // Cleared before refilling so a repeat query replaces the list rather than
                        // appending to it. The null check above recreates the list if a caller set
                        // the public field to null.
                        Abeans.clear();
                        for (int i = 0; i < result.m_brokerages.size(); i++) {
                            BrokerageInfo bean = result.m_brokerages.get(i);
                            Abeans.add(bean);
                            PortfolioLogic.tradeAJumpURL.put(bean.m_bo.toUpperCase(), bean.m_ul);
                        }
                        // Cached under a market-specific key with a lifetime argument of 12000 *
                        // 2500 = 30,000,000, the same product used by every cache.put in this
                        // class.
                        cache.put("beanOpenAccountAArrayList", Abeans, 12000 * 2500);
                    } else {
                        if (HKbeans == null) {
                            HKbeans = new ArrayList<BrokerageInfo>();
                        }
                        HKbeans.clear();
                        for (int i = 0; i < result.m_brokerages.size(); i++) {
                            BrokerageInfo bean = result.m_brokerages.get(i);
                            HKbeans.add(bean);
                            PortfolioLogic.tradeAJumpURL.put(bean.m_bo.toUpperCase(), bean.m_ul);
                        }
                        cache.put("beanOpenAccountHKArrayList", HKbeans, 12000 * 2500);
                    }
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mQueryOpenAccountBrokeragesList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * VerifyMobileNumberPost and VerifyMobileNumberPost2 differ only in the account call and share
     * one task field, so VerifyMobileNumberPostClear cancels whichever was started last.
     */
    public void VerifyMobileNumberPost(final RequestVerifyMobileNumber req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mVerifyMobileNumberPost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.VerifyMobileNumber(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mVerifyMobileNumberPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void VerifyMobileNumberPost2(final RequestVerifyMobileNumber req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mVerifyMobileNumberPost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.VerifyMobileNumber2(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mVerifyMobileNumberPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only m_result 0 goes to successCallBack here. Every other value, 1 included, goes to
     * failedCallBack, the reverse of the usual test in this class.
     */
    public void checkUserNameExistsPost(final RequestCheckUsernameExist req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mcheckUserNameExistsPost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.checkUserNameExists(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 0) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mcheckUserNameExistsPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void registAccountPost(final RequestRegistAccount req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mregistAccountPost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.registAccount(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mregistAccountPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Both 1 and 10 count as success; for example, a response with m_result 10 still reaches
     * successCallBack.
     */
    public void sendMobileCodePost(final RequestSendMobileCode req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        msendMobileCodePost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.sendMobileCode(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1 || result.m_result == 10) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        msendMobileCodePost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Sets a new password from the request data; no local store update follows.
     */
    public void setNewPasswordPost(final RequestSetNewPassword req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        msetNewPasswordPost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.setNewPassword(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        msetNewPasswordPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Logs in with a third-party token. Before the request, for m_3Type "qq", "wx", "wb" or "fb",
     * the store gets m_userId as user_Name and the Base64 token in pass_Word_Base64. Only "wx"
     * keeps m_unionid, and the others blank it. Any other type leaves these fields untouched but
     * still sends the request. m_3Type must be non-null.
     */
    @SuppressLint("StaticFieldLeak")
    public void thirdPartyLoginPost(final RequestThirdLogin req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mThirdPartyLoginPost = new AsyncTask<Void, Void, ResponseThirdLogin>() {//第三方登录
            @Override
            protected ResponseThirdLogin doInBackground(Void... params) {
                if (req.m_3Type.equals("qq")) {
                    mUserContext.user_Name = req.m_userId;
                    mUserContext.wxAndQQUnionid = "";
                    mUserContext.pass_Word_Base64 = Base64.encodeToString(req.m_token.getBytes(), ServiceBase.SAVA_OR_EXTRACT_PWD);
                } else if (req.m_3Type.equals("wx")) {
                    mUserContext.user_Name = req.m_userId;
                    mUserContext.wxAndQQUnionid = req.m_unionid;
                    mUserContext.pass_Word_Base64 = Base64.encodeToString(req.m_token.getBytes(), ServiceBase.SAVA_OR_EXTRACT_PWD);
                } else if (req.m_3Type.equals("wb")) {
                    mUserContext.user_Name = req.m_userId;
                    mUserContext.wxAndQQUnionid = "";
                    mUserContext.pass_Word_Base64 = Base64.encodeToString(req.m_token.getBytes(), ServiceBase.SAVA_OR_EXTRACT_PWD);
                } else if (req.m_3Type.equals("fb")) {
                    mUserContext.user_Name = req.m_userId;
                    mUserContext.wxAndQQUnionid = "";
                    mUserContext.pass_Word_Base64 = Base64.encodeToString(req.m_token.getBytes(), ServiceBase.SAVA_OR_EXTRACT_PWD);
                }
                return Aimpl.thirdPartyLogin(req);
            }

            @Override
            protected void onPostExecute(ResponseThirdLogin result) {
                if (result.m_result == 1) {
                    // Cleared with the same flags as txzLogin, then saved together with m_3Type
                    // through the two-argument saveLoginInfo.
                    mUserContext.clear(false, true);
                    mUserContext.saveLoginInfo(result, req.m_3Type);
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mThirdPartyLoginPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the stock alert settings; the response is passed to the callbacks unchanged.
     */
    public void queryStockAlarmInfoGet(final RequestStockAlarmInfo req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mQueryStockAlarmInfoGet = new AsyncTask<Void, Void, ResponseStockAlarmInfo>() {
            @Override
            protected ResponseStockAlarmInfo doInBackground(Void... params) {
                return Aimpl.queryStockAlarmInfo(req);
            }

            @Override
            protected void onPostExecute(ResponseStockAlarmInfo result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mQueryStockAlarmInfoGet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Saves alert parameters for a stock, forwarding the response without caching it.
     */
    public void setAlarmStockInfoPost(final RequestSetStockAlarmInfo req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        msetAlarmStockInfoPost = new AsyncTask<Void, Void, ResponseSetStockAlarmInfo>() {
            @Override
            protected ResponseSetStockAlarmInfo doInBackground(Void... params) {
                return Aimpl.setAlarmStockInfo(req);
            }

            @Override
            protected void onPostExecute(ResponseSetStockAlarmInfo result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        msetAlarmStockInfoPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Lists the alerted stocks; like the two alert methods above, it only forwards the response.
     */
    public void queryAlarmStocksListGet(final RequestAlarmStocksList req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mqueryAlarmStocksListGet = new AsyncTask<Void, Void, ResponseAlarmStocksList>() {
            @Override
            protected ResponseAlarmStocksList doInBackground(Void... params) {
                return Aimpl.queryAlarmStocksList(req);
            }

            @Override
            protected void onPostExecute(ResponseAlarmStocksList result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mqueryAlarmStocksListGet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * On success, m_news is cached under beanNewsAlertArrayList before the callback, with the same
     * lifetime product as the brokerage lists.
     */
    public void queryFavoriteNewsPost(final RequestSmart req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mqueryFavoriteNewsPost = new AsyncTask<Void, Void, ResponseFavoriteNews>() {
            @Override
            protected ResponseFavoriteNews doInBackground(Void... params) {
                return Aimpl.queryFavoriteNews(req);
            }

            @Override
            protected void onPostExecute(ResponseFavoriteNews result) {
                if (result.m_result == 1) {
                    cache.put("beanNewsAlertArrayList", result.m_news, 12000 * 2500);
                    successCallBack.success(result);

                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mqueryFavoriteNewsPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //用户决断列表
    public void queryMyPointPost(final RequestMyPoint req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // Unlike queryReplyListPost, this task does not cache the returned list.
        mqueryMyPointPost = new AsyncTask<Void, Void, ResponseMyPoint>() {
            @Override
            protected ResponseMyPoint doInBackground(Void... params) {
                return Aimpl.queryMyPoint(req);
            }

            @Override
            protected void onPostExecute(ResponseMyPoint result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }

            }
        };
        mqueryMyPointPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //用户决断回复
    public void queryReplyListPost(final RequestReply req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // Replies are cached under beanReplyArrayList from result.m_mypoints before the success
        // callback runs.
        mqueryReplyListPost = new AsyncTask<Void, Void, ResponseReply>() {
            @Override
            protected ResponseReply doInBackground(Void... params) {
                return Aimpl.queryReplyList(req);
            }

            @Override
            protected void onPostExecute(ResponseReply result) {
                if (result.m_result == 1) {
                    cache.put("beanReplyArrayList", result.m_mypoints, 12000 * 2500);
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mqueryReplyListPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Refreshes and publishes the user's market permissions, reporting through a single
     * ReqCallBack with success and fail instead of the separate callback pair. Every write goes
     * through sLogic.mUserContext, the same object as mUserContext on this shared instance.
     */
    @SuppressLint("StaticFieldLeak")
    public void queryUserServicePkgs(final RequestUserServicePkgs req, final ReqCallBack<ResponseUserServicePkgs> callBack) {
        mqueryUserServicePkgs = new AsyncTask<Void, Void, ResponseUserServicePkgs>() {
            @Override
            protected ResponseUserServicePkgs doInBackground(Void... params) {
                return Aimpl.queryUserServicePkgs(req);
            }

            @Override
            protected void onPostExecute(ResponseUserServicePkgs result) {
                if (result.m_result == 1) {
                    // pl, pt and country_id are stored as returned; requestRenewServicePost later
                    // sets user_market_pt to 1 on its own.
                    sLogic.mUserContext.setInt("user_market_pl", result.m_pl);
                    sLogic.mUserContext.setInt("user_market_pt", result.m_pt);
                    sLogic.mUserContext.setString("flag_market_country", result.country_id);
                    ArrayList<String> markets = result.mk;
                    // Codes in mk drive two flags: "N" sets openUsMarket and "A" sets the static
                    // BaseApplication.openAMarket. Each flag is set to false when its code is
                    // absent, so mk ["A"] turns US access off and A access on. mk must be
                    // non-null.
                    if (markets.contains("N")) {
                        openUsMarket = true;
                    } else {
                        openUsMarket = false;
                    }

                    if (markets.contains("A")) {
                        BaseApplication.openAMarket = true;
                    } else {
                        BaseApplication.openAMarket = false;
                    }
                    // PortfolioLogic is reached through the application context and receives the
                    // whole response to set its HK index permission.
                    PortfolioLogic.getInstance(BaseApplication.baseContext).setHKIndexPower(result);
                    Log.e("market_power_type", "是否有A股权限" + BaseApplication.openAMarket);
                    sLogic.mUserContext.setBoolean("openUsMarket", openUsMarket);
                    // An entry with market "E" writes user_hk_powerType and user_hk_powerLevel,
                    // and "N" writes the US pair. Entries with an empty or other market are
                    // skipped. Keys for a market absent from the list keep their old values, and a
                    // null or empty list skips the loop entirely.
                    ArrayList<ResponseUserServicePkgs.MarketPowerListBean> powerList = result.MarketPowerList;
                    if (powerList != null && powerList.size() > 0) {
                        for (int i = 0; i < powerList.size(); i++) {
                            ResponseUserServicePkgs.MarketPowerListBean bean = powerList.get(i);
                            if (!TextUtils.isEmpty(bean.getMarket())) {
                                if (bean.getMarket().equals("E")) {
                                    sLogic.mUserContext.setInt("user_hk_powerType", bean.getPowerType());
                                    sLogic.mUserContext.setInt("user_hk_powerLevel", bean.getPowerLevel());
                                    Log.e("market_power_type", "hk_pt = " + bean.getPowerType());
                                }
                                if (bean.getMarket().equals("N")) {
                                    sLogic.mUserContext.setInt("user_us_powerType", bean.getPowerType());
                                    sLogic.mUserContext.setInt("user_us_powerLevel", bean.getPowerLevel());
                                    Log.e("market_power_type", "us_pt = " + bean.getPowerType());
                                }
                            }
                        }
                    }
                    //获取灰度市场权限
                    if (result.pkg != null && result.pkg.size() > 0) {
                        // openGreyMarket becomes true only if some non-null package has id
                        // "30220", and the loop stops at the first match. A null or empty pkg list
                        // stores false.
                        boolean flag = false;
                        for (ResponseUserServicePkgs.PkgBean m : result.pkg) {
                            if (m != null) {
                                if (m.id != null && m.id.equals("30220")) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        sLogic.mUserContext.setBoolean("openGreyMarket", flag);

                    } else {
                        sLogic.mUserContext.setBoolean("openGreyMarket", false);
                    }
                    // Posted after every store write and before the callback, so
                    // BaseMarketAuthorityEvent subscribers read the updated values.
                    EventBus.getDefault().post(new BaseMarketAuthorityEvent());
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        };
        mqueryUserServicePkgs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * On success sets user_market_pt to 1 locally, without waiting for queryUserServicePkgs to
     * refresh it.
     */
    public void requestRenewServicePost(final RequestRenewService req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mrequestRenewServicePost = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.requestRenewService(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    sLogic.mUserContext.setInt("user_market_pt", 1);
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }

            }
        };
        mrequestRenewServicePost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * UpdatePushPost, deleteMyPointPost, deleteWriteBackPost and queryActivePost keep no reference
     * to their task, so nothing here can cancel them. Each forwards m_result 1 to successCallBack
     * and anything else to failedCallBack.
     */
    public void UpdatePushPost(final RequestPushBack req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.UpdatePush(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes a point entry; the beanReplyArrayList cache written by queryReplyListPost is not
     * touched here.
     */
    public void deleteMyPointPost(final RequestDeleteMyPoint req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.deleteMyPoint(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void deleteWriteBackPost(final RequestDeleteWriteBack req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return Aimpl.deleteWriteBack(req);
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Fetches activity data with no local caching; the ResponseActive goes straight to the
     * callbacks.
     */
    public void queryActivePost(final RequestActive req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        new AsyncTask<Void, Void, ResponseActive>() {
            @Override
            protected ResponseActive doInBackground(Void... params) {
                return Aimpl.queryActive(req);
            }

            @Override
            protected void onPostExecute(ResponseActive result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches advertisement data without callbacks, so results only land in the public AD fields
     * and BaseConfig.AShareUrl, and a failure changes nothing. Entries are applied in list order,
     * so a later entry of the same datatype overwrites an earlier one. For example, entries of
     * datatype "2" then "3" set AD from the first resourceurl and AShareUrl from the second.
     * adDataList must be non-null on success.
     */
    @SuppressLint("StaticFieldLeak")
    public void updataADPost(final RequestAD req) {
        new AsyncTask<Void, Void, ResponseAD>() {
            @Override
            protected ResponseAD doInBackground(Void... params) {
                return Aimpl.updataAD(req);
            }

            @Override
            protected void onPostExecute(ResponseAD result) {
                if (result.m_result == 1) {
                    for (int i = 0; i < result.adDataList.size(); i++) {
                        ADdata adData = result.adDataList.get(i);
                        // datatype "1" fills the app-ad fields from the entry's url, resourcetype,
                        // title and staytime.
                        if (adData.datatype.equals("1")) {//得到地址
                            String url = adData.resourceurl;
                            ADToAPPUrl = adData.url;
                            adResourcetype = adData.resourcetype;
                            ADToAPPTitle = adData.title;
                            adStayTime = adData.staytime;
                            LogUtils.d(ADToAPPUrl + ADToAPPTitle + adStayTime + "");
                        }
                        // datatype "2" fills the news-ad fields, taking AD from resourceurl and
                        // the content from description.
                        if (adData.datatype.equals("2")) {
                            AD = adData.resourceurl;
                            ADToNewsUrl = adData.url;
                            ADToNewsTitle = adData.title;
                            ADToNewsContent = adData.description;
                        }
                        if (adData.datatype.equals("3")) {
                            BaseConfig.AShareUrl = adData.resourceurl;
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Logs in with a phone number and SMS code over OkHttpUtils. The body is the Gson JSON of
     * RequestMobileVerificationLogin, posted as a string to /jybapp/login/mobilelogin on the price
     * server with the smart session parameters appended. Unlike txzLogin, nothing is written to
     * the user store here; back receives the response directly.
     */
    public void mobileVerificationCodeLogin(RequestSmart smart, String mobile, String randomCode, BaseCallBack<ResponseMobileVerificationLogin> back) {
        UrlBuilder urlBuilder = new UrlBuilder();
        String path = "/jybapp/login/mobilelogin";
        String url = urlBuilder.setHost(ServerManager.getInstance().getPriceServer()).setPath(path).append(smart).build();
        RequestMobileVerificationLogin login = new RequestMobileVerificationLogin(mobile, randomCode);
        OkHttpUtils.postString().url(url).content(new Gson().toJson(login)).build().execute(back);
    }

    /**
     * Fetches coupons, keeping the task in queryGiftsList so it can be cancelled through that
     * field.
     */
    public void queryGiftsList(final RequestGiftsList req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        queryGiftsList = new AsyncTask<Void, Void, GiftsListResponse>() {
            @Override
            protected GiftsListResponse doInBackground(Void... params) {
                return Aimpl.queryGiftsList(req);
            }
            @Override
            protected void onPostExecute(GiftsListResponse result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);

                }
            }
        };
        queryGiftsList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 查询首推的数据
     *
     * @param context
     * @param smart
     * @param activityId
     * @param callback
     */
    public void firstPromotion(Context context, RequestSmart smart, String activityId, BaseCallBack<ResponseFirstPromotion> callback) {
        String path = "/jybapp/user/UserAllPowerByDate";
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(ServerManager.getInstance().getPriceServer()).setPath(path).append(smart).build();
        // The context parameter is used only to compute the ad width from the screen; the request
        // JSON pairs that width with activityId.
        String PramsJSON = new Gson().toJson(new PromotionRequest(activityId, DensityUtil.getADWidthByScreen(context)));
        OkHttpUtils.postString().url(url).content(PramsJSON).build().execute(callback);
    }

    /**
     * Sends the SMS code over OkHttpUtils instead of the AsyncTask in sendMobileCodePost.
     * req.toParams() is AES-encrypted by AesEncryptBean and the ciphertext forms the whole body.
     * No session parameters are appended to the URL, unlike the other OkHttp posts here, and the
     * callback gets the BaseResponseBean without the 1-or-10 rule.
     */
    public void setMsendMobileCodeByOKHTTP(RequestSendMobileCode req, BaseCallBack<BaseResponseBean> callback) {
        String path = "/jybapp/SendMsgService/sendMobileCode";
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(ServerManager.getInstance().getPriceServer()).setPath(path).build();
        AesEncryptBean aesEncryptBean = new AesEncryptBean(req.toParams());
        String prParams = aesEncryptBean.toAesEncrypt();
        OkHttpUtils.postString().url(url).content(prParams).build().execute(callback);
    }

    /**
     * Full logout flow: calls the public logout with a session-stamped request and, on success,
     * resets trading state, logs in anonymously and announces the logout. The failed callback is
     * empty, so on failure only the local cleanup done by the public logout itself (the "snp"
     * case) takes place.
     */
    private void logout() {
        RequestLogout req = new RequestLogout();
        req = AccountUtils.putSession(context, req);
        // Read before the request, because the success callback runs only after onPostExecute in
        // the public logout has already cleared the user store.
        final String userId = AccountUtils.getUserId(context);
        logout(req, new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        // Trading preferences are reset: trade type set to HG, A-stock state
                        // cleared and marketsorted emptied.
                        JPreferences.getInstance(BaseApplication.baseContext).setString("flag_user_choose_tradeType", "HG");
                        BaseRouteService.clearAStock();
                        JPreferences.getInstance(context).setString("marketsorted", "");
                        JToast.toast(BaseApplication.baseContext, response.m_msg);
                        BaseRouteService.exitTradeAgent();
                        // Starts an anonymous login that runs asynchronously, so the lines below
                        // do not wait for it.
                        annlogin();
                        // isTradeBook decides which broker is logged out. When it is false, the
                        // broker_key resource is used; when true, the my_last_broker_h value
                        // stored for the captured userId is used, defaulting to an empty string.
                        if (!MarketApplication.isTradeBook()) {
                            BaseTradeAgent.logOutBrokerTrade(context.getResources().getString(R.string.broker_key));
                        } else {
                            BaseTradeAgent.logOutBrokerTrade(JPreferences.getInstance(context).getString("my_last_broker_h", userId, ""));
                        }
                        // This callback runs from onPostExecute, so the 700 ms sleep blocks the
                        // main thread before the flag reset and events below.
                        try {
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        BaseConfig.isATradeBroker = false;
                        // LoginOutEvent is sticky, so subscribers registered after this point
                        // still receive it; BindAVersionBrokerEvent(false) reaches only current
                        // subscribers.
                        EventBus.getDefault().postSticky(new LoginOutEvent());
                        EventBus.getDefault().post(new BindAVersionBrokerEvent(false));
                    }
                },
                new FailedCallBack() {
                    @Override
                    public void failed(Response response) {

                    }
                });
    }

    /**
     * Anonymous login with empty callbacks; its effects come only from AnonymousLogin's own
     * onPostExecute, which saves the session and refreshes the server addresses.
     * getInstance(context) re-binds this shared instance to the current context before the call.
     */
    private void annlogin() {
        PersonalLogic.getInstance(context).AnonymousLogin(AccountUtils.putSession(context, new Request()), new SuccessCallBack() {

            @Override
            public void success(Response response) {

            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {

            }
        });
    }

    public void getUserInfor(SuccessCallBack seccessCallBack, FailedCallBack failedCallBack) {
    }
}
