/*
 * Lists deposit and withdrawal records for a start and end date chosen by the user. Both dates
 * start at the current day. Each picker choice updates the date buttons and starts a new query,
 * and onResume also starts one. Queries run on a worker thread, and their results are posted back
 * through mHandler. mQuerySeq ensures that only the newest query's result replaces bankRecordMian.
 * A success code refills the adapter's list; any other code shows a toast unless the
 * duplicate-login handler takes it.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.DateHelper;
import com.ixnelia.soc.comm.view.HVListView;
import com.ixnelia.soc.model.SOC_HistoryMoney;
import com.ixnelia.soc.model.SOC_HistoryMoneyMain;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_ErrorMap;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.adapter.SOC_BankRecordAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SOC_TransferRecordsActivity extends SOC_TradeBaseActivity implements
View.OnClickListener{
	
	/**
	 * Shared service instance; its socket_conn is checked before every query.
	 */
	private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
	
	/**
	 * Set to the current day in initData and changed only by the pickers on the UI thread; the
	 * worker thread reads both as yyyyMMdd.
	 */
	private Calendar mStartDate;
	private Calendar mEndDate;
	
	//topbar
	private ImageButton mIbBack;
	private RelativeLayout mRlTopBar;
	private TextView mTopStatusBar;
	private TextView mTvTitle;
	
	//data
	private Button mBtStartDate;
	private Button mBtEndDate;
	private HVListView mListView;
	private SOC_BankRecordAdapter mQueryAdapter;
	/**
	 * Owned by this activity and handed to the adapter; setTransferItem clears and refills it in
	 * place.
	 */
	private ArrayList<SOC_HistoryMoney> mTransferQueryDatas;
	/**
	 * Holds the last accepted query result; it is only reassigned on the UI thread.
	 */
	private SOC_HistoryMoneyMain bankRecordMian = new SOC_HistoryMoneyMain();
	// Number of the latest query started; only its result is shown.
	private int mQuerySeq = 0;
	//head
	private LinearLayout headItem;
	
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	private Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soc_transfer_records_activity);
		
		// setViews must come first, since setListeners and initData use the views it finds.
		setViews();
		setListeners();
		initData();
		setStatusBarDrawable();
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar,
				mRlTopBar, mIbBack);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including right after onCreate, so the list is
		// fetched without any user action.
		getTransferRecordThread();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			back();
		} else if (id == R.id.bt_start_time) {
			execSelectStartTime();
		} else if (id == R.id.bt_end_time) {
			execSelectEndTime();
		}
	}
	
	private void execSelectEndTime(){
		// The picker opens on the current end date; the month is zero-based, as in Calendar.
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			// The isFirst flag lets this listener's body run at most once per dialog, so a
			// repeated onDateSet starts no second query.
			boolean isFirst = false;
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if(!isFirst){
					isFirst = true;
					Calendar updateTime = Calendar.getInstance();
					updateTime.set(year, monthOfYear, dayOfMonth);
					mEndDate.set(year, monthOfYear, dayOfMonth);
					mBtStartDate.setText(DateHelper.getFormatDateTime(mStartDate, "yyyy-MM-dd"));
					mBtEndDate.setText(DateHelper.getFormatDateTime(mEndDate, "yyyy-MM-dd"));
					getTransferRecordThread();
				}
			}
		},mEndDate.get(Calendar.YEAR),mEndDate.get(Calendar.MONTH),mEndDate.get(Calendar.DAY_OF_MONTH)).show();
	}
	private void execSelectStartTime(){
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			boolean isFirst = false;
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if(!isFirst){
					isFirst = true;
					Calendar updateTime = Calendar.getInstance();
					updateTime.set(year, monthOfYear, dayOfMonth);
					mStartDate.set(year, monthOfYear, dayOfMonth);
					mBtStartDate.setText(DateHelper.getFormatDateTime(mStartDate, "yyyy-MM-dd"));
					mBtEndDate.setText(DateHelper.getFormatDateTime(mEndDate, "yyyy-MM-dd"));
					getTransferRecordThread();
				}
			}
		},mStartDate.get(Calendar.YEAR),mStartDate.get(Calendar.MONTH),mStartDate.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	private void setViews() {

		mIbBack = (ImageButton)findViewById(R.id.ib_back);
		mRlTopBar = (RelativeLayout)findViewById(R.id.rl_title_bar);
		mTopStatusBar = (TextView)findViewById(R.id.tv_status_bar);
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		
		mBtStartDate = (Button)findViewById(R.id.bt_start_time);
		mBtEndDate = (Button)findViewById(R.id.bt_end_time);
		
		mListView = (HVListView)findViewById(R.id.lv_transfer);
		headItem = (LinearLayout)findViewById(R.id.transfer_head_item);
		TextView head_subject = (TextView)findViewById(R.id.tv_category);
		// Measures the header with unconstrained specs so it takes its natural size.
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		headItem.measure(w, h);
		headItem.getMeasuredWidth();
		head_subject.getMeasuredWidth();
		// Gives the list view the header row through its public mListHead field.
		mListView.mListHead = (LinearLayout)findViewById(R.id.transfer_head);
	}
	
	private void setListeners() {
				
		mIbBack.setOnClickListener(this);
		mBtStartDate.setOnClickListener(this);
		mBtEndDate.setOnClickListener(this);
	}
	
	private void initData() {
		mStartDate = Calendar.getInstance();
		// Adding 0 days leaves the start at today, so both buttons first show the same day.
		mStartDate.add(Calendar.DATE, 0);
		mEndDate = Calendar.getInstance();
		mBtStartDate.setText(DateHelper.getFormatDateTime(mStartDate, "yyyy-MM-dd"));
		mBtEndDate.setText(DateHelper.getFormatDateTime(mEndDate, "yyyy-MM-dd"));
		
		mTransferQueryDatas = new ArrayList<SOC_HistoryMoney>();
		mQueryAdapter = new SOC_BankRecordAdapter(this, mTransferQueryDatas);
		mListView.setAdapter(mQueryAdapter);
		
	}
	
	/**
	 * Returns silently without a loading dialog when the socket is missing or disconnected. Each
	 * call takes a new number: if two quick picks start queries 1 and 2 and reply 1 arrives last,
	 * seq 1 no longer equals mQuerySeq 2, so that reply only closes its dialog and is dropped.
	 */
	private void getTransferRecordThread(){
		if (mDataService.socket_conn == null || !mDataService.socket_conn.isConnected()) {
			return;
		}
		final LoadingDialog d = new LoadingDialog(this);
		d.show();
		final int seq = ++mQuerySeq;
		new Thread(){
			public void run() {
				Map<String, Object> data = new HashMap<String, Object>();
				// The dates are read when the thread runs and are sent under the keys STAD and
				// ENDD.
				String startDay = DateHelper.getFormatDateTime(mStartDate, "yyyyMMdd");
				String endDay = DateHelper.getFormatDateTime(mEndDate, "yyyyMMdd");
				data.put("STAD", startDay);
				data.put("ENDD", endDay);
				Map<String, Object> m = mDataService.queryDepositAndDrawingsRecords(data);
				// The result is kept locally and stored in the shared field on the UI thread, only
				// if this is still the latest query.
				final SOC_HistoryMoneyMain result = SOC_DataConverter.getDataModel(m, SOC_HistoryMoneyMain.class);
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// The dialog is dismissed before the sequence check, so a dropped query
						// still closes its own loading dialog.
						d.dismiss();
						if (seq != mQuerySeq) {
							return;
						}
						bankRecordMian = result;
						// The literal comes first, so a null result code takes the error branch
						// instead of throwing.
						if("1".equals(bankRecordMian.result)) {
							setTransferItem();
						}else {
							// A true return means the base activity handled the code, so no toast
							// is shown.
							if(handleDulplicateLogin(bankRecordMian.result)) {
								return;
							}
							Toast.makeText(SOC_TransferRecordsActivity.this, SOC_ErrorMap.getInstance().getErrorMsg(bankRecordMian.result), Toast.LENGTH_SHORT).show();
						}
					}
				});
			};
		}.start();
	}
	
	/**
	 * Copies seven fields of each record into new objects in the adapter's list. Any exception,
	 * such as a null historyMoneyList, is printed, and the adapter is not updated for that result.
	 */
	private void setTransferItem() {
		try {
			mTransferQueryDatas.clear();
			for(int i = 0; i < bankRecordMian.historyMoneyList.size(); i++) {
				SOC_HistoryMoney money = new SOC_HistoryMoney();
				money.type = bankRecordMian.historyMoneyList.get(i).type;
				money.amount = bankRecordMian.historyMoneyList.get(i).amount;
				money.currency = bankRecordMian.historyMoneyList.get(i).currency;
				money.status = bankRecordMian.historyMoneyList.get(i).status;
				money.remark = bankRecordMian.historyMoneyList.get(i).remark;
				money.trade_date = bankRecordMian.historyMoneyList.get(i).trade_date;
				money.value_date = bankRecordMian.historyMoneyList.get(i).value_date;
				mTransferQueryDatas.add(money);
			}
			mQueryAdapter.updateData(mTransferQueryDatas);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the hardware back key through back() so it gets the same exit animation as the
		// back button.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The context must be an Activity, because it is cast to one to set the entry animation.
	 */
	public static void intentMe(Context context) {
		Intent intent = new Intent(context, SOC_TransferRecordsActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
	@Override
	public void back() {
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
