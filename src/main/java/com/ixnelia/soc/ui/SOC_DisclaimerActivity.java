/*
 * Shows the disclaimer screen: the fixed local disclaimer text first, then a market disclaimer
 * fetched from the broker backend appended below it. On success the fetched text is cached in
 * Broker_VersionBPreferences under versionb_market_disclaimer. On failure the cached text is used,
 * or R.string.about_mzsm when nothing is cached. Leaving by the title-bar button or the back key
 * goes through back(), which finishes with the reverse slide animation.
 */
package com.ixnelia.soc.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.TradeBaseActivity;
import com.fennoto.basebrokers.base.Broker_VersionBPreferences;
import com.fennoto.basebrokers.base.FailedCallBack;
import com.fennoto.basebrokers.base.SuccessCallBack;
import com.fennoto.basebrokers.logic.Broker_PersonalLogic;
import com.fennoto.basebrokers.request.Broker_RequestDisclaimer;
import com.fennoto.basebrokers.response.Broker_Response;
import com.fennoto.basebrokers.response.Broker_ResponseDisclaimer;

public class SOC_DisclaimerActivity extends TradeBaseActivity {

    private RelativeLayout mRlTopBar;
    private TextView disclaimer;
    private TextView mTopStatusBar;
    private ImageButton mIbBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_login_disclaimer_activity);
        disclaimer = (TextView) findViewById(R.id.trade_disclaimer);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mIbBack = (ImageButton) findViewById(R.id.trade_login_back);

        // The local text is set first because both callbacks build their result by appending to
        // whatever the TextView currently holds.
        String claimer = getResources().getString(R.string.soc_disclaimer_text);
        disclaimer.setText(claimer);

        findViewById(R.id.trade_login_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Slides in from the right; back() plays the mirror transition on exit.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        setStatusBarDrawable();

        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);

        getMarketClaimer();
    }

    private void getMarketClaimer() {
        // The request is passed through putSession and the returned object cast back before use;
        // m_type is sent as the string "0".
        Broker_RequestDisclaimer request = (Broker_RequestDisclaimer) putSession(new Broker_RequestDisclaimer());
        request.m_type = "0";
        Broker_PersonalLogic.getInstance(this).queryMarketDisclaimer(request, new SuccessCallBack() {
            @Override
            public void success(Broker_Response response) {
                Broker_ResponseDisclaimer data = (Broker_ResponseDisclaimer) response;
                // Cached before display so a later failed request can still show this text.
                saveMarketClaimer(data.info);
                // Appended after a blank line and a tab: local text "A" and fetched info "B" give
                // "A\n\n\tB\n\n".
                showClaimer(SOC_DisclaimerActivity.this.disclaimer.getText().toString() + "\n\n\t" + data.info + "\n\n");
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Broker_Response response) {
                Broker_ResponseDisclaimer data = (Broker_ResponseDisclaimer) response;
                String savedClaimer = Broker_VersionBPreferences.getInstance(SOC_DisclaimerActivity.this).getString("versionb_market_disclaimer", "");
                // Fallback order: the last successfully fetched text, then the bundled about_mzsm
                // string when the cache is empty.
                String claimer = TextUtils.isEmpty(savedClaimer) ? getString(R.string.about_mzsm) : savedClaimer;
                showClaimer(disclaimer.getText().toString() + "\n\n\t" + claimer + "\n\n");
            }
        });
    }

    private void saveMarketClaimer(String claimer) {
        Broker_VersionBPreferences.getInstance(SOC_DisclaimerActivity.this).putString("versionb_market_disclaimer", claimer);
    }

    private void showClaimer(String claimer) {
        disclaimer.setText(claimer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event and routes it to back(), so leaving by hardware back
        // also plays the exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void back() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
