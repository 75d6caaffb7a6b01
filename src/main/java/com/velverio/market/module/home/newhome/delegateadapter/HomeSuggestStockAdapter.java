/*
 * Shows up to two recommended stock-picking subjects under a title row on the home screen.
 * upDataList reads the first two subjects of a response, keeps those typed "recommend" and
 * triggers a redraw. Position 0 maps to the title and later positions to mRecommendDatas. Each
 * subject row shows its name, a hit badge colored by thresholds from SubjectConstants, up to five
 * tags, the first stock with its change and a time, and opens SubjectActivity when tapped. The
 * most recently created holders are kept in fields, and the title is bound through its field.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.TagInSubject;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.newhome.viewholder.HomeTitleItemViewHolder;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.stockselection.SubjectConstants;
import com.velverio.market.module.stockselection.activity.StockSelectionActivity;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.velverio.market.view.FlowLayout;

import java.util.Vector;

public class HomeSuggestStockAdapter extends BaseDelegateAdapter<RecyclerView.ViewHolder> {
    public static int HOMESUGGEST_TYPE = 1;
    /**
     * Number of leading subjects that upDataList inspects.
     */
    private static final int SUGGEST_NUM = 2;
    private StockChgStyle mStockChgStyle;
    private GradientDrawable mGrad;
    private Context context;
    /**
     * Holds the last title holder created; onBindViewHolder binds the title through this field
     * rather than through its argument.
     */
    private HomeTitleItemViewHolder homeTitleItemViewHolder;
    /**
     * Holds the last subject-row holder created; onCreateViewHolder also returns it for any view
     * type other than 40 or 50.
     */
    private ListViewHolder listHolder;
    /**
     * Subjects to show, in response order; only entries typed "recommend" are added.
     */
    private Vector<SubjectInList> mRecommendDatas = new Vector<>();

    public HomeSuggestStockAdapter(Context context) {
        mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);
        this.context = context;
    }

    /**
     * Reads all.get(0) and all.get(1), so the response needs at least two subjects or Vector.get
     * throws. "classic" and other types are skipped, leaving zero, one or two entries. For
     * example, types classic then recommend leave one entry, which gives two rows.
     */
    public void upDataList(ResponseSubjectsList data) {
        if (mRecommendDatas != null) {
            mRecommendDatas.clear();
        }
        String type;
        Vector<SubjectInList> all = data.m_subjects;
        for (int i = 0; i < SUGGEST_NUM; i++) {
            SubjectInList stockdata = all.get(i);
            type = stockdata.m_type;
            if ("classic".equals(type)) {
            } else if ("recommend".equals(type)) {
                mRecommendDatas.add(stockdata);
            }
        }
        mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 40 is the title row and type 50 is a subject row, matching getItemViewType.
        if (viewType == 40) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_title_item, parent, false);
            homeTitleItemViewHolder = new HomeTitleItemViewHolder(view);
            return homeTitleItemViewHolder;
        } else if (viewType == 50) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_classic_item, parent, false);
            listHolder = new ListViewHolder(view);

            return listHolder;
        } else {
            return listHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == 50) {
            setStockListView((ListViewHolder) viewHolder, position);
            changeSkin(viewHolder);
        } else if (type == 40) {
            // A title tap opens StockSelectionActivity, and the title text comes from a string
            // resource on every bind.
            homeTitleItemViewHolder.setOnClickStartActivity(context, StockSelectionActivity.class);
            homeTitleItemViewHolder.setTitle(R.string.tab_xuan_gu_tui_jian);
            homeTitleItemViewHolder.changSkin();
        }
    }

    private void setStockListView(ListViewHolder listHolder, int position) {
        // Position 0 is the title, so position 1 shows entry 0 and position 2 shows entry 1.
        final SubjectInList item = mRecommendDatas.get(position - 1);
        listHolder.mTvTitle.setText("\u300c" + item.m_name + "\u300d");
        listHolder.mtvIconNum.setText(StringHelper.changeNumber(item.m_hit));
        // mutate() gives this row a drawable whose state is not shared with other users of the
        // same background, so the color set below changes only this badge.
        mGrad = (GradientDrawable) listHolder.mtvIconNum.getBackground().mutate();

        // Finds the first threshold above m_hit and uses the color one index before it. Each pass
        // that finds no higher threshold sets the last color, which remains if the loop ends. With
        // thresholds of, say, 0, 100 and 1000, a hit of 150 first falls below at i = 2 and gets
        // color 1; a hit of 5000 keeps the last color.
        for (int i = 0; i < SubjectConstants.arrHitPosition.length; i++) {
            if (item.m_hit < SubjectConstants.arrHitPosition[i]) {
                mGrad.setColor(SubjectConstants.arrHitColors[i - 1]);
                break;
            } else {
                mGrad.setColor(SubjectConstants.arrHitColors[SubjectConstants.arrHitColors.length - 1]);
            }
        }

        // The stock count is followed by the base_ge_empty string.
        listHolder.mTvEffectsStockNumber.setText(String.valueOf(item.m_stockcount) + context.getString(R.string.base_ge_empty));
        // Shows the first stock of the subject, so m_stocks must hold at least one entry.
        listHolder.mTvLadiesStock.setText(item.m_stocks.get(0).m_name);
        listHolder.mTvLadiesStock.setText(item.m_stocks.get(0).m_name);
        // The change value is formatted with the pattern "0.00", so 1.5 becomes 1.50, and then
        // passed to setTextP.
        mStockChgStyle.setTextP(listHolder.mTvLadiesStockPercent, JNumber.formatDouble(item.m_stocks.get(0).m_zdf, "0.00"));
        Vector<TagInSubject> tags = item.m_tags;
        // All five label views are hidden first because holders are recycled and an earlier
        // subject may have shown more tags.
        for (int i = 0; i < listHolder.mTvLabels.length; i++) {
            listHolder.mTvLabels[i].setVisibility(View.GONE);
        }
        // Shows at most five tags, one per label view, with tag i in label i; a subject with seven
        // tags shows its first five.
        for (int i = 0; i < tags.size() && i <= 4; i++) {
            listHolder.mTvLabels[i].setVisibility(View.VISIBLE);
            listHolder.mTvLabels[i].setText(tags.get(i).m_name);
        }

        String dateTime = JDate.setTime(item.m_ptime);
        listHolder.mTvThemeTime.setText(dateTime);
        // An m_topmost of 1 shows the hot icon; any other value hides it.
        if (1 == item.m_topmost) {
            listHolder.mIvHot.setVisibility(View.VISIBLE);
        } else {
            listHolder.mIvHot.setVisibility(View.GONE);
        }

        // The listener captures this row's item. The "SubjectInList" extra is added only if
        // mRecommendDatas is not empty at the moment of the tap.
        listHolder.ll_stock_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SubjectActivity.class);
                if (mRecommendDatas.size() != 0) {
                    intent.putExtra("SubjectInList", item);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Applies night or day colors to the title, counts, labels, divider and click background. The
     * texts above the labels read MarketConfig.IS_NIGHT_SKIN, and the rest read
     * BaseConfig.IS_NIGHT_SKIN.
     */
    private void changeSkin(RecyclerView.ViewHolder viewHolder) {
        ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
        ChangeSkinUtils.getInstance().setBase333Color(listViewHolder.mTvTitle,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(listViewHolder.mTvEffectsStockNumber,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(listViewHolder.mTvLadiesStockLabel,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(listViewHolder.mTvEffectsStockLabel,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(listViewHolder.ll_stock_bg,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(listViewHolder.divider,BaseConfig.IS_NIGHT_SKIN);
        for (int i = 0; i < listViewHolder.mTvLabels.length; i++) {
            ChangeSkinUtils.getInstance().setBase666Color(listViewHolder.mTvLabels[i],BaseConfig.IS_NIGHT_SKIN);
        }
    }

    @Override
    public int getItemCount() {
        // No subjects means no rows, not even the title; otherwise there is one row more than the
        // entries.
        return mRecommendDatas.isEmpty() ? 0 : mRecommendDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 40;
        } else {
            return 50;
        }
    }

    /**
     * Looks up a subject row's views once. The five label TextViews are stored by index 0 to 4 so
     * that setStockListView and changeSkin can loop over them.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHot;
        //添加金XIU图标
        ImageView mIvIcon;
        //金XIU 数字
        TextView mtvIconNum, mTvTitle, mTvThemeTime;
        FlowLayout mLlLaberContainer;
        TextView[] mTvLabels = new TextView[5];
        TextView mTvEffectsStockNumber, mTvLadiesStock, mTvEffectsStockLabel, mTvLadiesStockLabel, mTvLadiesStockPercent;
        LinearLayout ll_stock_bg;
        private TextView divider;

        public ListViewHolder(View itemview) {
            super(itemview);
            mIvHot = (ImageView) itemview.findViewById(R.id.iv_to_top);
            //添加金XIU图标
            mtvIconNum = (TextView) itemview.findViewById(R.id.tv_classic_icon_num);
            mIvIcon = (ImageView) itemview.findViewById(R.id.iv_classic_icon);
            mTvTitle = (TextView) itemview.findViewById(R.id.tv_classic_title);
            mTvThemeTime = (TextView) itemview.findViewById(R.id.tv_theme_time);
            mLlLaberContainer = (FlowLayout) itemview.findViewById(R.id.ll_classic_label_container);
            mLlLaberContainer.sortKind = 0;
            mTvLabels[0] = (TextView) itemview.findViewById(R.id.tv_classic_label_0);
            mTvLabels[1] = (TextView) itemview.findViewById(R.id.tv_classic_label_1);
            mTvLabels[2] = (TextView) itemview.findViewById(R.id.tv_classic_label_2);
            mTvLabels[3] = (TextView) itemview.findViewById(R.id.tv_classic_label_3);
            mTvLabels[4] = (TextView) itemview.findViewById(R.id.tv_classic_label_4);
            mTvEffectsStockNumber = (TextView) itemview.findViewById(R.id.tv_effects_stock_num);
            mTvEffectsStockLabel = (TextView) itemview.findViewById(R.id.tv_effects_stock);
            mTvLadiesStock = (TextView) itemview.findViewById(R.id.tv_ladie_stock_name);
            mTvLadiesStockLabel = (TextView) itemview.findViewById(R.id.tv_ladie_stock);
            mTvLadiesStockPercent = (TextView) itemview.findViewById(R.id.tv_ladie_stock_percent);
            divider = (TextView) itemview.findViewById(R.id.sgstock_divider);
            ll_stock_bg = (LinearLayout) itemview.findViewById(R.id.ll_stock_bg);
        }
    }
}
