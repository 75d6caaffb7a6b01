/*
 * Shows one ranked list of an index's member stocks, chosen by the tab position passed to
 * initData, and switches the screen between a loading indicator, an empty message and the rows.
 * initData stores the code, market type and position, then execReqIndexMemberSortInfo picks one of
 * the get methods. Each of these shows any cached response at once and then sends a new request,
 * either through RDSRequestUtils for four fixed codes or through the presenter. The presenter
 * reports back through the show callbacks, which cache the response and rebuild the rows with
 * getTitleView and getItemView; tapping a row opens stock detail with the whole list. m_code,
 * mStockAndMarketType and position must be set by initData before any get method runs, since every
 * request and title reads them.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.mapper.FundsFlowTypeMapper;
import com.velverio.market.module.markets.stock.contract.StockMemberRankContract;
import com.velverio.market.module.markets.stock.presenter.StockMemberRankPresenter;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;

import java.util.Vector;

/**
 * The four TYPE constants are both the list selectors and the state values passed to updateData
 * and getItemView, so each value must stay distinct.
 */
public class StockMemberRankView extends BaseImplView<StockMemberRankContract.Presenter> implements StockMemberRankContract.View {
    private static final int TYPE_ZFB = 0;
    private static final int TYPE_DFB = 1;
    private static final int TYPE_CJEB = 2;
    private static final int TYPE_HSLB = 3;
    private String m_code;
    /**
     * Only the values 3 and 1 are acted on, in execReqIndexMemberSortInfo and getTitleView; any
     * other value leaves tab TYPE_CJEB with no request and no title override.
     */
    private int mStockAndMarketType;
    private StockChgStyle style;
    /**
     * Identifier of the latest rank request, replaced by getZFB, getDFB and getCJEB on every call;
     * getHSLB leaves it unchanged.
     */
    private String UUID;
    //涨幅榜
    private ResponseIndexMemberSortInfo mZFB;
    //跌幅榜
    private ResponseIndexMemberSortInfo mDFB;
    //成交额榜
    private ResponseIndexMemberSortInfo mCJEB;
    //换手率榜
    private ResponseIndexMemberSortInfo mHSLB;
    // 数据请求位置
    private int position;
    private LinearLayout mLlContainer;
    private ImageView mIvLoading;
    private TextView tv_content;
    private RelativeLayout empty_view;
    private ScrollView f10_member_rank_scrollview;
    private ImageView iv_blank;
    private StockReportLogic mStockReportLogic;

    public StockMemberRankView(@NonNull Context context) {
        super(context);
        initView();
    }

    public StockMemberRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds the layout once per instance; both constructors call it after super, so every view
     * field is bound before initData can run. The loading animation starts here and keeps running,
     * and only its visibility changes later.
     */
    private void initView() {
        inflate(context, R.layout.market_fragment_member_rank, this);
        f10_member_rank_scrollview = (ScrollView) findViewById(R.id.f10_member_rank_scrollview);
        mLlContainer = (LinearLayout) findViewById(R.id.container_ll);
        mIvLoading = (ImageView) findViewById(R.id.iv_rank_loading);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        iv_blank = (ImageView) findViewById(R.id.iv_blank);
        // The scroll view takes the day or night background once here; rows and titles are skinned
        // again each time they are built.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_member_rank_scrollview, MarketConfig.IS_NIGHT_SKIN);
        if (MarketConfig.IS_NIGHT_SKIN) {
            iv_blank.setImageResource(R.drawable.base_empty_wolun_dark);
        }
        style = new StockChgStyle(context);
    }

    /**
     * Entry point: the stored position fixes which list this view shows for its lifetime, and the
     * first request is sent straight away.
     */
    public void initData(String code, int stockAndMarketType, int position) {
        this.m_code = code;
        this.mStockAndMarketType = stockAndMarketType;
        this.position = position;
        execReqIndexMemberSortInfo(position);
    }

    /**
     * 发送请求协议
     */
    public void execReqIndexMemberSortInfo(int type) {
        //0:涨幅榜 1:跌幅榜  2:成交额榜/换手率榜
        if (type == TYPE_ZFB) {
            getZFB();
        } else if (TYPE_DFB == type) {
            getDFB();
        } else if (TYPE_CJEB == type) {
            // The fundsCodes check comes first, so a code in that set gets the TYPE_CJEB list
            // whatever its market type; getTitleView repeats this order and the two must change
            // together.
            if(FundsFlowTypeMapper.fundsCodes.contains(m_code)){
                getCJEB();
            } else if (3 == mStockAndMarketType) {
                getCJEB();
            } else if (1 == mStockAndMarketType) {
                getHSLB();
            }

        }


    }

    /**
     * 涨幅榜
     */
    public void getZFB() {
        // Cached data is shown before the refresh is sent, so a revisit never flashes the loading
        // state; only the first request shows loading.
        if (mZFB == null) {
            showLoading();
        } else {
            updateData(mZFB, TYPE_ZFB);
            showData();
        }
        // m_asc 0 here and 1 in getDFB is the only difference between the two requests, so both
        // lists come from the same query sorted in opposite directions.
        RequestIndexMemberSortInfo m_Req = new RequestIndexMemberSortInfo();
        m_Req.m_code = m_code;
        m_Req.m_asc = 0;
        // A new identifier is taken before the branch, so it changes even when the request goes
        // through the presenter.
        UUID = AppHelper.getUUID();
        if (m_code.equals("BHKDQB")) {
            //南下正向涨幅榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hgt", "ggt", "zdf", 0, 1);
        } else if (m_code.equals("AHKSQB")) {
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hhsgt", "ggts", "zdf", 0, 1);
        } else if (m_code.equals("ESHDQB")) {
            //二级标的沪股通正向涨幅榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hgt", "hgt", "zdf", 0, 1);
        } else if (m_code.equals("ESZDQB")) {
            //二级标的深股通正向涨幅榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hhsgt", "sgt", "zdf", 0, 1);
        } else {
            // The session is attached only on the presenter path; the RDSRequestUtils calls above
            // pass the identifier instead. The stored position, not the TYPE constant, is sent, so
            // the presenter's callback type comes from the tab index.
            AccountUtils.putSession(context, m_Req);
            mPresenter.queryIndexMemberSortInfo(context, position, m_Req);
        }
    }

    /**
     * 跌幅榜
     */
    public void getDFB() {
        if (mDFB == null) {
            showLoading();
        } else {
            updateData(mDFB, TYPE_DFB);
            showData();
        }
        RequestIndexMemberSortInfo m_Req = new RequestIndexMemberSortInfo();
        m_Req.m_code = m_code;
        m_Req.m_asc = 1;
        UUID = AppHelper.getUUID();
        if (m_code.equals("BHKDQB")) {
            //南下逆向跌幅榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hgt", "ggt", "zdf", 0, 1);
        } else if (m_code.equals("AHKSQB")) {
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hhsgt", "ggts", "zdf", 0, 1);
        } else if (m_code.equals("ESHDQB")) {
            //二级标的沪股通负向涨幅榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hgt", "hgt", "zdf", 0, 1);
        } else if (m_code.equals("ESZDQB")) {
            //二级标的深股通负向涨幅榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 16, m_Req.m_asc, 20, "hhsgt", "sgt", "zdf", 0, 1);
        } else {
            AccountUtils.putSession(context, m_Req);
            mPresenter.queryIndexMemberSortInfo(context, position, m_Req);
        }

    }

    /**
     * 成交额榜
     */
    public void getCJEB() {
        // Same cache-then-refresh order as getZFB, but the request also sets m_para to "ze", and
        // the four fixed codes pass "ze" with a different second argument to requestRank.
        if (mCJEB == null) {
            showLoading();
        } else {
            updateData(mCJEB, TYPE_CJEB);
            showData();
        }
        RequestIndexMemberSortInfo m_Req = new RequestIndexMemberSortInfo();
        m_Req.m_code = m_code;
        m_Req.m_para = "ze";
        m_Req.m_asc = 0;
        UUID = AppHelper.getUUID();
        if (m_code.equals("BHKDQB")) {
            //南下正向资金流入额榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 8, m_Req.m_asc, 20, "hgt", "ggt", "ze", 0, 1);
        } else if (m_code.equals("AHKSQB")) {
            RDSRequestUtils.getInstance().requestRank(UUID, "", 8, m_Req.m_asc, 20, "hhsgt", "ggts", "ze", 0, 1);
        } else if (m_code.equals("ESHDQB")) {
            //二级标的沪股通正向资金流入额榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 8, m_Req.m_asc, 20, "hgt", "hgt", "ze", 0, 1);
        } else if (m_code.equals("ESZDQB")) {
            //二级标的深股通正向资金流入额榜
            RDSRequestUtils.getInstance().requestRank(UUID, "", 8, m_Req.m_asc, 20, "hhsgt", "sgt", "ze", 0, 1);
        } else {
            AccountUtils.putSession(context, m_Req);
            mPresenter.queryIndexMemberSortInfo(context, position, m_Req);
        }
    }

    /**
     * 换手率榜
     */
    public void getHSLB() {
        if (mHSLB == null) {
            showLoading();
        } else {
            updateData(mHSLB, TYPE_HSLB);
            showData();
        }
        RequestIndexMemberSortInfo m_Req = new RequestIndexMemberSortInfo();
        m_Req.m_code = m_code;
        m_Req.m_para = "hs";
        m_Req.m_asc = 0;
        AccountUtils.putSession(context, m_Req);
        mPresenter.queryIndexMemberSortInfo(context, position, m_Req);
    }

    @Override
    public void showMemberView(int type, ResponseIndexMemberSortInfo response) {
        if (type == TYPE_ZFB) {
            mZFB = response;
            updateData(response, TYPE_ZFB);
        } else if (type == TYPE_DFB) {
            mDFB = response;
            updateData(response, TYPE_DFB);
        }
    }

    @Override
    public void showEmptyView(int type, String msg) {
        showError(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
    }

    @Override
    public void showHSLBView(int type, ResponseIndexMemberSortInfo response) {
        mHSLB = response;
        updateData(response, TYPE_HSLB);
    }

    @Override
    public void showCJEBView(int type, ResponseIndexMemberSortInfo response) {
        mCJEB = response;
        updateData(response, TYPE_CJEB);
    }

    /**
     * Rebuilds the list from scratch and needs a non-null response with non-null m_rows. An empty
     * m_rows adds no title and no rows, yet showData still runs, so the user sees a blank
     * container, not the empty view. Rows that are not CommonRankRowUnit are skipped, but the
     * index i still counts them, which keeps it aligned with the list the click handler builds
     * from every row.
     */
    public void updateData(final ResponseIndexMemberSortInfo response, int state) {
        mLlContainer.removeAllViews();
        if (response.m_rows.size() > 0) {
            View v = getTitleView(response.m_colsDrscript);
            mLlContainer.addView(v);
            for (int i = 0; i < response.m_rows.size(); i++) {
                if (response.m_rows.get(i) instanceof CommonRankRowUnit) {
                    View view = getItemView((CommonRankRowUnit) response.m_rows.get(i), state, i, response);
                    mLlContainer.addView(view);
                }
            }
        }
        showData();
    }


    /**
     * Builds one row: name, code with a market suffix, price, and a right-hand cell whose content
     * depends on state. The position argument is the row's index in m_rows and shadows the field
     * of the same name.
     */
    public View getItemView(final CommonRankRowUnit unit, int state, final int position, final ResponseIndexMemberSortInfo response) {
        View view = View.inflate(context, R.layout.market_item_stock_index_member_rank, null);
        TextView nameTv = (TextView) view.findViewById(R.id.tv_stock_name);
        TextView codeTv = (TextView) view.findViewById(R.id.tv_stock_code);
        ImageView ggtIconIv = (ImageView) view.findViewById(R.id.iv_market_icon);
        TextView PriceTv = (TextView) view.findViewById(R.id.tv_price);
        TextView zdfTv = (TextView) view.findViewById(R.id.tv_zdf);
        TextView f10_member_rank_divider = (TextView) view.findViewById(R.id.f10_member_rank_item_divider);
        LinearLayout f10_member_rank_ll = (LinearLayout) view.findViewById(R.id.f10_member_rank_ll);
        RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        nameTv.setText(unit.m_name);
        String codeStr = StockUtil.getStockCodeNoPrefix(unit.m_code);
         /*修改颜色*/
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_member_rank_ll, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_content, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(nameTv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(PriceTv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(codeTv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_member_rank_divider, MarketConfig.IS_NIGHT_SKIN);
        // Only the first matching market adds a suffix, so the order of these checks decides the
        // label when more than one test could match.
        if (ReportBase.isHK(unit.m_code)) {
            codeStr = codeStr + ".HK";
        } else if (ReportBase.isSZ(unit.m_code)) {
            codeStr = codeStr + ".SZ";
        } else if (ReportBase.isSH(unit.m_code)) {
            codeStr = codeStr + ".SH";
        }
        // Any suffix adds three characters, so a suffixed code of three or more characters drops
        // to 13dip. For example "700" becomes "700.HK", length 6, at 13dip, while an unsuffixed
        // "700" stays at 16dip.
        if (codeStr.length() >= 6) {
            codeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            codeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        codeTv.setText(codeStr);
        ggtIconIv.setVisibility(View.GONE);
        PriceTv.setText(ReportBase.formatPrice(unit.m_code, unit.m_xj));
        // For these codes both cells show "--", overwriting the formatted price set on the line
        // above.
        if (ReportBase.isNoNeedAStockMarket(unit.m_code)) {
            zdfTv.setText("--");
            PriceTv.setText("--");
        } else {
            // The turnover-value and turnover-rate lists clear the cell background, use the
            // neutral text colour and align right. Every other state is centred and handed to
            // StockChgStyle.setTextBP with the raw change value as a string.
            if (state == TYPE_CJEB) {
                zdfTv.setBackgroundColor(Color.TRANSPARENT);
                ChangeSkinUtils.getInstance(context).setBase333Color(zdfTv, MarketConfig.IS_NIGHT_SKIN);
                zdfTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                zdfTv.setText(StockUtil.formatValueWithUnit(unit.m_cje));
            } else if (state == TYPE_HSLB) {
                zdfTv.setBackgroundColor(Color.TRANSPARENT);
                ChangeSkinUtils.getInstance(context).setBase333Color(zdfTv, MarketConfig.IS_NIGHT_SKIN);
                zdfTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // A NaN rate shows "--"; any other value is printed as it is with "%" appended,
                // with no rounding.
                if (!Double.isNaN(unit.m_hsl)) {
                    zdfTv.setText(unit.m_hsl + "%");

                } else {
                    zdfTv.setText("--");
                }

            } else {
                zdfTv.setGravity(Gravity.CENTER);
                style.setTextBP(zdfTv, String.valueOf(unit.m_zdf));
            }
            String price = PriceTv.getText().toString();
            String zdf = zdfTv.getText().toString();
        }
        // The click rebuilds the whole list from every row so the detail screen gets all stocks in
        // rank order, with position marking which one was tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<ItemBaseInfo> m_stocks = new Vector<ItemBaseInfo>();
                ItemBaseInfo itemInfo = null;
                for (int i = 0; i < response.m_rows.size(); i++) {
                    CommonRankRowUnit cr = (CommonRankRowUnit) response.m_rows.get(i);
                    itemInfo = new ItemBaseInfo(cr.m_code, cr.m_name, cr.m_type, cr.m_zdf);
                    m_stocks.add(itemInfo);
                }
                MarketActivityStartUtils.startStockDetailActivity(context, position, m_stocks);

            }

        });
        return view;
    }


    /**
     * The header takes its three labels from the response when it has at least three column
     * descriptors. Otherwise only the third label is set, and only on tab TYPE_CJEB, using the
     * same fundsCodes and market type order as execReqIndexMemberSortInfo. In every other case the
     * layout's own labels stay.
     */
    public View getTitleView(Vector<ColDescript> colsDrscript) {
        View view = View.inflate(context, R.layout.market_item_stock_index_member_rank_title, null);

        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);

        TextView f10_member_rank_divider1 = (TextView) view.findViewById(R.id.f10_member_rank_divider1);
        TextView f10_member_rank_divider2 = (TextView) view.findViewById(R.id.f10_member_rank_divider1);
        RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);

        if (colsDrscript.size() >= 3) {
            tv1.setText(colsDrscript.get(0).m_name);
            tv2.setText(colsDrscript.get(1).m_name);
            tv3.setText(colsDrscript.get(2).m_name);
        } else if (TYPE_CJEB == position) {
            //全市场的资金流向标题成交金额逻辑要单独控制
            if(FundsFlowTypeMapper.fundsCodes.contains(m_code)){
                tv3.setText(R.string.stock_cje);
            } else if (3 == mStockAndMarketType) {
                tv3.setText(R.string.stock_cje);
            } else if (1 == mStockAndMarketType) {
                tv3.setText(R.string.stock_hsl);
            }

        }
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_member_rank_divider1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_member_rank_divider2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv3, MarketConfig.IS_NIGHT_SKIN);


        return view;

    }

    public String getUUID() {
        return UUID;
    }

    @Override
    protected StockMemberRankContract.Presenter getPresenter() {
        // Returns a new presenter bound to this view; the callbacks above are how it reaches this
        // view.
        return new StockMemberRankPresenter(this);
    }


    /**
     * showLoading, showError and showData each set all three areas, so exactly one of the loading
     * image, the empty view and the list is visible after any of them.
     */
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.GONE);
    }

    /**
     * Only the empty view's text changes here; its image was chosen once in initView for the
     * current skin.
     */
    public void showError(String msg) {
        mIvLoading.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        tv_content.setText(msg);
        mLlContainer.setVisibility(View.GONE);
    }

    public void showData() {
        mIvLoading.setVisibility(View.GONE);
        empty_view.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.VISIBLE);
    }
}
