/*
 * Shows CBBC rows for one block and one range, chosen from the values 100, 200, 300 and 500, as
 * two lists, with a proportion bar built from two totals, an index value and the last update time.
 * The block comes either from a section handed over by startActivity or from a "mkt_other"
 * head-page request. Each network callback only posts a message to myhandler, and the handler does
 * all UI work. In that work the first ten rows go to xiongAdapter and the rest to niuAdapter.
 * Tapping a row opens a detail popup whose position is remembered so the share button can
 * screenshot the page together with the popup.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.markets.adapter.NiuAdapter;
import com.velverio.market.module.markets.view.HSCBBCScrollView;
import com.velverio.market.module.stockselection.view.ListViewForScrollView;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseMarketOther;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;
import com.velverio.market.util.MarketDialogUtils;
import com.pulltorefresh.library.PullToRefreshBase;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;

public class HSCBBCStreetGoodActivity extends BasePullListActivity implements View.OnClickListener, NiuAdapter.onHSCBBCClickListenerCallBack {
    /**
     * Message codes for myhandler: the three LOAD_DATA codes are posted by the request callbacks,
     * and SHARE_IMAGE is posted by the share button.
     */
    private static final int LOAD_DATA_SUCCESS = 0;
    private static final int LOAD_DATA_FAIL = 1;
    private static final int LOAD_DATA_NO_DATA = 2;
    private static final int SHARE_IMAGE = 3;
    private static String codeNume;
    private boolean skinChangeType;
    private LinearLayout ll_selector;
    private TextView text_selector;
    private ImageView img_arrow;
    private PopupWindow popupWindow;
    private TextView text_niuzheng;
    private TextView text_xiongzheng;
    private HSCBBCScrollView content_scrowllview;
    private LinearLayout hengzhibar;
    private RelativeLayout niuPercentLayout;
    private RelativeLayout xiongPercentLayout;
    private TextView niuPercent;
    private TextView xiongPercent;
    private LinearLayout niu_xiong_layout;
    private TextView test_zhishuquyu;
    private TextView text_time;
    private TextView bottom_text;
    private View niu_progress;
    private View xiong_progress;
    private ListViewForScrollView niu_listview;
    private ListViewForScrollView xiong_listview;
    private TextView zhishuquyu;
    private TextView zhishuValue;
    private NiuAdapter xiongAdapter;
    private NiuAdapter niuAdapter;
    /**
     * Zero when the adapters are constructed in initView; set from getScaleRange on each
     * successful load.
     */
    private int scaleRange;
    private int maxIndexNumber;
    /**
     * Both lists are replaced by new lists on each load, not cleared. The share button reads their
     * sizes, and showPopupWindow2 reads rows from them by the tapped position.
     */
    private ArrayList<ResponseCBBCData.DataBean> xiongData = new ArrayList<ResponseCBBCData.DataBean>();
    private ArrayList<ResponseCBBCData.DataBean> niuListData = new ArrayList<ResponseCBBCData.DataBean>();
    private TextView hscbbc_squar1;
    private String niuxiontitle;
    private View hengzhi_divider;
    private RelativeLayout hscbbc_content_layout;
    /**
     * Watermark loaded once in initView and drawn onto every shared screenshot by shareUrl.
     */
    private Bitmap wbitmap;
    private TopTitleView toptitle;
    private LinearLayout mShareView;
    private String curMatchName;
    private String titleName;
    private View backgroudView;
    /**
     * These three offsets are written by showPopupWindow2 and read by shareUrl, so a share made
     * while the detail popup is open places the popup at the same offsets in the image.
     */
    private int bitmapHorizontalX;
    private int bitmapVertical_upY;
    private int bitmapVertical_downY;
    /**
     * Which list the last tapped row came from; passed to the combined screen capture in shareUrl.
     */
    private boolean isniu;
    private Bitmap bitmap;
    private TextView xiuxiong_type;
    private TextView xiuxiong_huishoujia;
    private TextView xiuxiong_jiehuoliang;
    private TextView xiuxiong_qizhizhangshu;
    private PopupWindow popupWindow2;
    private String niuxiongDataCode;
    private RelativeLayout blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private View niuXiongPopView;
    private View backgroudColorView;
    /**
     * Selector text as read when the range popup was last opened; onClick's retry falls back to
     * "100" while it is still null.
     */
    private String currentText;
    /**
     * Block used by range choices and by retry. It keeps this initial value until getHttpData is
     * first called.
     */
    private String currentBlock = "EHSI";
    /**
     * Paired with popCurrentPosition so that the same row index in the other list counts as a
     * different row.
     */
    private boolean popCurrentIsniu;

    /**
     * The section travels through the static MarketOtherRankActivity.section field, not through
     * the intent. Only the title and the fromSection flag are sent as extras, and onCreate checks
     * both the flag and the static field.
     */
    public static void startActivity(Context context, ResponseMarketOther.DataBean.SectionsBean.ListBean section, String niuxiontitle) {
        Intent intent = new Intent(context, HSCBBCStreetGoodActivity.class);
        MarketOtherRankActivity.section = section;
        intent.putExtra("fromSection", true);
        intent.putExtra("niuxiontitle", niuxiontitle);
        context.startActivity(intent);
    }

    /**
     * Sends no extras, so onCreate takes the head-page path and initView falls back to the
     * localized default title.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HSCBBCStreetGoodActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reads the night-skin flag from stored user preferences, defaulting to false; onCreate takes
     * its flag from MarketConfig instead.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hscbbcstreetgood);
        // Must be set before initView, because initView colors every view with this flag.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initBlankView();
        // The detail popup is inflated here, once, before any row tap can reach showPopupWindow2.
        initPopWindowData();
        Intent intent = getIntent();
        // Read before initView, which puts this title, or the default one when it is empty, on the
        // toolbar.
        niuxiontitle = intent.getStringExtra("niuxiontitle");
        initView();
        niuxiongDataCode = intent.getStringExtra("niuxiongDataCode");
        // When opened with a section and no niuxiongDataCode extra, the block comes from the static
        // section set by startActivity(context, section, title). Otherwise the block is looked up
        // from the "mkt_other" head page first.
        if (TextUtils.isEmpty(niuxiongDataCode) && intent.getBooleanExtra("fromSection", false)
                && MarketOtherRankActivity.section != null) {
            getHttpData(MarketOtherRankActivity.section.getBlock(), "100");
        } else {
            getMarketOtherData();
        }
        initDatas();
        // Runs after initView because it attaches to the toolbar buttons and adapters that
        // initView creates.
        initListener();
    }

    private void getMarketOtherData() {
        putSession(new RequestMarketHeadPage("mkt_other"));
        // The head-page response only supplies a block; the rows themselves come from getHttpData,
        // which the loop below calls.
        MarketService.getInstance().getMarketOther(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponseMarketOther>() {
            @Override
            public void onSuccess(ResponseMarketOther data) {
                ResponseMarketOther.DataBean resultBean = data.getData();
                if (resultBean != null && resultBean.getSections() != null && resultBean.getSections().size() > 0) {
                    // Every section of type "lk_CBBC" starts its own request, using the block of
                    // that section's first list entry. If no such section exists, the empty state
                    // is shown.
                    boolean found = false;
                    for (int i = 0; i < resultBean.getSections().size(); i++) {
                        ResponseMarketOther.DataBean.SectionsBean sectionsBean = resultBean.getSections().get(i);
                        if (sectionsBean.getType().equals("lk_CBBC")) {
                            found = true;
                            ResponseMarketOther.DataBean.SectionsBean.ListBean listBean = sectionsBean.getList().get(0);
                            if (!TextUtils.isEmpty(listBean.getBlock())) {
                                getHttpData(listBean.getBlock(), "100");
                            } else {
                                myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                            }
                        }
                    }
                    if (!found) {
                        myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                    }
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                }

            }

            @Override
            protected void onFailure(int code, String err_msg, String errParam) {
                // A failure with code 0 is shown as the empty state and gives no toast; any other
                // code shows the fail state, which can be tapped to retry, and a toast with the
                // server message.
                if (code == 0) {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_FAIL);
                    Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Starts with every blank-state view hidden. It runs first in onCreate, so the views exist
     * before any callback calls hideBlankView or a show method.
     */
    private void initBlankView() {
        blankView = (RelativeLayout) this.findViewById(R.id.hscbbc_blankview);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Shows the loading dialog and requests rows for block and range. Success with at least one
     * row posts LOAD_DATA_SUCCESS with the response; every other outcome posts a message that
     * closes the dialog and shows an empty or fail state.
     */
    private void getHttpData(String block, String range) {
        //根据block 获取数据 请求  筛选
        showLoadingDialog();
        // Stored before the request so that range choices and retry reuse this block even when the
        // request fails.
        currentBlock = block;
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();   //先让牛熊图消失
        }
        if (backgroudColorView != null && backgroudColorView.getVisibility() == View.VISIBLE) {
            backgroudColorView.setVisibility(View.GONE);  //选择其他的时候  后面的颜色就消失啦
        }
        NewStockService.getInstance().getCBBCData(AccountUtils.getRequestSmart(context), block, range, new BaseCallBack<ResponseCBBCData>() {
            @Override
            public void onSuccess(ResponseCBBCData data) {
                // Only responses with rows reach LOAD_DATA_SUCCESS, which is what lets
                // getValueNumber2 read the first element of its list there.
                if (data != null && data.data.size() > 0) {
                    // The blank state is hidden and the content shown right in the callback,
                    // before the handler fills the lists.
                    hideBlankView();
                    content_scrowllview.setVisibility(View.VISIBLE);
                    Message message = myhandler.obtainMessage(LOAD_DATA_SUCCESS, data);
                    myhandler.sendMessage(message);
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                }
            }

            @Override
            protected void onFailure(int code, String err_msg, String errParam) {
                if (code == 0) {
                    myhandler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_FAIL);
                    Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Raw totals for the two sides, kept after parsing; they become the layout weights of the two
     * bar parts.
     */
    private int totalNZS;
    private int totalXZS;
    /**
     * Splits the bar in proportion to the two totals. A value that is not an integer throws
     * NumberFormatException, which is caught, so the bar keeps its previous state.
     */
    private void getTotalZS(String nzs, String xzs) {
        //re计算百分比
        try {
            totalNZS = Integer.parseInt(nzs);
            totalXZS = Integer.parseInt(xzs);
            // With both totals zero no share can be computed, so the niu part takes the full width
            // in the neutral bar color and the xiong part gets weight 0 and is hidden.
            if (totalNZS == 0 && totalXZS == 0) {
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.GONE);
                niuPercent.setVisibility(View.GONE);
                xiongPercent.setVisibility(View.GONE);
                niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), 1));
                xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), 0));
                ChangeSkinUtils.getInstance(context).setBaseBarColor(niu_progress, skinChangeType);
            } else {
                // Example: totals 1 and 2 give 1/3, which rounds to 0.33, so the text is "33" and
                // the xiong text is 100 - 33 = 67. Deriving one side from the other keeps the two
                // labels summing to 100.
                String niupercent = getPercentString(getNiupercent(totalNZS, totalXZS));
                int i = Integer.parseInt(niupercent);
                String xiongpercent = 100 - i + "";
                niuPercentLayout.setVisibility(View.VISIBLE);
                xiongPercentLayout.setVisibility(View.VISIBLE);
                ChangeSkinUtils.getInstance(context).setBaseRed(niu_progress, skinChangeType);
                // The weights are the raw totals, not the rounded percentages, so with 1 and 2 the
                // bar splits exactly one third to two thirds.
                niuPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), totalNZS));
                xiongPercentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 40), totalXZS));
                niuPercent.setVisibility(View.VISIBLE);
                xiongPercent.setVisibility(View.VISIBLE);
                niuPercent.setText(niupercent + "%");
                xiongPercent.setText(xiongpercent + "%");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share of n in n + x, rounded half-up to two places; for example 3 and 1 give 0.75.
     * getTotalZS calls it only when the totals are not both zero.
     */
    private double getNiupercent(int n, int x) {
        double niupercent = n / (double) (n + x);
        BigDecimal bigDecimal = new BigDecimal(niupercent);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Turns a two-place fraction into a whole-number string: 0.75 becomes 75.0 after rounding,
     * then "75.0" is parsed back and cast to long, giving "75" with no decimal part, which is what
     * the parseInt in getTotalZS needs.
     */
    private String getPercentString(double niupercent) {
        BigDecimal bigDecimal = new BigDecimal(niupercent * 100);
        String percentString = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        long l = (long) Double.parseDouble(percentString);
        return l + "";
    }

    /**
     * Shows IndexPrvClose on zhishuValue and returns its count of integer digits, so "24567.89"
     * gives 5. An empty value shows "--" and returns 1.
     */
    private int getValueNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            String message = LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG_JIA;
            zhishuValue.setText(message + "：" + "--");
            return 1;
        } else {
            String message = LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG_JIA;
            zhishuValue.setText(message + "：" + value);
            // The dot is escaped because split takes a regex; a value with no dot stays whole, so
            // "18000" gives 5.
            String[] ss = value.split("\\.");
            if (ss != null && ss.length > 0) {
                int valueNumber = ss[0].length();
                return valueNumber;
            } else {
                return 1;
            }
        }

    }

    /**
     * The high and low strings are trimmed and set to "0" when empty, then passed with each list
     * update to the matching adapter.
     */
    private String n_high;
    private String n_low;
    private String x_high;
    private String x_low;
    private String text;
    /**
     * Built from valueNumber on each load by getMaxString.
     */
    private String maxString;

    /**
     * Returns the larger of the two parsed values, or the second one when they are equal. Its
     * inputs have passed through toTrimString, so an empty value counts as 0.
     */
    private int getMaxIndexNumber(String n_max, String x_max) {
        int i = Integer.parseInt(n_max);
        int j = Integer.parseInt(x_max);
        if (i > j) {
            return i;
        } else {
            return j;
        }
    }

    /**
     * 20 is both the starting value and the value restored when a row's popup is closed by a
     * second tap.
     */
    private int popCurrentPosition = 20;
    /**
     * Null or empty becomes "0", so the parseInt calls that follow get a number instead of an
     * empty string.
     */
    private String toTrimString(String str) {
        return TextUtils.isEmpty(str) ? "0" : str.toString().trim();
    }

    /**
     * Fallback digit count when there is no IndexPrvClose: the largest of jl.length() / 2 over all
     * rows, so lengths 5 and 7 give 2 and 3 and the result is 3. Unlike getValueNumber it does not
     * touch zhishuValue.
     */
    private int getValueNumber2(ArrayList<ResponseCBBCData.DataBean> data) {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            numbers.add(data.get(i).jl.length() / 2);
        }
        int max = numbers.get(0);
        for (int j = 0; j < numbers.size(); j++) {
            if (max < numbers.get(j)) {
                max = numbers.get(j);
            }
        }
        return max;
    }

    /**
     * Takes up to the first 10 rows as bear data.
     */
    private ArrayList<ResponseCBBCData.DataBean> getXiongData(ArrayList<ResponseCBBCData.DataBean> data0) {
        ArrayList<ResponseCBBCData.DataBean> xiongData = new ArrayList<>();
        for (int i = 0; i < 10 && i < data0.size(); i++) {
            xiongData.add(data0.get(i));
        }
        return xiongData;
    }

    /**
     * Rows from index 10 on; with ten rows or fewer the result is empty and every row goes to the
     * xiong list.
     */
    private ArrayList<ResponseCBBCData.DataBean> getNiuListData(ArrayList<ResponseCBBCData.DataBean> data0) {
        ArrayList<ResponseCBBCData.DataBean> niuListData = new ArrayList<>();
        for (int i = 10; i < data0.size(); i++) {
            niuListData.add(data0.get(i));
        }
        return niuListData;
    }

    private void initListener() {
        toptitle.ib_title_right.setOnClickListener(this);
        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_selector.setOnClickListener(this);
        // The listener is attached once; showEmptyBlankView and showFailBlankView then switch
        // clickability so only the fail state retries on tap.
        blankView.setOnClickListener(this);
        niuAdapter.setonHSCBBCClickListenerCallBack(this);
        xiongAdapter.setonHSCBBCClickListenerCallBack(this);
        // The popup is placed relative to a row, so any scroll would move the row away from it;
        // the popup is closed instead.
        content_scrowllview.setOnScrollChangedCallback(new HSCBBCScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Created with no Looper argument, so it runs messages on the looper of the thread that builds
     * the activity. Every request callback goes through it, so UI work on this screen happens in
     * that one place and in message order.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_SUCCESS:
                    // Values are trimmed first so that empty fields become "0" before anything is
                    // parsed.
                    ResponseCBBCData data = (ResponseCBBCData) msg.obj;
                    n_high = toTrimString(data.N_High);
                    n_low = toTrimString(data.N_Low);
                    x_high = toTrimString(data.X_High);
                    x_low = toTrimString(data.X_Low);
                    getTotalZS(toTrimString(data.TotalNZS), toTrimString(data.TotalXZS));
                    // Both SecMaxHigh values go through toTrimString before Integer.parseInt. The
                    // local maxIndexNumber, not the field, is passed to the adapters below.
                    int  maxIndexNumber = getMaxIndexNumber(toTrimString(data.SecMaxHighNZS), toTrimString(data.SecMaxHighXZS));
                    // The digit count comes from IndexPrvClose when present and otherwise from the
                    // rows' jl lengths; both adapters receive it.
                    int valueNumber = 0;
                    if (TextUtils.isEmpty(data.IndexPrvClose)) {
                        valueNumber = getValueNumber2(data.data);
                    } else {
                        valueNumber = getValueNumber(data.IndexPrvClose);
                    }
                    try {
                        setTimeDta(data.LastDate, text_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Example: maxima 2500 and 1800 give 2500, which falls in the 2000 to 3000
                    // band, so scaleRange is 800.
                    scaleRange = getScaleRange(maxIndexNumber);
                    // The first ten rows go to the xiong adapter and the rest to the niu adapter;
                    // the last argument, false or true, tells each adapter which side it draws.
                    niuListData = getNiuListData(data.data);
                    xiongData = getXiongData(data.data);
                    maxString = getMaxString(valueNumber);
                    if(xiongAdapter != null) {
                        xiongAdapter.updataXiong(xiongData, scaleRange, maxIndexNumber, valueNumber, false, x_high, x_low, xiong_listview);
                    }
                    if(niuAdapter != null) {
                        niuAdapter.updateNiu(niuListData, scaleRange, maxIndexNumber, valueNumber, true, n_high, n_low, niu_listview);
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
                case SHARE_IMAGE:
                    // Runs one message after the tap; the share button stays disabled from the tap
                    // until here, so repeated taps cannot queue several shares.
                    shareUrl(curMatchName, titleName);
                    toptitle.ib_title_right.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Finds the views, builds both adapters with empty lists and zero scale values, and colors
     * views by skinChangeType. Real values reach the adapters only through updataXiong and
     * updateNiu in the handler.
     */
    private void initView() {

        hengzhi_divider = findViewById(R.id.hengzhi_divider);

        hscbbc_content_layout = (RelativeLayout) findViewById(R.id.hscbbc_content_layout);
        test_zhishuquyu = (TextView) findViewById(R.id.test_zhishuquyu);
        text_niuzheng = (TextView) findViewById(R.id.text_niuzheng);
        text_xiongzheng = (TextView) findViewById(R.id.text_xiongzheng);
        hscbbc_squar1 = (TextView) findViewById(R.id.hscbbc_squar1);
        hengzhibar = (LinearLayout) findViewById(R.id.hengzhibar);

        content_scrowllview = (HSCBBCScrollView) findViewById(R.id.content_scrowllview);

        text_time = (TextView) findViewById(R.id.text_time);

        bottom_text = (TextView) findViewById(R.id.bottom_text);

        ll_selector = (LinearLayout) findViewById(R.id.ll_selector);
        text_selector = (TextView) findViewById(R.id.textview_selector);
        img_arrow = (ImageView) findViewById(R.id.arro);
        niuPercentLayout = (RelativeLayout) findViewById(R.id.niuzheng_view);
        xiongPercentLayout = (RelativeLayout) findViewById(R.id.xiongzheng_view);
        niuPercent = (TextView) findViewById(R.id.niuzheng_percent);
        xiongPercent = (TextView) findViewById(R.id.xiongzheng_percent);
        niu_xiong_layout = (LinearLayout) findViewById(R.id.niu_xiong_percent_layout);
        niu_progress = findViewById(R.id.niuzheng_progress);
        xiong_progress = findViewById(R.id.xiongzheng_progress);

        niu_listview = (ListViewForScrollView) findViewById(R.id.niu_listview);
        xiong_listview = (ListViewForScrollView) findViewById(R.id.xiong_listview);
        zhishuquyu = (TextView) findViewById(R.id.textView_hszs_quyu);
        zhishuValue = (TextView) findViewById(R.id.textview_value);

        // The cast requires ixnelia_watermark_icon to resolve to a bitmap drawable. The share
        // button is only shown when isTradeBook is true.
        wbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();
        toptitle = (TopTitleView) findViewById(R.id.hscbbc_title);
        if (MarketApplication.isTradeBook()) {
            toptitle.setRightVisibility(View.VISIBLE);
        } else {
            toptitle.setRightVisibility(View.GONE);
        }
        toptitle.setRightImage_ChangeSkin_Share();
        toptitle.setTitle(TextUtils.isEmpty(niuxiontitle) ? LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIUXIONG : niuxiontitle);
        mShareView = (LinearLayout) findViewById(R.id.hscbbc_sharelayout);

        // The two adapters use different constructors: only niuAdapter gets the extra boolean,
        // true, which matches the true passed later in updateNiu.
        xiongAdapter = new NiuAdapter(context, scaleRange, maxIndexNumber, 0, zhishuquyu, "0", "0", xiongData, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG);
        niuAdapter = new NiuAdapter(context, scaleRange, maxIndexNumber, 0, true, "0", "0", niuListData, zhishuquyu, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NIU_XIONG_HENG_SHENG);
        niu_listview.setAdapter(niuAdapter);
        xiong_listview.setAdapter(xiongAdapter);
        //修改颜色
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(hscbbc_content_layout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(content_scrowllview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(niu_listview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(xiong_listview, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(test_zhishuquyu,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(zhishuquyu,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(zhishuValue,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_niuzheng,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_xiongzheng,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_time,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(bottom_text,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseRed(hscbbc_squar1,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(hengzhibar,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hengzhi_divider,skinChangeType);

    }

    private void initDatas() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Handles the share button, the range selector and the fail-state view, which is only
        // clickable in that state.
        int id = v.getId();
        if (id == R.id.ib_title_right) {
            titleName = LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHARE_NIU_XIONG_TISHIYU;
            curMatchName = ""; //分享时不需要标题
            // Kept in the field text and passed as a separate argument to shareNewStock in
            // shareUrl.
            text = "||" + LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHARE_NIU_XIONG_TISHIYU;
            // Sharing is skipped while both lists are empty, which is the case before the first
            // successful load.
            if (niuListData.size() > 0 || xiongData.size() > 0) {
                toptitle.ib_title_right.setEnabled(false);
                myhandler.sendEmptyMessage(SHARE_IMAGE);
            }
        } else if (id == R.id.ll_selector) {
            // Stored so a later retry from the fail state reuses this range.
            currentText = (String) text_selector.getText();
            showPopupWindow(ll_selector);
        } else if (id == R.id.hscbbc_blankview) {
            // Retry before the selector has ever been opened uses range "100".
            if (currentText == null) {
                currentText = "100";
            }
            getHttpData(currentBlock, currentText);
        }
    }

    /**
     * Builds a new dropdown under the selector on each open, highlighting the entry that matches
     * the selector's current text; text matching none of the four leaves all entries
     * unhighlighted.
     */
    private void showPopupWindow(View v) {
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        View inflate = LayoutInflater.from(context).inflate(R.layout.ll_selector_item, null);
        LinearLayout one_hundred = (LinearLayout) inflate.findViewById(R.id.one_hundred);
        LinearLayout two_hundred = (LinearLayout) inflate.findViewById(R.id.two_hundred);
        LinearLayout three_hundred = (LinearLayout) inflate.findViewById(R.id.three_hundred);
        LinearLayout five_hundred = (LinearLayout) inflate.findViewById(R.id.five_hundred);
        TextView text_one_hundred = (TextView) inflate.findViewById(R.id.text_one_hundred);
        TextView text_two_hundred = (TextView) inflate.findViewById(R.id.text_two_hundred);
        TextView text_three_hundred = (TextView) inflate.findViewById(R.id.text_three_hundred);
        TextView text_five_hundred = (TextView) inflate.findViewById(R.id.text_five_hundred);
        if (text_selector.getText().equals("100")) {
            text_one_hundred.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("200")) {
            text_two_hundred.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("300")) {
            text_three_hundred.setTextColor(Color.parseColor("#308fff"));
        } else if (text_selector.getText().equals("500")) {
            text_five_hundred.setTextColor(Color.parseColor("#308fff"));
        }

        // Created focusable, so touches outside it and the back key close it; the dismiss listener
        // then restores the down arrow.
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can close the popup; transparent
        // keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Logs each touch and returns false, so the popup still handles the touch normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
            }

        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {   // 消失时恢复向下的箭头
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(v);
        one_hundred.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                text_selector.setText("100");
                popupWindow.dismiss();
                // Each range choice requests the block of the last request.
                getHttpData(currentBlock, "100");
            }
        });
        two_hundred.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                text_selector.setText("200");
                popupWindow.dismiss();
                getHttpData(currentBlock, "200");
            }
        });
        three_hundred.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                text_selector.setText("300");
                popupWindow.dismiss();
                getHttpData(currentBlock,"300");
            }
        });
        five_hundred.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                text_selector.setText("500");
                popupWindow.dismiss();
                getHttpData(currentBlock,"500");
            }
        });
    }


    /**
     * Captures the shared screen. When the detail popup is open, the popup view is drawn into the
     * capture at the offsets saved by showPopupWindow2, relative to the highlighted row's
     * on-screen location; otherwise only mShareView is captured.
     */
    private void shareUrl(String curMatchName, String shareText) {

        if (popupWindow2 != null && popupWindow2.isShowing()) {
            int[] location = new int[2];
            backgroudView.getLocationOnScreen(location);
            bitmap = JImageUtil.doubleScreenCapture(this, mShareView, niuXiongPopView, bitmapHorizontalX, bitmapVertical_upY, bitmapVertical_downY, isniu, location);

        } else {

            bitmap = JImageUtil.screenCapture(mShareView);

        }
        // The watermark is added in both cases, at the left bottom with zero offsets.
        bitmap = JImageUtil.createWaterMaskLeftBottom(this, bitmap, wbitmap, 0, 0);
        MarketDialogUtils.shareNewStock(context, 6, "", shareText, curMatchName, bitmap, "", text, shareText);

    }
    /**
     * Returns 2 × currentLongitude zeros followed by "-", so 5 gives ten zeros and a dash.
     */
    private String getMaxString(int currentLongitude) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < currentLongitude * 2; i++) {
            sb.append("0");
        }
        sb.append("-");
        return sb.toString();
    }

    /**
     * Reformats LastDate from yyyyMMdd to yyyy/MM/dd behind the localized prefix; the handler
     * catches the ParseException and leaves the old time text in place.
     */
    private void setTimeDta(String time, TextView mText_time) throws ParseException {
        String format = "yyyyMMdd";
        String format1 = "yyyy/MM/dd";
        String formatDate = JDate.getFormatDate(time, format, format1);
        String s = LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZUI_HOU_GENG_XIN;
        mText_time.setText(s + formatDate);
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase refreshView) {

    }

    //所有的消失逻辑 写在一起
    private void hideBlankView() {
        // Leaves content_scrowllview alone; getHttpData's success path makes it visible itself.
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    //返回码为0 数据为空 该放啥 就放啥    code不等于0都属于网络连接等错误
    private void showEmptyBlankView() {
        // Not clickable, so the empty state offers no retry, unlike the fail state.
        content_scrowllview.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
        blankView.setClickable(false);
        TvMessage.setTextColor(getResources().getColor(R.color.jyb_base_color_999));
    }

    /**
     * Clickable, so a tap reaches onClick and retries with currentBlock and currentText.
     */
    private void showFailBlankView() {
        content_scrowllview.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankView.setClickable(true);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
        TvMessage.setTextColor(getResources().getColor(R.color.jyb_base_color_308));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the range popup on back and still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果返回键，窗口消失
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the shared detail popup from the tapped row and toggles it: a new row shows it, the
     * same row again closes it. Example: itemwidth 80 and hcparent 100 give 80 × 5 / 8 = 50, so
     * pop_x is 150.
     */
    private void showPopupWindow2(View v, final int currentPosition, int itemwidth, float hcparent, View backgroudColorView, boolean isniu) {
        int j = itemwidth * 5 / 8;
        this.backgroudView = backgroudColorView;
        int pop_x = (int) (j + hcparent);
        this.bitmapHorizontalX = pop_x;
        // The vertical offsets use 15dp twice minus the shift used when showing: 118dp for niu
        // rows and 6dp for xiong rows. They are kept for shareUrl's capture.
        bitmapVertical_upY = DensityUtil.dip2px(context, 15) * 2 - DensityUtil.dip2px(context, 118);
        bitmapVertical_downY = DensityUtil.dip2px(context, 15) * 2 - DensityUtil.dip2px(context, 6);
        if (isniu) {
            xiuxiong_type.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_NIUZHENG);
            // currentPosition indexes the niu list here and the xiong list in the else branch, so
            // it must be a position in the list named by isniu.
            xiuxiong_huishoujia.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_TAKE_BACK_PRICE + niuListData.get(currentPosition).jl);
            xiuxiong_qizhizhangshu.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_QI_ZHI_ZHANG_SHU + (int) niuListData.get(currentPosition).N_ZS);
            String milion = getMilion(niuListData.get(currentPosition).N_JH);
            xiuxiong_jiehuoliang.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_JIE_HUO_LIANG + milion);
        } else {
            xiuxiong_type.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_XIONGZHENG);
            xiuxiong_huishoujia.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_TAKE_BACK_PRICE + xiongData.get(currentPosition).jl);
            xiuxiong_qizhizhangshu.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_QI_ZHI_ZHANG_SHU + (int) xiongData.get(currentPosition).X_ZS);
            String milion = getMilion(xiongData.get(currentPosition).X_JH);
            xiuxiong_jiehuoliang.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_JIE_HUO_LIANG + milion);
        }

        // Taken before the dismiss below, which runs the previous dismiss listener and hides the
        // previous row's highlight before the new one is shown.
        boolean wasShowing = popupWindow2.isShowing();
        if (popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }

        // Tapping the same row of the same list again while the popup is open closes the popup and
        // clears its highlight.
        if (!wasShowing || popCurrentPosition != currentPosition || popCurrentIsniu != isniu) {
            backgroudColorView.setVisibility(View.VISIBLE);
            if (isniu) {
                // Niu popups are lifted 118dp above the row and xiong popups only 6dp, matching
                // the offsets stored above.
                popupWindow2.showAsDropDown(v, pop_x, -DensityUtil.dip2px(context, 118));
            } else {
                popupWindow2.showAsDropDown(v, pop_x, -DensityUtil.dip2px(context, 6));
            }
            //记录当前位置
            popCurrentPosition = currentPosition;
            popCurrentIsniu = isniu;
        } else {
            popupWindow2.dismiss();
            backgroudColorView.setVisibility(View.GONE);
            // Back to 20 so the position no longer matches the closed row; since the popup is
            // closed, the next tap shows it whatever the row.
            popCurrentPosition = 20;
        }

        // Set after each show so that any later dismiss, by scroll, a new request or a tap, hides
        // the highlight of the row tapped last.
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroudColorView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflated once and reused: each tap only rewrites the four text views and shows the same
     * window again.
     */
    private void initPopWindowData() {
        niuXiongPopView = LayoutInflater.from(context).inflate(R.layout.niuxiong_item_popwindow, null);
        xiuxiong_type = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_type);
        xiuxiong_huishoujia = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_huishoujia);
        xiuxiong_jiehuoliang = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_jiehuoliang);
        xiuxiong_qizhizhangshu = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_qizhizhangshu);
        // The two-size constructor leaves the popup non-focusable, so the lists under it keep
        // taking touches.
        popupWindow2 = new PopupWindow(niuXiongPopView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow2.setBackgroundDrawable(new PaintDrawable(0));
    }

    @Override
    public void onHSCBBCCListenerCallBack(View v, int currentPosition, int itemwidth, float hcparent, View backgroudColorView, boolean isniu) {
        // Kept in fields because getHttpData hides this highlight view and shareUrl needs both it
        // and the side flag.
        this.backgroudColorView = backgroudColorView;
        this.isniu = isniu;
        showPopupWindow2(v, currentPosition, itemwidth, hcparent, backgroudColorView, isniu);
    }

    /**
     * Divides by one million, rounds half-up to two places and appends the localized unit;
     * 12,345,678 gives 12.35. A NaN or infinite value cannot become a BigDecimal, so the catch
     * leaves 0.0.
     */
    private String getMilion(double value) {
        double milion = value / 1000000;
        double scaleMilion = 0.0;
        try {
            scaleMilion = new BigDecimal(milion).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mil = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_HUNDERD_MILION;
        return scaleMilion + mil;
    }

    /**
     * Maps the larger maximum to a scale step that grows with it; a value of 6000 or more, or any
     * negative value, takes the final else and gives 2500.
     */
    private int getScaleRange(int maxIndexNumber) {
        if (maxIndexNumber >= 0 && maxIndexNumber < 1500) {
            //差度400
            return 400;
        } else if (maxIndexNumber >= 1500 && maxIndexNumber < 2000) {
            //差度500
            return 500;
        } else if (maxIndexNumber >= 2000 && maxIndexNumber < 3000) {
            //差度800
            return 800;
        } else if (maxIndexNumber >= 3000 && maxIndexNumber < 4000) {
            //差度1000
            return 1000;
        } else if (maxIndexNumber >= 4000 && maxIndexNumber < 6000) {
            //差度1500
            return 1500;
        } else {
            //差度2500
            return 2500;
        }
    }
}
