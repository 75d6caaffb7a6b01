/*
 * Shows the members of an index, named by the code argument, as rows ranked by a contribution
 * figure, inflated directly into a LinearLayout inside a scroll view. initView binds the header
 * views, then initData sends the first request with sort flag 0 through StockReportLogic. Each
 * accepted reply rebuilds every row with getView and sets the sort arrow on the contribution
 * header, which re-requests with the other flag when tapped. Three helpers switch between a
 * loading animation, an error text and the row container. Tapping a row opens stock details with
 * the full current list and that row's index.
 */
package com.velverio.market.module.markets.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;

import java.util.Vector;

public class StockContributionFragment extends BaseLazyLoadFragment {
    private StockReportLogic mReportLogic;
    private LinearLayout mLlItemContainer;
    private TextView tvStockName;
    private TextView mTvTitleGXDS;
    private TextView tvZdf;
    private TextView tvPrice;
    private String m_code;
    private StockChgStyle mStyle;
    private TextView tvRankError;
    private ImageView ivRankLoading;
    private RelativeLayout rlContent;
    private LinearLayout stock_contribution_item;
    private ScrollView stock_contribution_scrollview;
    private TextView stock_contribution_divider;
    private TextView stock_contribution_item_divider;
    private boolean dataHasLoad; //数据是否加载

    public static StockContributionFragment newInstance(String code) {
        Bundle args = new Bundle();
        StockContributionFragment fragment = new StockContributionFragment();
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_stock_contribution);
        View contentView = mContentView;
        // The views must be bound before initData, because initData shows the loading state on
        // mLlItemContainer and the reply fills it.
        setViews(contentView);
        initData();
    }

    private void setViews(View view) {
        stock_contribution_scrollview = (ScrollView) view.findViewById(R.id.stock_contribution_scrollview);
        stock_contribution_divider = (TextView) view.findViewById(R.id.stock_contribution_divider);
        rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        tvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
        mTvTitleGXDS = (TextView) view.findViewById(R.id.tv_gxds);
        tvZdf = (TextView) view.findViewById(R.id.tv_zdf);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        mLlItemContainer = (LinearLayout) view.findViewById(R.id.ll_item_container);
        mTvTitleGXDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order toggles off the last accepted flag. Example: mAsc -1 sends 0; after
                // success mAsc is 0 and the next tap sends 1; after that succeeds the next tap
                // sends 0. A failed request leaves mAsc unchanged, so the same flag is sent again.
                int asc = 0;
                if (mAsc == 0) {
                    asc = 1;
                } else {
                    asc = 0;
                }
                execGetContribution(asc);
            }
        });

        changeViewSkin();
    }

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
    protected void onFirstUserVisible() {

    }

    /**
     * Without arguments nothing is loaded and mStyle stays null. mReportLogic is assigned only in
     * the dataHasLoad branch, and execGetContribution depends on it, including when the header is
     * tapped.
     */
    private void initData() {
        Bundle args = getArguments();
        if (null != args) {
            m_code = args.getString("code");
            mStyle = new StockChgStyle(context);
            showImageLoading(mLlItemContainer);
            if (!dataHasLoad) {
                mReportLogic = StockReportLogic.getInstance();
                execGetContribution(0);
            }
        }
    }


    /**
     * Holds the views of a single row so they are looked up once per inflated row.
     */
    class ViewHolder {
        private RelativeLayout mRLcontent;
        private TextView mTvStockName;
        private TextView mTvStockCode;
        private TextView mTvPrice;
        private TextView mTvZDF;
        private TextView mTvGXDS;
    }

    

    /**
     * Refers to the row most recently built by getView; changeItemViewSkin paints through it.
     */
    private ViewHolder holder;


    /**
     * Builds one ranked row. In the shown callers convertView is always null, so each call
     * inflates a fresh row and creates a new holder. mData is the whole reply and is captured for
     * the click handler.
     */
    public View getView(final CommonRow row, View convertView, final int position, final ResponseIndexMemberSortInfo mData) {
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.market_item_stock_index_member_contribute_rank, null);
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
        // These fields are overwritten for every row, so they point at the latest row only;
        // changeItemViewSkin must run before the next getView call.
        stock_contribution_item = (LinearLayout) convertView.findViewById(R.id.stock_contribution_item);
        stock_contribution_item_divider = (TextView) convertView.findViewById(R.id.stock_contribution_item_divider);

        if (row instanceof CommonRankRowUnit) {
            CommonRankRowUnit tgSTRdata = (CommonRankRowUnit) row;
            holder.mTvStockName.setText(tgSTRdata.m_name);
            int stockNameLength = tgSTRdata.m_name.length();
            // Names of 8 or more characters drop from 14 to 12 dip so they fit, for example an
            // 8-character name gets 12.
            if (stockNameLength >= 8) {
                holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            // The market prefix is removed and ".HK" appended to every code.
            holder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(tgSTRdata.m_code) + ".HK");

            String formatPrice = ReportBase.formatPrice(tgSTRdata.m_code, tgSTRdata.m_xj);
            // Example: "123.45" (6 characters) is shown at 17 dip, and "1234.567" (8 characters)
            // at 14.
            if (formatPrice.length() <= 6) {
                holder.mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            } else {
                holder.mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            holder.mTvPrice.setText(formatPrice);

            holder.mTvZDF.setTextColor(mStyle.getColor(tgSTRdata.m_zdf));
            // Only positive values get a "+". Example: 1.5 gives "+1.50%", 0 gives "0.00%", and a
            // negative value keeps its own minus sign.
            holder.mTvZDF.setText((tgSTRdata.m_zdf > 0 ? "+" : "") + JNumber.formatFloat(tgSTRdata.m_zdf, "0.00") + "%");

            holder.mTvGXDS.setTextColor(mStyle.getColor(tgSTRdata.m_gx));
            // Unlike the change percent, the contribution value is appended with no number
            // formatting.
            holder.mTvGXDS.setText((tgSTRdata.m_gx > 0 ? "+" : "") + tgSTRdata.m_gx);

        }
        holder.mRLcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is built on tap from all rows of the reply. Every row must be a
                // CommonRankRowUnit or the cast throws. The tapped row's index goes along with the
                // list.
                Vector<ItemBaseInfo> m_baseinfo = new Vector<>();
                ItemBaseInfo m_ItemBaseInfo;
                for (int i = 0; i < mData.m_rows.size(); i++) {
                    CommonRankRowUnit tgSTRdata = (CommonRankRowUnit) mData.m_rows.get(i);
                    m_ItemBaseInfo = new ItemBaseInfo(tgSTRdata.m_code, tgSTRdata.m_name, tgSTRdata.m_type, tgSTRdata.m_zdf);
                    m_baseinfo.add(m_ItemBaseInfo);
                }
                MarketActivityStartUtils.startStockDetailActivity(context, position, m_baseinfo);
            }


        });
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

    /**
     * Set only when a reply is accepted: -1 before then, 0 or 1 after, and it picks the arrow
     * shown on the contribution header.
     */
    public int mAsc = -1; //当前排序方式

    public void execGetContribution(final int asc) {

        RequestIndexMemberSortInfo memberSortInfo = new RequestIndexMemberSortInfo();
        memberSortInfo.m_code = m_code;
        memberSortInfo.m_asc = asc;
        memberSortInfo.m_para = "76";
        // The session is attached to the request before it is queried.
        AccountUtils.putSession(context, memberSortInfo);

        mReportLogic.queryIndexMemberSortInfo(memberSortInfo, new ReqCallBack<ResponseIndexMemberSortInfo>() {

            @Override
            public void success(ResponseIndexMemberSortInfo response) {
                // Only a result of 1 replaces the rows and the sort state. Other results still
                // call closeImageLoading, so the container shows whatever rows it held before.
                if (response.m_result == 1) {
                    mLlItemContainer.removeAllViews();
                    for (int i = 0; i < response.m_rows.size(); i++) {
                        mLlItemContainer.addView(getView(response.m_rows.get(i), null, i,response));
                    }

                    mAsc = asc;

                    if (mAsc == 0) {
                        mTvTitleGXDS.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
                    } else if (mAsc == 1) {
                        mTvTitleGXDS.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
                    } else {
                        mTvTitleGXDS.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_updown_arrow, 0);
                    }


                }
                closeImageLoading(mLlItemContainer);
            }

            @Override
            public void fail(Response response) {
                // On failure the container is hidden behind the error text and mAsc keeps its
                // previous value.
                showError(mLlItemContainer);
            }
        });
    }


    /**
     * Casts the loading image's drawable to AnimationDrawable, so the layout must supply an
     * animation list there. All three state helpers do nothing until mContentView exists.
     */
    public void showImageLoading(View targetView) {
        if (null != mContentView) {
            ivRankLoading = (ImageView) mContentView.findViewById(R.id.iv_rank_loading);
            tvRankError = (TextView) mContentView.findViewById(R.id.tv_rank_error);
            AnimationDrawable mAn = (AnimationDrawable) ivRankLoading.getDrawable();
            mAn.start();
            ivRankLoading.setVisibility(View.VISIBLE);
            tvRankError.setVisibility(View.GONE);
            targetView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the spinner and the row container, leaving only the error text.
     */
    public void showError(View targetView) {
        if (null != mContentView) {
            ivRankLoading = (ImageView) mContentView.findViewById(R.id.iv_rank_loading);
            tvRankError = (TextView) mContentView.findViewById(R.id.tv_rank_error);
            ivRankLoading.setVisibility(View.GONE);
            tvRankError.setVisibility(View.VISIBLE);
            targetView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the row container, hiding both the spinner and the error text.
     */
    public void closeImageLoading(View targetView) {
        if (null != mContentView) {
            ivRankLoading = (ImageView) mContentView.findViewById(R.id.iv_rank_loading);
            tvRankError = (TextView) mContentView.findViewById(R.id.tv_rank_error);
            ivRankLoading.setVisibility(View.GONE);
            tvRankError.setVisibility(View.GONE);
            targetView.setVisibility(View.VISIBLE);
        }
    }

}
