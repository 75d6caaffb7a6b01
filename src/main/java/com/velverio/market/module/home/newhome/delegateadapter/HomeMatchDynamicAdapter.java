/*
 * Home-list row for the current contest: its name, today's turnover and trade count, and a
 * scrolling marquee of recent deals. Data arrives as a ResponseMatchDynamic through the
 * constructor or updateData, and reaches the views only once onCreateViewHolder has stored the
 * single holder this adapter tracks. The marquee is driven by a GameDealDynamicViewHolder created
 * on the first such update and reused afterwards, which startFlipping and stopFlipping control.
 * Binding only reapplies day or night colours; changeSkinAndData refreshes the data and then
 * forces that rebind.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.home.view.GameDealDynamicViewHolder;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.view.marqueeview.CommMarqueeView;

import java.util.ArrayList;
import java.util.List;

public class HomeMatchDynamicAdapter extends BaseDelegateAdapter<HomeMatchDynamicAdapter.ViewHolder> {
    private Context context;
    /**
     * Latest response; the click handler and changeSkinAndData read it at the moment they run.
     */
    private ResponseMatchDynamic mBaseResponseBean;
    private ViewHolder viewHolder;
    /**
     * Created by the first updateData that finds a holder; until then it is null and the flipping
     * calls do nothing.
     */
    private GameDealDynamicViewHolder gameDealDynamicViewHolder;
    private List<ResponseMatchDynamic.DataBean.ListBean> list = new ArrayList<>();

    public HomeMatchDynamicAdapter(Context context, ResponseMatchDynamic mBaseResponseBean) {
        this.context = context;
        this.mBaseResponseBean = mBaseResponseBean;
        // The response and its data must be non-null here. Later updateData calls replace the list.
        list = mBaseResponseBean.getData().getList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_layout_match_dynamic, parent, false);
        viewHolder = new ViewHolder(view);
        viewHolder.tv_gamename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match ID is read at click time, so it follows whichever response updateData
                // stored last.
                ContestDetailActivity.startActivity(context, mBaseResponseBean.currentMatchID);
            }
        });

        // The holder now exists, so this first update fills the name, statistics and marquee from
        // the constructor's response.
        updateData(mBaseResponseBean);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only colours are set here; content is written by updateData.
        changeSkin(holder);
    }

    public void updateData(ResponseMatchDynamic baseResponseBean) {
        this.mBaseResponseBean = baseResponseBean;
        // The response is stored even without a holder; the call in onCreateViewHolder later fills
        // the views from it.
        if (viewHolder != null) {
            // When the response carries no data the previous list stays and is handed to the
            // marquee again.
            if (baseResponseBean.getData() != null) {
                list = baseResponseBean.getData().getList();
            }
            if (null == gameDealDynamicViewHolder) {
                gameDealDynamicViewHolder = new GameDealDynamicViewHolder(context, viewHolder.commMarqueeView, list);
            } else {
                gameDealDynamicViewHolder.initData(list);
            }
            viewHolder.commMarqueeView.setIntervalTime(CommMarqueeView.intervalTime5);
            // An empty or null name leaves the previously shown name unchanged.
            if (!TextUtils.isEmpty(baseResponseBean.matchName)) {
                viewHolder.tv_gamename.setText(baseResponseBean.matchName);
            }

            // Reads the adapter field, which was set to the argument at the top of this method.
            setContestValue(mBaseResponseBean);
        }
    }

    private void setContestValue(ResponseMatchDynamic mBaseResponseBean) {
        if (mBaseResponseBean != null) {
            ResponseMatchDynamic.DataBean contestBaseInfo = mBaseResponseBean.getData();
            if (contestBaseInfo != null) {
                contestBaseInfo.getExpire();
                // Turnover and unit are concatenated with no separator into the trade-value label.
                String turnoutover = contestBaseInfo.getTurnover() + contestBaseInfo.getUnit();
                int bs = contestBaseInfo.getBs();
                viewHolder.today_trade_value_tv.setText(turnoutover);
                viewHolder.today_trades_num_tv.setText(bs + LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_B);
            }
        }
    }

    public void stopFlipping() {
        if (gameDealDynamicViewHolder != null) {
            gameDealDynamicViewHolder.stopFlipping();
        }
    }

    public void startFlipping() {
        if (gameDealDynamicViewHolder != null) {
            gameDealDynamicViewHolder.startFlipping();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 13;
    }

    public void changeSkinAndData() {
        // Refreshes the views from the stored response, then forces a rebind so onBindViewHolder
        // applies the current skin.
        updateData(mBaseResponseBean);
        notifyDataSetChanged();
    }

    private void changeSkin(ViewHolder rootView) {
        // Each colour follows BaseConfig.IS_NIGHT_SKIN as read at bind time.
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rootView.new_deal_bar, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(rootView.new_deal_tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(rootView.new_deal_divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(rootView.new_deal_divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setHomeDivider(rootView.space_line, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(rootView.game_turnover_count, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(rootView.game_turnover_tv, BaseConfig.IS_NIGHT_SKIN);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 滚动交易动态View
         */
        private CommMarqueeView commMarqueeView;
        private View new_deal_divider;
        private View new_deal_divider2;
        private TextView new_deal_tv;
        private View space_line;
        private View new_deal_bar;
        private TextView tv_gamename;
        private TextView game_turnover_tv;
        private TextView game_turnover_count;
        private TextView today_trade_value_tv;
        private TextView today_trades_num_tv;

        ViewHolder(View view) {
            super(view);
            commMarqueeView = view.findViewById(R.id.mv_deal_view);
            new_deal_divider = view.findViewById(R.id.new_deal_divider);
            new_deal_divider2 = view.findViewById(R.id.new_deal_divider2);
            new_deal_tv = view.findViewById(R.id.new_deal_tv);
            space_line = view.findViewById(R.id.space_line);
            new_deal_bar = view.findViewById(R.id.new_deal_bar);
            tv_gamename = view.findViewById(R.id.tv_gamename);
            game_turnover_tv = view.findViewById(R.id.game_turnover_tv);
            game_turnover_count = view.findViewById(R.id.game_turnover_count);

            today_trade_value_tv = view.findViewById(R.id.today_trade_value_tv);
            // Bound to id tv_today_trades_bs, whose name differs from the field name.
            today_trades_num_tv = view.findViewById(R.id.tv_today_trades_bs);

        }
    }
}
