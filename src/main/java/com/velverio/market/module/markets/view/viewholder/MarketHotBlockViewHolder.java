/*
 * Drives the market overview's header section for one market key passed in at construction
 * ("mkt_hs", "mkt_hk", "mkt_us" or "mkt_glob"): a top-three hot block list, a bull/bear sentiment
 * panel, a new-stock tip and, for Hong Kong, a bull/bear warrant ratio bar with a one-time hint
 * bubble. setView must run first, because it binds every view field, decides which sections are
 * visible for the market and sets up the entrance views the later setters write into. After that,
 * the host pushes data through setData, setNewStockData and setNiuXiongData or setNiuXiongData2,
 * and calls changeViewSkin, refreshData and outLayoutScroll on skin change, refresh and scroll.
 * The tap state of the new-stock red dot and the persisted bubble flag carry over between calls,
 * so repeated data pushes do not bring back hints the user has dismissed.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockProfile;
import com.evdevan.comm.service.reportService.stockdata.NiuXiong_MarketInfor;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.HotBlockActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.WarrantCBBCActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.newstock.activity.NewStockCommonActivity;
import com.velverio.market.service.newstockService.response.ResponseMarketHKNiuXiong;
import com.velverio.market.service.newstockService.response.ResponseNewStockNum;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Holds views in fields instead of extending a ViewHolder type, so nothing is bound until setView
 * is given the inflated header view.
 */
public class MarketHotBlockViewHolder {

	private Context mContext;
	private RelativeLayout mRlBlock1,mRlBlock2,mRlBlock3;
	private String marketParams;
	private StockChgStyle style;
	private RelativeLayout mLlHotBlock;
	private ImageButton mIbMore;
	private TextView mTvTitle;
	private RelativeLayout rl_rmhy;
	private TextView mTvBlockName1, mTvBlockName2, mTvBlockName3;
	private TextView mTvBlockValue1, mTvBlockValue2, mTvBlockValue3;
	private TextView mTvStockName1, mTvStockName2, mTvStockName3;
	private TextView mTvStockZDF1, mTvStockZDF2, mTvStockZDF3;
	private LinearLayout hot_block_index_layout;
	private LinearLayout newstock_simple_part;
    private LinearLayout ll_newstock;
    private RelativeLayout viewstub_newstock;
    private RelativeLayout kcviewstub_newstock;
    private LinearLayout ll_kcb;
    private View view_newstock;
    private TextView newstock_num_tips_tv;

    private TextView kcnewstock_num_tips_tv;
    private ImageView newstock_reddot_iv;
    private ImageButton ib_rmhy_arrow;

    //niuxiong
    private RelativeLayout niuxiongEntrance;
    private RelativeLayout niuPercentLayout;//牛证占比
    private RelativeLayout xiongPercentLayout;//熊证占比
    private TextView niuPercent;//牛证百分比
    private TextView xiongPercent;//熊证百分比
    private View niu_progress; // 牛证进度条
    private View xiong_progress;// 熊证进度条
    
    //niuxiong  entrance
    private TextView niuxiong_part_name;
    private TextView newstock_part_name;//新股名字
    private TextView newstock_part_data;//新股文字部分
    
    //新股 详细数据
    private TextView shenggou_number;//申购新股数量
    private TextView anpan_number;//新股暗盘/掛牌数量
    private TextView shangshi_number;//新股上市数量
    private RelativeLayout shenggou_layout;//申购新股
    private RelativeLayout anpan_layout;//新股暗盘/掛牌
    private RelativeLayout shangshi_layout;//新股上市
    
    //description
    private TextView shenggou_title;
    private TextView anpan_title;
    private TextView shangshi_title;
    
    private String newstock_text_data;
    private LinearLayout new_stock_all_content_layout;//新股全部内容布局(申购新股-上市-掛牌)
    
    private LinearLayout niuxiongEntranceLayout;
	private RelativeLayout niuxiong_bubble;
	
	//bear+bull
	private LinearLayout niu_xiong_layout;
	private LinearLayout bear_bull_layout;
	private MarketBearBullViewHolder bearBullViewHolder;
	private LinearLayout ll_rmhy2;
    /**
     * Set once the user taps the A-share new-stock tip. getNewStockNum checks it for non-HK
     * markets so that a later data refresh does not show the red dot again.
     */
    private boolean mIsShowRedPointed = false;	 //当前是否已经点击过新股提醒（A股）
    
	/**
	 * Only stores the context and market key; no view work happens until setView.
	 */
	public MarketHotBlockViewHolder(Context mContext, String marketParams) {
		this.mContext = mContext;
		this.marketParams = marketParams;
	}

	private View rootView;
	
	/**
	 * Binds the shared widgets, then works out visibility from version flags and the market key.
	 * The new-stock row appears only when VersionBConfig.isNeedNewStock() is true and the market
	 * is "mkt_hs". The warrant entrance and bubble appear only for "mkt_hk", so the HK-only fields
	 * stay null for other markets.
	 */
	public void setView(View view) {
		this.rootView = view;
		hot_block_index_layout = (LinearLayout) view.findViewById(R.id.hot_block_index_layout);
		rl_rmhy = (RelativeLayout) view.findViewById(R.id.rl_rmhy);
		mLlHotBlock = (RelativeLayout) view.findViewById(R.id.ll_rmhy);
		mRlBlock1 = (RelativeLayout) view.findViewById(R.id.rl_block_1);
		mTvBlockName1 = (TextView) view.findViewById(R.id.tv_block_name_1);
		mTvBlockValue1 = (TextView) view.findViewById(R.id.tv_block_value_1);
		mTvStockName1 = (TextView) view.findViewById(R.id.tv_stock_name_1);
		mTvStockZDF1 = (TextView) view.findViewById(R.id.tv_stock_zdf_1);
		mRlBlock2 = (RelativeLayout) view.findViewById(R.id.rl_block_2);
		mTvBlockName2 = (TextView) view.findViewById(R.id.tv_block_name_2);
		mTvBlockValue2 = (TextView) view.findViewById(R.id.tv_block_value_2);
		mTvStockName2 = (TextView) view.findViewById(R.id.tv_stock_name_2);
		mTvStockZDF2 = (TextView) view.findViewById(R.id.tv_stock_zdf_2);
		mRlBlock3 = (RelativeLayout) view.findViewById(R.id.rl_block_3);
		mTvBlockName3 = (TextView) view.findViewById(R.id.tv_block_name_3);
		mTvBlockValue3 = (TextView) view.findViewById(R.id.tv_block_value_3);
		mTvStockName3 = (TextView) view.findViewById(R.id.tv_stock_name_3);
		mTvStockZDF3 = (TextView) view.findViewById(R.id.tv_stock_zdf_3);
		newstock_simple_part = (LinearLayout) view.findViewById(R.id.newstock_simple_part);
		ll_kcb = (LinearLayout) view.findViewById(R.id.ll_kcb);
		ll_newstock = (LinearLayout) view.findViewById(R.id.ll_newstock);
		mTvTitle = (TextView) view.findViewById(R.id.tv_rmhy_title);
		mIbMore = (ImageButton) view.findViewById(R.id.ib_rmhy_more);
		viewstub_newstock = (RelativeLayout) view.findViewById(R.id.viewstub_newstock);
		kcviewstub_newstock = (RelativeLayout) view.findViewById(R.id.kcviewstub_newstock);
		niuxiongEntranceLayout = (LinearLayout) view.findViewById(R.id.viewstub_niuxiong_entrance_layout);
		niuxiong_bubble = (RelativeLayout) view.findViewById(R.id.niuxiong_bubble);
		bear_bull_layout = (LinearLayout) view.findViewById(R.id.bear_bull_layout);
		//版本判断
		hideOrShowBBILayout();
		//显示可创板
		if(TextUtils.equals("mkt_hs", marketParams)) {
			ll_kcb.setVisibility(VersionBConfig.isShowKeChuanBan()?View.VISIBLE:View.GONE);
		} else {
			ll_kcb.setVisibility(View.GONE);
		}
		if (VersionBConfig.isNeedNewStock()) {
			if(TextUtils.equals("mkt_hs", marketParams)) {
				ll_newstock.setVisibility(View.VISIBLE);
				// initNewStockView must run before getNewStockNum below, because getNewStockNum is
				// handed the red-dot and tip views it assigns.
				initNewStockView();
				//初始化可传板
				initKeChuangBanView();
				// Primes the tip with a freshly built DataBean so the row shows text before real
				// counts arrive through setNewStockData.
				getNewStockNum(marketParams, newstock_reddot_iv, newstock_num_tips_tv,new ResponseNewStockNum.DataBean());
			} else {
				ll_newstock.setVisibility(View.GONE);
			}
		}
		//港股牛熊证入口相关变量赋值
		if(TextUtils.equals("mkt_hk", marketParams)) {
			 // The preference tag starts at 0 and is set to 1 when the user taps the warrant
			 // entrance or scrolls the page. The bubble is therefore shown only until the first
			 // dismissal.
			 int tag = JPreferences.getInstance(mContext).getInt("show_niu_xiong_bubble_tag", 0);
			 if(tag == 0) {
				 niuxiong_bubble.setVisibility(View.VISIBLE);
			 } else {
				 niuxiong_bubble.setVisibility(View.GONE);
			 }
			 initNiuxiongEntranceLayout();
			 // HK passes null views, so getNewStockNum only fills newstock_text_data and the three
			 // count tiles; it never touches a TextView here.
			 getNewStockNum(marketParams, null, null,new ResponseNewStockNum.DataBean());
		} else {
            niuxiong_bubble.setVisibility(View.GONE);
			niuxiongEntranceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The panel is visible only when all of these hold: isShowDUOKONG, the market is hs, hk or us,
	 * and either the TradeBook build is running or the support_market_bear_bull resource is true.
	 * The holder is created on the first visible pass and reused afterwards, so repeated calls
	 * from setData do not rebuild it.
	 */
	private void hideOrShowBBILayout() {
		if (BaseConfig.isShowDUOKONG) {
			if(TextUtils.equals("mkt_hs", marketParams) ||
				TextUtils.equals("mkt_hk", marketParams) ||
				TextUtils.equals("mkt_us", marketParams)){
				if (MarketApplication.isTradeBook() ) {
					bear_bull_layout.setVisibility(View.VISIBLE);
					if(bearBullViewHolder == null) {
						bearBullViewHolder = new MarketBearBullViewHolder(mContext, bear_bull_layout, marketParams);
					}
				} else {
					if(mContext.getResources().getBoolean(R.bool.support_market_bear_bull)) {
						bear_bull_layout.setVisibility(View.VISIBLE);
						if(bearBullViewHolder == null) {
							bearBullViewHolder = new MarketBearBullViewHolder(mContext, bear_bull_layout, marketParams);
						}
					} else {
						bear_bull_layout.setVisibility(View.GONE);
					}
				}
			} else {
				bear_bull_layout.setVisibility(View.GONE);
			}
		} else {
			bear_bull_layout.setVisibility(View.GONE);
		}
	}


	/**
	 * 港股牛熊证入口
	 */
	private void initNiuxiongEntranceLayout() {
		// Cleared so HK text from an earlier binding does not survive; getNewStockNum refills it.
		newstock_text_data = "";
		niuxiongEntranceLayout.setVisibility(View.VISIBLE);
		niuxiongEntrance = (RelativeLayout) niuxiongEntranceLayout.findViewById(R.id.viewstub_niuxiong_entrance);
		RelativeLayout niuxiong_part = (RelativeLayout) niuxiongEntrance.findViewById(R.id.niuxiong_part);
		RelativeLayout newstock_part = (RelativeLayout) niuxiongEntrance.findViewById(R.id.new_stock_part);
		newstock_part_name = (TextView) newstock_part.findViewById(R.id.newstock_part_name);
		
		shenggou_number = (TextView) newstock_part.findViewById(R.id.shenggou_number);
		anpan_number = (TextView) newstock_part.findViewById(R.id.anpan_number);
		shangshi_number = (TextView) newstock_part.findViewById(R.id.shangshi_number);
		
		shenggou_title = (TextView) newstock_part.findViewById(R.id.shenggou_title);
		shangshi_title = (TextView) newstock_part.findViewById(R.id.shangshi_title);
		anpan_title = (TextView) newstock_part.findViewById(R.id.anpan_title);
		
		shenggou_layout = (RelativeLayout) newstock_part.findViewById(R.id.shenggou_layout);
		anpan_layout = (RelativeLayout) newstock_part.findViewById(R.id.anpan_layout);
		shangshi_layout = (RelativeLayout) newstock_part.findViewById(R.id.shangshi_layout);
		newstock_part_data = (TextView) newstock_part.findViewById(R.id.newstock_part_data);//默认样式
		new_stock_all_content_layout = (LinearLayout) newstock_part.findViewById(R.id.new_stock_all_content_layout);
		niuxiong_part_name = (TextView) niuxiong_part.findViewById(R.id.niuxiong_part_name);
		//非TradeBook版本则调整标题边距
		if(!MarketApplication.isTradeBook()) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins((int)DensityUtil.dp2px(mContext,12), (int)DensityUtil.dp2px(mContext,18), 0, 0);
			niuxiong_part_name.setLayoutParams(params);
		}
		RelativeLayout niuxiong_bili = (RelativeLayout) niuxiong_part.findViewById(R.id.niuxiong_bili);
		
		//牛熊证占比
		niuPercentLayout = (RelativeLayout) niuxiong_bili.findViewById(R.id.niuzheng_view);//牛市证占比
	    xiongPercentLayout = (RelativeLayout) niuxiong_bili.findViewById(R.id.xiongzheng_view);//熊市证占比
	    niuPercent = (TextView) niuxiong_bili.findViewById(R.id.niuzheng_percent);//牛市百分比
	    xiongPercent = (TextView) niuxiong_bili.findViewById(R.id.xiongzheng_percent);//熊市百分比
	    niu_xiong_layout = (LinearLayout) niuxiong_bili.findViewById(R.id.niu_xiong_percent_layout);
	    //进度条
	    niu_progress = niuxiong_bili.findViewById(R.id.niuzheng_progress);//牛市证进度条
	    xiong_progress = niuxiong_bili.findViewById(R.id.xiongzheng_progress);//熊市证进度条
	    
		// Tapping the warrant card also dismisses the hint bubble and stores the tag, so setView
		// hides it from then on. It then opens WarrantCBBCActivity with the "niuxiongDataCode"
		// extra.
		niuxiong_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				niuxiong_bubble.setVisibility(View.GONE);
				JPreferences.getInstance(mContext).setInt("show_niu_xiong_bubble_tag", 1);
				Intent intent = new Intent(mContext,WarrantCBBCActivity.class);
				intent.putExtra("niuxiongDataCode", "EHSI");
				mContext.startActivity(intent);
			}
		});
		newstock_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewStockCommonActivity.startActivity(mContext, marketParams);
			}
		});
	}
	
	/**
	 * Turns two count strings into a split bar plus labels. Both numbers are parsed before any
	 * view is changed, so a NumberFormatException leaves the bar exactly as it was. Empty or null
	 * strings count as 0.
	 */
	public void setDataNiuXiongPercent(String niuNum,String xiongNum) {
		try {
			int niuNumInt  =0 ;
			if(TextUtils.isEmpty(niuNum)){
				niuNumInt = 0;
			}else{
				niuNumInt = Integer.parseInt(niuNum.toString().trim());
			}
			int xiongNumInt = 0;
			if(TextUtils.isEmpty(xiongNum)){
				xiongNumInt = 0;
			}else{
				xiongNumInt = Integer.parseInt(xiongNum.toString().trim());
			}
			// Worked example: niu "3", xiong "1" gives 3/(3+1)=0.75, label "75%", and the bear
			// label 100-75 = "25%". Because the bear side is derived by subtraction, the two
			// labels always add up to 100.
			if (niuNumInt != 0 || xiongNumInt != 0) {
				//至少一个值不为0
				double niuDouble = getNiupercent(niuNumInt,xiongNumInt);
				String niuValueString = getPercentString(niuDouble);

				int xiongvalue = 100 - Integer.parseInt(niuValueString);
				niuPercentLayout.setVisibility(View.VISIBLE);
				xiongPercentLayout.setVisibility(View.VISIBLE);
				ChangeSkinUtils.getInstance(mContext).setBaseRed(niu_progress,MarketConfig.IS_NIGHT_SKIN);
				// Layout weights are the raw counts, not the rounded percentages, so with 3 and 1
				// the bull bar takes three quarters of the width whatever the label rounding. Each
				// bar is 27.5dp high.
				niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(mContext,27.5f), niuNumInt));
				xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(mContext,27.5f), xiongNumInt));
				niuPercent.setVisibility(View.VISIBLE);
				xiongPercent.setVisibility(View.VISIBLE);
				niuPercent.setText(niuValueString+"%");
				xiongPercent.setText(xiongvalue+"%");
			} else {
				//两值均为0
				niuPercentLayout.setVisibility(View.VISIBLE);
				xiongPercentLayout.setVisibility(View.GONE);
				niuPercent.setVisibility(View.GONE);
				xiongPercent.setVisibility(View.GONE);
				niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(mContext,27.5f), 1f));
				xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(mContext,27.5f), 0f));
				ChangeSkinUtils.getInstance(mContext).setBaseBarColor(niu_progress,MarketConfig.IS_NIGHT_SKIN);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the bull share rounded half-up to two decimals. For example, 1 and 2 give 0.333… →
	 * 0.33. Callers only reach it when the sum is non-zero.
	 */
	private double getNiupercent(int niu,int xiong){
		double niuPercent = 0;
		double totalPercent = 0;
		niuPercent = niu;
		totalPercent = niu+xiong;
		BigDecimal bigDecimal = new BigDecimal(niuPercent/totalPercent).setScale(2, BigDecimal.ROUND_HALF_UP);
		niuPercent = bigDecimal.doubleValue();
		return niuPercent;
	}
	
	/**
	 * Scales the fraction to a whole-number percent string, rounding half-up. For example, 0.33 →
	 * 33.0 → "33", and 0.75 → "75". The result is parsed back as an int by setDataNiuXiongPercent,
	 * so it must stay a plain integer string.
	 */
	private String getPercentString(double percent){
		String percentString = "";
		percent = percent*100.0;
		BigDecimal bigPer = new BigDecimal(percent).setScale(0, BigDecimal.ROUND_HALF_UP);
		percent = bigPer.doubleValue();
		percentString = String.valueOf((long)percent);
		
		return percentString;
	}

	/**
	 * Binds the A-share tip row inside the stub layout. The arrow is hidden when the KeChuangBan
	 * row is shown alongside it.
	 */
	private void initNewStockView() {
		newstock_num_tips_tv = (TextView) viewstub_newstock.findViewById(R.id.newstock_num_tips_tv);
		newstock_reddot_iv = (ImageView) viewstub_newstock.findViewById(R.id.newstock_reddot_iv);
        ib_rmhy_arrow = (ImageButton) viewstub_newstock.findViewById(R.id.ib_rmhy_arrow);
        ib_rmhy_arrow.setVisibility(VersionBConfig.isShowKeChuanBan()?View.GONE:View.VISIBLE);
		newstock_num_tips_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.equals("mkt_hk", marketParams)) {
					NewStockCommonActivity.startActivity(mContext, "mkt_hk");
				} else if(TextUtils.equals("mkt_hs", marketParams)) {
					NewStockCommonActivity.startActivity(mContext, "mkt_hs");
                    // Recording the tap here is what stops getNewStockNum from making the dot
                    // visible again on the next refresh.
                    mIsShowRedPointed = true;
                    newstock_reddot_iv.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Shows the top three blocks ranked by change ratio. Note that Collections.sort reorders the
	 * caller's vector in place. When fewer than three blocks are supplied, blocks stays empty and
	 * none of the three rows below is filled or shown.
	 */
	public void setData(Vector<BlockProfile> vBlocks,String title ) {
		final Vector<BlockProfile> blocks = new Vector<BlockProfile>();
		if (vBlocks != null && !vBlocks.isEmpty() && vBlocks.size() >= 3) {
            Collections.sort(vBlocks, new Comparator<BlockProfile>() {
                @Override
                public int compare(BlockProfile p1, BlockProfile p2) {
                    float p1Value = JNumber.getFloat(p1.m_chgRatio);
                    float p2Value = JNumber.getFloat(p2.m_chgRatio);
                    return Float.compare(p2Value, p1Value);
                }
            });
            int j = 0;
            while (j < 3) {
                blocks.add(vBlocks.get(j));
                j++;
            }
        }
        // A null or empty title leaves whatever title is already displayed.
        if (title != null && !"".equals(title))
			mTvTitle.setText(title);
		
		// Re-evaluated on every data push so the bull/bear panel follows the current config even
		// when block data is null.
		hideOrShowBBILayout();
		if(vBlocks == null){
			return;
		}
		//判斷是否在總倉那邊，總倉不需要熱門板塊
		if (marketParams.equals("mkt_glob")) {
			mLlHotBlock.setVisibility(View.GONE);
			return;
		} else if(marketParams.equals("mkt_us")) {//美股只显示牛熊证
			hot_block_index_layout.setVisibility(View.GONE);
			rl_rmhy.setVisibility(View.GONE);
			niuxiongEntranceLayout.setVisibility(View.GONE);
			mLlHotBlock.setVisibility(View.VISIBLE);
			if (BaseConfig.isShowDUOKONG) {
				//兼容-适用于某些版本不需要看多看空
				if (MarketApplication.isTradeBook()  ) {
					bear_bull_layout.setVisibility(View.VISIBLE);
				} else {
					if(mContext.getResources().getBoolean(R.bool.support_market_bear_bull)) {
						bear_bull_layout.setVisibility(View.VISIBLE);
					} else {
						bear_bull_layout.setVisibility(View.GONE);
					}
				}
			} else {
				bear_bull_layout.setVisibility(View.GONE);
			}
			
			return;
		} else {
			// Only reached for hs and hk. An empty vector returns here, leaving the section's
			// visibility unchanged.
			if(vBlocks.size() <= 0){
				return;
			}
		}
		mLlHotBlock.setVisibility(View.VISIBLE);
		hot_block_index_layout.setVisibility(View.VISIBLE);
		rl_rmhy.setVisibility(View.VISIBLE);
		
		// A new StockChgStyle is built per call. It applies the up/down styling used for the block
		// and stock change values below.
		style = new StockChgStyle(mContext);
		mIbMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures the method's title argument, so the "more" page receives what was
				// passed in this call, even if that was null.
				HotBlockActivity.intentMe(mContext, marketParams, title, "");
			}
		});
		
		if (blocks.size() >= 1) {
			final BlockProfile blockProfile1 = blocks.get(0);
			mRlBlock1.setVisibility(View.VISIBLE);
			mTvBlockName1.setText(blockProfile1.m_name);
			// The block's own ratio is passed as String.valueOf, unformatted. The leading stock's
			// ratio just below is fixed to two decimals with "0.00" first, so 1.5 becomes "1.50".
			style.setTextP(mTvBlockValue1, String.valueOf(blockProfile1.m_chgRatio));
			mTvStockName1.setText(blockProfile1.m_headItem.m_name);
			DecimalFormat format = new DecimalFormat("0.00");
			String chgRatio1 = format.format(blockProfile1.m_headItem.m_chgRatio);
			style.setTextP(mTvStockZDF1, chgRatio1);
			// If the styled text comes out as "NaN" or "NaN%", it is replaced with "0.0%" so a
			// missing ratio reads as no change.
			if (mTvStockZDF1.getText().equals("NaN") || mTvStockZDF1.getText().equals("NaN%")){
				mTvStockZDF1.setText(0.0+"%");
			}
			// Each row builds a block sort request with block type 1, the block's code and the
			// current market, then opens the stock ranking page titled with the block name. The
			// three row blocks below follow the same pattern for indexes 1 and 2.
			mRlBlock1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RequestBlockSortInfo requestBlockSortInfo = new RequestBlockSortInfo();
					requestBlockSortInfo.m_blockType = 1;
					requestBlockSortInfo.m_code = blockProfile1.m_code;
					requestBlockSortInfo.m_market = marketParams;
					StockRankActivity.intentMe(mContext, blockProfile1.m_name, requestBlockSortInfo, "MarketHotBlockViewHolder", true, false);
				}
			});
		}
		if (blocks.size() >= 2) {
			final BlockProfile blockProfile2 = blocks.get(1);
			mRlBlock2.setVisibility(View.VISIBLE);
			mTvBlockName2.setText(blockProfile2.m_name);
			style.setTextP(mTvBlockValue2, String.valueOf(blockProfile2.m_chgRatio));
			mTvStockName2.setText(blockProfile2.m_headItem.m_name);
			DecimalFormat format = new DecimalFormat("0.00");
			String chgRatio2 = format.format(blockProfile2.m_headItem.m_chgRatio);
			style.setTextP(mTvStockZDF2, chgRatio2);
			if (mTvStockZDF2.getText().equals("NaN") || mTvStockZDF2.getText().equals("NaN%")){
				mTvStockZDF2.setText(0.0+"%");
			}
			mRlBlock2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RequestBlockSortInfo requestBlockSortInfo = new RequestBlockSortInfo();
					requestBlockSortInfo.m_blockType = 1;
					requestBlockSortInfo.m_code = blockProfile2.m_code;
					requestBlockSortInfo.m_market = marketParams;
					StockRankActivity.intentMe(mContext, blockProfile2.m_name, requestBlockSortInfo, "MarketHotBlockViewHolder", true, false);
				}
			});
		}
		if (blocks.size() >= 3) {
			final BlockProfile blockProfile3 = blocks.get(2);
			mRlBlock3.setVisibility(View.VISIBLE);
			mTvBlockName3.setText(blockProfile3.m_name);
			style.setTextP(mTvBlockValue3, String.valueOf(blockProfile3.m_chgRatio));
			mTvStockName3.setText(blockProfile3.m_headItem.m_name);
			DecimalFormat format = new DecimalFormat("0.00");
			String chgRatio3 = format.format(blockProfile3.m_headItem.m_chgRatio);
			style.setTextP(mTvStockZDF3, chgRatio3);
			if (mTvStockZDF3.getText().equals("NaN") || mTvStockZDF3.getText().equals("NaN%")){
				mTvStockZDF3.setText(0.0+"%");
			}
			mRlBlock3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击
					RequestBlockSortInfo requestBlockSortInfo = new RequestBlockSortInfo();
					requestBlockSortInfo.m_blockType = 1;
					requestBlockSortInfo.m_code = blockProfile3.m_code;
					requestBlockSortInfo.m_market = marketParams;
					StockRankActivity.intentMe(mContext, blockProfile3.m_name, requestBlockSortInfo, "MarketHotBlockViewHolder", true, false);
				}
			});
		}
	}
	/**
	 * Builds the new-stock summary from three counts: subscriptions (count), listings
	 * (listedcount) and grey-market or dealing (graycount). The result is stored in
	 * newstock_text_data. Non-HK markets use only count and listedcount; HK also fills the three
	 * count tiles and adds graycount. A null dataBean does nothing.
	 */
	private void getNewStockNum(String which,ImageView img_reddot ,TextView txt_view,ResponseNewStockNum.DataBean dataBean) {
		if (dataBean!=null) {
			try {
				int count = dataBean.getCount();//申购新股
				int listedcount = dataBean.getListedcount();//上市新股
				int graycount = dataBean.getGraycount();//掛牌新股
				String strNewStickNumText = "";
				// Non-HK example: count 2, listedcount 1 gives base_today2 + "2" +
				// market_gushengou + "," + "1" + market_gushangshi. If both counts are 0, the text
				// stays empty and the fallback below is used.
				if(!TextUtils.equals("mkt_hk", which)){
					if (count != 0 && listedcount != 0) {
						strNewStickNumText = mContext.getString(R.string.base_today2) + count + mContext.getResources().getString(R.string.market_gushengou) + "," + listedcount + mContext.getResources().getString(R.string.market_gushangshi);
						// The red dot is shown whenever either count is non-zero, but only until
						// the user has tapped the tip in this holder.
						if(img_reddot != null && !mIsShowRedPointed){
                            img_reddot.setVisibility(View.VISIBLE);
                        }

					} else if (count != 0 && listedcount == 0) {
                        if(img_reddot != null && !mIsShowRedPointed){
                            img_reddot.setVisibility(View.VISIBLE);
                        }
						strNewStickNumText = mContext.getString(R.string.base_today2) + count + mContext.getResources().getString(R.string.market_gushengou);
					} else if (count == 0 && listedcount != 0) {
						if(img_reddot != null && !mIsShowRedPointed){
                            img_reddot.setVisibility(View.VISIBLE);
                        }
						strNewStickNumText = mContext.getString(R.string.base_today2) + listedcount + mContext.getResources().getString(R.string.market_gushangshi);
					}
				} else {
					// HK fills the three count tiles first, independently of the text built below.
					showOrHideNewstockLayout(listedcount, graycount, count);
					//港股才需要分别显示状态，（深沪站不需要）
					//获得所有的新股动态string并显示到文本中
					if (count != 0) {
						if(graycount != 0){
							strNewStickNumText = mContext.getString(R.string.base_today2) + count + mContext.getResources().getString(R.string.market_gushengou) + "," + graycount + mContext.getResources().getString(R.string.market_guanpan);
						}else{
							strNewStickNumText = mContext.getString(R.string.base_today2) + count + mContext.getResources().getString(R.string.market_gushengou);
						}
						//显示红点
						if(img_reddot != null){
							img_reddot.setVisibility(View.VISIBLE);
						}
						
					} else if (graycount != 0) {
						if(img_reddot != null){
							img_reddot.setVisibility(View.VISIBLE);
						}
						strNewStickNumText = mContext.getString(R.string.base_today2) + graycount + mContext.getResources().getString(R.string.market_guanpan);
					}
					
					if (listedcount != 0) {
						//显示红点
						if(img_reddot != null){
							img_reddot.setVisibility(View.VISIBLE);
						}
					}
					
					// The comma is added only when earlier text exists, so a listings-only HK
					// summary starts directly with the number.
					if(!TextUtils.isEmpty(strNewStickNumText)){
						strNewStickNumText = strNewStickNumText+(listedcount!=0?("," + listedcount + mContext.getResources().getString(R.string.market_gushangshi)):"");
					}else{
						strNewStickNumText = strNewStickNumText+(listedcount!=0?(listedcount+mContext.getResources().getString(R.string.market_gushangshi)):"");
					}
				}
				if (!TextUtils.isEmpty(strNewStickNumText)) {
					//有新股动态则显示新股动态
					newstock_text_data = strNewStickNumText;
					 // Checks the holder's market rather than the which argument. The HK path
					 // passes a null txt_view, so the text is only stored for HK and never written
					 // to a view.
					 if (!TextUtils.equals("mkt_hk", marketParams)) {
						 txt_view.setText(strNewStickNumText);
					 }
				} else {
					// With nothing to report, non-HK shows and stores the no-stock tip, while HK
					// only stores its own no-data tip.
					if(!TextUtils.equals("mkt_hk", which)){
						newstock_text_data = mContext.getString(R.string.newstock_nostock_tip);
						txt_view.setText(mContext.getString(R.string.newstock_nostock_tip));
					}else{
						newstock_text_data = mContext.getString(R.string.newstock_nodata_hk_tips);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 	显示申购，掛牌，上市带有数字的数据。
	 * @param listedcount 上市新股
	 * @param graycount 掛牌新股
	 * @param count 申购新股
	 */
	private void showOrHideNewstockLayout(int listedcount, int graycount, int count) {
		// Each tile is hidden when its count is 0 and otherwise shows the number. If all three are
		// 0, the tile row is swapped for the default text view, so exactly one of the two is
		// visible.
		if (count == 0) {
			shenggou_layout.setVisibility(View.GONE);
		} else {
			shenggou_layout.setVisibility(View.VISIBLE);
			shenggou_number.setText("" + count);
		}
		
		if (listedcount == 0) {
			shangshi_layout.setVisibility(View.GONE);
		} else {
			shangshi_layout.setVisibility(View.VISIBLE);
			shangshi_number.setText("" + listedcount);
		}
		if (graycount == 0) {
			anpan_layout.setVisibility(View.GONE);
		} else {
			anpan_layout.setVisibility(View.VISIBLE);
			anpan_number.setText("" + graycount);
		}
		if (count == 0 && listedcount == 0 && graycount == 0) {
			new_stock_all_content_layout.setVisibility(View.GONE);
			newstock_part_data.setVisibility(View.VISIBLE);
		} else {
			new_stock_all_content_layout.setVisibility(View.VISIBLE);
			newstock_part_data.setVisibility(View.GONE);
		}
	}

		/**
		 * Binds the KeChuangBan tip row. A tap opens the ranking page through
		 * StockRankActivity.intentToKCB.
		 */
		private void initKeChuangBanView() {
			kcnewstock_num_tips_tv = (TextView) kcviewstub_newstock.findViewById(R.id.kcnewstock_num_tips_tv);

			kcnewstock_num_tips_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StockRankActivity.intentToKCB(mContext);
				}
			});
		}
	
	/**
	 * Rebuilds the text from a comma-separated string, colouring every digit character with the
	 * skin's base red. For example, "today 2 new,1 listed" keeps its commas and turns "2" and "1"
	 * red. The view's existing text is cleared first, so repeated calls do not stack.
	 */
	private void setSpannableTO_newstocknum(String numStr, TextView view) {
		view.setText("");
		String[] texts = numStr.split(",");
		for (int i = 0; i < texts.length; i++) {
			SpannableString s = new SpannableString(texts[i]);
			for (int j = 0; j < texts[i].length(); j++) {
				if (Character.isDigit(texts[i].charAt(j))) {
					s.setSpan(new ForegroundColorSpan(ChangeSkinUtils.getInstance().getBaseRedColor()), j, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			view.append(s);
			if(i != texts.length-1){
				view.append(",");
			}
		}
	}

	/**
	 * The HK views are assigned only in initNiuxiongEntranceLayout, which setView calls only for
	 * "mkt_hk". That is why they are recoloured only for that market. The bull/bear holder is
	 * reskinned whenever it exists.
	 */
	public void changeViewSkin() {
		if (TextUtils.equals("mkt_hk", marketParams)) {
			ChangeSkinUtils.getInstance().setBase333Color(newstock_part_name, MarketConfig.IS_NIGHT_SKIN);
			ChangeSkinUtils.getInstance().setBase333Color(niuxiong_part_name, MarketConfig.IS_NIGHT_SKIN);
			ChangeSkinUtils.getInstance().setBase333Color(shangshi_title, MarketConfig.IS_NIGHT_SKIN);
			ChangeSkinUtils.getInstance().setBase333Color(shenggou_title, MarketConfig.IS_NIGHT_SKIN);
			ChangeSkinUtils.getInstance().setBase333Color(anpan_title, MarketConfig.IS_NIGHT_SKIN);
			ChangeSkinUtils.getInstance().setBase666Color(newstock_part_data, MarketConfig.IS_NIGHT_SKIN);
		}

		if(bearBullViewHolder != null) {
			bearBullViewHolder.changeSkin();
		}
	}

	/**
	 * Uses only the first list entry. A null name shows "--", and a null counts object draws the
	 * empty bar through zeros. An empty list on HK also shows "--" with the empty bar. Other
	 * markets ignore the call, since their warrant views are never bound.
	 */
	public void setNiuXiongData(List<NiuXiong_MarketInfor.ListBeanX> listBeanXList) {
		if(listBeanXList.size()>0){
			if(marketParams.equals("mkt_hk")){
				String mName = listBeanXList.get(0).getName();
				if (mName != null) {
					niuxiong_part_name.setText(mName);
				}else {
					niuxiong_part_name.setText("--");
				}
				if (listBeanXList.get(0).list != null) {
					setDataNiuXiongPercent(listBeanXList.get(0).list.getTotalNZS(),listBeanXList.get(0).list.getTotalXZS());
				} else {
					setDataNiuXiongPercent("0", "0");
				}
			}
		} else if (marketParams.equals("mkt_hk")) {
			niuxiong_part_name.setText("--");
			//TODO 接口拿不到数据怎么填充假数据
			setDataNiuXiongPercent("0","0");
		}
	}

	/**
	 * Routes refreshed counts by the type argument. A-share data is applied only if
	 * initNewStockView has bound the dot and tip, which happens only under the new-stock version
	 * flag. HK data goes through with null views, so only the stored text and the count tiles
	 * change.
	 */
	public void setNewStockData( ResponseNewStockNum.DataBean dataBean,String type) {
		if(TextUtils.equals("mkt_hs", type)){
			if(newstock_reddot_iv!=null && newstock_num_tips_tv!=null){
				getNewStockNum(type, newstock_reddot_iv, newstock_num_tips_tv, dataBean);
				Log.e("shuaxin","A_stock_");
			}
		}else if(TextUtils.equals("mkt_hk", type)){
			getNewStockNum(type, null, null, dataBean);
			Log.e("shuaxin","HK_stock_");
		}
		
	}
	/**
	 * Same handling as setNiuXiongData, for the HK response's element type: the first entry's name
	 * and totals drive the title and the ratio bar.
	 */
	public void setNiuXiongData2(List<ResponseMarketHKNiuXiong.DataBean.ListBeanX>  listBeanXList) {
		if(listBeanXList.size()>0){
			if(marketParams.equals("mkt_hk")){
				String mName = listBeanXList.get(0).getName();
				if (mName != null) {
					niuxiong_part_name.setText(mName);
				}else {
					niuxiong_part_name.setText("--");
				}
				if (listBeanXList.get(0).list != null) {
					setDataNiuXiongPercent(listBeanXList.get(0).list.getTotalNZS(),listBeanXList.get(0).list.getTotalXZS());
				} else {
					setDataNiuXiongPercent("0", "0");
				}
			}
		} else if (marketParams.equals("mkt_hk")) {
			niuxiong_part_name.setText("--");
			//TODO 接口拿不到数据怎么填充假数据
			setDataNiuXiongPercent("0","0");
		}
	}

	/**
	 * 刷新多空数据
	 */

	public void refreshData() {
		if(bearBullViewHolder != null) {
			bearBullViewHolder.setData();
		}
	}

	/**
	 * Scrolling counts as dismissing the hint. The tag is stored only when the bubble was actually
	 * visible, and afterwards setView keeps it hidden.
	 */
	public void outLayoutScroll() {
		//页面滚动时隐藏冒泡提示
		if(niuxiong_bubble != null && niuxiong_bubble.getVisibility() == View.VISIBLE) {
			niuxiong_bubble.setVisibility(View.GONE);
			JPreferences.getInstance(mContext).setInt("show_niu_xiong_bubble_tag", 1);
		}
	}
}
