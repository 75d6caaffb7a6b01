/*
 * Sets a password for a phone number received in the Intent, then chains registration, login, an
 * avatar fetch, a favourite-stock merge and a service-package query, and finally closes or shows a
 * reward window. Each network step starts the next one from its callbacks. From the stock query
 * onward, success and failure both continue, so only a registration or login failure stops the
 * chain. The stock list held before login is copied and later added to the account's list,
 * skipping keys already there.
 */
package com.velverio.market.module.markets.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestRegistAccount;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.velverio.market.view.Level2RemidFromRegisterPopwindow;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PhoneRegisterActivity extends MarketBaseActivity implements View.OnClickListener {
	private TextView mTvStatusBar;
	private ImageButton mIbBack;
	private TextView tv_phone;
	private Button mBtNext;
	
	private LoadingDialog loading;
	private EditText mEtpassword;
	
	/**
	 * Holds the spaced display form only between initBase and init. After init it holds digits
	 * only, and it goes into both the register and login requests.
	 */
	private String phoneNumber = "";
	private String password = "";
	private RelativeLayout rl_title_bar;
	/**
	 * Stock keys captured before login. loginOpetate sets this field, and addAllStock reads it
	 * once the server list has been queried.
	 */
	private ArrayList<String> mAnonymousStocks = new ArrayList<String>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_phone_register_activity);
		initBase();
		setViews();
		changeViewSkin();
		setListeners();
		init();
	}
	
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
	}
	
	private void initBase() {
		loading = new LoadingDialog(this);
		phoneNumber = getIntent().getExtras().getString("phoneNumber");
		if (!TextUtils.isEmpty(phoneNumber)) {
			// Eleven digits are grouped 3-4-4, so "13812345678" becomes "138 1234 5678". Eight
			// digits are grouped 4-4, so "12345678" becomes "1234 5678". Any other length is shown
			// unchanged.
			if (phoneNumber.length() == 11) {
				phoneNumber = phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7, 11);
			} else if(phoneNumber.length() == 8) {
				phoneNumber = phoneNumber.substring(0, 4) + " " + phoneNumber.substring(4, 8);
			}
		}
	}
	
	private void setViews() {
		
		rl_title_bar = (RelativeLayout) this.findViewById(R.id.rl_title_bar);
		mTvStatusBar = (TextView) this.findViewById(R.id.tv_status_bar);
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) this.findViewById(R.id.ib_back);
		
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		mBtNext = (Button) this.findViewById(R.id.bt_next);
		mEtpassword = (EditText) this.findViewById(R.id.et_password);
	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mBtNext.setOnClickListener(this);
	}

	/**
	 * 页面初始化时需要做的操作:)
	 */
	private void init() {
		// 显示用户手机号
		tv_phone.setText(phoneNumber);
		// Spaces are removed only after the text view is filled, so the screen keeps the grouped
		// form while the requests get "13812345678".
		phoneNumber = phoneNumber.replace(" ", "");
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (id == R.id.ib_back) {
			this.finish();
			this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (id == R.id.bt_next) {
			password = mEtpassword.getText().toString().trim();
			// Length is checked after trimming, and 6 to 15 characters inclusive pass. An entry of
			// "12345", or one of 16 characters, shows the length toast and sends nothing.
			if(password.length() < 6 || password.length() > 15){
				JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).MI_MA_CHANGDU_ZAI_615_ZHIJIAN);
				return;
			} 
			phoneRegister();
		}
	}

	// 发送手机注册请求
	private void phoneRegister() {

		RequestRegistAccount request = new RequestRegistAccount();

		// The session is attached before the fields are set, and the request returned by
		// putSession is the one that is filled and sent.
		request = AccountUtils.putSession(context,
				request);

		
		request.m_userName = phoneNumber;
		request.m_password = password;
		loading.show();
		PersonalLogic
				.getInstance(this)
				.registAccountPost(request, new SuccessCallBack() {

					@Override
					public void success(Response response) {
						loading.dismiss();
						JToast.toast(PhoneRegisterActivity.this, response.m_msg);						
						// Registration success goes straight to login with the same password. The
						// loading dialog is dismissed here and then shown again by txzLogin.
						txzLogin(password);
					}

				}, new FailedCallBack() {

					@Override
					public void failed(Response response) {
						loading.dismiss();
						JToast.toast(PhoneRegisterActivity.this, response.m_msg);
					}
				});

	}

	private void txzLogin(final String m_passowrd) {
		// myStock is copied element by element before the login request, so anomyList keeps the
		// pre-login keys even if the shared list changes during login.
		final ArrayList<String> temp = new ArrayList<String>();
		for (int i = 0; i < PortfolioLogic.getInstance(this).myStock.size(); i++) {
			String key = PortfolioLogic.getInstance(this).myStock.get(i);
			temp.add(key);
		}
		final ArrayList<String> anomyList = temp;
		RequestLogin request = new RequestLogin();
		request = AccountUtils.putSession(context, request);
		request.m_userName = phoneNumber;
		request.m_passowrd = m_passowrd;
		loading.show();
		PersonalLogic.getInstance(PhoneRegisterActivity.this).txzLogin(request,
				new SuccessCallBack() {

					@Override
					public void success(Response response) {

						// 激光推送设置别名
						JpushUtils.getInstance().setAlias(
								AccountUtils.getUserId(context));

						// The push alias is set to the logged-in user id first. Then the saved
						// pre-login stocks move on through loginOpetate.
						loading.dismiss();
						JToast.toast(PhoneRegisterActivity.this,
								response.m_msg);
						loginOpetate(anomyList);

					}

				},
				// 失败
				new FailedCallBack() {

					@Override
					public void failed(Response response) {
						loading.dismiss();
						JToast.toast(PhoneRegisterActivity.this,
								response.m_msg);
					}
				});
	}

	private void loginOpetate(ArrayList<String> list) {
		// The avatar download runs on its own thread and is not awaited, so the stock merge starts
		// at once.
		updateFavicon();
		mAnonymousStocks = list;
		updateMyStock();
	}

	private void updateFavicon() {
		// The avatar URL carries the uid, a 108 by 108 size, the session and the language code as
		// query parameters.
		String faviconUrl = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/headimg")
				.append("uid", String.valueOf(mUserContext.getString("uid", ""))).append("w", String.valueOf(108))
				.append("h", String.valueOf(108)).append("session", JYB_User.getInstance(this).getString("session", "")).append("lang", context.getString(R.string.base_language_type))
				.build();
		final String path = faviconUrl;
		new Thread(new Runnable() {
			Bitmap bitmap;

			@Override
			public void run() {
				HttpURLConnection connect = null;
				try {
					URL url = new URL(path);
					connect = (HttpURLConnection) url.openConnection();
					// Only the connect wait is limited, to 5000 ms. Any response other than 200
					// saves nothing, and any exception is printed and dropped, so a failed
					// download never stops the login flow.
					connect.setConnectTimeout(5000);
					connect.setRequestMethod("GET");
					int code = connect.getResponseCode();
					if (code == 200) {
						InputStream is = connect.getInputStream();
						// The stream is closed even if decoding or saving throws. The connection
						// itself is released in the outer finally.
						try {
							bitmap = BitmapFactory.decodeStream(is);
							AccountUtils.saveUserBitmap(context, bitmap);
						} finally {
							is.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (connect != null) {
						connect.disconnect();
					}
				}
			}
		}).start();
	}

	private void addAllStock(ArrayList<String> list) {
		ArrayList<String> change = new ArrayList<String>();
		ArrayList<String> add = new ArrayList<String>();
		// Each key is added once, and only if it is not already in myStock. With myStock [A] and
		// list [A, B, B, C], add becomes [B, C].
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i);
			if (PortfolioLogic.getInstance(this).myStock.contains(key)) {
				continue;
			}
			if (add.contains(key)) {
				continue;
			}
			add.add(key);
		}

		// Posts "a" with the add list and an empty change list. Both outcomes move on to the
		// service-package query, so a failed merge does not keep the screen from closing.
		PortfolioLogic.getInstance(this).modifyMyStocksPost("a", add, "", change, new SuccessCallBack() {

			@Override
			public void success(Response response) {
				execReqServicePkgs();
			}

		}, new FailedCallBack() {

			@Override
			public void failed(Response response) {
				execReqServicePkgs();
			}
		});
	}
	
	private void execReqServicePkgs(){
		RequestUserServicePkgs request = new RequestUserServicePkgs();
		this.putSession(request);
		// The query uses this activity's mUid. Either result leads to execIntent, so the screen
		// still ends when the query fails.
		request.m_userId = mUid;
		
		PersonalLogic.getInstance(this).queryUserServicePkgs(request, new ReqCallBack<ResponseUserServicePkgs>(){

			@Override
			public void success(ResponseUserServicePkgs response) {
				execIntent();
			}

			@Override
			public void fail(Response response) {
				execIntent();
			}
			
		});
	}

	private void updateMyStock() {
		RequestMyStocks request = new RequestMyStocks();
		request = putSession(request);
		// Both callbacks go on to merge the earlier list once this request has finished.
		PortfolioLogic.getInstance(PhoneRegisterActivity.this).queryMyStocksGet(request,
				new SuccessCallBack() {
					@Override
					public void success(Response response) {
						addAllStock(mAnonymousStocks);
					}
				}, new FailedCallBack() {
					@Override
					public void failed(Response response) {
						addAllStock(mAnonymousStocks);
					}
				});
	}

	private void execIntent() {
		// In trade-book mode the activity stays open behind the reward window. Otherwise it
		// finishes here.
		if( BaseApplication.isTradeBook() ) {
			showRegistAwardWindow();
		} else {
			finish();
		}
	}
	
	private void showRegistAwardWindow(){
		Level2RemidFromRegisterPopwindow.getInstance().showWindow( this , 0 );
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Calls txzLoginClear on PersonalLogic each time the activity stops, whether or not the
		// chain has finished, including while the reward window is up.
		PersonalLogic.getInstance(this).txzLoginClear();
	}
}
