/*
 * Binds a portfolio list of StockInList entries into RecyclerView rows grouped by market, and can
 * add one footer row after the data. The constructor and update() both clone the incoming list
 * into vectorBeans. They then recompute the header positions where the first HK, China-market and
 * US stock appear, and reload the full/empty tag and the BBI map from JPreferences. bindData draws
 * each data row: column widths scaled from screenWidthDp, group header and divider, quote fields
 * with "--" placeholders, and price and change text chosen by status and halt. It also runs a
 * flash background that compares the price stored in tv_xj's tag with the new one, and sets
 * badges, BBI icons and skin colours. Footer flags are stored by setIsShowFooterView and pushed to
 * the footer holder kept from the last create or bind.
 */
package com.velverio.market.module.portfolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.teletext.BizCalculator;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.module.portfolio.view.HRecyclerView;
import com.velverio.market.module.portfolio.view.MyStockPromptFooterItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the CommonAdapter fields mDataList, mfootView, mLayoutId, mMoveViewList and
 * newMoveViewCreateListener directly, so row positions here are positions in mDataList.
 */
public class MyStockListCoinAdapter extends CommonAdapter<StockInList> {

    private Context context;

    /**
     * View type that getItemViewType returns for any position at or past mDataList.size().
     * onCreateViewHolder and bindData use it to route that position to the footer holder.
     */
    private static final int Type_Footer = 20;
    /**
     * Both footer flags are stored here so that bindData can reapply them whenever the footer row
     * is bound again.
     */
    private boolean isShowFootView;
    private boolean isShowUSPT;
    /**
     * Gates the flash background in bindData. When false, ll_bg is always hidden, whatever tv_xj's
     * tag holds.
     */
    private boolean showbg;
    /**
     * Null until the footer row is first created. It is reassigned on every footer create and
     * bind, and updateFooterView does nothing while it is null.
     */
    private MyStockPromptFooterItemViewHolder myStockPromptFooterItemViewHolder;
    private AlphaAnimation alphaAnimation;
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    private int leftWidth;
    private boolean nomarlScreenWidth;
    /**
     * Read once in the constructor. Every column width in bindData is a fraction of this dp value.
     */
    private final int screenWidthDp;
    private StockChgStyle style;//涨跌样式
    /**
     * Scratch flags for createGroupIndex. update() clears them before recomputing; otherwise the
     * second run would see them already true and record no headers.
     */
    private boolean isFirstHKStock, isFirstAStock, isFirstUSStock;

    /**
     * Holds clones of the list passed in, so later changes to the caller's objects do not reach
     * the header computation or commonAdapterUpdate.
     */
    private ArrayList<StockInList> vectorBeans = new ArrayList<>();
    /**
     * Data positions where a market group starts. A new entry is added only when a flag flips, so
     * the list has at most three entries.
     */
    private ArrayList<Integer> headerIndexs;
    /**
     * Loaded from the "show_full_or_empty_tag" preference, default 0. Only the value 0 lets
     * hideOrShowFERL show the bubble.
     */
    private int feTag;
    private Drawable tong_gray;
    private Drawable tong_nomal;
    /**
     * Cached BBI entries keyed by stock code. hideOrShowBBI compares each entry's m_bbi and
     * bbiTime with the live row.
     */
    private HashMap<String, ItemBaseInfo> bbiHashMapSP;


    public MyStockListCoinAdapter(Context context, ArrayList<StockInList> dataList, CommonViewHolder.onItemCommonClickListener listener) {
        super(context, dataList, R.layout.mystock_move_recyclerview_item);
        this.context = context;
        this.commonClickListener = listener;
        // Window width in pixels minus 190dp converted to pixels. setLLLeftWidth applies this
        // value to ll2.
        leftWidth = (int) (DensityUtil.getWindowsWidth(context) - DensityUtil.dp2px(context, 190f));
        nomarlScreenWidth = DensityUtil.isNomarlScreenWidth(context);
        // Must run before createGroupIndex below, which reads vectorBeans.
        upDataVectorBeans(dataList);
        screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        feTag = JPreferences.getInstance(context).getInt("show_full_or_empty_tag", 0);
        style = new StockChgStyle(context);
        headerIndexs = createGroupIndex(vectorBeans);
        // One instance of each drawable is shared by every row. bindData resets their bounds on
        // each bind before attaching them.
        tong_gray = context.getResources().getDrawable(R.drawable.tong_gray_icon);
        tong_nomal = context.getResources().getDrawable(R.drawable.market_stock_tip_tong);
        bbiHashMapSP = JPreferences.getInstance(context).getBBIHashMapSP(context);
        initAnimation();
    }

    public void update(ArrayList<StockInList> dataList) {
        feTag = JPreferences.getInstance(context).getInt("show_full_or_empty_tag", 0);
        upDataVectorBeans(dataList);
        // Reset before createGroupIndex so each market's first row can be recorded again for the
        // new list.
        isFirstHKStock = isFirstAStock = isFirstUSStock = false;
        headerIndexs = createGroupIndex(vectorBeans);
        bbiHashMapSP = JPreferences.getInstance(context).getBBIHashMapSP(context);
        // Hands over the clones rather than dataList itself.
        commonAdapterUpdate(vectorBeans);
    }

    public void updateFooterView(boolean isShowUSPT1) {
        if (myStockPromptFooterItemViewHolder != null) {
            // Pairs the stored isShowFootView with the flag passed in. bindData instead calls
            // hideOrShowHkRulesFooterView with both stored flags.
            myStockPromptFooterItemViewHolder.hideUSFooter(isShowFootView, isShowUSPT1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Type_Footer) {
            // The footer holder wraps the view given to setFootView, and the reference is kept so
            // footer flags can be pushed later.
            myStockPromptFooterItemViewHolder = new MyStockPromptFooterItemViewHolder(mfootView);
            return myStockPromptFooterItemViewHolder;
        }
        // Inflated from mLayoutId with no parent, so the root layout params come from the code
        // that uses the row rather than from parent.
        View inflate = View.inflate(parent.getContext(), mLayoutId, null);
        CommonViewHolder commonViewHolder = new CommonViewHolder(inflate);
        // Each new row's move_layout is registered in mMoveViewList, and the listener, if set, is
        // told a new one exists.
        mMoveViewList.add(commonViewHolder.move_layout);
        if (newMoveViewCreateListener != null) {
            newMoveViewCreateListener.newMoveViewCreate();
        }
        return commonViewHolder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Footer positions skip all row logic and only receive the two stored footer flags.
        if (getItemViewType(position) == Type_Footer) {
            myStockPromptFooterItemViewHolder = (MyStockPromptFooterItemViewHolder) holder;
            myStockPromptFooterItemViewHolder.hideOrShowHkRulesFooterView(isShowFootView, isShowUSPT);
        } else {
            // Only data positions reach this branch, so position indexes mDataList directly.
            final CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            final StockInList stockInList = mDataList.get(position);
            commonViewHolder.stock_rl.setVisibility(View.VISIBLE);
            commonViewHolder.setCommonClickListener(commonClickListener);
            // Hidden by default on every bind; the flash block further down is the only place that
            // shows it again.
            commonViewHolder.ll_bg.setVisibility(View.GONE);
            String stockCode = stockInList.m_code;
            boolean hk = ReportBase.isHK(stockCode);
            boolean chinaMarket = ReportBase.isChinaMarket(stockInList.m_code);
            boolean us = ReportBase.isUS(stockCode);
            // Sums the three quantity fields. A total above zero shows tv_moni2 with the formatted
            // m_avg_price; zero or less hides it.
            float qty_total = stockInList.m_qty + stockInList.m_qty_t1
                    + stockInList.m_qty_t2;

            // 按屏幕宽度设置各列的宽度
            setViewWidthByDp2(commonViewHolder.ll2, (float) (screenWidthDp * MyStockUtils.stockNameParentWeight));
            setViewWidthByDp2(commonViewHolder.tv_name2, (float) (screenWidthDp * MyStockUtils.stockNameWeight));
            setViewWidthByDp2(commonViewHolder.tv_xj, (float) (screenWidthDp * MyStockUtils.stockXJWeight));
            setViewWidthByDp2(commonViewHolder.tv_dzf, (float) (screenWidthDp * MyStockUtils.stockZDFWeight));
            setViewWidthByDp2(commonViewHolder.tv_zde, (float) (screenWidthDp * MyStockUtils.stockXJWeight));

            if (qty_total <= 0) {
                commonViewHolder.tv_moni2.setVisibility(View.GONE);
                commonViewHolder.tv_name2.setText(stockInList.m_name);
                commonViewHolder.tv_code2.setText(StockUtil.getStockCode(stockCode));
            } else {
                commonViewHolder.tv_moni2.setVisibility(View.VISIBLE);
                commonViewHolder.tv_name2.setText(stockInList.m_name);
                commonViewHolder.tv_code2.setText(StockUtil.getStockCode(stockCode));
                commonViewHolder.tv_moni2.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).MONI_CHI_CANG + ReportBase.formatPrice(stockInList.m_code, stockInList.m_avg_price));
            }

            // A row whose position is in headerIndexs shows the group title. For example, with
            // headerIndexs [0, 3], rows 0 and 3 get a title, and stock_rl's tag records whether
            // this row has one.
            if (isFirstItemInGroup(position)) {
                commonViewHolder.titleContainer.setVisibility(View.VISIBLE);
                commonViewHolder.stock_rl.setTag(true);
                // Checked in the order HK, China market, US. If none of the three matches, the
                // title text is not set here.
                if (hk) {
                    commonViewHolder.headerTitleTv.setText(context.getString(R.string.trade_ganggu));
                } else if (chinaMarket) {
                    //A股 -- 设置双语
                    commonViewHolder.headerTitleTv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).A_STOCK);
                } else if (us) {
                    commonViewHolder.headerTitleTv.setText(context.getString(R.string.stock_meigu));
                }
            } else {
                commonViewHolder.stock_rl.setTag(false);
                commonViewHolder.titleContainer.setVisibility(View.GONE);
            }

            // Hides the divider on the row at getItemCount() - 1 and on any row whose next
            // position starts a new group.
            if (position == getItemCount() - 1 || isFirstItemInGroup(position + 1)) {
                commonViewHolder.stock_divide_line.setVisibility(View.GONE);
            } else {
                commonViewHolder.stock_divide_line.setVisibility(View.VISIBLE);
            }

            //今开
            commonViewHolder.tv_jinkai.setText((0 == stockInList.m_jk) ? "--" : ReportBase.formatPrice(stockInList.m_code, stockInList.m_jk));
            //昨收
            commonViewHolder.tv_zuoshou.setText((0 == stockInList.m_zs) ? "--" : ReportBase.formatPrice(stockInList.m_code, stockInList.m_zs));
            // A zero value shows "--" instead of a formatted price, as in the fields around it.
            commonViewHolder.tv_msje.setText((0 == stockInList.m_msje) ? "--" : ReportBase.formatPrice(stockInList.m_code, stockInList.m_msje));

            //最高
            commonViewHolder.tv_zuigao.setText((0 == stockInList.m_zg) ? "--" : ReportBase.formatPrice(stockInList.m_code, stockInList.m_zg));
            //最低
            commonViewHolder.tv_zuidi.setText((0 == stockInList.m_zd) ? "--" : ReportBase.formatPrice(stockInList.m_code, stockInList.m_zd));
            //振幅
            setPercent(stockInList.m_zf, commonViewHolder.tv_zf);

            // setPercent shows "--" for zero or NaN, so missing m_zxl values do not appear as 0%.
            setPercent(stockInList.m_zxl, commonViewHolder.tv_zxl);

            //市盈率
            setPercentNoSign(stockInList.m_syl, commonViewHolder.tv_syl);

            //换手率
            setPercent(stockInList.m_hsl, commonViewHolder.tv_hsl);

            //成交额
            commonViewHolder.tv_cje.setText(MyStockUtils.formatBigNum(
                    context, stockInList.m_cje, false, stockCode));
            //成交量
            commonViewHolder.tv_cjl.setText(MyStockUtils.formatBigNum(
                    context, stockInList.m_cjl, true, stockCode));
            //每手股数
            commonViewHolder.tv_msgs.setText(stockInList.m_msgs);
            //市值
            if (commonViewHolder.tv_msgs.getText().equals("0")
                    || TextUtils.isEmpty(stockInList.m_msgs)) {
                commonViewHolder.tv_sz.setText("--");
                commonViewHolder.tv_msgs.setText("--");
            } else {
                if (stockInList.m_lt.equals("0")) {
                    commonViewHolder.tv_sz.setText("--");
                } else {
                    commonViewHolder.tv_sz.setText(StockUtil
                            .formatValueWithUnit(stockInList.m_lt));
                }
            }
            // The colour is set from m_chgRatio before the status branches run. Later blocks may
            // override it with style.getColor(0).
            commonViewHolder.tv_xj.setTextColor(style.getColor(stockInList.m_chgRatio));
            commonViewHolder.tv_dzf.setTextColor(style.getColor(stockInList.m_chgRatio));
            commonViewHolder.tv_zde.setTextColor(style.getColor(stockInList.m_chgRatio));
            // Only status values 0, 1 and -1 are handled. For any other status, tv_xj, tv_dzf and
            // tv_zde keep whatever text the recycled view had.
            if (stockInList.status == 0) {// 已退市
                commonViewHolder.tv_xj.setText("--");
                // The setText on the next line replaces the formatted zero that setTextNoBG wrote.
                style.setTextNoBG(commonViewHolder.tv_dzf, StockUtil.formatValueWithUnitMarket(0));
                commonViewHolder.tv_dzf.setText(R.string.yi_tui_shi);
                commonViewHolder.tv_zde.setText("--");
            } else if (stockInList.status == 1) {
                // A halted stock or a zero m_price both give the same three "--" fields as the
                // delisted case.
                if (stockInList.halt == 1) {
                    commonViewHolder.tv_xj.setText("--");
                    style.setTextNoBG(commonViewHolder.tv_dzf, StockUtil.formatValueWithUnitMarket(0));
                    commonViewHolder.tv_dzf.setText("--");
                    commonViewHolder.tv_zde.setText("--");
                } else {
                    if (stockInList.m_price == 0) {
                        commonViewHolder.tv_xj.setText("--");
                        style.setTextNoBG(commonViewHolder.tv_dzf, StockUtil.formatValueWithUnitMarket(0));
                        commonViewHolder.tv_dzf.setText("--");
                        commonViewHolder.tv_zde.setText("--");
                    } else {
                        commonViewHolder.tv_xj.setText(ReportBase.formatPrice(stockInList.m_code,
                                stockInList.m_price));
                        commonViewHolder.tv_zde.setText(
                                ReportBase.formatPrice(stockInList.m_code,
                                        stockInList.m_chg));
                        style.setTextNoBG(commonViewHolder.tv_dzf, StockUtil.formatValueWithUnitMarket(stockInList.m_chgRatio));
                        // The font size shrinks to 16dp when the absolute change ratio exceeds
                        // 100, for example 150.3; otherwise it is 17dp.
                        if (stockInList.m_chgRatio > 100 || stockInList.m_chgRatio < -100) {
                            commonViewHolder.tv_dzf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        } else {
                            commonViewHolder.tv_dzf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        }
                        // Change text longer than five characters, such as "12.345", is drawn at
                        // 16dp so it fits the column.
                        if (commonViewHolder.tv_zde.getText().length() > 5) {
                            commonViewHolder.tv_zde.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        } else {
                            commonViewHolder.tv_zde.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        }
                    }
                }
            } else if (stockInList.status == -1) {
                // With status -1, a price of zero or less shows "--" in neutral colour. Otherwise
                // setStockPrice formats the price and can compute the ratio itself.
                if (stockInList.m_price <= 0) {
                    commonViewHolder.tv_xj.setText("--");
                    commonViewHolder.tv_xj.setTextColor(style.getColor(0));
                    commonViewHolder.tv_zde.setText("--");
                    commonViewHolder.tv_zde.setTextColor(style.getColor(0));
                    style.setTextNoBG(commonViewHolder.tv_dzf, StockUtil.formatValueWithUnitMarket(0));
                    commonViewHolder.tv_dzf.setText("--");
                } else {
                    setStockPrice(commonViewHolder, stockInList);
                }
            }
            // Whichever branch left "--%" in tv_dzf, that text is shortened to the plain
            // placeholder.
            if (commonViewHolder.tv_dzf.getText().equals("--%")) {
                commonViewHolder.tv_dzf.setText("--");
            }

            // Runs after the status branches, so for these codes the placeholders and neutral
            // colour override everything set above.
            if (ReportBase.isNoNeedAStockMarket(stockInList.m_code)) {
                commonViewHolder.tv_xj.setText("--");
                commonViewHolder.tv_zde.setText("--");
                commonViewHolder.tv_dzf.setText("--");
                commonViewHolder.tv_jinkai.setText("--");
                commonViewHolder.tv_dzf.setTextColor(style.getColor(0));
                commonViewHolder.tv_zde.setTextColor(style.getColor(0));
                commonViewHolder.tv_xj.setTextColor(style.getColor(0));
            }
            // Compares m_avg_price with m_price, and MarketConfig.IS_HZLD swaps which of the two
            // colours is used. For example, an average of 10 with a price of 12 gives #ed4e46 when
            // IS_HZLD is set, and #58a511 otherwise. Equal values give #666666.
            if (stockInList.m_avg_price < stockInList.m_price) {
                if (MarketConfig.IS_HZLD) {
                    commonViewHolder.tv_moni2.setTextColor(Color.parseColor("#ed4e46"));
                } else {
                    commonViewHolder.tv_moni2.setTextColor(Color.parseColor("#58a511"));
                }
            } else {
                if (stockInList.m_avg_price > stockInList.m_price) {
                    if (MarketConfig.IS_HZLD) {
                        commonViewHolder.tv_moni2.setTextColor(Color.parseColor("#58a511"));
                    } else {
                        commonViewHolder.tv_moni2.setTextColor(Color.parseColor("#ed4e46"));
                    }
                } else {
                    commonViewHolder.tv_moni2.setTextColor(Color.parseColor("#666666"));
                }
            }
            // tv_xj's tag still holds "price,code" from this view's previous bind. The tag is read
            // here before being rewritten at the end of the method, which is what allows old and
            // new prices to be compared.
            if (commonViewHolder.tv_xj.getTag() != null && showbg) {
                String tag = (String) commonViewHolder.tv_xj.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    String[] split = tag.split(",");
                    // The flash is shown only when the recycled view last showed the same code.
                    // For example, tag "10.5,ABC" and a new price of 10.8 for ABC pass a
                    // difference of about 0.3 to startBgAnim.
                    if (stockInList.m_code.equals(split[1])) {
                        // ll_bg is sized to stock_rl's current width and height so the flash
                        // covers the whole row.
                        commonViewHolder.ll_bg.setLayoutParams(new RelativeLayout.LayoutParams(
                                commonViewHolder.stock_rl.getWidth(),
                                commonViewHolder.stock_rl.getHeight()));
                        commonViewHolder.ll_bg.setVisibility(View.VISIBLE);
                        MyStockUtils.startBgAnim(stockInList.m_price - Float.parseFloat(split[0].toString()), commonViewHolder.ll_bg);
                    } else {
                        commonViewHolder.ll_bg.setVisibility(View.GONE);
                    }
                } else {
                    commonViewHolder.ll_bg.setVisibility(View.GONE);
                }
            } else {
                commonViewHolder.ll_bg.setVisibility(View.GONE);
            }
            // 股通标识
            int m_sgt = stockInList.m_sgt;
            // In the branch order below, m_hgt 1 wins over any m_sgt value. Combinations that
            // match no branch, such as m_hgt 2 with m_sgt 0, leave the recycled drawables in
            // place.
            int m_hgt = stockInList.m_hgt;
            tong_gray.setBounds(0, 0,// 这一步必不可少，否则不会显示
                    tong_gray.getMinimumWidth(),
                    tong_gray.getMinimumHeight());

            // setCompoundDrawables draws using the bounds already on the drawable, so each shared
            // drawable gets its minimum size first.
            tong_nomal.setBounds(0, 0, tong_nomal.getMinimumWidth(), tong_nomal.getMinimumHeight());

            if (m_sgt == 0 && m_hgt == 0) {
                // 不是股通的股票
                commonViewHolder.tv_code2.setCompoundDrawables(null, null, null, null);
            } else if (m_hgt == 1) {
                // SS,SZ股票
                commonViewHolder.tv_code2.setCompoundDrawables(null, null, tong_nomal, null);
            } else if (m_sgt == 2) {
                // 属于港股通的股票
                commonViewHolder.tv_code2.setCompoundDrawables(null, null, tong_nomal,
                        null);
            } else if (m_sgt == 1) { // 不属于港股通的港股
                // m_sgt 1 gets the grey icon, while m_sgt 2 and m_hgt 1 get the normal icon.
                commonViewHolder.tv_code2.setCompoundDrawables(null, null, tong_gray,
                        null);
            }
            // Written after the flash check so that the next bind of this view can compare against
            // this price. Float-to-string concatenation keeps the value parseable by
            // Float.parseFloat.
            commonViewHolder.tv_xj.setTag(stockInList.m_price + ","
                    + stockInList.m_code);

            // 设置是否为延时行情
            if (stockInList.isDelayed()) {
                // A delayed row whose name is the unknown-stock string does not show the delayed
                // marker.
                if (commonViewHolder.tv_name2.getText()
                        .equals(context.getString(R.string.unknow_stock))) {
                    commonViewHolder.stock_delayed2.setVisibility(View.GONE);
                } else {
                    commonViewHolder.stock_delayed2.setVisibility(View.VISIBLE);
                }
            } else {
                commonViewHolder.stock_delayed2.setVisibility(View.GONE);
            }

            // BBI and AIH icons are decided per row on every bind, so recycled views never keep a
            // previous stock's icons.
            hideOrShowBBI(commonViewHolder, stockInList);
            hideOrShowAIH(commonViewHolder, stockInList);
            // 按当前的日间/夜间皮肤设置颜色
            changeViewSkin(commonViewHolder, BaseConfig.IS_NIGHT_SKIN);

        }
    }

    /**
     * 单位dp
     *
     * @param view
     * @param width
     */
    private void setViewWidthByDp(View view, float width) {
        // The cast requires the view's parent to be a RelativeLayout; any other layout params type
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(context, width);
        view.setLayoutParams(layoutParams);
    }

    private void setViewWidthByDp2(View view, float width) {
        // Same as setViewWidthByDp, but the view must sit in a LinearLayout. Every column width in
        // bindData goes through this version.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(context, width);
        view.setLayoutParams(layoutParams);
    }

    private void setStockPrice(CommonViewHolder commonViewHolder, StockInList stockInList) {
        commonViewHolder.tv_xj.setText(ReportBase.formatPrice(stockInList.m_code, stockInList.m_price));
        // When the ratio is infinite, the ratio text is computed locally by BizCalculator.getZDF
        // from m_price and m_zs.
        if (!Float.isInfinite(stockInList.m_chgRatio)) {
            style.setTextNoBG(commonViewHolder.tv_dzf, StockUtil.formatValueWithUnitMarket(stockInList.m_chgRatio));
        } else {
            // 涨跌比无穷大的时候客户端手动计算
            float zdfAll = (float) BizCalculator.getZDF(stockInList.m_price, stockInList.m_zs);
            LogUtils.d("昨收位无穷大 手动计算 " + zdfAll);
            style.setTextNoBG(commonViewHolder.tv_dzf, StockUtil.formatValueWithUnitMarket(zdfAll));
        }

        commonViewHolder.tv_zde.setText(ReportBase.formatPrice(stockInList.m_code, stockInList.m_chg));
        // The size thresholds still read m_chgRatio. An infinite ratio counts as greater than 100
        // and so gets 16dp, even when the displayed value came from the local calculation.
        if (stockInList.m_chgRatio > 100 || stockInList.m_chgRatio < -100) {
            commonViewHolder.tv_dzf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            commonViewHolder.tv_dzf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }
        if (commonViewHolder.tv_zde.getText().length() > 5) {
            commonViewHolder.tv_zde.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            commonViewHolder.tv_zde.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }
    }


    @Override
    public int getItemCount() {
        // The footer is counted only when a footer view was set and the list is non-empty. An
        // empty list gives zero rows and no footer.
        if (mfootView != null && !mDataList.isEmpty()) {
            return mDataList.size() + 1;
        }
        return mDataList.size();
    }

    /**
     * Refreshes feTag without rebinding, so the new value only takes effect on the next bind.
     */
    public void updateFETag() {
        feTag = JPreferences.getInstance(context).getInt("show_full_or_empty_tag", 0);
    }


    public void setFootView(View view) {
        this.mfootView = view;
    }


    @Override
    public int getItemViewType(int position) {
        // Any position past the last data row is the footer. With five stocks and a footer,
        // position 5 returns Type_Footer.
        if (position >= getRealCount()) {
            return Type_Footer;
        }
        return super.getItemViewType(position);
    }

    private int getRealCount() {
        return mDataList.size();
    }

    public void changeStockChgStyle() {
        // Rebuilds the style from context, so rows bound after this call use whatever
        // StockChgStyle reads at that moment.
        style = new StockChgStyle(context);
    }

    private void initAnimation() {
        // A linear fade from fully opaque to transparent over 100ms, played once, and kept at the
        // final frame because setFillAfter is true.
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
    }

    private void upDataVectorBeans(ArrayList<StockInList> dataList) {
        // Cleared first so repeated updates replace the clones instead of appending to them.
        vectorBeans.clear();
        for (StockInList stockInList : dataList) {
            try {
                // If clone throws, that entry is logged and skipped, so vectorBeans can end up
                // shorter than dataList.
                vectorBeans.add(stockInList.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A single pass that records the first index at which each market appears. For example, codes
     * ordered HK, HK, A, US, HK give [0, 2, 3]. Rows are not sorted here, so a market that
     * reappears later gets no second header.
     */
    private ArrayList<Integer> createGroupIndex(ArrayList<StockInList> vectorBeans) {
        ArrayList<Integer> headerIndexs = new ArrayList<>();
        for (int i = 0; i < vectorBeans.size(); i++) {
            StockInList stockInList = vectorBeans.get(i);
            boolean hk = ReportBase.isHK(stockInList.m_code);
            boolean chinaMarket = ReportBase.isChinaMarket(stockInList.m_code);
            boolean us = ReportBase.isUS(stockInList.m_code);
            if (hk && !isFirstHKStock) {
                isFirstHKStock = true;
                headerIndexs.add(i);
            }

            if (chinaMarket && !isFirstAStock) {
                isFirstAStock = true;
                headerIndexs.add(i);
            }

            if (us && !isFirstUSStock) {
                isFirstUSStock = true;
                headerIndexs.add(i);
            }
        }
        return headerIndexs;
    }

    private void hideOrShowAIH(CommonViewHolder commonViewHolder, StockInList stockInList) {
        // stock_aih is shown with the aih drawable only when isShowAIH() is true; otherwise it is
        // hidden.
        if (stockInList.isShowAIH()) {
            commonViewHolder.stock_aih.setVisibility(View.VISIBLE);
            commonViewHolder.stock_aih.setImageResource(R.drawable.aih);
        } else {
            commonViewHolder.stock_aih.setVisibility(View.GONE);
        }
    }

    /**
     * Both flags are stored before being pushed, so a footer holder created later still receives
     * them in bindData.
     */
    public void setIsShowFooterView(boolean isShowFootView, boolean isShowUSPT) {
        this.isShowFootView = isShowFootView;
        this.isShowUSPT = isShowUSPT;
        updateFooterView(isShowUSPT);
    }

    private void hideOrShowBBI(CommonViewHolder commonViewHolder, StockInList stockInList) {
        // 先隐藏多空气泡
        commonViewHolder.full_empty_rl.setVisibility(View.GONE);
        // BBI icons appear only in trade-book mode and only for a non-zero m_bbi. Otherwise
        // stock_bbi is hidden.
        if (MarketApplication.isTradeBook()) {
            if (stockInList.getM_bbi() != 0) {
                // If the cached entry has the same m_bbi as the live value, display is limited by
                // the entry's age. A different value, or no entry at all, shows the icon
                // immediately.
                if (bbiHashMapSP.containsKey(stockInList.m_code)) {
                    if (bbiHashMapSP.get(stockInList.m_code).m_bbi == stockInList.getM_bbi()) {
                        // 获取sp里面的对应值，不为空且时间小于5天, 显示，否则不显示
                        showBBIIn5Days(commonViewHolder, stockInList);
                    } else {
                        // sp里面的值，跟实时的推送的值不相等，都显示多空的图片
                        showBBIPic(commonViewHolder, stockInList);
                    }
                } else {
                    // sp里没有该股票的记录
                    showBBIPic(commonViewHolder, stockInList);
                }
            } else {
                commonViewHolder.stock_bbi.setVisibility(View.GONE);
            }
        } else {
            commonViewHolder.stock_bbi.setVisibility(View.GONE);
        }
    }


    private void showBBIIn5Days(CommonViewHolder commonViewHolder, StockInList stockInList) {
        // An entry saved five or more days ago hides the icon. An entry four days old, for
        // example, still shows it.
        if (JDate.getDiffDays(bbiHashMapSP.get(stockInList.m_code).bbiTime) >= 5) {
            commonViewHolder.stock_bbi.setVisibility(View.GONE);
        } else {
            showBBIPic(commonViewHolder, stockInList);
        }
    }


    private void showBBIPic(CommonViewHolder commonViewHolder, StockInList stockBean) {
        // m_bbi 1 shows stock_kong and 2 shows stock_duo. 0 hides both views, and any other value
        // changes nothing.
        switch (stockBean.m_bbi) {
            case 0:
                commonViewHolder.stock_bbi.setVisibility(View.GONE);
                commonViewHolder.full_empty_rl.setVisibility(View.GONE);
                break;
            case 1:
                commonViewHolder.stock_bbi.setVisibility(View.VISIBLE);
                hideOrShowFERL(commonViewHolder, stockBean);
                commonViewHolder.stock_bbi.setImageResource(R.drawable.stock_kong);
                break;
            case 2:
                commonViewHolder.stock_bbi.setVisibility(View.VISIBLE);
                hideOrShowFERL(commonViewHolder, stockBean);
                commonViewHolder.stock_bbi.setImageResource(R.drawable.stock_duo);
                break;
            default:
                break;
        }
    }

    /**
     * HRecyclerView.BUBBLE_CODE is static and shared. The first code reaching this method with
     * feTag 0 claims it, and from then on only rows with that code show full_empty_rl.
     */
    private void hideOrShowFERL(CommonViewHolder commonViewHolder, StockInList stockInList) {
        if (feTag == 0) {
            if (TextUtils.isEmpty(HRecyclerView.BUBBLE_CODE)) {
                HRecyclerView.BUBBLE_CODE = stockInList.m_code;
                commonViewHolder.full_empty_rl.setVisibility(View.VISIBLE);
            } else if (HRecyclerView.BUBBLE_CODE.equals(stockInList.m_code)) {
                commonViewHolder.full_empty_rl.setVisibility(View.VISIBLE);
            } else {
                commonViewHolder.full_empty_rl.setVisibility(View.GONE);
            }
        } else {
            commonViewHolder.full_empty_rl.setVisibility(View.GONE);
        }
    }

    private void setLLLeftWidth(CommonViewHolder commonViewHolder, int height) {
        // Sets ll2 to leftWidth wide, to the given height, and centred vertically.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commonViewHolder.ll2.getLayoutParams();
        layoutParams.width = leftWidth;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        commonViewHolder.ll2.setLayoutParams(layoutParams);
    }


    /**
     * 全局的切换皮肤
     */
    private void changeViewSkin(CommonViewHolder commonViewHolder, boolean isNight) {
        //设置分组头部
        ChangeSkinUtils.getInstance(context).setBaseBarColor(commonViewHolder.titleContainer, isNight);
        //背景闪动
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(commonViewHolder.ll_bg, isNight);
        //设置头部的颜色
        ChangeSkinUtils.getInstance(context).setBase666Color(commonViewHolder.headerTitleTv, isNight);
        //头部的分割线
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(commonViewHolder.head_divider, isNight);
        //股票代码
        ChangeSkinUtils.getInstance(context).setBase666Color(commonViewHolder.tv_code2, isNight);
        //整体的背景
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(commonViewHolder.stock_rl, isNight);
        //股票名称
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_name2, isNight);
        //今开
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_jinkai, isNight);
        //昨收
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_zuoshou, isNight);
        //成交额
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_cje, isNight);
        // tv_msje uses the same 333 colour as the other quote fields.
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_msje, isNight);
        //最高
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_zuigao, isNight);
        //最低
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_zuidi, isNight);
        //振幅、市盈率、换手率、成交量、市值、每手股数等
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_zf, isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_syl, isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_zxl, isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_hsl, isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_cjl, isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_sz, isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(commonViewHolder.tv_msgs, isNight);
        //分割线
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(commonViewHolder.stock_divide_line, isNight);

    }

    /**
     * 所处的位置是否为当前组的第一次出现
     *
     * @param pos
     * @return
     */
    public boolean isFirstItemInGroup(int pos) {
        // A linear scan of at most three entries. Any position not recorded, including one past
        // the end, returns false.
        for (Integer i : headerIndexs) {
            if (pos == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes effect on the next bind, when bindData decides whether to run the flash.
     */
    public void setShowbg(boolean showbg) {
        this.showbg = showbg;
    }

    /**
     * 设置百分比，带%
     *
     * @param value
     * @param textView
     */
    private void setPercent(float value, TextView textView) {
        // NaN is detected by comparing the string form with "NaN". A value of 2.5, for example, is
        // passed as 0.025 and then gets "%" appended.
        if (TextUtils.equals("" + value, "NaN") || value == 0) {
            textView.setText("--");
        } else {
            textView.setText(ReportBase.getFloat_twoDecimal_percent(value / 100) + "%");
        }
    }

    /**
     * 设置市盈率的百分比 不带%
     *
     * @param value
     * @param textView
     */
    private void setPercentNoSign(float value, TextView textView) {
        // Same rules as setPercent, including "--" for zero or NaN, but without the "%" suffix.
        if (TextUtils.equals("" + value, "NaN") || value == 0) {
            textView.setText("--");
        } else {
            textView.setText(ReportBase.getFloat_twoDecimal_percent(value / 100));
        }
    }

}
