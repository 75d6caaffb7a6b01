/*
 * Binds SubjectInList subjects to rows of the subject_classic_item layout, showing title, hit
 * badge, stock count, first stock with its change percent, up to five tags, publish time and pin
 * icon. getView caches child views in a ViewHolder kept as the row tag and reads items from
 * mDatas, which the constructors or setDatas provide. The second constructor sets formType, and
 * the value HOMESUGGEST_TYPE hides the time view. Rows whose subject has stocks finish with
 * changeSkin, which colours the views from the MarketConfig and BaseConfig night-skin flags.
 */
package com.velverio.market.module.stockselection.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.TagInSubject;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.stockselection.SubjectConstants;
import com.velverio.market.view.FlowLayout;

import java.util.Vector;

public class SubjectClassicAdapter extends BaseAdapter {
    //首页投资建议用
    public static int HOMESUGGEST_TYPE = 1;
    private Context context;
    private LayoutInflater inflater;
    private Vector<SubjectInList> mDatas;
    private GradientDrawable mGrad;
    private StockChgStyle mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);
    /**
     * Set to 0 by the first constructor; getView compares it with HOMESUGGEST_TYPE to decide
     * whether the time view shows.
     */
    private int formType;
    private boolean ifWhiteSkin = false;

    public SubjectClassicAdapter(Context context,Vector<SubjectInList> datas) {
        this.formType = 0;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = datas;
    }
    /**
     * isHomeSuggest is stored as formType unchanged, so any value other than HOMESUGGEST_TYPE
     * behaves like the first constructor.
     */
    public SubjectClassicAdapter(Context context,int isHomeSuggest,Vector<SubjectInList> datas) {
        formType = isHomeSuggest;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = datas;
    }

    public void setIfWhiteSkin(boolean ifWhiteSkin){
        this.ifWhiteSkin = ifWhiteSkin;
    }
    public void setDatas(Vector<SubjectInList> datas) {
        // Also swaps mStockChgStyle for a fresh instance before replacing the list reference;
        // nothing redraws until notifyDataSetChanged.
        mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);
        mDatas = datas;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; an index outside the vector makes Vector.get throw.
        Object object = null;
        if (mDatas != null) {
            object = mDatas.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertViews, ViewGroup parents) {
        ViewHolder viewHolder;
        View convertView = convertViews;
        // Inflation and view lookups happen only for a new row view; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subject_classic_item, parents,
                    false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.mIvHot = (ImageView) convertView.findViewById(R.id.iv_to_top);
            viewHolder.mtvIconNum = (TextView) convertView
                    .findViewById(R.id.tv_classic_icon_num);
            viewHolder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_classic_icon);
            viewHolder.mTvTitle = (TextView) convertView
                    .findViewById(R.id.tv_classic_title);
            viewHolder.mTvThemeTime = (TextView) convertView
                    .findViewById(R.id.tv_theme_time);
            viewHolder.mLlLaberContainer = (FlowLayout) convertView
                    .findViewById(R.id.ll_classic_label_container);
            viewHolder.mLlLaberContainer.sortKind = 0;
            viewHolder.mTvLabels[0] = (TextView) convertView
                    .findViewById(R.id.tv_classic_label_0);
            viewHolder.mTvLabels[1] = (TextView) convertView
                    .findViewById(R.id.tv_classic_label_1);
            viewHolder.mTvLabels[2] = (TextView) convertView
                    .findViewById(R.id.tv_classic_label_2);
            viewHolder.mTvLabels[3] = (TextView) convertView
                    .findViewById(R.id.tv_classic_label_3);
            viewHolder.mTvLabels[4] = (TextView) convertView
                    .findViewById(R.id.tv_classic_label_4);

            viewHolder.mTvEffectsStockNumber = (TextView) convertView.findViewById(R.id.tv_effects_stock_num);
            viewHolder.mTvEffectsStockLabel = (TextView) convertView.findViewById(R.id.tv_effects_stock);
            viewHolder.mTvLadiesStock = (TextView) convertView.findViewById(R.id.tv_ladie_stock_name);
            viewHolder.mTvLadiesStockLabel= (TextView) convertView.findViewById(R.id.tv_ladie_stock);
            viewHolder.mTvLadiesStockPercent = (TextView) convertView.findViewById(R.id.tv_ladie_stock_percent);
            viewHolder.divider = (TextView) convertView.findViewById(R.id.sgstock_divider);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubjectInList subjectInList = (SubjectInList) getItem(position);
        // A null item returns the row unchanged, keeping whatever a recycled row showed.
        if (subjectInList == null) {
            return convertView;
        }
        // The subject name is wrapped between the characters with code points 12300 and 12301.
        viewHolder.mTvTitle.setText((char)12300+subjectInList.m_name+(char)12301);
        // Visibility is set in both branches so a reused row view does not keep the other state.
        if(formType == HOMESUGGEST_TYPE){
            viewHolder.mTvThemeTime.setVisibility(View.GONE);
        }else{
            viewHolder.mTvThemeTime.setVisibility(View.VISIBLE);
        }
        // 更改热度
        viewHolder.mtvIconNum.setText(StringHelper
                .changeNumber(subjectInList.m_hit));
        // A row with no background skips the recolouring; mutate() keeps the colour change on this
        // row's own drawable instead of every view sharing the resource.
        mGrad = (GradientDrawable) viewHolder.mtvIconNum.getBackground();
        if(mGrad != null) {
            mGrad = (GradientDrawable) mGrad.mutate();
            // The colour comes from the band whose upper bound is the first entry of
            // arrHitPosition above m_hit, using index i-1; if no entry is above m_hit, the last
            // colour, set on each pass that does not break, remains. With bounds {0, 50, 500} and
            // a hit of 60, indexes 0 and 1 pass and index 2 picks colour 1.
            for (int i = 0, j = SubjectConstants.arrHitPosition.length; i < j; i++) {
                if (subjectInList.m_hit < SubjectConstants.arrHitPosition[i]) {
                    mGrad.setColor(SubjectConstants.arrHitColors[i - 1]);
                    break;
                }
                mGrad.setColor(SubjectConstants.arrHitColors[SubjectConstants.arrHitColors.length - 1]);
            }
        }


        // The stock count is written before the empty-stock check, so it shows even for subjects
        // with no stocks.
        viewHolder.mTvEffectsStockNumber.setText(String.valueOf(subjectInList.m_stockcount) + context.getString(R.string.base_ge_empty));
        // Items without stocks return here after clearing the stock name, percent and labels and
        // setting the time text and pin icon. The skin is not applied.
        if( subjectInList.m_stocks == null || subjectInList.m_stocks.size() == 0 ) {
            viewHolder.mTvLadiesStock.setText("");
            viewHolder.mTvLadiesStockPercent.setText("");
            for (int i = 0; i < viewHolder.mTvLabels.length; i++) {
                viewHolder.mTvLabels[i].setVisibility(View.GONE);
            }
            viewHolder.mTvThemeTime.setText(JDate.setTime(subjectInList.m_ptime));
            viewHolder.mIvHot.setVisibility(1 == subjectInList.m_topmost ? View.VISIBLE : View.GONE);
            return convertView;
        }
        // Only the first stock is shown; its m_zdf is formatted with the pattern "0.00" and placed
        // by mStockChgStyle.
        String stockName = subjectInList.m_stocks.get(0).m_name;
        viewHolder.mTvLadiesStock.setText(stockName);

        mStockChgStyle.setTextP(viewHolder.mTvLadiesStockPercent, JNumber.formatDouble(subjectInList.m_stocks.get(0).m_zdf, "0.00"));

        Vector<TagInSubject> tagInSubjects = subjectInList.m_tags; //子主题下面的标签列表
        // Labels are hidden first so a recycled row drops labels left from a subject with more
        // tags; at most five are then shown, the size of mTvLabels.
        for (int i = 0; i < viewHolder.mTvLabels.length; i++) {
            viewHolder.mTvLabels[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < tagInSubjects.size(); i++) {
            if (i > 4) {
                break;
            }
            viewHolder.mTvLabels[i].setVisibility(View.VISIBLE);
            viewHolder.mTvLabels[i].setText(tagInSubjects.get(i).m_name);
        }

        // Time and pin icon follow the same steps as the no-stock branch, with the pin shown only
        // when m_topmost is exactly 1.
        String  time = JDate.setTime(subjectInList.m_ptime);
        viewHolder.mTvThemeTime.setText(time);// 标签这块显示的时间

        if (1 == subjectInList.m_topmost) {
            viewHolder.mIvHot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvHot.setVisibility(View.GONE);
        }
        // Run on every bind that reaches here so a recycled row takes the current night-skin
        // colours.
        changeSkin(viewHolder,convertView);
        return convertView;
    }

    /**
     * The title and the two stock captions follow MarketConfig.IS_NIGHT_SKIN, while the
     * background, the divider and all five labels follow BaseConfig.IS_NIGHT_SKIN; the item-click
     * background is set on the whole row view.
     */
    private void changeSkin(ViewHolder viewHolder,View convertView){
        ChangeSkinUtils.getInstance(
                ).setBase333Color(viewHolder.mTvTitle,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvLadiesStockLabel,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvEffectsStockLabel,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
                ).setBaseBackgroundItemClickDrawable(convertView, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBaseDividerColor(viewHolder.divider, BaseConfig.IS_NIGHT_SKIN);
        for (int i = 0; i < viewHolder.mTvLabels.length; i++) {
            ChangeSkinUtils.getInstance(
            ).setBase666Color(viewHolder.mTvLabels[i],BaseConfig.IS_NIGHT_SKIN);
        }
    }

    /**
     * Child views of one row, found once and kept as the row tag; mTvLabels has five slots to
     * match tv_classic_label_0 to tv_classic_label_4.
     */
    private static class ViewHolder {
        private TextView divider;
        // 热度Icon
        ImageView mIvIcon;
        // 热度数值
        TextView mtvIconNum;
        // 主题标题
        TextView mTvTitle;
        // 淑女股名称
        TextView mTvLadiesStock;
        TextView mTvLadiesStockLabel;

        TextView mTvLadiesStockPercent;

        // 效应股数目
        TextView mTvEffectsStockNumber;
        // 效应股
        TextView mTvEffectsStockLabel;

        // 标签list所在View
        FlowLayout mLlLaberContainer;
        // 置顶标识
        ImageView mIvHot;
        // 主题发布时间
        TextView  mTvThemeTime;
        // 存储设置显示的标签
        TextView[] mTvLabels = new TextView[5];
    }
}
