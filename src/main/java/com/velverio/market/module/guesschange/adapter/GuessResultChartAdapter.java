/*
 * Shows a column chart of how guesses are spread, marks the user's own guess on it and shows the
 * total number of participants. The distribution list, the people count and the user rank info are
 * set one by one, and each setter that accepts its input calls a full rebind. Each bind hands the
 * current values to the chart view and the count label, so values that have not been set yet are
 * passed as they stand.
 */
package com.velverio.market.module.guesschange.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.UserRankInfo;
import com.velverio.market.view.column.CoolColumnView;
import com.velverio.market.view.column.GuessDistData;

import java.util.List;

public class GuessResultChartAdapter extends DelegateAdapter.Adapter<GuessResultChartAdapter.GuessResultViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private int count;
    /**
     * Shared with the caller after the first setNewDatas call; see that method.
     */
    private List<GuessDistData> datas;
    private int peopleCount;
    private UserRankInfo userRankInfo;

    public GuessResultChartAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public GuessResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.guess_result_chart_adapter_layout, null);
        return new GuessResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuessResultViewHolder holder, int position) {
        // The chart gets the stored list and rank info as they stand, which can still be null
        // before the setters are called.
        holder.coolColumnView.setData(datas);
        holder.coolColumnView.setUserIndicatorData(userRankInfo);
        // Example: a peopleCount of 120 shows "120人"; before any call it shows 0 with the suffix.
        holder.tvTotalCount.setText(String.valueOf(peopleCount + "人"));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * The first call keeps the caller's list object. Later calls with a different list clear that
     * same list and copy the new contents into it.
     */
    public void setNewDatas(List<GuessDistData> datas) {
        if (this.datas != null && this.datas != datas) {
            this.datas.clear();
            this.datas.addAll(datas);
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Any value is stored and a rebind follows; there is no range check.
     */
    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored and causes no rebind, so the chart keeps its last user marker.
     */
    public void setUserRankInfo(UserRankInfo userRankInfo) {
        if (userRankInfo != null) {
            this.userRankInfo = userRankInfo;
            notifyDataSetChanged();
        }
    }

    public class GuessResultViewHolder extends RecyclerView.ViewHolder {

        private CoolColumnView coolColumnView;
        private TextView tvTotalCount;

        public GuessResultViewHolder(View itemView) {
            super(itemView);
            coolColumnView = (CoolColumnView) itemView.findViewById(R.id.coolView);
            tvTotalCount = (TextView) itemView.findViewById(R.id.tvTotalCount);
        }
    }

}
