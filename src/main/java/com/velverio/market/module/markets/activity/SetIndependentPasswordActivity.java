/*
 * Lets the user set a password for the phone number passed in by the launching intent. It then
 * opens a service package and queries the user's packages before closing. Input goes from the two
 * password fields through onClick's checks into setPwd. Each server step starts the next one only
 * from its success callback, so the order is: set password, open package, query packages. The
 * shared LoadingDialog is shown before each request and dismissed in every callback, and
 * phoneNumber and password are kept in fields so the callbacks can reuse them.
 */
package com.velverio.market.module.markets.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevan.comm.service.account.RequestBindMobile;
import com.evdevan.comm.service.account.RequestRenewService;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;

public class SetIndependentPasswordActivity extends MarketBaseActivity implements View.OnClickListener{

	private ImageButton mIbBack; // 返回 image
	private TextView  mTvStatusBar;
	private Button bt_next;
	private EditText et_password;//密码
	private EditText et_password_confim;
	private LoadingDialog loading;
	/**
	 * Filled from the intent extras in initBase, so the launching intent must carry extras. The
	 * value is sent as m_newMobile and later stored as u_phone.
	 */
	private String phoneNumber = "";
	private String password = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_independent_password_activity);
		// Order matters: setViews must find the views before setListeners attaches click handlers
		// to them. init is empty.
		initBase();
		setViews();
		setListeners();
		init();
	}
	
	private void initBase() {
		loading = new LoadingDialog(this);
		phoneNumber = getIntent().getExtras().getString("phoneNumber");
	}
	
	private void setViews() {
		mTvStatusBar = (TextView) this.findViewById(R.id.tv_status_bar);
		// mTranslucent comes from the base class. When it is set, the placeholder view is sized to
		// the status bar height; otherwise the placeholder is hidden.
		if(mTranslucent){
			mTvStatusBar.getLayoutParams().height=this.getStatusBarHeight();
		}else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		bt_next = (Button) findViewById(R.id.bt_next);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_confim = (EditText) findViewById(R.id.et_password_confim);
	}
	
	private void init() {
		
	}
	
	private void setListeners() {
		mIbBack.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}
    
	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, not only after finish, and calls the PersonalLogic clear hooks for
		// the verify-mobile and renew-service posts.
		PersonalLogic.getInstance(this).VerifyMobileNumberPostClear();
		PersonalLogic.getInstance(this).requestRenewServicePostClear();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (id == R.id.bt_next) {
			// Both fields are trimmed before comparing, so "abc123 " and "abc123" match. A
			// mismatch is reported before the length check runs.
			if(!et_password.getText().toString().trim().equals(et_password_confim.getText().toString().trim())){
				JToast.toast(this, context.getResources().getString(R.string.liang_ci_shu_ru_butong));
			}else{
				password = et_password_confim.getText().toString().trim();//密码
				// The bounds are inclusive: 6 and 15 characters pass, while 5 or 16 are rejected
				// and no request is sent.
				if(password.length() < 6 ||password.length() > 15){
					JToast.toast(this,LanguageTransferUtils.getInstance(MarketApplication.baseContext)
							.MI_MA_CHANGDU_ZAI_615_ZHIJIAN);
					return;
				}
				setPwd();
			}
		}
	}
	
	//bindMobilePost
	private void setPwd() {
		// Only the new mobile and the new password carry values. The old mobile and the verify
		// code are sent empty, with method setpwd.
		RequestBindMobile m = putSession(new RequestBindMobile());
		m.m_method = "setpwd";
		m.m_oldMobile = ""; 
		m.m_newMobile = phoneNumber;
		m.m_verify_code = "";//验证码
		m.m_new_pwd = password;
		loading.show();
		// The stored u_has_pass flag is passed through as the first argument, and it defaults to 0
		// when absent.
		PersonalLogic.getInstance(this).bindMobilePost(JYB_User.getInstance(this).getInt("u_has_pass", 0),true, m, new SuccessCallBack() {
			@Override
			public void success(Response p) {
				loading.dismiss();
				JYB_User.getInstance(SetIndependentPasswordActivity.this).setInt("u_phone_verified", 1);
				JYB_User.getInstance(SetIndependentPasswordActivity.this).setString("u_phone", phoneNumber);
				JToast.toast(SetIndependentPasswordActivity.this,LanguageTransferUtils.getInstance(MarketApplication.baseContext).SET_SUCCESS);
				// The phone is marked verified locally only after the server accepts. A failure
				// leaves the screen open so the user can enter the password again.
				openPermission();
			}
		}, new FailedCallBack() {
			
			@Override
			public void failed(Response p) {
				loading.dismiss();
				JToast.toast(SetIndependentPasswordActivity.this, p.m_msg);
			}
		});
	}
	
	/**
	 * 开通 30900 服务包
	 */
	private void openPermission() {
		RequestRenewService packageRequest = putSession(new  RequestRenewService());
		packageRequest.m_packageCode = "30900";
		loading.show();
		PersonalLogic.getInstance(this).requestRenewServicePost(packageRequest, new SuccessCallBack() {
			
			@Override
			public void success(Response p) {
				loading.dismiss();
				queryPermission();
			}
		}, new FailedCallBack() {
			@Override
			public void failed(Response p) {
				// The password is already set at this point, so on failure the screen still closes
				// after showing the server message.
				loading.dismiss();
				JToast.toast(SetIndependentPasswordActivity.this, p.m_msg);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
	}
	
	/**
	 * 查询用户当前权限
	 */
	private void queryPermission() {
		RequestUserServicePkgs queryPermission = putSession(new RequestUserServicePkgs());
		loading.show();
		PersonalLogic.getInstance(this).queryUserServicePkgs(queryPermission, new ReqCallBack<ResponseUserServicePkgs>() {
			@Override
			public void success(ResponseUserServicePkgs result) {
				loading.dismiss();
				// Success shows the server's message and closes with the slide animation. A
				// failure closes the screen with no toast and without that animation.
				JToast.toast(SetIndependentPasswordActivity.this, result.m_msg);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
			@Override
			public void fail(Response errmsg) {
				loading.dismiss();
				finish();
			}
		});
	}

}
