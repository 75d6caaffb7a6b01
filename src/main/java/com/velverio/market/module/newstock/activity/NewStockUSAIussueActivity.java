/*
 * Shows the issue details of one new US stock offering. onCreate reads the stock code, name, apply
 * flag and H5 target from the launching Intent, sets the page title, then asks
 * NewStockUSAIussePresenter to fetch details for that code. The presenter reports back through
 * showLoading, closeLoading and showView. showView either shows an empty or error panel, or fills
 * each price, quantity and date field and rebuilds the underwriter list. That list shows its first
 * three names and expands or collapses the rest when its row is clicked, driven by mIsRunnerOpen.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.presenter.NewStockUSAIussePresenter;
import com.velverio.market.module.newstock.view.NewStockUSAIusseView;
import com.velverio.market.service.newstockService.response.ResponseNewStockIussueDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 美股新股IPO
 */

public class NewStockUSAIussueActivity extends MarketBaseActivity implements NewStockUSAIusseView {

    /**
     * info bean
     */
    private ResponseNewStockIussueDetails mDetails;

    /**
     * 股票code
     */
    private String mCode;
    /**
     * 股票name
     */
    private String mName;

    /**
     * Set from the "isApply" extra; the buy button can show only when this is true and mH5Url is
     * non-empty.
     */
    private boolean mIsApply = false;
    /**
     * Distinct, trimmed underwriter and lead-agent names; being a HashSet, it collapses duplicates
     * and its order need not match the order the names arrived in.
     */
    private Set<String> underGroupsSet = new HashSet<>();
    /**
     * True while the underwriter list is expanded; setUnderGroupView resets it to false and each
     * click on the list's row flips it.
     */
    private boolean mIsRunnerOpen;

    /**
     * The H5 target fields are read once from the Intent and passed unchanged to the presenter
     * when the buy button is clicked.
     */
    private String mH5Url;
    private String mH5Title;
    private String mH5ResourceType;
    @BindView(R.id.newstock_Name)
    TextView mTv_newstock_Name;
    @BindView(R.id.newstock_code)
    TextView mTv_newstock_code;
    @BindView(R.id.newstock_fa_xing_jia)
    TextView mTv_newstock_fa_xing_jia;
    @BindView(R.id.newstock_fa_xing_shu_liang)
    TextView mTv_newstock_fa_xing_shu_liang;    //发行数量
    @BindView(R.id.newstock_zui_di_ren_gou_shu_liang)
    TextView mTv_newstock_zui_di_ren_gou_shu_liang; //最低认购数量
    @BindView(R.id.newstock_shen_gou_qi_shi_ri)
    TextView mTv_newstock_shen_gou_qi_shi_ri;
    @BindView(R.id.newstock_shen_gou_jie_zhi_ri)
    TextView mTv_newstock_shen_gou_jie_zhi_ri;
    @BindView(R.id.newstock_result_for_public_day)
    TextView mTv_newstock_result_for_public_day;
    @BindView(R.id.newstock_listingDate)
    TextView mTv_newstock_listingDate;  // 上市日期
    @BindView(R.id.tv_content)
    TextView mTv_empty_content; // 数据信息
    @BindView(R.id.btn_buy_newstock)
    Button mBtn_buy_newstock;  // 去申购按钮
    @BindView(R.id.ll_bookrunner)
    LinearLayout mLl_bookrunner; // 保荐人阵容
    @BindView(R.id.ll_content)
    LinearLayout mLl_content; // 内容区域
    @BindView(R.id.empty_view)
    View mEmpty_view; // 空数据图像
    @BindView(R.id.newstock_brief_issuedataAll_title)
    TopTitleView mTopTitleView; //top
    @BindView(R.id.ib_expand_runner)
    ImageButton ib_expand_runner;//expand
    /**
     * Holds one view per name, in the same order as the children of mLl_bookrunner, so
     * showbookrunner can hide views by index.
     */
    private ArrayList<View> runnerTextViews = new ArrayList<View>();

    private LoadingDialog mLoading;
    private NewStockUSAIussePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newstock_acticity_usa_detail);
        ButterKnife.bind(this);

        // initData must run before initView and the request, because both read mCode and mName
        // taken from the Intent.
        initData();
        initView();

        // showLoading and closeLoading do nothing while this dialog is still null.
        mLoading = new LoadingDialog(this);
        mPresenter = new NewStockUSAIussePresenter(this, this);
        mPresenter.getHttpData(mCode);
    }

    private void initView() {
        mTopTitleView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title is the name followed by the formatted code in brackets, e.g. name "Foo" gives
        // "Foo(" + StockUtil.getStockCode(mCode) + ")".
        mTopTitleView.tv_title.setText(mName + "(" + StockUtil.getStockCode(mCode) + ")");
    }

    /**
     * The binding class routes clicks from these three ids here, and the id tells them apart.
     */
    @OnClick(value = {R.id.btn_buy_newstock, R.id.rl_bookrunner_click, R.id.newstock_brief_issuedataAll_zgExplain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_newstock: {
                mPresenter.gotoH5(mH5Url, mH5Title, mH5ResourceType);
                break;
            }

            case R.id.rl_bookrunner_click: {
                // The flag is flipped before both calls so the list and the arrow icon both
                // reflect the new state.
                mIsRunnerOpen = !mIsRunnerOpen;
                showbookrunner();
                changeExpandView();
                break;
            }

            case R.id.newstock_brief_issuedataAll_zgExplain: {
                // The prospectus link exists only once a successful showView has stored mDetails;
                // before that, this click does nothing.
                if (mDetails != null && mDetails.getData() != null) {
                    mPresenter.gotoPdf(mDetails.getData().getIpoLink());
                }
                break;
            }
        }
    }

    private void initData() {
        /**股票code*/
        Intent intent = getIntent();
        mCode = intent.getStringExtra("code");
        mName = intent.getStringExtra("name");

        mIsApply = intent.getBooleanExtra("isApply", false);
        mH5Url = intent.getStringExtra("h5url");
        mH5Title = intent.getStringExtra("h5title");
        mH5ResourceType = intent.getStringExtra("h5resourcetype");
    }


    @Override
    public void showLoading() {
        if (mLoading != null) {
            mLoading.show();
        }
    }

    @Override
    public void closeLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public void showView(ResponseNewStockIussueDetails details, int type) {
        // A missing reply switches to the empty panel only if nothing was shown before; with
        // earlier details stored, the code falls through and redraws from mDetails, so the old
        // data stays on screen.
        if (details == null || details.getData() == null) {
            if (mDetails == null) {
                mEmpty_view.setVisibility(View.VISIBLE);
                mLl_content.setVisibility(View.GONE);
                mBtn_buy_newstock.setVisibility(View.GONE);

                if (type == 0) {
                    mTv_empty_content.setText(context.getResources().getString(R.string.base_load_data_no_data4));
                } else {
                    mTv_empty_content.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR11);
                }

                return;
            }

        } else {
            mDetails = details;
        }

        mEmpty_view.setVisibility(View.GONE);
        mLl_content.setVisibility(View.VISIBLE);
        // The buy button needs both the apply flag and a non-empty H5 url; either one missing
        // hides it.
        if (mIsApply) {
            //申购
            if (!TextUtils.isEmpty(mH5Url)) {
                mBtn_buy_newstock.setVisibility(View.VISIBLE);
            } else {
                mBtn_buy_newstock.setVisibility(View.GONE);
            }


        } else {
            mBtn_buy_newstock.setVisibility(View.GONE);
        }

        // Every field below reads from mDetails, which at this point holds either this reply or
        // the last good one.
        mTv_newstock_Name.setText(mDetails.getData().getName());
        mTv_newstock_code.setText(StockUtil.getStockCode(mDetails.getData().getCode()));

        /**发行价*/
        if (TextUtils.isEmpty(mDetails.getData().getIssueprice())) {
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank value shows "--";
            // every field below follows the same rule.
            mTv_newstock_fa_xing_jia.setText("--");
        } else {
            mTv_newstock_fa_xing_jia.setText(mDetails.getData().getIssueprice());
        }

        /**发行数量*/
        if (TextUtils.isEmpty(mDetails.getData().getIssuenumber())) {
            mTv_newstock_fa_xing_shu_liang.setText("--");
        } else {
            mTv_newstock_fa_xing_shu_liang.setText(mDetails.getData().getIssuenumber());
        }

        /**最低认购数量*/
        if (TextUtils.isEmpty(mDetails.getData().getMinNumber())) {
            mTv_newstock_zui_di_ren_gou_shu_liang.setText("--");

        } else {
            mTv_newstock_zui_di_ren_gou_shu_liang.setText(mDetails.getData().getMinNumber());
        }

        /**申购开始日*/
        if (TextUtils.isEmpty(mDetails.getData().getStartTime())) {
            mTv_newstock_shen_gou_qi_shi_ri.setText("--");

        } else {
            // Dates are passed through JDate.getBackslashedDate before display, while the price
            // and quantities are shown as received.
            mTv_newstock_shen_gou_qi_shi_ri.setText(JDate.getBackslashedDate(mDetails.getData().getStartTime()));
        }

        /**申购截止日*/
        if (TextUtils.isEmpty(mDetails.getData().getEndTime())) {
            mTv_newstock_shen_gou_jie_zhi_ri.setText("--");

        } else {
            mTv_newstock_shen_gou_jie_zhi_ri.setText(JDate.getBackslashedDate(mDetails.getData().getEndTime()));
        }

        /**抽签结果日*/
        if (TextUtils.isEmpty(mDetails.getData().getResultdate())) {
            mTv_newstock_result_for_public_day.setText("--");

        } else {
            mTv_newstock_result_for_public_day.setText(JDate.getBackslashedDate(mDetails.getData().getResultdate()));
        }

        /**上市日期*/
        if (TextUtils.isEmpty(mDetails.getData().getListeddate())) {
            mTv_newstock_listingDate.setText("--");

        } else {
            mTv_newstock_listingDate.setText(JDate.getBackslashedDate(mDetails.getData().getListeddate()));
        }

        String underwriter = mDetails.getData().getUnderwriter();
        String leadagent = mDetails.getData().leadagent;

        // Errors while building the underwriter list are caught and printed, so the fields filled
        // above stay on screen.
        try {
            setUnderGroupView(underwriter, leadagent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges both name strings into underGroupsSet, then rebuilds mLl_bookrunner and
     * runnerTextViews from the set and starts collapsed. removeAllViews and clear keep the list's
     * children and the index list in step.
     */
    private void setUnderGroupView(String underwriter, String leadagent) {

        addDataToUnderGroup(underwriter);
        addDataToUnderGroup(leadagent);

        mLl_bookrunner.removeAllViews();
        runnerTextViews.clear();
        mIsRunnerOpen = false;
        for (String str : underGroupsSet) {
            LogUtils.d(str);
            View newTextView = NewStockViewUtils.addTextView(context, str, 0);
            runnerTextViews.add(newTextView);
            mLl_bookrunner.addView(newTextView);

        }

        // The expand button appears only for more than three names, which matches the three-item
        // limit in showbookrunner: four names show it, three hide it.
        ib_expand_runner.setVisibility(underGroupsSet.size() > 3 ? View.VISIBLE : View.GONE);
        showbookrunner();
        changeExpandView();
    }

    /**
     * Splits a name string into trimmed names and adds them to the set. An ASCII comma takes
     * precedence, so a string that contains one is not split on the full-width comma. For example,
     * "A, B,A" splits into "A", " B" and "A", and the set gains A and B.
     */
    private void addDataToUnderGroup(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String[] underGroups = null;
        if (data.contains(",")) {
            underGroups = data.split(",");
        } else if (data.contains("，")) {
            underGroups = data.split("，");
        } else {
            underGroups = new String[]{data};
        }

        for (String str : underGroups) {
            underGroupsSet.add(str.trim());
        }
    }


    @Override
    public void showbookrunner() {
        /**保荐人展开收缩*/
        for (int i = 0; i < runnerTextViews.size(); i++) {
            if (mIsRunnerOpen) {
                runnerTextViews.get(i).setVisibility(View.VISIBLE);
            } else {
                if (i > 2) {
                    runnerTextViews.get(i).setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public void changeExpandView() {
        if (!mIsRunnerOpen) {
            ib_expand_runner.setImageResource(R.drawable.ic_expand_up);
        } else {
            ib_expand_runner.setImageResource(R.drawable.ic_expand_down);
        }
    }
}
