/*
 * Shows a bull/bear certificate panel for one stock. It inflates its layout, colours it for the
 * current skin, then loads data through a presenter in two steps: initData asks for market info,
 * and showMarketOtherView answers by requesting the certificate data for mStockCode with a count
 * of "100". The presenter hands the result to showCBBCDataView, which passes it through myhandler
 * so the percent bar, update time and HSCBBCDrawView are filled on the handler's thread. A
 * drop-down popup lets the user pick 100, 200, 300 or 500 and request again, and the blank view
 * shows empty or failure states, with a tap retrying only in the failure state. initData must run
 * before any request, since every request reads mStockCode.
 */
package com.velverio.market.module.markets.stock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.velverio.market.module.markets.stock.contract.StockNiuXiongZhengContract;
import com.velverio.market.module.markets.stock.presenter.StockNiuXiongZhengPresenter;
import com.velverio.market.module.markets.view.HSCBBCDrawView;
import com.velverio.market.module.markets.view.HSCBBCScrollView;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;

public class StockNiuXiongZhengDrawView extends BaseImplView<StockNiuXiongZhengContract.Presenter> implements StockNiuXiongZhengContract.View, View.OnClickListener {

    private LinearLayout ll_selector;
    private PopupWindow popupWindow;
    private TextView text_selector, text_time, bottom_text;
    private ImageView img_arrow;
    private HSCBBCDrawView hscbbc_view;

    private boolean skinChangeType;
    private TextView test_zhishuquyu, text_niuzheng, text_xiongzheng, hscbbc_squar1;
    private HSCBBCScrollView niuxiong_fragment_scrollview, content_scrowllview;
    private RelativeLayout hscbbc_content_layout;
    /**
     * Selector text captured when the popup was last opened; the blank-view retry reads it and
     * falls back to "100" when the popup was never opened.
     */
    private String currentText;

    private RelativeLayout niuPercentLayout, xiongPercentLayout, blankView;
    private TextView niuPercent, xiongPercent, TvMessage;
    private View niu_progress;
    private ImageView blankImage, failImage;

    /**
     * Totals last parsed from the response; getTotalZS uses them as the layout weights of the two
     * bar halves.
     */
    private int totalNZS, totalXZS;
    /**
     * Set only by initData and read by every request; before initData it is null.
     */
    private String mStockCode;

    /**
     * Message what codes handled by myhandler.
     */
    private static final int LOAD_DATA_SUCCESS = 0x00;
    private static final int LOAD_DATA_FAIL = 0x01;
    private static final int LOAD_DATA_NO_DATA = 0x02;
    private static final int SHARE_IMAGE = 0x03;

    @SuppressLint("HandlerLeak")
    private Handler myhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_SUCCESS:
                    // 数据加载成功
                    ResponseCBBCData result = (ResponseCBBCData) msg.obj;
                    // Fills the bull/bear bar first; empty totals become "0", so a response with
                    // neither total takes the zero branch in getTotalZS.
                    getTotalZS(toTrimString(result.TotalNZS), toTrimString(result.TotalXZS));
                    try {
                        // A ParseException here is printed and skipped, leaving text_time
                        // unchanged while the rest of the success path still runs.
                        setTimeDta(result.LastDate, text_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    hideBlankView();
                    // The empty and failure views hide content_scrowllview, so a successful reload
                    // after either must show it again.
                    content_scrowllview.setVisibility(View.VISIBLE);
                    hscbbc_view.setData(result);
                    hscbbc_view.setVisibility(View.VISIBLE);

                    break;
                case LOAD_DATA_FAIL:
                    // Shows the failure image and message and makes the blank view clickable so a
                    // tap retries.
                    showFailBlankView();
                    break;
                case LOAD_DATA_NO_DATA:
                    showEmptyBlankView();
                    break;
                case SHARE_IMAGE:

                    break;
            }
        }
    };

    public StockNiuXiongZhengDrawView(@NonNull Context context) {
        super(context);
        initView();
    }

    public StockNiuXiongZhengDrawView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StockNiuXiongZhengDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views directly into this view.
        View rootView = inflate(getContext(), com.velverio.market.R.layout.niuxiong_fragment_for_draw, this);
        // The skin is read once here; setViews and getTotalZS colour with this stored flag, so a
        // later skin change is not picked up by this instance.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        setViews(rootView);
        initBlankView(rootView);
        initListener();
    }

    private void setViews(View rootView) {
        niuxiong_fragment_scrollview = (HSCBBCScrollView) rootView.findViewById(R.id.niuxiong_fragment_scrollview);
        hscbbc_view = (HSCBBCDrawView) rootView.findViewById(R.id.hscbbc_view);
        hscbbc_content_layout = (RelativeLayout) rootView.findViewById(R.id.hscbbc_content_layout);
        test_zhishuquyu = (TextView) rootView.findViewById(R.id.test_zhishuquyu);
        text_niuzheng = (TextView) rootView.findViewById(R.id.text_niuzheng);
        text_xiongzheng = (TextView) rootView.findViewById(R.id.text_xiongzheng);
        hscbbc_squar1 = (TextView) rootView.findViewById(R.id.hscbbc_squar1);
        content_scrowllview = (HSCBBCScrollView) rootView.findViewById(R.id.content_scrowllview);
        text_time = (TextView) rootView.findViewById(R.id.text_time);
        bottom_text = (TextView) rootView.findViewById(R.id.bottom_text);

        ll_selector = (LinearLayout) rootView.findViewById(R.id.ll_selector);
        text_selector = (TextView) rootView.findViewById(R.id.textview_selector);
        img_arrow = (ImageView) rootView.findViewById(R.id.arro);

        niuPercentLayout = (RelativeLayout) rootView.findViewById(R.id.niuzheng_view);
        xiongPercentLayout = (RelativeLayout) rootView.findViewById(R.id.xiongzheng_view);
        niuPercent = (TextView) rootView.findViewById(R.id.niuzheng_percent);
        xiongPercent = (TextView) rootView.findViewById(R.id.xiongzheng_percent);
        niu_progress = rootView.findViewById(R.id.niuzheng_progress);

        // Backgrounds and text colours follow the day or night skin chosen by skinChangeType.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(hscbbc_content_layout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(content_scrowllview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(test_zhishuquyu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_niuzheng, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_xiongzheng, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_time, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(bottom_text, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseRed(hscbbc_squar1, skinChangeType);
    }

    private void initBlankView(View rootView) {
        blankView = (RelativeLayout) rootView.findViewById(R.id.hscbbc_blankview);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        // All blank-state parts start hidden; the show methods make the needed parts visible.
        blankView.setVisibility(GONE);
        blankImage.setVisibility(GONE);
        failImage.setVisibility(GONE);
        TvMessage.setVisibility(GONE);
    }

    private void initListener() {
        ll_selector.setOnClickListener(this);
        // Setting a click listener makes the blank view clickable; showEmptyBlankView and
        // showFailBlankView then switch that off or on.
        blankView.setOnClickListener(this);
        niuxiong_fragment_scrollview.setOnScrollChangedCallback(new HSCBBCScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });

        content_scrowllview.setOnScrollChangedCallback(new HSCBBCScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
    }

    public void initData(String stockCode) {
        this.mStockCode = stockCode;
        // First step of the load; the CBBC request follows in showMarketOtherView when the
        // presenter answers.
        mPresenter.getMarketOther(context, AccountUtils.getRequestSmart(context));
    }

    /**
     * 展示板块顺序方法
     */
    @Override
    public void showMarketOtherView(String data) {
        // data is not read; the callback only chains the CBBC request with the default count
        // "100", the same default the retry uses.
        mPresenter.getCBBCData(context, AccountUtils.getRequestSmart(context), mStockCode, "100");
    }

    @Override
    public void showEmptyView(int errorCode, String errorInfo) {
    }

    @Override
    public void showCBBCDataView(ResponseCBBCData data) {
        // Posts the result instead of touching views directly so the UI work runs on myhandler's
        // thread.
        myhandler.sendMessage(myhandler.obtainMessage(LOAD_DATA_SUCCESS, data));
    }

    @Override
    protected StockNiuXiongZhengContract.Presenter getPresenter() {
        // Supplies the presenter bound to this view, which calls back showMarketOtherView and
        // showCBBCDataView.
        return new StockNiuXiongZhengPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_selector) {
            // Captured before the user picks, so after choosing "300" from a "100" selector the
            // stored text is still "100" until the popup is opened again.
            currentText = (String) text_selector.getText();
            showPopupWindow(ll_selector);
        } else if (id == R.id.hscbbc_blankview) {
            // Only reachable in the failure state, because showEmptyBlankView makes the blank view
            // unclickable.
            if (currentText == null) {
                currentText = "100";
            }
            // The retry requests the stored stock code, as the popup choices do.
            getHttpData(mStockCode, currentText);

        }

    }


    /**
     * 窗口的切换的方法
     *
     * @param v
     */
    private void showPopupWindow(View v) {
        // Arrow points up while the popup is open; the dismiss listener flips it back.
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        View view = LayoutInflater.from(context).inflate(R.layout.ll_selector_item, null);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.one_hundred);
        LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.two_hundred);
        LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.three_hundred);
        LinearLayout layout5 = (LinearLayout) view.findViewById(R.id.five_hundred);
        TextView textOneHundred = (TextView) view.findViewById(R.id.text_one_hundred);
        TextView textTwoHundred = (TextView) view.findViewById(R.id.text_two_hundred);
        TextView textThreeHundred = (TextView) view.findViewById(R.id.text_three_hundred);
        TextView textFiveHundred = (TextView) view.findViewById(R.id.text_five_hundred);

        // Highlights the option matching the selector's current text; any other text leaves all
        // four options uncoloured.
        if (text_selector.getText().equals("100")) {
            textOneHundred.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("200")) {
            textTwoHundred.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("300")) {
            textThreeHundred.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("500")) {
            textFiveHundred.setTextColor(Color.parseColor("#308fff"));
        }

        // A new popup is built on every open, so the option listeners below always close over this
        // instance.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /* 设置外部可点击 */
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup dismiss it; the colour is
        // fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        /** 设置触摸事件监听 */
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                // Returning false logs the event without consuming it, so the popup's normal touch
                // handling still runs.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(v);

        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option updates the selector text, closes the popup and requests that many
                // items for mStockCode.
                text_selector.setText("100");
                popupWindow.dismiss();
                getHttpData(mStockCode, "100");

            }
        });

        layout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                text_selector.setText("200");
                popupWindow.dismiss();
                getHttpData(mStockCode, "200");

            }
        });

        layout3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                text_selector.setText("300");
                popupWindow.dismiss();
                getHttpData(mStockCode, "300");
            }
        });

        layout5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                text_selector.setText("500");
                popupWindow.dismiss();
                getHttpData(mStockCode, "500");
            }
        });
    }

    private void getHttpData(String shanghaistock, String number) {
        // A new request goes out on each call; its result arrives again through showCBBCDataView.
        mPresenter.getCBBCData(context, AccountUtils.getRequestSmart(context), shanghaistock, number);
    }

    private String toTrimString(String text) {
        // Null or empty text becomes "0" so Integer.parseInt in getTotalZS sees a number.
        if (TextUtils.isEmpty(text)) {
            return "0";
        } else {
            return text.toString().trim();
        }
    }

    /**
     * 计算字符最大长度
     */
    private int getValueNumber2(ArrayList<ResponseCBBCData.DataBean> list) {
        // Collects half of each jl length, rounded down by integer division, then returns the
        // largest; lengths 5 and 8 give 2 and 4, so 4.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String jl = list.get(i).jl;
            int jlValueNumber = jl.length() / 2;
            arrayList.add(jlValueNumber);
        }

        // Seeds the maximum with the first entry, so an empty list throws
        // IndexOutOfBoundsException here.
        int leftMax = arrayList.get(0);
        for (int i = 0; i < arrayList.size(); i++) {
            if (leftMax < arrayList.get(i)) {
                leftMax = arrayList.get(i);
            }
        }
        return leftMax;

    }

    private ArrayList<ResponseCBBCData.DataBean> getXiongData(ArrayList<ResponseCBBCData.DataBean> list) {
        ArrayList<ResponseCBBCData.DataBean> arrayList = new ArrayList<>();
        // Takes exactly the first ten items; a list with fewer than ten throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) {
            arrayList.add(list.get(i));
        }
        return arrayList;
    }

    private ArrayList<ResponseCBBCData.DataBean> getNiuListData(ArrayList<ResponseCBBCData.DataBean> list) {
        ArrayList<ResponseCBBCData.DataBean> arrayList = new ArrayList<>();
        // Takes the items after the first ten; a list of ten or fewer gives an empty list.
        for (int i = 10; i < list.size(); i++) {
            arrayList.add(list.get(i));
        }
        return arrayList;
    }

    private void getTotalZS(String totalNiu, String totalXiong) {

        String percent1 = "0";
        String percent2 = "0";
        try {
            // If the first total parses and the second does not, totalNZS is updated while
            // totalXZS and the bar keep their earlier state, since the catch only prints.
            totalNZS = Integer.parseInt(totalNiu);
            totalXZS = Integer.parseInt(totalXiong);

            // With both totals zero, the bull half takes weight 1 and the bear half weight 0,
            // giving one full-width bar in the neutral bar colour with no percent labels.
            if (totalNZS == 0 && totalXZS == 0) {
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.GONE);
                niuPercent.setVisibility(View.GONE);
                xiongPercent.setVisibility(View.GONE);
                niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), 1));
                xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), 0));
                ChangeSkinUtils.getInstance(context).setBaseBarColor(niu_progress, skinChangeType);
            } else {
                // Example: 3 bull and 5 bear give 3/8 = 0.375, rounded to 0.38 and shown as 38%;
                // the bear side gets 100 - 38 = 62%, so the two labels always sum to 100.
                percent1 = getPercentString(getNiupercent(totalNZS, totalXZS));
                percent2 = 100 - Integer.parseInt(percent1) + "";
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.VISIBLE);
                ChangeSkinUtils.getInstance(context).setBaseRed(niu_progress, skinChangeType);
                // Raw totals serve as layout weights, so with 3 and 5 the bull half gets three
                // eighths of the width.
                niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), totalNZS));
                xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), totalXZS));

                niuPercent.setVisibility(View.VISIBLE);
                xiongPercent.setVisibility(View.VISIBLE);
                niuPercent.setText(percent1 + "%");
                xiongPercent.setText(percent2 + "%");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }

    /**
     * 计算牛证所占比例
     *
     * @param niuzheng
     * @param xiongzheng
     * @return
     */
    private double getNiupercent(int niuzheng, int xiongzheng) {
        // Callers pass totals whose sum is nonzero; getTotalZS handles the all-zero case before
        // calling here.
        double scale = (double) niuzheng / (niuzheng + xiongzheng);
        BigDecimal bd = new BigDecimal(scale);
        // ROUND_HALF_UP makes 0.125 become 0.13. Because of this first
        // rounding, getPercentString always receives two decimals.
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取百分比
     */
    private String getPercentString(double percent) {
        // Scales to percent and rounds half up to a whole number; 0.38 becomes 38, and the long
        // cast drops the trailing ".0" a double would print.
        BigDecimal b = new BigDecimal(percent * 100);
        double value = b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        String percentString = String.valueOf((long) value);

        return percentString;
    }

    /**
     * 计算字符长度
     */
    private int getValueNumber(String str) {
        // String.valueOf on a null String gives "null", so null yields 4 rather than throwing.
        return String.valueOf(str).length();
    }

    /**
     * 获取数值最大的数字
     */
    private int getMaxIndexNumber(String value1, String value2) {
        // Either value not being an integer throws NumberFormatException to the caller; on equal
        // values the second is returned, which is the same number.
        int i1 = Integer.parseInt(value1);
        int i2 = Integer.parseInt(value2);
        if (i1 > i2) {
            return i1;
        } else {
            return i2;
        }
    }

    /**
     * 设置更新时间
     */
    private void setTimeDta(String text, TextView textView) throws ParseException {

        // Converts the yyyyMMdd date from the response to yyyy/MM/dd and prefixes the localized
        // last-update label.
        String newText = JDate.getFormatDate(text, "yyyyMMdd", "yyyy/MM/dd");
        textView.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZUI_HOU_GENG_XIN + newText);
    }

    /**
     * Function:隐藏空白页
     */
    private void hideBlankView() {
        blankView.setVisibility(GONE);
        blankImage.setVisibility(GONE);
        failImage.setVisibility(GONE);
        TvMessage.setVisibility(GONE);
    }

    /**
     * 显示空白提示信息
     */
    private void showEmptyBlankView() {
        content_scrowllview.setVisibility(GONE);
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
        // Unclickable so tapping the empty-state message does not retry.
        blankView.setClickable(false);
        TvMessage.setTextColor(getResources().getColor(R.color.jyb_base_color_999));
    }

    /**
     * 显示加载失败提示
     */
    private void showFailBlankView() {
        content_scrowllview.setVisibility(GONE);
        blankView.setVisibility(View.VISIBLE);
        // Clickable so a tap reaches onClick and retries with the stored stock code and count.
        blankView.setClickable(true);
        blankImage.setVisibility(GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
        TvMessage.setTextColor(getResources().getColor(R.color.jyb_base_color_308));
    }
}
