/*
 * Shows a stock's margin figures. It reads the stock code, name and calculator flag from the
 * fragment arguments and fetches margin data from NewStockService. The response fills header
 * totals, an oversubscription line, an update time, a pie chart with its label lines, and a list
 * adapter. setMarginView writes into the views found in initViews, so those lookups must already
 * be done when data arrives. The sorted list `lists` is shared by the pie, the adapter and the
 * pie-selection listener, which maps a tapped slice back to its row. Values captured from the
 * response are passed to the chart activity when the update row is tapped.
 */
package com.velverio.market.module.newstock.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.BasePullListFragment;
import com.velverio.market.module.newstock.activity.NewStockMarginChartActivity;
import com.velverio.market.module.newstock.adapter.NewstockItemMarginDataAdapter;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsMargin;
import com.velverio.market.threelibs.MutualMarketWebActivity;
import com.velverio.market.util.MarketDialogUtils;
import com.velverio.market.view.chart.ChartUtils;
import com.velverio.market.view.chart.margin.pietable.LineText;
import com.velverio.market.view.chart.margin.pietable.Pie;
import com.velverio.market.view.chart.margin.utils.EntyExpenses;
import com.velverio.market.view.chart.margin.utils.OnPieSelectedListener;
import com.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 个股保证金模块
 */

public class NewStockMarginFragment extends BasePullListFragment {

    /**
     * Bundle keys written by newInstance and read back in initViews and initData.
     */
    private static String SHOWCALCULATOR = "isShowCalculator";
    private static String STOCK_CODE = "StockCode";
    private static String STOCK_NAME = "StockName";
    private TextView margin_statistic_num_tv, marginMoneyTotalTv, marginJzeTv, marginSubscribeTv, data_update_date_tv;
    private String stockCode;
    private Pie pie;
    private LineText lineText;
    private RelativeLayout rl_update_status;
    private NewstockItemMarginDataAdapter adapter;
    private TextView tv_calculator;
    private boolean isShowCalculator;
    private TextView tv_updatetime;
    private ImageView iv_margin_help;
    private Bitmap bitmap;
    /**
     * mUpdateTime through mIsEnough are filled by setMarginView and sent as intent extras when the
     * update-status row is tapped. Before a response arrives they are null or false.
     */
    private String mUpdateTime;
    private String mMarginTotal;
    private String mStockName;
    private String mRaisemoney;
    private boolean mIsEnough;
    /**
     * Holds the margin rows in one order shared by the pie slices and the adapter rows, so a slice
     * found in setPieData can be matched to its row by position-independent lookup in the
     * selection listener.
     */
    private List<ResponseNewStockDetailsMargin.DataBean.MargininfoBean> lists = new ArrayList<>();

    /**
     * Stores the code, calculator flag and name in the argument Bundle so they are available again
     * when the fragment is recreated.
     */
    public static NewStockMarginFragment newInstance(String stockCode, boolean isShowCalculator, String stockname) {
        Bundle args = new Bundle();
        NewStockMarginFragment fragment = new NewStockMarginFragment();
        args.putString(STOCK_CODE, stockCode);
        args.putBoolean(SHOWCALCULATOR, isShowCalculator);
        args.putString(STOCK_NAME, stockname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        Bundle arguments = getArguments();
        // Falls back to false when the flag was never put into the arguments.
        isShowCalculator = arguments.getBoolean(SHOWCALCULATOR, false);

        // Inflated without a parent and added as list header and footer, so they scroll together
        // with the rows.
        View margin_header = View.inflate(context, R.layout.margin_header_layout, null);
        View margin_footer = View.inflate(context, R.layout.margin_footer_layout, null);

        refreshableListView.addHeaderView(margin_header);
        refreshableListView.addFooterView(margin_footer);
        refreshableListView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        pie = (Pie) mContentView.findViewById(R.id.pie);
        lineText = (LineText) mContentView.findViewById(R.id.line);

        margin_statistic_num_tv = (TextView) mContentView.findViewById(R.id.margin_statistic_num_tv);
        marginMoneyTotalTv = (TextView) mContentView.findViewById(R.id.margin_money_total_tv);
        marginJzeTv = (TextView) mContentView.findViewById(R.id.margin_jze_tv);
        marginSubscribeTv = (TextView) mContentView.findViewById(R.id.margin_subscribe_tv);
        data_update_date_tv = (TextView) mContentView.findViewById(R.id.data_update_date_tv);
        tv_calculator = (TextView) mContentView.findViewById(R.id.tv_calculator);
        tv_updatetime = (TextView) mContentView.findViewById(R.id.tv_updatetime);
        rl_update_status = (RelativeLayout) mContentView.findViewById(R.id.rl_update_status);
        iv_margin_help = (ImageView) margin_header.findViewById(R.id.iv_margin_help);

        // Pull-to-refresh is turned off, which is why pullToRefresh and pullToLoadMore do nothing.
        basePtr.setMode(PullToRefreshBase.Mode.DISABLED);

        adapter = new NewstockItemMarginDataAdapter(context);
        refreshableListView.setAdapter(adapter);
        // Opens the chart screen with the values saved from the last response. Tapping before any
        // data loaded sends null or false extras.
        rl_update_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewStockMarginChartActivity.class);
                intent.putExtra("updatetime", mUpdateTime);
                intent.putExtra("stockCode", stockCode);
                intent.putExtra("margintotal", mMarginTotal);
                intent.putExtra("stockname", mStockName);
                intent.putExtra("raisemoney", mRaisemoney);
                intent.putExtra("isenough", mIsEnough);

                startActivity(intent);
            }


        });
        tv_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address is the configured calculator host joined with its path, with
                // the stock code passed alongside.
                MutualMarketWebActivity.intentMe(context, BaseConfig.Calculator_HOST + BaseConfig.Calculator_URL, stockCode);
            }
        });
        if (isShowCalculator) {
            tv_calculator.setVisibility(View.VISIBLE);
        } else {
            tv_calculator.setVisibility(View.GONE);
        }

        // The help icon and the update-status row are shown only when isTradeBook returns true.
        if (!BaseApplication.isTradeBook()) {
            iv_margin_help.setVisibility(View.GONE);
            rl_update_status .setVisibility(View.GONE);
        }

        // Slices are built with latedmargin × 1000, so the same product is recomputed here and
        // compared together with the agency name. For example, a row with latedmargin 1.5 and the
        // slice's agency matches a slice valued 1500. The first match is selected. With no match
        // the selection is left unchanged.
        pie.setPieSelectedListener(new OnPieSelectedListener() {
            @Override
            public void onPieSelected(EntyExpenses entyExpenses, int pos) {
                String expensesMainType = entyExpenses.getExpensesMainType();
                float expensesNum = entyExpenses.getExpensesNum();

                for (int i = 0; i < lists.size(); i++) {
                    ResponseNewStockDetailsMargin.DataBean.MargininfoBean margininfoBean = lists.get(i);
                    float latedmargin = margininfoBean.getLatedmargin();
                    // Exact float equality holds because setPieData computes the slice value with
                    // this same multiplication on the same float.
                    float v = latedmargin * 1000;
                    if (TextUtils.equals(margininfoBean.getRatingagency(), expensesMainType) && v == expensesNum) {

                        LogUtils.d(i);
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
                LogUtils.d(entyExpenses.getExpensesMainType() + pos);
            }
        });

        iv_margin_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketDialogUtils.showMarginDialog(context, new DialogUtils.OnConfirmDialogListener() {
                    @Override
                    public void confirm() {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments nothing is requested and stockCode stays null.
        if (arguments != null) {
            stockCode = arguments.getString(STOCK_CODE);
            mStockName = arguments.getString(STOCK_NAME);
            getHttpData();
        }
    }

    public void getHttpData() {
        NewStockService.getInstance().getNewStockDetailsMargin(AccountUtils.getRequestSmart(context), stockCode, new BaseCallBack<ResponseNewStockDetailsMargin>() {

            @Override
            public void onSuccess(ResponseNewStockDetailsMargin responseNewStockDetailsMargin) {
                ResponseNewStockDetailsMargin.DataBean data = responseNewStockDetailsMargin.getData();
                // A missing or empty list shows the no-data view and returns, so setMarginView is
                // never called with an empty margininfo.
                if (data == null || data.margininfo == null || data.margininfo.size() == 0) {
                    showBlankView(1, context.getResources().getString(R.string.base_load_data_no_data4), R.drawable.base_empty_wolun_light);
                    return;
                }

                // Text that Float.valueOf cannot parse, or a modify time without a colon, throws
                // inside setMarginView. The exception is caught and printed here, and any views
                // filled before the throw keep their values.
                try {
                    setMarginView(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(int errCode, String errMsg, String btnText) {
                // Any failure shows the no-signal view with an empty message.
                showBlankView(0, "", R.drawable.base_error_no_signal_light);

            }
        });
    }

    //获取Listview截图
    public Bitmap getViewBitmap() {
        // The shot is taken once and cached. The adapter is put into capture mode for the
        // screenshot, then switched back and redrawn. Later calls return the cached bitmap even if
        // the data has changed since.
        if (bitmap == null) {
            adapter.setIsCreatBitmap(true);
            bitmap = JImageUtil.getShotListView(refreshableListView);
            adapter.setIsCreatBitmap(false);
            adapter.notifyDataSetChanged();
        }
        return bitmap;
    }

    private void setMarginView(ResponseNewStockDetailsMargin.DataBean bean) {
        List<ResponseNewStockDetailsMargin.DataBean.MargininfoBean> margininfo = bean.getMargininfo();
        String totalmargin = bean.getTotalmargin();
        // "--" marks a missing figure. Values below 10 keep four decimals and the rest keep two;
        // for example 3.5 takes the four-decimal branch and 25 the two-decimal one. The chosen
        // text is stored for the chart screen and also displayed.
        if (!TextUtils.isEmpty(totalmargin) && !totalmargin.contains("--")) {
            float v = Float.valueOf(totalmargin);
            if (v < 10) {
                mMarginTotal = JNumber.keepFourDecimal(v)+LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
                marginMoneyTotalTv.setText(JNumber.keepFourDecimal(v)+LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION);
            } else {
                mMarginTotal = JNumber.keepTwoDecimal(totalmargin)+LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
                marginMoneyTotalTv.setText(JNumber.keepTwoDecimal(totalmargin)+LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION);
            }
        }
        String raisemoney = bean.getRaisemoney();
        // Kept raw, including empty or "--", and passed as-is to the chart screen. mMarginTotal,
        // by contrast, stays unset in those cases.
        mRaisemoney = raisemoney;
        if (!TextUtils.isEmpty(raisemoney) && !raisemoney.contains("--")) {
            float v = Float.valueOf(raisemoney);
            if (v < 10) {
                marginJzeTv.setText(JNumber.keepFourDecimal(v)+LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION);
            } else {
                marginJzeTv.setText(JNumber.keepTwoDecimal(raisemoney)+LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION);
            }
        }
        pie.setPieColors(ChartUtils.colors);

        String subscribed = bean.getSubscribed();
        String subscribePrefix = context.getString(R.string.newstock_chaogou);//超购
        // Only an exact "--" means not fully subscribed: it shows margin_notfull and clears
        // mIsEnough. Any other non-empty value is formatted as prefix + two-decimal multiple +
        // suffix and sets mIsEnough. An empty value leaves both the text and the flag untouched.
        try {
            if (!TextUtils.isEmpty(subscribed)) {
                if (!TextUtils.equals(subscribed, "--")) {
                    marginSubscribeTv.setText(subscribePrefix + JNumber.keepTwoDecimal(subscribed) + getString(R.string.base_bei));
                    mIsEnough = true;
                } else {
                    mIsEnough = false;
                    marginSubscribeTv.setText(R.string.margin_notfull);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        // The row count is inserted with a leading space into the statistic string.
        String string = context.getString(R.string.margin_statistic_data, " " + margininfo.size());
        margin_statistic_num_tv.setText(string);

        String modifytime = bean.getModifytime();
        if (!TextUtils.isEmpty(modifytime)) {
            // Cuts at the last colon to drop the seconds, so "12:30:45" becomes "12:30". With no
            // colon, lastIndexOf returns -1 and substring throws, which onSuccess catches.
            data_update_date_tv.setText(modifytime.substring(0, modifytime.lastIndexOf(":")));
            mUpdateTime = modifytime.substring(0, modifytime.lastIndexOf(":"));
            tv_updatetime.setText(getResources().getString(R.string.update_time) + " " + mUpdateTime);
        }
        lists.addAll(margininfo);
        // Sorts descending by latedmargin, using SortCamparator.
        Collections.sort(lists, new SortCamparator());
        // 把最后一个带子列表的条目移到末尾
        for (int i = lists.size() - 1; i >= 0; i--) {
            // Because the scan runs backward over the sorted list, the item moved is the
            // lowest-margin one that has a sub-list. The break stops after the first match, so any
            // other such items keep their sorted place.
            ResponseNewStockDetailsMargin.DataBean.MargininfoBean margininfoBean = lists.get(i);
            if (margininfoBean.getList() != null && margininfoBean.getList().size() > 0) {
                lists.remove(i);
                lists.add(margininfoBean);
                break;
            }
        }

        setPieData(lists);
        adapter.updateData(lists);
    }

    /**
     * Float.compare with its arguments swapped gives descending order, so 2.0 sorts before 1.5. It
     * is a raw Comparator, so it casts and would throw ClassCastException for any other element
     * type.
     */
    class SortCamparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ResponseNewStockDetailsMargin.DataBean.MargininfoBean s1 = (ResponseNewStockDetailsMargin.DataBean.MargininfoBean) o1;
            ResponseNewStockDetailsMargin.DataBean.MargininfoBean s2 = (ResponseNewStockDetailsMargin.DataBean.MargininfoBean) o2;
            float s1l = s1.getLatedmargin();
            float s2l = s2.getLatedmargin();
            return Float.compare(s2l, s1l);
        }
    }

    /**
     * First sums every latedmargin, then turns each row into a slice of value × 1000 with a
     * percentage rounded to two decimals. For example, margins 3 and 1 give a total of 4, slices
     * of 3000 and 1000, and percentages of 75 and 25.
     */
    private void setPieData(List<ResponseNewStockDetailsMargin.DataBean.MargininfoBean> margininfo) {
        List<EntyExpenses> datas = new ArrayList<>();
        float temp = 0;
        for (int i = 0; i < margininfo.size(); i++) {
            temp += margininfo.get(i).getLatedmargin();
        }
        for (int i = 0; i < margininfo.size(); i++) {
            ResponseNewStockDetailsMargin.DataBean.MargininfoBean bean = margininfo.get(i);
            String name = bean.getRatingagency();
            float v = bean.getLatedmargin();
            EntyExpenses expenses = new EntyExpenses(name, v * 1000);
            expenses.setPercentText((float) JNumber.keepTwoDecimal(v / temp * 100));
            datas.add(expenses);
        }
        // The label lines and the pie are each given the other, so the two views can work together
        // from the same list of slices.
        lineText.initi(datas, pie);
        pie.initi(datas, lineText);
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase refreshView) {

    }


}
