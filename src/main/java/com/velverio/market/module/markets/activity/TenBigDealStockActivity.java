/*
 * Shows the large-deal stock list for one fund-flow type, which arrives as the intent extra
 * "fundsFlowType" and is sent as the request type. onCreate builds the header row, list, skin
 * colours and empty view, then starts a request whose callback only posts messages to the handler.
 * The handler turns each row's amount strings into floats in 亿, computes buy and sell shares, and
 * passes them to the adapter. Pull-to-refresh repeats the same request and rebuilds every derived
 * list. The share button captures the content layout, adds a watermark and opens the share dialog.
 */
package com.velverio.market.module.markets.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.TenBigDealStockAdapter;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseTenBigdealDate;
import com.velverio.market.util.MarketDialogUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 沪港通、深港通界面
 */
public class TenBigDealStockActivity extends MarketBaseActivity implements View.OnClickListener {

    /**
     * 加载数据得到HttpResonse
     **/
    private ResponseTenBigdealDate getHttpTenBigdealDate;
    /**
     * Set together with getHttpTenBigdealDate on every successful response; sharing is scheduled
     * only when both are non-null.
     */
    private ResponseTenBigdealDate.DataBean getHttpTenBigdealDataBean;

    // 无数据或加载失败布局
    private View blankView;
    // 加载没有数据布局空图标
    private ImageView blankImage;
    // 加载失败数据布局空图标
    private ImageView failImage;
    // 无数据或加载失败提示信息
    private TextView TvMessage;

    /**
     * 大单成交流listview
     **/
    private PullToRefreshListView refreshSwipeListView;
    /**
     * The inner list of the pull-to-refresh wrapper; the header row is added to it, and the click
     * handler treats positions below 2 as non-data rows.
     */
    private ListView listView;
    /**
     * 首页头布局
     **/
    private LinearLayout ten_big_deal_stock_headview;

    /**
     * Inflated once in initView, added as the list header and also handed to the adapter; the
     * date, currency labels and colour swatches are looked up inside it.
     */
    private View ten_big_deal_stock_headview1;

    // 布局管理器
    private LayoutInflater inflater;

    /**
     * Built over the initial empty dataList and todayBean; after that it only receives data
     * through update().
     */
    private TenBigDealStockAdapter tenBigDealStockAdapter;

    private String type;
    //数据item的数据
    private ArrayList<ResponseTenBigdealDate.DataBean.ListBean> dataList = new ArrayList<ResponseTenBigdealDate.DataBean.ListBean>() {
    };
    //  数据头部数据
    private ResponseTenBigdealDate.DataBean.TodayBean todayBean = new ResponseTenBigdealDate.DataBean.TodayBean();

    private RelativeLayout ten_big_head_bar;
    private RelativeLayout ten_big_head;
    private View divide_line;
    private TextView text_data;
    // 当前分享出去图片的名字
    private String curMatchName;
    /**
     * Comes from the intent; initData calls equals on it, so the extra must be present, and "0" to
     * "3" choose the title and currency label.
     */
    private String fundsFlowType;
    private TopTitleView toptitle;
    /**
     * Screen capture of mShareView, replaced with its watermarked copy on each share.
     */
    private Bitmap bitmap;
    /**
     * Watermark image decoded once in initView and reused for every share.
     */
    private Bitmap wbitmap;
    /**
     * Built on each share click from the app name and the current title.
     */
    private String titleName;
    private String text;
    /**
     * Root content layout that is screen-captured for sharing; it also gets the base background
     * colour.
     */
    private LinearLayout mShareView;
    private TextView money_type;
    private TextView money_type_buy;
    private TextView money_type_sell;
    /**
     * Colour swatches in the header; their colours depend on MarketConfig.IS_NIGHT_SKIN, not on
     * the skin parameter.
     */
    private TextView money_type_picture1;
    private TextView money_type_picture2;

    // Handler消息类型
    private static final int SHARE_URL = 0;
    private static final int LOAD_DATA_SUCCESS = 1;
    private static final int LOAD_DATA_SUCCESS_AGIN = 2;
    private static final int LOAD_DATA_NO_DATA = 3;
    private static final int LOAD_DATA_FAIL = 4;

    /**
     * Three parallel lists: index i holds row i's BuySell, BuyIn and SellOut in 亿, as returned by
     * turnData_to_float.
     */
    private ArrayList<Float> buysellList = new ArrayList<Float>();
    private ArrayList<Float> buydataList = new ArrayList<Float>();
    private ArrayList<Float> selldataList = new ArrayList<Float>();

    private ArrayList<String> buySellPercent = new ArrayList<String>();
    /**
     * Largest value in buysellList after the latest load; passed to the adapter with the lists.
     */
    private float mMaxBuySellData;
    /**
     * Percent strings with one decimal, index-aligned with dataList; a row whose BuySell is zero
     * gets "--" in both lists.
     */
    private ArrayList<String> buyPercentList = new ArrayList<String>();
    private ArrayList<String> sellPercentList = new ArrayList<String>();
    /**
     * Night-skin flag read once from MarketConfig when the activity is created.
     */
    private boolean skinChangeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_ten_big_deal_stock);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        fundsFlowType = getIntent().getStringExtra("fundsFlowType");
        // Order matters: initView must run first because changeViewSkin, initData and the request
        // callback use the views it finds, and initBlankView must come before initData, which
        // installs blankView as the empty view.
        initView();
        changeViewSkin(skinChangeType);
        initBlankView();
        getHttpData(fundsFlowType);
        initData();
        initListener();
        
    }

    /**
     * Applies the base background, text, bar and divider colours for the given skin flag. The
     * swatch colours use the global flag; the second swatch gets the same colour in both branches.
     */
    private void changeViewSkin(boolean skinChangeType) {
        //背景色
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(refreshSwipeListView, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mShareView, skinChangeType);
        //666字体色
        ChangeSkinUtils.getInstance(context).setBase666Color(money_type, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_data, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(money_type_buy, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(money_type_sell, skinChangeType);
        //顶部bar颜色
        ChangeSkinUtils.getInstance(context).setBaseBarColor(ten_big_head_bar, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(ten_big_head, skinChangeType);
        //分隔线
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divide_line, skinChangeType);
        //布局
        if (MarketConfig.IS_NIGHT_SKIN){
            money_type_picture1.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_red));
            money_type_picture2.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_308));
        }else{
            money_type_picture1.setBackgroundColor(context.getResources().getColor(R.color.night_base_red_color));
            money_type_picture2.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_308));
        }
    }

    /**
     * 获取皮肤选择状态
     */
    public boolean getSkinChangeType() {
        // Reads the saved "is_night_skin" preference and defaults to false when it is not set;
        // onCreate uses MarketConfig.IS_NIGHT_SKIN instead.
        JYB_User user = JYB_User.getInstance(context);
        return user.getBoolean("is_night_skin", false);
    }

    //根据资金代码，转换成类型值
    private String getType(String fundsCode) {
        // A null or empty code gives "". The four known codes map to "0" to "3" (for example
        // "BHKDQB" gives "1"), and any other non-empty code falls back to "0".
        if (TextUtils.isEmpty(fundsCode)) {
            return "";
        } else if (fundsCode.equals("ESHDQB")) {
            return "0";
        } else if (fundsCode.equals("ESZDQB")) {
            return "2";
        } else if (fundsCode.equals("AHKSQB")) {
            return "3";
        } else if (fundsCode.equals("BHKDQB")) {
            return "1";
        } else {
            return "0";
        }
    }

    //加载数据
    private void getHttpData(String type) {
        // The callback does no UI work with the data itself. It forwards the response through the
        // handler, where dataList and the derived lists are replaced.
        MarketService.getInstance().getTenBigDealData(AccountUtils.getRequestSmart(context), type, new BaseCallBack<ResponseTenBigdealDate>() {
            @Override
            public void onSuccess(ResponseTenBigdealDate responseTenBigdealDate) {
                getHttpTenBigdealDate = responseTenBigdealDate;
                getHttpTenBigdealDataBean = responseTenBigdealDate.data;
                // 发送数据
                if (responseTenBigdealDate !=null && responseTenBigdealDate.data !=null && responseTenBigdealDate.data.list !=null && responseTenBigdealDate.data.list.size() > 0) {
                    // The empty and failure views hide listView, so a later successful refresh
                    // must make it visible again.
                    listView.setVisibility(View.VISIBLE);
                    handler.sendMessage(handler.obtainMessage(LOAD_DATA_SUCCESS, responseTenBigdealDate));
                } else {
                    handler.sendMessage(handler.obtainMessage(LOAD_DATA_NO_DATA, responseTenBigdealDate));
                }
                // Ends the pull-to-refresh spinner whether or not rows came back.
                refreshSwipeListView.onRefreshComplete();
            }

            @Override
            protected void onFailure(int i, String s, String s1) {
                // Failure code 0 is shown as "no data"; any other code shows the network-error
                // view.
                if (i == 0) {
                    handler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                } else {
                    handler.sendEmptyMessage(LOAD_DATA_FAIL);
                }
                refreshSwipeListView.onRefreshComplete();
            }
        });
    }

    private void initListener() {
        // 下来刷新监听事件
        refreshSwipeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh repeats the request with the same type; the handler clears and rebuilds
                // the derived lists, so rows do not pile up.
                getHttpData(fundsFlowType);
            }
        });

        // 点击右上角分享
        toptitle.ib_title_right.setOnClickListener(this);
        // The back button is wired directly here, so the ib_title_left case in onClick only runs
        // if some other view with that id uses this activity as its listener.
        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Two list positions come before the first data row, so position 2 opens
                // dataList[0] and position 5 opens dataList[3]. The market is always passed as
                // "A".
                if (dataList.size() > 0 && position >= 2) {
                    MarketActivityStartUtils.startStockDetailActivity(context, dataList.get(position - 2).Name,
                            dataList.get(position - 2).Code, "A");
                }
            }
        });
    }

    private void initData() {
        // 设置listview空数据时显示
        refreshSwipeListView.setEmptyView(blankView);
        // 根据不同的type，显示不同的标题和同步文本
        if (fundsFlowType.equals("0")) {
            // Types "0" and "2" label amounts in RMB, "1" and "3" in HKD. Any other type only sets
            // the generic title and leaves money_type as the layout's text.
            toptitle.setTitle(context.getString(R.string.hu_gu_tong));
            money_type.setText(context.getString(R.string.ten_big_deal_stock_rmb));
        } else if (fundsFlowType.equals("1")) {
            toptitle.setTitle(context.getResources().getString(R.string.hu_gu_tong_hu));
            money_type.setText(context.getString(R.string.ten_big_deal_stock_hkd));
        } else if (fundsFlowType.equals("2")) {
            toptitle.setTitle(context.getString(R.string.sheng_gu_tong));
            money_type.setText(context.getString(R.string.ten_big_deal_stock_rmb));
        } else if (fundsFlowType.equals("3")) {
            toptitle.setTitle(context.getResources().getString(R.string.hu_gu_tong_sheng));
            money_type.setText(context.getString(R.string.ten_big_deal_stock_hkd));
        } else {
            toptitle.setTitle(context.getResources().getString(R.string.ten_big_deal));
        }
    }

    /**
     * 设置空数据时显示界面
     */
    private void initBlankView() {
        // Inflated without a parent; setEmptyView in initData attaches it to the list. The image
        // and message start hidden until a load ends with no data or a failure.
        blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void initView() {
        // Inflated with no parent, so the header's layout params come from the list when
        // addHeaderView attaches it.
        ten_big_deal_stock_headview1 = getLayoutInflater().inflate(R.layout.ten_big_deal_stock_headview, null);
        ten_big_head_bar = (RelativeLayout) ten_big_deal_stock_headview1.findViewById(R.id.ten_big_head_bar);
        ten_big_head = (RelativeLayout) ten_big_deal_stock_headview1.findViewById(R.id.ten_big_head);
        divide_line = ten_big_deal_stock_headview1.findViewById(R.id.divide_line);
        text_data = (TextView) ten_big_deal_stock_headview1.findViewById(R.id.data);
        money_type = (TextView) ten_big_deal_stock_headview1.findViewById(R.id.money_type);
        money_type_buy = (TextView) ten_big_deal_stock_headview1.findViewById(R.id.money_type_buy);
        money_type_sell = (TextView) ten_big_deal_stock_headview1.findViewById(R.id.money_type_sell);
        money_type_picture1 = (TextView) ten_big_deal_stock_headview1.findViewById(R.id.money_type_picture1);
        money_type_picture2 = (TextView) ten_big_deal_stock_headview1.findViewById(R.id.money_type_picture2);
        refreshSwipeListView = (PullToRefreshListView) findViewById(R.id.ten_big_deal_listview);
        listView = refreshSwipeListView.getRefreshableView();
        // 设置首页头布局
        listView.addHeaderView(ten_big_deal_stock_headview1);
        // The adapter gets the empty dataList and todayBean at first; the handler later passes it
        // fresh lists through update().
        tenBigDealStockAdapter = new TenBigDealStockAdapter(context, dataList, todayBean, ten_big_deal_stock_headview1);
        listView.setAdapter(tenBigDealStockAdapter);
        wbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();
        toptitle = (TopTitleView) findViewById(R.id.ten_big_title);
        toptitle.setRightImage_ChangeSkin_Share();
        // The share button is shown only when MarketApplication reports trade-book mode; otherwise
        // it stays hidden.
        if (MarketApplication.isTradeBook()) {// 交易端显示分享按钮
            toptitle.setRightVisibility(View.VISIBLE);
        } else {
            toptitle.setRightVisibility(View.GONE);
        }
        mShareView = (LinearLayout) findViewById(R.id.ten_big_deal_stock_ll);
        MarketsUtils.setShowRefreshMsg(refreshSwipeListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_left: {
                finish();
            }
            break;
            case R.id.ib_title_right: {
                if (toptitle != null) {
                    // Example: with title T, the dialog title becomes app name + "-" + T + the
                    // ten-big-deal suffix, and the share text is the same string prefixed with
                    // "||".
                    titleName = context.getString(R.string.app_name) + "-" + toptitle.tv_title.getText() + context.getString(R.string.ten_big_deal_stock);
                    curMatchName = "";
                    text = "||" + context.getString(R.string.app_name) + "-" + toptitle.tv_title.getText() + context.getString(R.string.ten_big_deal_stock);
                    //防止连续点击分享
                    toptitle.ib_title_right.setEnabled(false);
                } else {
                    titleName = context.getString(R.string.app_name) + "-" + context.getString(R.string.hu_gu_tong_hu) + context.getString(R.string.ten_big_deal_stock);
                    curMatchName = "";
                    text = "||" + context.getString(R.string.app_name) + "-" + context.getString(R.string.hu_gu_tong_hu) + context.getString(R.string.ten_big_deal_stock);
                    //防止连续点击分享
                    toptitle.ib_title_right.setEnabled(false);
                }

                // Sharing runs 200 ms later through SHARE_URL, and only after a successful
                // response. That handler case re-enables the button disabled above.
                if (getHttpTenBigdealDate != null && getHttpTenBigdealDataBean != null) {
                    handler.sendEmptyMessageDelayed(SHARE_URL, 200);
                }
            }
        }
    }

    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHARE_URL:
                    shareUrl(curMatchName, titleName);
                    // Re-enables the button that the click disabled, so only one share is queued
                    // at a time.
                    toptitle.ib_title_right.setEnabled(true);
                    break;

                case LOAD_DATA_SUCCESS: {
                    ResponseTenBigdealDate responseTenBigdealDate = (ResponseTenBigdealDate) msg.obj;
                    // dataList must be replaced before the conversion below, because
                    // turn_and_sort_money_to_float reads this field; the adapter gets the same
                    // list through update().
                    dataList = responseTenBigdealDate.data.list;
                    // 转换数据成float类型，并计算百分比
                    turn_and_sort_money_to_float();
                    // 设置数据
                    tenBigDealStockAdapter.update(dataList, responseTenBigdealDate.data.today, buysellList,
                            buydataList, selldataList, mMaxBuySellData, buyPercentList, sellPercentList);
                    // If the date cannot be parsed, the stack trace is printed and the header
                    // keeps its previous date text.
                    try {
                        // 将日期格式由20160819转换成2016-08-19
                        setTimeDta(responseTenBigdealDate.data.date, text_data);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Shows the empty view and hides the list; the failure case does the same with the
                // error icon and text.
                case LOAD_DATA_NO_DATA:
                    showEmptyBlankView();
                    break;
                case LOAD_DATA_FAIL:
                    showFailBlankView();
                    break;
            }
        }

        ;
    };

    /**
     * 转换首页头数据,并计算买卖百分比
     */
    private void turn_and_sort_money_to_float() {
        // 清除上次加载的数据，避免刷新后数据累加
        buysellList.clear();
        // Every derived list is rebuilt from scratch, so each stays index-aligned with the new
        // dataList.
        buydataList.clear();
        selldataList.clear();
        buyPercentList.clear();
        sellPercentList.clear();

        // Converts each row's three amount strings to 亿 so they share one scale before the ratios
        // are taken.
        for (int i = 0; i < dataList.size(); i++) {
            float buysell = turnData_to_float(dataList.get(i).BuySell);
            float buydata = turnData_to_float(dataList.get(i).BuyIn);
            float selldata = turnData_to_float(dataList.get(i).SellOut);
            buysellList.add(buysell);
            buydataList.add(buydata);
            selldataList.add(selldata);
        }
        // 取出数组中的最大数
        mMaxBuySellData = Collections.max(buysellList);

        // 求百分比，并改变格式
        for (int i = 0; i < dataList.size(); i++) {
            // Pattern "#.0" always prints one decimal, matching the one decimal kept by
            // getFloatValue.
            DecimalFormat df = new DecimalFormat("#.0");

            // BuyIn is divided by BuySell, in the same 亿 scale, and then turned into a percentage.
            // For example, 0.6 / 1.6 = 0.375, which shows as "37.5%". A BuySell of zero or empty
            // has no shares, and shows "--" for both.
            if (buysellList.get(i) == 0) {
                buyPercentList.add("--");
                sellPercentList.add("--");
                continue;
            }
            // Example: BuyIn 1 and BuySell 3 give 0.3333; getFloatValue rounds it to 0.333 and
            // returns 33.3, shown as "33.3%".
            float buyPercentListFload = getFloatValue(buydataList.get(i) / buysellList.get(i));
            String buyPercent = df.format(buyPercentListFload) + "%";
            buyPercentList.add(buyPercent);
            // The sell share is the complement of the buy share: 100 - 33.3 gives "66.7%", so the
            // two always add to 100 after rounding.
            String sellPercent = df.format(100 - getFloatValue((buydataList.get(i) / buysellList.get(i)))) + "%";
            sellPercentList.add(sellPercent);
        }

    }

    /**
     * 将金额字符串转换成以亿为单位的float
     */
    private float turnData_to_float(String data) {
        // Characters in the CJK Unified Ideographs range are collected as the unit suffix, and the
        // rest is parsed as the number. The unit is assumed to be the last one or two characters.
        float turn_data = 0.00f;

        if (TextUtils.isEmpty(data)) {
            return turn_data;
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < data.length(); i++) {
                char c = data.charAt(i);
                if (c >= 0x4E00 && c < 0x9FA5) {

                    buffer.append(data.charAt(i));
                }
            }
            // 可以传数字单位是 亿，千万，百万，万
            if (buffer.toString().equals("億") || buffer.toString().equals("亿")) {
                // Examples: "1.5亿" gives 1.5, "5千万" gives 0.5, "300百万" gives 3.0, "3200万" gives
                // 0.32, and a plain "250000000" gives 2.5. Any other suffix reaches the plain
                // branch, where Float.valueOf throws NumberFormatException.
                turn_data = Float.valueOf(data.substring(0, data.length() - 1));
            } else if (buffer.toString().equals("千萬") || buffer.toString().equals("千万")) {
                turn_data = Float.valueOf(data.substring(0, data.length() - 2)) / 10f;
            } else if (buffer.toString().equals("百萬") || buffer.toString().equals("百万")) {
                turn_data = Float.valueOf(data.substring(0, data.length() - 2)) / 100f;
            } else if (buffer.toString().equals("萬") || buffer.toString().equals("万")) {
                turn_data = Float.valueOf(data.substring(0, data.length() - 1)) / 10000f;
            } else {// 以上四种都不是是的话 单位是 港币 | 元,
                turn_data = Float.valueOf(data) / 100000000.00f;
            }
            return turn_data;
        }
    }

    /**
     * 将日期格式由yyyyMMdd转换成yyyy-MM-dd
     */
    private void setTimeDta(String time, TextView view) throws ParseException {
        // Example: "20160819" becomes "2016-08-19"; input that does not match yyyyMMdd makes JDate
        // throw ParseException to the caller.
        view.setText(JDate.getFormatDate(time, "yyyyMMdd", "yyyy-MM-dd"));
    }

    /**
     * 截取当前界面并分享
     */
    private void shareUrl(String localUrl, String title) {
        // Captures the content layout as it is now drawn, then puts the watermark at its
        // bottom-left corner.
        bitmap = JImageUtil.screenCapture(mShareView);
        bitmap = JImageUtil.createWaterMaskLeftBottom(this, bitmap, wbitmap, 0, 0);
        // localUrl is curMatchName, which onClick always sets to "", and the text field set in
        // onClick is passed as the share body.
        MarketDialogUtils.shareNewStock(context, 6, "", title, localUrl, bitmap, "", text, title);
    }

    /* 加载成功 隐藏空图标和重新请求按钮 */
    private void hideBlankView() {
        // Hides the blank container and all three of its children together.
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /* 加载没有数据显示空图标和文字信息 */
    private void showEmptyBlankView() {
        // Hiding the list leaves only the blank view visible. The next successful response makes
        // listView visible again in onSuccess.
        listView.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
    }

    /* 加载失败时显示空图标和重新请求按钮 */
    private void showFailBlankView() {
        // Same layout as the empty state, but with the failure icon and the network-error message.
        listView.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR7);
    }

    /**
     * 转换成百分数，保留小数点后一位小数
     */
    private float getFloatValue(float value) {
        // The float is rounded half-up to three decimals and then scaled to a percentage. For
        // example, 0.37549 becomes 0.375 and then 37.5, so one decimal remains.
        BigDecimal b = new BigDecimal(value);
        float f1 = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        return f1 * 100;
    }

}
