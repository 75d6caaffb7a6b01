/*
 * Shows an index's constituent stocks ranked by contribution, requests that ranking through the
 * presenter, and renders each returned row as an inflated item view. Constructing the view
 * inflates the layout and starts a repeating timer. initData sets the index code and colour style
 * and fires the first request. The presenter answers through updateIndexMemberSortInfoView or
 * showEmptyView. Header taps and timer ticks both go through execGetContribution, which records
 * the order in mAsc under the view's own lock, and closeSocketTimer stops the refresh.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockContributionContract;
import com.velverio.market.module.markets.stock.presenter.StockContributionPresenter;
import com.velverio.market.module.markets.utils.RefreshRateUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：指数贡献度View的控件实现，实现StockContributionContract接口的view层
 */

public class StockContributionView extends BaseImplView<StockContributionContract.Presenter> implements StockContributionContract.View {

    /**
     * Sort order of the last request: -1 before any request, 0 or 1 afterwards. It is read by the
     * timer, the header click and the arrow choice, and it is volatile because the timer writes it
     * from its own thread.
     */
    public volatile int mAsc = -1;
    private String m_code;
    /**
     * Holder of the most recently built row. changeItemViewSkin reads it, so it is only meaningful
     * right after getView fills it.
     */
    private ViewHolder holder;

    private ScrollView stock_contribution_scrollview;
    private RelativeLayout rlContent;
    private TextView stock_contribution_divider;
    private TextView tvStockName;
    private TextView mTvTitleGXDS;
    private TextView tvZdf;
    private TextView tvPrice;
    private ImageView ivRankLoading;
    private LinearLayout mLlItemContainer;
    /**
     * Root and divider of the most recently built item, looked up in getView so that
     * changeItemViewSkin can style them.
     */
    private LinearLayout stock_contribution_item;
    private TextView stock_contribution_item_divider;

    private TextView tvRankError;
    private StockReportLogic mReportLogic;

    //行情数据定时刷新
    private boolean dataHasLoad;
    private Timer mTimer;

    /**
     * Colour style for price changes, created in initData. getView dereferences it, so rows can
     * only be drawn after initData has run.
     */
    private StockChgStyle mStyle;

    private Context context;

    public StockContributionView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
        openSocketTimer();
    }

    public StockContributionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registers the hosting context, not this view, as an event subscriber.
        EventBus.getDefault().register(context);
        initView();
        openSocketTimer();
    }

    private void initView() {

        View view = View.inflate(getContext(), R.layout.market_fragment_stock_contribution, this);

        //拿view
        stock_contribution_scrollview = (ScrollView) view.findViewById(R.id.stock_contribution_scrollview);
        stock_contribution_divider = (TextView) view.findViewById(R.id.stock_contribution_divider);
        rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        tvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
        mTvTitleGXDS = (TextView) view.findViewById(R.id.tv_gxds);
        tvZdf = (TextView) view.findViewById(R.id.tv_zdf);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);

        mLlItemContainer = (LinearLayout) view.findViewById(R.id.ll_item_container);

        // Flips the order, so 0 becomes 1 while 1 or the initial -1 becomes 0, then re-requests
        // the ranking.
        mTvTitleGXDS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the same monitor as the synchronized execGetContribution, so reading mAsc
                // and sending the request cannot interleave with a timer tick.
                synchronized (StockContributionView.this) {
                    int asc = mAsc == 0 ? 1 : 0;
                    execGetContribution(asc);
                }
            }
        });

        changeViewSkin();
    }

    private void openSocketTimer() {
        // Cancels any earlier timer so that repeated calls leave only one refresh loop running.
        closeSocketTimer();
        mTimer = new Timer();
        // The first tick comes after 100 ms and later ticks come every RefreshRateUtils interval
        // in ms, all on the Timer's background thread rather than the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (StockContributionView.this) {
                    // Keeps the current order: 0 stays 0, while 1 and the initial -1 both give 1.
                    int asc = mAsc == 0 ? 0 : 1;
                    execGetContribution(asc);
                }
            }
        }, 100, RefreshRateUtils.getRefreshRate(context));
    }

    public void closeSocketTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Must be called before rows can render: it stores the index code, creates mStyle and asks for
     * order 0.
     */
    public void initData(String m_code) {
        this.m_code = m_code;
        mStyle = new StockChgStyle(context);
        execGetContribution(0);
    }

    //请求指数成分股贡献度排行
    private synchronized void execGetContribution(int asc) {
        // Records the order before sending, so the response handler picks the matching header
        // arrow.
        mAsc = asc;
        RequestIndexMemberSortInfo reqData = new RequestIndexMemberSortInfo();
        reqData.m_code = m_code;
        reqData.m_asc = asc;
        reqData.m_para = "76";
        // Attaches the account session to the request before the presenter sends it.
        AccountUtils.putSession(context, reqData);
        mPresenter.queryIndexMemberSortInfo(context, reqData);
    }

    /**
     * 更改皮肤
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(stock_contribution_scrollview, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mLlItemContainer, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rlContent, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_contribution_divider, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tvStockName, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tvPrice, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tvZdf, MarketConfig.IS_NIGHT_SKIN);
    }

    @Override
    public void updateIndexMemberSortInfoView(ResponseIndexMemberSortInfo data) {
        // Only a result of 1 is drawn. Any other result leaves the previous rows on screen.
        if (data.m_result == 1) {
            // Clears the old rows first, so each response replaces the list rather than appending
            // to it. A response with no rows leaves the list empty.
            mLlItemContainer.removeAllViews();
            for (int i = 0; i < data.m_rows.size(); i++) {
                mLlItemContainer.addView(getView(data.m_rows.get(i), null, i, data));
            }

            // The arrow follows mAsc at response time: 0 gives the down arrow, 1 the up arrow, and
            // any other value the two-way arrow.
            if (mAsc == 0) {
                mTvTitleGXDS.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            } else if (mAsc == 1) {
                mTvTitleGXDS.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            } else {
                mTvTitleGXDS.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_updown_arrow, 0);
            }


            // Hides the loading image and the error text, and shows the list.
            closeImageLoading(mLlItemContainer);
        }
    }

    @Override
    public void showEmptyView(int type, String errMsg) {
        showError(mLlItemContainer, errMsg);
    }


    /**
     * Hides the loading image and the given view, and shows the error text. An empty or null
     * message keeps whatever text the layout already holds.
     */
    public void showError(View view, String obj) {
        ImageView iv_rank_loading = (ImageView) this.findViewById(R.id.iv_rank_loading);
        TextView tv_rank_error = (TextView) this.findViewById(R.id.tv_rank_error);

        iv_rank_loading.setVisibility(GONE);
        tv_rank_error.setVisibility(VISIBLE);
        view.setVisibility(GONE);

        if (!TextUtils.isEmpty(obj)) {
            tv_rank_error.setText(obj);
        }
    }


    /**
     * Builds one row. Every call in this view passes a null convertView, so each call inflates a
     * new item and makes a new holder. position is the row's index in mData.
     */
    public View getView(CommonRow row, View convertView, final int position, final ResponseIndexMemberSortInfo mData) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.market_item_stock_index_member_contribute_rank, null);
            holder = new ViewHolder();
            holder.mRLcontent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mTvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
            holder.mTvGXDS = (TextView) convertView.findViewById(R.id.tv_gxds);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stock_contribution_item = (LinearLayout) convertView.findViewById(R.id.stock_contribution_item);
        stock_contribution_item_divider = (TextView) convertView.findViewById(R.id.stock_contribution_item_divider);

        if (row instanceof CommonRankRowUnit) {
            CommonRankRowUnit stock = (CommonRankRowUnit) row;
            holder.mTvStockName.setText(stock.m_name);
            // Names of six or more characters drop from 16dp to 13dp, so a six-character name is
            // drawn at 13dp.
            if (stock.m_name.length() >= 6) {
                holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            // The code is shown without its prefix and with .HK appended.
            holder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(stock.m_code) + ".HK");

            String nowPriceStr = ReportBase.formatPrice(stock.m_code, stock.m_xj);
            holder.mTvPrice.setText(nowPriceStr);

            holder.mTvZDF.setTextColor(mStyle.getColor(stock.m_zdf));
            // A plus sign is prepended only when the value is above zero, so a zero change shows
            // no sign.
            holder.mTvZDF.setText((stock.m_zdf > 0 ? "+" : "") + JNumber.formatFloat(stock.m_zdf, "0.00") + "%"); //涨跌幅

            holder.mTvGXDS.setTextColor(mStyle.getColor(stock.m_gx));
            holder.mTvGXDS.setText((stock.m_gx > 0 ? "+" : "") + stock.m_gx);

            mStyle.setTextBP(holder.mTvZDF, String.valueOf(stock.m_zdf));
        }

        // On tap, every row of the response becomes an ItemBaseInfo and the detail screen opens at
        // this row's position. Each row must be a CommonRankRowUnit, or the cast throws.
        holder.mRLcontent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<ItemBaseInfo> Vector = new Vector<>();
                for (int i = 0; i < mData.m_rows.size(); i++) {
                    CommonRankRowUnit item = (CommonRankRowUnit) mData.m_rows.get(i);
                    ItemBaseInfo itemInfo = new ItemBaseInfo(item.m_code, item.m_name, item.m_type, item.m_zdf);
                    Vector.add(itemInfo);
                }
                MarketActivityStartUtils.startStockDetailActivity(context, position, Vector);
            }
        });

        // Must run after holder and the item fields are set above, since it styles exactly those
        // views.
        changeItemViewSkin();

        return convertView;
    }

    private void changeItemViewSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(stock_contribution_item, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.mRLcontent, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvStockName, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvPrice, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvStockCode, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_contribution_item_divider, MarketConfig.IS_NIGHT_SKIN);
    }

    public void closeImageLoading(View view) {
        ImageView iv_rank_loading = (ImageView) this.findViewById(R.id.iv_rank_loading);
        TextView tv_rank_error = (TextView) this.findViewById(R.id.tv_rank_error);

        iv_rank_loading.setVisibility(GONE);
        tv_rank_error.setVisibility(GONE);

        view.setVisibility(VISIBLE);
    }

    /**
     * Creates the presenter bound to this view for the base class.
     */
    @Override
    protected StockContributionContract.Presenter getPresenter() {
        return new StockContributionPresenter(this);
    }

    class ViewHolder {
        private RelativeLayout mRLcontent;
        private TextView mTvStockName;
        private TextView mTvStockCode;
        private TextView mTvPrice;
        private TextView mTvZDF;
        private TextView mTvGXDS;
    }
}
