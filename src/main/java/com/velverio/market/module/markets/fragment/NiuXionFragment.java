/*
 * Loads a list of niu and xiong rows for one block and draws them as bars, with a niu/xiong share
 * bar above them, a count selector and a detail popup that opens when a row is tapped. initView
 * builds the views and the two adapters, then getMarketOtherData reads the market sections, takes
 * the block of the lk_CBBC section and calls getHttpData, which passes its result to the handler
 * myhandler as a Message. The handler fills the share bar, the index label and the update time,
 * derives a scale step from the largest count, and measures text so it can size every row. It then
 * gives the niu rows (response index 10 onward) and the xiong rows (index 0 to 9) to the two
 * adapters. Row taps come back through onHSCBBCCListenerCallBack and reuse the column widths
 * stored by the last load, and every scroll path dismisses that popup.
 */
package com.velverio.market.module.markets.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.MarketOtherRankActivity;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.adapter.NiuForFragmentAdapter;
import com.velverio.market.module.markets.callback.NiuxiongOnScrollListener;
import com.velverio.market.module.markets.view.HSCBBCScrollView;
import com.velverio.market.module.stockselection.view.ListViewForScrollView;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseMarketOther;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 牛熊证
 */
public class NiuXionFragment extends BaseLazyLoadFragment implements View.OnClickListener, NiuForFragmentAdapter.onHSCBBCClickListenerCallBack, NiuxiongOnScrollListener {
    /**
     * Content view of popupWindow2, inflated once in initPopWindowData; its four text views are
     * refilled on every row tap.
     */
    private View niuXiongPopView;
    private RelativeLayout blankView;
    private RelativeLayout hscbbc_content_layout;
    private ImageView blankImage;
    private HSCBBCScrollView niuxiong_fragment_scrollview;
    private HSCBBCScrollView content_scrowllview;
    private ImageView failImage;
    /**
     * Replaced on each successful load with the niu rows shown by NiuForFragmentAdapter;
     * showPopupWindow2 indexes it by the tapped adapter position, so it must stay in step with the
     * adapter's data.
     */
    private ArrayList<ResponseCBBCData.DataBean> niuListData = new ArrayList();
    private ArrayList<ResponseCBBCData.DataBean> xiongData = new ArrayList();
    /**
     * Position of the row whose detail popup is open; showPopupWindow2 compares a new tap against
     * it to decide between closing and reopening, and 20 is the starting and reset value.
     */
    private int popCurrentPosition = 20;

    /**
     * Trimmed high/low values from the last response, or "0" when the response left them empty;
     * they are passed unchanged to the adapters' update calls.
     */
    private String n_high;
    private String n_low;
    private String x_high;
    private String x_low;
    /**
     * The selector's text as read when the count dropdown was last opened; the blank-view retry
     * reuses it and falls back to "100" while it is still null.
     */
    private String currentText;
    private PopupWindow popupWindow;
    /**
     * Row-detail popup, created once in initPopWindowData and reused; getHttpData, both scroll
     * callbacks, the EventBus handler and onDestroy all dismiss it.
     */
    private PopupWindow popupWindow2;
    private LinearLayout ll_selector;
    private ImageView img_arrow;
    private LinearLayout niu_xiong_layout;
    private RelativeLayout niuPercentLayout, xiongPercentLayout;
    private TextView niuPercent, xiongPercent;
    private TextView text_time;
    private View niu_progress, xiong_progress;
    private TextView text_selector, text_niuzheng;
    private ListViewForScrollView niu_listview;
    private ListViewForScrollView xiong_listview;
    /**
     * Both adapters are created in initView before any data exists and are refreshed by myhandler
     * with the lists, scale and bounds of each load.
     */
    private NiuForFragmentAdapter NiuForFragmentAdapter, xiongAdapter;
    private LayoutInflater inflater;
    private LinearLayout mShareView;
    private Bitmap wbitmap;
    private Bitmap bitmap;
    private TextView zhishuquyu;
    private TextView zhishuValue;
    private TextView TvMessage;
    private TextView NIndexRange;
    private TextView nIndexNumber;
    private TextView chansparantview;
    private TextView nColumnWide;
    private TextView backgroud_column_wide;
    private TextView empty_start;
    private TextView empty_start_1;
    private TextView test_zhishuquyu;
    private TextView hscbbc_squar1;
    private TextView bottom_text;
    private TextView text_xiongzheng;
    private TextView xiuxiong_type;
    private TextView xiuxiong_huishoujia;
    private TextView xiuxiong_jiehuoliang;
    private TextView xiuxiong_qizhizhangshu;
    private StockDetailsViewPagerActivity activity;
    private String curMatchName;
    private String titleName;
    /**
     * Detached copy of one list row, inflated only so its child views can measure text and lend
     * their LayoutParams; it is never added to the screen.
     */
    private View itemLayoutView;

    /**
     * Width in px of the index-range column from the last getNiuListData call; showPopupWindow2
     * adds it to the popup's x offset, and it is 0 before the first load.
     */
    private float nIndexRangeWideth;
    private LinearLayout hengzhibar;
    private View hengzhi_divider;
    /**
     * Width in px of the bar area from the last load; a row bar of value maxScaleRange fills all
     * of it.
     */
    private int lastColumnWideth;
    /**
     * Popup anchor offsets recorded by showPopupWindow2 on every tap.
     */
    private int bitmapHorizontalX;
    private int bitmapVertical_upY;
    private int bitmapVertical_downY;
    private int totalNZS;
    private int totalXZS;
    /**
     * 加载到的最大数量
     */
    private int maxIndexNumber;
    /**
     * Run of zeros ending in "-" built by getMaxString; it is measured as the widest text a row's
     * label may show.
     */
    private String maxString;
    /**
     * Message codes read by myhandler's switch; the success message carries the ResponseCBBCData
     * as its obj.
     */
    private static final int LOAD_DATA_SUCCESS = 0;
    private static final int LOAD_DATA_FAIL = 1;
    private static final int SHARE_IMAGE = 3;
    private static final int LOAD_DATA_NO_DATA = 2;
    /**
     * Display width in px, read once in initPopWindowData and used for all row width sums.
     */
    private int screenWideth;
    /**
     * Step between scale marks for the current load, from getScaleRange; the bar area spans four
     * such steps.
     */
    private int scaleRange;
    /**
     * Night-skin flag captured once in initView; every ChangeSkinUtils call in this fragment
     * passes it, so a later skin change needs the fragment rebuilt.
     */
    private boolean skinChangeType;
    /**
     * Background view of the row last tapped; getHttpData hides it before reloading so no old
     * highlight stays visible over new rows.
     */
    private View backgroudColorView;
    private String niuxiongDataCode;
    private boolean isniu;
    private View backgroudView;
    private static String codeNume;

    /**
     * Factory that stores the given code in the arguments Bundle under the key "code".
     */
    public static NiuXionFragment newInstance(String codeNume) {
        Bundle bundle = new Bundle();
        NiuXionFragment fragment = new NiuXionFragment();
        bundle.putString("code", codeNume);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Left empty; loading starts in initView instead of in this lazy-load hook.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * The order of these calls matters: initPopWindowData sets screenWideth and popupWindow2,
     * initView creates the adapters that initListener wires up, and the blank view must exist
     * before any load result can show it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.niuxiong_fragment_scrollview);
        // Reads the skin once; the value is used for the whole life of this view.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a repeated initView from registering twice, which
            // EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }

        initBlankView();
        initPopWindowData();
        initView();
        // The request is asynchronous, so initDatas and initListener run before any result comes
        // back.
        getMarketOtherData();
        initDatas();
        initListener();
    }

    private void initDatas() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to StockDetailsViewPagerActivity; attaching it to any other
        // host throws ClassCastException.
        activity = (StockDetailsViewPagerActivity) getActivity();
    }

    /**
     * Asks for the market sections and, for each section of type lk_CBBC, loads the block named by
     * the first entry of its list with a default count of 100.
     */
    private void getMarketOtherData() {
        RequestMarketHeadPage page = new RequestMarketHeadPage("mkt_other");
        putSession(page);
        // The page object built above is passed to putSession but not to this request, which only
        // takes the smart request from AccountUtils.
        MarketService.getInstance().getMarketOther(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponseMarketOther>() {
            @Override
            public void onSuccess(ResponseMarketOther response) {
                ResponseMarketOther.DataBean data = response.getData();
                // Any null or empty data or section list shows the empty blank view; when sections
                // exist but none is lk_CBBC, no request is made and neither blank view appears.
                if (data != null && data.getSections() != null && data.getSections().size() > 0) {
                    for (int i = 0; i < data.getSections().size(); i++) {
                        ResponseMarketOther.DataBean.SectionsBean sectionsBean = data.getSections().get(i);
                        if (sectionsBean.getType().equals("lk_CBBC")) {
                            // Only the first entry of the section's list is read, so the list must
                            // hold at least one entry or get(0) throws.
                            ResponseMarketOther.DataBean.SectionsBean.ListBean listBean = sectionsBean.getList().get(0);
                            if (!TextUtils.isEmpty(listBean.getBlock())) {
                                // 默认100只
                                getHttpData(listBean.getBlock(), "100");
                            } else {
                                myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                            }
                        }
                    }
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);

                }
            }

            @Override
            protected void onFailure(int code, String msg, String originStr) {
                // Code 0 counts as "no data" and shows the empty view with no toast; any other
                // code shows the retry view and toasts the server message.
                if (code == 0) {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_FAIL);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Starts with the whole blank view and all of its parts hidden; one of the two show methods
     * below reveals the needed parts.
     */
    private void initBlankView() {
        blankView = mContentView.findViewById(R.id.hscbbc_blankview);
        blankImage = blankView.findViewById(R.id.iv_blank);
        failImage = blankView.findViewById(R.id.iv_fail);
        TvMessage = blankView.findViewById(R.id.tv_content);
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    // 网络请求成功 设置空白页隐藏
    private void hideBlankView() {
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    // 没有加载到数据，或者是没有数据
    private void showEmptyBlankView() {
        // The content scroll view is hidden here and made visible again only by a successful
        // getHttpData.
        content_scrowllview.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
        // Runs after initListener has set the click listener, which makes the view clickable, so
        // taps on the empty state do nothing.
        blankView.setClickable(false);
        TvMessage.setTextColor(this.getResources().getColor(R.color.jyb_base_color_999));
    }

    // 网络失败 隐藏内容区
    private void showFailBlankView() {
        content_scrowllview.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        // Clickable so that a tap reaches onClick, which retries the request.
        blankView.setClickable(true);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
        TvMessage.setTextColor(this.getResources().getColor(R.color.jyb_base_color_308));

    }

    /**
     * Loads count rows for a block; every result is turned into a handler message, and each
     * handler branch closes the loading dialog opened here.
     */
    private void getHttpData(String block, String count) {

        showLoadingDialog(context);
        // Closes an open detail popup first, since its text belongs to rows that are about to be
        // replaced.
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
        if (backgroudColorView != null) {
            if (backgroudColorView.getVisibility() == View.VISIBLE) {
                backgroudColorView.setVisibility(View.GONE);
            }
        }
        // Passed as strings, e.g. block "EHSI" with count "200" from the dropdown.
        NewStockService.getInstance().getCBBCData(AccountUtils.getRequestSmart(context), block, count, new BaseCallBack<ResponseCBBCData>() {

            @Override
            public void onSuccess(ResponseCBBCData responseCBBCData) {
                // An empty data list goes to the empty view, so the handler's success branch can
                // rely on at least one row, which getValueNumber2 needs.
                if (responseCBBCData != null && responseCBBCData.data.size() > 0) {
                    hideBlankView();
                    content_scrowllview.setVisibility(View.VISIBLE);
                    // The content view is shown here, before the handler message is processed.
                    myhandler.sendMessage(myhandler.obtainMessage(LOAD_DATA_SUCCESS, responseCBBCData));
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                }

            }

            @Override
            protected void onFailure(int code, String msg, String originStr) {
                // Same split as in getMarketOtherData: code 0 shows the empty view, any other code
                // shows the retry view and a toast.
                if (code == 0) {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_FAIL);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment; all view updates after a load happen in handleMessage.
     */
    private Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_SUCCESS:

                    // Empty high/low and total fields become "0" through toTrimString before they
                    // are used.
                    ResponseCBBCData obj = (ResponseCBBCData) msg.obj;
                    n_high = toTrimString(obj.N_High);
                    n_low = toTrimString(obj.N_Low);
                    x_high = toTrimString(obj.X_High);
                    x_low = toTrimString(obj.X_Low);
                    // Sets the share bar first; it only depends on the two totals.
                    getTotalZS(toTrimString(obj.TotalNZS),
                            toTrimString(obj.TotalXZS));
                    //maxIndexNumber为牛熊最大值
                    int maxIndexNumber = getMaxIndexNumber(obj.SecMaxHighNZS, obj.SecMaxHighXZS);
                    int valueNumber;

                    // The digit count that sets label width comes from the previous index close
                    // when the response has one, otherwise from the longest jl among the rows.
                    if (TextUtils.isEmpty(obj.IndexPrvClose)) {
                        valueNumber = getValueNumber2(obj.data);
                    } else {
                        valueNumber = getValueNumber(obj.IndexPrvClose);
                    }
                    try {
                        // A date in an unexpected format throws ParseException, which is logged
                        // and leaves the earlier time text in place.
                        setTimeDta(obj.LastDate, text_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // scaleRange must be set before the adapters are updated below, and maxString
                    // before getNiuListData measures it.
                    scaleRange = getScaleRange(maxIndexNumber);
                    maxString = getMaxString(valueNumber);
                    //niuListData
                    niuListData = getNiuListData(true, obj.data, maxString, maxIndexNumber);
                    //xiongData
                    xiongData = getNiuListData(false, obj.data, maxString, maxIndexNumber);
                    // Each getNiuListData call above writes new list objects to the fields, and
                    // the adapters receive them only through these update calls.
                    if (xiongAdapter != null) {
                        xiongAdapter.updataXiong(xiongData, scaleRange, maxIndexNumber, valueNumber, false, x_high, x_low, xiong_listview);
                    }
                    if (NiuForFragmentAdapter != null) {
                        NiuForFragmentAdapter.updateNiu(niuListData, scaleRange, maxIndexNumber, valueNumber, true, n_high, n_low, niu_listview);
                    }

                    closeLoadingDialog();

                    break;
                case LOAD_DATA_FAIL:
                    showFailBlankView();
                    closeLoadingDialog();
                    break;
                case LOAD_DATA_NO_DATA:
                    showEmptyBlankView();
                    closeLoadingDialog();
                    break;
            }
        }
    };


    /**
     * Parses the two totals and sizes the share bar by layout weight, so each side's width is
     * proportional to its total.
     */
    private void getTotalZS(String totalNzs, String totalXzs) {
        try {
            totalNZS = Integer.parseInt(totalNzs);
            totalXZS = Integer.parseInt(totalXzs);
            double getniupercent = 0;
            // When both totals are 0 the niu side gets all of the width with the neutral bar
            // colour and no percent labels, which also avoids a division by zero in getNiupercent.
            if (totalNZS == 0 && totalXZS == 0) {
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.GONE);
                niuPercent.setVisibility(View.GONE);
                xiongPercent.setVisibility(View.GONE);

                // Width 0 with a weight lets the parent LinearLayout share the row by the weights;
                // the height is fixed at 40dp.
                niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40),
                        1));

                xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40),
                        0));
                ChangeSkinUtils.getInstance(context).setBaseBarColor(niu_progress, skinChangeType);
            } else {
                //计算
                getniupercent = getNiupercent(totalNZS, totalXZS);
                // Only the niu share is rounded and the xiong share is 100 minus it, so the two
                // labels always add up to 100; for totals 2 and 1 this gives 67% and 33%.
                String niupercentString = getPercentString(getniupercent);
                String xiongPercentString = 100 - Integer.parseInt(niupercentString) + "";
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.VISIBLE);

                ChangeSkinUtils.getInstance(context).setBaseRed(niu_progress, skinChangeType);
                // The raw totals are used as weights, e.g. 300 and 100 give the niu side three
                // quarters of the width.
                niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40),
                        totalNZS));

                xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40),
                        totalXZS));
                niuPercent.setVisibility(View.VISIBLE);
                xiongPercent.setVisibility(View.VISIBLE);
                niuPercent.setText(niupercentString + "%");
                xiongPercent.setText(xiongPercentString + "%");
            }

        } catch (NumberFormatException e) {
            // A non-numeric total ends up here with the bar left as the previous load set it,
            // unless totalNZS was already updated before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Returns nzs / (nzs + xzs) rounded half-up to two decimals, e.g. 1 and 2 give 0.333… which
     * becomes 0.33; the caller makes sure both are not zero.
     */
    private double getNiupercent(int nzs, int xzs) {
        double dividend = (double) nzs;
        double divisor = (double) nzs + xzs;
        // BigDecimal(double) keeps the exact binary value, and the half-up rounding to two places
        // then settles the result.
        return new BigDecimal(dividend / divisor)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * Turns a fraction into a whole percent string, e.g. 0.57 times 100 is 56.99999999999999 in
     * double arithmetic and rounds half-up to "57".
     */
    private String getPercentString(double niupercent) {
        long longValue = new BigDecimal(niupercent * 100).setScale(0,
                BigDecimal.ROUND_HALF_UP).longValue();
        return String.valueOf(longValue);
    }

    /**
     * Shows the previous index close in the index label, or "--" when empty, and returns the
     * close's character count, e.g. "26000.5" gives 7.
     */
    private int getValueNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            zhishuValue.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG_JIA + "：--");
        } else {
            zhishuValue.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG_JIA + "：" + value);
        }
        // The handler only calls this with a non-empty value, so the count is that of the close
        // text itself.
        return String.valueOf(value).length();
    }

    /**
     * Returns the larger of the two counts after toTrimString maps empty input to "0"; on a tie
     * the second one is returned, which is the same number.
     */
    private int getMaxIndexNumber(String nzs, String xzs) {
        int maxIndexNumber = 0;
        // A value that is not a whole number throws NumberFormatException to the caller, since
        // nothing here catches it.
        int nzsNumber = Integer.parseInt(toTrimString(nzs));
        int xzsNumber = Integer.parseInt(toTrimString(xzs));
        if (nzsNumber > xzsNumber) {
            maxIndexNumber = nzsNumber;
        } else {
            maxIndexNumber = xzsNumber;
        }
        return maxIndexNumber;
    }

    /**
     * Null or empty becomes "0" so later Integer.parseInt calls get a number; anything else only
     * loses outer whitespace.
     */
    private String toTrimString(String string) {
        if (TextUtils.isEmpty(string)) {
            return "0";
        } else {
            return string.toString().trim();
        }

    }

    /**
     * Finds the largest half-length of the rows' jl strings, e.g. jl values "98" and "25800" give
     * 1 and 2, so 2 is returned.
     */
    private int getValueNumber2(ArrayList<ResponseCBBCData.DataBean> data) {
        ArrayList<Integer> integers = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            ResponseCBBCData.DataBean item = data.get(i);
            // Integer division: lengths 4 and 5 both give 2, and a null jl throws here.
            integers.add(item.jl.length() / 2);
        }

        // get(0) throws on an empty list; getHttpData only sends data with at least one row.
        int temp = integers.get(0);
        for (int i = 0; i < integers.size(); i++) {
            if (temp < integers.get(i)) {
                temp = integers.get(i);
            }
        }
        return temp;
    }

    /**
     * Returns the first 10 rows when there are at least 10, otherwise an empty list; the other two
     * parameters are not read.
     */
    private ArrayList<ResponseCBBCData.DataBean> getXiongData(ArrayList<ResponseCBBCData.DataBean> xiongListData, String x_high, int maxIndexNumber) {
        ArrayList<ResponseCBBCData.DataBean> xiongData = new ArrayList();
        if (xiongListData.size() >= 10) {
            for (int i = 0; i < 10; i++) {
                xiongData.add(xiongListData.get(i));
            }
        }
        return xiongData;
    }

    /**
     * Builds one side's rows and gives each the layout params it needs: shared column widths, plus
     * its own bar width in px. It also stores nIndexRangeWideth and lastColumnWideth for the popup
     * to use.
     */
    private ArrayList<ResponseCBBCData.DataBean> getNiuListData(boolean isNiu, ArrayList<ResponseCBBCData.DataBean> niuListData, String maxString, int maxIndexnumber) {
        ArrayList<ResponseCBBCData.DataBean> newNiuListData = new ArrayList();
        ViewGroup.LayoutParams lp = null;
        ViewGroup.LayoutParams lp2 = null;
        ViewGroup.LayoutParams lp3 = null;
        ViewGroup.LayoutParams lp4 = null;
        ViewGroup.LayoutParams lp5 = null;
        ViewGroup.LayoutParams lp6 = null;
        LinearLayout.LayoutParams lp7 = null;
        // The range column must fit both the placeholder number and the label text, so the wider
        // of the two measurements is used.
        nIndexRangeWideth = getNIndexRangeWideth(maxString,
                NIndexRange,
                context.getResources().getString(R.string.niu_xiong_heng_sheng_jia),
                zhishuquyu);

        // The number column is sized by measuring the same placeholder with that column's own text
        // paint.
        float nIndexNumberWidth = getNIndexRangeWideth(maxString, nIndexNumber);

        // These LayoutParams belong to the template row, are changed in place and are shared by
        // every row, which is fine because all rows use the same width.
        lp = NIndexRange.getLayoutParams();
        lp.width = (int) (nIndexRangeWideth);

        lp5 = chansparantview.getLayoutParams();
        lp5.width = (int) (nIndexRangeWideth + DensityUtil.dip2px(context, 12));

        // Only used as a template: each row gets its own copy below because bar widths differ from
        // row to row.
        lp2 = nColumnWide.getLayoutParams();

        // Space left for the bars: screen width minus both measured columns minus 43dp of fixed
        // spacing, e.g. 1080 − 150 − 120 − 129 px (at density 3) = 681 px.
        lastColumnWideth = (int) (screenWideth - nIndexRangeWideth - nIndexNumberWidth - DensityUtil.dip2px(context, 12 + 31));
        // The background strip spans everything right of the range column, minus 24dp of fixed
        // spacing.
        int backgroudWidth = (int) (screenWideth - nIndexRangeWideth - DensityUtil.dip2px(context, 12 + 12));

        // Four scale steps fill the bar area, so each quarter of lastColumnWideth matches one
        // scaleRange step.
        int maxScaleRange = getMaxScaleRange(maxIndexnumber);
        lp3 = backgroud_column_wide.getLayoutParams();
        lp3.width = backgroudWidth;
        lp6 = empty_start.getLayoutParams();
        lp6.width = (int) (nIndexRangeWideth + DensityUtil.dip2px(context, 12));
        lp4 = empty_start_1.getLayoutParams();
        // A quarter of the bar area, i.e. one scale step wide; integer division drops the
        // remainder.
        lp4.width = lastColumnWideth / 4;
        // New params of one step's width and 30dp height, shared by every row as its divider
        // layout.
        lp7 = new LinearLayout.LayoutParams(lastColumnWideth / 4, DensityUtil.dip2px(context, 30));
        if (isNiu) {
            // 牛证从第10条开始取
            if (niuListData.size() > 10) {
                // Niu rows are response rows from index 10 on, so a response of 10 rows or fewer
                // gives no niu rows, and adapter position 0 matches response row 10.
                for (int i = 10; i < niuListData.size(); i++) {
                    ResponseCBBCData.DataBean item = niuListData.get(i);
                    item.lpNIndexRange = lp;
                    item.lpchansparantview = lp5;
                    // Bar width grows linearly with the count: with maxIndexNumber 1200 the scale
                    // step is 400 and the full range 1600, so N_ZS 800 over 600 px gives 300 px.
                    double width = (niuListData.get(i).N_ZS / (double) maxScaleRange
                    ) * ((double) lastColumnWideth);
                    // Copied so that setting this row's width does not resize the bars of the
                    // other rows.
                    ViewGroup.LayoutParams rowLp = copyLayoutParams(lp2);
                    rowLp.width = (int) width;
                    item.lp = rowLp;
                    item.backgroud_color_wide = lp3;
                    item.start_scale_text_wide = lp6;
                    item.commen_scale_text_wide = lp4;
                    item.lp_divider = lp7;
                    newNiuListData.add(item);
                }
            }
        } else {
            // 熊证取前10条
            if (niuListData.size() >= 10) {
                // Xiong rows are response rows 0 to 9; with fewer than 10 rows the list stays
                // empty. Items are changed in place, and niu and xiong never share a row.
                for (int i = 0; i < 10; i++) {
                    ResponseCBBCData.DataBean item = niuListData.get(i);
                    item.lpNIndexRange = lp;
                    item.lpchansparantview = lp5;
                    // The same scaling as the niu branch, applied to X_ZS.
                    double width = (niuListData.get(i).X_ZS / (double) maxScaleRange
                    ) * ((double) lastColumnWideth);
                    ViewGroup.LayoutParams rowLp = copyLayoutParams(lp2);
                    rowLp.width = (int) width;
                    item.lp = rowLp;
                    item.backgroud_color_wide = lp3;
                    item.start_scale_text_wide = lp6;
                    item.commen_scale_text_wide = lp4;
                    item.lp_divider = lp7;
                    newNiuListData.add(item);
                }
            }
        }

        return newNiuListData;
    }

    /**
     * Copies LayoutParams while keeping their concrete type, so margins and layout-specific fields
     * carry over to the new object.
     */
    private ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams source) {
        // The subclass checks must come before MarginLayoutParams, since both RelativeLayout and
        // LinearLayout params extend it and would otherwise lose their own fields.
        if (source instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) source);
        } else if (source instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) source);
        } else if (source instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) source);
        }
        return new ViewGroup.LayoutParams(source);
    }

    /**
     * Needs the views and adapters from initView and initBlankView; both adapters send row taps
     * back to onHSCBBCCListenerCallBack.
     */
    private void initListener() {
        ll_selector.setOnClickListener(this);
        blankView.setOnClickListener(this);
        NiuForFragmentAdapter.setonHSCBBCClickListenerCallBack(this);
        xiongAdapter.setonHSCBBCClickListenerCallBack(this);
        // Any scroll of the outer scroll view closes the detail popup, whose offsets were based on
        // where the row was when it was tapped.
        niuxiong_fragment_scrollview.setOnScrollChangedCallback(new HSCBBCScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                Log.e("myscroll", "myscroll..........");
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                }
            }
        });
    }

    /**
     * POSTING mode runs this on whichever thread posted the event, not always the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(NiuXiongFragmentScrolling event) {
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
    }

    /**
     * Finds the fixed views, builds both adapters while the lists are still empty and the scale is
     * 0, then applies the night or day colours.
     */
    private void initView() {
        niuxiong_fragment_scrollview = mContentView.findViewById(R.id.niuxiong_fragment_scrollview);
        hengzhi_divider = mContentView.findViewById(R.id.hengzhi_divider);
        hscbbc_content_layout = mContentView.findViewById(R.id.hscbbc_content_layout);
        test_zhishuquyu = mContentView.findViewById(R.id.test_zhishuquyu);
        text_niuzheng = mContentView.findViewById(R.id.text_niuzheng);
        text_xiongzheng = mContentView.findViewById(R.id.text_xiongzheng);
        hscbbc_squar1 = mContentView.findViewById(R.id.hscbbc_squar1);
        hengzhibar = mContentView.findViewById(R.id.hengzhibar);
        content_scrowllview = mContentView.findViewById(R.id.content_scrowllview);
        text_time = mContentView.findViewById(R.id.text_time);
        bottom_text = mContentView.findViewById(R.id.bottom_text);
        ll_selector = mContentView.findViewById(R.id.ll_selector);
        text_selector = mContentView.findViewById(R.id.textview_selector);
        img_arrow = mContentView.findViewById(R.id.arro);
        niuPercentLayout = mContentView.findViewById(R.id.niuzheng_view);
        xiongPercentLayout = mContentView.findViewById(R.id.xiongzheng_view);
        niuPercent = mContentView.findViewById(R.id.niuzheng_percent);
        xiongPercent = mContentView.findViewById(R.id.xiongzheng_percent);
        niu_xiong_layout = mContentView.findViewById(R.id.niu_xiong_percent_layout);
        niu_progress = mContentView.findViewById(R.id.niuzheng_progress);
        xiong_progress = mContentView.findViewById(R.id.xiongzheng_progress);
        niu_listview = mContentView.findViewById(R.id.niu_listview);
        xiong_listview = mContentView.findViewById(R.id.xiong_listview);
        zhishuquyu = mContentView.findViewById(R.id.textView_hszs_quyu);
        zhishuValue = mContentView.findViewById(R.id.textview_value);
        wbitmap = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.ixnelia_watermark_icon)).getBitmap();
        // The two adapters are built with different constructor argument orders, but both start
        // empty and get real values from myhandler later.
        xiongAdapter = new NiuForFragmentAdapter(context, scaleRange, maxIndexNumber, 0, zhishuquyu, "0", "0", xiongData, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG);
        NiuForFragmentAdapter = new NiuForFragmentAdapter(context, scaleRange, maxIndexNumber, 0, true, "0", "0", niuListData,
                zhishuquyu, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG);
        // Adapters are set before initItemView, which only reads a detached template row and does
        // not depend on the lists.
        niu_listview.setAdapter(NiuForFragmentAdapter);
        xiong_listview.setAdapter(xiongAdapter);
        initItemView();
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(hscbbc_content_layout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(content_scrowllview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(niu_listview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(xiong_listview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(test_zhishuquyu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(zhishuquyu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(zhishuValue, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_niuzheng, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_xiongzheng, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_time, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(bottom_text, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseRed(hscbbc_squar1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(hengzhibar, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hengzhi_divider, skinChangeType);
        // Making the lists non-focusable keeps them from taking focus and scrolling the outer
        // scroll view on their own.
        niu_listview.setFocusable(false);
        xiong_listview.setFocusable(false);

    }

    private void initItemView() {
        // A null parent leaves the template detached; its child views still get LayoutParams from
        // the XML, which getNiuListData resizes.
        itemLayoutView = LayoutInflater.from(context).inflate(R.layout.niu_listview_adapter, null);
        NIndexRange = itemLayoutView.findViewById(R.id.niu_index_range);
        nIndexNumber = itemLayoutView.findViewById(R.id.niu_index_number);
        chansparantview = itemLayoutView.findViewById(R.id.chansparantview);
        nColumnWide = itemLayoutView.findViewById(R.id.niu_column_wide);
        backgroud_column_wide = itemLayoutView.findViewById(R.id.backgroud_column_wide);
        empty_start = itemLayoutView.findViewById(R.id.empty_start);
        empty_start_1 = itemLayoutView.findViewById(R.id.empty_start_1);

    }

    @Override
    public void onClick(View v) {
        // The selector opens the count dropdown; a tap on the clickable blank view retries the
        // load.
        int id = v.getId();
        if (id == R.id.ll_selector) {
            // Records the selector text before the dropdown can change it, so a later retry uses
            // the count shown at that time.
            currentText = (String) text_selector.getText();
            showPopupWindow(ll_selector);
        } else if (id == R.id.hscbbc_blankview) {
            if (currentText == null) {
                currentText = "100";
            }
            // Uses the static section block from MarketOtherRankActivity when one is set,
            // otherwise falls back to block "EHSI".
            if (MarketOtherRankActivity.section != null && MarketOtherRankActivity.section.getBlock() != null) {
                getHttpData(MarketOtherRankActivity.section.getBlock(), currentText);
            } else {
                getHttpData("EHSI", currentText);
            }
        }
    }

    /**
     * Builds a new dropdown each time it opens, highlights the count shown now, and reloads block
     * EHSI when a count is chosen.
     */
    private void showPopupWindow(View view) {
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        View popView = LayoutInflater.from(context).inflate(R.layout.ll_selector_item, null);
        LinearLayout oneHundred = popView.findViewById(R.id.one_hundred);
        LinearLayout twoHundred = popView.findViewById(R.id.two_hundred);
        LinearLayout threeHundred = popView.findViewById(R.id.three_hundred);
        LinearLayout fiveHundred = popView.findViewById(R.id.five_hundred);
        TextView text_1 = popView.findViewById(R.id.text_one_hundred);
        TextView text_2 = popView.findViewById(R.id.text_two_hundred);
        TextView text_3 = popView.findViewById(R.id.text_three_hundred);
        TextView text_4 = popView.findViewById(R.id.text_five_hundred);
        // 选中的字变色
        if (text_selector.getText().equals("100")) {
            // Only the entry that matches the current selector text is recoloured; other text
            // leaves all four entries with their default colour.
            text_1.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("200")) {
            text_2.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("300")) {
            text_3.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("500")) {
            text_4.setTextColor(Color.parseColor("#308fff"));

        }
        // The fourth argument makes the popup focusable, so it takes touches and the back key
        // while open.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable must be set for the outside-touch dismissal above to take effect.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Only logs; returning false lets every touch go on to normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
            }
        });
        // Points the arrow back down however the dropdown closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);

            }
        });
        // Listeners are attached after showing, which works because nothing can be tapped before
        // this method returns.
        popupWindow.showAsDropDown(view);
        // Each choice updates the label, closes the dropdown and reloads block EHSI with its
        // count, whatever block the first load used.
        oneHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_selector.setText("100");
                popupWindow.dismiss();
                getHttpData("EHSI", "100");
            }
        });
        twoHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_selector.setText("200");
                popupWindow.dismiss();
                getHttpData("EHSI", "200");
            }
        });
        threeHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_selector.setText("300");
                popupWindow.dismiss();
                getHttpData("EHSI", "300");
            }
        });
        fiveHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_selector.setText("500");
                popupWindow.dismiss();
                getHttpData("EHSI", "500");
            }
        });
    }

    // 用于测量宽度的占位字符串
    private String getMaxString(int value) {
        StringBuffer buffer = new StringBuffer();
        // Two zeros per digit, e.g. a value of 7 gives fourteen zeros and a dash, a safe upper
        // bound for the measured label.
        int length = value * 2;
        for (int i = 0; i < length; i++) {
            buffer.append("0");
        }
        buffer.append("-");
        return buffer.toString();
    }

    /**
     * Rewrites the yyyyMMdd date as yyyy/MM/dd after the last-update label; a date that does not
     * parse throws ParseException to the handler.
     */
    private void setTimeDta(String time, TextView timeText) throws ParseException {
        String formatDate = JDate.getFormatDate(time, "yyyyMMdd", "yyyy/MM/dd");
        timeText.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZUI_HOU_GENG_XIN + formatDate);
    }

    /**
     * Fills the detail popup from the tapped row of the niu or xiong list, then either opens it
     * beside that row or closes it if the same row was tapped while it was open.
     */
    private void showPopupWindow2(final View view, final int popCurrentPosition, final int lastColumnWideth, final float nIndexRangeWideth, final View backgroudView2, boolean isniu) {
        backgroudView = backgroudView2;
        // Integer arithmetic first, then the float is added: lastColumnWideth 600 gives 375, plus
        // a range width of 120.5 gives x = 495.
        final int x = (int) (lastColumnWideth * 5 / 8 + nIndexRangeWideth);
        this.bitmapHorizontalX = x;

        // Recorded in fields on every call; the offsets actually passed to showAsDropDown below
        // are -118dp and -6dp.
        this.bitmapVertical_upY = DensityUtil.dip2px(context, 15) * 2 - DensityUtil.dip2px(context, 118);
        this.bitmapVertical_downY = DensityUtil.dip2px(context, 15) * 2 - DensityUtil.dip2px(context, 6);


        // popCurrentPosition indexes niuListData or xiongData directly, so it must be a position
        // in the list the tapping adapter shows.
        if (isniu) {
            xiuxiong_type.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_NIUZHENG);
            // Shows the row's count as an int, truncating any fraction, and its volume in millions
            // through getMilion.
            xiuxiong_huishoujia.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_TAKE_BACK_PRICE + niuListData.get(popCurrentPosition).jl);
            xiuxiong_qizhizhangshu.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_QI_ZHI_ZHANG_SHU + (int) niuListData.get(popCurrentPosition).N_ZS);
            //牛证解货量
            String milions = getMilion(niuListData.get(popCurrentPosition).N_JH);
            xiuxiong_jiehuoliang.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_JIE_HUO_LIANG + milions);

        } else {
            xiuxiong_type.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_XIONGZHENG);
            xiuxiong_huishoujia.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_TAKE_BACK_PRICE + xiongData.get(popCurrentPosition).jl);
            xiuxiong_qizhizhangshu.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_QI_ZHI_ZHANG_SHU + (int) xiongData.get(popCurrentPosition).X_ZS);
            //熊证解货量
            String milions = getMilion(xiongData.get(popCurrentPosition).X_JH);
            xiuxiong_jiehuoliang.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_JIE_HUO_LIANG + milions);

        }

        // Dismissing here fires the listener set by the previous call, which hides the previous
        // row's background before this row is highlighted.
        boolean wasShowing = popupWindow2.isShowing();
        if (wasShowing) {
            popupWindow2.dismiss();
        }
        // Tapping the row that is already open closes the popup and resets the position to 20.
        // Any other position, or any tap while no popup is showing, opens the popup on that row.
        if (!wasShowing || this.popCurrentPosition != popCurrentPosition) {
            backgroudView2.setVisibility(View.VISIBLE);
            if (isniu) {
                // Niu rows open the popup 118dp above the row's bottom edge, xiong rows 6dp above
                // it.
                popupWindow2.showAsDropDown(view, x, -DensityUtil.dip2px(context, 118));
            } else {
                popupWindow2.showAsDropDown(view, x, -DensityUtil.dip2px(context, 6));
            }
            this.popCurrentPosition = popCurrentPosition;
        } else {
            popupWindow2.dismiss();
            backgroudView2.setVisibility(View.GONE);
            this.popCurrentPosition = 20;
        }
        // Set after showing, so this listener applies to the next dismissal, whether it comes from
        // a tap, a scroll, a reload or onDestroy.
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroudView2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the screen width and builds the reusable detail popup, keeping references to the text
     * views that showPopupWindow2 fills.
     */
    private void initPopWindowData() {
        screenWideth = getScreenWideth();
        niuXiongPopView = LayoutInflater.from(context).inflate(R.layout.niuxiong_item_popwindow, null);
        xiuxiong_type = niuXiongPopView.findViewById(R.id.xiuxiong_type);
        xiuxiong_huishoujia = niuXiongPopView.findViewById(R.id.xiuxiong_huishoujia);
        xiuxiong_jiehuoliang = niuXiongPopView.findViewById(R.id.xiuxiong_jiehuoliang);
        xiuxiong_qizhizhangshu = niuXiongPopView.findViewById(R.id.xiuxiong_qizhizhangshu);
        // The three-argument constructor leaves the popup non-focusable, so the list under it
        // keeps getting touches while it is open.
        popupWindow2 = new PopupWindow(niuXiongPopView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow2.setBackgroundDrawable(new PaintDrawable(0));
    }

    @Override
    public void onHSCBBCCListenerCallBack(View view, int popCurrentPosition, View background, boolean isniu) {
        // Keeps the tapped row's background and side so getHttpData can clear the highlight; the
        // widths passed on are the ones from the last load, or 0 before any load.
        backgroudColorView = background;
        this.isniu = isniu;
        showPopupWindow2(view, popCurrentPosition, lastColumnWideth, nIndexRangeWideth, background, isniu);
    }

    /**
     * Divides by one million, rounds half-up to two places and adds the unit label, e.g.
     * 12,345,678 gives 12.35.
     */
    private String getMilion(double value) {
        double milionValue = value / 1000000;
        double milionValueDouble = 0;
        try {
            // BigDecimal rejects NaN and infinity with an exception; it is caught here and 0.0 is
            // shown instead.
            milionValueDouble = new BigDecimal(milionValue).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return milionValueDouble + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_HUNDERD_MILION;
    }

    @Override
    public void onDestroy() {
        // Closes the popup before the view goes away, then unregisters from EventBus so no event
        // reaches a destroyed fragment.
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNiuxiongScroll(boolean isScrolling) {
        // Closes the popup on any scroll report, whether isScrolling is true or false.
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
    }

    /**
     * Returns the larger of two text widths in px, each measured with the paint of its own view,
     * so the column fits both the number and the label.
     */
    private float getNIndexRangeWideth(String string, TextView nIndexRange2, String niu_xiong_heng_sheng_jia, TextView zhishuquyu2) {
        float nIndexRangeWideth1 = getNIndexRangeWideth(string, nIndexRange2);
        float nIndexRangeWideth2 = getNIndexRangeWideth(niu_xiong_heng_sheng_jia, zhishuquyu2);
        return nIndexRangeWideth1 > nIndexRangeWideth2 ? nIndexRangeWideth1 : nIndexRangeWideth2;
    }

    /**
     * Measures the text with the view's own paint; the view need not be laid out or attached.
     */
    private float getNIndexRangeWideth(String string, TextView nIndexNumber) {
        return getTextViewWide(string, nIndexNumber);
    }

    private float getTextViewWide(String string, TextView textView) {
        float measureText = textView.getPaint().measureText(string);
        return measureText;
    }

    /**
     * Full display width in px from the default display; the deprecated getWidth is kept for older
     * API levels.
     */
    @SuppressWarnings("deprecation")
    private int getScreenWideth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }


    /**
     * The bar area covers four scale steps, e.g. a step of 400 gives a full range of 1600.
     */
    private int getMaxScaleRange(int maxIndexNumber) {
        //scaleRange是最大刻度每隔4个最大刻度
        return getScaleRange(maxIndexNumber) * 4;
    }

    /**
     * Chooses the scale step from the largest count, e.g. 1200 gives 400 and 3500 gives 1000; 6000
     * and above use whole multiples of 2500.
     */
    private int getScaleRange(int maxIndexNumber) {
        //最大数量与刻度的关系 （0 - 1500）400
        if (maxIndexNumber >= 0 && maxIndexNumber < 1500) {
            return 400;
            //（1500， 2000）500
        } else if (maxIndexNumber >= 1500 && maxIndexNumber < 2000) {
            return 500;
            // （2000， 3000）800
        } else if (maxIndexNumber >= 2000 && maxIndexNumber < 3000) {
            return 800;
            // （3000， 4000）1000
        } else if (maxIndexNumber >= 3000 && maxIndexNumber < 4000) {
            return 1000;
            // （4000， 6000）1500
        } else if (maxIndexNumber >= 4000 && maxIndexNumber < 6000) {
            return 1500;
        }
        // Rounds up to the next 10000 and gives 2500 per 10000: 6000 and 10000 both give 2500,
        // 10001 gives 5000 and 25000 gives 7500. A negative count also reaches this line and gets
        // 2500 from Math.max.
        return Math.max(1, (maxIndexNumber - 1) / 10000 + 1) * 2500;
    }
}
