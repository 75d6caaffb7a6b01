/*
 * Logs a broker trading account in through PortfolioLogic and reports the outcome by posting a
 * BrokerAccountEvent on EventBus, 1 for success and -1 for failure. The three-argument brokerLogin
 * chooses the admin or CMS request from a resource flag, the stored alone_account and brokerType,
 * and builds the credentials from the org key. On success it refreshes the avatar, refreshes the
 * binding list and stores the quotation account, and the success event is posted only once the
 * service-package query returns. A needBind reply goes to brokerAccountBinding instead. The
 * singleton's context and oldquotationUser are shared with every callback, which reads them when
 * it fires.
 */
package com.evdevan.comm.service.account.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.R;
import com.evdevan.comm.event.BrokeReconnectEvent;
import com.evdevan.comm.event.BrokerAccountEvent;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.http.okgo.OkHttpUtils;
import com.evdevan.comm.moduleconfig.IMarketModuleService;
import com.evdevan.comm.service.account.RequestBrokerAdminLogin;
import com.evdevan.comm.service.account.RequestBrokerCMSLogin;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.NeedBindCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseBrokerBindingAccountList;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.MD5;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.lzy.okgo.callback.BitmapCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class BrokerLoginLogic_Impl {
    /**
     * Replaced on every getInstance call, so callbacks that fire later use the context from the
     * most recent call, not the one in place when the login started.
     */
    private Context context;

    /**
     * Created lazily with no synchronization, and handed out by getInstance.
     */
    private static BrokerLoginLogic_Impl sLogic;

    /**
     * Set from isAuto on every four-argument brokerLogin call, even when alone_account is empty.
     * The stored broker_is_union flag also needs a non-empty alone_account.
     */
    public static boolean isUnion = false;  //判断是否是联合登录用立即绑定 true 是
    /**
     * Value the success callbacks save as alone_account. It is assigned only in the unified-login
     * branch, so otherwise it keeps whatever an earlier call left, starting from the empty string.
     */
    String oldquotationUser = "";  // 记录保存alone_account

    public static BrokerLoginLogic_Impl getInstance(Context context) {
        if (sLogic == null) {
            sLogic = new BrokerLoginLogic_Impl();
        }
        sLogic.context = context;
        return sLogic;
    }

    public void brokerLogin(String accountid, String brokerType, String alone_account, boolean isAuto) {
        isUnion = isAuto;
        // Example: ("", true) stores broker_is_union false but still sets isUnion true; ("123",
        // true) stores true.
        if (!TextUtils.isEmpty(alone_account) && isAuto) {
            JYB_User.getInstance(context).setBoolean("broker_is_union", true);
        } else {
            JYB_User.getInstance(context).setBoolean("broker_is_union", false);
        }
        brokerLogin(accountid, brokerType, alone_account);
    }

    /**
     * The parameter shadows the field of the same name. accountid, brokerType and oldquotationUser
     * must be non-null, because trim and equals are called on them.
     */
    public void brokerLogin(String accountid, String brokerType, String oldquotationUser) {

        // Reads a bool resource looked up by name through getString, which yields its text form,
        // compared with "true" below. If no such resource exists, getIdentifier returns 0 and
        // getString throws.
        String isNeedUniLogin = context.getString(context.getResources().
                getIdentifier("is_need_uni_login", "bool", context.getPackageName()));//boolean

        String alone_uid = JYB_User.getInstance(context).getString("alone_uid", "");
        String alone_account = JYB_User.getInstance(context).getString("alone_account", "");
        //绑定的实际账号
        String key_binding_account_uid = JYB_User.getInstance(context).getString("key_binding_account_uid", "");
        String org_key = context.getResources().getString(R.string.org_broker_key);

        //是否已经开通独立行情账号
        boolean alone_account_exist = false;

        //是否统一登录
        boolean isUniLogin = isNeedUniLogin.equals("true") ? true : false;

        // Under unified login, a stored alone_account replaces the passed quotation user and
        // forces the CMS branch, and it tells brokerCMSLogin that a standalone account exists.
        if (isUniLogin) {
            if (!TextUtils.isEmpty(alone_account)) {
                oldquotationUser = alone_account;
                brokerType = "cms";// 交易账号（联合登录）选用cms登录
                alone_account_exist = true;
            }
            // The field is set before the prefix is added, so the callbacks store the unprefixed
            // form. Example: org key "ABC", stored "123": the field and the saved alone_account
            // hold "123", while b.quotation gets "ABC.123".
            this.oldquotationUser = oldquotationUser; // 最终用户传入的账号
        }

        //行情账号不带前缀时补上机构前缀
        if (!oldquotationUser.equals("") && !oldquotationUser.contains(".")) {
            oldquotationUser = org_key + "." + oldquotationUser;
        }

        // Case-sensitive: any other value, "Admin" included, takes the CMS branch.
        if (brokerType.equals("admin")) {

            RequestBrokerAdminLogin ready = new RequestBrokerAdminLogin();
            // Example: org key "Abc" gives "org_abc_mob".
            ready.m_org = "org_" + org_key.toLowerCase() + "_mob";
            ready.m_3Type = "trade";

            // Admin upper-cases the org key in userId while CMS lower-cases it, but the token is
            // the same in both. Example: org "Abc", account " x1 " gives userId "ABC.x1" and the
            // MD5 of "abc.X1".
            ready.m_userId = org_key.toUpperCase() + "." + accountid.trim(); //账号
            ready.m_token = MD5.hexdigest(org_key.toLowerCase() + "." + accountid.trim().toUpperCase()); //密码

            // No success event is posted here; it comes later from updateUerserServicePkgs. A
            // failure posts -1 at once, and needBind leaves the event to the binding result.
            PortfolioLogic.getInstance(context).brokerAdminLogin(ready, alone_uid, key_binding_account_uid, new SuccessCallBack() {
                @Override
                public void success(Response data) {
                // login success
                    updateFavicon();
                    brokerBindingAccountList();
                    // Saves the field, not the prefixed local.
                    JYB_User.getInstance(context).setString("alone_account", BrokerLoginLogic_Impl.this.oldquotationUser);
                    updateUerserServicePkgs();
                }
            }, new FailedCallBack() {
                @Override
                public void failed(Response result) {
                // login failed
                    noticeBrokerTradeLoginIsOk(-1);
                }
            }, new NeedBindCallBack() {
                @Override
                public void needBind(Response data, String resultUid, String resultAccount) {
                    updateFavicon();
                    brokerAccountBinding(resultUid, resultAccount, "1");
                }

            });
        } else {

            RequestBrokerCMSLogin b = new RequestBrokerCMSLogin();
            b.m_org = "org_" + org_key.toLowerCase() + "_mob";
            b.m_3Type = "trade";

            b.m_userId = org_key.toLowerCase() + "." + accountid.trim(); //账号
            b.m_token = MD5.hexdigest(org_key.toLowerCase() + "." + accountid.trim().toUpperCase()); //密码

            // Gets the prefixed value, or the empty string when no quotation account is known.
            b.quotation = oldquotationUser;

            // The key encrypts the lowercase org key, a dot and the local time to the hour
            // ("yyyy-MM-dd HH"), so it changes every hour. If encryption throws, key stays unset
            // and the login is still sent.
            try {
                Date now = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
                String dateStr = dateFormat.format(now);
                String str = org_key.toLowerCase() + "." + dateStr;
                b.key = AESOperator.getInstance().encryptCms(str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // alone_account_exist is true only under unified login with a stored alone_account.
            PortfolioLogic.getInstance(context).brokerCMSLogin(b, alone_uid, key_binding_account_uid, alone_account_exist, new SuccessCallBack() {
                @Override
                public void success(Response response) {
                // login success
                    updateFavicon();
                    brokerBindingAccountList();
                    JYB_User.getInstance(context).setString("alone_account", BrokerLoginLogic_Impl.this.oldquotationUser);
                    updateUerserServicePkgs();

                }
            }, new FailedCallBack() {
                @Override
                public void failed(Response result) {
                // login failed
                    noticeBrokerTradeLoginIsOk(-1);
                }
            }, new NeedBindCallBack() {
                @Override
                public void needBind(Response data, String resultUid, String resultAccount) {
                    updateFavicon();
                    brokerAccountBinding(resultUid, resultAccount, "1");
                }
            });
        }
    }

    /**
     * Both branches post 1, so the login is reported as successful whatever the package query
     * returns; the query only delays the event.
     */
    private void updateUerserServicePkgs() {
        RequestUserServicePkgs requestUserServicePkgs = new RequestUserServicePkgs();
        RequestUserServicePkgs _requestUserServicePkgs = AccountUtils.putSession(context, requestUserServicePkgs);
        PortfolioLogic.getInstance(context).queryUserServicePkgs(_requestUserServicePkgs, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs response) {
                noticeBrokerTradeLoginIsOk(1);
            }

            @Override
            public void fail(Response response) {
                noticeBrokerTradeLoginIsOk(1);
            }
        });

    }

    /**
     * The second parameter is passed before the first to PortfolioLogic.brokerAccountBinding, and
     * the broker_key resource is used here instead of org_broker_key. Keep both in mind when
     * changing either side.
     */
    public void brokerAccountBinding(String getbindquotationUser,String getbindquotationPsaaword,String type){
        PortfolioLogic.getInstance(context).brokerAccountBinding(AccountUtils.getRequestSmart(context),
                context.getResources().getString(R.string.broker_key), getbindquotationPsaaword, getbindquotationUser, type, new SuccessCallBack() {
                    @Override
                    public void success(Response result) {
                        // Only -1 counts as failure and also refreshes the binding list; every
                        // other value posts 1.
                        if (result.m_result == -1) {
                            noticeBrokerTradeLoginIsOk(-1);
                            brokerBindingAccountList();
                        } else {
                            noticeBrokerTradeLoginIsOk(1);
                        }
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response result) {
                        noticeBrokerTradeLoginIsOk(-1);
                    }
                });
    }

    /**
     * Runs the blocking list query off the main thread on a new cached thread pool for each call;
     * onPostExecute then runs on the main thread.
     */
    public void brokerBindingAccountList() {
        new AsyncTask<Void, Void, ResponseBrokerBindingAccountList>() {

            @Override
            protected ResponseBrokerBindingAccountList doInBackground(Void... voids) {
                return IJYB_Account_Impl.getInstance().brokerBindingAccountList(AccountUtils.getRequestSmart(context));
            }

            @Override
            protected void onPostExecute(ResponseBrokerBindingAccountList result) {
                //result =1表示成功
                if (result.m_result == 1) {
                    // Nothing is stored and no event is posted unless m_result is 1 and the list
                    // is non-empty. quotatioId goes into both key_UserName and
                    // key_binding_account_uid, which the next brokerLogin reads.
                    if (result.list != null && result.list.size() > 0) {
                    // 成功绑定后更新存储现在绑定账号信息
                        JYB_User.getInstance(context).setString("key_UserName", result.quotatioId);
                        JYB_User.getInstance(context).setString("key_broker_bindphone", result.mobile);
                        JYB_User.getInstance(context).setString("key_binding_account_uid", result.quotatioId);
                    // 通知刷新重置RDS
                        BrokeReconnectEvent event = new BrokeReconnectEvent();
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    // 通知登录结果
    private void noticeBrokerTradeLoginIsOk(int isOk) {
        // Callers pass 1 for success and -1 for failure.
        BrokerAccountEvent event = new BrokerAccountEvent(isOk);
        EventBus.getDefault().post(event);
    }

    /**
     * Builds a 200x200 avatar URL from the stored uid, session and language, and fetches it
     * asynchronously with a 3000 ms connect timeout. A download has no failure handler, so on
     * error nothing is cached and user_icon_url is left as it was.
     */
    public void updateFavicon() {
        String path = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/user-settings/headimg")
                .append("uid", String.valueOf(JYB_User.getInstance(context).getString("uid", "")))
                .append("w", String.valueOf(200))
                .append("h", String.valueOf(200))
                .append("session", JYB_User.getInstance(context).getString("session", ""))
                .append("lang", context.getString(R.string.base_language_type))
                .build();
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .connTimeOut(3000L)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap response, Call call, okhttp3.Response response1) {
                        try {
                            // The bitmap is cached under "haveFavicon" in the "Favicon" cache
                            // before the URL is recorded, so an exception in put skips storing the
                            // URL.
                            ACache.get(context,"Favicon").put("haveFavicon", response);
                            JYB_User.getInstance(context).setString("user_icon_url", path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


        // Runs as soon as the download is queued, not after it finishes. It is skipped when
        // ARouter finds no IMarketModuleService implementation.
        IMarketModuleService marketService = ARouter.getInstance().navigation(IMarketModuleService.class);
        if (marketService != null) marketService.reConnectRDS();


    }
}
