/*
 * Shows the account-binding screen, where the user sees which phone, email and third-party
 * accounts are linked and can start linking more. onCreate builds the loading dialog, looks up the
 * views, applies the day or night skin, attaches click listeners and then sets up the Weibo, QQ
 * and WeChat SDK objects. onResume reads stored values from mUserContext to fill each row, masking
 * the phone number and email address and locking any row already bound. Clicking the QQ or Weibo
 * row starts that platform's authorization. Its success callback sends the returned id and token
 * to the server through handleBindFlow, which then re-runs onResume to refresh the rows.
 */
package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestThirdpartyBind;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.LoginAgainEvent;
import com.velverio.market.module.personal.auth.AuthListenerQQ;
import com.velverio.market.module.personal.auth.AuthListenerWeibo;
import com.velverio.market.module.personal.auth.AuthResult;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IWXAPIEventHandler so that WXApi.handleIntent in init can hand WeChat requests and
 * responses to onReq and onResp.
 */
public class AccountBindActivity extends BasePersonalActivity implements View.OnClickListener,IWXAPIEventHandler {
    private ImageButton mIbBack;
    private RelativeLayout mRlwx,mRlqq,mRlfb,mRlwb,rl_title_bar, mRlph;
    private Tencent mTencent;
    /**
     * SsoHandler 仅当sdk支持sso时有效，
     */
    private SsoHandler mSsoHandler;
    private IWXAPI WXApi;
    private RelativeLayout rl_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_accountbind);
        // The order matters. setViews must run before changeViewSkin and setListeners, which
        // dereference the view fields it assigns. initBase creates the dialog that onStop
        // dismisses.
        initBase();
        setViews();
		changeViewSkin();
        setListeners();
        init();
    }

	/**
	 * Colours the title bar, background, each row's click drawable, the seven dividers and the row
	 * labels for the current BaseConfig.IS_NIGHT_SKIN flag. It reads fields assigned in setViews,
	 * so it must follow it.
	 */
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);

		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlph, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlwx, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlqq, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlfb, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlwb, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_email, BaseConfig.IS_NIGHT_SKIN);

		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider3, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider4, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider5, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider6, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider7, BaseConfig.IS_NIGHT_SKIN);

		ChangeSkinUtils.getInstance().setBase333Color(mTvWX, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tv_email, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(mTvQQ, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(mTvFB, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(mTvWB, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(text_phone, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_weixin, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_qq, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_facebook, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_weibo, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvPhone, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(tv_content_email, BaseConfig.IS_NIGHT_SKIN);
	}

	private View divider1,divider2,divider3,divider4,divider5,divider6,divider7;
    private TextView text_phone, text_weixin, text_qq, text_facebook, text_weibo;

	private LinearLayout ll_content;
    private void setViews() {
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        divider3 = findViewById(R.id.divider3);
        divider4 = findViewById(R.id.divider4);
        divider5 = findViewById(R.id.divider5);
        divider6 = findViewById(R.id.divider6);
        divider7 = findViewById(R.id.divider7);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_weixin = (TextView) findViewById(R.id.text_weixin);
        text_qq = (TextView) findViewById(R.id.text_qq);
        text_facebook = (TextView) findViewById(R.id.text_facebook);
        text_weibo = (TextView) findViewById(R.id.text_weibo);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        // mTranslucent comes from the base class. When it is set, the spacer view takes the status
        // bar's height so the title bar sits below it. Otherwise the spacer is removed from the
        // layout with GONE.
        if (mTranslucent){
            //根据不同设置标题栏的高度
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlph = (RelativeLayout) findViewById(R.id.rl_sj);
        mRlwx = (RelativeLayout) findViewById(R.id.rl_wx);
        mRlqq = (RelativeLayout) findViewById(R.id.rl_qq);
        mRlfb = (RelativeLayout) findViewById(R.id.rl_facebook);
        mRlwb = (RelativeLayout) findViewById(R.id.rl_wb);
        rl_email = (RelativeLayout) findViewById(R.id.rl_email);

        mTvPhone = (TextView)findViewById(R.id.tv_phone);
        mTvWX = (TextView)findViewById(R.id.tv_wx);
        mTvQQ = (TextView)findViewById(R.id.tv_qq);
        mTvFB = (TextView)findViewById(R.id.tv_fb);
        mTvWB = (TextView)findViewById(R.id.tv_wb);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_content_email = (TextView) findViewById(R.id.tv_content_email);
        mIv1 = (ImageView)findViewById(R.id.iv_1);
        mIv2 = (ImageView)findViewById(R.id.iv_2);
        mIv3 = (ImageView)findViewById(R.id.iv_3);
        mIv4 = (ImageView)findViewById(R.id.iv_4);
        mIv5 = (ImageView)findViewById(R.id.iv_5);
        mIv7 = (ImageView) findViewById(R.id.iv_7);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mRlph.setOnClickListener(this);
        mRlwx.setOnClickListener(this);
        mRlqq.setOnClickListener(this);
        mRlfb.setOnClickListener(this);
        mRlwb.setOnClickListener(this);
        rl_email.setOnClickListener(this);
    }

    public static boolean isBind;


    /**
     * Closes this screen when a LoginAgainEvent arrives. EventBus runs this method on the main
     * thread, so finish() is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginAgainEvent event) {//用户错误发消息,提示重新登录
        finish();
    }


    private LoadingDialog loading;
    private void initBase() {
        loading = new LoadingDialog(this);
    }

    /**
     * This is only the starting value. init overwrites it from the sina_redirect_url string
     * resource before AuthInfo is built, so the resource is what takes effect.
     */
    public static  String REDIRECT_URL_SINA= "http://www.sina.com";
    /**
     * Comma-separated permission scope requested from Weibo, passed as the last AuthInfo argument.
     */
    public static final String SCOPE_SINA =
                    "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    /**
     * The no-argument Handler is created during field initialization, so it is bound to the main
     * thread's Looper. The QQ failure callback posts its toast through it.
     */
    private Handler mHandler = new Handler();
    private void init() {
        // This must run before the AuthInfo constructor, which reads REDIRECT_URL_SINA at that
        // moment. WbSdk.install registers the key, redirect and scope before the SSO handler used
        // by execWBBind is created.
        REDIRECT_URL_SINA = context.getString(R.string.sina_redirect_url);
        // 创建微博实例
        AuthInfo sinaAuthInfo = new AuthInfo(this,getResources().getString(R.string.sina_key),
                REDIRECT_URL_SINA, SCOPE_SINA);
        WbSdk.install(context, sinaAuthInfo);
        // SSO 授权, 仅客户端
        mSsoHandler = new SsoHandler(AccountBindActivity.this);

        // 创建QQ实例
        mTencent = Tencent.createInstance(getResources().getString(R.string.qq_app_id),
                getApplicationContext());

        // 创建微信实例
        WXApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.weixin_appid), true);
        // Passes the launching intent to the WeChat API with this activity as handler, so any
        // WeChat request or response it carries is delivered to onReq or onResp.
        WXApi.handleIntent(getIntent(), this);
    }

    /**
     * Masks the middle of a phone number by its length. With 11 characters, indices 3 to 6 are
     * hidden, so 13812345678 becomes 138****5678. With 8 characters, indices 2 to 5 are hidden, so
     * 12345678 becomes 12****78. Any other length comes back unchanged. phone must be non-null,
     * because length() is called first.
     */
    private String dealPhone(String phone){
        String phone_last;
        int phone_len = phone.length();
        if(11 == phone_len){
            StringBuilder sb = new StringBuilder(phone);
            sb.replace(3,7, "****");
            phone_last = sb.toString();
        }else if (8 == phone_len){
            StringBuilder sb = new StringBuilder(phone);
            sb.replace(2,6, "****");
            phone_last = sb.toString();
        }else{
            phone_last = phone;
        }
       return phone_last;

    }
    @Override
    protected void onResume() {
        // Re-reads the stored profile each time the screen resumes and after a successful bind. A
        // platform row counts as bound when its *_bind_uid value is non-empty. It then shows the
        // *_bind_unn nickname, is disabled and has its trailing image hidden. Nothing here
        // re-enables a row, so once locked it stays locked while this activity lives.
        super.onResume();
        // The phone row is never disabled, so it stays clickable and opens SetPhoneActivity even
        // when a number is already stored.
        String u_phone = mUserContext.getString("u_phone", "");
        if (!u_phone.equals("")){
            mTvPhone.setText(dealPhone(u_phone));
        }

        String u_wx_bind_uid = mUserContext.getString("u_wx_bind_uid", "");
        if (!u_wx_bind_uid.equals("")) {
            mTvWX.setText(mUserContext.getString("u_wx_bind_unn", ""));
            mRlwx.setEnabled(false);
            mIv2.setVisibility(View.INVISIBLE);
        }
        String u_qq_bind_uid = mUserContext.getString("u_qq_bind_uid", "");
        if (!u_qq_bind_uid.equals("")) {
            mTvQQ.setText(mUserContext.getString("u_qq_bind_unn", ""));
            mRlqq.setEnabled(false);
            mIv3.setVisibility(View.INVISIBLE);
        }
        String u_fb_bind_uid = mUserContext.getString("u_fb_bind_uid", "");
        if (!u_fb_bind_uid.equals("")) {
            mTvFB.setText(mUserContext.getString("u_fb_bind_unn",""));
            mRlfb.setEnabled(false);
            mIv4.setVisibility(View.INVISIBLE);
        }
        String u_wb_bind_uid = mUserContext.getString("u_wb_bind_uid", "");
        if (!u_wb_bind_uid.equals("")) {
            mTvWB.setText(mUserContext.getString("u_wb_bind_unn",""));
            mRlwb.setEnabled(false);
            mIv5.setVisibility(View.INVISIBLE);
        }
        String u_email = mUserContext.getString("u_email", "");
        if (!TextUtils.isEmpty(u_email)) {
            if (u_email.contains("@")) {
                // 邮箱前缀首位与末两位之间的部分打码
                int end = u_email.indexOf("@")-2;
                String s = end > 1 ? u_email.substring(1, end) : "";
                LogUtils.d(s);
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(s)) {
                    for (int i = 0; i < s.length(); i++) {
                        sb.append("*");
                    }
                    String replace = u_email.substring(0, 1) + sb.toString() + u_email.substring(end);
                    tv_content_email.setText(replace);
                } else {
                    tv_content_email.setText(u_email);
                }
            } else {
                tv_content_email.setText(u_email);
            }
            // Any stored email, masked or not, locks the email row.
            rl_email.setEnabled(false);
            mIv7.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back plays the reverse slide and opening SetPhoneActivity plays the forward one.
        // overridePendingTransition is called right after finish or startActivity so that it
        // applies to that transition.
        if (id == R.id.ib_back) {
            this.finish();
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.rl_sj) {
            Intent intent1 = new Intent();
            intent1.setClass(this, SetPhoneActivity.class);
            startActivity(intent1);
            this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.rl_wx) {
            execwxBind();
        } else if (id == R.id.rl_qq) {
            execQQBind();
        } else if (id == R.id.rl_facebook) {
            execFBBind();
        } else if (id == R.id.rl_wb) {
            execWBBind();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            // The result is forwarded so the SSO handler can finish an authorization begun in
            // execWBBind and invoke its AuthListenerWeibo.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Starts Weibo authorization in LOGIN mode through the SSO handler created in init. On success
     * the four returned values go to handleBindFlow; on failure the error text is toasted
     * directly.
     */
    private void execWBBind(){
        mSsoHandler.authorize(new AuthListenerWeibo(this, AuthResult.AuthType.LOGIN, new AuthResult() {
            @Override
            public void success(String m_3login, String m_thirdPartyUserID, String m_access_token, String expires_in) {
                handleBindFlow(m_3login, m_thirdPartyUserID, m_access_token, expires_in);
            }

            @Override
            public void fail(String error) {
                JToast.toast(AccountBindActivity.this, error);
            }
        }));
    }

    private void execFBBind(){
    }
    private ImageView mIv1;

    private void execwxBind() {
    }
    /**
     * Starts QQ login with scope "all" on the instance created in init. Success hands the result
     * to handleBindFlow. Failure posts the error toast through mHandler instead of showing it
     * directly.
     */
    private void execQQBind() {
        AuthListenerQQ listener = new AuthListenerQQ(this, AuthResult.AuthType.LOGIN, new AuthResult() {
            @Override
            public void success(String m_3login, String m_thirdPartyUserID,
                                String m_access_token, String expires_in) {
                handleBindFlow(m_3login, m_thirdPartyUserID, m_access_token, expires_in);
            }

            @Override
            public void fail(String error) {
                JToast.postToast(AccountBindActivity.this, mHandler, error);
            }
        });
        mTencent.login(this, "all", listener);
    }

    /**
     * Builds a bind request from the session data plus the m_3login value, the third-party user id
     * and the access token, then posts it through the shared PersonalLogic. On success it toasts
     * the localized BIND_SUCCESS text. On failure it toasts the server's m_msg.
     */
    private void handleBindFlow(String m_3login, String m_thirdPartyUserID, String m_access_token, String expires_in) {
        // putSession fills in the session fields and hands back the same request; the third-party
        // fields are filled in after it.
        RequestThirdpartyBind rt = putSession(new RequestThirdpartyBind());

        rt.m_3login = m_3login;
        rt.m_thirdPartyUserID = m_thirdPartyUserID;
        rt.m_access_token = m_access_token;

        mPersonalLogic.thirdpartyBindPost(rt, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                JToast.toast(AccountBindActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BIND_SUCCESS);
                // onResume is called here as a plain method, outside the lifecycle, only to
                // repopulate the rows from mUserContext.
                onResume();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                JToast.toast(AccountBindActivity.this, response.m_msg);
            }
        });
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }
    /**
     * On leaving the foreground this dismisses the loading dialog and calls
     * thirdpartyBindPostClear on the shared PersonalLogic.
     */
    @Override
    protected void onStop() {
        super.onStop();
        loading.dismiss();
        mPersonalLogic.thirdpartyBindPostClear();
    }

    /**
     * Trailing images hidden once their row is bound: mIv2 for WeChat, mIv3 for QQ, mIv4 for
     * Facebook and mIv5 for Weibo.
     */
    private ImageView mIv2,mIv3,mIv4,mIv5;
    /**
     * mTvPhone shows the masked phone number. The others show the nickname stored for each bound
     * platform.
     */
    private TextView mTvPhone, mTvWX, mTvQQ, mTvFB, mTvWB;

    private TextView tv_email;

    /**
     * Shows the stored email address, masked by onResume when its prefix is long enough.
     */
    private TextView tv_content_email;

    /**
     * Trailing image of the email row, hidden once an address is stored.
     */
    private ImageView mIv7;
    private TextView mTvStatusBar;

}
