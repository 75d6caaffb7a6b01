/*
 * Shows a stock's financial detail list for one group, under a title built from the stock name,
 * the code and a group title taken from a resource map. Callers open it through the static
 * startActivity, which loads the shared title map and passes the code, name, group ID and title as
 * extras. onCreate reads those extras, reloads the map if it is null, and then runs initView,
 * changeViewSkin, initData and initListener in that order. For codes where ReportBase.isHK is
 * true, three radio tabs switch among fragments tagged all, year and middle; each fragment is
 * created on first use and then hidden or shown. Other codes hide the tab bar and show only the
 * all list, and every touch event is fanned out to registered listeners before normal dispatch.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.view.PagerSlidingTabStrip;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.fragment.FinaceDetailListFragment;
import com.velverio.market.util.ResHelper;
import com.velverio.market.view.viewpager.PagingViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class FinanceDetailActivity extends MarketBaseActivity {

	private PagingViewPager viewpager;
	/**
	 * Read once when the activity object is built, in the order all, year, middle; getPageTitle
	 * indexes this array by pager position, so it covers only positions 0 to 2.
	 */
	private CharSequence[] titles = { LanguageTransferUtils.getInstance(MarketApplication.baseContext).MARKET_ALL,
			LanguageTransferUtils.getInstance(MarketApplication.baseContext).MARKET_YEAR_REPORT,
			LanguageTransferUtils.getInstance(MarketApplication.baseContext).MARKET_MIDDLE_REPORT };
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private FinaceDetailAdapter adapter;
	private PagerSlidingTabStrip pagertab;
	private TextView tv_status_bar;
	private String stockCode;
	private String stockName;
	private String mGroupID;
	/**
	 * Static, so it is shared by every instance and outlives a single activity; startActivity
	 * fills it, and onCreate reloads it only when it is still null.
	 */
	private static HashMap<String, String> mCWTITLEmap;
	private ImageButton cwBack;
	private String titleName;
	private RelativeLayout rl_title_bar;
	private TextView cwTitle;


	private ImageView failImage;
	private ImageView blankImage;
	private TextView  TvMessage;
	private View blankView;

	private RadioButton mRball, mRbYear, mRbMiddle;
	private Fragment mFgAll, mFgYear, mFgMiddle;
	private RadioGroup rp;
	private FragmentManager mFm;
	private TabIndicator mIndicator;
	private  RelativeLayout finance_detail_rl;
	private TextView radio_divider1, radio_divider2;
	private LinearLayout bottomll;  //和港股相关
	private LinearLayout singleframelayout;  //和港股相关
	private FragmentTransaction transaction;

	/**
	 * These strings are fragment tags: switchFragment, hideAllFragment and initData find fragments
	 * through the FragmentManager by tag, so fragments the manager restores are reused instead of
	 * being added again.
	 */
	private String REPORTTYPE_ALL="report_type_all";
	private String REPORTTYPE_YEAR="report_type_year";
	private String REPORTTYPE_MIDDLE="report_type_middle";

	/**
	 * The list fragment that initData adds or finds under the all tag; hideAllFragment hides it on
	 * every tab switch.
	 */
	private Fragment fs;



	/**
	 * 打开方法 调用该f10页面
	 *
	 * @param context
	 *            调用的activity的Content
	 * @param stockName
	 *            股票名称
	 * @param stockCode
	 *            股票代码
	 * @param groupID
	 *            组ID
	 */
	public static void startActivity(Context context, String stockName, String stockCode, String groupID, String title) {
		// Parameters go into Intent extras, which onCreate reads into this instance's fields.
		// Picks which title array fills mCWTITLEmap; initView later looks up mGroupID in it.
		if(LanguageUtil.getInstance().getLanguageType()== 3){
			mCWTITLEmap = ResHelper.getCommonMap(context, R.array.market_f10_cw_title_hk);
		}else{
			mCWTITLEmap = ResHelper.getCommonMap(context, R.array.market_f10_cw_title);
		}
		Intent intent = new Intent(context, FinanceDetailActivity.class);
		intent.putExtra("stockCode", stockCode);
		intent.putExtra("stockName", stockName);
		intent.putExtra("groupID", groupID);
		intent.putExtra("title", title);
		context.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		stockCode = intent.getStringExtra("stockCode");
		stockName = intent.getStringExtra("stockName");
		mGroupID = intent.getStringExtra("groupID");
		titleName = intent.getStringExtra("title");
		// The map must be ready before initView looks up mGroupID in it, and the group ID must be
		// one of its keys because replace is called straight on the looked-up value.
		if (mCWTITLEmap == null) {
			if(LanguageUtil.getInstance().getLanguageType()== 3){
				mCWTITLEmap = ResHelper.getCommonMap(this, R.array.market_f10_cw_title_hk);
			}else{
				mCWTITLEmap = ResHelper.getCommonMap(this, R.array.market_f10_cw_title);
			}
		}

		// Order matters: initView finds the views and opens the transaction that initData commits,
		// and changeViewSkin recolors those views. initListener runs last, so the setChecked call
		// in initData does not yet reach onCheckedChanged.
		setContentView(R.layout.market_acticity_finance_detail);
        initView();
		changeViewSkin();
		initData();
		initListener();

	}

	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(finance_detail_rl, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar,rl_title_bar,cwBack);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(radio_divider1, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(radio_divider2, MarketConfig.IS_NIGHT_SKIN);
		ColorStateList color_text_blue_money_flow =context.getResources().getColorStateList(R.color.money_flow_night_market_tab_text);
		ColorStateList color_text_blue = context.getResources().getColorStateList(R.color.market_tab_text);
		// All three radio buttons get the same color state list; only which list is used depends
		// on the night skin flag.
		if(MarketConfig.IS_NIGHT_SKIN){
			mRball.setTextColor(color_text_blue_money_flow);
			mRbYear.setTextColor(color_text_blue_money_flow);
			mRbMiddle.setTextColor(color_text_blue_money_flow);
		}else{
			mRball.setTextColor(color_text_blue);
			mRbYear.setTextColor(color_text_blue);
			mRbMiddle.setTextColor(color_text_blue);
		}
	}

	private  void initListener(){
		//Tab的点击监听事件
		rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Maps the checked button to a tab index (all 0, year 1, middle 2), and any other
				// ID keeps 0. The indicator is then placed exactly on that tab with offset 0.
				int curIndex = 0;
				if (R.id.rb_trade_account == checkedId)
				{
					curIndex = 0;
				} else if (R.id.rb_trade_delegation == checkedId)
				{
					curIndex = 1;
				} else if (R.id.rb_trade_query == checkedId)
				{
					curIndex = 2;
				}
				switchFragment(curIndex);
				mIndicator.offSet(curIndex, 0);
			}
		});
	}

	private void initData() {

			/*********************
			 *  和港股相关 如果不是港股 就隐藏 年报 中报的radiobutton
			 *******************/
		if(ReportBase.isHK(stockCode)){
			//如果是港股默认选中第一个
			mRball.setChecked(true);
			// Looks up the tag first so a restored fragment is reused. Only when none exists is a
			// new one made and the transaction begun in initView committed.
			fs = mFm.findFragmentByTag(REPORTTYPE_ALL);
			if (fs == null) {
				fs = FinaceDetailListFragment.newInstance(stockCode, -1, mGroupID);
				transaction.add(R.id.single_framelayout, fs, REPORTTYPE_ALL).commit();
			}
		}else{
			// Here the year and middle tabs disappear, so the all list is the only view and
			// switchFragment is not reached from the tabs.
			bottomll.setVisibility(View.GONE);
			fs = mFm.findFragmentByTag(REPORTTYPE_ALL);
			if (fs == null) {
				fs = FinaceDetailListFragment.newInstance(stockCode, -1, mGroupID);
				transaction.add(R.id.single_framelayout, fs, REPORTTYPE_ALL).commit();
			}
		}
	}

	private void initView() {
		radio_divider2 = (TextView) findViewById(R.id.radio_divider2);
		radio_divider1 = (TextView) findViewById(R.id.radio_divider1);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
		finance_detail_rl = (RelativeLayout) findViewById(R.id.finance_detail_rl);
		// The shown title has the form name(code)-groupTitle, with the text of the
		// kuo_hao_qian_yuan string removed from the group title.
		String title = mCWTITLEmap.get(mGroupID).replace(context.getResources().getString(R.string.kuo_hao_qian_yuan),"");
		String code =StockUtil.getStockCode(stockCode);
		cwTitle = (TextView)findViewById(R.id.cw_title);
		cwTitle.setText(stockName+"("+code+")"+"-"+title);
		cwBack = (ImageButton)findViewById(R.id.cw_back);
		bottomll = (LinearLayout) findViewById(R.id.bottom_tabindicator);
		singleframelayout = (LinearLayout) findViewById(R.id.single_framelayout);
		// The transaction opened here is kept in a field and committed by initData only when that
		// method adds the first fragment.
		mFm=getSupportFragmentManager();
		transaction=mFm.beginTransaction();
		rp = (RadioGroup) findViewById(R.id.rg_trade_tab);
		mRball = (RadioButton) findViewById(R.id.rb_trade_account);
		mRbYear = (RadioButton) findViewById(R.id.rb_trade_delegation);
		mRbMiddle = (RadioButton) findViewById(R.id.rb_trade_query);
		//Tab下方的指示器
		ImageView iv_indicator = (ImageView) findViewById(R.id.iv_tab_indicator);
		// The indicator places itself under the first tab as soon as it is constructed.
		mIndicator = new TabIndicator(iv_indicator);

		//返回键点击事件
		cwBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});



	}

	private void switchFragment(int index) {

		// Each switch uses a new transaction that hides every fragment it can find, adds the
		// target if it is absent and then shows it, so only the target list is left shown after
		// the commit.
		FragmentTransaction transaction=mFm.beginTransaction();
		hideAllFragment(transaction);
		Fragment fragment;
		if (index == 0) {
			mFgAll = mFm.findFragmentByTag(REPORTTYPE_ALL);
			if (mFgAll == null) {
				mFgAll = FinaceDetailListFragment.newInstance(stockCode, -1, mGroupID);
				transaction.add(R.id.single_framelayout, mFgAll, REPORTTYPE_ALL);
			}
			fragment = mFgAll;
		} else if (index == 1) {
			mFgYear = mFm.findFragmentByTag(REPORTTYPE_YEAR);
			if (mFgYear == null) {
				// The second argument differs per tab (-1 for all, 5 for year, 2 for middle) and
				// is passed straight to FinaceDetailListFragment.newInstance.
				mFgYear = FinaceDetailListFragment.newInstance(stockCode, 5, mGroupID);
				transaction.add(R.id.single_framelayout, mFgYear, REPORTTYPE_YEAR);
			}
			fragment = mFgYear;
		} else if (index == 2) {
			mFgMiddle = mFm.findFragmentByTag(REPORTTYPE_MIDDLE);
			if (mFgMiddle == null) {
				mFgMiddle = FinaceDetailListFragment.newInstance(stockCode, 2, mGroupID);
				transaction.add(R.id.single_framelayout, mFgMiddle, REPORTTYPE_MIDDLE);
			}
			fragment = mFgMiddle;
		} else {
			mFgAll = mFm.findFragmentByTag(REPORTTYPE_ALL);
			if (mFgAll == null) {
				mFgAll = FinaceDetailListFragment.newInstance(stockCode, -1, mGroupID);
				transaction.add(R.id.single_framelayout, mFgAll,REPORTTYPE_ALL);
			}
			fragment = mFgAll;
		}
		transaction.show(fragment).commit();
	}

	private void hideAllFragment(FragmentTransaction transaction) {
		// fs is hidden on its own because initData added it outside switchFragment, although it
		// also carries the all tag.
		if (fs != null){
			transaction.hide(fs);
		}
		Fragment mFgAlls =  mFm.findFragmentByTag(REPORTTYPE_ALL);
		if (mFgAlls != null) {
			transaction.hide(mFgAlls);
		}

		Fragment mFgYears = mFm.findFragmentByTag(REPORTTYPE_YEAR);
		if (mFgYears != null) {
			transaction.hide(mFgYears);
		}

		Fragment mFgMiddles =  mFm.findFragmentByTag(REPORTTYPE_MIDDLE);
		if (mFgMiddles != null) {
			transaction.hide(mFgMiddles);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fs != null){
			transaction.hide(fs);
		}
	}

	public class FinaceDetailAdapter extends FragmentPagerAdapter {

		public FinaceDetailAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pages come from fragments and titles from titles at the same position, so both must
			// list the pages in the same order.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
	   }
	}


	public class TabIndicator
	{
		/**
		 * The screen width is split into this many equal tab slots.
		 */
		public static final int TAB_NUM = 3;
		public float initOffset;
		public float mOffset;
		public float indicatorWidth;
		public float tabInterval;
		public int screenWidth;

		public View indicator;

		public TabIndicator(View view)
		{
			this.indicator = view;
			// measure(0, 0) measures the view with unspecified size, but the width used below
			// comes from the dimension resource instead.
			indicator.measure(0, 0);
			indicatorWidth = getResources().getDimension(R.dimen.tab_indicator_width);
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			// Example: a 1080 px screen and a 60 px indicator give tabInterval 360 and initOffset
			// 360 / 2 - 30 = 150, which centers the indicator under the first tab.
			tabInterval = screenWidth / (float) TAB_NUM;
			mOffset = tabInterval / 2 - indicatorWidth / 2;
			initOffset = mOffset;
			indicator.setTranslationX(mOffset);
		}

		/**
		 * 滚动标签
		 * @param curIndex
		 * @param off
		 *            0-1
		 */
		public void offSet(int curIndex, float off)
		{
			// Continuing that example, offSet(2, 0) gives 2 * 360 + 150 = 870, and offSet(1, 0.5)
			// gives 360 + 150 + 180 = 690, halfway toward the third tab; off is a fraction of one
			// tab width.
			mOffset = curIndex * tabInterval + initOffset + off * tabInterval;
			indicator.setTranslationX(mOffset);
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every registered listener sees every event before normal dispatch, and their return
		// values are ignored, so a listener cannot consume an event. Registering or unregistering
		// from inside onTouch would make this for-each loop throw ConcurrentModificationException.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 10 is only the starting capacity. The same listener can be added twice, and remove drops
	 * just the first match.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	public interface MyOnTouchListener {
		public boolean onTouch(MotionEvent ev);
	}
}
