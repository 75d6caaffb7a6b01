/*
 * Fills one prize row of item_myaward through BaseAdapterView: getLayoutId names the layout,
 * onViewInflated looks up the views once, and bind writes one prize record into them. bind uses
 * the fields set in onViewInflated, so it depends on the views having been inflated first.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.response.ResponseMyPrize;

public class MyAwardAdapter extends BaseAdapterView<ResponseMyPrize.DataBean> {

    private LinearLayout titleLl;
    private TextView titleWeekTv;
    private TextView titleWeekPrizeTv;
    private TextView gameStateTv;
    private TextView awardRankTv;
    private TextView myrankTv;

    public MyAwardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_myaward;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        titleLl = (LinearLayout) findViewById(R.id.title_ll);
        titleWeekTv = (TextView) findViewById(R.id.title_week_tv);
        titleWeekPrizeTv = (TextView) findViewById(R.id.title_week_prize_tv);
        gameStateTv = (TextView) findViewById(R.id.game_state_tv);
        awardRankTv = (TextView) findViewById(R.id.award_rank_tv);
        myrankTv = (TextView) findViewById(R.id.myrank_tv);
    }

    @Override
    public void bind(ResponseMyPrize.DataBean dataBean) {
        // The title is the prize name followed by a localized word from LanguageTransferUtils,
        // which is looked up with the application context rather than the adapter's context.
        titleWeekTv.setText(dataBean.getPrizeName() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).ONLY_JIANG_LI);
        // The week-prize text shows the record's profit value.
        titleWeekPrizeTv.setText(dataBean.getProfit());
        awardRankTv.setText(dataBean.getRanking());
        // The date is shortened by JDate.subDateString before it is shown in the rank field.
        myrankTv.setText(JDate.subDateString(dataBean.getDate()));
    }

}
