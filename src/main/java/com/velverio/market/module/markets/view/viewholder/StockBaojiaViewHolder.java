/*
 * Drives a bid/ask panel of up to ten price levels per side for one stock, filling prices,
 * volumes, HK broker counts and a buy/sell ratio bar from an ItemReport. setView binds the views,
 * reads the saved level count and hands off to setPT. setPT picks the level cap and what is
 * visible from the stock code's market, the HK/US permission values read from JYB_User and the
 * grey flag, then redraws through update. setBaojia feeds new report data; update colours each
 * price against the previous close, shows only the first count rows and flashes a volume cell when
 * it changed since the last pass. setView must run before setBaojia, setGrey or setPT, since those
 * write to views bound there.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.BrokerConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.popwin.StockBaojiaPopWindow;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class StockBaojiaViewHolder {

	private Context mContext;
	/**
	 * Latest quote snapshot. It starts as an empty ItemReport from the constructor and is replaced
	 * whole by setBaojia; update stops early only when it is null.
	 */
	private ItemReport report;
	private ItemBaseInfo mStockInfo;
	private TextView mTvTeletext;
	private StockChgStyle mStyle;
	private LinearLayout mLlBaoJiaContainer;
	private LinearLayout mLlBaoJiaContent;
	private TextView text_baojia_level;
	private TextView baojia_space_tv;
	private View baojia_center_divide;
	private RelativeLayout rl_buy_pan;
	private RelativeLayout rl_sell_pan;
	private TextView tv_buypan_title;
	private TextView tv_sellypan_title;
	private View bottom_line;

	/**
	 * The per-level arrays are indexed 1 to 10 to match level numbers, so slot 0 is never filled;
	 * the matching report arrays are read at index minus one.
	 */
	private TextView[] mTvBuyPrice = new TextView[11];
	private TextView[] mTvSellPrice = new TextView[11];
	private TextView[] mTvBuyNumber = new TextView[11];
	private TextView[] mTvSellNumber = new TextView[11];
	private TextView[] mTextViewSellTitle = new TextView[11];
	private TextView[] mTextViewBuyTitle = new TextView[11];
	private RelativeLayout[] mRlBuy = new RelativeLayout[11];
	private RelativeLayout[] mRlSell = new RelativeLayout[11];

	/**
	 * Layouts behind the volume cells; startBgAnim fades and tints these, not the text views
	 * inside them.
	 */
	private RelativeLayout[] mRlBuyBg = new RelativeLayout[11];
	private RelativeLayout[] mRlSellBg = new RelativeLayout[11];

	private int hk_pt; // 港股权限

	/**
	 * Set only through setGrey. Value 1 makes setPT open the multi-level table, and its branch is
	 * tested before the hk_pt==2 and hk_pt 0/3 branches, so it wins over them for HK stocks
	 * without level-1 permission.
	 */
	private int grey;

	/**
	 * Derived in setView from preferCount: -1 when it is 5 or 10 and above, 1 for any other value
	 * below 10, for example 1 gives 1.
	 */
	private int cParameter;

	/**
	 * Takes the constructor's type and, later, setPT's tag argument.
	 */
	private int pt;
	private RelativeLayout rl_percent;
	private TextView tv_buy_percent;
	private TextView tv_sell_percent;
	private ProgressBar progressbar;
	private ImageView usorhk_freeorbuy_picture;

	/**
	 * Rows shown per side: update makes rows 1..count visible and hides the rest. setPT normally
	 * sets it to min(pl, preferCount).
	 */
	public int count = 5;


	/**
	 * The level count the user chose, saved under flag_prefer_pl_hk or flag_prefer_pl_a. It may
	 * exceed pl, which is why count is clamped; for example preferCount 10 with pl 5 gives count
	 * 5.
	 */
	public int preferCount = 5;

	private int pl = 1; // 最大档数

	private JYB_User mUserContext;
	private final JPreferences mPrefer;
	private boolean isShowOne = true; // 是否显示1档
	private boolean isShowFive; // 是否显示5档
	private boolean isShowTen; // 是否显示10档

	/**
	 * Assigned only in changeSkin(1) and applied by startBgAnim halfway through a flash, so
	 * inflateBaoJia's skin pass must run before the first flash.
	 */
	private Drawable baoJiaoFlashGreenDrawable;
	private Drawable baoJiaoFlashRedDrawable;

	private FrameLayout fl_apply_market;
	private LinearLayout ll_buy_queue;
	private LinearLayout ll_sell_queue;
	private int hk_free_or_buy_type;
	private int total;
	private int us_free_or_buy_type;
	private boolean openUsMarket;
	private int us_pt;

	private String mUid;
	private String market;

	/**
	 * Records inputs and reads the HK and US permission values, but binds no views; setView has to
	 * follow before anything redraws. setPT reads the permission values again, so later changes in
	 * JYB_User are picked up there.
	 */
	public StockBaojiaViewHolder(Context context, ItemBaseInfo stockInfo, int type, int tag, int total, boolean isOpenUs) {
		mContext = context;
		mStockInfo = stockInfo;
		this.total = total;
		this.openUsMarket = isOpenUs;
		
		mStyle = new StockChgStyle(mContext);
		mPrefer = JPreferences.getInstance(mContext);
		pt = type;
		hk_pt = JYB_User.getInstance(mContext).getInt("user_hk_powerType", 0);
		us_pt = JYB_User.getInstance(mContext).getInt("user_us_powerType", 0);
		report = new ItemReport();
	}

	/**
	 * Binds the header views, loads the level preference, then calls inflateBaoJia and finally
	 * setPT. The order matters because setPT ends in update, which writes into every level view.
	 */
	public void setView(final Context context, View view, int type) {

		text_baojia_level = (TextView) view.findViewById(R.id.text_baojia_level);
		mTvTeletext = (TextView) view.findViewById(R.id.tv_teletext);
		mLlBaoJiaContainer = (LinearLayout) view.findViewById(R.id.ll_baojia_container);
		mLlBaoJiaContent = (LinearLayout) view.findViewById(R.id.ll_baojia_content);
		rl_buy_pan = (RelativeLayout) view.findViewById(R.id.rl_buy_pan);
		rl_sell_pan = (RelativeLayout) view.findViewById(R.id.rl_sell_pan);
		rl_percent = (RelativeLayout) view.findViewById(R.id.rl_percent);
		tv_buy_percent = (TextView) view.findViewById(R.id.tv_buy_percent);
		tv_sell_percent = (TextView) view.findViewById(R.id.tv_sell_percent);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		baojia_space_tv = (TextView) view.findViewById(R.id.baojia_space_tv);
		baojia_center_divide = view.findViewById(R.id.baojia_center_divide);
		tv_buypan_title = (TextView) view.findViewById(R.id.tv_buypan_title);
		tv_sellypan_title = (TextView) view.findViewById(R.id.tv_sellypan_title);
		bottom_line = view.findViewById(R.id.bottom_line);

		ChangeSkinUtils.getInstance().setBase666Color(tv_buypan_title, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_sellypan_title, MarketConfig.IS_NIGHT_SKIN);

		usorhk_freeorbuy_picture = (ImageView) view.findViewById(R.id.usorhk_freeorbuy_picture);

		// The promo picture loads a remote image with a local placeholder for HK and US codes;
		// other markets keep whatever the layout gives it.
		if (ReportBase.isHK(mStockInfo.m_itemcode)) {
			ImageLoaderUtil.loadImage(MarketConfig.HK_FREE_OR_BUY_IMAGE, usorhk_freeorbuy_picture, R.drawable.usorhk_freeorbuy_icon);
		} else if (ReportBase.isUS(mStockInfo.m_itemcode)) {
			ImageLoaderUtil.loadImage(MarketConfig.US_FREE_OR_BUY_IMAGE, usorhk_freeorbuy_picture, R.drawable.usorhk_freeorbuy_icon);
		}

		// 从首选项中取出档数
		if (ReportBase.isHK(mStockInfo.m_itemcode)) {
			preferCount = mPrefer.getInt("flag_prefer_pl_hk", 10);
		} else {
			preferCount = mPrefer.getInt("flag_prefer_pl_a", 5);
		}
		if (preferCount == 5) {
			cParameter = -1;
		} else if (preferCount < 10) {
			cParameter = 1;
		} else {
			cParameter = -1;
		}
		
		// Must come before setPT, whose update call writes into the arrays filled here.
		inflateBaoJia(view);
		
		setPT(hk_pt,openUsMarket,mStockInfo);

		usorhk_freeorbuy_picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MarketsUtils.startBuyOrApplyMarket(context, mStockInfo.m_itemcode);

			}
		});

		mTvTeletext.setOnClickListener((View v) -> {
			MarketActivityStartUtils.gotoGGZD(context, BaseConfig.GGZD_URL, mStockInfo.m_itemcode);
		});

		text_baojia_level.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectBaoJiaLevel();
			}
		});
	}

	/**
	 * Cycles the level from the label text: 1 becomes 5, 5 becomes 10, 10 becomes 1, then applies
	 * market overrides and saves. Example: an HK stock with type not 11 and grey 0 showing "5"
	 * ends at 10 and saves 10 under the HK key.
	 */
	private void selectBaoJiaLevel() {
		String stringCount = text_baojia_level.getText().toString().trim();
		// Integer.valueOf throws NumberFormatException if the label is not an integer. A value
		// other than 1, 5 or 10 matches no case, so count and preferCount stay as they were and
		// the label is rewritten with the current count.
		switch (Integer.valueOf(stringCount)) {
		case 1:
			count = 5;
			preferCount = 5;
			break;

		case 5:
			preferCount = 10;
			count = 10;
			break;

		case 10:
			count = 1;
			preferCount = 1;
			break;
		}

		text_baojia_level.setText(count + "");
		// For HK stocks of type 11, or in grey mode, the cycle is replaced. Outside the trade
		// book, a user outside China with real HK permission is pinned to 1; everyone else toggles
		// between 1 and 5 only.
		if (ReportBase.isHK(mStockInfo.m_itemcode)) {
			if (MarketsConstants.getStockAndMarketType(mStockInfo) == 11 || (grey == 1)) {

				if (!BaseApplication.isTradeBook()) {
					if (ReportBase.isNotInChina() && AccountUtils.isRealHKPT()) {
						count = 1;
						preferCount = 1;
						text_baojia_level.setText(preferCount + "");
					} else {
						oneFiveSelect(stringCount);
					}
				} else {
					oneFiveSelect(stringCount);
				}
			}

			// HK saves even when no override applied, so the full 1, 5, 10 cycle persists for
			// ordinary HK stocks.
			mPrefer.setInt("flag_prefer_pl_hk", preferCount);

		} else {
			// Non-HK stocks always toggle between 1 and 5. Example: label "5" first becomes 10,
			// then oneFiveSelect sees the old "5" and sets 1.
			oneFiveSelect(stringCount);

			mPrefer.setInt("flag_prefer_pl_a", preferCount);
		}
		update();
	}

	/**
	 * Decides from the label text as it was before the click: "1" becomes 5, any other text
	 * becomes 1. It also writes the label, overriding what the caller set.
	 */
	private void oneFiveSelect(String stringCount) {
		if (TextUtils.equals(stringCount, "1")) {
			count = 5;
			preferCount = 5;
			text_baojia_level.setText(preferCount + "");

		} else {
			count = 1;
			preferCount = 1;
			text_baojia_level.setText(preferCount + "");
		}

	}

	/**
	 * Popup chooser for the level count. It offers only the levels whose isShow flags setPT
	 * enabled, and does nothing when all three are off.
	 */
	private void showBaojiaoPop() {
		int[] loc = new int[2];
		text_baojia_level.getLocationOnScreen(loc);


		LogUtils.d(loc[0] + ":" + loc[1]);
		LogUtils.d("isShowOne:" + isShowOne + "   isShowFive:" + isShowFive + "   isShowTen:" + isShowTen);
		// 所有档数都不显示时，不处理
		if (!isShowOne && !isShowFive && !isShowTen) {
			return;
		}

		StockBaojiaPopWindow stockBaojiaPopWindow = new StockBaojiaPopWindow(mContext, isShowOne, isShowFive, isShowTen, preferCount);

		stockBaojiaPopWindow.setListener(new StockBaojiaPopWindow.ActionListener() {
			@Override
			public void onLevelSelect(int ddCount) {
				// Clamps the picked level to the current cap; for example pl 5 and a pick of 10
				// gives count 5, and 5 is what gets saved.
				count = Math.min(pl, ddCount);
				preferCount = count;
				text_baojia_level.setText(count + "");
				if (ReportBase.isHK(mStockInfo.m_itemcode)) {
					// 将档数的选择保存到首选项
					mPrefer.setInt("flag_prefer_pl_hk", preferCount);
				} else {
					mPrefer.setInt("flag_prefer_pl_a", preferCount);
				}
				update();
			}
		});
		stockBaojiaPopWindow.show(text_baojia_level);
	}

	/**
	 * The report is stored even when isNeedUpdate is false, so the next update triggered elsewhere
	 * draws it.
	 */
	public void setBaojia(ItemReport r, boolean isNeedUpdate) {
		report = r;
		if (isNeedUpdate) {
			update();
			isShowGGZDView();
		}

	}

	/**
	 * Re-runs setPT so the new grey value takes effect right away. For grey 1 the ratio row is
	 * then forced visible, even when setPT hid it because the account lacks real permission.
	 */
	public void setGrey(int grey) {
		this.grey = grey;
		setPT(hk_pt,openUsMarket,mStockInfo);
		if (grey == 1) {
			rl_percent.setVisibility(View.VISIBLE);
		}
	}

	private void isShowGGZDView() {
		if (StockViewUtil.isShowZGGD(mStockInfo.m_itemcode, report, mContext)) {
			mTvTeletext.setVisibility(View.VISIBLE);
		} else {
			mTvTeletext.setVisibility(View.GONE);
		}
	}

	/**
	 * Rereads both permission values, then tests, in order: HK with hk_pt 1 and not grey; grey 1;
	 * HK with hk_pt 2; HK with hk_pt 0 or 3. Only the first match runs. The A-share and US blocks
	 * after it run independently and can override pl and visibility. It ends with update.
	 */
	public void setPT(int tag, boolean isOpenUs, ItemBaseInfo stockInfo) {
		mStockInfo = stockInfo;
		pt = tag;
		hk_pt = JYB_User.getInstance(mContext).getInt("user_hk_powerType", 0);
		us_pt = JYB_User.getInstance(mContext).getInt("user_us_powerType", 0);
		openUsMarket = isOpenUs;
		

		String m_itemcode = mStockInfo.m_itemcode;
	
		// Full permission: the label is clickable; type 11 caps at 5 levels, other HK stocks at
		// 10.
		if (hk_pt==1 && ReportBase.isHK(m_itemcode) && grey != 1) {
			text_baojia_level.setVisibility(View.VISIBLE);
			text_baojia_level.setClickable(true);
			
			if(MarketsConstants.getStockAndMarketType(mStockInfo)==11){	
				pl = 5;
				count = Math.min(pl, preferCount);
				isShowOne = true;
				isShowFive = true;
				isShowTen = false;

				text_baojia_level.setText(count + "");
			}else if(ReportBase.isHK(m_itemcode)){
				isShowOne = true;
				isShowFive = true;
				isShowTen = true;
				
				pl = 10;
				count = Math.min(pl, preferCount);
				// Any count other than 1 or 5 is labelled "10", so a saved value such as 2 shows
				// "10" while two rows are drawn.
				switch (count) {
				case 1:
					text_baojia_level.setText("1");
					break;
				case 5:
					text_baojia_level.setText("5");
					break;
				default:
					text_baojia_level.setText("10");
					break;
				}
			}
		
			usorhk_freeorbuy_picture.setVisibility(View.GONE);
			mLlBaoJiaContainer.setVisibility(View.VISIBLE);
			mLlBaoJiaContent.setVisibility(View.VISIBLE);

			
			if (AccountUtils.isRealPT(mContext)) {
				rl_percent.setVisibility(View.VISIBLE);
			} else {
				rl_percent.setVisibility(View.GONE);
			}
		} else if (grey == 1) {
			text_baojia_level.setVisibility(View.VISIBLE);
			text_baojia_level.setClickable(true);
			
			if(MarketsConstants.getStockAndMarketType(mStockInfo)==11){
				pl = 5;
				count = Math.min(pl, preferCount);
				isShowOne = true;
				isShowFive = true;
				isShowTen = false;
				
				text_baojia_level.setText(count + "");
			}else if(ReportBase.isHK(m_itemcode)){
				isShowOne = true;
				isShowFive = true;
				isShowTen = true;
				
				// Grey HK caps at 5 although isShowTen is true, so a popup pick of 10 is clamped
				// back to 5. The label defaults to "5".
				pl = 5;
				count = Math.min(pl, preferCount);
				switch (count) {
				case 1:
					text_baojia_level.setText("1");
					break;
				case 5:
					text_baojia_level.setText("5");
					break;
				default:
					text_baojia_level.setText("5");
					break;
				}
			}
			
			usorhk_freeorbuy_picture.setVisibility(View.GONE);
			mLlBaoJiaContainer.setVisibility(View.VISIBLE);
			mLlBaoJiaContent.setVisibility(View.VISIBLE);

			if (AccountUtils.isRealPT(mContext)) {
				rl_percent.setVisibility(View.VISIBLE);
			} else {
				rl_percent.setVisibility(View.GONE);
			}
		} else if (hk_pt==2 && ReportBase.isHK(m_itemcode)) {
			isShowOne = true;
			isShowFive = false;
			isShowTen = false;
			pl = 1;
			count = Math.min(pl, preferCount);
			text_baojia_level.setText(pl + "");

			baojia_space_tv.setVisibility(View.GONE);
			mLlBaoJiaContainer.setVisibility(View.GONE);
			mLlBaoJiaContent.setVisibility(View.GONE);
			rl_percent.setVisibility(View.GONE);
	
			if (MarketApplication.isTradeBook()) {
				usorhk_freeorbuy_picture.setVisibility(View.VISIBLE);
			} else {
				hideOrShowBrokerHkpic();
			}

			
			
		} else if (	(hk_pt==0 || hk_pt==3) && ReportBase.isHK(m_itemcode)) {
			isShowOne = true;
			isShowFive = false;
			isShowTen = false;
			pl = 1;
			count = Math.min(pl, preferCount);
			text_baojia_level.setText(pl + "");

			baojia_space_tv.setVisibility(View.GONE);
			text_baojia_level.setVisibility(View.GONE);
			text_baojia_level.setClickable(false);
			if (BaseConfig.IS_NIGHT_SKIN) {
				text_baojia_level.setBackgroundResource(R.drawable.skin_market_sellpan_selector_night_unclick);
			} else {
				text_baojia_level.setBackgroundResource(R.drawable.skin_market_sellpan_selector_day_unclick);
			}

			if (MarketApplication.isTradeBook()) {
				usorhk_freeorbuy_picture.setVisibility(View.VISIBLE);
			} else {
				hideOrShowBrokerHkpic();
			}
			mLlBaoJiaContainer.setVisibility(View.VISIBLE);
			mLlBaoJiaContent.setVisibility(View.VISIBLE);

			if (AccountUtils.isRealPT(mContext)) {
				rl_percent.setVisibility(View.VISIBLE);
			} else {
				rl_percent.setVisibility(View.GONE);
			}
		}
		
		// Mainland codes get a cap of 5, whatever the branch above did.
		if (ReportBase.isSH(m_itemcode) || ReportBase.isSZ(m_itemcode) || ReportBase.isSB(m_itemcode)
				|| ReportBase.isGF(m_itemcode)) {
			pl = 5;
			count = Math.min(pl, preferCount);
			isShowOne = true;
			isShowFive = true;
			isShowTen = false;
			text_baojia_level.setText(count + "");
			mLlBaoJiaContainer.setVisibility(View.VISIBLE);
			mLlBaoJiaContent.setVisibility(View.VISIBLE);

			if (AccountUtils.isRealPT(mContext)) {
				rl_percent.setVisibility(View.VISIBLE);
			} else {
				rl_percent.setVisibility(View.GONE);
			}
		}

		// pl is not set for US codes, so count is clamped by whatever pl last held: 1 on the first
		// call, or the value left by an earlier branch or call.
		if (ReportBase.isUS(m_itemcode)) {

			count = Math.min(pl, preferCount);
			text_baojia_level.setVisibility(View.GONE);
			text_baojia_level.setClickable(false);
			if (BaseConfig.IS_NIGHT_SKIN) {
				text_baojia_level.setBackgroundResource(R.drawable.skin_market_sellpan_selector_night_unclick);
			} else {
				text_baojia_level.setBackgroundResource(R.drawable.skin_market_sellpan_selector_day_unclick);
			}
			// Only us_pt 1 shows the label and table. Any other value hides them and shows the
			// promo picture, subject to the trade-book and broker checks.
			if (us_pt==1) {
				text_baojia_level.setVisibility(View.VISIBLE);
				usorhk_freeorbuy_picture.setVisibility(View.GONE);
				mLlBaoJiaContainer.setVisibility(View.VISIBLE);
				mLlBaoJiaContent.setVisibility(View.VISIBLE);

				if (AccountUtils.isRealPT(mContext)) {
					rl_percent.setVisibility(View.VISIBLE);
				} else {
					rl_percent.setVisibility(View.GONE);
				}
			} else {

				if (MarketApplication.isTradeBook()) {
					usorhk_freeorbuy_picture.setVisibility(View.VISIBLE);
				} else {
					hideOrShowUsPic();
				}

				baojia_space_tv.setVisibility(View.GONE);
				mLlBaoJiaContainer.setVisibility(View.GONE);
				mLlBaoJiaContent.setVisibility(View.GONE);
				rl_percent.setVisibility(View.GONE);
			}
		}

		// Redraws so the new count and visibility apply to the report already held.
		update();
	}

	/**
	 * Outside the trade book, the US picture shows only when the broker supports buying market
	 * access and a US image address is set. US codes also need VersionBConfig.isShowUSAD.
	 */
	private void hideOrShowUsPic() {
		if (BrokerConfig.supportBrokerBuyMarket()) {
			if (TextUtils.isEmpty(MarketConfig.US_FREE_OR_BUY_IMAGE)) {
				usorhk_freeorbuy_picture.setVisibility(View.GONE);
			} else {
				if (ReportBase.isUS(mStockInfo.m_itemcode)) {
					usorhk_freeorbuy_picture.setVisibility(VersionBConfig.isShowUSAD() ? View.VISIBLE : View.GONE);
				} else {
					usorhk_freeorbuy_picture.setVisibility(View.VISIBLE);
				}
			}
		} else {
			usorhk_freeorbuy_picture.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rule for HK without the extra US switch: broker support plus a non-empty HK image
	 * address.
	 */
	private void hideOrShowBrokerHkpic() {
		if (BrokerConfig.supportBrokerBuyMarket()) {
			if (TextUtils.isEmpty(MarketConfig.HK_FREE_OR_BUY_IMAGE)) {
				usorhk_freeorbuy_picture.setVisibility(View.GONE);
			} else {
				usorhk_freeorbuy_picture.setVisibility(View.VISIBLE);
			}
		} else {
			usorhk_freeorbuy_picture.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws prices, volumes, row visibility and the ratio bar from report.
	 */
	public void update() {
		if (report == null) {
			return;
		}

		// HK futures-type stocks outside the trade book, for users outside China with real HK
		// permission, are forced to one level before visibility is applied, so this pass already
		// shows one row. The preference is changed in memory only and not saved.
		if (!BaseApplication.isTradeBook()) {
			if (MarketsConstants.isHKQH(mStockInfo)) {
				if (ReportBase.isNotInChina() && AccountUtils.isRealHKPT()) {
					count = 1;
					preferCount = 1;
				}
			}
		}

		// All ten levels are filled whatever count is, so hidden rows are current when the count
		// grows.
		for (int i = 1; i <= 10; i++) {

			if (!Float.isNaN(report.m_buyPrice[i - 1])) {
				float f3 = (report.m_buyPrice[i - 1] - report.m_prevclose);

				// The colour comes from the price minus the previous close; for example a bid of
				// 10.2 against a close of 10.0 passes 0.2 to StockChgStyle. A NaN price shows "--"
				// in grey instead.
				mTvBuyPrice[i].setTextColor(mStyle.getColor(f3));
				mTvBuyPrice[i].setText(ReportBase.formatPrice(mStockInfo.m_itemcode, report.m_buyPrice[i - 1]));
			} else {
				mTvBuyPrice[i].setTextColor(0xFF666666);
				mTvBuyPrice[i].setText("--");

			}

			// The volume cell is handled after the price for the same level; see setBuyBgByPrice.
			setBuyBgByPrice(i);

			if (!Float.isNaN(report.m_sellPrice[i - 1])) {
				float f3 = (report.m_sellPrice[i - 1] - report.m_prevclose);
				mTvSellPrice[i].setTextColor(mStyle.getColor(f3));
				mTvSellPrice[i].setText(ReportBase.formatPrice(mStockInfo.m_itemcode, (report.m_sellPrice[i - 1])));

			} else {
				mTvSellPrice[i].setTextColor(0xFF666666);
				mTvSellPrice[i].setText("--");
			}
			setSellBgByPrice(i);
		}

		// Rows above count are set to GONE, not just emptied, so the panel shrinks.
		for (int i = 1; i <= 10; i++) {
			if (i <= count) {
				mRlBuy[i].setVisibility(View.VISIBLE);
				mRlSell[i].setVisibility(View.VISIBLE);
			} else {
				mRlBuy[i].setVisibility(View.GONE);
				mRlSell[i].setVisibility(View.GONE);
			}
		}

		// Level-1 HK permission without grey blanks level one after it was filled. Setting count
		// to 1 here only affects later passes, because visibility was already applied above.
		if ((hk_pt==2) && ReportBase.isHK(mStockInfo.m_itemcode) && grey != 1) {
			count = 1;// 只开1档
			mTvBuyPrice[1].setText("--");
			mTvSellPrice[1].setText("--");

			mTvBuyNumber[1].setText("--");
			mTvSellNumber[1].setText("--");
		}

		updatePercent();

	}

	/**
	 * Sums volumes across levels and splits them into percentages. Example: buy volumes totalling
	 * 300 and sell 100 give 75.00% and 25.00%, and the progress bar is set to 75.
	 */
	private void updatePercent() {
		float buyp = 0;
		float sellp = 0;
		float totalp = 0;
		// A local pl shadows the field: 10 levels, or 1 for US codes. It does not depend on count,
		// so the ratio covers all levels even when fewer rows are shown.
		int pl = 10;
		if (ReportBase.isUS(mStockInfo.m_itemcode)) {
			pl = 1;
		}
		for (int i = 0; i < pl; i++) {
			buyp += report.m_buyVol[i];
			sellp += report.m_sellVol[i];
		}
		totalp = buyp + sellp;
		// When both sides are zero it returns early, leaving the previous percentages and progress
		// in place and avoiding a 0/0 division.
		if (buyp == 0 && sellp == 0 && totalp == 0) {
			return;
		}
		float mbuy = (buyp / totalp) * 100;
		float msell = (sellp / totalp) * 100;
		tv_buy_percent.setText(ReportBase.getTwo_decimal(mbuy) + "%");
		tv_sell_percent.setText(ReportBase.getTwo_decimal(msell) + "%");
		progressbar.setProgress((int) mbuy);
	}


	/**
	 * Only level 1 applies panel-wide styling and loads the two flash drawables for the current
	 * skin; every level gets the volume text colour.
	 */
	private void changeSkin(int i) {
		if (i == 1) {
			if (MarketConfig.IS_NIGHT_SKIN) {
				mTvTeletext.setBackgroundResource(R.drawable.skin_market_sellpan_selector_night);
				mTvTeletext.setTextColor(0xFF3090FF);
				text_baojia_level.setBackgroundResource(R.drawable.skin_market_sellpan_selector_night);
				text_baojia_level.setTextColor(0xFF3090FF);

				baoJiaoFlashGreenDrawable = mContext.getResources().getDrawable(R.drawable.night_baojiao_green);
				baoJiaoFlashRedDrawable = mContext.getResources().getDrawable(R.drawable.night_baojia_red);
				baojia_space_tv.setBackgroundColor(mContext.getResources().getColor(R.color.night_base_bg));

				bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_0F121D));
				baojia_center_divide.setBackgroundColor(mContext.getResources().getColor(R.color.color_0F121D));
			} else {
				bottom_line.setBackgroundColor(0xFFE8EBF3);
				baojia_center_divide.setBackgroundColor(0xFFE8EBF3);

				baoJiaoFlashGreenDrawable = mContext.getResources().getDrawable(R.drawable.flashgreen);
				baoJiaoFlashRedDrawable = mContext.getResources().getDrawable(R.drawable.flashred);

			}

		}

		ChangeSkinUtils.getInstance().setBase333Color(mTvBuyNumber[i], MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(mTvSellNumber[i], MarketConfig.IS_NIGHT_SKIN);

	}


	/**
	 * Formats the buy volume at level i and compares it with the volume stored in the cell's tag
	 * on the previous pass. On the very first pass the tag is null, so only the tag is recorded
	 * and the text is written from the next pass on. Exceptions, such as a failed cast of the tag,
	 * are printed and the cell is left as it was.
	 */
	private void setBuyBgByPrice(int i) {
		try {
			String s2 = StockUtil.formatValueWithUnit(report.m_buyVol[i - 1], "0.00", "###", "###");
			if (mTvBuyNumber[i].getTag() != null) {
				int last = (Integer) mTvBuyNumber[i].getTag();
				// compareTo gives a positive result when the volume fell (old 800, new 500) and a
				// negative one when it rose (old 500, new 800); startBgAnim turns these into green
				// and red.
				int res = ((Integer) last).compareTo((Integer) report.m_buyVol[i - 1]);
				// A previous volume of 0 never flashes, so a level filling for the first time just
				// shows its text.
				if (last == 0) {
					res = 0;
				}
				if (ReportBase.isHK(mStockInfo.m_itemcode)) {
					// HK codes append the broker count for this level, padded by
					// getSpaceBuyByBrokers.
					s2 = s2 + "  (" + getSpaceBuyByBrokers(report.m_buyBrokersCount, i - 1) + ")";
				}
				// On a change the text is not set here; startBgAnim writes it when the flash
				// reaches its peak.
				if (res > 0) {
					startBgAnim(res, mRlBuyBg[i], mTvBuyNumber[i], s2);
				} else if (res < 0) {
					startBgAnim(res, mRlBuyBg[i], mTvBuyNumber[i], s2);
				} else {
					setBgNull(mRlBuyBg[i]);
					mTvBuyNumber[i].setText(s2);
				}
			}
			// Stores the current volume for the next pass's comparison.
			mTvBuyNumber[i].setTag(report.m_buyVol[i - 1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of setBuyBgByPrice for the sell side, using the sell volumes, sell broker counts and
	 * the sell background layouts.
	 */
	private void setSellBgByPrice(int i) {
		try {
			String s2 = StockUtil.formatValueWithUnit(report.m_sellVol[i - 1], "0.00", "###", "###");
			if (mTvSellNumber[i].getTag() != null) {
				int last = (Integer) mTvSellNumber[i].getTag();

				int res = ((Integer) last).compareTo((Integer) report.m_sellVol[i - 1]);
				if (last == 0) {
					res = 0;
				}

				if (ReportBase.isHK(mStockInfo.m_itemcode)) {
					s2 = s2 + "  (" + getSpaceBuyByBrokers(report.m_sellBrokersCount, i - 1) + ")";
				}
				if (res > 0) {
					startBgAnim(res, mRlSellBg[i], mTvSellNumber[i], s2);
				} else if (res < 0) {
					startBgAnim(res, mRlSellBg[i], mTvSellNumber[i], s2);
				} else {
					mTvSellNumber[i].setText(s2);
					setBgNull(mRlSellBg[i]);
				}
			}
			mTvSellNumber[i].setTag(report.m_sellVol[i - 1]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Left-pads a broker count so the bracketed numbers line up: below 10 gets four spaces, 10 to
	 * 99 gets two, 100 and up none. Example: 7 becomes "    7" and 42 becomes "  42". Negative
	 * values fall into the below-10 case.
	 */
	private String getSpaceBuyByBrokers(int[] vol, int position) {
		String s = "";
		if (10 <= vol[position] && vol[position] < 100) {
			s = "  " + vol[position];
		} else if (vol[position] < 10) {
			s = "    " + vol[position];
		} else if (vol[position] >= 100) {
			s = "" + vol[position];
		}
		return s;
	}

	/**
	 * Fades the cell from alpha 0.2 to 0.8 over 600 ms and back, 1200 ms in all. The coloured
	 * background and the new text are applied at the turnaround.
	 */
	private void startBgAnim(final int res, final RelativeLayout bgLayout, final TextView buy, final String s2) {
		ObjectAnimator colorAnim = ObjectAnimator.ofFloat(bgLayout, "alpha", 0.2f, 0.8f);
		colorAnim.setDuration(600);
		colorAnim.setRepeatCount(1);
		colorAnim.setRepeatMode(2); // REVERSE
		colorAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationRepeat(Animator animation) {
				// res above zero means the volume fell and gets green; below zero means it rose
				// and gets red. A zero res never reaches here, because the callers send it to
				// setBgNull instead.
				if (res > 0) {
					if (Build.VERSION.SDK_INT >= 16)
						bgLayout.setBackgroundDrawable(baoJiaoFlashGreenDrawable);
					else
						bgLayout.setBackgroundDrawable(baoJiaoFlashGreenDrawable);

				} else if (res < 0) {
					if (Build.VERSION.SDK_INT >= 16)
						bgLayout.setBackgroundDrawable(baoJiaoFlashRedDrawable);
					else
						bgLayout.setBackgroundDrawable(baoJiaoFlashRedDrawable);

				}
				buy.setText(s2);
			}

			// On end the background is cleared and the cell's alpha restored.
			@Override
			public void onAnimationEnd(Animator animation) {
				setBgNull(bgLayout);
				ViewHelper.setAlpha(bgLayout, 1f);
			}
		});
		colorAnim.start();
	}

	/**
	 * Clears the background with setBackground from API 16 and with setBackgroundDrawable before
	 * that.
	 */
	private void setBgNull(final RelativeLayout bgLayout) {
		if (Build.VERSION.SDK_INT >= 16) {
			bgLayout.setBackground(null);
		} else {
			bgLayout.setBackgroundDrawable(null);
		}
	}

	/**
	 * Binds the ten rows of each view array into slots 1 to 10, then applies the skin colours. It
	 * reads mLlBaoJiaContainer, so setView must bind that first.
	 */
	private void inflateBaoJia(View view) {
		mTvBuyPrice[1] = (TextView) view.findViewById(R.id.tv_buy_price_1);
		mTvBuyPrice[2] = (TextView) view.findViewById(R.id.tv_buy_price_2);
		mTvBuyPrice[3] = (TextView) view.findViewById(R.id.tv_buy_price_3);
		mTvBuyPrice[4] = (TextView) view.findViewById(R.id.tv_buy_price_4);
		mTvBuyPrice[5] = (TextView) view.findViewById(R.id.tv_buy_price_5);
		mTvBuyPrice[6] = (TextView) view.findViewById(R.id.tv_buy_price_6);
		mTvBuyPrice[7] = (TextView) view.findViewById(R.id.tv_buy_price_7);
		mTvBuyPrice[8] = (TextView) view.findViewById(R.id.tv_buy_price_8);
		mTvBuyPrice[9] = (TextView) view.findViewById(R.id.tv_buy_price_9);
		mTvBuyPrice[10] = (TextView) view.findViewById(R.id.tv_buy_price_10);
		mTvSellPrice[1] = (TextView) view.findViewById(R.id.tv_sell_price_1);
		mTvSellPrice[2] = (TextView) view.findViewById(R.id.tv_sell_price_2);
		mTvSellPrice[3] = (TextView) view.findViewById(R.id.tv_sell_price_3);
		mTvSellPrice[4] = (TextView) view.findViewById(R.id.tv_sell_price_4);
		mTvSellPrice[5] = (TextView) view.findViewById(R.id.tv_sell_price_5);
		mTvSellPrice[6] = (TextView) view.findViewById(R.id.tv_sell_price_6);
		mTvSellPrice[7] = (TextView) view.findViewById(R.id.tv_sell_price_7);
		mTvSellPrice[8] = (TextView) view.findViewById(R.id.tv_sell_price_8);
		mTvSellPrice[9] = (TextView) view.findViewById(R.id.tv_sell_price_9);
		mTvSellPrice[10] = (TextView) view.findViewById(R.id.tv_sell_price_10);
		mTvBuyNumber[1] = (TextView) view.findViewById(R.id.tv_buy_number_1);
		mTvBuyNumber[2] = (TextView) view.findViewById(R.id.tv_buy_number_2);
		mTvBuyNumber[3] = (TextView) view.findViewById(R.id.tv_buy_number_3);
		mTvBuyNumber[4] = (TextView) view.findViewById(R.id.tv_buy_number_4);
		mTvBuyNumber[5] = (TextView) view.findViewById(R.id.tv_buy_number_5);
		mTvBuyNumber[6] = (TextView) view.findViewById(R.id.tv_buy_number_6);
		mTvBuyNumber[7] = (TextView) view.findViewById(R.id.tv_buy_number_7);
		mTvBuyNumber[8] = (TextView) view.findViewById(R.id.tv_buy_number_8);
		mTvBuyNumber[9] = (TextView) view.findViewById(R.id.tv_buy_number_9);
		mTvBuyNumber[10] = (TextView) view.findViewById(R.id.tv_buy_number_10);
		mTvSellNumber[1] = (TextView) view.findViewById(R.id.tv_sell_number_1);
		mTvSellNumber[2] = (TextView) view.findViewById(R.id.tv_sell_number_2);
		mTvSellNumber[3] = (TextView) view.findViewById(R.id.tv_sell_number_3);
		mTvSellNumber[4] = (TextView) view.findViewById(R.id.tv_sell_number_4);
		mTvSellNumber[5] = (TextView) view.findViewById(R.id.tv_sell_number_5);
		mTvSellNumber[6] = (TextView) view.findViewById(R.id.tv_sell_number_6);
		mTvSellNumber[7] = (TextView) view.findViewById(R.id.tv_sell_number_7);
		mTvSellNumber[8] = (TextView) view.findViewById(R.id.tv_sell_number_8);
		mTvSellNumber[9] = (TextView) view.findViewById(R.id.tv_sell_number_9);
		mTvSellNumber[10] = (TextView) view.findViewById(R.id.tv_sell_number_10);
		mRlBuy[1] = (RelativeLayout) view.findViewById(R.id.rl_buy_1);
		mRlBuy[2] = (RelativeLayout) view.findViewById(R.id.rl_buy_2);
		mRlBuy[3] = (RelativeLayout) view.findViewById(R.id.rl_buy_3);
		mRlBuy[4] = (RelativeLayout) view.findViewById(R.id.rl_buy_4);
		mRlBuy[5] = (RelativeLayout) view.findViewById(R.id.rl_buy_5);
		mRlBuy[6] = (RelativeLayout) view.findViewById(R.id.rl_buy_6);
		mRlBuy[7] = (RelativeLayout) view.findViewById(R.id.rl_buy_7);
		mRlBuy[8] = (RelativeLayout) view.findViewById(R.id.rl_buy_8);
		mRlBuy[9] = (RelativeLayout) view.findViewById(R.id.rl_buy_9);
		mRlBuy[10] = (RelativeLayout) view.findViewById(R.id.rl_buy_10);
		mRlSell[1] = (RelativeLayout) view.findViewById(R.id.rl_sell_1);
		mRlSell[2] = (RelativeLayout) view.findViewById(R.id.rl_sell_2);
		mRlSell[3] = (RelativeLayout) view.findViewById(R.id.rl_sell_3);
		mRlSell[4] = (RelativeLayout) view.findViewById(R.id.rl_sell_4);
		mRlSell[5] = (RelativeLayout) view.findViewById(R.id.rl_sell_5);
		mRlSell[6] = (RelativeLayout) view.findViewById(R.id.rl_sell_6);
		mRlSell[7] = (RelativeLayout) view.findViewById(R.id.rl_sell_7);
		mRlSell[8] = (RelativeLayout) view.findViewById(R.id.rl_sell_8);
		mRlSell[9] = (RelativeLayout) view.findViewById(R.id.rl_sell_9);
		mRlSell[10] = (RelativeLayout) view.findViewById(R.id.rl_sell_10);

		mRlBuyBg[1] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_1);
		mRlBuyBg[2] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_2);
		mRlBuyBg[3] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_3);
		mRlBuyBg[4] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_4);
		mRlBuyBg[5] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_5);
		mRlBuyBg[6] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_6);
		mRlBuyBg[7] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_7);
		mRlBuyBg[8] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_8);
		mRlBuyBg[9] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_9);
		mRlBuyBg[10] = (RelativeLayout) view.findViewById(R.id.rl_buy_number_10);

		mRlSellBg[1] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_1);
		mRlSellBg[2] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_2);
		mRlSellBg[3] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_3);
		mRlSellBg[4] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_4);
		mRlSellBg[5] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_5);
		mRlSellBg[6] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_6);
		mRlSellBg[7] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_7);
		mRlSellBg[8] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_8);
		mRlSellBg[9] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_9);
		mRlSellBg[10] = (RelativeLayout) view.findViewById(R.id.rl_sell_number_10);

		mTextViewSellTitle[1] = (TextView) view.findViewById(R.id.tv_sell_title_1);
		mTextViewSellTitle[2] = (TextView) view.findViewById(R.id.tv_sell_title_2);
		mTextViewSellTitle[3] = (TextView) view.findViewById(R.id.tv_sell_title_3);
		mTextViewSellTitle[4] = (TextView) view.findViewById(R.id.tv_sell_title_4);
		mTextViewSellTitle[5] = (TextView) view.findViewById(R.id.tv_sell_title_5);
		mTextViewSellTitle[6] = (TextView) view.findViewById(R.id.tv_sell_title_6);
		mTextViewSellTitle[7] = (TextView) view.findViewById(R.id.tv_sell_title_7);
		mTextViewSellTitle[8] = (TextView) view.findViewById(R.id.tv_sell_title_8);
		mTextViewSellTitle[9] = (TextView) view.findViewById(R.id.tv_sell_title_9);
		mTextViewSellTitle[10] = (TextView) view.findViewById(R.id.tv_sell_title_10);

		mTextViewBuyTitle[1] = (TextView) view.findViewById(R.id.tv_buy_title_1);
		mTextViewBuyTitle[2] = (TextView) view.findViewById(R.id.tv_buy_title_2);
		mTextViewBuyTitle[3] = (TextView) view.findViewById(R.id.tv_buy_title_3);
		mTextViewBuyTitle[4] = (TextView) view.findViewById(R.id.tv_buy_title_4);
		mTextViewBuyTitle[5] = (TextView) view.findViewById(R.id.tv_buy_title_5);
		mTextViewBuyTitle[6] = (TextView) view.findViewById(R.id.tv_buy_title_6);
		mTextViewBuyTitle[7] = (TextView) view.findViewById(R.id.tv_buy_title_7);
		mTextViewBuyTitle[8] = (TextView) view.findViewById(R.id.tv_buy_title_8);
		mTextViewBuyTitle[9] = (TextView) view.findViewById(R.id.tv_buy_title_9);
		mTextViewBuyTitle[10] = (TextView) view.findViewById(R.id.tv_buy_title_10);

		ll_buy_queue = (LinearLayout) view.findViewById(R.id.ll_buy_queue);
		ll_sell_queue = (LinearLayout) view.findViewById(R.id.ll_sell_queue);
		fl_apply_market = (FrameLayout) view.findViewById(R.id.fl_apply_market);

		ChangeSkinUtils.getInstance().setBaseBarColorFF141926(rl_buy_pan, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBarColorFF141926(rl_sell_pan, BaseConfig.IS_NIGHT_SKIN);

		// The night and day skins each set the broker queue, promo frame and container
		// backgrounds.
		if (MarketConfig.IS_NIGHT_SKIN) {
			ll_buy_queue.setBackgroundResource(R.color.night_teletext_red_title_bg_color);
			ll_sell_queue.setBackgroundResource(R.color.night_teletext_green_title_bg_color);
			fl_apply_market.setBackgroundColor(0xff141925);
			mLlBaoJiaContainer.setBackgroundColor(0xff1D2331);
		} else {
			mLlBaoJiaContainer.setBackgroundColor(0xffffffff);
			fl_apply_market.setBackgroundColor(0xffE8EBF3);
			ll_buy_queue.setBackgroundResource(R.color.teletext_buy_brokersview_bg);
			ll_sell_queue.setBackgroundResource(R.color.teletext_sell_brokersview_bg);
		}

		// Per-level skin pass. Its first iteration also loads the flash drawables, which
		// startBgAnim needs.
		for (int i = 1; i <= 10; i++) {
			changeSkin(i);
		}
	}

}
