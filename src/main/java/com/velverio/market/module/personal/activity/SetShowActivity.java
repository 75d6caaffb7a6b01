/*
 * Lets the user pick one of two options, stored as the int preference "hzldfg" (0 or 1), and marks
 * the current pick with one of two images. onCreate binds the views, styles them for the current
 * day or night skin, and wires clicks. onResume reads the stored value so the marker matches it
 * each time the screen is shown. Picking a row saves the value, sets a user flag, posts a
 * ChangeSkinEvent and closes the screen. onStop then refreshes MarketConfig.IS_HZLD.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改显示
 */
public class SetShowActivity extends BasePersonalActivity implements View.OnClickListener {
    private ImageButton mIbBack;
    private RelativeLayout mRlhzld;
    private RelativeLayout mRllzhd;
    /**
     * mIv1 marks the row for value 0 and mIv2 the row for value 1; only one of them is visible at
     * a time.
     */
    private ImageView mIv1;
    private ImageView mIv2;
    private TextView text_lzhd, text_hzld;
    private View divider1, divider2;
    private TextView mTvStatusBar;
    private LinearLayout ll_content;
    private RelativeLayout rl_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_setshow);
        // setViews must run first, because changeViewSkin and setListeners use the fields it
        // assigns and would throw a NullPointerException on unbound views.
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }

    /**
     * 换肤的统一
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        // Each styling call passes BaseConfig.IS_NIGHT_SKIN as read at creation, so a skin change
        // made later is not reapplied by this method.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlhzld, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRllzhd, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(text_hzld, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_lzhd, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1, BaseConfig.IS_NIGHT_SKIN);
    }

    private void setViews() {
        divider2 = findViewById(R.id.divider2);
        divider1 = findViewById(R.id.divider1);
        text_hzld = (TextView) findViewById(R.id.text_hzld);
        text_lzhd = (TextView) findViewById(R.id.text_lzhd);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // When mTranslucent is set, the placeholder is sized to the status bar height so the title
        // bar sits below it; otherwise it is GONE and takes no space.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }else{
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlhzld = (RelativeLayout) findViewById(R.id.rl_hzld);
        mRllzhd = (RelativeLayout) findViewById(R.id.rl_lzhd);
        mIv1 = (ImageView) findViewById(R.id.iv_1);
        mIv2 = (ImageView) findViewById(R.id.iv_2);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mRlhzld.setOnClickListener(this);
        mRllzhd.setOnClickListener(this);
    }

    private void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to 0 when nothing is stored, so the first marker shows. A value other than 0 or
        // 1 matches no case and leaves both markers as the layout defines them.
        int hzldfg = JPreferences.getInstance(this).getInt("hzldfg", 0);
        switch (hzldfg) {
            case 0:
                mIv1.setVisibility(View.VISIBLE);
                mIv2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mIv1.setVisibility(View.INVISIBLE);
                mIv2.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button and back key play the left_in/right_out transition; picking a row
        // closes with the default animation.
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.rl_hzld) {
            mIv1.setVisibility(View.VISIBLE);
            mIv2.setVisibility(View.INVISIBLE);
            // The choice is written before the event is posted. The event carries the unchanged
            // night-skin flag, so listeners re-skin in the same mode.
            JPreferences.getInstance(this).setInt("hzldfg", 0);
            // Set to true for either option; it records only that a choice was made.
            JYB_User.getInstance(this).setBoolean("has_set_ups_and_downs_colors",true);
            EventBus.getDefault().post(new ChangeSkinEvent(BaseConfig.IS_NIGHT_SKIN));
            finish();
        } else if (id == R.id.rl_lzhd) {
            mIv1.setVisibility(View.INVISIBLE);
            mIv2.setVisibility(View.VISIBLE);
            JPreferences.getInstance(this).setInt("hzldfg", 1);
            JYB_User.getInstance(this).setBoolean("has_set_ups_and_downs_colors",true);
            EventBus.getDefault().post(new ChangeSkinEvent(BaseConfig.IS_NIGHT_SKIN));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            // Returning true consumes the key, so the superclass does not handle the back press a
            // second time.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Each row click calls finish, so onStop runs after the new preference has been written.
        MarketConfig.IS_HZLD = AccountUtils.getHZLD(context);
    }

}
