/*
 * Binds leaderboard records into fixed-size rows for a vlayout DelegateAdapter: a rank badge or
 * number, an avatar, a shortened name, the guessed change, an error value and prize text. The rank
 * comes from the list position: the first three rows use medal drawables and later rows a 1-based
 * number. Records are kept in an internal list: setNewDatas replaces it and addDatas extends it,
 * and each updates the cached count returned by getItemCount and refreshes all rows. The rise and
 * fall colours come from a preference read once in the constructor, and numbers use a bundled font
 * when it loads.
 */
package com.velverio.market.module.guesschange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：猜涨跌排行榜Adapter
 */

public class GuessRankListAdapter extends DelegateAdapter.Adapter<GuessRankListAdapter.GuessResultViewHolder> {

    private Context context;
    private List<GuessRecordData> datas;
    private LayoutHelper layoutHelper;
    /**
     * Equals datas.size() as of the last setNewDatas or addDatas, and is what getItemCount
     * returns.
     */
    private int count;
    /**
     * Badges for ranks 1 to 3, indexed by positions 0 to 2; it is read only when position < 3.
     */
    private int[] imgIds;
    private int style;      //红涨绿跌或绿涨红跌的风格
    private int upColor;
    private int downColor;

    private Typeface typeface;

    public GuessRankListAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.datas = new ArrayList<>();
        this.layoutHelper = layoutHelper;
        imgIds = new int[]{
                R.drawable.ic_guess_change_no1,
                R.drawable.ic_guess_change_no2,
                R.drawable.ic_guess_change_no3
        };
        JPreferences sp = JPreferences.getInstance(context);
        // A stored 0, which is also the default when nothing is stored, makes rises red; any other
        // value makes them green.
        style = sp.getInt("hzldfg", 0);
        try {
            // If the asset cannot be loaded, typeface stays null, which TextView treats as the
            // default face.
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
        // Inflated with no parent, so the root has no LayoutParams until onBindViewHolder gives it
        // fixed ones.
        View itemView = View.inflate(context, R.layout.guess_change_list_item,null);
        GuessResultViewHolder holder = new GuessResultViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GuessResultViewHolder holder, int position) {
        // Each row is the screen width minus 15 dp on each side, by 45 dp; for example 1080 px
        // minus 2 × 45 px gives 990 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(15) * 2, ScreenUtils.dip2px(45));
        holder.itemView.setLayoutParams(params);
        TextView tvNickName = holder.tvNickName;

        if(style == 0){
            upColor = context.getResources().getColor(R.color.night_base_red_color);
            downColor = context.getResources().getColor(R.color.night_base_green_color);
        } else {
            upColor = context.getResources().getColor(R.color.night_base_green_color);
            downColor  = context.getResources().getColor(R.color.night_base_red_color);
        }

        // When the list is empty nothing is bound, and the row keeps whatever its layout or an
        // earlier bind left in it.
        if (datas.size() != 0) {
            GuessRecordData data = datas.get(position);

            // Both index views get their visibility set on every bind, because recycled holders
            // keep the state from their last row. Positions 0 to 2 show a badge, while position 4,
            // for example, shows "5". The badge is set INVISIBLE rather than GONE, so it still
            // takes up its space.
            if (position < 3) {
                holder.ivIndex.setVisibility(View.VISIBLE);
                holder.tvIndex.setVisibility(View.GONE);
                holder.ivIndex.setImageResource(imgIds[position]);
            } else {
                holder.tvIndex.setVisibility(View.VISIBLE);
                holder.ivIndex.setVisibility(View.INVISIBLE);
                holder.tvIndex.setText(String.valueOf(position + 1));
            }
            ImageLoaderUtil.displayCircleCropImage(context, data.getImgUrl(), holder.ivUserPic);
            tvNickName.setText(GuessChangeUtils.dealGuessDataListName(data.getUserName()));
            float guessNum = data.getGuessNum();
            float guessErrorNum = data.getGuessErrorNum();
            // -0.0f also counts as a rise here, so it gets the plus sign and the rise colour.
            if (guessNum  >= 0) {
                holder.tvCZD.setTextColor(upColor);
                holder.tvCZD.setText(String.valueOf("+" + GuessChangeUtils.dealGuessNum(guessNum) + "%"));
            } else {
                holder.tvCZD.setTextColor(downColor);
                holder.tvCZD.setText(String.valueOf(GuessChangeUtils.dealGuessNum(guessNum) + "%"));
            }

            holder.tvCZD.setTypeface(typeface);

            // Rounded to one decimal in the default locale, so 1.26 shows as "+1.3%", and some
            // locales use a comma as the decimal separator.
            if (guessErrorNum  >= 0) {
                holder.tvWuCha.setText(String.valueOf("+" + String.format("%.1f",guessErrorNum) + "%"));
            } else {
                holder.tvWuCha.setText(String.valueOf(String.format("%.1f",guessErrorNum) + "%"));
            }

            holder.tvWuCha.setTypeface(typeface);
            holder.tvJP.setTypeface(typeface);

            // The prize text, built from the bonus type and amount, is written into tvJP by
            // GuessChangeUtils.dealBonusType.
            GuessChangeUtils.dealBonusType(context,data.getBonusType(),data.getBonusNum(),1,holder.tvJP);

        }
    }

    @Override
    public int getItemCount() {
        return count;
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

    public class GuessResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIndex;
        public TextView tvIndex;
        public ImageView ivUserPic;
        public TextView tvNickName;
        public TextView tvCZD;
        public TextView tvWuCha;
        public TextView tvJP;

        public GuessResultViewHolder(View view){
            super(view);
            ivIndex = (ImageView) view.findViewById(R.id.ivIndex);
            tvIndex = (TextView) view.findViewById(R.id.tvIndex);
            ivUserPic = (ImageView) view.findViewById(R.id.ivUserPic);
            tvNickName = (TextView) view.findViewById(R.id.tvNickName);
            tvCZD = (TextView) view.findViewById(R.id.tvCZD);
            tvWuCha = (TextView) view.findViewById(R.id.tvWuCha);
            tvJP = (TextView) view.findViewById(R.id.tvJP);
        }

    }
}
