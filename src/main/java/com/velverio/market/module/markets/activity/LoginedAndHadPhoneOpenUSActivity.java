/*
 * Lets a signed-in user whose phone number is already stored confirm it with an SMS code and then
 * request a service, after which the screen closes. The stored number is loaded into a locked
 * field, and its length picks the area label. Tapping the code button checks the number's format
 * and opens the captcha window; the captcha it returns through onReciveCaptheCode triggers the
 * code request. A successful send starts a background thread that posts one tick per second to
 * mHandler, which counts the button label down and later re-enables it; target and countDownNumber
 * together decide when that loop stops. The next button chains three requests that share one
 * loading dialog: code check, service opening, then a service package query that finishes the
 * screen.
 */
package com.velverio.market.module.markets.activity;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.service.account.RequestRenewService;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.view.CaptheCodeWindow;

public class LoginedAndHadPhoneOpenUSActivity extends MarketBaseActivity implements View.OnClickListener,
		TextWatcher, CaptheCodeWindow.ReciveCaptheCode {
	private EditText mEtPhone;
	private EditText mEtCode;
	private Button mBtCode;
	private Button mBtNext;
	private ImageButton mIbBack;
	private TextView tv_86;
	/**
	 * Obtained from the getInstance accessor in initBase; this activity registers itself as the
	 * captcha receiver in setListeners and clears that registration in onDestroy.
	 */
	private CaptheCodeWindow captheCodeWindow;
	private TextView tv_alert;
	
	private LoadingDialog loading;
	private PopupWindow popupWindow;   //显示区号弹窗

	/**
	 * phoneNumber is filled from the field, with spaces removed, in onClick before getRightNum
	 * runs, because getRightNum validates this field rather than its argument. captheCode holds
	 * the value last returned by the captcha window and is sent with the code request.
	 */
	private String phoneNumber, checkCode, captheCode;
	/**
	 * Seconds shown on the code button; mHandler lowers it by one per tick and sets it back to 60
	 * when a tick finds it at 0.
	 */
	public int countDownNumber = 60;
	private static final int COUNTDOWN = 0;

	/**
	 * Ticks the countdown thread still has to post. It is written under the activity's lock, and
	 * setting it to 0 makes the thread exit after its next tick.
	 */
	private volatile int target;
	private RelativeLayout rl_title_bar;
	private TextView mTvStatusBar;  // 沉浸颜色


	/**
	 * Whether the phone text has the right length for the current area label; mHandler reads it to
	 * decide whether the button becomes clickable when a countdown ends.
	 */
	private boolean isEnableClick = false;//输入电话号码之后的验证码按钮动画
	/**
	 * True when no countdown is running; while mHandler counts down it is false, which keeps the
	 * code button disabled.
	 */
	private boolean isTimeEnd = true;//验证码倒计时结束时验证码按钮动画
	private ImageView img_arrow;
	private LinearLayout tv_86_layout;
	private RelativeLayout level2Rl;
	private TextView applyUsMarketTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_logined_openpermission_hadph_activity);
		// Views must be looked up before the skin is applied and listeners are attached. init runs
		// last because setting the phone text fires the TextWatcher registered in setListeners.
		initBase();
		setViews();
		changeViewSkin();
		setListeners();
		init();
	}


	/**
	 * 改变皮肤调用此方法
	 */
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
	}

	private void initBase() {
		captheCodeWindow = CaptheCodeWindow.getInstance();
		loading=new LoadingDialog(this);
	}

	private void setViews() {
		tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
		img_arrow = (ImageView) findViewById(R.id.phone_icon);
		tv_86 = (TextView) findViewById(R.id.tv_86);
		level2Rl = (RelativeLayout)findViewById(R.id.leve2_link);
		// The level-two link section is always hidden on this screen, and the title is set to the
		// us_get_title string.
		level2Rl.setVisibility(View.GONE);
		applyUsMarketTitle = (TextView) findViewById(R.id.apply_us_market_title);
		applyUsMarketTitle.setText(getResources().getText(R.string.us_get_title));




		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

		// When mTranslucent is set, the placeholder view is sized to the status bar height so the
		// title bar sits below it; otherwise the placeholder is removed.
		if(mTranslucent){
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		}else{
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack=(ImageButton) findViewById(R.id.ib_back);
		mEtPhone=(EditText) findViewById(R.id.et_ph);
		mEtCode=(EditText) findViewById(R.id.et_code);
		mBtNext=(Button) findViewById(R.id.bt_next);
		mBtCode=(Button) findViewById(R.id.bt_getcode);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
	}

	private void setListeners() {
		captheCodeWindow.setOnReciveCaptheCodeListener(this);
		mIbBack.setOnClickListener(this);
		mIbBack.setOnClickListener(this);
		mBtCode.setOnClickListener(this);
		mBtNext.setOnClickListener(this);
		mEtPhone.addTextChangedListener(this);
		tv_86_layout.setOnClickListener(this);

	}

	private void init() {
		// Defaults to an empty string, so with no saved number the length checks below see 0 and
		// the code button stays disabled.
		String phStr=JYB_User.getInstance(this).getString("u_phone","");
		mEtPhone.setText(phStr);
		// The number cannot be edited; only the stored one is verified here.
		mEtPhone.setEnabled(false);
		mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
		mBtCode.setEnabled(false);
		// An 11-digit stored number gets the home_ch_86 label and any other length gets
		// home_hk_852. For example, a stored 8-digit number shows home_hk_852, so rightLength
		// below is 8.
		if(phStr.length()==11){
			tv_86.setText(context.getResources().getString(R.string.home_ch_86));
		}else{
			tv_86.setText(context.getResources().getString(R.string.home_hk_852));
		}

		// Spaces are stripped before measuring, since the field text can hold spacing that is not
		// part of the number.
		String phone = mEtPhone.getText().toString().replace(" ", "");
		int rightLength = tv_86.getText().toString().equals(context.getResources().getString(R.string.home_ch_86)) ? 11 : 8;
		// isTimeEnd starts out true, so on first display this only records whether the length
		// matches.
		if (isTimeEnd) {
			if (phone.length() == rightLength) {
				isEnableClick = true;
			} else {
				isEnableClick = false;
			}
		}
		// This check uses the length required by the area label chosen above.
		if (phone.length() == rightLength && isTimeEnd) {
			mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
			mBtCode.setEnabled(true);
		}else {
			mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
			mBtCode.setEnabled(false);
		}
	}

	/**
	 * Validates the phoneNumber field, not the argument. The argument only chooses the CN check
	 * for the home_ch_86 label or the HK check for anything else, so callers must set phoneNumber
	 * first.
	 */
	private boolean getRightNum(String tv){
		boolean isRight = true;
		if(tv.equals(context.getResources().getString(R.string.home_ch_86))){
			isRight = StringHelper.isRightCNNum(phoneNumber);
		}else{
			isRight = StringHelper.isRightHKNum(phoneNumber);
		}
		return isRight;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (id == R.id.bt_getcode) {// 获取验证码
			// 先验证手机号，再刷新图片验证码，再发送验证码
			phoneNumber = mEtPhone.getText().toString().replace(" ", "");
			// Only a well-formed number opens the captcha window, and hiding the inline alert
			// clears any earlier error. The code itself is requested later, from
			// onReciveCaptheCode.
			boolean isRight = getRightNum(tv_86.getText().toString());
			if (isRight) {
				tv_alert.setVisibility(View.GONE);
				captheCodeWindow.showWindow(this);
			} else {
				JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_GE_SHI_BZQ);
			}
		} else if (id == R.id.bt_next) {// 下一步
			// The code is not checked locally; only the phone field is tested for emptiness and
			// format before checkCode sends it.
			checkCode = mEtCode.getText().toString();
			if((mEtPhone.getText().toString().trim()).equals("")){
				JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
				return;
			}
			phoneNumber = mEtPhone.getText().toString().replace(" ", "");
			boolean isRight1 = getRightNum(tv_86.getText().toString());
			if (!isRight1) {
				JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
				return;
			}
			checkCode(checkCode);
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendCode() {
		// Put Session
		RequestVerifyMobileNumber r = new RequestVerifyMobileNumber();
		// putSession returns the request to use, so its result is reassigned.
		r = AccountUtils.putSession(context, r);
		// Put Parameter
		r.m_mobileNumber = phoneNumber;
		// Uses the sendCode action with an empty verify code plus the captcha; checkCode later
		// sends the same request type with the checkCode action.
		r.m_verifyCode = "";
		r.m_action = "sendCode";
		r.m_isVerify = false;
		r.captchecode = captheCode;
		loading.show();
		PersonalLogic.getInstance(this).VerifyMobileNumberPost(r, new SuccessCallBack() {

			@Override
			public void success(Response response) {
				loading.dismiss();
				captheCodeWindow.dismiss();
				mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
				mBtCode.setText(LanguageTransferUtils
						.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
				mBtCode.setEnabled(false);
				// target 61 with countDownNumber 60 gives 61 ticks. Ticks 1 to 60 take the label
				// from 59S down to 0S, and tick 61 finds 0, restores the label and resets the
				// counter to 60.
				target = 61;
				countDownNumber = 60;

				// 每秒发送一次倒计时消息
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Each pass sleeps, posts a tick, then decrements under the lock. The exit
						// test comes after the post, so a target set to 0 elsewhere still yields
						// one last tick.
						while (true) {
							try {
								// An interrupted sleep is ignored and the loop carries on.
								Thread.sleep(1000);
							} catch (Exception e) {
							}
							mHandler.sendEmptyMessage(COUNTDOWN);
							synchronized (LoginedAndHadPhoneOpenUSActivity.this) {
								target--;
							}
							if (target <= 0) {
								break;
							}
						}
					}
				}).start();
				JToast.toast(LoginedAndHadPhoneOpenUSActivity.this,
						LanguageTransferUtils.getInstance(
								MarketApplication.baseContext).CHONG_XIN_FA_SONG);
			}

		}, new FailedCallBack() {

			@Override
			public void failed(Response response) {
				loading.dismiss();
				// The window decides from the result code whether to close. Result -491 shows the
				// inline alert instead of a toast with the server message.
				captheCodeWindow.dismissByResultType(response.m_result);
				if(response.m_result == -491) {
					tv_alert.setVisibility(View.VISIBLE);
				} else{
					JToast.toast(LoginedAndHadPhoneOpenUSActivity.this, response.m_msg);
				}
			}
		});
	}

	/**
	 * Opens a drop-down under parent that offers the other area label. Choosing it swaps the
	 * label, clears the phone text and ends any countdown.
	 */
	private void showAreaCodePopwindow(View parent) {

		img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
		// Captures the label shown when the drop-down opens, so the click handler swaps relative
		// to that value.
		final String tv = tv_86.getText().toString();
		View popView = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);
		TextView tv_86_82 = (TextView) popView.findViewById(R.id.pop_tv_86);
		if (tv.equals(context.getResources().getString(R.string.home_ch_86))) {
			tv_86_82.setText(context.getResources().getString(R.string.home_hk_852));
		} else {
			tv_86_82.setText(context.getResources().getString(R.string.home_ch_86));
		}

		popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setFocusable(true);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable(00000000));

		// Logs each touch and returns false, so normal touch handling continues.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Log.e("popwindow", event.toString());

				return false;
			}
		});
		// Puts the arrow back to its closed image however the drop-down is dismissed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				img_arrow.setImageResource(R.drawable.disclosure_arrow);
			}
		});
		popupWindow.showAsDropDown(parent);

		tv_86_82.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tv.equals(context.getResources().getString(R.string.home_ch_86))) {
					tv_86.setText(context.getResources().getString(R.string.home_hk_852));
					popupWindow.dismiss();
					// Clearing the text fires afterTextChanged, which disables the code button
					// until the number has the length the new label needs.
					mEtPhone.setText("");
				} else {
					tv_86.setText(context.getResources().getString(R.string.home_ch_86));
					popupWindow.dismiss();
					mEtPhone.setText("");
				}
				// target 0 stops the thread after its next tick, and countDownNumber 0 makes that
				// tick restore the button label and state.
				synchronized (LoginedAndHadPhoneOpenUSActivity.this) {
					target = 0;
				}
				countDownNumber = 0;
			}
		});

	}

	/**
	 * 验证验证码
	 */
	private void checkCode(String code) {
		// Put Session
		RequestVerifyMobileNumber r = new RequestVerifyMobileNumber();
		r = AccountUtils.putSession(context, r);
		// Put Parameter
		r.m_mobileNumber = phoneNumber;
		// Sends the checkCode field, which onClick set to the same text that is passed in as code.
		r.m_verifyCode = checkCode;
		r.m_action = "checkCode";
		r.m_isVerify = false;
		loading.show();
		PersonalLogic.getInstance(this).VerifyMobileNumberPost(r, new SuccessCallBack() {

			@Override
			public void success(Response response) {

				// openPermission shows the loading dialog again after this dismiss runs.
				loading.dismiss();
				openPermission();
			}

		}, new FailedCallBack() {

			@Override
			public void failed(Response response) {
				loading.dismiss();
				JToast.toast(LoginedAndHadPhoneOpenUSActivity.this, response.m_msg);
			}
		});
	}
	/**
	 * 开通权益
	 */
	private void openPermission(){
		try {
			// Both values are encrypted with AESOperator before going into the request. An
			// exception is only printed, and the screen stays open.
			String s_id=AESOperator.getInstance().encrypt("30710");
			String autoRenewed=AESOperator.getInstance().encrypt("7");
			RequestRenewService requestRenewService=new RequestRenewService(s_id,autoRenewed);
			// This putSession is called without a receiver, so it comes from the base activity and
			// not from AccountUtils.
			requestRenewService=putSession(requestRenewService);
			loading.show();
			PersonalLogic.getInstance(this).requestRenewServicePost(requestRenewService, new SuccessCallBack() {
				
				@Override
				public void success(Response response) {
					loading.dismiss();
					queryPermission();
				}
			}, new FailedCallBack() {
				
				@Override
				public void failed(Response response) {
					loading.dismiss();
					JToast.toast(LoginedAndHadPhoneOpenUSActivity.this, response.m_msg);
					// When opening the service fails, the screen shows the server message and then
					// closes.
					finish();
					overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 查询用户服务包
	 */
	private void queryPermission(){
		RequestUserServicePkgs request=new RequestUserServicePkgs();
		request=putSession(request);
		loading.show();
		PersonalLogic.getInstance(this).queryUserServicePkgs(request, new ReqCallBack<ResponseUserServicePkgs>() {

			@Override
			public void success(ResponseUserServicePkgs data) {
				// Success shows the apply-success toast and closes with the slide animation; the
				// fail branch below closes without a toast.
				loading.dismiss();
				JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).APPLY_SUCCESS);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}

			@Override
			public void fail(Response r) {
				loading.dismiss();
				finish();
			}

		});
	}
	@Override
	public void	beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void	onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text returns early. Otherwise the text, edit position and current area label are
		// passed to StringHelper.formatEditext.
		String sss = "";
		if(s!=null && s.length()!=0){
			sss = tv_86.getText().toString();
		} else{
			return;
		}

		StringHelper.formatEditext(s,start,before,mEtPhone,sss, context);
	}

	@Override
	public void	afterTextChanged(Editable s) {
		// The required length is 11 under the home_ch_86 label and 8 otherwise. For example, 11
		// digits left after stripping spaces enable the button under that label, but only while no
		// countdown runs.
		String phone = s.toString().replace(" ", "");
		String tv_bieming = tv_86.getText().toString();

		if (isTimeEnd) {
			if (tv_bieming.equals(context.getResources().getString(R.string.home_ch_86))) {
				if (phone.length() == 11) {
					isEnableClick = true;
				} else {
					isEnableClick = false;
				}
			} else {
				if (phone.length() == 8) {
					isEnableClick = true;
				} else {
					isEnableClick = false;
				}
			}
		} else {
			// While a countdown runs, the flag is cleared whatever the length.
			isEnableClick = false;
		}
		if (tv_bieming.equals(context.getResources().getString(R.string.home_ch_86))) {
			if (phone.length() == 11 && isTimeEnd) {
				mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
				mBtCode.setEnabled(true);
			} else {
				mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
				mBtCode.setEnabled(false);
			}
		} else {
			if (phone.length() == 8 && isTimeEnd) {
				mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
				mBtCode.setEnabled(true);
			} else {
				mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
				mBtCode.setEnabled(false);
			}
		}
	}

	/**
	 * Built with the no-argument constructor on the UI thread, so it is bound to that thread's
	 * looper. Ticks posted from the countdown thread therefore update the button on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == COUNTDOWN) {
				// Reached on the tick after the label shows 0S, which ends the countdown.
				if (countDownNumber == 0) {
					isTimeEnd = true;
					mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
					if (isEnableClick) {
						mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
						mBtCode.setEnabled(true);
					} else {
						mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
						mBtCode.setEnabled(false);
					}
					countDownNumber = 60;
				} else {
					isTimeEnd = false;
					mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
					mBtCode.setEnabled(false);
					countDownNumber -= 1;
					// Lowers the counter before showing it, so the first tick shows 59S.
					mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber
							+ "S");

				}
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Calls the clear counterparts in PersonalLogic for the verify and renew requests whenever
		// the screen leaves the foreground.
		PersonalLogic.getInstance(this).VerifyMobileNumberPostClear();
		PersonalLogic.getInstance(this).requestRenewServicePostClear();
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the captcha window so it no longer calls back into this destroyed
		// activity.
		captheCodeWindow.setOnReciveCaptheCodeListener(null);
		// Ends a running countdown thread and drops its pending ticks.
		synchronized (this) {
			target = 0;
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onReciveCaptheCode(String captheCode) {
		this.captheCode = captheCode;
		sendCode();
	}

}
