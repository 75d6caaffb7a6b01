/*
 * Shows a stock's dealer buy/sell statistics and broker holding percentages as rows of horizontal
 * bars, with data requested through StockTrackPresenter. initData sends the first three requests
 * and starts a Timer that asks for both statistics types again every minute. Results arrive
 * through the public deal* methods, which parse rows into mmBSType0List, mmBSType1List or
 * brokerItemDatas. Statistics are drawn only for the type picked in the radio group, via
 * initRequestBrokerStatisticsDataView or onCheckedChanged, while broker data is drawn as soon as
 * it is parsed. Each bar's width is scaled against the largest value and the screen width left
 * over after that value's text label.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.BrokerItemDataDetailActivity;
import com.velverio.market.module.markets.activity.LoginedAndNoPhoneOpenActivity;
import com.velverio.market.module.markets.bean.BrokerItemData;
import com.velverio.market.module.markets.bean.BrokerStatisticsData;
import com.velverio.market.module.markets.stock.presenter.StockTrackPresenter;
import com.velverio.market.service.market.response.ResponseBrokerItemData;
import com.velverio.market.service.stockSocket.response.ItemBrokerStatisticsDataResponse;
import com.velverio.market.service.stockSocket.response.RDSBrokerItemDataResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own radio-group listener, which switches between statistics type 0 and type 1, and
 * as its own click listener for the share icon and the jump row.
 */
public class StockTrackView extends BaseImplView<StockTrackPresenter> implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private LinearLayout leftLL;
    private LinearLayout rightLL;
    private RadioGroup radioGroup;
    private RadioButton rbLeft;
    private RadioButton rbRight;
    private ImageView ivShare;
    private LinearLayout llBroker;
    private List<View> leftLLViews;
    private List<View> rightLLViews;
    private List<View> brokerViews;
    private LinearLayout llTop;

    private View viewGap7;
    private View viewLine;
    private View viewLine2;
    private TextView tvLeftFlag;
    private TextView tvRightFlag;
    private TextView tvMMTips;
    private TextView tvBrokerTips;
    private RelativeLayout rlJump;
    private TextView tvMMDes;
    private RelativeLayout rlEmpty;
    private RelativeLayout rlEmpty2;
    private ImageView ivRightJump;
    private View rlNoAuthor;
    private View rlNoAuthorNight;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private TextView tvEmpty2;
    /***庄家头部数据***/
    //多头单位
    private float maxLeftValue;
    //空头单位
    private float maxRightValue;
    //多头节点
    private float maxLeftValueWidth;
    //空头节点
    private float maxRightValueWidth;

    /**
     * Set by calcBrockerMaxValueAndWidth from the largest broker percentage and read by
     * fillBrokerViews when it scales each bar.
     */
    private float maxValueBrokerWidth;
    private float maxBorkerValue;

    private View rootView;

    private String mStockCode;
    /**
     * Parsed rows for statistics type 0 (list 1 holds type 1), with buy rows first and then sell
     * rows, each tagged "buy" or "sell". Each new response of the same type rebuilds the list.
     */
    private List<BrokerStatisticsData> mmBSType0List = new ArrayList<>();
    private List<BrokerStatisticsData> mmBSType1List = new ArrayList<>();
    private TextView tv_delay_no_data;//延迟一天出现

    /***皮肤变化类型***/
    private boolean skinChangeType;

    /**
     * Cancels and drops both the task and the Timer. Until this is called, the Timer thread keeps
     * sending statistics queries every period.
     */
    public void releaseTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开启定时任务
     */
    private void startTimerTask() {
        // initTimerTask must run first, because a cancelled Timer, or a TimerTask that has already
        // been scheduled, cannot be scheduled again.
        initTimerTask();
        timer.schedule(timerTask, timeTaskDelay, timeTaskPeriod);
    }
    /**
     * The first run comes 60000 ms after start and then repeats every 60000 ms. The initial fetch
     * is already done directly in initData.
     */
    private int timeTaskDelay = 60000;
    private int timeTaskPeriod = 60000;

    private Timer timer;
    private TimerTask timerTask;

    private void initTimerTask() {
        timer = new Timer();
        // run executes on the Timer's own background thread, not on the UI thread, so the queries
        // are sent from that thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                queryAllBrokerStatisticsData();
            }
        };
    }

    @Override
    protected StockTrackPresenter getPresenter() {
        // Supplies a new presenter bound to this view.
        return new StockTrackPresenter(this);
    }

    /**
     * Every constructor funnels into initView, so the layout is inflated and wired the same way
     * whichever path inflates this view.
     */
    public StockTrackView(@NonNull Context context) {
        super(context);
        initView();
    }

    public StockTrackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StockTrackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // Because this view is passed as the root, the layout is attached to it and inflate
        // returns this view itself. The MATCH_PARENT params below therefore replace this view's
        // own layout params.
        rootView = inflate(getContext(), R.layout.stock_track_view_layout, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        setViews(rootView);
    }

    /**
     * Ids of the latest request of each kind. Each new query overwrites the previous id, and the
     * getters expose the current value.
     */
    private String brokerItemDataUUID = "";
    private String brokerStatisticsDataUUID0 = "";
    private String brokerStatisticsDataUUID1 = "";

    public String getBrokerItemDataUUID() {
        return brokerItemDataUUID;
    }

    public String getBrokerStatisticsDataUUID0() {
        return brokerStatisticsDataUUID0;
    }

    public String getBrokerStatisticsDataUUID1() {
        return brokerStatisticsDataUUID1;
    }

    /**
     * queryBrokerItemData
     */
    private void queryBrokerItemData() {
        // A fresh id is made per call, and up to 10 broker entries are requested for mStockCode.
        brokerItemDataUUID = AppHelper.getUUID();
        mPresenter.queryBrokerItemData(brokerItemDataUUID, mStockCode, 10);
    }

    /**
     * queryItemBrokerStatisticsData
     */
    private void queryItemBrokerStatisticsData(int type) {
        // Types other than 0 and 1 send nothing. Each type gets its own prefix, so the two ids can
        // be told apart.
        if (type == 0) {
            brokerStatisticsDataUUID0 = "TYPE_0" + AppHelper.getUUID();
            mPresenter.queryItemBrokerStatisticsData(brokerStatisticsDataUUID0, mStockCode, type);
        }else if (type == 1){
            brokerStatisticsDataUUID1 = "TYPE_1" + AppHelper.getUUID();
            mPresenter.queryItemBrokerStatisticsData(brokerStatisticsDataUUID1, mStockCode, type);
        }
    }

    /**
     * Records the stock code that every later query and the detail screen use. It then requests
     * both statistics types and the broker list once, and starts the periodic refresh.
     */
    public void initData(String stockCode) {
        mStockCode = stockCode;
        //第一次进来，调用两个接口
        queryItemBrokerStatisticsData(0);
        queryItemBrokerStatisticsData(1);
        queryBrokerItemData();
        startTimerTask();
    }

    /**
     * Called from the timer thread. It refreshes only the two statistics types; broker data is not
     * re-queried.
     */
    private void queryAllBrokerStatisticsData() {
        queryItemBrokerStatisticsData(0);
        queryItemBrokerStatisticsData(1);
        Log.e(TAG, "queryAllBrokerStatisticsData");
    }

    private static final String TAG = "StockTrackView";

    /**
     * Parses one statistics response into the list for its type without drawing it;
     * initRequestBrokerStatisticsDataView does the drawing. Both types write the same header
     * texts, so whichever response comes last sets them.
     */
    public void dealRDSItemBrokerStatisticsData(ItemBrokerStatisticsDataResponse response, int type) {
        ItemBrokerStatisticsDataResponse.StextBean stext = response.getStext();
        if (stext == null) {
            return;
        }

        //多空力量对比
        ItemBrokerStatisticsDataResponse.StextBean.DataBean data = stext.getData();
        if (data == null) {
            return;
        }

        ItemBrokerStatisticsDataResponse.StextBean.DataBean.InfoBean info = data.getInfo();
        if (info != null) {
            int quot_date = info.getDate();
            int calc_times = info.getTime();
            String str_ratio = info.getZql();
            info.getTklastpos();

            // The ratio string is placed between two resource strings, followed by "% ".
            String strResult = context.getString(R.string.stock_track_tips0) + str_ratio +"% "+ context.getString(R.string.stock_track_tips1);

            tvMMDes.setText(strResult);

            // The header shows the date and the calculation time passed through formatServerTime,
            // so a time of 93005 is shown as "09:30".
            String strTs = context.getString(R.string.shi_da_mai_ru_mai_chu)+
                    context.getString(R.string.quan_shang)+"("+context.getString(R.string.geng_xin)+quot_date+" "+formatServerTime(calc_times+"")+")";
            tvMMTips.setText(strTs);
        }

        //买卖方统计数据
        List<List<String>> listBuy = data.getBuy();
        List<List<String>> listSell = data.getSell();
        // A missing buy or sell list ends processing before the stored list is cleared, so the
        // previous rows for this type stay.
        if (listBuy == null || listSell == null)
            return;

        // When both lists are empty, the previous rows are kept as well. Only a response with at
        // least one row replaces them.
        if (listBuy.isEmpty() && listSell.isEmpty())
            return;

        // Integer.parseInt throws NumberFormatException on a non-integer field, which stops the
        // loop and leaves the list only partly rebuilt.
        if (type == 0) {
            mmBSType0List.clear();
            for (List<String> buyList : listBuy) {
                // A row needs at least three fields: a name and two integers. Any extra fields are
                // ignored.
                if (buyList == null || buyList.size() < 3) continue;
                BrokerStatisticsData data0 = new BrokerStatisticsData(buyList.get(0), Integer.parseInt(buyList.get(1)), Integer.parseInt(buyList.get(2)), "buy");
                mmBSType0List.add(data0);
            }
            for (List<String> sellList : listSell) {
                if (sellList == null || sellList.size() < 3) continue;
                BrokerStatisticsData data0 = new BrokerStatisticsData(sellList.get(0), Integer.parseInt(sellList.get(1)), Integer.parseInt(sellList.get(2)), "sell");
                mmBSType0List.add(data0);
            }
        } else if (type == 1) {
            mmBSType1List.clear();
            for (List<String> buyList : listBuy) {
                if (buyList == null || buyList.size() < 3) continue;
                BrokerStatisticsData data0 = new BrokerStatisticsData(buyList.get(0), Integer.parseInt(buyList.get(1)), Integer.parseInt(buyList.get(2)), "buy");
                mmBSType1List.add(data0);
            }
            for (List<String> sellList : listSell) {
                if (sellList == null || sellList.size() < 3) continue;
                BrokerStatisticsData data0 = new BrokerStatisticsData(sellList.get(0), Integer.parseInt(sellList.get(1)), Integer.parseInt(sellList.get(2)), "sell");
                mmBSType1List.add(data0);
            }
        }
    }

    /**
     * Draws whichever list matches the checked radio button (left is type 0, right is type 1).
     * Call it after a dealRDSItemBrokerStatisticsData update.
     */
    public void initRequestBrokerStatisticsDataView() {
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbLeft) {
            fillItemBrokerStatisticsViews(mmBSType0List, 0);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbRight) {
            fillItemBrokerStatisticsViews(mmBSType1List, 1);
        }
    }

    private void fillItemBrokerStatisticsViews(List<BrokerStatisticsData> list, int type) {
        // An empty list returns without touching the current rows. The empty placeholder is shown
        // only when both types have no data.
        if (list.isEmpty()) {
            if (mmBSType0List.isEmpty() && mmBSType1List.isEmpty())
              rlEmpty.setVisibility(VISIBLE);
            return;
        } else {
            rlEmpty.setVisibility(GONE);
        }
        //重新填充数据
        calcBrockerStatisticsMaxValueAndWidth(type);
        if (leftLL.getChildCount() != 0) leftLL.removeAllViews();
        if (rightLL.getChildCount() != 0) rightLL.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            BrokerStatisticsData data = list.get(i);
            float cjl = data.cjl;
            String name = data.name;
            // Rows with zero volume get no bar.
            if (cjl == 0.0f) continue;

            if (data.type.equals("buy")) {
                View viewLeft = View.inflate(getContext(), R.layout.stock_track_view_mm_left_layout, null);
                TextView tvLeftName = viewLeft.findViewById(R.id.mmLeftName);
                TextView tvLeftValue = viewLeft.findViewById(R.id.mmLeftValue);
                ProgressBar pbLeft = viewLeft.findViewById(R.id.mmLeftPb);

                tvLeftName.setText(name);
                tvLeftValue.setText(String.valueOf(formatCJL(cjl)));

                // The width is proportional to the largest volume on the same side. For example,
                // cjl 25000 with max 50000 and max width 400 gives 200 px.
                float pbLeftWidth = calcProgressBarWidth(cjl, maxLeftValueWidth, maxLeftValue);

                // Widths between 0 and 1 are raised to 1 px, so a tiny nonzero value still shows.
                if (pbLeftWidth > 0 && pbLeftWidth <= 1) pbLeftWidth = 1;
                // Volumes between 0 and 1 are raised to 1, so the progress max below is not
                // truncated to 0.
                if (cjl > 0 && cjl <= 1) cjl = 1.0f;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) pbLeftWidth, ScreenUtils.dip2px(8));
                pbLeft.setLayoutParams(layoutParams);
                // Max and progress are the same value, so each bar is fully filled. Its length
                // comes only from the layout width set above.
                pbLeft.setMax((int) cjl);

                // The animated setProgress overload exists only from API 24, so older devices set
                // progress without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pbLeft.setProgress((int) cjl, true);
                } else {
                    pbLeft.setProgress((int) cjl);
                }
                // skinChangeType is read once in initView, so rows keep the skin that was active
                // when the view was created.
                if (skinChangeType) {
                    tvLeftName.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
                    tvLeftValue.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
                } else {
                    tvLeftName.setTextColor(getResources().getColor(R.color.color_1d2331));
                    tvLeftValue.setTextColor(getResources().getColor(R.color.color_1d2331));
                }
                leftLL.addView(viewLeft);
            } else if (data.type.equals("sell")) {
                //右侧
                View viewRight = View.inflate(getContext(), R.layout.stock_track_view_mm_right_layout, null);
                TextView tvRightName = viewRight.findViewById(R.id.mmRightName);
                TextView tvRightValue = viewRight.findViewById(R.id.mmRightValue);
                ProgressBar pbRight = viewRight.findViewById(R.id.mmRightPb);

                tvRightName.setText(name);
                tvRightValue.setText(String.valueOf(formatCJL(cjl)));

                float pbRightWidth = calcProgressBarWidth(cjl, maxRightValueWidth, maxRightValue);

                if (pbRightWidth > 0 && pbRightWidth <= 1) pbRightWidth = 1;
                if (cjl > 0 && cjl <= 1) cjl = 1.0f;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (pbRightWidth), ScreenUtils.dip2px(8));
                pbRight.setLayoutParams(layoutParams);
                pbRight.setMax((int) cjl);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pbRight.setProgress((int) cjl, true);
                } else {
                    pbRight.setProgress((int) cjl);
                }
                if (skinChangeType) {
                    tvRightName.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
                    tvRightValue.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
                } else {
                    tvRightName.setTextColor(getResources().getColor(R.color.color_1d2331));
                    tvRightValue.setTextColor(getResources().getColor(R.color.color_1d2331));
                }
                rightLL.addView(viewRight);
            }
        }
    }

    private List<BrokerItemData> brokerItemDatas = new ArrayList<>();

    /**
     * Broker holdings from the socket response. Accounts for which AccountUtils.isRealHKPT is
     * false get the no-authority view and nothing is parsed.
     */
    public void dealRDSBrokerItemDataResponse(RDSBrokerItemDataResponse response) {
        if (!AccountUtils.isRealHKPT()) {
            fillNoAuthorView();
            return;
        }

        RDSBrokerItemDataResponse.StextBean stext = response.getStext();
        // Only result 1 is taken as success. Otherwise brokerItemDatas keeps its previous content,
        // which is drawn again below if it is not empty.
        if (stext != null && stext.getResult() == 1) {
            RDSBrokerItemDataResponse.StextBean.DataBean data = stext.getData();
            if (data != null) {
                // The list is cleared only once a data body exists, so an empty or failed response
                // does not wipe the rows on screen.
                brokerItemDatas.clear();
                data.getCode();
                int date = data.getDate();
                tvBrokerTips.setText(context.getResources().getString(R.string.jing_ji_shang_chi_gu_bi_li)+"("+context.getResources().getString(R.string.geng_xin)+date+")");
                List<List<String>> list = data.getList();
                if (!list.isEmpty()) {
                    for (List<String> itemData : list) {
                        if (itemData.isEmpty()) continue;
                        // Rows must have exactly four fields. The third is parsed as an int and
                        // the fourth as a float, and either parse throws on malformed text.
                        if (itemData.size() != 4) continue;
                        BrokerItemData item0 = new BrokerItemData(itemData.get(0), itemData.get(1),
                                Integer.parseInt(itemData.get(2)), Float.parseFloat(itemData.get(3)));
                        brokerItemDatas.add(item0);
                    }
                }
            }
        }
        // fillBrokerViews needs at least one entry, because calcBrockerMaxValueAndWidth reads
        // element 0.
        if (!brokerItemDatas.isEmpty())
            fillBrokerViews();
    }

    /**
     * Same flow as the socket variant, for the HTTP response, where the result sits on the
     * response itself and the date is already a String.
     */
    public void dealHTTPBrokerItemDataResponse(ResponseBrokerItemData response) {
        if (!AccountUtils.isRealHKPT()) {
            fillNoAuthorView();
            return;
        }
        if (response != null && response.getResult() == 1) {
            ResponseBrokerItemData.DataBean data = response.getData();
            if (data != null) {
                brokerItemDatas.clear();
                data.getCode();
                String date = data.getDate();
                tvBrokerTips.setText(context.getResources().getString(R.string.jing_ji_shang_chi_gu_bi_li)+"("+context.getResources().getString(R.string.geng_xin)+date+")");
                List<List<String>> list = data.getList();
                if (!list.isEmpty()) {
                    for (List<String> itemData : list) {
                        if (itemData.isEmpty()) continue;
                        if (itemData.size() != 4) continue;
                        BrokerItemData item0 = new BrokerItemData(itemData.get(0), itemData.get(1),
                                Integer.parseInt(itemData.get(2)), Float.parseFloat(itemData.get(3)));
                        brokerItemDatas.add(item0);
                    }
                }
            }
        }
        if (!brokerItemDatas.isEmpty())
            fillBrokerViews();
    }

    /**
     * Shows volume in units of ten thousand with two decimals. For example, 123456 becomes "12.35"
     * (12.3456 rounded).
     */
    private String formatCJL(float cjl) {
        String strCJL = "";
        strCJL = String.format("%.2f", cjl / 10000);
        return strCJL;
    }

    /**
     * Orders broker entries by percentage from largest to smallest, so the first element holds the
     * maximum.
     */
    private class BrockerCompare implements Comparator<BrokerItemData>{
        @Override
        public int compare(BrokerItemData o1, BrokerItemData o2) {
            //降序
            return Float.compare(o2.persent, o1.persent);
        }
    }

    /**
     * maxValueDealWidth
     */
    public void calcBrockerStatisticsMaxValueAndWidth(int type) {
        //calc maxValue
        if (type == 0) {
            // Takes the first "buy" row as the left maximum without sorting. The bars therefore
            // scale correctly only if the server sends the largest buy row first. The max width
            // leaves room for that value's own label.
            for (BrokerStatisticsData data : mmBSType0List) {
                if (data.type.equals("buy")) {
                    maxLeftValue = data.cjl;
                    maxLeftValueWidth = getDealerProgressBarMaxWidth(String.valueOf(formatCJL(maxLeftValue)));
                    break;
                }
            }
            // The sell maximum is likewise the first "sell" row. If no row of a side exists, the
            // previous max values stay.
            for (BrokerStatisticsData data : mmBSType0List) {
                if (data.type.equals("sell")) {
                    maxRightValue = data.cjl;
                    maxRightValueWidth = getDealerProgressBarMaxWidth(String.valueOf(formatCJL(maxRightValue)));
                    break;
                }
            }
        } else if (type == 1) {
            // Same selection for the type 1 list, writing the same shared max fields that type 0
            // uses.
            for (BrokerStatisticsData data : mmBSType1List) {
                if (data.type.equals("buy")) {
                    maxLeftValue = data.cjl;
                    maxLeftValueWidth = getDealerProgressBarMaxWidth(String.valueOf(formatCJL(maxLeftValue)));
                    break;
                }
            }
            for (BrokerStatisticsData data : mmBSType1List) {
                if (data.type.equals("sell")) {
                    maxRightValue = data.cjl;
                    maxRightValueWidth = getDealerProgressBarMaxWidth(String.valueOf(formatCJL(maxRightValue)));
                    break;
                }
            }
        }
    }

    /**
     * Sorts brokerItemDatas in place, so the rows are also drawn in descending order, and then
     * derives the scale from the top entry.
     */
    private void calcBrockerMaxValueAndWidth() {
        //sort
        Collections.sort(brokerItemDatas, new BrockerCompare());
        maxBorkerValue = brokerItemDatas.get(0).persent;
        // The label text used for the width is the max value plus "%". For example, 12.5 gives
        // "12.5%", whose measured width plus 4 dp is kept free.
        maxValueBrokerWidth = getBrokerProgressBarMaxWidth(String.valueOf(maxBorkerValue+"%"));
    }

    /**
     * Rebuilds the broker section from brokerItemDatas and then enables the jump to the detail
     * screen.
     */
    private void fillBrokerViews() {
        // This also removes the empty placeholder that fillEmptyViews added.
        if (llBroker.getChildCount() != 0) llBroker.removeAllViews();
        brokerViews.clear();

        calcBrockerMaxValueAndWidth();

        for (int i = 0; i < brokerItemDatas.size(); i++) {
            BrokerItemData data = brokerItemDatas.get(i);

            float persent = data.persent;
            String name = data.name;

            // Zero-percent entries are skipped and get no row.
            if (persent == 0.0f) continue;

            View viewBroker = View.inflate(getContext(), R.layout.stock_track_view_mm_broker_layout, null);
            TextView tvBrokerName = viewBroker.findViewById(R.id.tvBorkerName);
            ProgressBar pbBroker = viewBroker.findViewById(R.id.pbBroker);
            TextView tvBrokerValue = viewBroker.findViewById(R.id.tvBrokerValue);
            tvBrokerName.setText(name);
            //计算pb 的宽度
            float pbBrokerWidth = calcProgressBarWidth(persent, maxValueBrokerWidth, maxBorkerValue);

            // Bars narrower than 1 px are widened to 1, and percentages between 0 and 1 are raised
            // to 1 so setMax does not get 0. Max equals progress, so width alone shows the share.
            if (pbBrokerWidth > 0 && pbBrokerWidth <= 1) pbBrokerWidth = 1;
            if (persent > 0 && persent <= 1) persent = 1.0f;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) pbBrokerWidth, ScreenUtils.dip2px(8));
            pbBroker.setLayoutParams(layoutParams);
            pbBroker.setMax((int) persent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pbBroker.setProgress((int) persent, true);
            } else {
                pbBroker.setProgress((int) persent);
            }
            if (skinChangeType) {
                tvBrokerName.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
                tvBrokerValue.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
            } else {
                tvBrokerName.setTextColor(getResources().getColor(R.color.color_1d2331));
                tvBrokerValue.setTextColor(getResources().getColor(R.color.color_1d2331));
            }
            // The label uses the unclamped data.persent, so 0.4 still reads "0.4%" even though the
            // bar was sized as 1.
            tvBrokerValue.setText(String.valueOf(data.persent)+"%");
            llBroker.addView(viewBroker);
        }
        // Jumping is allowed only after at least one broker response has been drawn.
        ivRightJump.setVisibility(VISIBLE);
        isCanJump = true;
    }

    /**
     * Finds the child views, sets the initial tab and the listeners, applies the skin colours
     * once, and adds the broker placeholder.
     */
    private void setViews(View rootView) {
        leftLL = rootView.findViewById(R.id.leftLL);
        rightLL = rootView.findViewById(R.id.rightLL);
        llBroker = rootView.findViewById(R.id.llBroker);
        radioGroup = rootView.findViewById(R.id.radioGroup);
        rbLeft = rootView.findViewById(R.id.rbLeft);
        rbRight = rootView.findViewById(R.id.rbRight);
        ivShare = rootView.findViewById(R.id.ivShare);
        llTop = rootView.findViewById(R.id.llTop);

        viewGap7 = rootView.findViewById(R.id.viewGap7);
        viewLine = rootView.findViewById(R.id.viewLine);
        viewLine2 = rootView.findViewById(R.id.viewLine2);
        tvLeftFlag = rootView.findViewById(R.id.tvLeftFlag);
        tvRightFlag = rootView.findViewById(R.id.tvRightFlag);
        tvMMTips = rootView.findViewById(R.id.tvMMTips);
        tvBrokerTips = rootView.findViewById(R.id.tvBrokerTips);
        rlJump = rootView.findViewById(R.id.rlJump);
        tvMMDes = rootView.findViewById(R.id.tvMMDes);
        rlEmpty = rootView.findViewById(R.id.rlEmpty);
        rlEmpty2 = rootView.findViewById(R.id.rlEmpty2);
        ivRightJump = rootView.findViewById(R.id.ivRightJump);
        rlNoAuthorNight = rootView.findViewById(R.id.rlNoAuthorNight);
        rlNoAuthor = rootView.findViewById(R.id.rlNoAuthor);
        // The empty icon and text are looked up inside rlEmpty, and the second text inside
        // rlEmpty2, since those ids may repeat elsewhere in the layout.
        ivEmpty = rlEmpty.findViewById(R.id.ivEmpty);
        tvEmpty = rlEmpty.findViewById(R.id.tvEmpty);
        tvEmpty2 = rlEmpty2.findViewById(R.id.tvEmpty2);

        // The left tab is checked before the listener is registered, so no onCheckedChanged call
        // happens while the lists are still empty.
        rbLeft.setChecked(true);
        radioGroup.setOnCheckedChangeListener(this);

        ivShare.setOnClickListener(this);
        rlJump.setOnClickListener(this);

        leftLLViews = new ArrayList<>();
        rightLLViews = new ArrayList<>();
        brokerViews = new ArrayList<>();

        // Night colours apply only when skinChangeType is set. In day mode the empty image, empty
        // text and description keep their layout defaults.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(rootView,MarketConfig.IS_NIGHT_SKIN);
        if (skinChangeType) {
            viewGap7.setBackgroundColor(getResources().getColor(R.color.color_0F121D));
            viewLine.setBackgroundColor(getResources().getColor(R.color.color_0F121D));
            viewLine2.setBackgroundColor(getResources().getColor(R.color.color_0F121D));
            tvMMTips.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
            tvBrokerTips.setTextColor(getResources().getColor(R.color.jyb_base_color_eee));
            ivEmpty.setImageResource(R.drawable.ic_stock_track_no_data_black);
            tvEmpty.setTextColor(getResources().getColor(R.color.color_878F9B));
            tvMMDes.setTextColor(getResources().getColor(R.color.color_878F9B));
        } else {
            viewGap7.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
            viewLine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
            viewLine2.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
            tvMMTips.setTextColor(getResources().getColor(R.color.color_1d2331));
            tvBrokerTips.setTextColor(getResources().getColor(R.color.color_1d2331));
        }
        // Share visibility is set only outside trade-book builds, where VersionBConfig decides it.
        // Trade-book builds keep the layout's default.
        if (!BaseApplication.isTradeBook()) {
            ivShare.setVisibility(VersionBConfig.isNeedShare()?VISIBLE:GONE);
        }

        fillEmptyViews();
    }

    /**
     * Adds a placeholder row to llBroker, shown until the first broker data replaces it.
     */
    private void fillEmptyViews() {
        View itemView = View.inflate(context, R.layout.stock_track_empty_view_layout, null);

        // Outside trade-book builds, accounts for which AccountUtils.isRealHKPT is false see the
        // delay-no-data message instead of the default empty text.
        if (!BaseApplication.isTradeBook() && !AccountUtils.isRealHKPT()) {
            tv_delay_no_data = itemView.findViewById(R.id.tvEmpty);
            tv_delay_no_data.setText(R.string.delay_no_data);
        }

        ImageView ivEmpty = itemView.findViewById(R.id.ivEmpty);
        if (BaseConfig.IS_NIGHT_SKIN)
            ivEmpty.setImageResource(R.drawable.ic_stock_track_no_data_black);

        // Added as a child of llBroker, so fillBrokerViews' removeAllViews removes it.
        llBroker.addView(itemView);
    }

    /**
     * Applies only in trade-book builds. It hides one broker child and shows the day or night
     * variant of the no-authority panel.
     */
    private void fillNoAuthorView() {
        if (BaseApplication.isTradeBook()) {
            // Hides the child at index 2 of llBroker.
            View viewBroker = llBroker.getChildAt(2);
            viewBroker.setVisibility(GONE);
            if (BaseConfig.IS_NIGHT_SKIN) {
                rlNoAuthorNight.setVisibility(VISIBLE);
            } else {
                rlNoAuthor.setVisibility(VISIBLE);
            }
            // Both panels get the same click target, so whichever variant is visible opens the
            // activity that LoginedAndNoPhoneOpenActivity provides.
            rlNoAuthor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginedAndNoPhoneOpenActivity.class);
                    context.startActivity(intent);
                }
            });
            rlNoAuthorNight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginedAndNoPhoneOpenActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs relabels the two columns and redraws from the stored list of that type
        // without a new request.
        if (checkedId == R.id.rbLeft) {
            tvLeftFlag.setText(context.getResources().getString(R.string.trade_mairu));
            tvRightFlag.setText(context.getResources().getString(R.string.trade_maichu));
            fillItemBrokerStatisticsViews(mmBSType0List, 0);

        }else if (checkedId == R.id.rbRight) {
            tvLeftFlag.setText(context.getResources().getString(R.string.jing_mai_ru));
            tvRightFlag.setText(context.getResources().getString(R.string.jing_mai_chu2));
            fillItemBrokerStatisticsViews(mmBSType1List, 1);
        }
    }

    /**
     * Callback to the host for the share action. It receives llTop, the view to share.
     */
    public interface StockTrackViewListener {
        void onTenBuySharedClicked(View qsView);
    }

    @Override
    public void onClick(View v) {
        // Share is ignored when no listener is set.
        if (v.getId() == R.id.ivShare) {
            if (stockTrackViewListener != null) {
                stockTrackViewListener.onTenBuySharedClicked(llTop);
            }
        } else if (v.getId() == R.id.rlJump) {
            // The jump row does nothing until fillBrokerViews has run.
            if (isCanJump)
                intent2BrokerItemDataDetailActivity();
        }
    }

    private StockTrackViewListener stockTrackViewListener;

    public StockTrackViewListener getStockTrackViewListener() {
        return stockTrackViewListener;
    }

    public void setStockTrackViewListener(StockTrackViewListener stockTrackViewListener) {
        this.stockTrackViewListener = stockTrackViewListener;
    }

    /**
     * Measures the text currently in a TextView with that view's own paint.
     */
    public float getTextViewWidth(TextView textView) {
        // 获取TextPaint对象，并测量文本的尺寸和宽度
        float width = textView.getPaint().measureText(textView.getText().toString());
        return width;
    }

    public float getTextViewWidth(Context context,String des, int textSize) {
        // 获取TextPaint对象，并测量文本的尺寸和宽度
        TextPaint textPaint = new TextPaint();
        // The size is treated as sp and converted to pixels with scaledDensity, so the measured
        // width follows the user's font scale.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize*scaledDensity);
        float width = textPaint.measureText(des);
        return width;
    }

    /**
     * Full screen width minus 29 dp minus the label width plus 4 dp. The bar gets whatever space
     * the percentage label leaves on its row.
     */
    public float getBrokerProgressBarMaxWidth(String persent) {
        float textViewWidth = getTextViewWidth(context,persent,12) + ScreenUtils.dip2px(4);
        return ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(29) - (textViewWidth);
    }

    /**
     * Dealer bars share the screen with the opposite side, so half the screen width minus 18 dp
     * and the label width plus 4 dp is the largest bar.
     */
    public float getDealerProgressBarMaxWidth(String cjl) {
        float textViewWidth = getTextViewWidth(context,cjl,12) + ScreenUtils.dip2px(4);
        return ScreenUtils.getScreenWidth()/2 - ScreenUtils.dip2px(18) - (textViewWidth);
    }

    /**
     * The detail screen gets the current stock code under the "stockCode" extra.
     */
    private void intent2BrokerItemDataDetailActivity() {
        Intent intent = new Intent(context, BrokerItemDataDetailActivity.class);
        intent.putExtra("stockCode",mStockCode);
        context.startActivity(intent);
    }

    // hhmmss (or hmmss) -> hh:mm, anything shorter than four chars is returned unchanged
    private String formatServerTime(String time) {
        // A five-digit time is padded with a leading zero first. For example, "93005" becomes
        // "093005" and then "09:30", while "143000" gives "14:30".
        if (!TextUtils.isEmpty(time) && time.length() >= 4) {
            if (time.length() == 5)
                time = "0"+time;
            time = time.substring(0, 2) + ":" + time.substring(2, 4);
        }
        return time;
    }

    /**
     * Scales a value linearly to width. For example, 6 of max 12 at width 300 gives 150. A max of
     * zero or below returns 0 to avoid dividing by it.
     */
    private float calcProgressBarWidth(float persent, float width, float maxValue) {
        if (maxValue <= 0) {
            return 0;
        }
        return (persent*width)/maxValue;
    }

    /**
     * Set only by fillBrokerViews and read by onClick to gate the detail jump.
     */
    private boolean isCanJump = false;

}
