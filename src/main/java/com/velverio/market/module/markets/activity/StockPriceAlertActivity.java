/*
 * Lets the user view and edit the alert settings stored on the server for the one item identified
 * by `code`. The settings are an upper value, a lower value, a third numeric value and a notice
 * flag. `onCreate` reads the intent extras, sets up views and listeners, then queries the saved
 * alert, which fills the fields and toggles. Each edit or toggle change re-evaluates the finish
 * button. Pressing it runs a notification-permission check, then `isFinishData` validates the
 * checked fields against `zxj`, and `setAlert` posts only the values whose toggles are still
 * checked. The four toggles are the shared state: they decide what is sent, and `mTbGGTX` is
 * normally kept in step with the other three by `setNoticeState`.
 */
package com.velverio.market.module.markets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.account.RequestSetStockAlarmInfo;
import com.evdevan.comm.service.account.RequestStockAlarmInfo;
import com.evdevan.comm.service.account.ResponseStockAlarmInfo;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.module.personal.activity.PersonSetPriceAlertActivity;

import java.util.List;

/**
 * Implements both listener interfaces itself, so all four toggles share `onCheckedChanged` and the
 * finish button uses `onClick`.
 */
public class StockPriceAlertActivity extends BasePersonalActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	@BindView(R.id.alert_content_ll)
	LinearLayout alert_content_ll;

	@BindView(R.id.stock_price_title)
	LinearLayout stock_price_title;

	@BindView(R.id.btFinish)
	Button btFinish;

	@BindView(R.id.alert_divide0)
	TextView alert_divide0;

	/**
	 * Recoloured together by `ChangeSkinUtils.setBaseDividerColor` in `changeSkin`.
	 */
	@BindViews({R.id.alert_divide0,R.id.alert_divide1,R.id.alert_divide2,R.id.alert_divide3,R.id.alert_divide4,R.id.alert_divide5})
    List<View> divideViews;

	/**
	 * The three EditTexts here are the same views later held in `mEtUp`, `mEtDown` and
	 * `mEtUpDown`, so they also get the 333 colour at skin time.
	 */
	@BindViews({R.id.tv_gpmc,R.id.tv_code, R.id.tv_zxbj, R.id.tv_zdf, R.id.et_z, R.id.et_d, R.id.et_c, R.id.tv_ts})
	List<TextView> textViews333;

	@BindViews({R.id.tv_zxbj ,R.id.tv_zdf })
	List<TextView> textViews666;

	/**
	 * Looked up with findViewById in `setViews` rather than bound, so they are null until
	 * `setViews` has run.
	 */
	private TextView mTvGPMC, mTvCode, mTvZXBJ, mTvZDF;
	private EditText mEtUp, mEtDown, mEtUpDown;
	/**
	 * tb_select2, tb_select3 and tb_select4 pair with et_z, et_d and et_c; tb_select5 is the
	 * notice flag sent as `m_notice`.
	 */
	private ToggleButton mTbUp, mTbDown, mTbUpDown, mTbGGTX;

	private LoadingDialog loading;

	/**
	 * Replaced by the intent extras in `initBase`. `zdf` is later rewritten into display text by
	 * `initDataVisiable`.
	 */
	private String name = "";
	private String code = "";
	private String zxj = "";
	private String zdf = "";
	/**
	 * Set only in `setAlert`, as trimmed snapshots of the three fields at submit time.
	 */
	private String zd = "";
	private String dd = "";
	private String fd = "";
	private boolean isGGTX = false;
	private StockChgStyle style;

	private TextView tv_bfb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_activity_stockprice_alert);
		// Binding must come before `setViews` and `changeSkin`, which use the bound views.
		ButterKnife.bind(this);
		initBase();
		setViews();
		setListeners();
		// `init` must run last because its server callback writes into views and toggles looked up
		// in `setViews`.
		init();
	}

	private void initBase() {
		loading = new LoadingDialog(this);
		style = new StockChgStyle(context);
		name = getIntent().getStringExtra("name");
		code = getIntent().getStringExtra("code");
		zxj = getIntent().getStringExtra("zxj");
		zdf = getIntent().getStringExtra("zdf");
	}

	private void setViews() {
		tv_bfb = (TextView) findViewById(R.id.tv_bfb);
		// Shows the right title text while hiding the other right-side element; tapping that text
		// opens the price alert list screen with a slide animation.
		setTitleBackPress();
		top_titleview.tv_right_title.setText(getResources().getString(R.string.wo_de_ti_xing));
		top_titleview.setVisibility(View.VISIBLE);
		top_titleview.setRightVisibility(View.GONE);
		top_titleview.tv_right_title.setVisibility(View.VISIBLE);
		top_titleview.tv_right_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PersonSetPriceAlertActivity.class);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
		mTvGPMC = (TextView) findViewById(R.id.tv_gpmc);
		mTvCode = (TextView) findViewById(R.id.tv_code);
		mTvZXBJ = (TextView) findViewById(R.id.tv_zxbj);
		mTvZDF = (TextView) findViewById(R.id.tv_zdf);
		mEtUp = (EditText) findViewById(R.id.et_z);
		mEtDown = (EditText) findViewById(R.id.et_d);
		mEtUpDown = (EditText) findViewById(R.id.et_c);
		mTbUp = (ToggleButton) findViewById(R.id.tb_select2);
		mTbDown = (ToggleButton) findViewById(R.id.tb_select3);
		mTbUpDown = (ToggleButton) findViewById(R.id.tb_select4);
		mTbGGTX = (ToggleButton) findViewById(R.id.tb_select5);

		// Each field gets its own watcher, so typing in any of them re-evaluates whether the
		// finish button is enabled.
		mEtUp.addTextChangedListener(new MyTextWatcher());
		mEtDown.addTextChangedListener(new MyTextWatcher());
		mEtUpDown.addTextChangedListener(new MyTextWatcher());
		btFinish.setOnClickListener(this);
		changeSkin();
		// Runs after `changeSkin` so the day-skin white or grey text colour set here is what is
		// shown.
		setFinishBtnStatus();
	}

	/**
	 * Enables the button when at least one field has text and at least one toggle is checked. They
	 * need not be the same pair: text only in the up field with only the down toggle checked still
	 * enables it.
	 */
	private void setFinishBtnStatus() {
		if(getEditStatus()&&getSelectStatus()){
			btFinish.setEnabled(true);
			btFinish.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
		}else {
			btFinish.setEnabled(false);
			btFinish.setTextColor(context.getResources().getColor(R.color.jyb_base_color_eee));
		}
	}
    /**
     * 提交修改
     */
	private void submitResult() {
		// With notifications off, a dialog appears first. Confirm opens the app's settings without
		// saving, while cancel still goes on to validate and save.
		if(!AppHelper.isNotificationEnabled(this)){
			DialogUtils.checkIsOpenNotification(this, false, new DialogUtils.OnDialogListener() {
				@Override
				public void confirm() {
					AppHelper.goToAppDetailSettingIntent(context);
				}

				@Override
				public void cancel() {
					isFinishData();
				}
			});
		}else {
			isFinishData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 换肤
	 */
	private void changeSkin() {
		// Night-only styling for the title bar, the first divider and the finish button
		// background. Day mode keeps the layout defaults.
		if (MarketConfig.IS_NIGHT_SKIN) {
			stock_price_title.setBackgroundColor(getResources().getColor(R.color.night_base_bar));
			alert_divide0.setVisibility(View.VISIBLE);
			btFinish.setBackgroundResource(R.drawable.btn_set_price_tip_bg_night);

		}
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(alert_content_ll, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(mEtUpDown, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.setBase333Color(textViews333);
		ChangeSkinUtils.setBase666Color(textViews666);
		ChangeSkinUtils.setBaseDividerColor(divideViews);
		// Toggle backgrounds are set in both branches, so switching skin always replaces the
		// drawable.
		if (MarketConfig.IS_NIGHT_SKIN) {
			tv_bfb.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
			mTbUp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butnight_toggle));
			mTbDown.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butnight_toggle));
			mTbUpDown.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butnight_toggle));
			mTbGGTX.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butnight_toggle));
		}else {
			tv_bfb.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
			mTbUp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butn_toggle));
			mTbDown.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butn_toggle));
			mTbUpDown.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butn_toggle));
			mTbGGTX.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butn_toggle));
		}
	}


	private void setListeners() {
		// All four toggles route to `onCheckedChanged`, which recolours the matching field and
		// refreshes the finish button.
		mTbUp.setOnCheckedChangeListener(this);
		mTbDown.setOnCheckedChangeListener(this);
		mTbUpDown.setOnCheckedChangeListener(this);
		mTbGGTX.setOnCheckedChangeListener(this);

		// Gaining focus checks the up toggle and syncs the notice toggle. Losing focus with an
		// empty field unchecks it and returns before `setNoticeState`, so the notice toggle keeps
		// its current state.
		mEtUp.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					if (hasFocus) {
						mTbUp.setChecked(true);
						setNoticeState();
					} else {
						if (mEtUp.getText().toString().trim().equals("")) {
							mTbUp.setChecked(false);
							return;
						}

						// With `zxj` at "10.00", entering 20 gives 20 >= 20, so the toggle is
						// unchecked with a toast, while 19.99 keeps it checked. Non-numeric text
						// throws NumberFormatException, which is logged and leaves the toggle
						// unchanged.
						if (Double.valueOf(mEtUp.getText().toString().trim()) >= Double.valueOf(zxj) * 2) {
							mTbUp.setChecked(false);
							JToast.toast(StockPriceAlertActivity.this, context.getResources().getString(R.string.zhang_jia_notice1));

						}
						setNoticeState();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		mEtDown.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					if (hasFocus) {
						mTbDown.setChecked(true);
						setNoticeState();
					} else {

						if (mEtDown.getText().toString().trim().equals("")) {
							mTbDown.setChecked(false);
							return;
						}

						// The down value must be below `zxj`; 10 or more with `zxj` at 10 unchecks
						// the toggle.
						if (Double.valueOf(mEtDown.getText().toString().trim()) >= Double.valueOf(zxj)) {
							mTbDown.setChecked(false);
							JToast.toast(StockPriceAlertActivity.this, "");
						}

						setNoticeState();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

		mEtUpDown.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					if (hasFocus) {
						mTbUpDown.setChecked(true);
						setNoticeState();
					} else {

						if (mEtUpDown.getText().toString().trim().equals("")) {
							mTbUpDown.setChecked(false);
							return;
						}

						// Unchecks for exactly 0 or for anything 1000 or above; 0.5 and 999.99
						// keep the toggle checked.
						double df = Double.valueOf(mEtUpDown.getText().toString().trim());
						if(df >= 1000 || df == 0) {
							mTbUpDown.setChecked(false);
							JToast.toast(StockPriceAlertActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHANG_JIA_NOTICE2);
						}

						setNoticeState();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The notice toggle is checked exactly when any of the three condition toggles is.
	 * `setChecked` fires `onCheckedChanged` only when the state really changes.
	 */
	private void setNoticeState() {
		boolean isSelectedTopLimit = mTbUpDown.isChecked();
		boolean isSelectedAbovePrice = mTbUp.isChecked();
		boolean isSelectedBelowPrice = mTbDown.isChecked();
		if (!isSelectedTopLimit && !isSelectedAbovePrice && !isSelectedBelowPrice) {//如果三个都没有选中，那么关闭推送
			mTbGGTX.setChecked(false);
		} else {//否则都打开推送
			mTbGGTX.setChecked(true);
		}
	}

	private void init() {
		// The query is asynchronous, so `initDataVisiable` fills the header before the saved alert
		// arrives.
		getAlert();
		initDataVisiable();
	}

	/**
	 * Validates in a fixed order and returns on the first failing rule with a toast, so `setAlert`
	 * runs only when every checked, non-empty field passes. If all three fields are empty and the
	 * notice toggle is on, the condition toggles are cleared but saving continues. No price is set
	 * and `m_notice` is sent as 1, because unchecking here does not call `setNoticeState`.
	 */
	public void isFinishData() {
		try {
			String etUpStr = mEtUp.getText().toString().trim();
			String etDownStr = mEtDown.getText().toString().trim();
			String etUpDownStr = mEtUpDown.getText().toString().trim();

			if ("".equals(etUpStr) && "".equals(etDownStr) && "".equals(etUpDownStr) && !mTbGGTX.isChecked()) {

				mTbUp.setChecked(false);
				mTbDown.setChecked(false);
				mTbUpDown.setChecked(false);

				JToast.toast(context, R.string.market_please_set_remind);
				return;
			} else if ("".equals(etUpStr) && "".equals(etDownStr) &&
					"".equals(etUpDownStr) && mTbGGTX.isChecked()) {

				mTbUp.setChecked(false);
				mTbDown.setChecked(false);
				mTbUpDown.setChecked(false);
			}

			// Before checking its own value, each block unchecks the toggles of the other empty
			// fields, so `setAlert` will not send them.
			if (mTbUp.isChecked() && !etUpStr.equals("")) {

				if ("".equals(etDownStr)) {
					mTbDown.setChecked(false);
				}
				if ("".equals(etUpDownStr)) {
					mTbUpDown.setChecked(false);
				}

				double z = Double.valueOf(etUpStr);
				double zxj2 = Double.valueOf(zxj);

				// Accepts only values strictly between `zxj` and twice `zxj`: with `zxj` 10, 15
				// passes, while 10 and 20 are rejected.
				if (z >= zxj2 * 2) {
					JToast.toast(this, context.getResources().getString(R.string.zhang_jia_notice1));
					return;
				}

				if(z <= zxj2){
					JToast.toast(this,context.getResources().getString(R.string.zhang_jia_notice3));
					return;
				}

                // Limits input to four decimals using the double's string form. 12.3456 gives
                // "12.3456", length 7 minus dot index 2 = 5, which passes. 12.34567 gives 6 and is
                // rejected. Whole numbers print as "12.0" and give 2.
                String ss = String.valueOf(z);
                if(ss.length() - ss.indexOf(".") > 5){
                    JToast.toast(this,LanguageTransferUtils.getInstance(MarketApplication.baseContext).CAN_NOT_ENTRY_OUT_OF_4);
                    return;
                }
			}

			if (mTbDown.isChecked() && !mEtDown.getText().toString().trim().equals("")) {

				if ("".equals(etUpStr)) {
					mTbUp.setChecked(false);
				}
				if ("".equals(etUpDownStr)) {
					mTbUpDown.setChecked(false);
				}

				// Re-reads the field, which holds the same trimmed text as `etDownStr`.
				double z = Double.valueOf(mEtDown.getText().toString().trim());

				if (z >= Double.valueOf(zxj)) {
					JToast.toast(this, context.getResources().getString(R.string.zhang_jia_notice4));
					return;
				}

                String ss = String.valueOf(z);
                if(ss.length() - ss.indexOf(".") > 5){
                    JToast.toast(this,LanguageTransferUtils.getInstance(MarketApplication.baseContext).CAN_NOT_ENTRY_OUT_OF_4);
                    return;
                }
			}

			if (mTbUpDown.isChecked() && !mEtUpDown.getText().toString().trim().equals("")) {

				if ("".equals(etUpStr)) {
					mTbUp.setChecked(false);
				}

				if ("".equals(etDownStr)) {
					mTbDown.setChecked(false);
				}

				double df = Double.valueOf(mEtUpDown.getText().toString().trim());

				// Same 0 and 1000 bounds as the focus check, applied again because the focus check
				// only unchecks and does not block saving.
				if(df >= 1000 || df == 0) {
					JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHANG_JIA_NOTICE2);
					return ;
				}

                String ss = String.valueOf(df);
                if(ss.length() - ss.indexOf(".") > 5){
                    JToast.toast(this,LanguageTransferUtils.getInstance(MarketApplication.baseContext).CAN_NOT_ENTRY_OUT_OF_4);
                    return;
                }
			}
			setAlert();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			JToast.toast(context, R.string.please_input_righr_num);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A zero in the response means that condition is unset and its toggle is left alone. A nonzero
	 * value checks the toggle, which recolours the field, and fills the text, which triggers the
	 * watcher and so the finish-button check. Both callbacks dismiss the loading dialog.
	 */
	private void getAlert() {
		loading.show();
		RequestStockAlarmInfo alarmInfo = putSession(new RequestStockAlarmInfo());
		alarmInfo.m_itemcode = code;
		mPersonalLogic.queryStockAlarmInfoGet(alarmInfo, new SuccessCallBack() {

			@Override
			public void success(final Response response) {
				final ResponseStockAlarmInfo resonse = (ResponseStockAlarmInfo) response;
				if (resonse.m_alarmInfo.m_highPrice != 0) {
					mTbUp.setChecked(true);
					mEtUp.setText(String.valueOf(resonse.m_alarmInfo.m_highPrice));

				}
				if (resonse.m_alarmInfo.m_lowPrice != 0) {
					mTbDown.setChecked(true);
					mEtDown.setText(String.valueOf(resonse.m_alarmInfo.m_lowPrice));
				}
				if (resonse.m_alarmInfo.m_zdf != 0) {
					mTbUpDown.setChecked(true);
					mEtUpDown.setText(String.valueOf(resonse.m_alarmInfo.m_zdf));
				}
				if (resonse.m_alarmInfo.m_notice == 1) {
					mTbGGTX.setChecked(true);
				} else {
					mTbGGTX.setChecked(false);
				}
				loading.dismiss();

			}
		}, new FailedCallBack() {
			@Override
			public void failed(Response response) {
				JToast.toast(StockPriceAlertActivity.this, response.m_msg);
				loading.dismiss();
			}
		});
	}

	/**
	 * Only checked toggles contribute values. A checked but empty field is sent as 0, and an
	 * unchecked one keeps the request's own default.
	 */
	private void setAlert() {
		zd = mEtUp.getText().toString().trim();
		dd = mEtDown.getText().toString().trim();
		fd = mEtUpDown.getText().toString().trim();

		loading.show();
		RequestSetStockAlarmInfo models = putSession(new RequestSetStockAlarmInfo());
		models.m_alarmInfo.m_itemcode = code;
		if (mTbUp.isChecked()) {
			models.m_alarmInfo.m_highPrice = Float.parseFloat(zd.equals("") ? "0" : zd);
		}
		if (mTbDown.isChecked()) {
			models.m_alarmInfo.m_lowPrice = Float.parseFloat(dd.equals("") ? "0" : dd);
		}
		if (mTbUpDown.isChecked()) {
			models.m_alarmInfo.m_zdf = Float.parseFloat(fd.equals("") ? "0" : fd);
		}
		if (mTbGGTX.isChecked()) {
			models.m_alarmInfo.m_notice = 1;
		} else {
			models.m_alarmInfo.m_notice = 0;
		}

		// On success the toast shows and the screen finishes without dismissing the dialog here;
		// `onStop` does that. On failure with an empty message the screen also closes; otherwise
		// it stays open for another try.
		mPersonalLogic.setAlarmStockInfoPost(models, new SuccessCallBack() {
			@Override
			public void success(Response response) {
				JToast.toast(StockPriceAlertActivity.this, context.getResources().getString(R.string.set_remind_success));
				finish();
			}
		}, new FailedCallBack() {
			@Override
			public void failed(Response response) {
				loading.dismiss();
				if(TextUtils.isEmpty(response.m_msg)){
					finish();
				}else {
					JToast.toast(StockPriceAlertActivity.this, response.m_msg);
				}
			}
		});
	}

	@Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog on every exit path, including the successful save that finishes
        // without dismissing it.
        loading.dismiss();
    }

	/**
	 * Colours both value views from the numeric `zdf`, then turns `zdf` into display text. A
	 * positive value gets a leading "+" and a trailing "%"; zero and negative values get only the
	 * "%". If `zdf` does not parse, the exception skips every later setText, so the name, code and
	 * value views stay empty as well.
	 */
	private void initDataVisiable() {
		try {
            mTvZXBJ.setTextColor(style.getColor(Float.parseFloat(zdf)));
			mTvZDF.setTextColor(style.getColor(Float.parseFloat(zdf)));

			if(Double.parseDouble(zdf)>0){
				zdf="+"+JNumber.keepThreeDecimal(zdf)+"%";
			}
			else if(Double.parseDouble(zdf)<0){
				zdf=JNumber.keepThreeDecimal(zdf)+"%";
			}
			else{
				zdf=JNumber.keepThreeDecimal(zdf)+"%";
			}

            StringHelper.alertWidthAdpater(mTvGPMC, name);
			mTvCode.setText(StockUtil.getStockCode(code));
			mTvZXBJ.setText(zxj);
			mTvZDF.setText(zdf);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checking a field enables it and colours it by the preference: up red and down green when the
	 * value is 0, swapped otherwise. The third field stays neutral. Unchecking only greys the text
	 * and does not disable the field. Every change, including the notice toggle, ends by
	 * refreshing the finish button.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 涨跌颜色设置：0 为涨红跌绿，否则涨绿跌红
		int gsyw2 = JPreferences.getInstance(StockPriceAlertActivity.this)
				.getInt("hzldfg", 0);

		switch (buttonView.getId()) {
		case R.id.tb_select2:
			if (!mTbUp.isChecked()) {
				ChangeSkinUtils.getInstance(context).setBase666Color(mEtUp, MarketConfig.IS_NIGHT_SKIN);
			} else {
				mEtUp.setEnabled(true);
				if (gsyw2 == 0) {
					ChangeSkinUtils.getInstance(context).setBaseRedColor(mEtUp, MarketConfig.IS_NIGHT_SKIN);
				} else {
					ChangeSkinUtils.getInstance(context).setBaseGreenColor(mEtUp, MarketConfig.IS_NIGHT_SKIN);
				}
			}
			break;
		case R.id.tb_select3:
			if (!mTbDown.isChecked()) {
				ChangeSkinUtils.getInstance(context).setBase666Color(mEtDown, MarketConfig.IS_NIGHT_SKIN);
			} else {
				mEtDown.setEnabled(true);
				if (gsyw2 == 0) {
					ChangeSkinUtils.getInstance(context).setBaseGreenColor(mEtDown, MarketConfig.IS_NIGHT_SKIN);
				} else {
					ChangeSkinUtils.getInstance(context).setBaseRedColor(mEtDown, MarketConfig.IS_NIGHT_SKIN);
				}
			}
			break;
		case R.id.tb_select4:
			if (!mTbUpDown.isChecked()) {
				ChangeSkinUtils.getInstance(context).setBase666Color(mEtUpDown, MarketConfig.IS_NIGHT_SKIN);
			} else {
				mEtUpDown.setEnabled(true);
				ChangeSkinUtils.getInstance(context).setBase333Color(mEtUpDown, MarketConfig.IS_NIGHT_SKIN);
			}
			break;
		case R.id.tb_select5:
			isGGTX = mTbGGTX.isChecked();
			break;
		default:
			break;
		}
		setFinishBtnStatus();
	}

	//启动设置
	public static void intentMe(Context context, String name, String code, String zxj, String zdf, String type) {
		// Only these four extras are put on the intent; `type` is not added.
		Intent intent = new Intent(context, StockPriceAlertActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("code", code);
		intent.putExtra("zxj", zxj);
		intent.putExtra("zdf", zdf);
		context.startActivity(intent);
		// The slide transition is applied only when the caller is a BaseActivity, since other
		// contexts are started without it.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the finish button is registered with this listener.
		switch (v.getId()) {
			case R.id.btFinish:
				submitResult();
				break;

		}
	}

	/**
	 * EditText监听器
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the after-change hook does work; the other two callbacks are empty by interface
			// requirement.
			setFinishBtnStatus();
		}
	}

	/**
	 * True when any of the three condition toggles is checked; the notice toggle does not count.
	 */
	private boolean getSelectStatus(){
		return mTbUp.isChecked() || mTbDown.isChecked() || mTbUpDown.isChecked();
	}
	/**
	 * Uses untrimmed text, so a field holding only spaces counts as filled here, while
	 * `isFinishData` trims it and treats it as empty.
	 */
	private boolean getEditStatus(){
		return !TextUtils.isEmpty(mEtUp.getText().toString())||!TextUtils.isEmpty(mEtDown.getText().toString())||!TextUtils.isEmpty(mEtUpDown.getText().toString());
	}
}
