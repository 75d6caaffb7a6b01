/*
 * Inflates activity_my_notify, wires the title back press from BaseActivity and shows the
 * portfolio_edit_rank drawable as the title bar's right image.
 */
package com.velverio.market.module.markets.activity;

import android.os.Bundle;

import com.evdevan.comm.base.BaseActivity;
import com.velverio.market.R;

public class MyNotifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notify);

        // top_titleview comes from BaseActivity, which finds it in setTitleBackPress.
        setTitleBackPress();
        // Only the image is set; no click listener is attached to the right button here.
        top_titleview.setRightImage(R.drawable.portfolio_edit_rank);
    }
}
