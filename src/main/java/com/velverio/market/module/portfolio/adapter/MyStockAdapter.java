/*
 * Binds watchlist stock rows into a ListView, grouping them by market with a header on the first
 * Hong Kong, China-market and US row, and a horizontally scrolling block of quote figures in each
 * row. The constructor and update copy the incoming list, rebuild the header positions and reload
 * the saved BBI map; getView then fills one recycled row at a time. getView stores the row's
 * ViewHolder in the shared holder field, and the private helpers it calls read that field, so they
 * only act on the row being bound. Each row's price view keeps a "price,code" tag from its last
 * bind, which the next bind compares to flash the row background. Taps run a shared fade-out
 * highlight and forward the position to the registered ItemClickCallback.
 */
package com.velverio.market.module.portfolio.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.newstock.view.MoneyFlowHScrollViewSingle;
import com.velverio.market.module.portfolio.fragment.MyStockFragment;
import com.velverio.market.module.portfolio.view.MyStockFragmentHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 主页自选股listview的adapter
 *
 */
@Deprecated
public class MyStockAdapter extends BaseAdapter {
    /**
     * Holder of the row currently being bound; getView reassigns it and setLLLeftWidth,
     * hideOrShowBBI, hideOrShowAIH, setItemPartClickEvent and changeViewSkin read it, so they must
     * run inside getView after it is set.
     */
    private ViewHolder holder;
    /**
     * Content layout of the row last bound; getView looks it up on every call and changeViewSkin
     * paints its background.
     */
    private LinearLayout mystockfragment_adapter_content;// 开关夜间模式改背景 请注意
    /**
     * When false, getView skips the price-change flash and keeps ll_bg hidden; changed through
     * setShowbg.
     */
    private boolean showbg = true;

    /**
     * Touch target for mHeadListTouchLinstener; the listener does nothing while this is null.
     */
    private MoneyFlowHScrollViewSingle scrollView;
    //将触摸事件转发给scrollView
    private View.OnTouchListener mHeadListTouchLinstener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false after forwarding lets the touched view go on handling the same event
            // itself.
            if (scrollView != null) {
                scrollView.onTouchEvent(event);
            }
            return false;
        }
    };
    /**
     * Host callbacks; getView calls retunAddViewsStock with the horizontal scroll view of each
     * newly inflated row, once per inflation and not for recycled rows.
     */
    public interface returnCallbackStock {
        void itemOnClick(View v, int _position, View v1);

        void retunAddViewsStock(
                MyStockFragmentHorizontalScrollView msfHScrollView);
    }

    public returnCallbackStock returnCallback;
    private Context context;
    /**
     * Width given to the name and code block on narrow screens: window width minus 190dp, fixed in
     * the constructor. Example: a 1080px window at density 3 gives 1080 - 570 = 510px.
     */
    private int leftWidth;

    /**
     * The adapter's own row list; upDataVectorBeans replaces it whole, so later changes to the
     * caller's list don't show until update is called.
     */
    private Vector<StockInList> vectorBeans;
    /**
     * Computed once from the screen; when false, setLLLeftWidth resizes the name block on every
     * bind.
     */
    private final boolean nomarlScreenWidth;
    private MyStockFragment myStockFragment;
    /**
     * Night-skin snapshot taken from MarketConfig in the constructor, update and changeSkinType2,
     * and passed to changeViewSkin on each bind.
     */
    private boolean changeSkinType;
    private StockChgStyle style;
    /**
     * Positions of the first row of each market, built by createGroupIndex; at most three entries,
     * since each market flag lets only one index through.
     */
    private ArrayList<Integer> headerIndexs;
    /**
     * Set by createGroupIndex as it meets each market's first row; update resets them before
     * rebuilding, otherwise a rebuilt index would contain no headers.
     */
    private boolean isFirstAStock;
    private boolean isFirstHKStock;
    private boolean isFirstUSStock;

    /**
     * Shared by every row; getView resets their bounds on each bind because setCompoundDrawables
     * draws a drawable with whatever bounds it already has.
     */
    private final Drawable tong_gray;
    private final Drawable tong_nomal;

    /**
     * Saved BBI values keyed by stock code, reloaded from preferences in the constructor and in
     * update; hideOrShowBBI compares each row against it.
     */
    private HashMap<String, ItemBaseInfo> bbiHashMapSP;

    /**
     * The row copy is built before createGroupIndex reads it, and the market flags start false
     * here by default. m_data must be non-null because upDataVectorBeans walks it.
     */
    public MyStockAdapter(Context context,
                          ArrayList<StockInList> m_data, MyStockFragment mMyStockFragment) {
        this.context = context;
        leftWidth = (int) (DensityUtil.getWindowsWidth(context) - DensityUtil.dp2px(
                context, 190));
        vectorBeans = new Vector<StockInList>();
        nomarlScreenWidth = DensityUtil.isNomarlScreenWidth(context);
        upDataVectorBeans(m_data);
        this.myStockFragment = mMyStockFragment;
        changeSkinType = MarketConfig.IS_NIGHT_SKIN;
        style = new StockChgStyle(context);
        headerIndexs = createGroupIndex(vectorBeans);
        // 设置涨跌的小通标志
        tong_gray = context.getResources().getDrawable(
                R.drawable.tong_gray_icon);
        tong_nomal = context.getResources().getDrawable(
                R.drawable.market_stock_tip_tong);
        bbiHashMapSP = JPreferences.getInstance(context).getBBIHashMapSP(context);
        initAnimation();
    }

    /**
     * Copies element references into a fresh Vector and swaps it in at the end, so getCount and
     * getView never see a half-filled list.
     */
    private void upDataVectorBeans(ArrayList<StockInList> m_data) {
        Vector<StockInList> tempData = new Vector<>();
        for (int i = 0; i < m_data.size(); i++) {
            StockInList bean = m_data.get(i);
            tempData.add(bean);
        }
        vectorBeans = tempData;
    }

    /**
     * Prepares the 100ms linear fade from opaque to transparent used for every row's click
     * highlight; fillAfter holds the transparent state until onAnimationEnd hides the view.
     */
    private void initAnimation() {
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(100);
        /*
         * 只需设开始结束的透明度值，中间自动生成(即动画过程)
		 */
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
    }

    //寻找相同交易所第一出现位置
    private ArrayList<Integer> createGroupIndex(Vector<StockInList> vectorBeans) {
        // Walks the rows in order and records the index where each market first appears. Example:
        // codes HK, HK, China, US, China give [0, 2, 3]. The three checks are independent, so a
        // code passing two market tests would record its index twice, which isFirstItemInGroup
        // tolerates. An empty list gives no headers.
        ArrayList<Integer> positionIndexs = new ArrayList<Integer>();
        for (int i = 0; i < vectorBeans.size(); i++) {
            StockInList itemBsaeInfo = vectorBeans.get(i);
            boolean isHK = ReportBase.isHK(itemBsaeInfo.m_code);
            boolean isAMarket = ReportBase.isChinaMarket(itemBsaeInfo.m_code);
            boolean isUSMarket = ReportBase.isUS(itemBsaeInfo.m_code);
            if (isHK && !isFirstHKStock) {
                isFirstHKStock = true;
                positionIndexs.add(i);
            }
            if (isAMarket && !isFirstAStock) {
                isFirstAStock = true;
                positionIndexs.add(i);
            }
            if (isUSMarket && !isFirstUSStock) {
                isFirstUSStock = true;
                positionIndexs.add(i);
            }
        }
        return positionIndexs;
    }

    /**
     * Resets the market flags before createGroupIndex because they still hold the previous build's
     * values; also refreshes the skin snapshot, color style and saved BBI map before redrawing.
     */
    public void update(ArrayList<StockInList> m_data) {
        upDataVectorBeans(m_data);
        isFirstHKStock = false;
        isFirstAStock = false;
        isFirstUSStock = false;
        changeSkinType = MarketConfig.IS_NIGHT_SKIN;
        headerIndexs = createGroupIndex(vectorBeans);
        style = new StockChgStyle(context);
        bbiHashMapSP = JPreferences.getInstance(context).getBBIHashMapSP(context);
        notifyDataSetChanged();
    }

    /**
     * Redraws with the current night-skin setting without touching the rows or the header index.
     */
    public void changeSkinType2() {
        changeSkinType = MarketConfig.IS_NIGHT_SKIN;
        notifyDataSetChanged();
    }

    public void setShowbg(Boolean showbg) {
        this.showbg = showbg;
    }

    @Override
    public int getCount() {
        return vectorBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to getCount() - 1 throw from Vector.get.
        return vectorBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a stock across update.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
                        ViewGroup parent) {
        // Row fill order: holder, header and divider, quote fields, price texts by trading status,
        // cost color, flash, badges, then the new price tag, listeners and skin. The flash check
        // has to run before tv_xj receives this bind's tag.
        final StockInList _itembean = vectorBeans.get(position);
        View newConvertView = convertView;
        //初始化
        if (newConvertView == null) {
            newConvertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.portfolio_mystock_item, parent, false);
            // A fresh holder for a newly inflated row; the scroll linking and host callback happen
            // only here, once per inflated view.
            holder = new ViewHolder();
            holde_findviewbyid(newConvertView);
            // 设置多重HorizonalScrollView联动
            holder.msf_adapter_hscrollview_layout
                    .setFragment(myStockFragment);
            if (returnCallback != null) {
                returnCallback
                        .retunAddViewsStock(holder.msf_adapter_hscrollview_layout);
            }
            // 本地宽度适配
            StringHelper.myStockWidthAdpater(holder.tv_name2,
                    _itembean.m_name);
            // Recycled views get their holder back from this tag;
            // start_item_background_click_animation also reads it at tap time.
            newConvertView.setTag(holder);
        } else {
            // A recycled view reuses its holder, but the name width fitting runs again because the
            // row may now hold a different stock.
            holder = (ViewHolder) newConvertView.getTag();
            StringHelper.myStockWidthAdpater(holder.tv_name2,
                    _itembean.m_name);
        }
        // 整个内容部分 方便修改背景色
        mystockfragment_adapter_content = (LinearLayout) newConvertView
                .findViewById(R.id.mystockfragment_adapter_content);
        //隐藏闪烁的背景。
        holder.ll_bg.setVisibility(View.GONE);
        // 获取股票代码
        String code = _itembean.m_code;
        // 在a股，港股 美股分别设置分组
        boolean hkFlag = ReportBase.isHK(code);
        boolean aFlag = ReportBase.isChinaMarket(_itembean.m_code);
        boolean usFlag = ReportBase.isUS(code);
        //判断是否为持仓数据
        float totalPosition = (_itembean.m_qty + _itembean.m_qty_t1 + _itembean.m_qty_t2);
        // Total holding is the sum of three quantity fields, truncated to int for display; e.g. 60
        // + 30 + 10 gives 100. Zero or less counts as no holding and hides the cost line.
        int totalHoldPosition = (int) totalPosition;
        if (totalPosition <= 0) {    //若当前股票持仓数量为0
            if (!nomarlScreenWidth) // 480的分辨率。
            {
                // Narrow screens only: the block height is 60dp without the cost line and 77dp
                // with it.
                setLLLeftWidth((int) DensityUtil.dp2px(context, 60));
            }
            holder.tv_moni2.setVisibility(View.GONE);
            holder.tv_name2.setText(_itembean.m_name);
            holder.tv_code2.setText(StockUtil.getStockCode(code));
        } else {
            if (!nomarlScreenWidth) // 480的分辨率。
            {
                setLLLeftWidth((int) DensityUtil.dp2px(context, 77));
            }
            holder.tv_moni2.setVisibility(View.VISIBLE);
            holder.tv_name2.setText(_itembean.m_name);
            holder.tv_code2.setText(StockUtil.getStockCode(code));
            // 持仓成本875.72×100
            holder.tv_moni2.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).MONI_CHI_CANG + _itembean.m_avg_price + " × " + String.valueOf(totalHoldPosition));
        }
        // A header shows only on the first row of a market; titles are tried HK, then China
        // market, then US, so a code matching more than one gets the first. stock_rl's tag records
        // whether this row carries a header.
        if (isFirstItemInGroup(position)) {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.stock_rl.setTag(true);
            if (hkFlag) {
                //港股
                holder.headerTitleTv.setText(context.getString(R.string.trade_ganggu));
            } else if (aFlag) {
                //a股
                holder.headerTitleTv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).A_STOCK);
            } else if (usFlag) {
                //美股
                holder.headerTitleTv.setText(context.getString(R.string.stock_meigu));
            }
        } else {
            holder.stock_rl.setTag(false);
            holder.titleContainer.setVisibility(View.GONE);
        }
        // The divider is hidden on the last row and on the row just above a header, so no group
        // ends with a line.
        if (position == getCount() - 1) {
            holder.stock_divide_line.setVisibility(View.GONE);
        } else {
            boolean firstItemInGroup = isFirstItemInGroup(position + 1);
            if (firstItemInGroup) {
                holder.stock_divide_line.setVisibility(View.GONE);
            } else {
                holder.stock_divide_line.setVisibility(View.VISIBLE);
            }
        }

        // 设置今开
        holder.tv_jinkai
                .setText(_itembean.m_jk == 0.0 ? "--" : ReportBase.formatPrice(
                        _itembean.m_code, _itembean.m_jk));
        // 设置昨收
        holder.tv_zuoshou
                .setText(_itembean.m_zs == 0.0 ? "--" : ReportBase.formatPrice(
                        _itembean.m_code, _itembean.m_zs));
        // 设置买盘金额 _itembean.m_msje=0.00,显示"--"
        holder.tv_msje
                .setText(_itembean.m_msje == 0.00 ? "--" : ReportBase
                        .formatPrice(_itembean.m_code, _itembean.m_msje));
        // 设置最高
        holder.tv_zuigao
                .setText(_itembean.m_zg == 0.0 ? "--" : ReportBase.formatPrice(
                        _itembean.m_code, _itembean.m_zg));
        // 设置最低
        holder.tv_zuidi
                .setText(_itembean.m_zd == 0.0 ? "--" : ReportBase.formatPrice(
                        _itembean.m_code, _itembean.m_zd));
        // 设置振幅 两位小数
        setPercent(_itembean.m_zf, holder.tv_zf);
        // 设置市盈率 变成2位小数
        setPercentNoSign(_itembean.m_syl, holder.tv_syl);
        // 变成2位小数
        setPercent(_itembean.m_zxl, holder.tv_zxl);
        // 设置换手率 变成2位小数
        setPercent(_itembean.m_hsl, holder.tv_hsl);

        // 设置成交金额
        holder.tv_cje.setText(ReportBase.formatBigNum(_itembean.m_cje, false,
                code, context));
        // 设置成交量
        holder.tv_cjl.setText(ReportBase.formatBigNum(_itembean.m_cjl, true,
                code, context));
        // 市值
        holder.tv_msgs.setText(_itembean.m_msgs);
        //市值为0或为空时显示--
        if (holder.tv_msgs.getText().equals("0")
                || TextUtils.isEmpty(_itembean.m_msgs)) {
            // The displayed text of tv_msgs is checked, so a raw value of "0" or an empty one
            // shows "--" in both market value views; otherwise tv_sz follows m_lt, where "0" also
            // gives "--".
            holder.tv_sz.setText("--");
            holder.tv_msgs.setText("--");
        } else {
            if (_itembean.m_lt.equals("0")) {
                //为0时显示 --
                holder.tv_sz.setText("--");
            } else {
                holder.tv_sz.setText(StockUtil.formatValueWithUnit(_itembean.m_lt));
            }
        }
        //设置涨跌颜色
        holder.tv_xj.setTextColor(style.getColor(_itembean.m_chgRatio));
        // Colors come from the change ratio before status is checked; the suspended branch (status
        // -1) then overrides them with the zero-change color.
        holder.tv_zde.setTextColor(style.getColor(_itembean.m_chgRatio));
        //设置现价
        if (_itembean.status == 0) {
            // Status 0 puts the delisted string in the change percent view. Statuses other than 0,
            // 1 and -1 set no price texts, so a recycled row keeps what it showed before.
            holder.tv_xj.setText("--");
            //退市
            holder.tv_zdf.setText(R.string.yi_tui_shi);
            holder.tv_zde.setText("--");
        } else if (_itembean.status == 1) {
            // Under status 1, halt == 1 blanks price, change and percent.
            if (_itembean.halt == 1) {
                //为1 的时候显示 现价为--
                holder.tv_xj.setText("--");
                holder.tv_zdf.setText("--");
                holder.tv_zde.setText("--");
            } else //以下为正常情况
            {
                // An exact zero price counts as no quote.
                if (_itembean.m_price == 0.00) {
                    //若现价为0，则设置现价为--
                    holder.tv_xj.setText("--");
                    holder.tv_zdf.setText("--");
                    holder.tv_zde.setText("--");
                } else {
                    //设置现价
                    holder.tv_xj.setText(ReportBase.formatPrice(_itembean.m_code, _itembean.m_price));
                    //设置涨跌额
                    holder.tv_zde.setText(ReportBase.formatPrice(_itembean.m_code, _itembean.m_chg));
                    // The ratio goes to the two-decimal percent formatter divided by 100, e.g. 2.5
                    // is passed as 0.025, and "%" is appended.
                    holder.tv_zdf.setText(ReportBase.getFloat_twoDecimal_percent(_itembean.m_chgRatio / 100) + "%");
                    // Ratios beyond plus or minus 100 drop the text to 14dp; others reset to 16dp
                    // so a recycled row doesn't keep the small size.
                    if (_itembean.m_chgRatio > 100 || _itembean.m_chgRatio < -100) {
                        holder.tv_zdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    } else {
                        holder.tv_zdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                }
            }
        } else if (_itembean.status == -1) {
            //停牌
            holder.tv_xj.setText("--");
            holder.tv_xj.setTextColor(style.getColor(0));
            holder.tv_zde.setTextColor(style.getColor(0));
            holder.tv_zde.setText("--");
            holder.tv_zdf.setText("--");
        }

        // A formatted percent that came out as "--%" is shown as plain "--".
        if (holder.tv_zdf.getText().equals("--%")) {
            //若停牌，则设置为--
            holder.tv_zdf.setText("--");
        }
        // Cost line color: average price below, above or equal to the current price; the first two
        // colors swap when MarketConfig.IS_HZLD is set, and equal prices get the gray. This also
        // runs for rows with no holding, where the line is hidden.
        if (_itembean.m_avg_price < _itembean.m_price) {  //成本价低于现价
            if (MarketConfig.IS_HZLD) {
                holder.tv_moni2.setTextColor(Color.parseColor("#ed4e46"));
            } else {
                holder.tv_moni2.setTextColor(Color.parseColor("#58a511"));
            }
        } else if (_itembean.m_avg_price > _itembean.m_price) {  //成本价高于现价
            if (MarketConfig.IS_HZLD) {
                holder.tv_moni2.setTextColor(Color.parseColor("#58a511"));
            } else {
                holder.tv_moni2.setTextColor(Color.parseColor("#ed4e46"));
            }
        } else {
            holder.tv_moni2.setTextColor(Color.parseColor("#666666"));
        }
        //处理项目的背景色
        if (holder.tv_xj.getTag() != null && showbg) { //只有价格有效 的时候会有动画
            // The tag was written by this view's previous bind as "price,code". Only when the code
            // still matches, meaning the same stock was re-bound, does the row flash, and new
            // price minus old price picks the color. Example: tag "10.50,X" with new price 10.80
            // gives +0.30. An empty tag or another code hides the layer.
            String tag = (String) holder.tv_xj.getTag();
            if (TextUtils.isEmpty(tag)) {
                holder.ll_bg.setVisibility(View.GONE);
            } else {
                String[] tags = tag.split(",");
                if (_itembean.m_code.equals(tags[1])) {
                    // ll_bg takes stock_rl's current measured size so the flash covers the whole
                    // row.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.stock_rl.getWidth(), holder.stock_rl.getHeight());
                    holder.ll_bg.setLayoutParams(params);
                    holder.ll_bg.setVisibility(View.VISIBLE);
                    startBgAnim(_itembean.m_price - Float.parseFloat(tags[0].toString()), holder.ll_bg);
                } else {
                    holder.ll_bg.setVisibility(View.GONE);
                }
            }
        } else {
            holder.ll_bg.setVisibility(View.GONE);
        }
        //港股通标志
        int sgt = _itembean.m_sgt;
        int hgt = _itembean.m_hgt;
        tong_gray.setBounds(0, 0, tong_gray.getMinimumWidth(), tong_gray.getMinimumHeight());
        tong_nomal.setBounds(0, 0, tong_nomal.getMinimumWidth(), tong_nomal.getMinimumHeight());
        // Checks run in order: both zero clears the icon, hgt 1 or sgt 2 shows the normal icon,
        // sgt 1 the gray one; hgt is checked first, so hgt 1 wins over any sgt. Other combinations
        // leave the icon from the row's previous bind.
        if (sgt == 0 && hgt == 0) {
            holder.tv_code2.setCompoundDrawables(null, null, null, null);
        } else if (hgt == 1) {
            holder.tv_code2.setCompoundDrawables(null, null, tong_nomal, null);
        } else if (sgt == 2) {
            holder.tv_code2.setCompoundDrawables(null, null, tong_nomal, null);
        } else if (sgt == 1) {
            holder.tv_code2.setCompoundDrawables(null, null, tong_gray, null);
        }
        //为item的现价 设置tag 用于比较
        holder.tv_xj.setTag(_itembean.m_price + "," + _itembean.m_code);
        //延时了
        if (_itembean.isDelayed()) {
            //未知股票不显示延时标志
            if (holder.tv_name2.getText().equals(context.getString(R.string.unknow_stock))) {
                // Rows whose displayed name equals the unknown-stock string never show the delay
                // icon, even when delayed.
                holder.stock_delayed2.setVisibility(View.GONE);
            } else {
                holder.stock_delayed2.setVisibility(View.VISIBLE);
            }
        } else {
            holder.stock_delayed2.setVisibility(View.GONE);
        }
        //显示隐藏bbi图标
        hideOrShowBBI(_itembean);
        //显示隐藏aih图标
        hideOrShowAIH(_itembean);
        // Listeners are rebuilt on every bind so a recycled view reports its current position.
        setItemPartClickEvent(newConvertView, position);
        // Runs last, once holder and mystockfragment_adapter_content both point at this row.
        changeViewSkin(changeSkinType);
        return newConvertView;
    }

    private void hideOrShowAIH(StockInList _itembean) {
        // The AIH icon is shown only when the row asks for it and hidden otherwise, so a recycled
        // row doesn't keep it.
        if (_itembean.isShowAIH()) {
            holder.stock_aih.setVisibility(View.VISIBLE);
            holder.stock_aih.setImageResource(R.drawable.aih);
        } else {
            holder.stock_aih.setVisibility(View.GONE);
        }
    }

    //显示隐藏bbi（1为空，2为多）按钮
    private void hideOrShowBBI(StockInList _itembean) {
        // Only when MarketApplication.isTradeBook() is true. A BBI of 1 or 2 shows the matching
        // icon unless the saved map holds the same value for this code; a saved match, any other
        // BBI value or the flag being false hides it. Example: row 2 with saved 1 shows the duo
        // icon; row 2 with saved 2 hides it.
        if (MarketApplication.isTradeBook()) {
            if (_itembean.getM_bbi() == 1) {
                if (bbiHashMapSP.containsKey(_itembean.m_code)) {
                    if (bbiHashMapSP.get(_itembean.m_code).m_bbi == 1) {
                        holder.stock_bbi.setVisibility(View.GONE);
                    } else {
                        holder.stock_bbi.setVisibility(View.VISIBLE);
                        holder.stock_bbi.setImageResource(R.drawable.stock_kong);
                    }
                } else {
                    holder.stock_bbi.setVisibility(View.VISIBLE);
                    holder.stock_bbi.setImageResource(R.drawable.stock_kong);
                }
            } else if (_itembean.getM_bbi() == 2) {
                if (bbiHashMapSP.containsKey(_itembean.m_code)) {
                    if (bbiHashMapSP.get(_itembean.m_code).m_bbi == 2) {
                        holder.stock_bbi.setVisibility(View.GONE);
                    } else {
                        holder.stock_bbi.setVisibility(View.VISIBLE);
                        holder.stock_bbi.setImageResource(R.drawable.stock_duo);
                    }
                } else {
                    holder.stock_bbi.setVisibility(View.VISIBLE);
                    holder.stock_bbi.setImageResource(R.drawable.stock_duo);
                }
            } else {
                holder.stock_bbi.setVisibility(View.GONE);
            }
        } else {
            holder.stock_bbi.setVisibility(View.GONE);
        }
    }

    /**
     * item点击事件
     *
     * @param convertView
     * @param position
     */
    private void setItemPartClickEvent(final View convertView, final int position) {
        // The name block and the scrolling figure block get identical handlers: start the
        // highlight, then report to itemClickCallback, which must be set through
        // setOnItemClickListener before any tap.
        holder.ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_item_background_click_animation(convertView);
                itemClickCallback.itemClick(position);
            }
        });
        holder.ll_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                start_item_background_click_animation(convertView);
                itemClickCallback.itemLongClick(convertView, position);
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
        holder.mystockfragment_hscrollview_adapter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_item_background_click_animation(convertView);
                itemClickCallback.itemClick(position);
            }
        });
        holder.mystockfragment_hscrollview_adapter_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                start_item_background_click_animation(convertView);
                itemClickCallback.itemLongClick(convertView, position);
                return true;
            }
        });
    }

    /**
     * One animation instance is shared by every row. setAnimationListener replaces its listener on
     * each click, so onAnimationEnd hides the view from the most recent click; the previous one is
     * hidden at the click.
     */
    private AlphaAnimation alphaAnimation;
    private View lastAnimatedView;

    private void start_item_background_click_animation(View v) {
        // Reads the holder from the tapped row's tag rather than the holder field, which by tap
        // time points at whichever row was bound last.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Skipped when the same row is tapped again, so startAnimation just restarts the fade on
        // it.
        if (lastAnimatedView != null && lastAnimatedView != holder.item_click_background) {
            lastAnimatedView.clearAnimation();
            lastAnimatedView.setVisibility(View.GONE);
        }
        lastAnimatedView = holder.item_click_background;
        // The listener is set before startAnimation so its onAnimationEnd hides this row's layer.
        setAnimationListener(holder.item_click_background);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                holder.stock_rl.getWidth(), holder.stock_rl.getHeight());
        holder.item_click_background.setLayoutParams(params);
        holder.item_click_background.setVisibility(View.VISIBLE);
        holder.item_click_background.startAnimation(alphaAnimation);
    }

    /**
     * Replaces the shared animation's listener; onAnimationEnd clears the animation and hides the
     * given view, undoing the visibility set just before the fade began.
     */
    private void setAnimationListener(final View view) {
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up every row view once per inflation into the holder field; the quote TextViews are
     * searched inside the horizontal block mysf_adapter_hscrollview.
     */
    private void holde_findviewbyid(View newConvertView) {
        holder.ll_bg = (LinearLayout) newConvertView
                .findViewById(R.id.ll_bg);
        holder.ll_ll = (LinearLayout) newConvertView
                .findViewById(R.id.ll_ll);
        holder.ll2 = ((LinearLayout) newConvertView
                .findViewById(R.id.ll_stockinfo2));
        holder.tv_name2 = ((TextView) newConvertView
                .findViewById(R.id.tv_name2));
        holder.tv_code2 = ((TextView) newConvertView
                .findViewById(R.id.tv_code2));
        //持仓成本
        holder.tv_moni2 = ((TextView) newConvertView
                .findViewById(R.id.tv_moni2));
        holder.item_click_background = (LinearLayout) newConvertView
                .findViewById(R.id.item_click_background);
        holder.msf_adapter_hscrollview_layout = (MyStockFragmentHorizontalScrollView) newConvertView
                .findViewById(R.id.msf_adapter_hscrollview_layout);
        holder.mysf_adapter_hscrollview = (LinearLayout) newConvertView
                .findViewById(R.id.mysf_adapter_hscrollview);
        holder.tv_zdf = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_dzf);
        holder.tv_zde = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_zde);
        holder.tv_xj = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_xj);
        holder.mystockfragment_hscrollview_adapter_layout = (LinearLayout) holder.mysf_adapter_hscrollview
                .findViewById(R.id.mystockfragment_hscrollview_adapter_layout);
        holder.tv_jinkai = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_jinkai);
        holder.tv_zuoshou = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_zuoshou);
        holder.tv_cje = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_cje);
        holder.tv_msje = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_msje);
        holder.tv_zuigao = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_zuigao);
        holder.tv_zuidi = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_zuidi);
        holder.tv_zf = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_zf);
        holder.tv_syl = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_syl);
        holder.tv_zxl = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_zxl);
        holder.tv_hsl = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_hsl);
        holder.tv_cjl = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_cjl);
        holder.tv_sz = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_sz);
        holder.tv_msgs = (TextView) holder.mysf_adapter_hscrollview
                .findViewById(R.id.tv_msgs);

        holder.stock_rl = (RelativeLayout) newConvertView.findViewById(R.id.stock_rl);
        holder.titleContainer = (LinearLayout) newConvertView.findViewById(R.id.title_container);
        holder.headerTitleTv = (TextView) newConvertView.findViewById(R.id.header_title_tv);
        holder.stock_divide_line = (TextView) newConvertView.findViewById(R.id.stock_divide_line);
        holder.stock_delayed2 = (ImageView) newConvertView.findViewById(R.id.stock_delayed_image2);
        holder.stock_bbi = (ImageView) newConvertView.findViewById(R.id.stock_bbi);
        holder.stock_aih = (ImageView) newConvertView.findViewById(R.id.stock_aih);
    }

    /**
     * Sets ll2 to leftWidth wide and centers it vertically; the argument becomes the height.
     */
    private void setLLLeftWidth(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ll2
                .getLayoutParams();
        lp.width = leftWidth;
        //降低股名字的位置
        lp.height = height;
        lp.gravity = Gravity.CENTER_VERTICAL;
        holder.ll2.setLayoutParams(lp);
    }

    /**
     * 切换皮肤样式。
     *
     * @param changeSkin_type
     */
    private void changeViewSkin(boolean changeSkin_type) {
        // Applies day or night colors to this row from the flag passed in; item_click_background
        // instead reads MarketConfig.IS_NIGHT_SKIN directly, so it follows the live setting even
        // before update or changeSkinType2 refresh the snapshot.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mystockfragment_adapter_content, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.titleContainer, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(holder.ll_bg, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.headerTitleTv, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.tv_code2, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.stock_rl, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_name2, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_jinkai, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_zuoshou, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_cje, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_msje, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_zuigao, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_zuidi, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_zf, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_syl, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_zxl, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_hsl, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_cjl, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_sz, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_msgs, changeSkin_type);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.stock_divide_line, changeSkin_type);
        if (MarketConfig.IS_NIGHT_SKIN) {
            holder.item_click_background.setBackgroundColor(ContextCompat.getColor(context, R.color.night_base_item_click_color));
        } else {
            holder.item_click_background.setBackgroundColor(ContextCompat.getColor(context, R.color.jyb_base_color_eee));
        }
    }

    //判断当前item值否时group中第一个
    public boolean isFirstItemInGroup(int position) {
        // Linear scan over headerIndexs, which holds at most three positions; any position not in
        // it, including out-of-range ones, gives false.
        boolean isFirstItem = false;
        for (int i : headerIndexs) {
            if (position == i) {
                isFirstItem = true;
                break;
            }
        }
        return isFirstItem;
    }

    private void startBgAnim(final float compareTo, final LinearLayout view) {
        // Fades the flash layer from full alpha to 0.1 over 400ms and, with one reversed repeat,
        // back to full, 800ms in all. At the turn, the background becomes the red drawable for a
        // positive difference or the green one for a negative; zero sets none. The end clears the
        // background, using setBackground from API 16 and the older call below it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1F, 0.1F);
        animator.setDuration(400);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (compareTo > 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_red_bg);
                } else if (compareTo < 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_green_bg);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后清除闪烁背景
                if (Build.VERSION.SDK_INT >= 16) {
                    view.setBackground(null);
                } else {
                    view.setBackgroundDrawable(null);
                }
            }
        });
        animator.start();
    }

    /**
     * Stored for getView, which hands each newly inflated row's scroll view to it; rows inflated
     * before it is set are never passed.
     */
    public void setreturnCallback(returnCallbackStock mreturnCallback) {
        returnCallback = mreturnCallback;
    }

    public interface ItemClickCallback {
        void itemClick(int position);

        void itemLongClick(View view, int position);
    }

    private ItemClickCallback itemClickCallback;

    /**
     * Attaches the shared forwarding listener to the given view.
     */
    public void setScrollViewTouchListener(View scrollView) {
        scrollView.setOnTouchListener(mHeadListTouchLinstener);
    }

    public void setOnItemClickListener(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Shows "--" for NaN, detected by its string form, or for exactly zero; otherwise passes value
     * / 100 to the two-decimal percent formatter and appends "%". Example: 3.456 goes in as
     * 0.03456.
     */
    private void setPercent(float value, TextView tv) {
        if (!TextUtils.equals("" + value, "NaN") && value != 0) {
            tv.setText(ReportBase.getFloat_twoDecimal_percent(value / 100) + "%");
        } else {
            tv.setText("--");
        }
    }

    /**
     * Same NaN and zero rules as setPercent, without the "%" suffix.
     */
    private void setPercentNoSign(float value, TextView tv) {
        if (!TextUtils.equals("" + value, "NaN") && value != 0) {
            tv.setText(ReportBase.getFloat_twoDecimal_percent(value / 100));
        } else {
            tv.setText("--");
        }
    }

    /**
     * Views of one row, found once in holde_findviewbyid and kept as the row view's tag.
     */
    public static class ViewHolder {
        /**
         * Flash layer behind the row, shown only while the price-change animation runs.
         */
        public LinearLayout ll_bg;
        //存储股名与代码的容器
        public LinearLayout ll_ll;
        //存储股名与代码的容器
        public LinearLayout ll2;
        //股名
        public TextView tv_name2;
        //股票代码
        public TextView tv_code2;
        //持仓成本
        public TextView tv_moni2;
        /**
         * Highlight layer faded out by the shared click animation.
         */
        public LinearLayout item_click_background;
        public MyStockFragmentHorizontalScrollView msf_adapter_hscrollview_layout;
        public LinearLayout mysf_adapter_hscrollview;
        public LinearLayout mystockfragment_hscrollview_adapter_layout;
        //跌涨幅、价格
        public TextView tv_zdf, tv_zde, tv_xj;
        public TextView tv_jinkai, tv_cjl, tv_zuoshou, tv_msje, tv_cje;
        public TextView tv_zuigao, tv_zuidi;
        public TextView tv_zf, tv_syl, tv_zxl, tv_hsl;
        public TextView tv_sz, tv_msgs;

        /**
         * These private fields are still reachable from the adapter because the holder is nested
         * in it.
         */
        private TextView headerTitleTv;
        private LinearLayout titleContainer;
        public RelativeLayout stock_rl;
        private TextView stock_divide_line;
        private ImageView stock_delayed2;
        private ImageView stock_bbi;
        private ImageView stock_aih;
    }
}
