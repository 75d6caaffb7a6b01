/*
 * Shows a stock's money flow as a pie chart with a legend line, four amount texts and a column
 * chart. initData sends two presenter requests. Results come back through showF10Money, which
 * fills the pie and texts, through showEmptyView, or through setMoneyCloumnData for the column
 * chart. The constructors inflate the layout, look up child views, resolve the slice colors and
 * apply the skin, in that order. setViewData then reuses those color fields to paint each slice,
 * and the info icon opens a popup.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.SkinUtils;
import com.velverio.market.module.markets.activity.F10MoneyActivity;
import com.velverio.market.module.markets.bean.F10BarViewBean;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.stock.contract.StockF10MoneyContract;
import com.velverio.market.module.markets.stock.presenter.StockF10MoneyPresenter;
import com.velverio.market.module.markets.utils.SortMoneyComparator;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.viewholder.F10MoneyCloumnView;
import com.velverio.market.service.market.response.ResponseStockMoney;
import com.velverio.market.service.market.response.ResponseStockMoney_cloumn;
import com.velverio.market.view.chart.margin.pietable.PercentLineText;
import com.velverio.market.view.chart.margin.pietable.PercentPie;
import com.velverio.market.view.chart.margin.utils.EntyExpenses;
import com.velverio.market.view.chart.margin.utils.OnPieSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * F10 资金流向
 */

public class StockF10MoneyView extends BaseImplView<StockF10MoneyContract.Presenter> implements StockF10MoneyContract.View,View.OnClickListener{
    /**
     * Pie chart and its legend line; setViewData initializes each one with a reference to the
     * other.
     */
    private PercentPie pie;
    private PercentLineText line;
    private ImageView pie_arrow_top;
    private TextView moreMoneyTv,mainInflowTv,mainOutflowTv,retailInflowTv,retailOutflowTv,today_money_tip_tv;
    /**
     * Rebuilt on every setViewData call; holds only the slices whose ratio is positive, in
     * comparator order.
     */
    private List<EntyExpenses> entyExpensesList;
    private F10MoneyCloumnView moneyCloumnView;
    private List<Integer> colors;
    /**
     * Percentages with two decimals, derived from the response fractions in setViewData.
     */
    private float mainInflowRatio,mainOutflowRatio,retailInflowRatio,retailOutflowRatio;
    private Context context;
    /**
     * Raw amount strings, copied from the response only in setMoneyBarView.
     */
    private String zlin,zlout,shin,shout;
    /**
     * Color ints resolved once in initColors; the two "green" fields hold the colors
     * jyb_base_color_308 and jyb_base_tiny_blue.
     */
    private int jyb_base_color_red,jyb_base_light_red,jyb_base_color_green,jyb_base_light_green;
    private ImageView imag_metion;
    private LinearLayout money_pie_ll;
    private RelativeLayout empty_view;
    private ScrollView scroll_view;
    /**
     * Stock code from initData; the more-money button passes it on, and it is null until initData
     * runs.
     */
    private String m_code;
    private MarketsLogic mMarketLogic;
    private View market_bottom_layout;
    private StockF10MoneyMentionPopwindow popwindow;

    /**
     * The four legend title views, filled by ButterKnife.bind in initView and recolored in
     * changeSkin.
     */
    @BindViews({R.id.main_inflow_tv_title, R.id.main_outflow_tv_title,R.id.retail_inflow_tv_title,R.id.retail_outflow_tv_title})
    List<TextView> textViews666;
    /**
     * market_bottom_layout is assigned before initView because the popup is built inside initView
     * with that value.
     */
    public StockF10MoneyView(@NonNull Context context,View market_bottom_layout) {
        super(context);
        this.context = context;
        this.market_bottom_layout = market_bottom_layout;
        initView();
        initListener();
    }

    /**
     * The popup built by this constructor receives a null market_bottom_layout, since that field
     * is never set here.
     */
    public StockF10MoneyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initListener();
    }

    private void initListener() {
        // Only the info icon uses this class as its listener, so onClick needs to handle only
        // R.id.metions.
        imag_metion.setOnClickListener(this);
    }

    private void initView(){
        // Passing this as the root attaches the layout inside this view. The bind and the
        // findViewById calls search that inflated tree, so they must come after the inflate.
        View view = inflate(getContext(), R.layout.market_fragment_f10money,this);
        popwindow = new StockF10MoneyMentionPopwindow(context,market_bottom_layout);
        ButterKnife.bind(this, view);
        pie = (PercentPie)findViewById(R.id.pie);
        line = (PercentLineText)findViewById(R.id.line);
        pie_arrow_top = (ImageView)findViewById(R.id.pie_arrow_top);
        moreMoneyTv = (TextView)findViewById(R.id.more_money_tv);
        mainInflowTv = (TextView)findViewById(R.id.main_inflow_tv);
        mainOutflowTv = (TextView)findViewById(R.id.main_outflow_tv);
        retailInflowTv = (TextView)findViewById(R.id.retail_inflow_tv);
        retailOutflowTv = (TextView)findViewById(R.id.retail_outflow_tv);
        today_money_tip_tv = (TextView)findViewById(R.id.today_money_tip_tv);
        imag_metion = (ImageView)findViewById(R.id.metions);
        moneyCloumnView = (F10MoneyCloumnView)findViewById(R.id.Cloumn_chart);
        money_pie_ll = (LinearLayout)findViewById(R.id.money_pie_ll);
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        // Opens the detail activity with whatever m_code holds when the button is clicked.
        moreMoneyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                F10MoneyActivity.startActivity(getContext(),m_code);
            }
        });
        // Runs after the lookups because changeSkin touches scroll_view, pie_arrow_top and the
        // bound title views.
        initColors();
        changeSkin();
    }

    /**
     * Colors are added in the order red, green, light red, light green.
     */
    private void initColors(){
        colors = new ArrayList<>();
        jyb_base_color_red = getContext().getResources().getColor(R.color.jyb_base_color_red);
        jyb_base_light_red = getContext().getResources().getColor(R.color.jyb_base_light_red);
        jyb_base_color_green = getContext().getResources().getColor(R.color.jyb_base_color_308);
        jyb_base_light_green = getContext().getResources().getColor(R.color.jyb_base_tiny_blue);
        colors.add(jyb_base_color_red);
        colors.add(jyb_base_color_green);
        colors.add(jyb_base_light_red);
        colors.add(jyb_base_light_green);
    }
    /**
     * Reads MarketConfig.IS_NIGHT_SKIN once, at construction. The day look comes from the layout
     * itself, so only night assets are applied here.
     */
    private void changeSkin() {
        ChangeSkinUtils.setBase666Color(textViews666);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(scroll_view, MarketConfig.IS_NIGHT_SKIN);
        if (MarketConfig.IS_NIGHT_SKIN) {
            pie_arrow_top.setImageResource(R.drawable.night_pie_arrow_top);
            today_money_tip_tv.setTextColor(getResources().getColor(R.color.night_base_text_color_333));

        }
    }
    /**
     * Fills the data first, then shows the pie section and hides the empty view. This undoes
     * showEmptyView for everything except the column chart.
     */
    @Override
    public void showF10Money(ResponseStockMoney.DataBean.ZjlxBean zjlxBean) {
        setViewData(zjlxBean);
        money_pie_ll.setVisibility(VISIBLE);
        today_money_tip_tv.setVisibility(VISIBLE);
        imag_metion.setVisibility(VISIBLE);
        empty_view.setVisibility(View.GONE);
    }

    /**
     * The two requests are independent. The pie data returns through showF10Money or
     * showEmptyView, and the column data through setMoneyCloumnData.
     */
    public void initData(String m_code){
        this.m_code = m_code;
        mPresenter.getStockMoney(context, AccountUtils.getRequestSmart(context),m_code);
        mPresenter.getStockMoney_column(AccountUtils.getRequestSmart(context),m_code);
    }

    /**
     * The views hidden here are shown again in this class: the column chart by
     * setMoneyCloumnData, the others by showF10Money.
     */
    @Override
    public void showEmptyView(int code,String msg){
        today_money_tip_tv.setVisibility(GONE);
        moneyCloumnView.setVisibility(GONE);
        imag_metion.setVisibility(GONE);
        // Uses BaseConfig.IS_NIGHT_SKIN, not MarketConfig, to pick the dark or light empty image.
        if(BaseConfig.IS_NIGHT_SKIN){
            StockViewUtil.showEmptyView(code,money_pie_ll,msg,empty_view,R.drawable.base_empty_wolun_dark);
        }else {
            StockViewUtil.showEmptyView(code,money_pie_ll,msg,empty_view,R.drawable.base_empty_wolun_light);
        }
    }

    /**
     * Also hides empty_view, so a column result can clear the empty message while the tip and info
     * icon stay hidden.
     */
    @Override
    public void setMoneyCloumnData(List<ResponseStockMoney_cloumn.DataBean.MFINBean> list_mfin, List<ResponseStockMoney_cloumn.DataBean.MFOUTBean> list_mfout) {
        moneyCloumnView.setVisibility(VISIBLE);
        moneyCloumnView.setData(list_mfin,list_mfout);
        empty_view.setVisibility(View.GONE);
    }

    @Override
    protected StockF10MoneyContract.Presenter getPresenter() {
        // Returns a new presenter bound to this view on each call.
        return new StockF10MoneyPresenter(this);
    }

    private void setViewData(ResponseStockMoney.DataBean.ZjlxBean dataBean) {
        // The fraction is turned into a float percentage and rounded to two decimals; for example,
        // 0.3456 becomes 34.56.
        mainInflowRatio = (float) JNumber.keepTwoDecimal(dataBean.getZllr() / 1.0F * 100);
        mainOutflowRatio = (float) JNumber.keepTwoDecimal(dataBean.getZllc() / 1.0F * 100);
        retailInflowRatio = (float) JNumber.keepTwoDecimal(dataBean.getShlr() / 1.0F * 100);
        retailOutflowRatio = (float) JNumber.keepTwoDecimal(dataBean.getShlc() / 1.0F * 100);

        // Empty amounts show as "--". Otherwise the number part is cut to two decimals and any
        // unit suffix is kept.
        mainInflowTv.setText(getTwoDecimalMoneyValue(dataBean.getZlin()));
        mainOutflowTv.setText(getTwoDecimalMoneyValue(dataBean.getZlout()));
        retailInflowTv.setText(getTwoDecimalMoneyValue(dataBean.getShin()));
        retailOutflowTv.setText(getTwoDecimalMoneyValue(dataBean.getShout()));

        entyExpensesList = new ArrayList<>();

        // Zero or negative ratios produce no slice, so the list can hold zero to four entries.
        // Only main inflow uses the three-argument constructor, passing its ratio twice.
        if (mainInflowRatio > 0) {
            entyExpensesList.add(new EntyExpenses(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_RU, mainInflowRatio, mainInflowRatio));
        }
        if (retailInflowRatio > 0) {
            entyExpensesList.add(new EntyExpenses(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHAN_HU_LIU_RU, retailInflowRatio));
        }
        if (mainOutflowRatio > 0) {
            entyExpensesList.add(new EntyExpenses(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_CHU, mainOutflowRatio));
        }
        if (retailOutflowRatio > 0) {
            entyExpensesList.add(new EntyExpenses(context.getString(R.string.shan_hu_liu_chu), retailOutflowRatio));
        }

        // Colors are assigned after sorting, so colors_pie[i] matches the i-th slice. Slots with
        // no slice stay 0.
        Collections.sort(entyExpensesList,new SortMoneyComparator());
        int[] colors_pie  = new int[4];
        for (int i = 0; i < entyExpensesList.size(); i++) {
            EntyExpenses expenses = entyExpensesList.get(i);
            String expensesMainType = expenses.getExpensesMainType();
            // Slices are matched by label, using the same label sources that created them above.
            if(TextUtils.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_RU,expensesMainType)){
                colors_pie[i] = jyb_base_color_red;
                expenses.setColor(jyb_base_color_red);
            }else if(TextUtils.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_CHU,expensesMainType)){
                colors_pie[i] = jyb_base_color_green;
                expenses.setColor(jyb_base_color_green);
            }else if(TextUtils.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHAN_HU_LIU_RU,expensesMainType)){
                colors_pie[i] = jyb_base_light_red;
                expenses.setColor(jyb_base_light_red);
            }else if(TextUtils.equals(context.getString(R.string.shan_hu_liu_chu),expensesMainType)){
                colors_pie[i] = jyb_base_light_green;
                expenses.setColor(jyb_base_light_green);
            }
        }

        // The colors are set before either chart is initialized with the sorted list.
        pie.setPieColors(colors_pie);
        //开始初始化
        line.initi(entyExpensesList, pie);
        // Runs after line.initi so that both charts are built from the same sorted, colored list.
        pie.initi(entyExpensesList, line);
        // Selecting a slice only logs its position and value.
        pie.setPieSelectedListener(new OnPieSelectedListener() {
            @Override
            public void onPieSelected(EntyExpenses expenses, int position) {
                LogUtils.d(position + "+" + expenses.getExpensesNum());

            }
        });

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.circle_anim);
        // The animation is loaded again and restarted every time data arrives.
        pie.startAnimation(animation);
    }

    /**
     * Example: "2.6789" plus a trailing unit becomes "2.6789,unit" after deleteLastCn. The split
     * then sends "2.6789" to keepTwoDecimal and appends the unit back after the result.
     */
    private String getTwoDecimalMoneyValue(String value) {
        String deleteLastCn = deleteLastCn(value);
        if (TextUtils.isEmpty(deleteLastCn)) {
            return "--";
        } else {
            if (deleteLastCn.contains(",")) {
                String[] s = deleteLastCn.split(",");
                return JNumber.keepTwoDecimal(s[0].toString()) + s[1];
            } else {
                return JNumber.keepTwoDecimal(deleteLastCn);
            }
        }
    }

    /**
     * @param value
     * @return 处理金钱数值,删除最后的单位例如2.68亿,变成2.68,亿
     */
    private String deleteLastCn(String value) {
        // Only the last character is checked. A one-character value, or one ending in a digit, is
        // returned unchanged. Null or empty input returns "".
        String deleteLastCn = "";
        if (TextUtils.isEmpty(value)) {
            return deleteLastCn;
        } else {
            if (value.length() > 1 && !Character.isDigit(value.charAt(value.length() - 1))) {
                deleteLastCn = value.substring(0, value.length() - 1) + "," + value.substring(value.length() - 1, value.length());
                return deleteLastCn;
            } else {
                return value;
            }
        }
    }

    /**
     * 资金流向条状view数据
     * @param zjlxBean
     */
    private void setMoneyBarView(ResponseStockMoney.DataBean.ZjlxBean zjlxBean) {
        // Builds four bar entries that use the same colors as the pie slices. It also picks text
        // and divider colors from SkinUtils.isNightSkin.
        List<F10BarViewBean> list = new ArrayList<>();
        zlin = zjlxBean.getZlin();
        zlout = zjlxBean.getZlout();
        shin = zjlxBean.getShin();
        shout = zjlxBean.getShout();
        // Each entry takes an index from 1 to 4, the raw fraction (not the percentage), its color,
        // a label, and the amount with its unit removed by JNumber.getMoneyRemoveUnit.
        F10BarViewBean model_zlin = new F10BarViewBean(1,Float.valueOf(zjlxBean.getZllr()),jyb_base_color_red,LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_RU,JNumber.getMoneyRemoveUnit(zlin));
        F10BarViewBean model_shin = new F10BarViewBean(2,Float.valueOf(zjlxBean.getShlr()),jyb_base_light_red,LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHAN_HU_LIU_RU,JNumber.getMoneyRemoveUnit(shin));
        F10BarViewBean model_zlout = new F10BarViewBean(3,Float.valueOf(zjlxBean.getZllc()),jyb_base_color_green,LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_CHU,JNumber.getMoneyRemoveUnit(zlout));
        F10BarViewBean model_shout = new F10BarViewBean(4,Float.valueOf(zjlxBean.getShlc()),jyb_base_light_green,context.getString(R.string.shan_hu_liu_chu),JNumber.getMoneyRemoveUnit(shout));
        list.add(model_zlin);
        list.add(model_shin);
        list.add(model_zlout);
        list.add(model_shout);
        int text_color,other_text_color,line_color;
        if (!SkinUtils.isNightSkin(context)){//日间模式
            text_color = context.getResources().getColor(R.color.jyb_base_color_333);
            other_text_color = context.getResources().getColor(R.color.jyb_base_color_666);
            line_color = context.getResources().getColor(R.color.jyb_base_color_e5e5);
        }else {//夜间模式
            text_color = context.getResources().getColor(R.color.jyb_base_white);
            other_text_color = context.getResources().getColor(R.color.night_base_text_color_666);
            line_color = context.getResources().getColor(R.color.night_base_deep_bg);
        }
    }


    @Override
    public void onClick(View v) {
        // The info icon shows the explanation popup.
        switch (v.getId()){
            case R.id.metions:
                popwindow.showPop();
                break;
        }
    }
}
