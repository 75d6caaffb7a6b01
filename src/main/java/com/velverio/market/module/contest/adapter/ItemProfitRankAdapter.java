/*
 * Shows a profit ranking as list rows: avatar, user name, colour-coded profit, and a rank badge.
 * getView reuses a tagged ViewHolder, and initializeViews fills it from each record. The list
 * given to the constructor is held directly. setData swaps in a new list, and updateData appends
 * to whichever list is current. Tapping an avatar opens that user's home page for the match number
 * fixed at construction.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseProfitRank;

import java.util.ArrayList;
import java.util.List;

public class ItemProfitRankAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;

    private List<ResponseProfitRank.DataBean.ListBean> objects = new ArrayList<>();
    private final String matchNo;
    private String invitationUrl;

    public ItemProfitRankAdapter(Context context, List<ResponseProfitRank.DataBean.ListBean> objects, String matchNo,String invitationUrl) {
        this.context = context;
        // Held by reference, so updateData's addAll writes into the caller's list. An unmodifiable
        // or null list makes updateData throw.
        this.objects = objects;
        this.layoutInflater = LayoutInflater.from(context);
        this.matchNo = matchNo;
        this.invitationUrl = invitationUrl;
    }

    /**
     * Appends a further page of results to the current list rather than replacing it.
     */
    public void updateData(List<ResponseProfitRank.DataBean.ListBean> list){
        objects.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list. Later updateData calls append to this new list.
     */
    public void setData(List<ResponseProfitRank.DataBean.ListBean> objects) {
        this.objects = objects;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public ResponseProfitRank.DataBean.ListBean getItem(int position) {
        return this.objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.item_profit_rank, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        //初始化数据
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(ResponseProfitRank.DataBean.ListBean object, ViewHolder holder) {
        // Captured as final so the avatar click handler keeps this row's user even after the
        // holder is rebound.
        final String uid = object.getUid();
        final String unm = object.getUnm();

        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(context), object.getUid(),
                holder.gameIconIv);
        holder.gameNameTv.setText(object.getUnm());
        String profit = object.getPfr();
        int color = JNumber.getColorByPrice(profit,context);
        String priceString = JNumber.getPriceString(profit);
        holder.gameProfitTv.setText(priceString);
        holder.gameProfitTv.setTextColor(color);
        int rank = object.getRank();
        // Ranks 1 to 3 show a medal image and hide the text; any other rank shows the number as
        // text. For example, rank 2 shows rank02, and rank 7 shows "7". Both views are set in
        // every branch because rows are recycled.
        if(rank == 1) {
            holder.rankIconIv.setVisibility(View.VISIBLE);
            holder.rankIconTv.setVisibility(View.GONE);
            holder.rankIconIv.setImageResource(R.drawable.rank01);
        }
        else if(rank == 2) {
            holder.rankIconIv.setVisibility(View.VISIBLE);
            holder.rankIconTv.setVisibility(View.GONE);
            holder.rankIconIv.setImageResource(R.drawable.rank02);
        }
        else if(rank == 3) {
            holder.rankIconIv.setVisibility(View.VISIBLE);
            holder.rankIconTv.setVisibility(View.GONE);
            holder.rankIconIv.setImageResource(R.drawable.rank03);
        }else {
            holder.rankIconIv.setVisibility(View.GONE);
            holder.rankIconTv.setVisibility(View.VISIBLE);
            // Turns the int into a string, since setText with an int would be read as a resource
            // id.
            holder.rankIconTv.setText(""+rank);
        }
        //头像点击
        holder.gameIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketActivityStartUtils.startOtherHomePageActivity(context, matchNo, uid, unm,invitationUrl);
            }
        });
    }


    protected class ViewHolder{
        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameProfitTv;
        private TextView rankIconTv;
        private ImageView rankIconIv;

        public ViewHolder(View view){
            gameNameTv = ((TextView) view.findViewById(R.id.game_name_tv));
            gameProfitTv = ((TextView)view.findViewById(R.id.game_profit_tv));
            gameIconIv = ((ImageView) view.findViewById(R.id.game_icon_iv));
            rankIconTv = ((TextView) view.findViewById(R.id.rank_icon_tv));
            rankIconIv = ((ImageView) view.findViewById(R.id.rank_icon_iv));
        }
    }

}
