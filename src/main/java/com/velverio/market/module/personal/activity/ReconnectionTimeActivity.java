/*
 * Lets the user choose one of three reconnection delays, 10, 20 or 30, kept as an int under
 * "broker_connection_time" in JPreferences, and marks the chosen row with its image. onCreate
 * binds the views and tints them for the day or night skin from BaseConfig.IS_NIGHT_SKIN. It then
 * registers the three rows as click targets and reads the saved value to place the mark. Each row
 * click moves the mark and writes the new value at once, so there is no separate save step.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;

/**
 * 券商区专用---断线重连时间设置页
 */
public class ReconnectionTimeActivity extends BasePersonalActivity implements View.OnClickListener {
    /**
     * The three row containers take the clicks, and each has one image below that acts as its
     * selection mark; after a click on any of the three rows exactly one mark is visible.
     */
    private RelativeLayout tenMinutesLayout;
    private RelativeLayout twentyMinutesLayout;
    private RelativeLayout halfHourLayout;
    private ImageView tenImage;
    private ImageView twentyImage;
    private ImageView halfhourImage;
    private View divider1, divider2, divider3;
    private TextView ten, twenty, thirty;
    private RelativeLayout rl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_reconnection_time);
        setTitleBackPress();
        // setView must run first, because the skin, listener and data steps all use the fields it
        // fills, and those are null before it runs.
        setView();
        changeViewSkin();
        setListener();
        initData();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(rl_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tenMinutesLayout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(twentyMinutesLayout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(halfHourLayout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider3, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(ten, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(twenty, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(thirty, BaseConfig.IS_NIGHT_SKIN);

    }

    private void setListener() {
        tenMinutesLayout.setOnClickListener(this);
        twentyMinutesLayout.setOnClickListener(this);
        halfHourLayout.setOnClickListener(this);
    }

    private void initData() {
        // With nothing saved the default 10 is used, so the first row is marked.
        int time = JPreferences.getInstance(context).getInt("broker_connection_time", 10);
        // Only 10, 20 and 30 are matched; any other stored number leaves the marks as the layout
        // declares them.
        if (time == 10) {
            tenImage.setVisibility(View.VISIBLE);
            twentyImage.setVisibility(View.GONE);
            halfhourImage.setVisibility(View.GONE);
        } else if (time == 20) {
            tenImage.setVisibility(View.GONE);
            twentyImage.setVisibility(View.VISIBLE);
            halfhourImage.setVisibility(View.GONE);
        } else if (time == 30) {
            tenImage.setVisibility(View.GONE);
            twentyImage.setVisibility(View.GONE);
            halfhourImage.setVisibility(View.VISIBLE);
        }
    }

    private void setView() {
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        divider3 = findViewById(R.id.divider3);
        ten = (TextView) findViewById(R.id.ten);
        twenty = (TextView) findViewById(R.id.twenty);
        thirty = (TextView) findViewById(R.id.thirty);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        tenMinutesLayout = (RelativeLayout) findViewById(R.id.shi_layout);
        twentyMinutesLayout = (RelativeLayout) findViewById(R.id.ershi_layout);
        halfHourLayout = (RelativeLayout) findViewById(R.id.sanshi_layout);
        tenImage = (ImageView) findViewById(R.id.shi_image);
        twentyImage = (ImageView) findViewById(R.id.ershi_image);
        halfhourImage = (ImageView) findViewById(R.id.sanshi_image);
    }

    @Override
    public void onClick(View view) {
        // Starts at 10, so a click on the first row needs no assignment of its own and stores 10.
        int delayTime = 10;
        if (view.getId() == R.id.shi_layout) {
            tenImage.setVisibility(View.VISIBLE);
            twentyImage.setVisibility(View.GONE);
            halfhourImage.setVisibility(View.GONE);

        } else if (view.getId() == R.id.ershi_layout) {
            tenImage.setVisibility(View.GONE);
            twentyImage.setVisibility(View.VISIBLE);
            halfhourImage.setVisibility(View.GONE);
            delayTime = 20;
        } else if (view.getId() == R.id.sanshi_layout) {
            tenImage.setVisibility(View.GONE);
            twentyImage.setVisibility(View.GONE);
            halfhourImage.setVisibility(View.VISIBLE);
            delayTime = 30;
        }
        // Runs on every click, including a click on the row that is already marked, which writes
        // the same value again.
        JPreferences.getInstance(context).setInt("broker_connection_time", delayTime);
    }

}
