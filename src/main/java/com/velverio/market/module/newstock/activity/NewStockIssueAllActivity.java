/*
 * Shows the full issue details of one newly listed stock. onCreate binds the views, then requests
 * the details by stock code, and setData fills every field from the response. The stock and market
 * codes come from static fields that startActivity sets, with the Intent extras as a fallback, and
 * onDestroy clears those statics. Sponsors become tappable rows that open a sponsor history page.
 * Underwriters from two lists are merged into a set with no duplicates and shown three at a time
 * until expanded. The industry button opens an industry ranking only when the response carries an
 * industry code, and the prospectus button label is kept in shared preferences between visits.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockIussueDetails;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/**
 * 新股发行信息
 */
public class NewStockIssueAllActivity extends MarketBaseActivity implements View.OnClickListener {
    public static final String TAG = NewStockIssueAllActivity.class.getSimpleName();

    /**
     * Static so startActivity can hand values over; the same values also travel as Intent extras.
     * Any new instance overwrites them for all, and onDestroy resets them to "".
     */
    private static String stockCode;//股票代码
    private static String marketNo;//市场代码

    /**
     * Stores code and market in the static fields before launching, so initView reads these rather
     * than the Intent extras, which carry the same values for a recreated page.
     */
    public static void startActivity(Context context, String stockCode, String marketNo) {
        NewStockIssueAllActivity.stockCode = stockCode;
        NewStockIssueAllActivity.marketNo = marketNo;
        Intent startIntent = new Intent(context, NewStockIssueAllActivity.class);
        startIntent.putExtra("stockCode", stockCode);
        startIntent.putExtra("marketNo", marketNo);
        context.startActivity(startIntent);
    }

    private Intent intent;
    /**
     * Copied from the static marketNo in initView, so that this page's industry request keeps its
     * own market even after another instance overwrites the static value or onDestroy clears it.
     */
    private String currentMarketNo;//本页面的市场代码
    //前一个页面传递过来的参数
    private TopTitleView toptitle;//标题栏
    private Button mIssuedataGoIndustryBut;// 进入所属行业
    private Button mIssuedataZgExplain;//招股说明书
    private TextView newstock_brief_issuedataAll_msgs;//新股申购 登陆之后的信息
    private TextView mIssuedataName;//新股名称
    private TextView mIssuedataCode;//股票代码
    private TextView mIssuedataStockname;//股票简称
    private TextView mIssuedataIndustry;//所属行业
    private TextView mIssuedataStockpic;//发行价格
    private TextView mIssuedataStocktime;//申购日期
    private TextView mIssuedataAdmissionPic;//入场费
    private TextView mIssuedataMarginMultiple;//认购倍数
    private TextView mIssuedataMktValue;//市值
    private TextView mIssuedataMktProfit;//市盈率
    private TextView mIssuedataSuccessRate;//成功率
    private TextView mIssuedataStockReservePic;//望远镜发行价
    private TextView mIssuedataResultsDate;//公布结果=退款日
    private TextView mIssuedataListingDate;//分配日=上市日
    private TextView mIssuedataSaleStockNumber;//公开发售股数
    private TextView mIssuedataSaleStockNumberHK;//公开发售股数/香港
    private TextView mIssuedataSaleStockNumberIntern;//公开发售股数/国际
    private TextView mIssuedataDarkPric;//暗盘交易
    private TextView mIssuedataSponsor;//保荐人TextView
    private LinearLayout addIssueSponsor;//保荐人LinearLayout
    private TextView mIssuedataRaiseFunds;//预计融资资金
    private TextView mIssuedataRaiseFundsUse;//募集资金用途
    /**
     * Filled by setData from the response and read by onClick when it builds the industry ranking
     * request; stays "" until a response arrives.
     */
    private String industryCode = "";//所属行业的代码
    private String industryName = "";//所属行业的名字
    private LinearLayout mIssuedataLowerHalf;//所有的信息，中间柱状图部分

    private RelativeLayout rl_chenxiaotuan;//承销团

    private LinearLayout ll_bookrunner;//展开显示/收起的承销团成员
    private ImageButton ib_expand_runner;//展开收起按钮
    private RelativeLayout rl_bookrunner_click;//展开收起点击区域
    /**
     * Starts false, which matches the collapsed state that setUnderGroupView applies; onClick
     * flips it and updates the arrow icon to match.
     */
    private boolean isRunnerOpen;//是否展开承销团

    private String url;//招股说明书的网址
    /**
     * Mirrors whether setData enabled the industry button. It starts true, but the button itself
     * stays disabled until setData runs, so a tap before the response does nothing.
     */
    private boolean isGO = true;//判断行业level的跳转情况
    /**
     * Opened in onCreate from the private "SP" file. It holds the prospectus button label under
     * the key "downLoadState" plus the stock's full name, which setData reads and onDestroy
     * writes.
     */
    private SharedPreferences sharedPreferences;
    private String fileName;
    public static String fileDir = "/mnt/sdcard/melteroDown";
    private String stockName;
    private boolean dwonLoadSuccess;
    /**
     * Underwriter rows in the order setUnderGroupView added them, so openCloseRunnerView can hide
     * every row past the third by index.
     */
    private ArrayList<View> runnerTextViews = new ArrayList<>();
    /**
     * Merges bookrunners and the lead agent so a name listed in both appears once; the entries are
     * trimmed before they are added.
     */
    private Set<String> underGroupsSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newstock_activity_details_brief_issue_all);
        // Opened before the request so that setData and onDestroy can read and write the stored
        // button label.
        sharedPreferences = getSharedPreferences("SP", Context.MODE_PRIVATE);
        // Order matters: initView resolves stockCode, which getHttp sends, and binds the views,
        // which setData writes into once the response arrives.
        initView();
        setListeners();
        getHttp();
    }

    private void initView() {
        intent = getIntent();//前一个页面传递过来的数据
        toptitle = (TopTitleView) findViewById(R.id.newstock_brief_issuedataAll_title);//标题栏
        toptitle.setVisibility(View.VISIBLE);
        // The static value wins when present; the Intent extras are used only when it is null or
        // "". For example, after onDestroy resets it to "" and the page is created again, the
        // extras supply the code.
        if (stockCode == null || "".equals(stockCode)) {
            stockCode = intent.getStringExtra("stockCode");//代码
        }
        if (marketNo == null || "".equals(marketNo)) {
            marketNo = intent.getStringExtra("marketNo");//市场
        }
        currentMarketNo = marketNo;
        mIssuedataGoIndustryBut = (Button) findViewById(R.id.newstock_brief_issuedataAll_go_industry_but);//进入所属行业
        // Kept disabled until setData sees a non-empty industry code, so a tap before the response
        // cannot open an empty ranking.
        mIssuedataGoIndustryBut.setEnabled(false);
        mIssuedataZgExplain = (Button) findViewById(R.id.newstock_brief_issuedataAll_zgExplain);//招股说明书
        newstock_brief_issuedataAll_msgs = (TextView) findViewById(R.id.newstock_brief_issuedataAll_msgs);//新股申购 登陆之后的信息
        mIssuedataName = (TextView) findViewById(R.id.newstock_brief_issuedataAll_Name);//新股名称
        mIssuedataCode = (TextView) findViewById(R.id.newstock_brief_issuedataAll_code);//股票代码
        mIssuedataStockname = (TextView) findViewById(R.id.newstock_brief_issuedataAll_stockname);//股票简称
        mIssuedataIndustry = (TextView) findViewById(R.id.newstock_brief_issuedataAll_industry);//所属行业
        mIssuedataStockpic = (TextView) findViewById(R.id.newstock_brief_issuedataAll_stockpic);//发行价格
        mIssuedataStocktime = (TextView) findViewById(R.id.newstock_brief_issuedataAll_stocktime);//申购日期
        mIssuedataAdmissionPic = (TextView) findViewById(R.id.newstock_brief_issuedataAll_admissionPic);//入场费
        mIssuedataMarginMultiple = (TextView) findViewById(R.id.newstock_brief_issuedataAll_marginMultiple);//认购倍数
        mIssuedataMktValue = (TextView) findViewById(R.id.newstock_brief_issuedataAll_mktValue);//市值
        mIssuedataMktProfit = (TextView) findViewById(R.id.newstock_brief_issuedataAll_mktProfit);//市盈率
        mIssuedataSuccessRate = (TextView) findViewById(R.id.newstock_brief_issuedataAll_successRate);//成功率
        mIssuedataStockReservePic = (TextView) findViewById(R.id.newstock_brief_issuedataAll_stockReservePic);//望远镜发行价
        mIssuedataResultsDate = (TextView) findViewById(R.id.newstock_brief_issuedataAll_resultsDate);//公布结果=退款日
        mIssuedataListingDate = (TextView) findViewById(R.id.newstock_brief_issuedataAll_ListingDate);//分配日=上市日
        mIssuedataSaleStockNumber = (TextView) findViewById(R.id.newstock_brief_issuedataAll_saleStockNumber);//公开发售股数
        mIssuedataSaleStockNumberHK = (TextView) findViewById(R.id.newstock_brief_issuedataAll_saleStockNumberHK);//公开发售股数/香港
        mIssuedataSaleStockNumberIntern = (TextView) findViewById(R.id.newstock_brief_issuedataAll_saleStockNumberIntern);//公开发售股数/国际
        mIssuedataDarkPric = (TextView) findViewById(R.id.newstock_brief_issuedataAll_darkPric);//暗盘交易
        addIssueSponsor = (LinearLayout) findViewById(R.id.add_issue_sponsor);//保荐人
        mIssuedataRaiseFunds = (TextView) findViewById(R.id.newstock_brief_issuedataAll_raiseFunds);//预计融资资金
        mIssuedataRaiseFundsUse = (TextView) findViewById(R.id.newstock_brief_issuedataAll_raiseFundsUse);//募集资金用途

        rl_chenxiaotuan = (RelativeLayout) findViewById(R.id.rl_chenxiaotuan);//承销团
        ll_bookrunner = (LinearLayout) findViewById(R.id.ll_bookrunner);
        ib_expand_runner = (ImageButton) findViewById(R.id.ib_expand_runner);
        rl_bookrunner_click = (RelativeLayout) findViewById(R.id.rl_bookrunner_click);

        // All four views share this activity's onClick, which dispatches by view id.
        mIssuedataGoIndustryBut.setOnClickListener(this);
        rl_bookrunner_click.setOnClickListener(this);
        ib_expand_runner.setOnClickListener(this);
        mIssuedataZgExplain.setOnClickListener(this);
    }

    /**
     * 控件添加监听
     */
    private void setListeners() {
        // The title bar's left button closes the page.
        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 请求网路
     */
    private void getHttp() {
        // The dialog is closed on both success and failure, so a failed request does not leave it
        // on screen.
        showLoadingDialog();
        NewStockService.getInstance().getNewStockIssueDetails(
                AccountUtils.getRequestSmart(context), stockCode, new BaseCallBack<ResponseNewStockIussueDetails>() {
                    @Override
                    public void onSuccess(ResponseNewStockIussueDetails response) {
                        // A null data body leaves every view with its layout default. An exception
                        // thrown while filling the views is printed and swallowed, so the dialog
                        // still closes.
                        if (response.getData() != null) {
                            try {
                                setData(response.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        closeLoadingDialog();
                    }

                    @Override
                    protected void onFailure(int errCode, String errMsg, String errDetailMsg) {
                        closeLoadingDialog();
                    }
                }
        );
    }

    /**
     * 设置控件值
     */
    private void setData(ResponseNewStockIussueDetails.DataBean responseBody) {
        // Stored for onClick: the industry code and name build the ranking request, and the link
        // is the prospectus address.
        industryCode = responseBody.getIndustrycode();//所属行业代码
        industryName = responseBody.getIndustry();//所属行业名称
        url = responseBody.getLink();//招股说明书的网址

        mIssuedataCode.setText(StockUtil.getStockCode(responseBody.getCode()));//代码

        stockName = responseBody.getName();
        mIssuedataName.setText(responseBody.getFullname());//新股名称
        mIssuedataStockname.setText(stockName);//股票简称
        mIssuedataIndustry.setText(responseBody.getIndustry());//所属行业
        // Shows the price range as floor, a hyphen, then ceiling, each passed through
        // keepTwoDecimal, followed by the localised currency word.
        mIssuedataStockpic.setText(JNumber.keepTwoDecimal(responseBody.getIpoprice().getFloor()) + "-" + JNumber.keepTwoDecimal(responseBody.getIpoprice().getCeiling()) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);//发行价格
        // The subscription period is shown as start date, " / ", end date, each formatted by
        // JDate.getBackslashedDate.
        mIssuedataStocktime.setText(JDate.getBackslashedDate(responseBody.getIpodate().getStart()) + " / " + JDate.getBackslashedDate(responseBody.getIpodate().getEnd()));//申购日期
        mIssuedataMarginMultiple.setText(JNumber.keepTwoDecimal(responseBody.getSubscribed()));//认购倍数
        mIssuedataMktProfit.setText(responseBody.getPe() + "");//市盈率

        newstock_brief_issuedataAll_msgs.setText(responseBody.getShares());//新股申购的信息

        // The key uses the full name that was set just above, so this read must come after
        // mIssuedataName is filled. onDestroy writes under the same key.
        String downloadState = sharedPreferences.getString("downLoadState" + mIssuedataName.getText(), "");
        Log.e("downloadstate", downloadState + "init");
        // An empty stored label, or the stored failure word, falls back to the default "view all"
        // text; any other stored label is shown as it is.
        if (TextUtils.isEmpty(downloadState) || downloadState.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_FAIL)) {
            mIssuedataZgExplain.setText(context.getString(R.string.news_check_all_text));
        } else {
            mIssuedataZgExplain.setText(downloadState);
        }
        // "--" or null marks a missing value. In that case the text gets no currency suffix;
        // otherwise the currency word is appended. The four checks that follow use the same rule,
        // with "%" as the suffix for the success rate.
        if (responseBody.getMinimumcapital() == null || "--".equals(responseBody.getMinimumcapital())) {
            mIssuedataAdmissionPic.setText(JNumber.keepTwoDecimal(responseBody.getMinimumcapital()));//入场费
        } else {
            mIssuedataAdmissionPic.setText(JNumber.keepTwoDecimal(responseBody.getMinimumcapital()) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);//入场费
        }

        if (responseBody.getMarketcap() == null || "--".equals(responseBody.getMarketcap())) {
            mIssuedataMktValue.setText(responseBody.getMarketcap());//市值
        } else {
            mIssuedataMktValue.setText(responseBody.getMarketcap() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);//市值
        }

        if (responseBody.getCodesrate() == null || "--".equals(responseBody.getCodesrate())) {
            mIssuedataSuccessRate.setText(responseBody.getCodesrate());//成功率
        } else {
            mIssuedataSuccessRate.setText(responseBody.getCodesrate() + "%");//成功率
        }

        if (responseBody.getIpopricing() == null || "--".equals(responseBody.getIpopricing())) {
            mIssuedataStockReservePic.setText(JNumber.keepTwoDecimal(responseBody.getIpopricing()));//望远镜发行价
        } else {
            mIssuedataStockReservePic.setText(JNumber.keepTwoDecimal(responseBody.getIpopricing()) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);//望远镜发行价
        }

        if (responseBody.getGrayprice() == null || "--".equals(responseBody.getGrayprice())) {
            mIssuedataDarkPric.setText(responseBody.getGrayprice());//暗盘价格
        } else {
            mIssuedataDarkPric.setText(responseBody.getGrayprice() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);//暗盘价格
        }

        mIssuedataResultsDate.setText(JDate.getBackslashedDate(responseBody.getResultdate()));//公布结果=退款日
        mIssuedataListingDate.setText(JDate.getBackslashedDate(responseBody.getListeddate()));//分配日=上市日
        // Each of the three share counts is suffixed with the localised shares unit.
        mIssuedataSaleStockNumber.setText(responseBody.getIssuenumber() + context.getString(R.string.trade_gu));//公开发售股数
        mIssuedataSaleStockNumberHK.setText(responseBody.getIssuenumberhK() + context.getString(R.string.trade_gu));//公开发售股数/香港
        mIssuedataSaleStockNumberIntern.setText(responseBody.getIssuenumberother() + context.getString(R.string.trade_gu));//公开发售股数/国际

        //保荐人
        String sponsors = responseBody.getSponsors();
        // The ASCII comma is tried first, then the full-width one. A match at index 0 does not
        // count as a separator, so ",A" falls through to singleClick as one sponsor. "A,B" gives
        // two rows.
        if (sponsors != null && sponsors.indexOf(",") > 0) {
            String[] split = sponsors.split(",");
            addInArrayAndClick(split);
        } else if (sponsors != null && sponsors.indexOf("，") > 0) {
            String[] split = sponsors.split("，");
            addInArrayAndClick(split);
        } else if (sponsors != null) {
            singleClick(sponsors);
        }

        mIssuedataRaiseFunds.setText(responseBody.getRaisemoney() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);//预计融资资金
        mIssuedataRaiseFundsUse.setText(responseBody.getUse());//募集资金用途

        // 有行业代码时才可进入所属行业
        if (responseBody.getIndustrycode() != null && !"".equals(responseBody.getIndustrycode())) {
            mIssuedataGoIndustryBut.setBackgroundResource(R.drawable.newstock_but_blue);
            mIssuedataGoIndustryBut.setTextColor(getResources().getColor(R.color.jyb_base_white));
            isGO = true;
            mIssuedataGoIndustryBut.setEnabled(true);
        } else {
            mIssuedataGoIndustryBut.setBackgroundResource(R.drawable.newstock_but_gray);
            mIssuedataGoIndustryBut.setTextColor(getResources().getColor(R.color.jyb_base_color_666));
            isGO = false;
            mIssuedataGoIndustryBut.setEnabled(false);
        }

        // The underwriter section is hidden unless BaseApplication.isTradeBook() is true. Any
        // exception while building it is printed and swallowed, so the rest of the page still
        // shows.
        try {
            if (!BaseApplication.isTradeBook()) {
                rl_chenxiaotuan.setVisibility(View.GONE);
            } else {
                setUnderGroupView(responseBody.bookrunners, responseBody.leadagent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置承销团体
    private void setUnderGroupView(String bookrunners, String leadAgent) {
        // Both lists go into the same set, so a name that appears in bookrunners and in the lead
        // agent produces a single row.
        addDataToUnderGroup(bookrunners);
        addDataToUnderGroup(leadAgent);

        // A HashSet is iterated in no defined order, so the rows need not follow the order the
        // server sent.
        for (String s : underGroupsSet) {
            View singleRunner = NewStockViewUtils
                    .addTextView(context, s, 0);
            runnerTextViews.add(singleRunner);
            ll_bookrunner.addView(singleRunner);
        }

        // The expand arrow appears only when there are more than three members. For example, 5
        // members show the arrow, while 3 show all rows and no arrow.
        ib_expand_runner.setVisibility(underGroupsSet.size() > 3 ? View.VISIBLE : View.GONE);
        // Starts collapsed, which matches isRunnerOpen's initial false.
        openCloseRunnerView(false);
    }

    //展开/收缩承销团成员view
    private void openCloseRunnerView(boolean isOpen) {
        // Opening makes every row visible. Closing hides only the rows from index 3 onward; for
        // example, with 5 rows, rows 3 and 4 are hidden and the first three are left as they are.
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
     * Null or empty input adds nothing. The ASCII comma is checked before the full-width one, and
     * text with neither separator is added as one entry.
     */
    private void addDataToUnderGroup(String underwriters) {
        if (!TextUtils.isEmpty(underwriters)) {
            String[] split;
            if (underwriters.contains(",")) {
                split = underwriters.split(",");
            } else if (underwriters.contains("，")) {
                split = underwriters.split("，");
            } else {
                split = new String[]{underwriters};
            }

            // Trimming makes " A" and "A" one set entry.
            for (String perGroup : split) {
                underGroupsSet.add(perGroup.trim());
            }
        }
    }

    /**
     * Builds one right-aligned, 13-size, coloured row in the sponsor layout; tapping it opens the
     * sponsor's history.
     */
    private void singleClick(final String singleSponsor) {
        {
            TextView textSponsor = new TextView(context);
            textSponsor.setText(singleSponsor);
            textSponsor.setTextSize(13);
            textSponsor.setGravity(Gravity.RIGHT);
            textSponsor.setTextColor(getResources().getColor(R.color.jyb_base_color_308));
            textSponsor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market argument is fixed to "mkt_hk" and the last argument to 1,
                    // whatever this page's market is.
                    NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", singleSponsor, 1);
                }
            });
            addIssueSponsor.addView(textSponsor);
        }
    }

    /**
     * Same row as singleClick, once per split entry. Each listener captures its own final copy of
     * the name, so each row opens its own sponsor.
     */
    private void addInArrayAndClick(String[] split) {
        for (int i = 0; i < split.length; i++) {
            final String singleSponsor = split[i];
            TextView textSponsor = new TextView(context);
            textSponsor.setText(singleSponsor);
            textSponsor.setTextSize(13);
            textSponsor.setGravity(Gravity.RIGHT);
            textSponsor.setTextColor(getResources().getColor(R.color.jyb_base_color_308));
            textSponsor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", singleSponsor, 1);
                }
            });
            addIssueSponsor.addView(textSponsor);

        }
    }

    /**
     * 点击响应方法
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The prospectus is opened through the shared PDF download route, with the short stock
        // name, the localised title and the link stored by setData.
        if (id == R.id.newstock_brief_issuedataAll_zgExplain) {//1、招股说明书
            BaseRouteConfig.startPDFDownActivity(stockName, getString(R.string.zhao_gu_shuo_ming_shu), url);
        } else if (id == R.id.newstock_brief_issuedataAll_go_industry_but) {//2、进入所属行业
            // isGO is true only after setData found an industry code, so the ranking request
            // always carries the code, name and this page's own market.
            if (isGO) {
                RequestBlockSortInfo requestBlockSortInfo = new RequestBlockSortInfo();
                requestBlockSortInfo.m_blockType = 1;
                requestBlockSortInfo.m_code = industryCode;
                requestBlockSortInfo.m_market = currentMarketNo;
                StockRankActivity.intentMe(context, industryName, requestBlockSortInfo, TAG);
            }
        } else if (id == R.id.ib_expand_runner || id == R.id.rl_bookrunner_click) {
            // Flips the state and the arrow icon together, then applies the new state to the
            // underwriter rows.
            if (isRunnerOpen) {
                isRunnerOpen = false;
                ib_expand_runner.setImageResource(R.drawable.ic_expand_down);
            } else {
                isRunnerOpen = true;
                ib_expand_runner.setImageResource(R.drawable.ic_expand_up);
            }

            openCloseRunnerView(isRunnerOpen);
        }
    }

    /**
     * 下载招股说明书
     */
    private void downPDFFile() {
        String pdfUrl = (url != null ? url.trim() : null);
        if (pdfUrl != null) {
            if (!pdfUrl.endsWith(".pdf") && !pdfUrl.endsWith(".PDF")) {
                fileName = pdfUrl.substring(pdfUrl.length() - 9, pdfUrl.length());
                fileName += ".PDF";
            } else {
                fileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1, pdfUrl.length());
            }
            if (mIssuedataZgExplain.getText().equals(context.getString(R.string.news_loading2))) {
                Toast.makeText(context, context.getString(R.string.down_loading_now_please_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            dwonLoadSuccess = sharedPreferences.getBoolean("dwonLoadSuccess" + fileName, false);

            if (dwonLoadSuccess) {
                getFileNameAndPath(fileName);
            } else {
                File file = new File("/mnt/sdcard/melteroDown/" + fileName);
                if (file.exists()) {
                    file.delete();
                }
                mIssuedataZgExplain.setText(context.getString(R.string.news_loading2));
                showLoadingDialog();
                OkHttpUtils.get()//
                        .url(pdfUrl)//
                        .build()//
                        .execute(new FileCallBack(fileDir, fileName) {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                mIssuedataZgExplain.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_FAIL);
                                closeLoadingDialog();
                            }

                            @Override
                            public void onResponse(File file, int i) {
                                mIssuedataZgExplain.setText(context.getString(R.string.news_check_all_text));
                                saveStcokDownLoadState();
                                saveFileNameAndPath(fileName, file.getPath(), true);
                                closeLoadingDialog();
                            }

                        });
            }
        } else {
            JToast.toast(this, context.getString(R.string.no_lian_jie));
            closeLoadingDialog();
        }

    }

    private void saveStcokDownLoadState() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("downLoadState" + mIssuedataName.getText(), context.getString(R.string.news_check_all_text));
        editor.commit();
    }

    private void getFileNameAndPath(String fileName) {
        String str = sharedPreferences.getString(fileName, "");
        String strPath = sharedPreferences.getString("/mnt/sdcard/melteroDown/" + str, "");
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(strPath)) {
            if (dwonLoadSuccess) {
                MarketActivityStartUtils.startReadPDFActivity(context, strPath, str);
            }
        }
    }

    private void saveFileNameAndPath(String fileName, String path, boolean flag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(fileName, fileName);
        editor.putString("/mnt/sdcard/melteroDown/" + fileName, path);
        editor.putBoolean("dwonLoadSuccess" + fileName, flag);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static codes so a later page does not reuse them; the next initView then
        // falls back to its Intent extras.
        stockCode = "";
        marketNo = "";
        // Saves the current prospectus button label under the same "downLoadState" plus full name
        // key that setData reads, so the next visit to this stock shows it again.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("downLoadState" + mIssuedataName.getText(), mIssuedataZgExplain.getText() + "");
        Log.e("downloadstate", mIssuedataZgExplain.getText() + "destroy");
        editor.commit();
    }
}
