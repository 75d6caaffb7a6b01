/*
 * Shows the brief tab for one new stock by making one lazy request for its brief data and
 * appending up to four sections to a single vertical layout, in this order: issue data, investor
 * introductions, institution information and manager introductions. The issue-data section also
 * builds clickable sponsor names and an underwriting group list that collapses to three rows. The
 * investor and manager sections are expandable lists whose child details are fetched for each
 * group on its first expansion and then kept on that group's bean. Stock code, market and name
 * come from the fragment arguments and must be read before loading starts. The prospectus button's
 * label is saved per stock name in SharedPreferences when the fragment is destroyed and restored
 * when the issue section is next built.
 */
package com.velverio.market.module.newstock.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.view.MyExpandableListView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.module.newstock.activity.NewStockIssueAllActivity;
import com.velverio.market.module.newstock.activity.NewStockfIntroduceListActivity;
import com.velverio.market.module.newstock.adapter.NewStockAdminAdapter;
import com.velverio.market.module.newstock.adapter.NewStockInvestorAdapter;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewstockBriefFragment extends BaseNewStockFragment implements View.OnClickListener {
    /**
     * The tag is passed to the rank screen as its source identifier when the industry button opens
     * it.
     */
    public static final String TAG = NewStockIssueAllActivity.class.getSimpleName();
    private MyExpandableListView investorListView;
    private NewStockInvestorAdapter investorAdapter;
    private MyExpandableListView adminListView;
    private NewStockAdminAdapter adminAdapter;
    /**
     * Parent container for every section built from the response; the child count taken before a
     * load is what lets a failed load remove only its own sections.
     */
    private LinearLayout issuedDataLayout;
    private LinearLayout ll_bookrunner;
    private LinearLayout addSponsor;
    /**
     * The four underwriting-group views below are only assigned when issue data is present, and
     * they share one click handler that toggles the group between collapsed and expanded.
     */
    private View tv_bookrunner;
    private ImageButton ib_expand_runner;
    private RelativeLayout rl_bookrunner_click;
    private View rootView;
    private View empty_view;

    private LinearLayout mLayoutTips;
    private RelativeLayout mBajianrenRl;//保荐人介紹

    private String stockCode;
    private String stockName;
    /**
     * Prospectus link taken from the issue data and passed to the PDF download screen; it stays
     * empty until issue data arrives.
     */
    private String url = "";
    private String industryName = "";
    private String industryCode = "";
    /**
     * Mirrors whether the industry button was enabled, so a click can only open the rank screen
     * when an industry code was present.
     */
    private boolean isGO = true;
    /**
     * Set once the views exist, so a visibility-driven lazyLoad that arrives earlier does nothing.
     */
    private boolean isPrepared;
    /**
     * True after a successful response, even one with no data, which stops any later lazyLoad from
     * requesting again; a failure resets it so the next lazyLoad can retry.
     */
    private boolean mHasLoadedOnce;
    /**
     * Current state of the underwriting group: false shows only the first three members, true
     * shows all of them.
     */
    private boolean isRunnerOpen;
    private SharedPreferences sharedPreferences;

    private String marketNo = "";
    /**
     * Investor rows backing the investor adapter; each bean carries its own touch flag and any
     * fetched detail, so it also serves as the cache for child data.
     */
    List<ResponseNewStockDetailsBrief.DataBean.InvestorinfoBean>
            dataTZ = new ArrayList<>();
    /**
     * Manager rows backing the admin adapter, used the same way as the investor rows, with the
     * group's rank number sent in the detail request.
     */
    List<ResponseNewStockDetailsBrief.DataBean.ManagerinfoBean>
            dataGG = new ArrayList<>();
    /**
     * Member views in the order they were added to the underwriting layout; the index of each view
     * decides whether it stays visible when the group is collapsed.
     */
    private ArrayList<View> runnerTextViews = new ArrayList<>();
    /**
     * Collects the trimmed member names from both the bookrunner and lead-agent strings, so a name
     * that appears in both strings is shown only once.
     */
    private Set<String> underGroupsSet = new HashSet<>();
    private Button mIssuedataZgExplain;
    private String fileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and empty view must exist before setViews and lazyLoad, because the load
        // callbacks add sections to issuedDataLayout and switch to empty_view.
        rootView = inflater.inflate(R.layout.newstock_fragment_brief, container, false);
        empty_view = rootView.findViewById(R.id.empty_view);
        issuedDataLayout = (LinearLayout) rootView.findViewById(R.id.newstock_brief_linear);
        sharedPreferences = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);

        // Arguments are read before isPrepared is set and lazyLoad runs, because the request needs
        // stockCode.
        setViews();
        isPrepared = true;
        lazyLoad();
        setListeners();

        return rootView;
    }

    /**
     * Requires an arguments bundle holding "stockCode", "marketNo" and "stockName"; the name also
     * forms part of the SharedPreferences key for the prospectus label.
     */
    public void setViews() {
        Bundle bundle = getArguments();
        stockCode = bundle.getString("stockCode");
        marketNo = bundle.getString("marketNo");
        stockName = bundle.getString("stockName");
    }

    private void setListeners() {
        // The root view is made focusable so that it can receive key events for backlistener.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(backlistener);
    }

    /**
     * Called only from lazyLoad, and it appends sections to issuedDataLayout without clearing it,
     * so it relies on mHasLoadedOnce to run at most once per successful load.
     */
    public void getHttpData() {

        showLoadingDialog(context);
        NewStockService.getInstance().getNewStockDetailsBrief(AccountUtils.getRequestSmart(context), stockCode, new BaseCallBack<ResponseNewStockDetailsBrief>() {
            @Override
            public void onSuccess(ResponseNewStockDetailsBrief responseNewStockDetailsBrief) {
                // Taken before any section is added, so the catch block can remove exactly the
                // views this attempt appended and leave earlier children alone.
                final int sectionsBefore = issuedDataLayout.getChildCount();
                try {
                    if (responseNewStockDetailsBrief.getData() != null) {
                        // The order of these calls is the order of the sections on screen;
                        // loadInstitution runs even when institution info is null and shows
                        // placeholders.
                        loadIssuedData(responseNewStockDetailsBrief.getData().getIssuanceinfo());
                        loadInvestor(responseNewStockDetailsBrief.getData());
                        loadInstitution(responseNewStockDetailsBrief.getData().getInstitutioninfo());
                        loadAdminIntroduce(responseNewStockDetailsBrief.getData());
                    } else {
                        // A response without data still counts as loaded, so no retry happens; the
                        // user sees the empty view and a toast instead.
                        showEmptyView(NODATA, issuedDataLayout, "", empty_view, R.drawable.base_empty_wolun_light);
                        JToast.toast(context, R.string.base_no_the_stock_data);
                    }
                    mHasLoadedOnce = true;

                    closeLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A section that throws partway leaves partly built views and state behind, so
                    // the added views, the underwriting member views and the member-name set are
                    // all reset before the failure view is shown.
                    issuedDataLayout.removeViews(sectionsBefore, issuedDataLayout.getChildCount() - sectionsBefore);
                    runnerTextViews.clear();
                    underGroupsSet.clear();
                    showEmptyView(FAILURE, issuedDataLayout, "", empty_view, R.drawable.base_error_no_signal_light);
                    mHasLoadedOnce = false;
                    closeLoadingDialog();
                }
            }

            @Override
            protected void onFailure(int errorCode, String message, String errorType) {
                showEmptyView(FAILURE, issuedDataLayout, "", empty_view, R.drawable.base_error_no_signal_light);
                mHasLoadedOnce = false;
                closeLoadingDialog();
            }
        });
    }

    //投资者介绍
    private void loadInvestor(final ResponseNewStockDetailsBrief.DataBean list) {
        // The section is skipped entirely when the list is null or empty, so investorListView and
        // investorAdapter remain null in that case.
        if (list.getInvestorinfo() != null && list.getInvestorinfo().size() != 0) {
            dataTZ = list.getInvestorinfo();
            View newStockDetailsBriefInvestoView = LayoutInflater.from(context).inflate(R.layout.newstock_details_brief_investor_introduce, null);
            ImageButton investorMoreButton = (ImageButton) newStockDetailsBriefInvestoView.findViewById(R.id.newstock_investor_group_item_more);
            investorMoreButton.setOnClickListener(this);
            mLayoutTips = (LinearLayout) newStockDetailsBriefInvestoView.findViewById(R.id.layout_tips);
            // The tip is shown only the first time any stock's investor section is built, because
            // the flag is stored at once and is not keyed by stock.
            if (!CommSharedUtil.getInstance(context).getBoolean("hasInvestorPop", false)) {
                mLayoutTips.setVisibility(View.VISIBLE);
                CommSharedUtil.getInstance(context).putBoolean("hasInvestorPop", true);
            } else {
                mLayoutTips.setVisibility(View.GONE);
            }
            mLayoutTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLayoutTips.setVisibility(View.GONE);
                }
            });
            investorListView = (MyExpandableListView) newStockDetailsBriefInvestoView.findViewById(R.id.newstock_investor_expandListView);
            // A click inside the adapter only hides the tip; the adapter receives dataTZ itself,
            // so touch flags and details set later on these beans reach its rows.
            investorAdapter = new NewStockInvestorAdapter(context, dataTZ, new NewStockInvestorAdapter.ClickNumListener() {
                @Override
                public void click() {
                    if (mLayoutTips != null) {
                        mLayoutTips.setVisibility(View.GONE);
                    }

                }
            });

            investorListView.setAdapter(investorAdapter);
            // The list sits inside the page's vertical layout, so its height is fixed to the
            // measured sum of its rows instead of letting it scroll on its own.
            setListViewHeight(investorListView);
            investorListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                //第一次点击二级菜单时去服务器请求数据，以后的点击都直接使用缓存
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // The touch flag flips on every group click; a details request is made only
                    // when the flag goes from false to true, and that request returns early once
                    // details are stored. For example, opening group 2 fetches its details,
                    // closing it clears the flag, and opening it again calls the request method,
                    // which then finds the stored details and does nothing.
                    if (!dataTZ.get(groupPosition).isTouch()) {
                        dataTZ.get(groupPosition).setTouch(true);
                        getHttpInvestorDetailsData(stockCode, dataTZ.get(groupPosition).getInstitutionname(), groupPosition);
                    } else {
                        dataTZ.get(groupPosition).setTouch(false);
                    }
                    if (mLayoutTips != null) {
                        mLayoutTips.setVisibility(View.GONE);
                    }
                    // Returning false lets the list carry out its normal expand or collapse after
                    // this bookkeeping.
                    return false;
                }
            });
            issuedDataLayout.addView(newStockDetailsBriefInvestoView);
        }
    }

    //发行人管理人介绍
    private void loadAdminIntroduce(final ResponseNewStockDetailsBrief.DataBean list) {
        // Skipped when there are no managers, leaving adminListView and adminAdapter null.
        if (list.getManagerinfo() != null && list.getManagerinfo().size() != 0) {
            dataGG = list.getManagerinfo();
            View newStockDetailsBriefAdminoView = LayoutInflater.from(context).inflate(R.layout.newstock_details_brief_admin_introduce, null);
            ImageButton adminMoreButton = (ImageButton) newStockDetailsBriefAdminoView.findViewById(R.id.newstock_admin_group_item_more);
            adminMoreButton.setOnClickListener(this);
            adminListView = (MyExpandableListView) newStockDetailsBriefAdminoView.findViewById(R.id.newstock_admin_expandListView);
            adminAdapter = new NewStockAdminAdapter(context, dataGG);
            adminListView.setAdapter(adminAdapter);
            setListViewHeight(adminListView);

            adminListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // The bean is read from the response's list at the clicked position and
                    // written back into dataGG at the same index; set returns the element that was
                    // there before, and the touch flag is then set on that returned element.
                    ResponseNewStockDetailsBrief.DataBean.ManagerinfoBean managerinfoBean = list.getManagerinfo().get(groupPosition);
                    if (!dataGG.get(groupPosition).isTouch()) {
                        dataGG.set(groupPosition, managerinfoBean).setTouch(true);
                        // Manager details are requested by the row's rank number, while investor
                        // details are requested by institution name.
                        getHttpAdminDetailsData(stockCode, dataGG.get(groupPosition).getRankno(), groupPosition);
                    } else {
                        dataGG.set(groupPosition, managerinfoBean).setTouch(false);
                    }
                    if (mLayoutTips != null) {
                        mLayoutTips.setVisibility(View.GONE);
                    }
                    return false;
                }
            });

            issuedDataLayout.addView(newStockDetailsBriefAdminoView);
        }
    }

    /**
     * 机构信息模块
     *
     * @param object
     */
    private void loadInstitution(ResponseNewStockDetailsBrief.DataBean.InstitutioninfoBean object) {
        // Unlike the other sections, this one is always added; when the institution object is
        // null, every field shows "--".
        View newStockDetailsBriefInstitutionView = LayoutInflater.from(context).inflate(R.layout.newstock_details_brief_institution, null);
        ImageButton institutionMoreButton = (ImageButton) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_company_group_item_more);
        // The more button is hidden, so its click listener below is never triggered from this
        // section.
        institutionMoreButton.setVisibility(View.GONE);
        TextView newstock_brief_institution_addres = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_addres);
        TextView newstock_brief_institution_transfer = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_transfer);
        TextView newstock_brief_institution_transferPhone = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_transferPhone);
        TextView newstock_brief_institution_directorsPhone = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_directorsPhone);
        TextView newstock_brief_institution_secretaryPhone = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_secretaryPhone);
        TextView newstock_brief_institution_telephone = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_Telephone);
        TextView newstock_brief_institution_shareholder = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_shareholder);
        TextView newstock_brief_institution_business = (TextView) newStockDetailsBriefInstitutionView.findViewById(R.id.newstock_brief_institution_business);
        institutionMoreButton.setOnClickListener(this);
        if (object != null) {
            newstock_brief_institution_addres.setText(object.getPrincipaloffice());
            newstock_brief_institution_transfer.setText(object.getRegistrars());
            newstock_brief_institution_transferPhone.setText(object.getRegistrarstel());
            newstock_brief_institution_directorsPhone.setText(object.getChairman());
            newstock_brief_institution_secretaryPhone.setText(object.getSecretary());
            // Only the telephone field falls back to "--" when empty; the other fields show
            // whatever strings the server sent.
            newstock_brief_institution_telephone.setText(TextUtils.isEmpty(object.getTelephone()) ? "--" : object.getTelephone());
            newstock_brief_institution_shareholder.setText(object.getSubstantialshareholders().trim());
            newstock_brief_institution_business.setText(object.getPrincipalactivities().trim());
        } else {
            newstock_brief_institution_addres.setText("--");
            newstock_brief_institution_transfer.setText("--");
            newstock_brief_institution_transferPhone.setText("--");
            newstock_brief_institution_directorsPhone.setText("--");
            newstock_brief_institution_secretaryPhone.setText("--");
            newstock_brief_institution_telephone.setText("--");
            newstock_brief_institution_shareholder.setText("--");
            newstock_brief_institution_business.setText("--");
        }
        issuedDataLayout.addView(newStockDetailsBriefInstitutionView);
    }

    /**
     * 賫股资料模块
     *
     * @param object
     */
    private void loadIssuedData(ResponseNewStockDetailsBrief.DataBean.IssuanceinfoBean object) {
        // With no issuance info, nothing in this section is created, so the industry fields, url,
        // addSponsor, the underwriting views and mIssuedataZgExplain stay at their previous
        // values, which are empty strings or null on a first load.
        if (object != null) {
            // These three values are kept in fields because the industry button and the prospectus
            // button use them later, in onClick.
            industryCode = object.getIndustrycode();
            industryName = object.getIndustry();
            url = object.getLink();
            View newStockDetailsBriefIssueDataView = LayoutInflater.from(context).inflate(R.layout.newstock_fragment_details_brief_issuedata, null);
            addSponsor = (LinearLayout) newStockDetailsBriefIssueDataView.findViewById(R.id.add_sponsor);
            ImageButton issuedataMoreButton = (ImageButton) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_group_item_more);
            Button issuedataGoIndustryBut = (Button) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_go_industry_but);
            // The button starts disabled and is enabled further down only when an industry code is
            // present.
            issuedataGoIndustryBut.setEnabled(false);
            mIssuedataZgExplain = (Button) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_zgExplain);
            TextView issuedataCode = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_code);
            TextView issuedataStockname = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_stockname);
            TextView issuedataIndustry = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_industry);
            TextView issuedataStockpic = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_stockpic);
            TextView issuedataStocktime = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_stocktime);
            TextView issuedataAdmissionpic = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_admissionPic);
            TextView issuedataMarginmultiple = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_marginMultiple);
            TextView issuedataMktvalue = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_mktValue);
            TextView issuedataMktprofit = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_mktProfit);
            TextView issuedataSuccessrate = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_issuedata_successRate);
            RelativeLayout rl_chenxiaotuan = (RelativeLayout) newStockDetailsBriefIssueDataView.findViewById(R.id.rl_chenxiaotuan);
            //承销团布局控件初始化
            ll_bookrunner = (LinearLayout) newStockDetailsBriefIssueDataView.findViewById(R.id.ll_bookrunner);
            ib_expand_runner = (ImageButton) newStockDetailsBriefIssueDataView.findViewById(R.id.ib_expand_runner);
            rl_bookrunner_click = (RelativeLayout) newStockDetailsBriefIssueDataView.findViewById(R.id.rl_bookrunner_click);
            tv_bookrunner = newStockDetailsBriefIssueDataView.findViewById(R.id.tv_bookrunner);
            //承销团布局控件事件初始化
            ib_expand_runner.setOnClickListener(this);
            rl_bookrunner_click.setOnClickListener(this);
            ll_bookrunner.setOnClickListener(this);
            tv_bookrunner.setOnClickListener(this);

            TextView mMsgsTextView = (TextView) newStockDetailsBriefIssueDataView.findViewById(R.id.newstock_brief_msgs);


            // The label saved by onDestroy for this stock name is restored here; an empty saved
            // value, or one equal to the localized failure text, falls back to the default label.
            String downLoadState = sharedPreferences.getString("downLoadState" + stockName, "");
            Log.e("downloadstate", downLoadState + "init");
            if (TextUtils.isEmpty(downLoadState) || downLoadState.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_FAIL)) {
                mIssuedataZgExplain.setText(context.getString(R.string.news_check_all_text));
            } else {
                mIssuedataZgExplain.setText(downLoadState);
            }

            mBajianrenRl = (RelativeLayout) newStockDetailsBriefIssueDataView.findViewById(R.id.rl_baojianren);
            mBajianrenRl.setOnClickListener(this);
            issuedataMoreButton.setOnClickListener(this);
            issuedataGoIndustryBut.setOnClickListener(this);
            mIssuedataZgExplain.setOnClickListener(this);
            // Sponsors are added before the underwriting group and before any text fields are
            // filled, so addSponsor has to be assigned first, as it is above.
            setSponsorView(object);
            //设置承销团的内容
            String bookrunners = object.bookrunners;
            String leadagent = object.leadagent;
            try {
                // The underwriting group is shown and filled only when isTradeBook is true; any
                // exception here is caught and logged so that the rest of the issue section is
                // still built.
                if (!BaseApplication.isTradeBook()) {
                    rl_chenxiaotuan.setVisibility(View.GONE);
                } else {
                    rl_chenxiaotuan.setVisibility(View.VISIBLE);
                    setUnderGroupView(bookrunners, leadagent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            issuedataCode.setText(StockUtil.getStockCode(object.getCode()));
            issuedataStockname.setText(object.getName());
            issuedataIndustry.setText(object.getIndustry());

            //申購時間
            String startDate = JDate.getBackslashedDate(object.getIpodate().getStart());
            String endDate = JDate.getBackslashedDate(object.getIpodate().getEnd());
            if (startDate != null && endDate != null) {
                issuedataStocktime.setText(startDate.replaceAll("-", "/") + "-" + endDate.replaceAll("-", "/"));
            } else {
                issuedataStocktime.setText(JDate.getBackslashedDate(object.getIpodate().getStart()) + " / " + JDate.getBackslashedDate(object.getIpodate().getEnd()));
            }
            //最低入場費
            issuedataAdmissionpic.setText(JNumber.keepTwoDecimal(object.getMinimumcapital()) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);
            //孖展倍率
            issuedataMarginmultiple.setText((JNumber.keepTwoDecimal(object.getSubscribed())));
            //市盈率
            issuedataMktprofit.setText("" + object.getPe());
            //發行股票
            mMsgsTextView.setText(object.getShares());

            // A fixed price string wins; only when it is null, empty or "--" is a floor-ceiling
            // range shown. For example, a floor of 3.5 and a ceiling of 4.2 display as "3.50-4.20"
            // followed by the currency suffix.
            String ipoPrice = object.getIpopricing();
            if (ipoPrice != null && !"".equals(ipoPrice) && !"--".equals(ipoPrice)) {
                issuedataStockpic.setText(ipoPrice + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);
            } else {
                issuedataStockpic.setText(JNumber.keepTwoDecimal(object.getIpoprice().getFloor()) + "-" + JNumber.keepTwoDecimal(object.getIpoprice().getCeiling()) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);
            }
            // The currency suffix is added only when a market cap value is present and not "--",
            // so the placeholder is shown on its own.
            if (object.getMarketcap() != null && !"--".equals(object.getMarketcap()))
                issuedataMktvalue.setText(object.getMarketcap() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);
            else
                issuedataMktvalue.setText(object.getMarketcap());
            // A success rate gets "%" only when it is present and not "--".
            if (object.getCodesrate() != null && !"--".equals(object.getCodesrate()))
                issuedataSuccessrate.setText(object.getCodesrate() + "%");
            else
                issuedataSuccessrate.setText(object.getCodesrate());

            // The blue enabled style and isGO = true go together, as do the gray disabled style
            // and isGO = false, so what the button looks like matches what a click does.
            if (object.getIndustrycode() != null && !"".equals(object.getIndustrycode())) {
                issuedataGoIndustryBut.setBackgroundResource(R.drawable.newstock_but_blue);
                issuedataGoIndustryBut.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
                isGO = true;
                issuedataGoIndustryBut.setEnabled(true);
            } else {
                issuedataGoIndustryBut.setBackgroundResource(R.drawable.newstock_but_gray);
                issuedataGoIndustryBut.setTextColor(getResources().getColor(R.color.jyb_base_color_666));
                isGO = false;
                issuedataGoIndustryBut.setEnabled(false);
            }

            // The section is added last, after all of its children have been filled in.
            issuedDataLayout.addView(newStockDetailsBriefIssueDataView);

        }
    }

    //承销团
    private void setUnderGroupView(String bookrunners, String leadagent) {
        // Both strings feed one shared set, so names that appear in both are merged before any
        // views are created.
        addDataToUnderGroup(bookrunners);
        addDataToUnderGroup(leadagent);
        // A HashSet is iterated in hash order, not in the order the names appeared in the strings,
        // so member rows can appear in a different order than the server listed them.
        for (String key : underGroupsSet) {
            LogUtils.d(key);
            View allMebers = NewStockViewUtils.addTextView(context, key, 0);
            runnerTextViews.add(allMebers);
            ll_bookrunner.addView(allMebers);
        }
        // The expand button appears only when there are more than three distinct members, which
        // matches the three rows that stay visible when the group is collapsed.
        if (underGroupsSet.size() > 3) {
            ib_expand_runner.setVisibility(View.VISIBLE);
        } else {
            ib_expand_runner.setVisibility(View.GONE);
        }
        // The group always starts collapsed after it is built, even though isRunnerOpen and the
        // button icon are left as they are.
        openCloseRunnerView(false);
    }

    /**
     * Empty or null input adds nothing; an ASCII comma takes priority over a full-width comma as
     * separator, and each piece is trimmed before it is added. For example, "A, B, A" adds just
     * "A" and "B".
     */
    private void addDataToUnderGroup(String underGroups) {
        if (!TextUtils.isEmpty(underGroups)) {
            String[] unders = new String[1];
            if (underGroups.contains(",")) {
                unders = underGroups.split(",");
            } else if (underGroups.contains("，")) {
                unders = underGroups.split("，");
            } else {
                unders[0] = underGroups;
            }
            for (String under : unders) {
                underGroupsSet.add(under.trim());
            }
        }
    }

    //保荐人
    private void setSponsorView(ResponseNewStockDetailsBrief.DataBean.IssuanceinfoBean object) {

        String sponsors = object.getSponsors();
        // The separator counts only when it is not at index 0, so a string that begins with a
        // comma falls through to the next branch; a string with no separator becomes a single
        // clickable name.
        if (sponsors != null && sponsors.indexOf(",") > 0) {
            String[] strs = sponsors.split(",");
            addInArrayAndClick(strs);
        } else if (sponsors != null && sponsors.indexOf("，") > 0) {
            String[] strs = sponsors.split("，");
            addInArrayAndClick(strs);
        } else if (sponsors != null) {
            singleClick(sponsors);
        }
    }

    /**
     * Opening shows every member; closing hides only indices 3 and up and never touches the first
     * three. For example, with five members, closing hides rows 3 and 4 and leaves rows 0 to 2
     * visible.
     */
    private void openCloseRunnerView(boolean isOpen) {
        for (int i = 0; i < runnerTextViews.size(); i++) {
            if (isOpen) {
                runnerTextViews.get(i).setVisibility(View.VISIBLE);
            } else {
                if (i > 2) {
                    runnerTextViews.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each sponsor name becomes its own text view, which opens that sponsor's history of projects
     * with the market fixed to "mkt_hk".
     */
    private void singleClick(final String sponsors) {
        TextView title = NewStockViewUtils.getTextView(context, sponsors);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", sponsors, 1);
            }
        });
        addSponsor.addView(title);
    }

    private void addInArrayAndClick(String[] strs) {
        for (int i = 0; i < strs.length; i++) {
            // A final copy of each name is made so that every listener opens the screen for its
            // own sponsor.
            final String sponsors = strs[i];
            TextView title = NewStockViewUtils.getTextView(context, sponsors);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", sponsors, 1);
                }
            });
            addSponsor.addView(title);
        }
    }

    /**
     * Always returns false, so key events, including back, are never consumed here and keep their
     * normal handling.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            event.getAction();
            return false;
        }
    };

    //请求服务器获取管理人详情信息
    private void getHttpAdminDetailsData(String code, int rank, final int i) {
        // Details already stored on the bean end the request here, so reopening a group does not
        // call the server again.
        if (dataGG.get(i).getResponseNewStockDetailsManager() != null
                && !"".equals(dataGG.get(i).getResponseNewStockDetailsManager())) {
            return;
        }
        showLoadingDialog(context);

        NewStockService.getInstance().getNewStockDetailsAdminManager(AccountUtils.getRequestSmart(context), code, rank, new BaseCallBack<ResponseNewStockDetailsManager>() {
            @Override
            public void onSuccess(ResponseNewStockDetailsManager responseNewStockDetailsManager) {
                // The single response is wrapped in a one-element list because the bean stores
                // details as a list.
                List<ResponseNewStockDetailsManager> list = new ArrayList<ResponseNewStockDetailsManager>();
                list.add(responseNewStockDetailsManager);
                dataGG
                        .get(i).setResponseNewStockDetailsManager(list);
                // The adapter is refreshed and the list height is measured again, because an
                // expanded group with new child rows changes how much space the list needs.
                adminAdapter.updateDataAdapter(context, dataGG);
                setListViewHeight(adminListView);
                adminAdapter.notifyDataSetChanged();
                closeLoadingDialog();
            }

            @Override
            protected void onFailure(int errorCode, String message, String errorType) {
                // On failure only the dialog is closed; the touch flag stays true, so the next
                // click on that group closes it and a later click requests again.
                closeLoadingDialog();
            }
        });
    }

    //机构详情信息
    private void getHttpInvestorDetailsData(String code, String insititution, final int i) {
        if (dataTZ.get(i).getResponseNewStockDetailsManager() != null
                && !"".equals(dataTZ.get(i).getResponseNewStockDetailsManager())) {
            return;
        }
        showLoadingDialog(context);

        NewStockService.getInstance().getNewStockDetailsInvestorManager(AccountUtils.getRequestSmart(context), code, insititution, new BaseCallBack<ResponseNewStockDetailsManager>() {
            @Override
            public void onSuccess(ResponseNewStockDetailsManager responseNewStockDetailsManager) {
                List<ResponseNewStockDetailsManager> list = new ArrayList<ResponseNewStockDetailsManager>();
                list.add(responseNewStockDetailsManager);
                // Details are written only while the investor list is non-empty; the index i is
                // still the one captured when the group was clicked.
                if (dataTZ != null && dataTZ.size() != 0) {
                    dataTZ.get(i).setResponseNewStockDetailsManager(list);
                    investorAdapter.updateDataAdapter(context, dataTZ);
                    setListViewHeight(investorListView);
                    investorAdapter.notifyDataSetChanged();
                }

                closeLoadingDialog();
            }

            @Override
            protected void onFailure(int errorCode, String message, String errorType) {
                // Unlike the manager request, a failure here shows the server's message to the
                // user.
                JToast.toast(context, message.toString());
                closeLoadingDialog();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Three conditions gate the load: the views exist, the fragment is visible (isVisible,
        // inherited from the base fragment) and no earlier load succeeded. This lets both
        // onCreateView and the base class's visibility handling call this method safely.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getHttpData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.newstock_group_item_more) {
            //點擊完整發行數據
            NewStockIssueAllActivity.startActivity(context, stockCode, marketNo);
        } else if (id == R.id.newstock_brief_issuedata_go_industry_but) {
            // The industry rank screen is opened as a block listing of type 1 for the stored
            // industry code and market, titled with the industry name.
            if (isGO) {
                RequestBlockSortInfo blockSortInfo = new RequestBlockSortInfo();
                blockSortInfo.m_blockType = 1;
                blockSortInfo.m_code = industryCode;
                blockSortInfo.m_market = marketNo;
                StockRankActivity.intentMe(context, industryName, blockSortInfo, TAG, true);
            }
        } else if (id == R.id.newstock_brief_issuedata_zgExplain) {//点击查看招股说明按钮
            // The stock name and the url from the issue data are handed to the PDF download
            // screen; url stays empty if no issue data arrived.
            BaseRouteConfig.startPDFDownActivity(stockName, getString(R.string.zhao_gu_shuo_ming_shu), url);
        } else if (id == R.id.newstock_investor_group_item_more) {//投资者介绍更多
            // The trailing number picks the list type: 1 opens the investor list and 0 the manager
            // list; either click also hides the tip.
            NewStockfIntroduceListActivity.startActivity(context, stockCode, 1);
            if (mLayoutTips != null) {
                mLayoutTips.setVisibility(View.GONE);
            }
        } else if (id == R.id.newstock_admin_group_item_more) {//管理人介绍更多
            NewStockfIntroduceListActivity.startActivity(context, stockCode, 0);
            if (mLayoutTips != null) {
                mLayoutTips.setVisibility(View.GONE);
            }
        } else if (id != R.id.rl_baojianren
                && (id == R.id.ib_expand_runner || id == R.id.ll_bookrunner || id == R.id.rl_bookrunner_click)) {
            // Each click flips the state and the arrow icon, then applies the matching visibility
            // to the member rows.
            if (!isRunnerOpen) {
                isRunnerOpen = true;
                ib_expand_runner.setImageResource(R.drawable.ic_expand_up);

            } else {
                isRunnerOpen = false;
                ib_expand_runner.setImageResource(R.drawable.ic_expand_down);

            }
            openCloseRunnerView(isRunnerOpen);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            // The button exists only when issue data was shown; its current text is saved under a
            // key built from the stock name, and loadIssuedData reads that key back to restore the
            // label.
            if (mIssuedataZgExplain != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("downLoadState" + stockName, "" + mIssuedataZgExplain.getText());
                Log.e("downloadstate", mIssuedataZgExplain.getText() + "destroy");
                edit.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Thread mThread;
    private boolean dwonLoadSuccess;

    /**
     * Measures every row the adapter reports, with an unspecified spec, and sets the list's height
     * to the total plus the dividers between rows. For example, three rows of 100 px each with a 2
     * px divider give 300 + 2 × 2 = 304 px.
     */
    public void setListViewHeight(ExpandableListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)//listAdapter.getCount()返回数据项的数目
        {
            // Rows are built fresh, with no recycled view, only to be measured; the real rows
            // shown on screen are created by the list itself.
            View listChildItem = listAdapter.getView(i, null, listView);
            int MeasuredSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            listChildItem.measure(MeasuredSpec, MeasuredSpec);
            totalHeight += listChildItem.getMeasuredHeight();//统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.setVerticalScrollBarEnabled(true);
    }
}
