/*
 * Full-screen voice-search dialog. Pressing the voice button starts the wave animation at a point
 * near the bottom center of the screen and switches the notice panels to the searching state with
 * a looping loading animation. Releasing the button stops the wave and shows the result panel.
 * getVoiceDialog keeps one static dialog and rebuilds it whenever the requested owner activity
 * differs. A separate search routine queries stocks by keyword and opens the detail screen for the
 * first match.
 */
package com.velverio.market.module.voice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.voice.activity.VoiceResultActivity;
import com.velverio.market.module.voice.adapter.VoiceNoticeStartAdapter;

import java.util.Vector;

/**
 * 说明：对话框—语音交互Dialog展示
 */
public class VoiceDialog extends Dialog implements View.OnClickListener {
	/**
	 * Static: holds the context of the most recently created dialog.
	 */
	public static Context mContext;
	/**
	 * centerX and centerY are set in initData and handed to the wave view on each press and
	 * release.
	 */
	public int centerX ;
	public int centerY;
	public static VoiceDialog mVoiceDialog;
	public WaveView mWave;//波动View
	public ImageButton IbVoice;//声音按钮
	public Vibrator mVibrator;//震动
	/**
	 * A zero-length array used only as the monitor for getVoiceDialog.
	 */
	public static byte[] object = new byte[0];//互斥锁
	public ListView mLvNoticeStart;
	public LinearLayout mLlNoticeStart;
	private LinearLayout mLlNoticeSearching;
	public TextView mTvNoticeSearching;
	public LinearLayout mLlNoticeResult;
	public TextView mTvNoticeStock;
	public TextView mTvNoticeEdit;
	public VoiceEditText mVoiceEditText;
	private static final String TAG = "VoiceDialog";
	private Button test;
	private boolean tag;
	private FrameLayout mFlBg;

	/**
	 * The context must be an Activity because of the cast. Every new dialog also replaces the
	 * static mContext.
	 */
	public VoiceDialog(Context context) {
		super(context, android.R.style.Theme);
		mContext = context;
		// getVoiceDialog compares this owner with the caller's context to decide whether to reuse
		// the dialog.
		setOwnerActivity((Activity) mContext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setWindow runs before setContentView because Window.requestFeature must be called before
		// any content is added.
		setWindow();
		setContentView(R.layout.voice_dialog);
		setView();
		setListenner();
		initData();
	}

	private void initData() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Display 可以拿到 width和height
		int screenWidth = display.getWidth();
		int sreeenHeight = display.getHeight();
		centerX = screenWidth/2;
		// If the screen is 1080x1920 and 62dp is 186px, the wave center is (540, 1734).
		centerY = sreeenHeight - DensityUtil.dip2px(mContext, 62);
	}

	/**
	 * 设置view
	 */
	private void setView() {
		test = (Button) findViewById(R.id.test);
		IbVoice = (ImageButton) findViewById(R.id.ib_voice);
		mWave = (WaveView) findViewById(R.id.view_wave);
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		mLlNoticeSearching = (LinearLayout) findViewById(R.id.ll_voice_searching);
		mTvNoticeSearching = (TextView) findViewById(R.id.tv_voice_searching);
		mLlNoticeResult = (LinearLayout) findViewById(R.id.ll_voice_result);
		mTvNoticeStock = (TextView) findViewById(R.id.tv_voice_result_stock);
		mTvNoticeEdit = (TextView) findViewById(R.id.tv_voice_result_edit);
		mLlNoticeStart = (LinearLayout) findViewById(R.id.ll_voice_notice);
		mLvNoticeStart = (ListView) findViewById(R.id.lv_voice_notice);
		mIVLoading = (ImageView) findViewById(R.id.iv_voice_loading);
		VoiceNoticeStartAdapter adapter = new VoiceNoticeStartAdapter(mContext);
		mLvNoticeStart.setAdapter(adapter);

	}

	private void setListenner() {
		IbVoice.setOnClickListener(this);
		// The touch listener drives the wave animation, while the click listener added above still
		// receives clicks.
		IbVoice.setOnTouchListener(new WaveListenner());
		test.setOnClickListener(this);
	}

	private void search(String keyword) {
		// 程序没有跑进这个方法
		// 搜索股票
		RequestSearchStocks mreq = new RequestSearchStocks();
		// Requires mContext to be a BaseActivity; the request returned by putSession is the one
		// that gets sent.
		mreq = ((BaseActivity) mContext).putSession(mreq);
		mreq.m_key = keyword;
		mreq.m_markets = "" ;
		PortfolioLogic.getInstance(mContext).searchStocksGet(mreq, new ReqCallBack<ResponseSearchStocks>() {
			@Override
			public void success(ResponseSearchStocks result) {
				ResponseSearchStocks data = result;
				JToast.toast(mContext, data.m_msg);
				Vector<ItemSearchInfo> mSearchItems = data.m_items;
				Vector<ItemBaseInfo> mBaseItems = new Vector<ItemBaseInfo>();
				ItemBaseInfo info = new ItemBaseInfo();
				// Only the first match is copied into a one-element ItemBaseInfo list, which is
				// opened at index 0.
				info.m_itemcode = mSearchItems.get(0).m_itemcode;
				info.m_name = mSearchItems.get(0).m_name;
				info.m_type = mSearchItems.get(0).m_type;
				mBaseItems.add(info);

				MarketActivityStartUtils.startStockDetailActivity(mContext, 0, mBaseItems);
			}
			@Override
			public void fail(Response result) {
			}
		});

	}

	/**
	 * 设置window
	 */
	private void setWindow() {
		Window window = getWindow();
		// ADJUST_NOTHING stops the soft keyboard from resizing or panning the full-screen layout.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// Remove titlebar
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		// A value of 0 under the FLAG_DIM_BEHIND mask clears that flag, so the content behind is
		// not darkened.
		window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}



	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//单例模式创建对话框
	public static VoiceDialog getVoiceDialog(Context context) {
		// The owner comparison is by reference. The check is repeated inside the lock so
		// concurrent callers cannot both build a dialog for the same change.
		if (mVoiceDialog == null || mVoiceDialog.getOwnerActivity() != context) {
			synchronized (object) {
				if (mVoiceDialog == null || mVoiceDialog.getOwnerActivity() != context) {
					mVoiceDialog = new VoiceDialog(context);
				}
			}
		}

		return mVoiceDialog;

	}

	/**
	 * 自定义声音按钮触摸事件
	 */
	private class WaveListenner implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the down and up actions change the UI; every other action falls through
			// untouched.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (mFlBg != null) {
						mFlBg.setVisibility(View.VISIBLE);
					}
					//touch down 的时候启动动画
					mWave.mWaveIntervalSize = 100;
					mWave.setIsWaveing(true,centerX,centerY);
					IbVoice.setImageResource(R.drawable.voice_button_waveing);
					//语音交互通知隐藏
					mLlNoticeStart.setVisibility(View.GONE);
					mLlNoticeResult.setVisibility(View.GONE);
					//语音交互搜索中展示
					mLlNoticeSearching.setVisibility(View.VISIBLE);
					// Each press builds and starts a fresh loading animation.
					showLoading();
					break;
				case MotionEvent.ACTION_UP:
					//touch up 的时候停止动画
					mWave.setIsWaveing(false,centerX,centerY);
					IbVoice.setImageResource(R.drawable.voice_button_white);
					//语音交互搜索中隐藏；
					mLlNoticeSearching.setVisibility(View.GONE);
					mLlNoticeResult.setVisibility(View.VISIBLE);
					break;
			}
			// Returning false lets the ImageButton process the event itself, so its onClick still
			// fires.
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_voice_result_back) {
		} else if (id == R.id.test) {
			Intent i = new Intent(((Activity) mContext), VoiceResultActivity.class);
			mContext.startActivity(i);
		}
	}

	private ImageView mIVLoading;
	public void showLoading(){
		// Three 500 ms frames that repeat, giving a 1.5 s cycle. The new drawable replaces
		// whatever mIVLoading showed before.
		AnimationDrawable aniDrawable = new AnimationDrawable();
		aniDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.voice_load_one),500);
		aniDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.voice_load_two),500);
		aniDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.voice_load_three),500);
		aniDrawable.setOneShot(false);
		mIVLoading.setImageDrawable(aniDrawable);
		aniDrawable.start();
	}

}
