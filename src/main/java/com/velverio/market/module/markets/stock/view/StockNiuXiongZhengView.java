/*
 * Shows a list of bull and bear certificates for one index code, with a share bar, the index's
 * previous close, the last update date, a count selector and a detail bubble for each row.
 * initData stores the code and asks the presenter for market info. That reply starts the
 * certificate request with a count of 100, and the data reply is posted to myhandler. The handler
 * parses totals and maxima, splits the data list into bear and bull lists, and pushes both lists
 * into two NiuAdapter instances. Picking a count in the selector requests the data again. Row
 * clicks come back from the adapters and open or close the bubble, and scrolling either scroll
 * view closes it.
 */
package com.velverio.market.module.markets.stock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.adapter.NiuAdapter;
import com.velverio.market.module.markets.stock.contract.StockNiuXiongZhengContract;
import com.velverio.market.module.markets.stock.presenter.StockNiuXiongZhengPresenter;
import com.velverio.market.module.markets.view.HSCBBCScrollView;
import com.velverio.market.module.stockselection.view.ListViewForScrollView;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Serves as the presenter's view, as the click listener for the count selector and the blank-view
 * retry, and as the row-click callback for both adapters.
 */
public class StockNiuXiongZhengView extends BaseImplView<StockNiuXiongZhengContract.Presenter> implements StockNiuXiongZhengContract.View, View.OnClickListener, NiuAdapter.onHSCBBCClickListenerCallBack {
    private boolean isniu;
    private LayoutInflater inflater;
    private HSCBBCScrollView niuxiong_fragment_scrollview;
    private String niuxiongDataCode;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    /**
     * The night-skin flag is read once when the view is built, and every color set in setViews and
     * getTotalZS uses this stored value.
     */
    private boolean skinChangeType;
    private RelativeLayout hscbbc_content_layout;
    private LinearLayout hengzhibar;
    private TextView hscbbc_squar1;    //表头的红色小方块
    private TextView text_niuzheng;    //牛证
    private TextView text_xiongzheng;  //熊证

    private TextView zhishuquyu;       //香港HS恒指区域
    private TextView zhishuValue;      //香港恒指现价
    private PopupWindow popupWindow2;

    private View backgroudView;         //进行变色的View
    private TextView xiuxiong_type;     //popWindow 文字
    private TextView xiuxiong_huishoujia;     //popWindow 文字
    private TextView xiuxiong_jiehuoliang;     //popWindow 文字
    private TextView xiuxiong_qizhizhangshu;     //popWindow 文字
    private String maxString;   //最长的一串数字

    private ImageView img_arrow;
    private TextView text_selector;
    private PopupWindow popupWindow;
    private String currentText;     //当前的筛选条件
    private LinearLayout ll_selector;
    private int bitmapHorizontalX; //气泡的横向位置
    private TextView test_zhishuquyu;  //恒指区域字符固定文字
    private int bitmapVertical_upY;       //气泡的在牛标题
    private int bitmapVertical_downY;     //气泡的在熊标题
    private RelativeLayout niuPercentLayout; //牛的百分比布局
    private RelativeLayout xiongPercentLayout; //熊的百分比布局
    private TextView niuPercent;   //牛证的百分比
    private TextView xiongPercent; //熊证的百分比
    private LinearLayout niu_xiong_layout; //底部的百分比布局
    private View niu_progress;    //底部的百分比牛进度
    private View xiong_progress;  //底部的百分比熊进度
    private TextView bottom_text;  //底部空白区域文字

    private int totalNZS;     //牛证
    private int totalXZS;     //熊证
    private HSCBBCScrollView content_scrowllview;  //listview的滑动整体布局
    private View hengzhi_divider;    //横屏的列表和横线之间的间隔线

    private TextView text_time;       //最后更新时间
    private String mStockCode;

    private String n_high;
    private String n_low;
    private String x_high;
    private String x_low;

    /**
     * Both lists are replaced on every successful load. showPopupWindow2 reads them by the row
     * position the adapters report, so they must stay the same lists that were last passed to the
     * adapters.
     */
    private ArrayList<ResponseCBBCData.DataBean> niuListData = new ArrayList();
    private ArrayList<ResponseCBBCData.DataBean> xiongData = new ArrayList();
    private NiuAdapter niuAdapter;
    private NiuAdapter xiongAdapter;
    private ListViewForScrollView niu_listview;    //牛列表
    private ListViewForScrollView xiong_listview;   //熊列表

    private static String codeNume;  //标识牛熊证
    private int scaleRange;     //标尺的长度
    private int maxIndexNumber;         //牛熊证股价的最大值

    private static final int LOAD_DATA_SUCCESS = 0;
    private static final int LOAD_DATA_FAIL = 1;
    private static final int LOAD_DATA_NO_DATA = 2;
    private static final int SHARE_IMAGE = 3;

    private View niuXiongPopView;

    private RelativeLayout blankView;    //空白图页面
    /**
     * 20 marks the state where no bubble is open. It is written back whenever the bubble closes by
     * scrolling or by a repeat click, and showPopupWindow2 compares each clicked row against it.
     */
    private int popCurrentPosition = 20;  //当前点击popwindow的位置
    private boolean popCurrentIsNiu;      //当前点击popwindow所在的列表
    private View backgroudColorView; //背景色View

    public StockNiuXiongZhengView(@NonNull Context context) {
        super(context);
        initView();
    }

    public StockNiuXiongZhengView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The steps run in this order because initListener registers on the adapters built in setViews
     * and on the blank view found in initBlankView. Running it earlier would use null fields.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.niuxiong_fragment_scrollview, this);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        setViews(view);
        initBlankView(view);
        initPopWindowData();
        initListener();
    }

    private void setViews(View view) {
        niuxiong_fragment_scrollview = view.findViewById(R.id.niuxiong_fragment_scrollview);
        hengzhi_divider = view.findViewById(R.id.hengzhi_divider);   //横屏的横线
        hscbbc_content_layout = view.findViewById(R.id.hscbbc_content_layout);  //牛熊证整体的布局
        test_zhishuquyu = view.findViewById(R.id.test_zhishuquyu);   //恒指区域字段
        text_niuzheng = view.findViewById(R.id.text_niuzheng);         //牛证字段
        text_xiongzheng = view.findViewById(R.id.text_xiongzheng);         //熊证字段
        hscbbc_squar1 = view.findViewById(R.id.hscbbc_squar1);         //牛证字段左边的红色方块

        hengzhibar = view.findViewById(R.id.hengzhibar);   //列表的标题
        content_scrowllview = view.findViewById(R.id.content_scrowllview); //listview的整体布局
        text_time = view.findViewById(R.id.text_time);               //最后一栏的恒指的信息

        bottom_text = view.findViewById(R.id.bottom_text);   //底部的空白文字

        ll_selector = view.findViewById(R.id.ll_selector);     //筛选器
        text_selector = view.findViewById(R.id.textview_selector);
        img_arrow = view.findViewById(R.id.arro);
        niuPercentLayout = view.findViewById(R.id.niuzheng_view);   //牛证的布局
        xiongPercentLayout = view.findViewById(R.id.xiongzheng_view);   //熊证的布局
        niuPercent = view.findViewById(R.id.niuzheng_percent);          //牛证的比例数字
        xiongPercent = view.findViewById(R.id.xiongzheng_percent);      //熊证的比例数字
        niu_xiong_layout = view.findViewById(R.id.niu_xiong_percent_layout);   //中间的进度的布局
        niu_progress = view.findViewById(R.id.niuzheng_progress);       //牛证进度
        xiong_progress = view.findViewById(R.id.xiongzheng_progress);   //熊证进度

        niu_listview = view.findViewById(R.id.niu_listview);           //牛证的列表
        xiong_listview = view.findViewById(R.id.xiong_listview);       //熊证的列表

        zhishuquyu = view.findViewById(R.id.textView_hszs_quyu);         //恒指区域的数字
        zhishuValue = view.findViewById(R.id.textview_value);            //恒指区域的值

        // scaleRange and maxIndexNumber are still 0 here and both lists are empty. The handler
        // supplies real values later through updataXiong and updateNiu.
        xiongAdapter = new NiuAdapter(context, scaleRange, maxIndexNumber, 0, zhishuquyu, "0", "0", xiongData, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG);
        niuAdapter = new NiuAdapter(context, scaleRange, maxIndexNumber, 0, true, "0", "0", niuListData, zhishuquyu, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG);
        niu_listview.setAdapter(niuAdapter);
        xiong_listview.setAdapter(xiongAdapter);
        //设置颜色
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(hscbbc_content_layout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(content_scrowllview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(niu_listview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(xiong_listview, skinChangeType);

        ChangeSkinUtils.getInstance(context).setBase333Color(test_zhishuquyu, Boolean.valueOf(skinChangeType));
        ChangeSkinUtils.getInstance(context).setBase333Color(zhishuquyu, Boolean.valueOf(skinChangeType));
        ChangeSkinUtils.getInstance(context).setBase333Color(zhishuValue, Boolean.valueOf(skinChangeType));

        ChangeSkinUtils.getInstance(context).setBase666Color(text_niuzheng, Boolean.valueOf(skinChangeType));
        ChangeSkinUtils.getInstance(context).setBase666Color(text_xiongzheng, Boolean.valueOf(skinChangeType));
        ChangeSkinUtils.getInstance(context).setBase666Color(text_time, Boolean.valueOf(skinChangeType));
        ChangeSkinUtils.getInstance(context).setBase666Color(bottom_text, Boolean.valueOf(skinChangeType));
        ChangeSkinUtils.getInstance(context).setBaseRed(hscbbc_squar1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(hengzhibar, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hengzhi_divider, Boolean.valueOf(skinChangeType));

        // Both lists are made unfocusable so they do not take focus inside the surrounding scroll
        // views.
        niu_listview.setFocusable(false);
        xiong_listview.setFocusable(false);
    }

    private void initBlankView(View view) {
        blankView = view.findViewById(R.id.hscbbc_blankview);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        // Every part of the blank view starts hidden. showEmptyBlankView and showFailBlankView
        // choose which image and message appear.
        blankView.setVisibility(GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void initListener() {
        ll_selector.setOnClickListener(this);
        blankView.setOnClickListener(this);
        // Row clicks from both lists arrive in onHSCBBCCListenerCallBack, which tells the lists
        // apart by its isniu argument.
        niuAdapter.setonHSCBBCClickListenerCallBack(this);       //回调方法
        xiongAdapter.setonHSCBBCClickListenerCallBack(this);
        // Scrolling either the outer or the inner scroll view closes the detail bubble and resets
        // the marker to 20, so the next row click opens a new bubble. The bubble's dismiss
        // listener hides the highlighted row.
        niuxiong_fragment_scrollview.setOnScrollChangedCallback(new HSCBBCScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {
                Log.e("myscroll", "myscroll..........");
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                    popCurrentPosition = 20;
                }
            }
        });
        content_scrowllview.setOnScrollChangedCallback(new HSCBBCScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                    popCurrentPosition = 20;
                }
            }
        });
    }

    private void initPopWindowData() {
        niuXiongPopView = LayoutInflater.from(context).inflate(R.layout.niuxiong_item_popwindow, null);
        xiuxiong_type = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_type);
        xiuxiong_huishoujia = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_huishoujia);
        xiuxiong_jiehuoliang = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_jiehuoliang);
        xiuxiong_qizhizhangshu = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_qizhizhangshu);

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. The background is
        // set together with outside-touchable so that a tap elsewhere closes the bubble.
        popupWindow2 = new PopupWindow(niuXiongPopView, -2, -2);
        popupWindow2.setBackgroundDrawable(new PaintDrawable(0));
        popupWindow2.setOutsideTouchable(true);          //设置点击其他区域消失
    }

    /**
     * The market request goes first and showMarketOtherView then issues the list request, so the
     * stock code must be stored before either one runs.
     */
    public void initData(String stockCode) {
        mStockCode = stockCode;
        mPresenter.getMarketOther(context, AccountUtils.getRequestSmart(context));
    }

    @Override
    public void showMarketOtherView(String data) {
        // The reply body is not read. Any market reply leads to the list request for the stored
        // code with a count of 100.
        mPresenter.getCBBCData(context,AccountUtils.getRequestSmart(context),mStockCode,"100");
    }

    @Override
    public void showCBBCDataView(ResponseCBBCData data) {
        // Parsing and view updates run in myhandler and not here, so they happen on the thread
        // that built this view, whichever thread delivers the response.
        myhandler.sendMessage(myhandler.obtainMessage(LOAD_DATA_SUCCESS, data));
    }

    @Override
    protected StockNiuXiongZhengContract.Presenter getPresenter() {
        return new StockNiuXiongZhengPresenter(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The label text is captured before the dropdown opens, so currentText holds the count
        // shown before any new choice.
        if (id == R.id.ll_selector) {
            currentText = (String) text_selector.getText();
            showPopupWindow(ll_selector);
        } else if (id == R.id.hscbbc_blankview) {
            // A retry uses currentText, which changes only when the dropdown is opened. Before the
            // first opening it is null, so the retry falls back to a count of 100.
            if (currentText == null) {
                currentText = "100";
            }
            getHttpData(mStockCode, currentText);
        }

    }

    /**
     * 动态获取牛熊证的listadapter的数据，加载数据后刷新界面
     */
    @SuppressLint("HandlerLeak")
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only LOAD_DATA_SUCCESS reads msg.obj, which must be a ResponseCBBCData. The FAIL and
            // NO_DATA cases replace the content with the matching blank view.
            switch (msg.what) {
                case LOAD_DATA_SUCCESS:
                    ResponseCBBCData niuXiongZhengBean = (ResponseCBBCData) msg.obj;
                    n_high = toTrimString(niuXiongZhengBean.N_High);
                    n_low = toTrimString(niuXiongZhengBean.N_Low);
                    x_high = toTrimString(niuXiongZhengBean.X_High);
                    x_low = toTrimString(niuXiongZhengBean.X_Low);

                    // toTrimString has already turned empty totals into "0", so a reply with
                    // neither total takes the both-zero branch in getTotalZS.
                    getTotalZS(toTrimString(niuXiongZhengBean.TotalNZS), toTrimString(niuXiongZhengBean.TotalXZS));
                    // Both maxima must parse as int, because no try surrounds this call.
                    int maxIndexData = getMaxIndexNumber(toTrimString(niuXiongZhengBean.SecMaxHighNZS), toTrimString(niuXiongZhengBean.SecMaxHighXZS));
                    int maxValueNumber;
                    // With a previous close, the width is the length of that string and the index
                    // label is set. Without one, the width comes from getValueNumber2 and the
                    // label keeps its earlier text.
                    if (TextUtils.isEmpty(niuXiongZhengBean.IndexPrvClose)) {    //如果指数为空
                        maxValueNumber = getValueNumber2(niuXiongZhengBean.data);
                    } else {
                        maxValueNumber = getValueNumber(niuXiongZhengBean.IndexPrvClose);
                    }
                    // A date that fails to parse leaves text_time unchanged, and the rest of the
                    // load still runs.
                    try {
                        setTimeDta(niuXiongZhengBean.LastDate, text_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The scale comes from the larger of the two maxima. For example, a maximum of
                    // 3500 gives a scale of 1000.
                    scaleRange = getScaleRange(maxIndexData);
                    // The data list holds the bear entries first. With 25 entries, indices 0-9 go
                    // to the bear list and 10-24 to the bull list.
                    niuListData = getNiuListData(niuXiongZhengBean.data);
                    xiongData = getXiongData(niuXiongZhengBean.data);

                    maxString = getMaxString(maxValueNumber);

                    // The list fields are reassigned just above, so the adapters and
                    // showPopupWindow2 read the same lists.
                    if (xiongAdapter != null) {
                        xiongAdapter.updataXiong(xiongData, scaleRange, maxIndexData, maxValueNumber, false, x_high, x_low, xiong_listview);    //这里传递动态的x_High,x_Low进去
                    }
                    if (niuAdapter != null) {
                        niuAdapter.updateNiu(niuListData, scaleRange, maxIndexData, maxValueNumber, true, n_high, n_low, niu_listview);   //这里传递动态的n_High,n_Low进去
                    }
                    break;
                case LOAD_DATA_FAIL:
                    showFailBlankView();
                    break;
                case LOAD_DATA_NO_DATA:
                    showEmptyBlankView();
                    break;
            }
        }
    };

    /**
     * This is used when IndexPrvClose is empty. It returns the largest half-length of the jl
     * strings, e.g. "25000" gives 5 / 2 = 2. An empty data list gives 0.
     */
    private int getValueNumber2(ArrayList<ResponseCBBCData.DataBean> data) {      //上方为空时间的返回值
        // Every entry must have a non-null jl string, because its length is read without a check.
        ArrayList<Integer> list = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            int maxNumber = data.get(i).jl.length() / 2;
            list.add(maxNumber);
        }
        int maxData = list.isEmpty() ? 0 : list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (maxData < list.get(i)) {
                maxData = list.get(i);
            }
        }
        return maxData;
    }

    /**
     * Opens the count dropdown under the anchor and turns the arrow up while it is showing.
     */
    private void showPopupWindow(View view) {
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        View pop_view = LayoutInflater.from(context).inflate(R.layout.ll_selector_item, null);
        LinearLayout ll_1 = pop_view.findViewById(R.id.one_hundred);
        LinearLayout ll_2 = pop_view.findViewById(R.id.two_hundred);
        LinearLayout ll_3 = pop_view.findViewById(R.id.three_hundred);
        LinearLayout ll_5 = pop_view.findViewById(R.id.five_hundred);
        TextView text_1 = (TextView) pop_view.findViewById(R.id.text_one_hundred);
        TextView text_2 = (TextView) pop_view.findViewById(R.id.text_two_hundred);
        TextView text_3 = (TextView) pop_view.findViewById(R.id.text_three_hundred);
        TextView text_5 = (TextView) pop_view.findViewById(R.id.text_five_hundred);
        // The entry that matches the current label is drawn in blue. A label other than the four
        // counts leaves all entries in their default color.
        if (text_selector.getText().equals("100")) {
            text_1.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("200")) {
            text_2.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("300")) {
            text_3.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("500")) {
            text_5.setTextColor(Color.parseColor("#308fff"));
        }
        // A new window is built each time the dropdown opens. Being focusable and
        // outside-touchable with a transparent background lets a tap outside close it, which runs
        // the dismiss listener that turns the arrow back down.
        popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        // The interceptor only logs events, and returning false lets every touch go on as normal.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(view);
        // Each choice stores the count in text_selector before the request, so a later retry from
        // the blank view picks it up. These choices request the stored stock code.
        ll_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                text_selector.setText("100");
                popupWindow.dismiss();
                getHttpData(mStockCode, "100");
            }
        });
        ll_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                text_selector.setText("200");
                popupWindow.dismiss();
                getHttpData(mStockCode, "200");
            }
        });
        ll_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                text_selector.setText("300");
                popupWindow.dismiss();
                getHttpData(mStockCode, "300");
            }
        });
        ll_5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                text_selector.setText("500");
                popupWindow.dismiss();
                getHttpData(mStockCode, "500");
            }
        });
    }

    /**
     * The count is sent as text, and the results come back through showCBBCDataView in the same
     * way as the first load.
     */
    private void getHttpData(String block, String topValue) {
        mPresenter.getCBBCData(context,AccountUtils.getRequestSmart(context),block,topValue);

    }

    @Override
    public void onHSCBBCCListenerCallBack(View view, int clickValue, int scaleRange, float leftValue, View backgroudColorView, boolean isniu) {

        // The highlight view and the list kind from the latest click are kept in fields before the
        // bubble is shown.
        this.backgroudColorView = backgroudColorView;
        this.isniu = isniu;
        showPopupWindow2(view, clickValue, scaleRange, leftValue, backgroudColorView, isniu);
    }

    private void showPopupWindow2(View view, int clickPosition, int scaleRange, float leftValue, View backgroudColor, boolean isNiu) {
        this.backgroudView = backgroudColor;
        // scaleRange*5/8 is integer division, and the fractional leftValue is added afterwards.
        // For example, 1000*5/8 = 625, plus 40.5 gives 665.5, which the cast truncates to 665.
        int horizontalX = (int) (scaleRange * 5 / 8 + leftValue);   //计算X坐标
        bitmapHorizontalX = horizontalX;
        // These values equal the vertical offsets used below plus 30 dp: about -88 dp for a bull
        // row and 24 dp for a bear row, converted to pixels.
        bitmapVertical_upY = DensityUtil.dip2px(context, 15) * 2 - DensityUtil.dip2px(context, 118);
        bitmapVertical_downY = DensityUtil.dip2px(context, 15) * 2 - DensityUtil.dip2px(context, 6);
        // clickPosition indexes the list the row came from, so it must lie inside that list's
        // bounds.
        if (isNiu) {
            xiuxiong_type.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_NIUZHENG);
            xiuxiong_huishoujia.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_TAKE_BACK_PRICE + niuListData.get(clickPosition).jl);
            // The cast to int drops any fraction of the count.
            xiuxiong_qizhizhangshu.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_QI_ZHI_ZHANG_SHU + (int) niuListData.get(clickPosition).N_ZS);
            String hundredMilion = getMilion(niuListData.get(clickPosition).N_JH);
            xiuxiong_jiehuoliang.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_JIE_HUO_LIANG + hundredMilion);
        } else {
            xiuxiong_type.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_XIONGZHENG);
            xiuxiong_huishoujia.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_TAKE_BACK_PRICE + xiongData.get(clickPosition).jl);
            xiuxiong_qizhizhangshu.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_QI_ZHI_ZHANG_SHU + (int) xiongData.get(clickPosition).X_ZS);
            String hundredMilion = getMilion(xiongData.get(clickPosition).X_JH);
            xiuxiong_jiehuoliang.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_JIE_HUO_LIANG + hundredMilion);
        }
        // Closing the old bubble first runs the dismiss listener set on the previous call. That
        // listener hides the earlier row's highlight before a new highlight is shown.
        if (popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
        // A bubble opens unless the click repeats the stored row in the same list. For example,
        // clicking bull row 3 twice opens and then closes the bubble, while bull row 3 followed by
        // bear row 3 opens a bubble each time.
        if (popCurrentPosition != clickPosition || popCurrentIsNiu != isNiu) {      //如果现在接近的点不是上一次点击的点，则继续向下执行
            backgroudColor.setVisibility(View.VISIBLE);
            if (isNiu) {
                // The bubble is placed at the computed x offset. Bull bubbles move up 118 dp and
                // bear bubbles up 6 dp from the anchor's lower edge.
                popupWindow2.showAsDropDown(view, horizontalX, -DensityUtil.dip2px(context, 118));
            } else {
                popupWindow2.showAsDropDown(view, horizontalX, -DensityUtil.dip2px(context, 6));
            }
            popCurrentPosition = clickPosition;
            popCurrentIsNiu = isNiu;
        } else {     //点击点，相等则消失
            popupWindow2.dismiss();
            backgroudColor.setVisibility(View.GONE);
            popCurrentPosition = 20;
        }
        // The listener is replaced on every call so that it holds the highlight view of the latest
        // click.
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() { //监听PopUpWindow消失事件
            @Override
            public void onDismiss() {
                backgroudColor.setVisibility(View.GONE);
            }
        });
    }

    private String getMilion(double doubleMilion) {
        // The amount is divided by one million and rounded HALF_UP to two places. For example,
        // 12,345,678 gives 12.35 and 3,000,000 gives "3.0", followed by the unit label. A NaN or
        // infinite value makes BigDecimal throw, and the result is then 0.0.
        double million = doubleMilion / 1000000;
        try {
            million = new BigDecimal(million).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            million = 0.0;
        }
        return million + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_HUNDERD_MILION;
    }

    /**
     * 判断是否为空
     *
     * @param number
     * @return
     */
    private String toTrimString(String number) {
        // Null or "" becomes "0", and other values are trimmed, so "  123 " becomes "123". A value
        // made only of spaces is not empty to TextUtils and trims to "".
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        return number.toString().trim();
    }


    /**
     * The first ten entries of data are the bear list. With fewer than ten entries, all of them are
     * taken.
     */
    private ArrayList<ResponseCBBCData.DataBean> getXiongData(ArrayList<ResponseCBBCData.DataBean> data) {
        ArrayList<ResponseCBBCData.DataBean> xiongData = new ArrayList();
        for (int i = 0; i < 10 && i < data.size(); i++) {
            xiongData.add(data.get(i));
        }
        return xiongData;
    }

    private ArrayList<ResponseCBBCData.DataBean> getNiuListData(ArrayList<ResponseCBBCData.DataBean> data) {
        ArrayList<ResponseCBBCData.DataBean> niuData = new ArrayList();
        // The bull list starts at index 10, so with ten entries or fewer it is empty.
        for (int i = 10; i < data.size(); i++) {
            niuData.add(data.get(i));
        }
        return niuData;
    }

    /**
     * 获取百分比布局的算法计算
     *
     * @param totalNZS
     * @param totalXZS
     */
    private void getTotalZS(String totalNZS, String totalXZS) {
        // Sets the bull/bear share bar from the two totals. Both totals must be int text.
        try {
            this.totalNZS = Integer.parseInt(totalNZS);
            this.totalXZS = Integer.parseInt(totalXZS);
            // When both totals are 0, the bull half takes the full width with weight 1 and the
            // neutral bar color, and both percent labels are hidden.
            if (this.totalNZS == 0 && this.totalXZS == 0) {
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.GONE);
                niuPercent.setVisibility(View.GONE);
                xiongPercent.setVisibility(View.GONE);
                LinearLayout.LayoutParams niuParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), 1f);
                niuPercentLayout.setLayoutParams(niuParams);
                LinearLayout.LayoutParams xiongParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), 0f);
                xiongPercentLayout.setLayoutParams(xiongParams);
                ChangeSkinUtils.getInstance(context).setBaseBarColor(niu_progress, skinChangeType);
            } else {
                // With totals of 1 and 2, the ratio 0.333 rounds to 0.33, which gives "33" for
                // bull and 67 for bear.
                double NiuPercent = getNiupercent(this.totalNZS, this.totalXZS);
                String niuPercentString = getPercentString(NiuPercent);
                int xiongpercent = 100 - Integer.parseInt(niuPercentString);
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.VISIBLE);
                ChangeSkinUtils.getInstance(context).setBaseRed(niu_progress, skinChangeType);
                // The widths use the raw totals as layout weights, so the bar follows the exact
                // ratio while the labels show rounded percentages.
                LinearLayout.LayoutParams niuParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), this.totalNZS);
                niuPercentLayout.setLayoutParams(niuParams);
                LinearLayout.LayoutParams xiongParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), this.totalXZS);
                xiongPercentLayout.setLayoutParams(xiongParams);
                niuPercent.setVisibility(View.VISIBLE);
                xiongPercent.setVisibility(View.VISIBLE);
                niuPercent.setText(niuPercentString + "%");
                xiongPercent.setText(xiongpercent + "%");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private double getNiupercent(int niuzhengNumber, int xiongzhengNumber) {
        double totalZS = niuzhengNumber + xiongzhengNumber;
        // Rounds the bull share to two decimals HALF_UP. The caller only reaches this when at
        // least one total is non-zero.
        BigDecimal niuPercent = new BigDecimal((double) niuzhengNumber / totalZS).setScale(2, RoundingMode.HALF_UP);
        double percent = niuPercent.doubleValue();
        return percent;
    }

    private String getPercentString(double percent) {
        // Scales the share to a whole percent with HALF_UP rounding. For example, 0.33 becomes
        // "33".
        BigDecimal decimalPercent = new BigDecimal(percent * 100);
        BigDecimal dataPercent = decimalPercent.setScale(0, RoundingMode.HALF_UP);
        return String.valueOf((long) dataPercent.doubleValue());
    }

    /**
     * Writes the index label and returns the length of the close string. For example, "25000.12"
     * returns 8.
     */
    private int getValueNumber(String IndexPrvClose) {       //获取上方显示的value的长度
        if (TextUtils.isEmpty(IndexPrvClose)) {
            zhishuValue.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG_JIA + "：" + "--");
        } else {
            zhishuValue.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG_JIA + "：" + IndexPrvClose);
        }
        return String.valueOf(IndexPrvClose).length();
    }

    /**
     * 获取最大值
     *
     * @param n_number
     * @param x_number
     * @return
     */
    private int getMaxIndexNumber(String n_number, String x_number) {
        int n_max = Integer.parseInt(n_number);
        int x_max = Integer.parseInt(x_number);
        // When both values are equal, the bear value is returned, which is the same number.
        if (n_max > x_max) {
            return n_max;
        } else {
            return x_max;
        }
    }

    private void setTimeDta(String time, TextView current_time) throws ParseException {
        // Reformats the reply's compact year-month-day text into a slash-separated form. A parse
        // failure goes back to the caller.
        String serverTime = JDate.getFormatDate(time, "yyyyMMdd", "yyyy/MM/dd");
        current_time.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZUI_HOU_GENG_XIN + serverTime);
    }

    /**
     * Builds value*2 zeros followed by a dash. For example, 4 gives "00000000-".
     */
    private String getMaxString(int value) {   //获取最长的一串数字
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value * 2; i++) {
            sb.append("0");
        }
        return sb.append("-").toString();
    }

    private void hideBlankView() {
        blankView.setVisibility(GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * The empty state cannot be clicked, so no retry starts from it.
     */
    private void showEmptyBlankView() {
        content_scrowllview.setVisibility(GONE);
        blankView.setVisibility(VISIBLE);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
        blankView.setClickable(false);
        TvMessage.setTextColor(getResources().getColor(R.color.jyb_base_color_999));
    }

    /**
     * The failure state is clickable, and tapping it triggers a retry through onClick.
     */
    private void showFailBlankView() {
        content_scrowllview.setVisibility(GONE);
        blankView.setVisibility(VISIBLE);
        blankView.setClickable(true);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
        TvMessage.setTextColor(getResources().getColor(R.color.jyb_base_color_308));
    }

    /**
     * Maps the larger maximum to a ruler length. For example, 1499 gives 400 and 1500 gives 500.
     * Values below 0 or at 6000 and above fall to 2500.
     */
    private int getScaleRange(int indexNumber) {

        int scaleRange = 0;
        if (indexNumber >= 0 && indexNumber < 1500) {
            scaleRange = 400;
        } else if (indexNumber >= 1500 && indexNumber < 2000) {
            scaleRange = 500;
        } else if (indexNumber >= 2000 && indexNumber < 3000) {
            scaleRange = 800;
        } else if (indexNumber >= 3000 && indexNumber < 4000) {
            scaleRange = 1000;
        } else if (indexNumber >= 4000 && indexNumber < 6000) {
            scaleRange = 1500;
        } else {
            scaleRange = 2500;
        }
        return scaleRange;
    }

    @Override
    public void showEmptyView(int type, String errorMsg) {

    }
}
