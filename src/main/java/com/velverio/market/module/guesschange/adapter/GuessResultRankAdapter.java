/*
 * Shows the top of the guess ranking as a list of rows built inside one LinearLayout. Each bind
 * clears that layout and inflates one row plus a one-pixel divider per GuessRecordData, or five
 * numbered placeholder rows when there is no data. The first three rows get medal images, later
 * rows a number. Colors for up and down values follow a preference read once in the constructor,
 * and the numeric columns use a font from assets when it can be loaded. A tap on the "all" link
 * goes to the registered listener.
 */
package com.velverio.market.module.guesschange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class GuessResultRankAdapter extends DelegateAdapter.Adapter<GuessResultRankAdapter.GuessResultViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private int count;
    private int[] imgIds;
    private List<GuessRecordData> datas;
    private Typeface typeface;
    /**
     * Read once from preferences with a default of 0; a change after construction is not seen by
     * this adapter.
     */
    private int style;
    private int downColor;
    private int upColor;

    public GuessResultRankAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        // Medal images for the first, second and third rows, indexed by row position 0 to 2.
        imgIds = new int[]{R.drawable.ic_guess_change_no1, R.drawable.ic_guess_change_no2, R.drawable.ic_guess_change_no3};
        style = JPreferences.getInstance(context).getInt("hzldfg", 0);
        // If the font file cannot be loaded the typeface stays null, and setTypeface(null) leaves
        // the default font in use.
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fronts/DIN_Alternate_Bold.ttf");
        } catch (Exception e) {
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
        View view = View.inflate(context, R.layout.guess_result_rank_adapter_layout, null);
        return new GuessResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuessResultViewHolder holder, int position) {
        LinearLayout llRank = holder.llRank;
        // The holder is reused across binds, so old rows must be removed or each bind would add
        // another full set.
        if (llRank.getChildCount() != 0) {
            llRank.removeAllViews();
        }
        TextView tvRankAll = holder.tvRankAll;
        // With no data, five placeholder rows show only their index, medals for the first three
        // and numbers after, with the other fields as inflated.
        if (datas == null || datas.size() == 0) {
            for (int i = 0; i < 5; i++) {
                View itemView = View.inflate(context, R.layout.guess_change_list_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(45));
                ImageView ivIndex = (ImageView) itemView.findViewById(R.id.ivIndex);
                TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                ImageView ivUserPic = (ImageView) itemView.findViewById(R.id.ivUserPic);
                TextView tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
                TextView tvCZD = (TextView) itemView.findViewById(R.id.tvCZD);
                TextView tvWuCha = (TextView) itemView.findViewById(R.id.tvWuCha);
                TextView tvJP = (TextView) itemView.findViewById(R.id.tvJP);
                tvCZD.setTypeface(typeface);
                tvWuCha.setTypeface(typeface);
                tvJP.setTypeface(typeface);
                tvIndex.setText(String.valueOf(i + 1));
                // INVISIBLE, unlike GONE, keeps the medal's space, so rows with a number stay
                // aligned with medal rows.
                if (i < 3) {
                    ivIndex.setVisibility(View.VISIBLE);
                    tvIndex.setVisibility(View.GONE);
                    ivIndex.setImageResource(imgIds[i]);
                } else {
                    ivIndex.setVisibility(View.INVISIBLE);
                    tvIndex.setVisibility(View.VISIBLE);
                }
                llRank.addView(itemView, params);
                View vLine = View.inflate(context, R.layout.guess_change_list_item_line, null);
                // A one-pixel divider follows every row, the last one included.
                llRank.addView(vLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        } else {
            // One row per record, with no cap on the number of rows.
            for (int i = 0; i < datas.size(); i++) {
                View itemView = View.inflate(context, R.layout.guess_change_list_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(45));
                ImageView ivIndex = (ImageView) itemView.findViewById(R.id.ivIndex);
                TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                ImageView ivUserPic = (ImageView) itemView.findViewById(R.id.ivUserPic);
                TextView tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
                TextView tvCZD = (TextView) itemView.findViewById(R.id.tvCZD);
                TextView tvWuCha = (TextView) itemView.findViewById(R.id.tvWuCha);
                TextView tvJP = (TextView) itemView.findViewById(R.id.tvJP);
                tvCZD.setTypeface(typeface);
                tvWuCha.setTypeface(typeface);
                tvJP.setTypeface(typeface);
                GuessRecordData data = datas.get(i);
                if (i < 3) {
                    ivIndex.setVisibility(View.VISIBLE);
                    tvIndex.setVisibility(View.GONE);
                    ivIndex.setImageResource(imgIds[i]);
                } else {
                    ivIndex.setVisibility(View.INVISIBLE);
                    tvIndex.setVisibility(View.VISIBLE);
                }
                tvIndex.setText(String.valueOf(i + 1));
                // With style 0 rises are red and falls green; any other style swaps them.
                if (style == 0) {
                    upColor = context.getResources().getColor(R.color.night_base_red_color);
                    downColor = context.getResources().getColor(R.color.night_base_green_color);
                } else {
                    upColor = context.getResources().getColor(R.color.night_base_green_color);
                    downColor = context.getResources().getColor(R.color.night_base_red_color);
                }
                ImageLoaderUtil.displayCircleCropImage(context, data.getImgUrl(), ivUserPic);
                float guessNum = data.getGuessNum();
                String guessNumText = "";
                float guessErrorNum = data.getGuessErrorNum();
                String guessErrorNumText = "";
                // Zero counts as a rise: it gets the up color and a "+" before the text from
                // dealGuessNum, then "%".
                if (guessNum >= 0) {
                    tvCZD.setTextColor(upColor);
                    guessNumText = "+" + GuessChangeUtils.dealGuessNum(guessNum) + "%";
                    guessNumText = String.valueOf(guessNumText);
                } else {
                    tvCZD.setTextColor(downColor);
                    guessNumText = String.valueOf(GuessChangeUtils.dealGuessNum(guessNum) + "%");
                }
                tvCZD.setText(guessNumText);
                // Example: 0 gives "+0.0%" and -1.26 gives "-1.3%"; the error value has no color
                // rule.
                if (guessErrorNum >= 0) {
                    guessErrorNumText = "+" + String.format("%.1f", guessErrorNum) + "%";
                    guessErrorNumText = String.valueOf(guessErrorNumText);
                } else {
                    guessErrorNumText = String.format("%.1f", guessErrorNum) + "%";
                    guessErrorNumText = String.valueOf(guessErrorNumText);
                }
                tvWuCha.setText(guessErrorNumText);
                // Mode 1 is passed here, while the user's own card passes 0 for the same helper.
                GuessChangeUtils.dealBonusType(context, data.getBonusType(), data.getBonusNum(), 1, tvJP);
                tvNickName.setText(GuessChangeUtils.dealGuessDataListName(data.getUserName()));
                llRank.addView(itemView, params);
                View vLine = View.inflate(context, R.layout.guess_change_list_item_line, null);
                llRank.addView(vLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }

        // Set on every bind; the listener field is read at tap time and skipped when null.
        tvRankAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGuessResultRankAdapterListener != null) {
                    onGuessResultRankAdapterListener.onRankAllClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public void setData(Object object) {
        notifyDataSetChanged();
    }

    public class GuessResultViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llRank;
        public TextView tvRankAll;

        public GuessResultViewHolder(View itemView) {
            super(itemView);
            llRank = (LinearLayout) itemView.findViewById(R.id.llRank);
            tvRankAll = (TextView) itemView.findViewById(R.id.tvRankAll);
        }
    }

    /**
     * Optional; both the getter and the setter let callers swap it at any time.
     */
    private OnGuessResultRankAdapterListener onGuessResultRankAdapterListener;

    public OnGuessResultRankAdapterListener getOnGuessResultRankAdapterListener() {
        return onGuessResultRankAdapterListener;
    }

    public void setOnGuessResultRankAdapterListener(OnGuessResultRankAdapterListener onGuessResultRankAdapterListener) {
        this.onGuessResultRankAdapterListener = onGuessResultRankAdapterListener;
    }

    public interface OnGuessResultRankAdapterListener {
        void onRankAllClick();
    }

    /**
     * Keeps the caller's list object itself, so changes made to it later appear on the next
     * rebind; null or empty gives the placeholder rows.
     */
    public void setNewDatas(List<GuessRecordData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
