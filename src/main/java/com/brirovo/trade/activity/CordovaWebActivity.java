/*
 * Opens trading H5 pages in a Cordova web view screen. The static show, showTrade and showTrans
 * helpers look up the company's SecuUrlEntity in QHTConfig.secuUrlMap and a page path in
 * tradeH5Map, then build the full address with UrlBuilder2. They all end in show(Context, String,
 * String), which puts the URL and title into the launching Intent. When either lookup is null, the
 * helper shows a toast and starts nothing. onCreate reads the two extras back, binds the title bar
 * and progress bar, styles the title bar from inherited settings and loads the URL.
 */
package com.brirovo.trade.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.util.UrlBuilder2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CordovaWebActivity extends TradeBaseActivity {

    /**
     * Intent extra keys shared by the show launchers and onCreate. Renaming only one side would
     * make onCreate read no value.
     */
    private static final String KEY_URL = "keyUrl";
    private static final String KEY_TITLE = "keyTitle";

    /**
     * Overwritten in onCreate by the intent extras, so these empty defaults only hold before
     * onCreate runs.
     */
    private String mUrl = "";
    private String mTitle = "";


    public static void show(Context context, int titleRes, String url) {
        // Resolves the string resource to text and delegates to the string-based launcher.
        show(context, context.getResources().getString(titleRes), url);
    }


    /**
     * 按页面类型打开交易相关H5页面
     *
     * @param context
     * @param pageType 页面类型
     * @param companyId
     */
    public static void show(Context context, int pageType, int companyId) {
        Resources resources = context.getResources();
        String title = "";
        String url = "";
        // Fetched once before the switch. A company id that is absent from the map gives null, and
        // every case below checks for that.
        SecuUrlEntity s = QHTConfig.getInstance().secuUrlMap.get(companyId);
        switch (pageType) {
            case 2:/*添加公司*/
                title = resources.getString(R.string.brirovo_demo_title_add_company);
                String url12 = QHTConfig.getInstance().tradeH5Map.get("SIGN_URL");
                // Both lookups are checked together: a missing company entry or a missing SIGN_URL
                // path ends in a toast and an early return, so no activity starts.
                if (s == null || url12 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The add-company, record, transfer and phone cases use buildBaseUrl, which takes
                // only the company id. The buy and capital cases use buildFullUrl instead.
                url = UrlBuilder2.buildBaseUrl(s.TRADE_URL, url12, companyId);
                break;
            case 3:/*买入*/
                title = resources.getString(R.string.brirovo_demo_title_trade);
                String url21 = QHTConfig.getInstance().tradeH5Map.get("BUY_URL");
                if (s == null || url21 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes an empty security code and name, unlike showTrade, which passes the
                // chosen security.
                url = UrlBuilder2.buildFullUrl(s.TRADE_URL, url21, companyId, "", "");
                break;
            case 4:/*资金股票*/
                title = resources.getString(R.string.brirovo_demo_title_trade_capital);
                String url23 = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_URL");
                if (s == null || url23 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                url = UrlBuilder2.buildFullUrl(s.TRADE_URL, url23, companyId, "", "");
                break;
            case 5:/*委托记录*/
                title = resources.getString(R.string.brirovo_demo_title_trade_query);
                String url24 = QHTConfig.getInstance().tradeH5Map.get("RECORD_ORDER_URL");
                if (s == null || url24 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                url = UrlBuilder2.buildBaseUrl(s.TRADE_URL, url24, companyId);
                break;
            case 6:/*划账*/
                title = resources.getString(R.string.brirovo_demo_title_trade_trans);
                String url25 = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_TRANS_URL");
                if (s == null || url25 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                url = UrlBuilder2.buildBaseUrl(s.TRADE_URL, url25, companyId);
                break;
            case 7:/*手机验证*/
                title = resources.getString(R.string.brirovo_demo_title_phone_ver);
                String url27 = QHTConfig.getInstance().tradeH5Map.get("PHONE_VER_URL");
                if (s == null || url27 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                url = UrlBuilder2.buildBaseUrl(s.TRADE_URL, url27, companyId);
                break;
        }
        // Reached only when no case returned early.
        show(context, title, url);
    }


    /**
     * 交易详情页
     *
     * @param buySellType 2：卖出(SELL_URL)，其他：买入(BUY_URL)
     */
    public static void showTrade(Context context, String secuName, String secuCode, int buySellType, int companyId) {
        String url = "";
        Resources resources = context.getResources();
        // Looked up before the branch; both branches reject a null entry together with a null page
        // path.
        SecuUrlEntity s = QHTConfig.getInstance().secuUrlMap.get(companyId);
        String title = resources.getString(R.string.brirovo_demo_title_trade);
        // Only 2 selects the sell page; any other value, including 0 or a negative one, opens the
        // buy page.
        if (buySellType == 2) {
            String title2 = QHTConfig.getInstance().tradeH5Map.get("SELL_URL");
            if (s == null || title2 == null) {
                Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                return;
            }
            // The two branches differ only in which tradeH5Map key supplies the page path. The
            // security code and name are passed into the built URL.
            url = UrlBuilder2.buildFullUrl(s.TRADE_URL, title2, companyId, secuCode, secuName);
        } else {
            String title2 = QHTConfig.getInstance().tradeH5Map.get("BUY_URL");
            if (s == null || title2 == null) {
                Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                return;
            }
            url = UrlBuilder2.buildFullUrl(s.TRADE_URL, title2, companyId, secuCode, secuName);
        }
        // Appended with a leading '&' to the builder's output. The value comes from QHTConfig's
        // current company entity, not from the companyId argument.
        url += ("&cuacctCode=" + QHTConfig.getInstance().getCurCompanyEntity().getCuacctCode());
        show(context, title, url);
    }

    /**
     * 划账
     *
     * @param transType 1：划入(CAPITAL_TRANS_URL)，2：划出(CAPITAL_WITHDRAW_URL)
     */
    public static void showTrans(Context context, int transType, int companyId) {
        String title = "";
        Resources resources = context.getResources();
        SecuUrlEntity s = QHTConfig.getInstance().secuUrlMap.get(companyId);
        String url = "";
        // The title is the same for both transfer directions; only the tradeH5Map key differs.
        title = resources.getString(R.string.brirovo_demo_title_trade_trans);
        switch (transType) {
            case 1:/*划入*/
                String url1 = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_TRANS_URL");
                if (s == null || url1 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                url = UrlBuilder2.buildBaseUrl(s.TRADE_URL, url1, companyId);

                break;

            case 2:/*划出*/
                String url2 = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_WITHDRAW_URL");
                if (s == null || url2 == null) {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                url = UrlBuilder2.buildBaseUrl(s.TRADE_URL, url2, companyId);
                break;
        }

        show(context, title, url);
    }

    /**
     * 打开网页
     *
     * @param context
     * @param title
     * @param url
     */
    public static void show(Context context, String title, String url) {
        // All launchers end here, and the two extras set below are exactly what onCreate reads
        // back.
        Intent intent = new Intent(context, CordovaWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }


    public static void show(Context context, String title, String url, Bundle params) {
        Intent intent = new Intent(context, CordovaWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // Merged after the URL and title, so a bundle that carries keyUrl or keyTitle replaces
        // those values.
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags
        // unchanged. It then writes the attributes back so the change takes effect.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById. systemWebView is the inherited field
        // that loadUrl and the refresh listener use.
        setContentView(R.layout.brirovo_demo_web);
        systemWebView = findViewById(R.id.cordovaWebView);

        mUrl = getIntent().getStringExtra(KEY_URL);
        mTitle = getIntent().getStringExtra(KEY_TITLE);

        // initViews must run before initTitleBar, which dereferences titleBar. The URL is loaded
        // last, once the views exist.
        initViews();
        initTitleBar();
        loadUrl(mUrl);
    }

    private void initTitleBar() {
        // These style fields are inherited, and -1 means unset. An unset field leaves the layout
        // default, except the background color, which falls back to colorPrimary.
        if (titleBarLeftRes != -1) {
            titleBar.setLeftImg(titleBarLeftRes);
        }
        if (titleBarRightRes != -1) {
            titleBar.setRightImg(titleBarRightRes);
        }
        if (titleBarColor != -1) {
            titleBar.setBackgroundColor(titleBarColor);
        } else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // Applied after the color, so a background resource, when set, replaces the color chosen
        // above.
        if (titleBarRes != -1) {
            titleBar.setBackgroundResource(titleBarRes);
        }
        if (titleTextColor != -1) {
            titleBar.setTitleTextColor(titleTextColor);
        }
        // find() searches anywhere in the URL, so any substring of four dot-separated groups of 1
        // to 3 digits appends the test-title suffix. The URL does not have to match as a whole.
        String ips = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
        Pattern pattern = Pattern.compile(ips);
        Matcher matcher = pattern.matcher(mUrl);
        if(matcher.find()){
            mTitle += getResources().getString(R.string.brirovo_demo_title_test);
        }

        titleBar.setTitleText(mTitle);

        // Refresh shows the bar's loading indicator and reloads the current page in place, without
        // building the URL again.
        titleBar.setRefreshLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.showLoading();
                systemWebView.reload();
            }
        });
    }


    /**
     * 初始化界面控件
     */
    public void initViews() {
        // Both fields are inherited from TradeBaseActivity and used by its page-loading code.
        titleBar = findViewById(R.id.brirovo_demo_titlebar1111);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
