/*
 * Builds a disclaimer screen: a broker text assembled from string resources named after the broker
 * key, then a market disclaimer fetched from the service and appended below it. A successful fetch
 * caches the market text in preferences. A failed fetch falls back to that cache or to a built-in
 * string. An intent flag switches to a custom-market mode, which sets its own title and skips the
 * broker text.
 */
package com.evdevan.versionb.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.request.RequestDisclaimer;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseDisclaimer;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.versionb.R;
import com.evdevan.versionb.common.VersionBConfig;
import com.evdevan.versionb.common.VersionBPrefrences;
import com.evdevan.versionb.service.VersionBService;

public class VersionBDisclaimerActivity extends BaseActivity {

  private TextView disclaimer;
  private String disclaimerTxt;
  private ImageButton ib_back;
  private LinearLayout ll_content;
  private TextView mTvStatusBar;
  private RelativeLayout rl_title_bar;
  private TextView tv_title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.versionb_activity_disclaimer);
    ll_content = (LinearLayout) findViewById(R.id.ll_content);
    rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
    mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
    tv_title = (TextView) findViewById(R.id.tv_title);
    // mTranslucent comes from the base activity; the status-bar spacer takes the bar's height only
    // when the screen draws under it.
    if (mTranslucent) {
      mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
    } else {
      mTvStatusBar.setVisibility(View.GONE);
    }
    disclaimer = (TextView) findViewById(R.id.trade_disclaimer);
    // Defaults to false, so callers that omit the extra get the broker disclaimer.
    boolean isShowCustomMarket = getIntent().getBooleanExtra("isShowCustomMarket",false);
    if (!isShowCustomMarket) {
      try {
        // With a broker key of "abc" this looks up the resource named "abc_disclaimer_text", and
        // the next names add suffixes _2 to _6.
        String disclaimerText = context.getResources().getString(R.string.broker_key) + "_disclaimer_text";
        // A missing name yields id 0, and getString(0) throws NotFoundException, which is caught
        // below and leaves the layout's default text.
        int id = context.getResources().getIdentifier(disclaimerText, "string", context.getPackageName());
        String disclaimerText2 = context.getResources().getString(R.string.broker_key) + "_disclaimer_text_2";
        String disclaimerText3 = context.getResources().getString(R.string.broker_key) + "_disclaimer_text_3";
        String disclaimerText4 = context.getResources().getString(R.string.broker_key) + "_disclaimer_text_4";
        String disclaimerText5 = context.getResources().getString(R.string.broker_key) + "_disclaimer_text_5";
        String disclaimerText6 = context.getResources().getString(R.string.broker_key) + "_disclaimer_text_6";
        int id2 = context.getResources().getIdentifier(disclaimerText2, "string", context.getPackageName());
        int id3 = context.getResources().getIdentifier(disclaimerText3, "string", context.getPackageName());
        int id4 = context.getResources().getIdentifier(disclaimerText4, "string", context.getPackageName());
        int id5 = context.getResources().getIdentifier(disclaimerText5, "string", context.getPackageName());
        int id6 = context.getResources().getIdentifier(disclaimerText6, "string", context.getPackageName());
        String disclaimerText1 = "";
        // The second part is optional for most brokers: without it only the first part is shown.
        if (id2 == 0) {
          disclaimerText1 = getString(id);
        } else {
          disclaimerText1 = getString(id) + getString(id2);
        }
        // Broker "pas" joins all six parts, so any one missing throws and the whole broker text is
        // skipped.
        if (BaseApplication.baseContext.getString(R.string.org_broker_key).equals("pas")) {
          disclaimerText1 = getString(id) + getString(id2) + getString(id3) + getString(id4)+getString(id5)+getString(id6);
        }
        disclaimer.setText(disclaimerText1);
        String brokerkey = BaseApplication.baseContext.getString(R.string.org_broker_key);
        // An English locale with broker "gys" replaces the assembled text with a separate English
        // version.
        if (LanguageUtil.getInstance().getSysLocale().getLanguage().equals("en")&&"gys".equalsIgnoreCase(brokerkey)){
          disclaimer.setText(getString(R.string.gys_disclaimer_text_us));
        }
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
      }
    }else{
      tv_title.setText(getString(R.string.market_mzsl));
    }
    // In custom-market mode the fetch runs only if the intent flag asked for it.
    if (!VersionBConfig.isNeedShowCustomMarket()||isShowCustomMarket) {
      getMarketClaimer();
    }
    ib_back = (ImageButton) findViewById(R.id.ib_back);
    ib_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        // Called after finish to set the exit animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
      }
    });
    // Runs after ib_back is assigned, because changeTitleBar styles it.
    changeViewSkin();
  }

  private void changeViewSkin() {
    ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, ib_back);
    ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
    ChangeSkinUtils.getInstance().setBase333Color(disclaimer, BaseConfig.IS_NIGHT_SKIN);
  }

  @Override protected void onResume() {
    super.onResume();

  }

  private void getMarketClaimer() {
    RequestDisclaimer request = putSession(new RequestDisclaimer());
    // Unlike the locale check in onCreate, the language is sent only for gys in English; otherwise
    // m_lang keeps whatever the request defaults to.
    request.m_type = "0";
    String brokerkey = BaseApplication.baseContext.getString(R.string.org_broker_key);
    if (LanguageUtil.getInstance().getSysLocale().getLanguage().equals("en")&&"gys".equalsIgnoreCase(brokerkey)) {
      request.m_lang = "en";
    }
    VersionBService.getInstance(this).queryMarketDisclaimer(request, new SuccessCallBack() {
      @Override public void success(Response rep) {
        ResponseDisclaimer response = (ResponseDisclaimer) rep;
        // The fetched text is cached even when the no-HK string is shown instead, so the failure
        // path can reuse it later.
        saveMarketClaimer(response.info);
        if (VersionBConfig.isNeedSetMZSMNoHK()){
          String noHkDisclaimer=getString(R.string.about_mzsm_nohk);
          // The new text is appended to whatever the view shows when the response arrives,
          // separated by blank lines.
          showClaimer(disclaimer.getText().toString() + "\n\n" + noHkDisclaimer + "\n\n");
        }else {
          showClaimer(disclaimer.getText().toString() + "\n\n" + response.info + "\n\n");
        }
        LogUtil.e("success :", rep+"");
      }
    }, new FailedCallBack() {
      @Override public void failed(Response rep) {
        ResponseDisclaimer response = (ResponseDisclaimer) rep;
        // Same key as saveMarketClaimer writes; an empty or absent cache falls back to the
        // built-in about_mzsm string.
        String info =VersionBPrefrences.getInstance(VersionBDisclaimerActivity.this).getString("versionb_market_disclaimer","");
        if (TextUtils.isEmpty(info)){
          info=getString(R.string.about_mzsm);
        }
        // The no-HK setting takes priority over both the cached and the default text.
        if(VersionBConfig.isNeedSetMZSMNoHK()){
          info=getString(R.string.about_mzsm_nohk);
        }
        showClaimer(disclaimer.getText().toString() + "\n\n" +info + "\n\n");
        LogUtil.e("failed\t:", rep+"");
      }
    });
  }

  /**
   * Overwrites any earlier cached value under the shared preference key.
   */
  private void saveMarketClaimer(String marketDisclaimer) {
    VersionBPrefrences.getInstance(this).putString("versionb_market_disclaimer",marketDisclaimer);
  }

  private void showClaimer(String text) {
    disclaimer.setText(text);
  }
}
