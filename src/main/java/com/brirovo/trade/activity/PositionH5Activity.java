/*
 * Shows the position H5 page of the currently selected trading company, with an optional dropdown
 * for switching companies. loadUrl reads the current company from QHTConfig, builds the
 * POSITION_URL address with UrlBuilder2 and loads it. It skips the load when that company is
 * already shown, and it runs on every onResume and after a new company is picked. When
 * QHTConfig.CUSTOMER_CHOICE is false, a CompanyPopupMenu is built inside a DropdownPopup, and the
 * click handlers and onPause keep the popup, a dimming background view and the arrow icon in step.
 * When it is true, none of these popup objects are created and the arrow is hidden.
 */
package com.brirovo.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.util.UrlBuilder2;
import com.brirovo.trade.view.CompanyPopupMenu;
import com.brirovo.trade.view.DropdownPopup;

public class PositionH5Activity extends TradeBaseActivity implements View.OnClickListener {


    /**
     * Id of the company whose page is loaded. It starts at 0 and is compared in loadUrl so the
     * same company is not loaded twice.
     */
    private int companyId;
    private ImageView ivClose;
    private DropdownPopup companyPopWindow;
    private RelativeLayout popupBackground;
    private TextView tvTitle;
    private RelativeLayout rlCompanyLayout;


    private static final String IS_SECU_NAME = "isSecuName";
    private boolean isShowSecuName = false;

    public static void show(Context context) {
        Intent intent = new Intent(context, PositionH5Activity.class);
        context.startActivity(intent);
    }

    public static void show(Context context, boolean isShowSecuName) {
        Intent intent = new Intent(context, PositionH5Activity.class);
        intent.putExtra(IS_SECU_NAME, isShowSecuName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_trade_position_h5);
        systemWebView = findViewById(R.id.cordovaWebView);

        // Defaults to false, so show(Context) loads the base URL without the company name.
        isShowSecuName = getIntent().getBooleanExtra(IS_SECU_NAME, false);
        inits();
    }

    private void inits() {
        initView();
        initTitleBar();
        // The popup is built only when company choice is off. Otherwise companyPopWindow and
        // popupBackground stay null, which is why onPause and the listener setup check the same
        // flag.
        if (!QHTConfig.CUSTOMER_CHOICE) {
            initCompanyView();
        }
    }


    private void initView() {
        titleBar = findViewById(R.id.brirovo_demo_titlebar);
        progressBar = findViewById(R.id.progressBar1);

        tvTitle = findViewById(R.id.title_text);
        ivClose = findViewById(R.id.imageView2);
        progressBar = findViewById(R.id.progressBar1);
        rlCompanyLayout = findViewById(R.id.rlCompanyLayout);
        ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
        if (!QHTConfig.CUSTOMER_CHOICE) {
            popupBackground = findViewById(R.id.popupBackground);
            // Tapping the dimmed background closes the popup, hides the background and restores
            // the closed-arrow icon.
            popupBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    companyPopWindow.dismissPopup();
                    popupBackground.setVisibility(View.GONE);
                    changeOrientation(true);
                }
            });
            rlCompanyLayout.setOnClickListener(this);
        } else {
            ivClose.setVisibility(View.INVISIBLE);
        }
    }


    private void initCompanyView() {
        CompanyPopupMenu companyPopupMenu = new CompanyPopupMenu(this, QHTConfig.getInstance().signInfoList);
        companyPopWindow = new DropdownPopup(this, companyPopupMenu.getView());
        companyPopWindow.setArrowImage(ivClose);

        companyPopupMenu.setOnItemClickListener(new CompanyPopupMenu.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                companyPopWindow.dismissPopup();
                popupBackground.setVisibility(View.GONE);
                changeOrientation(true);
                // position indexes signInfoList, the same list the menu was built from.
                SignInfoEntity s = QHTConfig.getInstance().signInfoList.get(position);
                // Picking the company that is already current just closes the popup, without a
                // reload.
                if (s.getCompanyId() == QHTConfig.getInstance().getCurCompanyEntity().getCompanyId()) {
                    return;
                }
                QHTConfig.getInstance().setCurCompanyEntity(s);
                // setCurCompanyEntity must come first, because loadUrl reads the current company
                // back from QHTConfig.
                loadUrl();
            }
        });
    }

    private void loadUrl() {
        SignInfoEntity s = QHTConfig.getInstance().getCurCompanyEntity();
        // Null-aware lookup: if there is no current company or no URL map, the entry is null and
        // nothing loads.
        SecuUrlEntity secuUrlEntity = s == null || QHTConfig.getInstance().secuUrlMap == null ? null : QHTConfig.getInstance().secuUrlMap.get(s.getCompanyId());
        if (secuUrlEntity != null && s != null) {
            // If the company is the same as at the last load, it returns, so an onResume after
            // visiting another screen keeps the page as it is.
            if (companyId == s.getCompanyId()) {
                return;
            }
            String url = QHTConfig.getInstance().tradeH5Map == null ? null : QHTConfig.getInstance().tradeH5Map.get("POSITION_URL");
            if (url == null) {
                return;
            }
            // companyId is recorded only after the page path is found, so a missing POSITION_URL
            // lets a later call try again.
            companyId = s.getCompanyId();
            // The title is the company name followed by the masked account code, for example
            // Name(12****78).
            tvTitle.setText(secuUrlEntity.COMPANY_NAME + "(" + hideString(s.getCuacctCode()) + ")");
            String fullUrl;
            if (isShowSecuName) {
                fullUrl = UrlBuilder2.buildUrlWithCompanyName(secuUrlEntity.TRADE_URL, url, companyId, secuUrlEntity.COMPANY_NAME);
            } else {
                fullUrl = UrlBuilder2.buildBaseUrl(secuUrlEntity.TRADE_URL, url, companyId);
            }
            fullUrl += ("&cuacctCode=" + s.getCuacctCode());
            loadUrl(fullUrl);
        }
    }

    /**
     * Keeps the first two and last two characters and puts one '*' in place of each character
     * between them, so the length is kept. For "12345678", 8−4=4 stars are built and replace(2, 6,
     * "****") gives "12****78"; "12345" gives "12*45". Null, or a string of 4 or fewer characters,
     * is returned unchanged.
     */
    public static String hideString(String str) {
        if (str != null && str.length() > 4) {
            StringBuilder sb = new StringBuilder(str);
            StringBuilder randomSB = new StringBuilder();
            for (int i = 0; i < sb.length() - 4; i++) {
                randomSB.append("*");
            }
            sb.replace(2, sb.length() - 2, randomSB.toString());
            return sb.toString();
        }
        return str;
    }

    private void changeOrientation(boolean defaultOrientation) {
        // true shows the closed arrow and false shows the open one.
        if (defaultOrientation) {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);

        } else {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_open);
        }
    }


    private void initTitleBar() {
        // The same styling rules as CordovaWebActivity's title bar: -1 means unset, and a
        // background resource overrides the color.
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
        if (titleBarRes != -1) {
            titleBar.setBackgroundResource(titleBarRes);
        }
        if (titleTextColor != -1) {
            titleBar.setTitleTextColor(titleTextColor);
        }
        titleBar.setRefreshLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.showLoading();
                systemWebView.reload();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the screen is first shown, so the first page load happens here rather
        // than in onCreate.
        loadUrl();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes any open popup when leaving the screen. The flag check is needed because the
        // popup exists only when company choice is off.
        if (!QHTConfig.CUSTOMER_CHOICE) {
            companyPopWindow.dismissPopup();
            popupBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlCompanyLayout) {
            // The arrow is set from the state before the toggle: an open popup is about to close,
            // so it gets the closed arrow, and a closed one gets the open arrow.
            changeOrientation(companyPopWindow.isShowing());
            companyPopWindow.togglePopup(titleBar, popupBackground);
        }
    }
}
