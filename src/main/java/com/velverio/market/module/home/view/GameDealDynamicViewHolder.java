/*
 * Builds one row view per match trade record and hands the rows to a marquee view that cycles
 * through them. The constructor loads the buy and sell icons and then calls initData. For each
 * record, initData inflates a row, points the shared widget fields at that row's children, lets
 * initItem fill them, and has changeSkin color them. The fields are overwritten for every row, so
 * initItem and changeSkin act only on the row most recently inflated and must run within that loop
 * step. startFlipping and stopFlipping only forward to the marquee.
 */
package com.velverio.market.module.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.view.marqueeview.CommMarqueeView;

import java.util.ArrayList;
import java.util.List;

public class GameDealDynamicViewHolder {
    private final Context context;
    /**
     * Row currently being built; after initData, this field and the widget fields below refer to
     * the last row only.
     */
    private View noticeView;
    private TextView price_tv;
    private ImageView time_deal_iv;
    private TextView time_deal_tv;
    private TextView tv_sscj_code;
    private TextView tv_sscj_jg;
    private TextView tv_sscj_id;
    private TextView game_num;
    private TextView game_num_tv;
    private TextView profit_label;
    private TextView today_trades_num_tv1;
    private View gameTitleContainer;

    /**
     * One icon instance is shared by every buy row, and another by every sell row; their bounds
     * are set again for each row.
     */
    private Drawable buy;
    private Drawable sell;
    private CommMarqueeView commMarqueeView;
    /**
     * Rows handed to the marquee; cleared at the start of initData, so a repeated call replaces
     * the rows instead of appending to them.
     */
    private ArrayList<View> views = new ArrayList<>();

    public GameDealDynamicViewHolder(Context context, CommMarqueeView commMarqueeView, List<ResponseMatchDynamic.DataBean.ListBean> data) {
        this.context = context;
        this.commMarqueeView = commMarqueeView;
        buy = context.getResources().getDrawable(R.drawable.contest_home_buy);
        sell = context.getResources().getDrawable(R.drawable.contest_home_sell);
        initData(data);
    }

    /**
     * data must not be null. An empty list gives the marquee no rows, and flipping is then
     * stopped.
     */
    public void initData(List<ResponseMatchDynamic.DataBean.ListBean> data) {
        views.clear();
        for (int i = 0; i < data.size(); i++) {
            final ResponseMatchDynamic.DataBean.ListBean listBean = data.get(i);
            // 每条成交记录使用独立的视图
            noticeView = View.inflate(context, R.layout.item_contest_home_sscj, null);
            price_tv = (TextView) noticeView.findViewById(R.id.tv_sscj_price);
            tv_sscj_id = (TextView) noticeView.findViewById(R.id.tv_sscj_id);
            tv_sscj_jg = (TextView) noticeView.findViewById(R.id.tv_sscj_jg);
            profit_label = (TextView) noticeView.findViewById(R.id.profit_label);
            tv_sscj_code = (TextView) noticeView.findViewById(R.id.tv_sscj_code);
            time_deal_iv = (ImageView) noticeView.findViewById(R.id.time_deal_iv);
            time_deal_tv = (TextView) noticeView.findViewById(R.id.time_deal_tv);
            game_num_tv = (TextView) noticeView.findViewById(R.id.game_num_tv);
            game_num = (TextView) noticeView.findViewById(R.id.game_num);
            gameTitleContainer = noticeView.findViewById(R.id.game_info_container);
            today_trades_num_tv1 = (TextView) noticeView.findViewById(R.id.today_trades_num_tv);
            initItem(listBean);
            views.add(noticeView);
        }
        // The rows are passed along with the value 2000.
        commMarqueeView.setViews(views,2000);
        // With one row or none there is nothing to cycle to, so flipping is stopped.
        if(views.size()<=1)
            commMarqueeView.stopFlipping();
    }

    /**
     * Fills the widgets of the row just inflated and wires its two click targets. The listeners
     * capture the record and its values, so each row keeps its own targets after the fields move
     * on to the next row.
     */
    public void initItem(final ResponseMatchDynamic.DataBean.ListBean listBean){
        final String uid = listBean.getUid();
        final String codeName = listBean.getName();
        final String code = listBean.getCode();
        final String unm = listBean.getUnm();
        // Tapping the trader icon opens that trader's page for this record's match number.
        time_deal_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketActivityStartUtils.startOtherHomePageActivity(context, listBean.getMatchno(), uid, unm);
            }
        });
        tv_sscj_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the stock text opens the stock detail screen for this code, with the
                // fixed market argument "A".
                MarketActivityStartUtils.startStockDetailActivity(context, codeName, code, "A");
            }
        });

        String time = listBean.getTime();
        time = JDate.setTime(time);

        tv_sscj_id.setText(listBean.getUnm()); //交易员昵称
        time_deal_tv.setText(time);//成交时间
        String profit = listBean.getPfr();

        int colorByPrice = JNumber.getColorByPrice(profit, context);

        game_num_tv.setText(listBean.getQty()); //成交数量
        String bpfStr = JNumber.getPriceString(profit);
        today_trades_num_tv1.setText(bpfStr); // 净利润率
        // A result of 0 means no color was chosen for this profit rate, so the layout's text color
        // is kept.
        if(colorByPrice!=0)
            today_trades_num_tv1.setTextColor(colorByPrice);

        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(context), uid, time_deal_iv);
        String priceTxt = listBean.getPrice();
        price_tv.setText(priceTxt);//成交价格
        int oside = listBean.getOside();
        String stockCode = StockUtil.getStockCode(code);
        // Shows as ":name  (code)", with the code first passed through StockUtil.getStockCode.
        tv_sscj_code.setText(":" + codeName + "  (" + stockCode + ")");//股票名称:股票代码
        // oside 1 marks a buy and 2 marks a sell; any other value leaves the text without an icon.
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first.
        if (oside == 1) {
            buy.setBounds(0, 0, buy.getMinimumWidth(), buy.getMinimumHeight());
            tv_sscj_code.setCompoundDrawables(buy, null, null, null);
        } else if (oside == 2) {
            sell.setBounds(0, 0, sell.getMinimumWidth(), sell.getMinimumHeight());
            tv_sscj_code.setCompoundDrawables(sell, null, null, null);
        }

        // Runs after the texts are set so that this row gets the current day or night colors.
        changeSkin();
    }

    public void stopFlipping() {
        if (commMarqueeView != null) {
            commMarqueeView.stopFlipping();
        }
    }

    public void startFlipping() {
        if (commMarqueeView != null) {
            commMarqueeView.startFlipping();
        }
    }

    /**
     * Picks colors by BaseConfig.IS_NIGHT_SKIN: base 333 for the main texts and base 666 for the
     * profit label and the time. The profit rate text is left alone, so it keeps its price color.
     */
    private void changeSkin() {
        ChangeSkinUtils.getInstance().setBase333Color(tv_sscj_id, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_sscj_jg, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(price_tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(game_num_tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(game_num, BaseConfig.IS_NIGHT_SKIN);


        ChangeSkinUtils.getInstance().setBase666Color(profit_label, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(time_deal_tv, BaseConfig.IS_NIGHT_SKIN);
    }
}
