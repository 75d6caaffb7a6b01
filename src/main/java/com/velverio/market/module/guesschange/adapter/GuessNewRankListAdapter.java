/*
 * Binds ranking records into fixed-size rows for a vlayout DelegateAdapter, showing an avatar, a
 * shortened name, a short timestamp and the signed guessed change. Records are kept in an internal
 * list: setNewDatas replaces it and addDatas extends it, and each refreshes the cached count that
 * getItemCount returns and redraws every row. The colours for rises and falls are read once from
 * preferences when the adapter is built, and a bundled digit font is loaded from assets, falling
 * back to null.
 */
package com.velverio.market.module.guesschange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：猜涨跌排行榜Adapter
 */

public class GuessNewRankListAdapter extends DelegateAdapter.Adapter<GuessNewRankListAdapter.GuessResultViewHolder> {

    private Context context;
    private List<GuessRecordData> datas;
    private LayoutHelper layoutHelper;
    /**
     * Matches datas.size() only as of the last setNewDatas or addDatas; changes made through the
     * list from getDatas() are not counted until one of them runs again.
     */
    private int count;
    private int style;      //红涨绿跌或绿涨红跌的风格
    private int upColor;
    private int downColor;

    private Typeface typeface;

    public GuessNewRankListAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.datas = new ArrayList<>();
        this.layoutHelper = layoutHelper;
        JPreferences sp = JPreferences.getInstance(context);
        // A stored 0, which is also the default when nothing is stored, makes rises red; any other
        // value makes them green.
        style = sp.getInt("hzldfg", 0);
        try {
            // If the asset cannot be loaded, typeface stays null, and setTypeface(null) leaves the
            // TextViews in the default face.
            typeface = Typeface.createFromAsset(context.getAssets(), "fronts/DIN_Alternate_Bold.ttf");
        }catch (Exception e) {
            typeface = null;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public GuessResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent leaves the root without LayoutParams, so onBindViewHolder sets
        // explicit ones for every row.
        View itemView = View.inflate(context, R.layout.guess_change_new_list_item,null);
        GuessResultViewHolder holder = new GuessResultViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GuessResultViewHolder holder, int position) {
        // Each row is the screen width minus 15 dp on each side, by 45 dp. On a 1080 px screen
        // where 15 dp is 45 px, that gives 990 px wide and 135 px tall.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(15) * 2, ScreenUtils.dip2px(45));
        holder.itemView.setLayoutParams(params);
        GuessRecordData data = datas.get(position);
        ImageLoaderUtil.displayCircleCropImage(context, data.getImgUrl(), holder.ivUser);
        holder.tvNickName.setText(GuessChangeUtils.dealGuessDataListName(data.getUserName()));
        holder.tvTime.setText(dealFormatTimeString(data.getCreatetime()));
        holder.tvTime.setTypeface(typeface);
        holder.tvZDF.setTypeface(typeface);

        if(style == 0){
            upColor = context.getResources().getColor(R.color.night_base_red_color);
            downColor = context.getResources().getColor(R.color.night_base_green_color);
        } else {
            upColor = context.getResources().getColor(R.color.night_base_green_color);
            downColor  = context.getResources().getColor(R.color.night_base_red_color);
        }

        float guessNum = data.getGuessNum();

        // -0.0f also passes this test, so it gets the plus sign and the rise colour.
        if (guessNum  >= 0) {
            holder.tvZDF.setTextColor(upColor);
            holder.tvZDF.setText(String.valueOf("+" + GuessChangeUtils.dealGuessNum(guessNum) + "%"));
        } else {
            holder.tvZDF.setTextColor(downColor);
            holder.tvZDF.setText(String.valueOf(GuessChangeUtils.dealGuessNum(guessNum) + "%"));
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public void setNewDatas(List<GuessRecordData> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        count = this.datas.size();
        notifyDataSetChanged();
    }

    public void addDatas(List<GuessRecordData> datas) {
        this.datas.addAll(datas);
        count = this.datas.size();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<GuessRecordData> getDatas() {
        return datas;
    }

    /**
     * Last record currently held, or null when the list is empty.
     */
    public GuessRecordData getListGuessRecordData() {
        if (datas == null || datas.size() == 0) {
            return null;
        }
        return datas.get(datas.size() - 1);
    }

    public class GuessResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivUser;
        public TextView tvNickName;
        public TextView tvZDF;
        public TextView tvTime;

        public GuessResultViewHolder(View view){
            super(view);
            ivUser = (ImageView) view.findViewById(R.id.ivUser);
            tvNickName = (TextView) view.findViewById(R.id.tvNickName);
            tvZDF = (TextView) view.findViewById(R.id.tvZDF);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
        }

    }

    /**
     * A value in the pattern yyyy-MM-dd HH:mm:ss is shown as MM-dd HH:mm, dropping the year and
     * seconds. Both formats use the default time zone, so the clock time is not shifted. An
     * unparseable string gives "", and a null or empty one is returned unchanged.
     */
    private String dealFormatTimeString(String time){
        if (!TextUtils.isEmpty(time)){
            try{
                SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long mill = format.parse(time).getTime();
                SimpleDateFormat format1  = new SimpleDateFormat("MM-dd HH:mm");
                return format1.format(new Date(mill));
            }catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return time;
    }
}
