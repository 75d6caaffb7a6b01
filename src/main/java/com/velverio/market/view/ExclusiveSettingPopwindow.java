/*
 * Builds a full-screen first-run settings dialog where the user picks language, price color style,
 * day or night skin and stock display style, optionally followed by the stock grid of
 * ExclusiveSelectStockViewHolder. The choices are held in the now* fields: initBaseData seeds them
 * from the stored settings, row clicks change them, and changeSelecteImg redraws the marks.
 * Nothing is stored until effectSetting runs. The step-1 button applies everything except
 * language. The dialog's dismiss listener applies everything again, this time with language, so a
 * language change, which restarts MainTabActivity through setLanguage, happens only when the
 * dialog closes. The constructor order matters, because initView creates the dialog and views that
 * the later calls use.
 */
package com.velverio.market.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.RegistrationAwardDialog;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.utils.SkinUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 初始设置弹框
 * */
public class ExclusiveSettingPopwindow implements View.OnClickListener {

    /**
     * Shared radio marks for all eight option rows. Their bounds are set in initBaseData because
     * setCompoundDrawables draws each drawable at its own bounds.
     */
    private Drawable selectedDrawable, unSelectedDrawable;
    private BaseActivity context;
    private View contentView;
    private RegistrationAwardDialog RADialog;
    private TextView text_simple_chinese;
    private TextView text_tradional_chinese;
    private TextView cn_color_style;
    private TextView hk_color_style;
    private TextView day_skin_style;
    private TextView night_skin_style;
    private TextView chart_style;
    private TextView teletext_style;
    private TextView tvNext;
    private TextView title;

    private TextView bar1;
    private TextView bar2;
    private TextView bar3;
    private TextView bar4;

    private LinearLayout scn_rl;
    private LinearLayout tcn_rl;
    private LinearLayout cn_color_rl;
    private LinearLayout hk_color_rl;
    private LinearLayout day_skin_rl;
    private LinearLayout night_skin_rl;
    private LinearLayout stock_rl;
    private LinearLayout teletext_rl;
    private ImageView deep_or_light_bg;
    private RelativeLayout stepView;
    private RelativeLayout grandContainer;

    /**
     * Pending choices, applied only by effectSetting. Language type 2 belongs to the scn_rl row
     * and 3 to tcn_rl. Up/down style 0 belongs to cn_color_rl and 1 to hk_color_rl. Stock style 1
     * belongs to stock_rl and 2 to teletext_rl.
     */
    private int nowLanguegeType;
    private int nowUpOrDownStyle;
    private boolean nowIsNightSkin;
    private int nowStockStyle;
    private LayoutInflater inflater;

    public ExclusiveSettingPopwindow(BaseActivity root) {
        this.context = root;
        inflater = (LayoutInflater) root.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initBaseData();
        initListener();
    }


    private void initBaseData() {
        nowLanguegeType = LanguageUtil.getInstance().getLanguageType();
        // The up/down style is read from the "hzldfg" preference with 0 as the default, which
        // selects the cn_color_rl row, and effectSetting writes it back under the same key.
        nowUpOrDownStyle = JPreferences.getInstance(context).getInt("hzldfg", 0);
        nowIsNightSkin = BaseConfig.IS_NIGHT_SKIN;
        nowStockStyle = StockViewUtil.getStockStyle(context);
        selectedDrawable = context.getResources().getDrawable(R.drawable.exp_selected);
        unSelectedDrawable = context.getResources().getDrawable(R.drawable.exp_unselected);
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        unSelectedDrawable.setBounds(0, 0, unSelectedDrawable.getMinimumWidth(), unSelectedDrawable.getMinimumHeight());
        changeSelecteImg();
    }

    /**
     * Each of the four pairs gets exactly one selected mark. Any language value other than 2,
     * including one read from storage at start, marks the tcn row. Any stock style other than 1
     * marks the teletext row.
     */
    private void changeSelecteImg() {
        if (nowLanguegeType == 2) {
            text_simple_chinese.setCompoundDrawables(selectedDrawable, null, null, null);
            text_tradional_chinese.setCompoundDrawables(unSelectedDrawable, null, null, null);
        } else {
            text_simple_chinese.setCompoundDrawables(unSelectedDrawable, null, null, null);
            text_tradional_chinese.setCompoundDrawables(selectedDrawable, null, null, null);
        }
        if (nowUpOrDownStyle == 0) {
            cn_color_style.setCompoundDrawables(selectedDrawable, null, null, null);
            hk_color_style.setCompoundDrawables(unSelectedDrawable, null, null, null);
        } else {
            cn_color_style.setCompoundDrawables(unSelectedDrawable, null, null, null);
            hk_color_style.setCompoundDrawables(selectedDrawable, null, null, null);
        }
        // The skin choice also switches the background image, which initView makes visible only
        // when isTradeBook() is true.
        if (nowIsNightSkin) {
            night_skin_style.setCompoundDrawables(selectedDrawable, null, null, null);
            day_skin_style.setCompoundDrawables(unSelectedDrawable, null, null, null);
            deep_or_light_bg.setImageResource(R.drawable.setting_bg_night);
        } else {
            night_skin_style.setCompoundDrawables(unSelectedDrawable, null, null, null);
            day_skin_style.setCompoundDrawables(selectedDrawable, null, null, null);
            deep_or_light_bg.setImageResource(R.drawable.setting_bg_day);
        }
        if (nowStockStyle == 1) {
            chart_style.setCompoundDrawables(selectedDrawable, null, null, null);
            teletext_style.setCompoundDrawables(unSelectedDrawable, null, null, null);
        } else {
            chart_style.setCompoundDrawables(unSelectedDrawable, null, null, null);
            teletext_style.setCompoundDrawables(selectedDrawable, null, null, null);
        }
    }

    private void changeSkin() {
        ChangeSkinUtils.getInstance().setBase666Color(text_simple_chinese, false);
        ChangeSkinUtils.getInstance().setBase666Color(text_tradional_chinese, false);
        ChangeSkinUtils.getInstance().setBase666Color(cn_color_style, false);
        ChangeSkinUtils.getInstance().setBase666Color(hk_color_style, false);
        ChangeSkinUtils.getInstance().setBase666Color(day_skin_style, false);
        ChangeSkinUtils.getInstance().setBase666Color(night_skin_style, false);
        ChangeSkinUtils.getInstance().setBase666Color(chart_style, false);
        ChangeSkinUtils.getInstance().setBase666Color(teletext_style, false);
        ChangeSkinUtils.getInstance().setBase333Color(title, false);
        ChangeSkinUtils.getInstance().setBaseBarColor(bar1, false);
        ChangeSkinUtils.getInstance().setBaseBarColor(bar2, false);
        ChangeSkinUtils.getInstance().setBaseBarColor(bar3, false);
        ChangeSkinUtils.getInstance().setBaseBarColor(bar4, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(scn_rl, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tcn_rl, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(cn_color_rl, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(hk_color_rl, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(day_skin_rl, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(night_skin_rl, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(stock_rl, false);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(teletext_rl, false);
    }

    private void initListener() {
        // Every dismiss runs the full save with language. That covers the step-1 button when no
        // step 2 follows, the stock grid's next button and both third-step buttons.
        RADialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                effectSetting(true);
            }
        });

        scn_rl.setOnClickListener(this);
        tcn_rl.setOnClickListener(this);
        cn_color_rl.setOnClickListener(this);
        hk_color_rl.setOnClickListener(this);
        day_skin_rl.setOnClickListener(this);
        night_skin_rl.setOnClickListener(this);
        stock_rl.setOnClickListener(this);
        teletext_rl.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.img_close) {
            RADialog.dismiss();
        } else if (R.id.scn_rl == viewId) {
            nowLanguegeType = 2;
        } else if (R.id.tcn_rl == viewId) {
            nowLanguegeType = 3;
        } else if (R.id.cn_color_rl == viewId) {
            nowUpOrDownStyle = 0;
        } else if (R.id.hk_color_rl == viewId) {
            nowUpOrDownStyle = 1;
        } else if (R.id.day_skin_rl == viewId) {
            nowIsNightSkin = false;
        } else if (R.id.night_skin_rl == viewId) {
            nowIsNightSkin = true;
        } else if (R.id.stock_rl == viewId) {
            nowStockStyle = 1;
        } else if (R.id.teletext_rl == viewId) {
            nowStockStyle = 2;
        } else if (R.id.market_exclusive1_tv_text == viewId) {
            // Language is left out here because setLanguage finishes the activity; deferring it to
            // the dismiss listener lets step 2 appear first. Skin, stock style and up/down style
            // are saved now and saved again on dismiss.
            effectSetting(false);
            if (VersionBConfig.isNeedShowFirstAddMystock()){
                gotoStep2();
            }
            else
                RADialog.dismiss();
        }
        // Runs after every click, including the step-1 button, so the marks always reflect the
        // now* fields.
        changeSelecteImg();

    }

    /**
     * Puts the stock grid in stepView's place inside grandContainer, using stepView's layout
     * params. The holder shares RADialog, so its buttons close this same dialog. It also gets this
     * instance, so its replaceVew can call prepareForStep3.
     */
    private void gotoStep2(){
        // 计算,动态替换当前layout
        ViewGroup.LayoutParams params = stepView.getLayoutParams();
        ExclusiveSelectStockViewHolder step2ViewHolder = new ExclusiveSelectStockViewHolder(inflater, context, RADialog, this);
        grandContainer.removeView(stepView);
        grandContainer.addView(step2ViewHolder.container, params);
        title.setText(R.string.first_add_mystock_title);

    }

    private void initView() {
        contentView = inflater.inflate(R.layout.exclusive_setting_layout, null);
        // RADialog is created here, which is why the constructor must call initListener, where its
        // dismiss listener is set, after initView.
        RADialog = new RegistrationAwardDialog(context, contentView, R.style.mydialog_full_screen);
        RADialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        // Outside touches do not close the dialog. It closes only through the dismiss calls in
        // this class and in the holder.
        RADialog.setCanceledOnTouchOutside(false);

        title = (TextView) contentView.findViewById(R.id.title);
        text_simple_chinese = (TextView) contentView
                .findViewById(R.id.text_simple_chinese);
        text_tradional_chinese = (TextView) contentView
                .findViewById(R.id.text_tradional_chinese);
        cn_color_style = (TextView) contentView.findViewById(R.id.cn_color_style);
        hk_color_style = (TextView) contentView.findViewById(R.id.hk_color_style);
        day_skin_style = (TextView) contentView.findViewById(R.id.day_skin_style);
        night_skin_style = (TextView) contentView.findViewById(R.id.night_skin_style);
        chart_style = (TextView) contentView.findViewById(R.id.chart_style);
        teletext_style = (TextView) contentView.findViewById(R.id.teletext_style);

        bar1 = (TextView) contentView.findViewById(R.id.bar1);
        bar2 = (TextView) contentView.findViewById(R.id.bar2);
        bar3 = (TextView) contentView.findViewById(R.id.bar3);
        bar4 = (TextView) contentView.findViewById(R.id.bar4);

        scn_rl = (LinearLayout) contentView.findViewById(R.id.scn_rl);
        tcn_rl = (LinearLayout) contentView.findViewById(R.id.tcn_rl);
        cn_color_rl = (LinearLayout) contentView.findViewById(R.id.cn_color_rl);
        hk_color_rl = (LinearLayout) contentView.findViewById(R.id.hk_color_rl);
        day_skin_rl = (LinearLayout) contentView.findViewById(R.id.day_skin_rl);
        night_skin_rl = (LinearLayout) contentView.findViewById(R.id.night_skin_rl);
        stock_rl = (LinearLayout) contentView.findViewById(R.id.stock_rl);
        teletext_rl = (LinearLayout) contentView.findViewById(R.id.teletext_rl);

        deep_or_light_bg = (ImageView) contentView.findViewById(R.id.deep_or_light_bg);
        tvNext = (TextView) contentView.findViewById(R.id.market_exclusive1_tv_text);

        stepView = (RelativeLayout) contentView.findViewById(R.id.content_setting_rl);
        grandContainer = (RelativeLayout)contentView.findViewById(R.id.settting_rl);
        grandContainer = (RelativeLayout)contentView.findViewById(R.id.settting_rl);

        // The button label tells whether step 2 will follow. It uses the same check as the step-1
        // branch of onClick.
        if (VersionBConfig.isNeedShowFirstAddMystock())
            tvNext.setText(R.string.next_step);
        else
            tvNext.setText(R.string.exprience_now);

        deep_or_light_bg.setVisibility(BaseApplication.isTradeBook() ? View.VISIBLE : View.GONE);
    }

    /**
     * 修改设置项
     */
    private void effectSetting(boolean isEffectLanguage) {
        // The skin is reloaded, and has_set_skin recorded, only when the choice differs from the
        // current global flag. Stock style and up/down style are written on every call.
        if (BaseConfig.IS_NIGHT_SKIN != nowIsNightSkin) {
            if (nowIsNightSkin) {
                SkinUtils.loadNightSkin(MarketApplication.baseContext, false);
            } else {
                SkinUtils.resetSkin(MarketApplication.baseContext, true);
            }
            JYB_User.getInstance(context).setBoolean("has_set_skin", true);
        }
        StockViewUtil.saveStockStyle(context, nowStockStyle);
        JPreferences.getInstance(context).setInt("hzldfg", nowUpOrDownStyle);
        if (isEffectLanguage) {
            effectLanguage();
        }
    }

    /**
     * When the chosen language differs from the current one, a pending GO_TO_TRADE is moved into
     * BaseApplication.FIRST_SETTING_TO_GO_TRADE, and setLanguage restarts the app in the new
     * language. Only the unchanged branch writes save_language here.
     */
    public void effectLanguage() {
        int languageType = LanguageUtil.getInstance().getLanguageType();
        if (languageType != nowLanguegeType) {
            if (ExclusiveSelectStockViewHolder.GO_TO_TRADE) {
                ExclusiveSelectStockViewHolder.GO_TO_TRADE = false;
                //标记当前关闭弹窗是去交易
                BaseApplication.FIRST_SETTING_TO_GO_TRADE = true;
            }
            setLanguage(nowLanguegeType);
        } else {
            CommSharedUtil.getInstance(context).putInt(
                    "save_language", nowLanguegeType);
            // With no language change, the tab switch is posted at once unless the activity is
            // about to restart. GO_TO_TRADE is cleared first so it fires only once.
            if (ExclusiveSelectStockViewHolder.GO_TO_TRADE) {
                ExclusiveSelectStockViewHolder.GO_TO_TRADE = false;
                if (languageType == 3 || languageType == 2)
                    BaseApplication.FIRST_SETTING_TO_GO_TRADE = true;
                else
                    EventBus.getDefault().post(new ChangeTabEvent(5));
            }
            // Types 2 and 3 restart the app even though the language did not change. Example: with
            // both the current and the chosen type at 2 and GO_TO_TRADE set, the flag moves to
            // FIRST_SETTING_TO_GO_TRADE and setLanguage(2) restarts MainTabActivity. With any
            // other equal type, the tab event is posted and no restart happens.
            if (languageType == 3 || languageType == 2)
                setLanguage(nowLanguegeType);
        }
    }

    /**
     * Called by the stock grid holder just before it shows the third step.
     */
    public void prepareForStep3(){
        title.setText(" ");
    }
    /**
     * 设置语言
     */
    private void setLanguage(int languageType) {
        // Updates the language setting and clears LanguageTransferUtils.changeSkinUtils before the
        // restart. When MarketApplication.isTradeBook() is false, it also passes the type to
        // BaseTradeAgent together with the broker_key string.
        LanguageUtil.getInstance().updateLanguage(languageType);
        Intent intent = new Intent(context, MainTabActivity.class);
        LanguageTransferUtils.changeSkinUtils = null;
        if (!MarketApplication.isTradeBook()) {
            BaseTradeAgent.setCurrLanguage(
                    context.getResources().getString(R.string.broker_key), context,
                    languageType);
        }
        // CLEAR_TASK together with finish() drops the current activity stack and opens a fresh
        // MainTabActivity. Its launch mode is singleTask, so the launch already counts as NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Finishing this activity right after startActivity ends the old screen, and the dialog it
        // owns goes with it.
        context.finish();
    }

    public void show() {
        // show does nothing if the dialog is null.
        if (RADialog != null) {
            RADialog.show();
        }
    }

}
