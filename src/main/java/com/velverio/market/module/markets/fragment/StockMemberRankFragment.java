/*
 * Shows one ranked list of an index's member stocks, chosen by the tab position and market type
 * given to newInstance. Tapping a row opens the stock detail screen. initView reads the arguments
 * and sends one RequestIndexMemberSortInfo through StockReportLogic. Its callback caches the
 * response in a per-list field and rebuilds mLlContainer with a title row plus one row per
 * CommonRankRowUnit. showLoading, showError and showData switch between the loading image, the
 * empty view and the list. When a list method runs with a cached response, that response is drawn
 * at once and a new request is still sent.
 */
package com.velverio.market.module.markets.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;

import java.util.Vector;

public class StockMemberRankFragment extends BaseLazyLoadFragment {


    /**
     * Index code read from the arguments and copied into every request.
     */
    private String m_code;

    private StockChgStyle style;
    private StockReportLogic mStockReportLogic;
    private ScrollView f10_member_rank_scrollview;
    private ImageView mIvLoading;
    private TextView tv_content;
    private LinearLayout mLlContainer;
    /**
     * Last response for each list, so a repeated call can draw rows immediately while the new
     * request is pending.
     */
    private ResponseIndexMemberSortInfo mZFB;
    private ResponseIndexMemberSortInfo mDFB;
    private ResponseIndexMemberSortInfo mCJEB;
    private ResponseIndexMemberSortInfo mHSLB;
    private RelativeLayout empty_view;

    /**
     * Positions 0 and 1 are tabs, and TYPE_CJEB also serves as position 2, whose list depends on
     * market type. TYPE_HSLB only tells getItemView to draw turnover, since position 3 matches no
     * request branch.
     */
    private static final int TYPE_ZFB = 0;
    private static final int TYPE_DFB = 1;
    private static final int TYPE_CJEB = 2;
    private static final int TYPE_HSLB = 3;
    /**
     * Only the values 1 and 3 are tested, in execReqIndexMemberSortInfo.
     */
    private int mStockAndMarketType;
    /**
     * Fixed once in initData. Each request callback compares against it before caching or drawing
     * a response.
     */
    private int position;

    private boolean dataHasLoad = false;

    /**
     * initData reads these back under the keys "code", "marketType" and "position".
     */
    public static StockMemberRankFragment newInstance(String stockCode, int position, int stockAndMarketType) {
        Bundle args = new Bundle();
        StockMemberRankFragment fragment = new StockMemberRankFragment();
        args.putString("code", stockCode);
        args.putInt("marketType", stockAndMarketType);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        // Views must be bound before initData, because the request path calls showLoading or
        // showData at once.
        setContentView(R.layout.market_fragment_member_rank);
        setViews(mContentView);
        initData();
    }

    private void setViews(View view) {
        f10_member_rank_scrollview = (ScrollView) view.findViewById(R.id.f10_member_rank_scrollview);
        mLlContainer = (LinearLayout) view.findViewById(R.id.container_ll);
        mIvLoading = (ImageView) view.findViewById(R.id.iv_rank_loading);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Requires the loading ImageView's drawable to be an AnimationDrawable, or the cast
        // throws.
        AnimationDrawable rocketAnimation = (AnimationDrawable)  mIvLoading.getDrawable();
        rocketAnimation.start();
        empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
        changeViewSkin();
    }

    private void changeViewSkin(){
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_member_rank_scrollview, MarketConfig.IS_NIGHT_SKIN);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments, no request is sent and no show method is called.
        if (bundle != null) {
            m_code = bundle.getString("code");
            mStockAndMarketType = bundle.getInt("marketType");
            position = bundle.getInt("position");
            style = new StockChgStyle(context);
            mStockReportLogic = StockReportLogic.getInstance();
            execReqIndexMemberSortInfo(position);
        }
    }


    /**
     * The parameter shadows the field, and initData passes the field value. Position 2 requests
     * the amount list for market type 3, the turnover list for market type 1, and nothing for any
     * other type. Position 3 or higher requests nothing.
     */
    public void execReqIndexMemberSortInfo(int position) {
        if (position == TYPE_ZFB) {
            getZFB();
        } else if (TYPE_DFB == position) {
            getDFB();
        } else if (TYPE_CJEB == position) {
            if (3 == mStockAndMarketType) { // 香港的的成交金额
                getCJEB();
            } else if (1 == mStockAndMarketType) { // 沪深的换手率
                getHSLB();
            }
        }
    }

    /**
     * Shows loading only when nothing is cached, otherwise redraws the cached rows first. In both
     * cases a fresh request is sent.
     */
    public void getZFB() {
        if (mZFB == null) {
            showLoading();
        } else {
            updateData(mZFB, TYPE_ZFB);
            showData();
        }
        RequestIndexMemberSortInfo requestIndexMemberSortInfo = new RequestIndexMemberSortInfo();
        requestIndexMemberSortInfo.m_code = m_code;
        // This is the only difference from the getDFB request, which sends m_asc 1.
        requestIndexMemberSortInfo.m_asc = 0;

        // Attaches the account session to the request before it is sent.
        AccountUtils.putSession(context, requestIndexMemberSortInfo);
        mStockReportLogic.queryIndexMemberSortInfo(requestIndexMemberSortInfo, new ReqCallBack<ResponseIndexMemberSortInfo>() {
            @Override
            public void success(ResponseIndexMemberSortInfo t) {
                // Reads the field position, so a response for a list this tab does not show is
                // ignored and the view is left unchanged.
                if (position == TYPE_ZFB) {
                    mZFB = t;
                    // Caches the response even when it is empty; an empty row list shows the
                    // no-data message instead of a bare table.
                    if (t.m_rows.size() > 0) {
                        updateData(t, TYPE_ZFB);
                        showData();
                    } else {
                        showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
                    }
                }
            }

            @Override
            public void fail(Response errResponse) {
                // A failure shows the no-data message even when cached rows were just drawn above.
                showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
            }
        });
    }

    public void getDFB() {
        if (mDFB == null) {
            showLoading();
        } else {
            updateData(mDFB, TYPE_DFB);
            showData();
        }
        RequestIndexMemberSortInfo requestIndexMemberSortInfo = new RequestIndexMemberSortInfo();
        requestIndexMemberSortInfo.m_code = m_code;
        requestIndexMemberSortInfo.m_asc = 1;
        AccountUtils.putSession(context, requestIndexMemberSortInfo);
        mStockReportLogic.queryIndexMemberSortInfo(requestIndexMemberSortInfo, new ReqCallBack<ResponseIndexMemberSortInfo>() {
            @Override
            public void success(ResponseIndexMemberSortInfo t) {
                if (position == TYPE_DFB) {
                    mDFB = t;
                    if (t.m_rows.size() > 0) {
                        updateData(t, TYPE_DFB);
                        showData();
                    } else {
                        showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
                    }
                }
            }

            @Override
            public void fail(Response errResponse) {
                showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
            }
        });
    }


    /**
     * Reached from position 2 when market type is 1, so its success guard compares with TYPE_CJEB
     * while rows are drawn as TYPE_HSLB.
     */
    public void getHSLB() {
        if (mHSLB == null) {
            showLoading();
        } else {
            updateData(mHSLB, TYPE_HSLB);
            showData();
        }
        RequestIndexMemberSortInfo requestIndexMemberSortInfo = new RequestIndexMemberSortInfo();
        requestIndexMemberSortInfo.m_code = m_code;
        // The same request as getCJEB except that m_para is "hs" instead of "ze"; both send m_asc
        // 0.
        requestIndexMemberSortInfo.m_para = "hs";
        requestIndexMemberSortInfo.m_asc = 0;
        AccountUtils.putSession(context, requestIndexMemberSortInfo);
        mStockReportLogic.queryIndexMemberSortInfo(requestIndexMemberSortInfo, new ReqCallBack<ResponseIndexMemberSortInfo>() {
            @Override
            public void success(ResponseIndexMemberSortInfo t) {
                if (position == TYPE_CJEB) {
                    mHSLB = t;
                    if (t.m_rows.size() > 0) {
                        updateData(t, TYPE_HSLB);
                        showData();
                    } else {
                        showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
                    }
                }
            }

            @Override
            public void fail(Response errResponse) {
                showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
            }
        });
    }

    /**
     * 请求成交金额榜数据
     */
    public void getCJEB() {
        if (mCJEB == null) {
            showLoading();
        } else {
            updateData(mCJEB, TYPE_CJEB);
            showData();
        }
        RequestIndexMemberSortInfo requestIndexMemberSortInfo = new RequestIndexMemberSortInfo();
        requestIndexMemberSortInfo.m_code = m_code;
        requestIndexMemberSortInfo.m_para = "ze";
        requestIndexMemberSortInfo.m_asc = 0;
        AccountUtils.putSession(context, requestIndexMemberSortInfo);
        mStockReportLogic.queryIndexMemberSortInfo(requestIndexMemberSortInfo, new ReqCallBack<ResponseIndexMemberSortInfo>() {
            @Override
            public void success(ResponseIndexMemberSortInfo t) {
                // getCJEB is only reached from position 2 with market type 3, so this guard
                // matches the tab that asked.
                if (position == TYPE_CJEB) {
                    mCJEB = t;
                    if (t.m_rows.size() > 0) {
                        updateData(t, TYPE_CJEB);
                        showData();
                    } else {
                        showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
                    }
                }

            }

            @Override
            public void fail(Response errResponse) {
                showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
            }
        });
    }

    /**
     * Clears the container first, so each call replaces the whole table, and with no rows not even
     * a title is added. Rows that are not CommonRankRowUnit are skipped, but i still counts them,
     * so getItemView receives the raw index into m_rows.
     */
    public void updateData(ResponseIndexMemberSortInfo data, int type) {
        mLlContainer.removeAllViews();
        if (data.m_rows.size() > 0) {
            mLlContainer.addView(getTitleView(data.m_colsDrscript));
            for (int i = 0; i < data.m_rows.size(); i++) {
                if (data.m_rows.get(i) instanceof CommonRankRowUnit) {
                    CommonRankRowUnit memberSortRowUnit = (CommonRankRowUnit) data.m_rows.get(i);
                    mLlContainer.addView(getItemView(memberSortRowUnit, type, i, data));
                }
            }
        }

    }

    /**
     * currentPosition indexes mData.m_rows. A click passes every rank row so the detail page can open
     * at that stock and page through the rest.
     */
    public View getItemView(CommonRankRowUnit data, int type, final int currentPosition, ResponseIndexMemberSortInfo mData) {
        View view = View.inflate(context, R.layout.market_item_stock_index_member_rank, null);
        TextView tvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
        TextView tvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
        ImageView ivMarketIcon = (ImageView) view.findViewById(R.id.iv_market_icon);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvZdf = (TextView) view.findViewById(R.id.tv_zdf);
        TextView tvDivider = (TextView) view.findViewById(R.id.f10_member_rank_item_divider);
        LinearLayout llMemberRank = (LinearLayout) view.findViewById(R.id.f10_member_rank_ll);
        RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        tvStockName.setText(data.m_name);
        String stockCode = StockUtil.getStockCodeNoPrefix(data.m_code);
        // Each row reads MarketConfig.IS_NIGHT_SKIN at the moment it is built.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(llMemberRank, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rlContent, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(tvStockName, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(tvPrice, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tvStockCode, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(tvDivider, MarketConfig.IS_NIGHT_SKIN);

        // The suffix comes from the first market test that matches, in the order HK, SZ, SH. A
        // code that matches none is shown with no suffix.
        if (ReportBase.isHK(data.m_code)) {
            stockCode += ".HK";
        } else if (ReportBase.isSZ(data.m_code)) {
            stockCode += ".SZ";
        } else if (ReportBase.isSH(data.m_code)) {
            stockCode += ".SH";
        }

        tvStockCode.setText(stockCode);
        ivMarketIcon.setVisibility(View.GONE);
        tvPrice.setText(ReportBase.formatPrice(data.m_code, data.m_xj));
        // Amount and turnover rows clear the background and right-align plain text. Change rows
        // are centered and styled by StockChgStyle from the string form of m_zdf.
        if (type == TYPE_CJEB) {
            tvZdf.setBackgroundColor(0);
            ChangeSkinUtils.getInstance(context).setBase333Color(tvZdf, MarketConfig.IS_NIGHT_SKIN);
            tvZdf.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            tvZdf.setText(StockUtil.formatValueWithUnit(data.m_cje));
        } else if (type == TYPE_HSLB) {
            tvZdf.setBackgroundColor(0);
            ChangeSkinUtils.getInstance(context).setBase333Color(tvZdf, MarketConfig.IS_NIGHT_SKIN);
            tvZdf.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            // NaN marks a missing turnover and prints "--". Otherwise the raw double gets a
            // percent sign, so 2.5 becomes "2.5%".
            if (!Double.isNaN(data.m_hsl)) {
                tvZdf.setText(data.m_hsl + "%");
            } else {
                tvZdf.setText("--");
            }
        } else {
            tvZdf.setGravity(Gravity.CENTER);
            style.setTextBP(tvZdf, String.valueOf(data.m_zdf));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<ItemBaseInfo> vector = new Vector<ItemBaseInfo>();
                // The vector is rebuilt from the rank rows in the same order, and index is shifted
                // past skipped rows so it points at the clicked stock.
                int index = currentPosition;
                // Example: rows [A, X, B], where X is not a CommonRankRowUnit and B was tapped
                // with currentPosition 2. X lies before B, so index drops to 1, and vector [A, B]
                // at index 1 is B. Skipped rows after the tapped one leave index unchanged.
                for (int i = 0; i < mData.m_rows.size(); i++) {
                    if (!(mData.m_rows.get(i) instanceof CommonRankRowUnit)) {
                        if (i < currentPosition) {
                            index--;
                        }
                        continue;
                    }
                    CommonRankRowUnit unit = (CommonRankRowUnit) mData.m_rows.get(i);
                    vector.add(new ItemBaseInfo(unit.m_code, unit.m_name, unit.m_type, unit.m_zdf));
                }
                // Passes the whole list with the start index, so the detail screen opens on the
                // tapped stock within its ranking.
                MarketActivityStartUtils.startStockDetailActivity(context, index, vector);
            }
        });
        return view;
    }

    /**
     * Headers come from the first three column descriptors; with fewer than three, the layout's
     * own text is kept. Skin colours are applied in both cases.
     */
    public View getTitleView(Vector<ColDescript> data) {
        View view = View.inflate(context, R.layout.market_item_stock_index_member_rank_title, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tvDivider3 = (TextView) view.findViewById(R.id.f10_member_rank_divider1);
        TextView tvDivider2 = (TextView) view.findViewById(R.id.f10_member_rank_divider1);
        RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        if (data.size() >= 3) {
            tv1.setText(data.get(0).m_name);
            tv2.setText(data.get(1).m_name);
            tv3.setText(data.get(2).m_name);
        }
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rlTitle, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(tvDivider3, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(tvDivider2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv3, MarketConfig.IS_NIGHT_SKIN);

        return view;
    }

    /**
     * Sets the loading image, empty view and list so that exactly one is visible. Every request
     * path ends in showData or showError.
     */
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.GONE);
    }

    public void showError(String errorStr) {
        mIvLoading.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        tv_content.setText(errorStr);
        mLlContainer.setVisibility(View.GONE);
    }

    public void showData() {
        mIvLoading.setVisibility(View.GONE);
        empty_view.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty because initView already sends the request; the first-visible hook adds nothing
     * here.
     */
    @Override
    protected void onFirstUserVisible() {

    }
}
