/*
 * Fills rows of an award ranking list. Each row shows the user's icon, nickname, colored yield,
 * prize name and rank. Ranks 1 to 3 get a medal image and any other rank is shown as a number.
 * Views are recycled through a ViewHolder kept in the row's tag. Tapping the icon opens that
 * user's page with the match number and invitation URL passed to the constructor. setData swaps in
 * a new list and refreshes the rows.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseAwardRankList;

import java.util.ArrayList;
import java.util.List;

public class ItemAwardRankAdapter extends BaseAdapter {

    private Context context;
    /**
     * The initial ArrayList is replaced by the constructor's list. A null list makes getCount
     * throw.
     */
    private List<ResponseAwardRankList.DataBean.ListBean> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;


    private static final int RADIOGROUP_TYPE = 0;
    private static final int AWARDRANK_TYPE = 1;
    private final String matchNo;
    /**
     * Passed unchanged to every home page launch from a row icon.
     */
    private String invitationUrl;

    public ItemAwardRankAdapter(Context context, List<ResponseAwardRankList.DataBean.ListBean> objects, String contestNo, String invitation_url) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        matchNo = contestNo;
        this.invitationUrl = invitation_url;
    }

    @Override
    public int getCount() {
        return objects.size();
    }
    /**
     * Replaces the list by reference and redraws at once, so the caller must not keep changing
     * that list without notifying again.
     */
    public void setData(List<ResponseAwardRankList.DataBean.ListBean> options){
        this.objects = options;
        notifyDataSetChanged();
    }
    @Override
    public ResponseAwardRankList.DataBean.ListBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order and do not follow a given user
        // across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_award_rank, null);
            // The holder is created once per inflated row and stored in the tag, so recycled rows
            // skip the findViewById lookups.
            convertView.setTag(new ViewHolder(convertView));
        }
        holder = (ViewHolder) convertView.getTag();
        initializeViews(getItem(position), holder);
        return convertView;
    }

    protected class ViewHolder {
        private RelativeLayout iconRl, relativeLayout;
        private ImageView awardIconTv, rankIconIv;
        private TextView awardNameTv, awardShouyiTv, awardProfitTv, awardMoneyTv, rank_icon_tv;

        public ViewHolder(View view) {
            iconRl = (RelativeLayout) view.findViewById(R.id.icon_rl);
            awardIconTv = (ImageView) view.findViewById(R.id.award_icon_tv);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.game_container_below);
            awardNameTv = (TextView) view.findViewById(R.id.award_name_tv);
            awardShouyiTv = (TextView) view.findViewById(R.id.award_shouyi_tv);
            awardProfitTv = (TextView) view.findViewById(R.id.award_profit_tv);
            awardMoneyTv = (TextView) view.findViewById(R.id.award_money_tv);
            rankIconIv = (ImageView) view.findViewById(R.id.rank_icon_iv);
            rank_icon_tv = (TextView) view.findViewById(R.id.rank_icon_tv);
        }
    }

    private void initializeViews(ResponseAwardRankList.DataBean.ListBean listBean, ViewHolder holder) {
        // These are final so the click listener below can capture this row's user.
        final String uid = listBean.getUid();
        final String unm = listBean.getUnm();

        // 图标
        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(context), uid, holder.awardIconTv);
        // 昵称
        holder.awardNameTv.setText(unm);
        // 收益率
        String pfr = listBean.getPfr();
        // Both the displayed yield text and its color are derived by JNumber from the raw pfr
        // string.
        int colorByPrice = JNumber.getColorByPrice(pfr,context);
        String priceString = JNumber.getPriceString(pfr);
        holder.awardProfitTv.setText(priceString);
        holder.awardProfitTv.setTextColor(colorByPrice);
        // 获得奖品
        holder.awardMoneyTv.setText(listBean.getPrize().getName() + "");
        int rank = listBean.getRank();


        // Every branch sets the visibility of both the image and the number, because a recycled
        // row may still show the other one. For example, a row reused from rank 2 for rank 7 hides
        // the medal and shows "7".
        if (rank == 1) {
            holder.rankIconIv.setVisibility(View.VISIBLE);
            holder.rank_icon_tv.setVisibility(View.GONE);
            holder.rankIconIv.setImageResource(R.drawable.rank01);
        } else if (rank == 2) {
            holder.rank_icon_tv.setVisibility(View.GONE);
            holder.rankIconIv.setVisibility(View.VISIBLE);
            holder.rankIconIv.setImageResource(R.drawable.rank02);
        } else if (rank == 3) {
            holder.rank_icon_tv.setVisibility(View.GONE);
            holder.rankIconIv.setVisibility(View.VISIBLE);
            holder.rankIconIv.setImageResource(R.drawable.rank03);
        } else {
            holder.rank_icon_tv.setVisibility(View.VISIBLE);
            holder.rankIconIv.setVisibility(View.GONE);
            holder.rank_icon_tv.setText(rank + "");
        }

        // The listener is set again on every bind, so a recycled icon opens the current row's user
        // instead of the previous one.
        holder.awardIconTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketActivityStartUtils.startOtherHomePageActivity(context,matchNo,uid,unm, invitationUrl);
            }
        });
    }
}
