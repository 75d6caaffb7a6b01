/*
 * Works as a vlayout DelegateAdapter sub-adapter that yields exactly one row, inflated from a
 * layout id fixed at construction and placed by the LayoutHelper the caller gave. The public
 * constructor picks the new-rank title layout, and the protected one lets a subclass supply
 * another layout while reusing the rest. Each bind sets the row's size from the screen width.
 */
package com.velverio.market.module.guesschange.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.evdevan.comm.utils.ScreenUtils;
import com.velverio.market.R;

/**
 * The sticky title row above the newest guesses list: user, guess and time.
 */
public class GuessNewRankTitleAdapter extends DelegateAdapter.Adapter<GuessNewRankTitleAdapter.TitleViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private int layoutId;

    public GuessNewRankTitleAdapter(Context context, LayoutHelper layoutHelper) {
        this(context, layoutHelper, R.layout.guess_change_new_rank_title);
    }

    protected GuessNewRankTitleAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so the caller decides how the row is laid out.
        return layoutHelper;
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the row without layout params, which is why
        // onBindViewHolder sets them.
        View itemView = View.inflate(context, layoutId, null);
        return new TitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        // The width is the screen width minus twice dip2px(15), and the height is dip2px(45). For
        // example, if dip2px(15) gives 45 on a 1080-pixel-wide screen, the row is 1080 - 90 = 990
        // pixels wide.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(15) * 2, ScreenUtils.dip2px(45));
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // A single title row, whatever the data.
        return 1;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
        }
    }
}
