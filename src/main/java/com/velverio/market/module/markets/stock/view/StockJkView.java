/*
 * Builds a stock detail tab that shows grouped fundamental rows, a dividend row,
 * shareholding-change rows and a strip of clickable labels for one stock code. The constructors
 * inflate the layout, cache the child views and apply the current skin. initData then stores the
 * code, sets the header texts and loads the key and value lookup maps, and queryData asks the
 * presenter for three kinds of data. The presenter answers through updateStockFundmental,
 * showChangeDetailView, onHttpStockLabelSuccess and the visibility and empty-view methods, and
 * each one rebuilds its own container from newly inflated item views. The item builders read
 * mStockCode and the two maps, so initData must run before any response is rendered.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.CommonGroup;
import com.evdevan.comm.service.base.CommonRowUnit;
import com.evdevan.comm.service.newsService.RequestStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockLabelList;
import com.evdevan.comm.service.newsService.StockLabel;
import com.evdevan.comm.service.newsService.StockLabelList;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.stock.contract.StockJKContract;
import com.velverio.market.module.markets.stock.presenter.StockJKPresenter;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.stockselection.activity.StockslabelActivity;
import com.velverio.market.service.market.response.ResponseTransActionDetails;
import com.velverio.market.util.ResHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 简况
 */

public class StockJkView extends BaseImplView<StockJKContract.Presenter> implements StockJKContract.View {

    /**
     * Kept so that item inflation, string lookups and the label click handlers all use the context
     * given to the constructor.
     */
    private Context context;
    private LinearLayout mLlGSJJ;
    private LinearLayout mLlFHPX;
    /**
     * Starts empty, so a tap on the more icon before initData passes an empty code. initData
     * overwrites it, and the dividend row reads its prefix and market.
     */
    private String mStockCode = "";
    /**
     * Maps a row key from the server to a display label. initData fills it from a string array
     * chosen by language type, and getGSJJItem reads it and expects it to be non-null.
     */
    private HashMap<String, String> mGSJKMap;
    /**
     * Maps a raw row value to display text and has the same lifecycle as the key map. Values that
     * are not found in it are shown as received.
     */
    private HashMap<String, String> mGSJK_valueMap;

    /**
     * Public tag string for this tab; nothing in this class reads it.
     */
    public static final String TAB_FLAG = "jk";
    private LinearLayout mLlLabel;
    private HorizontalScrollView hsv;
    private RelativeLayout mRlFHPX, mRlGSJJ,rl_chigu_layout,rl_nx_jishidata,rl_nx;
    private TextView f10_jk_content_divider1, f10_jk_content_divider2, f10_jk_content_divider3, f10_jk_content_divider4, f10_jk_content_divider5,
            f10_jk_content_divider6, f10_jk_content_divider7, f10_jk_content_divider8, f10_jk_content_divider9;
    private ScrollView f10_jk_fragment_scrollview;
    private TextView mTvXQ, mTvCQR, mTvNDOrPXR, tv_gsjj_title, tv_nx, tv_fhpx_title,f10_jishishuju,chigu_tv,tv_gd,tv_bd,tv_date;
    private RelativeLayout rl_fhpx_title,empty_view_layout;
    private RelativeLayout empty_view;
    private boolean dataHasLoad;
    private LinearLayout ll_lx_container, ll_lxjishidata__container,ll_chigu_change;
    private LinearLayout all_layout_container;
    private RelativeLayout chigu_rl;
    private ImageView more_iv;


    /**
     * Both constructors store the context and build the view tree at once, so every cached view
     * field is set before any public method can run.
     */
    public StockJkView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public StockJkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout to this view and returns this
        // view, so root.findViewById and findViewById resolve the same children.
        View root = View.inflate(getContext(), R.layout.market_fragment_stock_jk, this);
        f10_jk_fragment_scrollview = (ScrollView) root.findViewById(R.id.f10_jk_fragment_scrollview);
        hsv = (HorizontalScrollView) root.findViewById(R.id.hsv);
        f10_jk_fragment_scrollview.setFocusable(false);
        tv_gsjj_title = (TextView) root.findViewById(R.id.tv_gsjj_title);
        f10_jk_content_divider1 = (TextView) root.findViewById(R.id.f10_jk_content_divider1);
        f10_jk_content_divider2 = (TextView) root.findViewById(R.id.f10_jk_content_divider2);
        f10_jk_content_divider3 = (TextView) root.findViewById(R.id.f10_jk_content_divider3);
        f10_jk_content_divider4 = (TextView) root.findViewById(R.id.f10_jk_content_divider4);
        f10_jk_content_divider5 = (TextView) root.findViewById(R.id.f10_jk_content_divider5);
        f10_jk_content_divider6 = (TextView) root.findViewById(R.id.f10_jk_content_divider6);
        f10_jk_content_divider7 = (TextView) root.findViewById(R.id.f10_jk_content_divider7);
        f10_jk_content_divider8 = (TextView) root.findViewById(R.id.f10_jk_content_divider8);
        f10_jk_content_divider9 = (TextView) root.findViewById(R.id.f10_jk_content_divider9);

        mLlLabel = (LinearLayout) root.findViewById(R.id.ll_stock_label);
        rl_fhpx_title = (RelativeLayout) root.findViewById(R.id.rl_fhpx_title);
        tv_fhpx_title = (TextView) root.findViewById(R.id.tv_fhpx_title);
        tv_nx = (TextView) root.findViewById(R.id.tv_nx);
        f10_jishishuju = (TextView) root.findViewById(R.id.f10_jishishuju);
        chigu_tv = (TextView) root.findViewById(R.id.chigu_tv);
        tv_gd = (TextView) root.findViewById(R.id.tv_gd);
        tv_bd = (TextView) root.findViewById(R.id.tv_bd);
        tv_date = (TextView) root.findViewById(R.id.tv_date);


        empty_view_layout = (RelativeLayout) root.findViewById(R.id.empty_view_layout);
        chigu_rl = (RelativeLayout) root.findViewById(R.id.chigu_rl);
        all_layout_container = (LinearLayout) root.findViewById(R.id.all_layout_container);
        mRlFHPX = (RelativeLayout) root.findViewById(R.id.rl_fhpx);
        mRlGSJJ = (RelativeLayout) root.findViewById(R.id.rl_gsjj);
        rl_chigu_layout = (RelativeLayout) root.findViewById(R.id.rl_chigu_layout);
        rl_nx_jishidata= (RelativeLayout) root.findViewById(R.id.rl_nx_jishidata);
        rl_nx= (RelativeLayout) root.findViewById(R.id.rl_nx);
        mLlGSJJ = (LinearLayout) root.findViewById(R.id.ll_gsjj);
        mLlFHPX = (LinearLayout) root.findViewById(R.id.ll_fhpx);
        ll_lx_container = (LinearLayout) root.findViewById(R.id.ll_lx_container);
        ll_lxjishidata__container = (LinearLayout) root.findViewById(R.id.ll_lxjishidata__container);
        ll_chigu_change = (LinearLayout) root.findViewById(R.id.ll_chigu_change);
        mTvNDOrPXR = (TextView) root.findViewById(R.id.tv_nd);
        mTvCQR = (TextView) root.findViewById(R.id.tv_cqr);
        mTvXQ = (TextView) root.findViewById(R.id.tv_xq);
        more_iv = (ImageView) root.findViewById(R.id.more_iv);
        empty_view= (RelativeLayout)findViewById(R.id.empty_view);

        // The listener reads mStockCode when the icon is tapped, not when it is attached, so it
        // opens the screen started by startSHChangeActivity for whatever code initData stored
        // last.
        more_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketActivityStartUtils.startSHChangeActivity(getContext(),mStockCode);
            }
        });
        //皮肤切换
        changeConvertViewSkin();

    }

    /**
     * Convenience overload that targets this view's own label row and its horizontal scroller.
     */
    public void setLabel(StockLabelList value) {
        setLabel(mLlLabel, hsv, value);
    }

    public void setLabel(LinearLayout mLlLabel, HorizontalScrollView horizontalScrollView, StockLabelList value) {
        // Old labels are cleared first so that a repeated response replaces the row instead of
        // adding to it. A null container ends the call before the list is read.
        if(mLlLabel != null){
            mLlLabel.removeAllViews();
        }else{
            return;
        }
        for (int i = 0; i < value.m_labels.size(); i++) {
            StockLabel stockLabel = value.m_labels.get(i);
            // Names that are empty after trimming are skipped. m_name itself must be non-null for
            // trim to run.
            if (!"".equals(stockLabel.m_name.trim())) {
                RelativeLayout relativeLayout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.market_item_stock_details_label, null);
                final TextView label = (TextView) relativeLayout.findViewById(R.id.tv_label);
                label.setText(stockLabel.m_name);
                // Copied into final locals so that each click listener keeps its own label's
                // serial number and title.
                final String serialno = stockLabel.m_serialno;
                final String title = stockLabel.m_name;
                relativeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到条目列表页
                        StockslabelActivity.intentMe(context, serialno, title);
                    }
                });

                // Only the night skin swaps the label background; the day look comes from the item
                // layout.
                if (MarketConfig.IS_NIGHT_SKIN) {
                    label.setBackgroundResource(R.drawable.night_skin_market_lables_round_bg);
                }
                mLlLabel.addView(relativeLayout);
                // The scroller becomes visible as soon as one label has been added.
                horizontalScrollView.setVisibility(VISIBLE);
            }
        }
        // The scroller is hidden only for an empty list. If every name is blank, for example two
        // labels named " ", no view is added and the visibility stays as it was.
        if (value.m_labels.size() <= 0) {
            horizontalScrollView.setVisibility(GONE);
        }
    }

    /**
     * Sets all four margins in pixels and requests a new layout. Views whose layout params carry
     * no margins are left as they are.
     */
    public void margin(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Must be called after construction and before any presenter response, because it sets the
     * code and both lookup maps that the item builders read, and it then starts the queries.
     */
    public void initData(String code) {
        this.mStockCode = code;
        // Codes beginning with N get the dividend-date header in the first column, and all others
        // get the year string. getFHPXItem uses the same prefix rule when it puts pxr into that
        // column.
        if (code.startsWith("N")) {
            mTvNDOrPXR.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DIVIDEND_DATE);
        } else {
            mTvNDOrPXR.setText(context.getResources().getString(R.string.nian_du));
        }
        // Only US codes change the second column header; for other codes it keeps the layout's
        // text.
        if (ReportBase.isUS(code)) {
            mTvXQ.setText(context.getResources().getString(R.string.base_dividend_money));
        }
        mTvCQR.setText(context.getResources().getString(R.string.base_ex_data));


        // Language type 3 selects the _hk variant of both arrays, and every other type uses the
        // default pair, so the key map and the value map always come from matching arrays.
        if (LanguageUtil.getInstance().getLanguageType() == 3) {
            mGSJKMap = ResHelper.getCommonMap(context, R.array.market_f10_jk_hk);
            mGSJK_valueMap = ResHelper.getCommonMap(context, R.array.market_f10_jk_value_hk);
        } else {
            mGSJKMap = ResHelper.getCommonMap(context, R.array.market_f10_jk);
            mGSJK_valueMap = ResHelper.getCommonMap(context, R.array.market_f10_jk_value);
        }

        // Run last so that the requests use the code stored above and the maps are ready for the
        // replies.
        queryData();
    }

    /**
     * 查询数据
     */
    private void queryData() {
        // Builds the fundamentals request with the session fields from AccountUtils and the
        // current code, then makes all three presenter calls in turn. Each result comes back
        // through its own view callback, so the sections can fill in any order.
        RequestStockFundmental mRequest = new RequestStockFundmental();
        AccountUtils.putSession(context, mRequest);
        mRequest.m_code = mStockCode;
        //获取简况数据
        mPresenter.queryStockFundmental(context, mRequest);
        //获取持股数据
        mPresenter.getTransActionDetails(AccountUtils.getRequestSmart(context), mStockCode);
        //获取标签数据
        mPresenter.getStockLabel(mStockCode);
    }


    /**
     * Any exception thrown while rows are built is caught and printed. The views already added or
     * hidden at that point stay as they are. This also covers a row value that getGSJJItem cannot
     * split into two parts.
     */
    @Override
    public void updateStockFundmental(ResponseStockFundmental response) {
        try{
            updateStockFundmentalView(response);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Same guard as the fundamentals callback: an exception while rows are added is printed, and
     * the rows added so far stay on screen.
     */
    @Override
    public void showChangeDetailView(List<ResponseTransActionDetails.DataBean.ListBean> changeBeanArrayList) {
        try{
            addChangeDetailView(changeBeanArrayList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void addChangeDetailView(List<ResponseTransActionDetails.DataBean.ListBean> changeList) {
            // Clears earlier rows so a new list replaces the old one. An empty list leaves the
            // container empty with its visibility unchanged, because visibility is only set inside
            // the loop.
            ll_chigu_change.removeAllViews();
            for(ResponseTransActionDetails.DataBean.ListBean changeBean:changeList){
                View item_gsjj = getChiGuItem(changeBean);
                ll_chigu_change.addView(item_gsjj);
                ll_chigu_change.setVisibility(VISIBLE);
            }
    }

    /**
     * Every section is hidden and emptied first, so a repeated response never stacks rows. A
     * section reappears only if the new response holds a group for it.
     */
    public void updateStockFundmentalView(ResponseStockFundmental response) {
        mRlFHPX.setVisibility(View.GONE);
        mRlGSJJ.setVisibility(View.GONE);
        rl_nx.setVisibility(View.GONE);
        rl_nx_jishidata.setVisibility(View.GONE);
        mLlGSJJ.removeAllViews();
        mLlFHPX.removeAllViews();
        ll_lx_container.removeAllViews();
        ll_lxjishidata__container.removeAllViews();
        // Only result code 1 fills anything. Any other code leaves all four sections hidden and
        // empty and shows no empty view here.
        if (1 == response.m_result) {
            // A successful response with no groups switches to the no-data empty view instead.
            if (!response.m_groups.isEmpty()) {
                all_layout_container.setVisibility(View.VISIBLE);
                for (int i = 0; i < response.m_groups.size(); i++) {
                    CommonGroup group = response.m_groups.get(i);
                    // Each gsjj element becomes its own key/value row in the first container.
                    if ("gsjj".equals(group.m_groupId)) {
                        mRlGSJJ.setVisibility(View.VISIBLE);
                        mLlGSJJ.setVisibility(VISIBLE);
                        //公司简况
                        for (int j = 0; j < group.m_eles.size(); j++) {
                            CommonRowUnit unit = group.m_eles.get(j);
                            View item_gsjj = getGSJJItem(unit);
                            mLlGSJJ.addView(item_gsjj);
                        }
                    } else if ("fhpx".equals(group.m_groupId)) {
                        //分红配股
                        mRlFHPX.setVisibility(View.VISIBLE);
                        // The whole fhpx group collapses into a single row built by getFHPXItem.
                        View item_fhpx = getFHPXItem(group);
                        mLlFHPX.addView(item_fhpx);
                    } else {//最新风险因素
                        // Groups with any other id are placed by position, not by id: index 0
                        // fills the first extra section and index 1 fills the second. For example,
                        // groups [x, gsjj, y] show x in the first extra section, and y at index 2
                        // is not shown.
                        if(i==0){
                            rl_nx.setVisibility(View.VISIBLE);
                            for (int j = 0; j < group.m_eles.size(); j++) {
                                CommonRowUnit unit = group.m_eles.get(j);
                                View ll_nx = getGSJJItem(unit);
                                ll_lx_container.addView(ll_nx);
                            }
                        }
                        if(i==1){
                            rl_nx_jishidata.setVisibility(View.VISIBLE);
                            for (int j = 0; j < group.m_eles.size(); j++) {
                                CommonRowUnit unit = group.m_eles.get(j);
                                View item_gsjj = getGSJJItem(unit);
                                ll_lxjishidata__container.addView(item_gsjj);
                            }
                        }

                    }
                }
            } else {
                // This branch reads the night flag from BaseConfig, while the item rows read
                // MarketConfig. The two calls differ only in the drawable passed.
                this.empty_view_layout.setVisibility(View.VISIBLE);
                if (BaseConfig.IS_NIGHT_SKIN) {
                    StockViewUtil.getInstance();
                    StockViewUtil.showEmptyView(StockViewUtil.NODATA,all_layout_container,context.getResources().getString(R.string.zhan_wu_jian_kuang),empty_view,R.drawable.base_empty_wolun_dark);
                } else {
                    StockViewUtil.getInstance();
                    StockViewUtil.showEmptyView(StockViewUtil.NODATA,all_layout_container,context.getResources().getString(R.string.zhan_wu_jian_kuang),empty_view,R.drawable.base_empty_wolun_light);

                }
            }
        }
    }

    /**
     * 分红配送
     *
     * @param group
     * @return
     */
    public View getFHPXItem(CommonGroup group) {
        // Each key fills one of three columns in a single inflated row. The local mTvXQ and mTvCQR
        // hide the header fields of the same names, so this method never changes the header text.
        View convertView = View.inflate(context, R.layout.market_item_stock_f10_jk_fhpx, null);
        RelativeLayout fhpx_rl = (RelativeLayout) convertView.findViewById(R.id.fhpx_rl);
        TextView mTvND = (TextView) convertView.findViewById(R.id.tv_nd);
        TextView mTvXQ = (TextView) convertView.findViewById(R.id.tv_xq);
        TextView mTvCQR = (TextView) convertView.findViewById(R.id.tv_cqr);
        TextView item_divider = (TextView) convertView.findViewById(R.id.fhpx_divider);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(fhpx_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(mTvND, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(mTvXQ, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(mTvCQR, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(item_divider, MarketConfig.IS_NIGHT_SKIN);



        // A value that is null or blank after trimming is shown as "--". A later unit that targets
        // the same column overwrites the earlier text, so the last match wins.
        for (int gI = 0; gI < group.m_eles.size(); gI++) {
            CommonRowUnit unit = group.m_eles.get(gI);
            if ("nd".endsWith(unit.m_key)) {
                String str = "";
                if (unit.m_value != null && !unit.m_value.trim().equals("")) {
                    str = unit.m_value;
                } else {
                    str = "--";
                }
                mTvND.setText(str);
            } else if ("pxr".endsWith(unit.m_key) && mStockCode.startsWith("N")) {
                String str = "";
                if(unit.m_value !=null&& !unit.m_value.trim().equals("")){
                    str = unit.m_value;
                }else{
                    str = "--";
                }
                mTvND.setText(str);
            }
            if ("xq".endsWith(unit.m_key)) {
                String str = "";
                if (unit.m_value != null && !unit.m_value.trim().equals("")) {
                    str = unit.m_value;
                } else {
                    str = "--";
                }
                // China-market codes put the R.string.mei_shi_gu text in front of the value, so a
                // value of 1.2 is shown as that text followed by 1.2. Other markets show the bare
                // value.
                if (ReportBase.isChinaMarket(mStockCode)) {
                    mTvXQ.setText(context.getResources().getString(R.string.mei_shi_gu) + str);
                } else {
                    mTvXQ.setText(str);
                }
            }
            // The ex-date column is filled only for SH, SZ, HK or US codes, and all three branches
            // format the value the same way. For any other market the column keeps its layout
            // text.
            if ("cqr".endsWith(unit.m_key) && (ReportBase.isSH(mStockCode) || ReportBase.isSZ(mStockCode))) {//A股除权日
                String str = "";
                if (unit.m_value != null && !unit.m_value.trim().equals("")) {
                    str = unit.m_value;
                } else {
                    str = "--";
                }
                mTvCQR.setText(str);
            }else if("cqr".endsWith(unit.m_key) && ReportBase.isHK(mStockCode)){//港股除权日
                String str = "";
                if (unit.m_value != null && !unit.m_value.trim().equals("")) {
                    str = unit.m_value;
                } else {
                    str = "--";
                }
                mTvCQR.setText(str);

            }else if("cqr".endsWith(unit.m_key) && ReportBase.isUS(mStockCode)){//美股除权日
                String str = "";
                if(unit.m_value !=null && !unit.m_value.trim().equals("")){
                    str = unit.m_value;
                }else{
                    str = "--";
                }
                mTvCQR.setText(str);
            }
        }
        return convertView;
    }

    /**
     * 公司简介/风险因素
     *
     * @param unit
     * @return
     */
    public View getGSJJItem(CommonRowUnit unit) {
        // Builds one key/value row. The key is replaced by its label from mGSJKMap when one
        // exists, and otherwise the raw key is shown.
        View convertView = View.inflate(context, R.layout.market_item_stock_f10_jk_gsjj, null);
        LinearLayout gsjj_rl = (LinearLayout) convertView.findViewById(R.id.gsjj_rl);
        TextView mTvKey = (TextView) convertView.findViewById(R.id.tv_key);
        TextView mTvValue = (TextView) convertView.findViewById(R.id.tv_value);
        View item_divier = convertView.findViewById(R.id.gsjjDLine);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(gsjj_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvKey, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(mTvValue, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(item_divier, MarketConfig.IS_NIGHT_SKIN);

        String key = unit.m_key;
        key = mGSJKMap.get(key);
        // Labels of six or more characters drop to 11dip; shorter labels and raw keys with no
        // mapping keep the layout size.
        if(!TextUtils.isEmpty(key)) {
            if (key.length()>=6){
                mTvKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
            }
        }
        key = (null != key) ? key : unit.m_key;
        mTvKey.setText(key);


        // Null or blank values become "--" and are shown unchanged by the branches below.
        String str = "";
        if (unit.m_value != null && !unit.m_value.trim().equals("")) {
            str = unit.m_value;
        } else {
            str = "--";
        }

        if(!str.equals("--") && str != null) {
            // A value that contains n or w after its first character is read as number_flag. The
            // number is rounded to two decimals and a percent sign is added; a flag of w picks the
            // JIA_WAI text and any other flag picks JIA_NEI. For example, "12.345_w" becomes
            // "12.35%" followed by the JIA_WAI text.
            if(str.indexOf("n")>0 || str.indexOf("w")>0) {
                try {
                    String[] values = str.split("_");
                    str = String.format("%.2f", Double.parseDouble(values[0])) + "%" + (values[1].equals("w") ?
                            LanguageTransferUtils.getInstance(MarketApplication.baseContext).JIA_WAI :
                            LanguageTransferUtils.getInstance(MarketApplication.baseContext).JIA_NEI);
                } catch (NumberFormatException e) {
                    // If the number part does not parse, the value is shown exactly as received.
                    e.printStackTrace();
                }
                mTvValue.setText(str);
            } else {
                // Other values go through the value map and fall back to the raw value when there
                // is no mapping.
                str = mGSJK_valueMap.get(str);
                str = (null != str) ? str : unit.m_value;
                mTvValue.setText(str);
            }
        } else {
            mTvValue.setText(str);
        }

        return convertView;
    }

    /**
     * Builds one shareholding-change row: the holder name, then the classification and amount
     * joined by a space, then the date. For example, classification A and amount 500 give "A 500".
     */
    public View getChiGuItem(ResponseTransActionDetails.DataBean.ListBean changeBean){
        View convertView = View.inflate(context,R.layout.market_chigu_item, null);
        RelativeLayout chigu_rl = (RelativeLayout)convertView.findViewById(R.id.chigu_rl);
        TextView gudo_name_tv = (TextView)convertView.findViewById(R.id.gudo_name_tv);
        TextView change_sum_tv = (TextView)convertView.findViewById(R.id.change_sum_tv);
        TextView date_tv = (TextView)convertView.findViewById(R.id.date_tv);
        View item_divier = convertView.findViewById(R.id.chigu_divider);


        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(chigu_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(gudo_name_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(change_sum_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(date_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(item_divier, MarketConfig.IS_NIGHT_SKIN);


        String holderName =  changeBean.getName();
        String holdingDirection = changeBean.getClassification();
        String changeSum = changeBean.getAmount();
        String time = changeBean.getDate();
        change_sum_tv.setText(holdingDirection + " " + changeSum);
        date_tv.setText(time);
        // Names longer than 20 characters drop to 10dip; shorter or empty names keep the layout
        // size.
        if (!TextUtils.isEmpty(holderName) && holderName.length() > 20) {
            gudo_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        gudo_name_tv.setText(holderName + "");

        return convertView;
    }
    /**
     * Lets the presenter show or hide the whole shareholding section as one block, apart from the
     * rows inside it.
     */
    @Override
    public void setChiGuVISIBLE() {
        rl_chigu_layout.setVisibility(VISIBLE);
    }
    @Override
    public void setChiGuGone() {
        rl_chigu_layout.setVisibility(GONE);
    }

    /**
     * Passes the caller's type and message to StockViewUtil. The drawable is chosen by the
     * BaseConfig night flag, as in the no-group case above.
     */
    @Override
    public void showEmptyView(int type, String errorText) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            StockViewUtil.getInstance();
            StockViewUtil.showEmptyView(type,all_layout_container,errorText,empty_view,R.drawable.base_empty_wolun_dark);
        } else {
            StockViewUtil.getInstance();
            StockViewUtil.showEmptyView(type,all_layout_container,errorText,empty_view,R.drawable.base_empty_wolun_light);

        }
    }

    @Override
    public void onHttpStockLabelSuccess(ResponseStockLabelList responseStockLabelList) {
        // A null response or an empty list hides the label strip. Otherwise only the first label
        // list goes to setLabel, and the rest are ignored.
        if (responseStockLabelList != null) {
            if (!responseStockLabelList.m_lists.isEmpty()) {
                Iterator<StockLabelList> iterator = responseStockLabelList.m_lists.iterator();
                if (iterator.hasNext()) {
                    // 只显示第一组标签
                    setLabel(iterator.next());
                    return;
                }
            }else{
                hsv.setVisibility(GONE);
            }
        }else{
            hsv.setVisibility(GONE);
        }
    }

    /**
     * Supplies a new StockJKPresenter bound to this view as the contract's presenter.
     */
    @Override
    protected StockJKContract.Presenter getPresenter() {
        return new StockJKPresenter(this);
    }

    /**
     * 皮肤切换
     */
    private void changeConvertViewSkin() {

        // Colours follow MarketConfig.IS_NIGHT_SKIN at the time of the call. Only initView calls
        // this method, so a later skin change does not recolour these views unless the method is
        // called again.
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider3, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider4, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider5, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider6, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider7, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider8, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_jk_content_divider9, MarketConfig.IS_NIGHT_SKIN);

        //背景色
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_jk_fragment_scrollview, MarketConfig.IS_NIGHT_SKIN);

        //标题栏背景色
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlGSJJ, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_fhpx_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_nx, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_nx_jishidata, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(chigu_rl, MarketConfig.IS_NIGHT_SKIN);

        //666
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_gsjj_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_fhpx_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvNDOrPXR, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvXQ, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvCQR, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_nx, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(f10_jishishuju, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(chigu_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_gd, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_bd, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_date, MarketConfig.IS_NIGHT_SKIN);



    }



}
