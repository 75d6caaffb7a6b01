/*
 * Lets the user choose between simplified and traditional Chinese and applies the choice across
 * the app. onCreate looks up the views, applies the day or night skin, reads the saved choice from
 * the "save_language" preference and shows the matching check mark. A tap on a row moves the check
 * mark and calls saveLanguge. saveLanguge turns the visible mark into type 2 or 3 and reports it
 * to the server for logged-in users. When that type differs from the saved one, setLanguage
 * updates the locale and trade agent and restarts the main tab screen; an unchanged choice just
 * closes this screen.
 */
package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.service.personalService.PersonalService;
import com.velverio.market.service.personalService.response.ResponseUserLanguage;
import com.velverio.market.threelibs.jpush.JpushUtils;

import java.util.Locale;

public class SetLanguageActivity extends MarketBaseActivity {
    private TextView tv_tosimple,tv_totraditional;
    private LinearLayout ll_content;
    private RelativeLayout tv_tosimple_layout,tv_totraditional_layout;
    private View divider1,divider2;

    /**
     * These three fields are filled by the generated SetLanguageActivity_ViewBinding when
     * ButterKnife.bind runs, so they must stay non-private; the rest of this class works through
     * the separately looked-up fields.
     */
    @BindView(R.id.tv_followsystem)
    TextView tvFollowsystem;
    @BindView(R.id.tv_tosimple)
    TextView tvTosimple;
    @BindView(R.id.tv_totraditional)
    TextView tvTotraditional;

    private ImageView tv_followsystem_img;
    private ImageView tv_tosimple_img;
    private ImageView tv_totraditional_img;

    /**
     * 用户选择的语言类型 可以是0,2,3... CommSharedUtil.getInstance(context).getInt("save_language",0);
     */
    private int userType;
    /**
     * 当前语言类型  2 简体中文  3 繁体中文  初始值是6
     */
    private int nowLanguageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);
        // Binding has to follow setContentView because it looks the ids up in the inflated layout.
        // initView must then run before changeViewSkin and initData, since both read the views and
        // the userType it sets.
        ButterKnife.bind(this);

        initView();
        changeViewSkin();
        initData();
    }

    private void changeViewSkin(){
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_tosimple_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_totraditional_layout,BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2,BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content,BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(tv_tosimple, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_totraditional,BaseConfig.IS_NIGHT_SKIN);
    }

    private void initData() {
        setLanguageMode();
    }

    /**
     * 根据用户保存的语言类型显示对应的勾选图标
     */
    private void setLanguageMode(){
        // A saved type of 0 means no explicit choice, so the mark follows the type LanguageUtil
        // reports: 2 shows the simplified mark and any other value shows the traditional one. A
        // saved 2 or 3 shows its own mark, and any other saved value shows none.
        if(userType == 0){
            LanguageUtil.getInstance().getSysLocale();
            int type = LanguageUtil.getInstance().getLanguageType();
            if(type == 2){
                tv_tosimple_img.setVisibility(View.VISIBLE);
            } else {
                tv_totraditional_img.setVisibility(View.VISIBLE);
            }
        } else if(userType == 2){
            tv_tosimple_img.setVisibility(View.VISIBLE);
        } else if(userType == 3){
            tv_totraditional_img.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tv_tosimple = (TextView) findViewById(R.id.tv_tosimple);
        tv_totraditional = (TextView) findViewById(R.id.tv_totraditional);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        tv_tosimple_layout = (RelativeLayout) findViewById(R.id.tv_tosimple_layout);

        tv_totraditional_layout = (RelativeLayout) findViewById(R.id.tv_totraditional_layout);

        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);

        // Defaults to 0 when nothing has been saved, which setLanguageMode treats as following the
        // system.
        this.userType = CommSharedUtil.getInstance(context).getInt("save_language", 0);
        this.nowLanguageType = 6;
        setTitleBackPress();

        tv_followsystem_img = (ImageView) findViewById(R.id.tv_followsystem_img);
        tv_tosimple_img = (ImageView) findViewById(R.id.tv_tosimple_img);
        tv_totraditional_img = (ImageView) findViewById(R.id.tv_totraditional_img);
    }

    /**
     * 保存当前选中的语言类型
     */
    private void saveLanguge(){
        String langCode = "";
        // The visible check mark, set by onViewClicked just before this call, decides the type and
        // the code sent to the server: simplified gives 2 and "chs", traditional gives 3 and
        // "cht". With neither mark visible, the type keeps its previous value and the code stays
        // empty.
        if(tv_tosimple_img.getVisibility() == View.VISIBLE){
            nowLanguageType = 2;
            langCode = "chs";
            // The "hzldfg" preference is overwritten, with 0 here and 1 in the traditional branch,
            // only while the user flag "has_set_ups_and_downs_colors" is false, so a value the
            // user set explicitly is left alone.
            if(!JYB_User.getInstance(this).getBoolean("has_set_ups_and_downs_colors", false)) {
                JPreferences.getInstance(this).setInt("hzldfg", 0);
            }
        } else if(tv_totraditional_img.getVisibility() == View.VISIBLE){
            nowLanguageType = 3;
            langCode = "cht";
            if(!JYB_User.getInstance(this).getBoolean("has_set_ups_and_downs_colors", false)) {
                JPreferences.getInstance(context).setInt("hzldfg", 1);
            }
        }
        // Example: with a saved type of 2, tapping the simplified row gives 2 == 2, so the screen
        // just closes. A saved 0 (follow system) never equals 2 or 3, so any pick is applied and
        // the app restarts.
        if (userType != nowLanguageType) {
            // Only users whose login state is US_NON_ANONYMOUS have the language sent to the
            // server. Both callbacks are empty, so the local change goes ahead at once and does
            // not depend on the request's outcome.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                PersonalService.getInstance().changeUserLanguage(AccountUtils.getRequestSmart(context), langCode,new BaseCallBack<ResponseUserLanguage>() {
                    @Override
                    public void onSuccess(ResponseUserLanguage data) {

                    }

                    @Override
                    protected void onFailure(int statusCode, String info, String jsonData) {

                    }
                });
            }
            setLanguage(nowLanguageType);
            JpushUtils.getInstance().initAllTags();
        } else{
            finish();
        }
    }
    @OnClick({R.id.tv_followsystem_layout, R.id.tv_tosimple_layout, R.id.tv_totraditional_layout})
    public void onViewClicked(View view) {
        // The follow-system row matches neither branch, so tapping it moves no check mark and
        // saves nothing; it only recomputes nowLanguageType below from the marks already shown.
        int id = view.getId();
        if (id == R.id.tv_tosimple_layout) {
            tv_tosimple_img.setVisibility(View.VISIBLE);
            tv_totraditional_img.setVisibility(View.GONE);

            saveLanguge();
        } else if (id == R.id.tv_totraditional_layout) {
            tv_tosimple_img.setVisibility(View.GONE);
            tv_totraditional_img.setVisibility(View.VISIBLE);

            saveLanguge();
        }
        if (tv_tosimple_img.getVisibility() == View.VISIBLE) {
            nowLanguageType = 2;
        } else if (tv_totraditional_img.getVisibility() == View.VISIBLE) {
            nowLanguageType = 3;
        }

        if (userType == 0){
            //跟随系统时, 比较当前的系统语言是否为简体中文
            LanguageUtil.getInstance().getSysLocale().equals(Locale.SIMPLIFIED_CHINESE);
        }
    }

    /**
     * 更新当前设置的语言
     * @param nowLanguageType 2是简体, 3是繁体
     */
    private void setLanguage(int nowLanguageType){
        // The language is updated first so that the main screen started below is built with it.
        LanguageUtil.getInstance().updateLanguage(nowLanguageType);
        Intent intent = new Intent(this, MainTabActivity.class);
        LanguageTransferUtils.changeSkinUtils = null;
        // Outside trade-book mode, the broker passed to the trade agent comes from the broker_key
        // string resource. In trade-book mode it is the last broker stored under
        // "my_last_broker_h" for the current user id, or an empty string if none was stored.
        if (!MarketApplication.isTradeBook()){
            BaseTradeAgent.setCurrLanguage(context.getResources().getString(R.string.broker_key),context,nowLanguageType);
        } else {
            String broker = JPreferences.getInstance(context).getString("my_last_broker_h", AccountUtils.getUserId(context), "");
            BaseTradeAgent.setCurrLanguage(broker,context,nowLanguageType);
        }
        // Relaunching MainTabActivity with task-clearing flags and finishing this screen sends the
        // user back to the main tabs after the change.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
