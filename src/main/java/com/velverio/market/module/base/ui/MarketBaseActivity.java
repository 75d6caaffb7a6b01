package com.velverio.market.module.base.ui;

import android.content.Intent;
import android.os.Bundle;

import com.evdevan.comm.base.BaseActivity;
import com.velverio.market.applaction.MarketApplication;

/**
 * Base of the market screens. MarketApplication.flag_is_app_restart stays -1 until the launcher
 * (FlashADActivity) has run in this process: a market screen created before that belongs to a
 * process that the system brought back after killing it, and the app is started again from the
 * launcher (restartApp).
 */
public class MarketBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MarketApplication.flag_is_app_restart == -1) {
            restartApp();
        }
    }

    protected void restartApp() {
        Intent intent = new Intent(this, FlashADActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
