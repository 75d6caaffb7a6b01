/*
 * Lets the user pick the night or day skin, applies the choice through SkinUtils, then closes.
 * onCreate looks up the views, colors them for the current skin, marks the current choice from
 * BaseConfig.IS_NIGHT_SKIN and only then attaches listeners. A tap on either row updates the check
 * marks, records touchtype and calls saveChangeSkin. saveChangeSkin records that a skin was set,
 * switches skin only when the choice differs from the current one, and finishes the screen.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.SkinUtils;

public class ChangeSkinActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_content;
    private TextView tv_black,tv_wite;
    private View divider1,divider2;
    private ImageView img_black,img_wite;
    /**
     * Last chosen skin, true for night; it starts equal to the current skin and is the value
     * saveChangeSkin reads when switching.
     */
    private boolean touchtype;
    /**
     * Skin in force when the screen opened.
     */
    private boolean originalSkin;
    private RelativeLayout tv_black_layout,tv_wite_layout;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_skin);
        initview();
        changeViewSkin();
        initData();
        initListener();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_black_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_wite_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_black,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_wite,BaseConfig.IS_NIGHT_SKIN);
    }
    private void initListener() {
        tv_black_layout.setOnClickListener(this);
        tv_wite_layout.setOnClickListener(this);
    }

    //保存并且切换皮肤
    private void saveChangeSkin(boolean isNightSkin) {
        // Stored on every pick, even when the chosen skin is already active.
        JYB_User.getInstance(context).setBoolean("has_set_skin", true);
        //判断用户选择是否与当前皮肤不同,如果不同则切换皮肤
        if (isNightSkin != BaseConfig.IS_NIGHT_SKIN) {
          // Night loads the night skin and day resets to the base skin; both calls get the
          // application-wide context rather than this activity.
          if (touchtype){
            SkinUtils.loadNightSkin(MarketApplication.baseContext,false);
          }else {
            SkinUtils.resetSkin(MarketApplication.baseContext,true);
          }
        }
        finish();
    }


    private void initData() {
        originalSkin=BaseConfig.IS_NIGHT_SKIN;
        touchtype = originalSkin;
        if(originalSkin){
            img_black.setVisibility(View.VISIBLE);
            img_wite.setVisibility(View.GONE);
        }else {
            img_black.setVisibility(View.GONE);
            img_wite.setVisibility(View.VISIBLE);
        }
    }

    private void initview() {
        setTitleBackPress();
        tv_black = (TextView) findViewById(R.id.tv_black);
        tv_wite = (TextView) findViewById(R.id.tv_wite);
        divider1= findViewById(R.id.divider1);
        divider2= findViewById(R.id.divider2);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        img_black = (ImageView) findViewById(R.id.img_black);
        img_wite = (ImageView) findViewById(R.id.img_wite);
        // Both marks start hidden; initData then shows the mark for the current skin.
        img_black.setVisibility(View.GONE);
        img_wite.setVisibility(View.GONE);
        tv_black_layout = (RelativeLayout) findViewById(R.id.tv_black_layout);
        tv_wite_layout = (RelativeLayout) findViewById(R.id.tv_wite_layout);

    }

    @Override public void onClick(View v) {
        int i = v.getId();
        // Each row sets the marks and touchtype before saving, so the branch in saveChangeSkin
        // follows this tap.
        if (i == R.id.tv_black_layout) {
            img_black.setVisibility(View.VISIBLE);
            img_wite.setVisibility(View.GONE);
            touchtype = true;
            saveChangeSkin(touchtype);
        } else if (i == R.id.tv_wite_layout) {
            img_black.setVisibility(View.GONE);
            img_wite.setVisibility(View.VISIBLE);
            touchtype = false;
            saveChangeSkin(touchtype);
        }
    }
}
