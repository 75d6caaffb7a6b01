/*
 * Second step of phone registration: takes the phone number passed in the "phoneNumber" extra and
 * a password typed by the user, then registers the account. In trade-book mode a successful
 * registration logs the user in with the watchlist held before login. It then merges that
 * watchlist into the account, queries the user's service packages and opens the personal screen.
 * Outside trade-book mode it opens the broker real-time phone screen instead. The post-login steps
 * run as a chain of callbacks in which both success and failure move on, and the shared loading
 * dialog is shown before each request and dismissed in its callbacks.
 */
package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.event.AwardEvent;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestRegistAccount;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.personal.broker.BrokerOpenRealTimePhoneActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.threelibs.jpush.JpushUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置用户密码
 */
public class SetPhonePassWordActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageButton mIbBack;
	private TextView tvLeftTitle;
	private LinearLayout llRootView;
	private RelativeLayout rlPass;
	private RelativeLayout rl_title_bar;
	
	private EditText et_password;
    private Button bt_next;
    private RelativeLayout error_rl;
    private TextView tv_mzsm;
	private LoadingDialog loading;
	/**
	 * Read once in initBase; it serves as the user name for both registration and login, and stays
	 * null if the extra is missing.
	 */
	private String phoneNumber;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_phone_pass_word);
		// initBase must come first so the dialog and phone number exist before any click. initView
		// must come before changeSkin and initData, which both use the views.
		initBase();
		initView();
		changeSkin();
		initData();
		initLisner();

	}

	@Override
	protected boolean isImmersionBarEnabled() {
		return true;
	}

	@Override
	public boolean isTranslucentSystemBar() {
		return false;
	}

	private void initView() {
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_next = (Button)findViewById(R.id.bt_next);
        error_rl = (RelativeLayout)findViewById(R.id.error_rl);
        error_rl.setVisibility(View.GONE);
        tv_mzsm = (TextView)findViewById(R.id.tv_mzsm);
        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        rlPass = (RelativeLayout) findViewById(R.id.rlPass);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
	}

	private void changeSkin() {
		// Only the night skin recolours the views; the day branch sets just the status bar and
		// leaves the layout's own colours.
		if(MarketConfig.IS_NIGHT_SKIN){
			ImmersionBar.with(this)
					.statusBarColor(R.color.skin_dark_color)
					.fitsSystemWindows(true)
					.statusBarDarkFont(false)
					.init();

			rlPass.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_bg_dark));
			llRootView.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
			rl_title_bar.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
			mIbBack.setImageResource(R.drawable.base_back_icon);
			et_password.setBackgroundColor(Color.parseColor("#2D2F3D"));
			et_password.setTextColor(Color.parseColor("#FFFFFF"));
			et_password.setHintTextColor(Color.parseColor("#888A96"));
			bt_next.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
			tvLeftTitle.setTextColor(ContextCompat.getColor(this,R.color.jyb_base_white));
		}else{
			ImmersionBar.with(this)
					.fitsSystemWindows(true)
					.statusBarColor(R.color.jyb_base_white)
					.statusBarDarkFont(true)
					.init();
		}


	}

	private void initBase(){
		loading = new LoadingDialog(this);
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
	}

	private  void initData(){

        mIbBack.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        tv_mzsm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			finish();
		} else if (id == R.id.bt_next) { //下一步
			registPhonePassWord();
		} else if (id == R.id.tv_mzsm) {  //《免责声明》
			startMZSMActivity();
		}
	}

	
	
	/**
	 * @Description:注册用户密码
	 */
	private void registPhonePassWord(){
		judgePassWord();
	}

	private void judgePassWord() {
		String m_passowrd = et_password.getText().toString().trim();
		// An empty entry and a wrong length show the same message. The length is checked on the
		// trimmed text and must be 6 to 15 characters: "abc12" (5 characters) and any 16-character
		// entry are rejected, while 15 characters pass.
		if (TextUtils.isEmpty(m_passowrd)) {
            JToast.toast(this, context.getResources().getString(R.string.entry_615_account_password));
            return;
        } else if (m_passowrd.length() < 6 || m_passowrd.length() > 15) {
            JToast.toast(this, context.getResources().getString(R.string.entry_615_account_password));
            return;
        } else {
        	phoneRegister();
		}
	}
	
	/**    
	 * @Description: 《免责声明》    
	 */
	private void startMZSMActivity() {
		Intent intent = new Intent();
		intent.setClass(this, PhoneRegisterMZSMActivity.class);
		startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
	
	/**
	 * @Description: 手机号码注册   
	 */
	private void phoneRegister(){

		// The field is read again and trimmed, matching what judgePassWord checked. It is final so
		// the success callback can pass it to txzLogin.
		final String m_passowrd = et_password.getText().toString().trim();
		RequestRegistAccount account = putSession(new RequestRegistAccount());
		account.m_userName = phoneNumber;
		account.m_password = m_passowrd;
		loading.show();
		PersonalLogic.getInstance(SetPhonePassWordActivity.this).registAccountPost(account, new SuccessCallBack() {
					@Override
					public void success(Response data) {
						loading.dismiss();
						// In trade-book mode the new account is logged in straight away with the
						// same password. Otherwise the broker real-time phone screen is opened
						// with isType 9527, and this screen is not finished.
						if(BaseApplication.isTradeBook()){
							JToast.toast(SetPhonePassWordActivity.this,data.m_msg);
							txzLogin(m_passowrd);
						}else{
							Intent intent = new Intent();
							intent.putExtra("isType",9527);
							intent.setClass(context,BrokerOpenRealTimePhoneActivity.class);
							startActivity(intent);
						}

						overridePendingTransition(R.anim.left_in, R.anim.right_out);
					}
				}, new FailedCallBack() {
					@Override
					public void failed(Response data) {
						loading.dismiss();
						JToast.toast(SetPhonePassWordActivity.this, data.m_msg);
					}
				});
	}

	private void txzLogin( String m_passowrd){
		// The current watchlist codes are copied into a new list before the login request, so the
		// list later handed to loginOpetate does not follow changes made to myStock afterwards.
		final ArrayList<String> anomyList = new ArrayList<>();
	  for (int i = 0;i<PortfolioLogic.getInstance(this).myStock.size();i++){
		  anomyList.add(PortfolioLogic.getInstance(SetPhonePassWordActivity.this).myStock.get(i));
	  }

		RequestLogin requestLogin = AccountUtils.putSession(context, new RequestLogin());
		requestLogin.m_userName = phoneNumber;
		requestLogin.m_passowrd = m_passowrd;
		loading.show();
		PersonalLogic.getInstance(SetPhonePassWordActivity.this).txzLogin(requestLogin, new SuccessCallBack() {
			@Override
			public void success(Response data) {
				// The push alias is set to the user id as soon as login succeeds, before the rest
				// of the post-login work.
				JpushUtils.getInstance().setAlias(AccountUtils.getUserId(context));
				loading.dismiss();
				JToast.toast(SetPhonePassWordActivity.this,data.m_msg);
				loginOpetate(anomyList);
			}
		}, new FailedCallBack() {
			@Override
			public void failed(Response data) {
				loading.dismiss();
				JToast.toast(SetPhonePassWordActivity.this,data.m_msg);
			}
		});

	}
	/**
	 * @Description: 登录成功后操作   
	 */
	private void loginOpetate(ArrayList<String> giftList){
		// updateMyStock and addAllStock are started one after the other without waiting for each
		// other; only addAllStock's callbacks lead on to the service-package query and the final
		// navigation.
		JYB_User.setFlagJYBFirstLoginFinished(context);
		AccountUtils.updateFavicon();
		updateMyStock();
		addAllStock(giftList);
		BaseService.getInstance().growingIOPostAddOrUpdateUserInfo(context);
	}
	/**
	 * @Description: 更新我的自选
	 */
	private void updateMyStock() {
		RequestMyStocks reqData = putSession(new RequestMyStocks());
		PortfolioLogic.getInstance(SetPhonePassWordActivity.this).queryMyStocksGet(reqData,
				new SuccessCallBack() {
					@Override
					public void success(Response data) {
					}
				}, new FailedCallBack() {
					@Override
					public void failed(Response data) {
					}
				});
	}

	private void addAllStock(ArrayList<String> giftList) {
		ArrayList<String> addCodeList = new ArrayList<String>();
		for (int i = 0; i < giftList.size(); i++) {
			String code = giftList.get(i);
			// Codes already in myStock and repeats within the list are skipped. Example: giftList
			// [A, B, A] with myStock [B] gives addCodeList [A].
			if (!PortfolioLogic.getInstance(SetPhonePassWordActivity.this).myStock.contains(code) && !addCodeList.contains(code)) {
				addCodeList.add(code);
			}
		}
		// Success and failure both go on to execReqServicePkgs, so a failed merge does not stop
		// the flow.
		PortfolioLogic.getInstance(this).modifyMyStocksPost("a", addCodeList, "", new ArrayList<String>(),
				new SuccessCallBack() {
					@Override
					public void success(Response data) {
						execReqServicePkgs();
					}
				}, new FailedCallBack() {
					@Override
					public void failed(Response data) {
						execReqServicePkgs();
					}
				});
	}

	private void execReqServicePkgs(){
		RequestUserServicePkgs reqData = new RequestUserServicePkgs();
		putSession(reqData);
		// The user id comes from the inherited mUid field.
		reqData.m_userId = mUid;
		// Either outcome calls execIntent; the package response itself is not used here.
		PersonalLogic.getInstance(this).queryUserServicePkgs(reqData, new ReqCallBack<ResponseUserServicePkgs>() {
			@Override
			public void success(ResponseUserServicePkgs res) {
				execIntent();
			}
			@Override
			public void fail(Response res) {
				execIntent();
			}
		});
	}

	private void execIntent(){
		// In trade-book mode an AwardEvent with code 10002 is posted on the default EventBus, and
		// the personal screen is opened before this screen finishes; otherwise the screen only
		// finishes. The login activity is closed in both cases.
		if(BaseApplication.isTradeBook()){
			EventBus.getDefault().post(new AwardEvent(10002));
			context.startActivity(new Intent(context, PersonalActivity.class));
			((BaseActivity)context).overridePendingTransition(com.evdevan.comm.R.anim.left_in,com.evdevan.comm.R.anim.right_out);
			finish();
		}else{
			finish();
		}
        MarketActivityStartUtils.finishLoginActivity();
	}

	private void initLisner() {

	}
	
   
}
