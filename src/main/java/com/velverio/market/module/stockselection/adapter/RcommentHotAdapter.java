/*
 * Binds a list of SubjectInList subjects to rows of the subject_recomment_hot_item layout.
 * getCount and getItem read the shared mDatas vector, which the constructor or setDatas supplies.
 * getView inflates a row only when none is recycled and caches its child views in a ViewHolder
 * stored as the view's tag. On each call it refills the title, the hit count with its coloured
 * badge, the first stock, up to five tags, the publish time and the pin icon. Each bind of a
 * non-null item ends with changeSkin, which recolours the row from BaseConfig.IS_NIGHT_SKIN, so
 * recycled rows pick up the current skin when they are bound.
 */
package com.velverio.market.module.stockselection.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.TagInSubject;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.stockselection.SubjectConstants;
import com.velverio.market.view.FlowLayout;

import java.util.Vector;

public class RcommentHotAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows are read from this vector by reference, so changes to the caller's vector show up on
     * the next getCount or getView; null means an empty list.
     */
    private Vector<SubjectInList> mDatas;
    /**
     * Styles the first stock's change percent; it is built from the application base context, not
     * from the context passed to the constructor.
     */
    private StockChgStyle mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);
    /**
     * Scratch reference to the hit badge drawable of the row being bound; getView resets it on
     * every call and it carries nothing between rows.
     */
    private GradientDrawable mGrad;

    public RcommentHotAdapter(Context context, Vector<SubjectInList> datas) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = datas;
    }

    /**
     * Only swaps the reference; the list does not redraw until notifyDataSetChanged is called on
     * the adapter.
     */
    public void setDatas(Vector<SubjectInList> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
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
        // The position doubles as the id, so an item's id changes when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertViews, ViewGroup parents) {
        View convertView = convertViews;
        final ViewHolder viewHolder;
        // Inflation and the findViewById lookups happen only for a new row view; recycled rows
        // reuse the ViewHolder kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subject_recomment_hot_item,
                    parents, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            viewHolder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_theme_icon);
            viewHolder.mtvIconNum = (TextView) convertView
                    .findViewById(R.id.tv_theme_icon_num);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_theme_title);
            viewHolder.divider = (TextView) convertView.findViewById(R.id.divider);
            viewHolder.tv_effects = (TextView) convertView.findViewById(R.id.tv_effects);
            viewHolder.tv_ladies = (TextView) convertView.findViewById(R.id.tv_ladies);
            viewHolder.mLlLaberContainer = (FlowLayout) convertView
                    .findViewById(R.id.ll_theme_label_container);
            viewHolder.mLlLaberContainer.sortKind = 0;
            viewHolder.mIvHot = (ImageView) convertView.findViewById(R.id.iv_to_top);
            viewHolder.mTvStockName = (TextView) convertView
                    .findViewById(R.id.tv_theme_stock_name);
            viewHolder.mTvStockPercent = (TextView) convertView
                    .findViewById(R.id.tv_theme_stock_percent);
            viewHolder.mTvThemeTime = (TextView) convertView.findViewById(R.id.tv_theme_time);
            viewHolder.mTvLabels[0] = (TextView) convertView
                    .findViewById(R.id.tv_theme_label_0);
            viewHolder.mTvLabels[1] = (TextView) convertView
                    .findViewById(R.id.tv_theme_label_1);
            viewHolder.mTvLabels[2] = (TextView) convertView
                    .findViewById(R.id.tv_theme_label_2);
            viewHolder.mTvLabels[3] = (TextView) convertView
                    .findViewById(R.id.tv_theme_label_3);
            viewHolder.mTvLabels[4] = (TextView) convertView
                    .findViewById(R.id.tv_theme_label_4);
            viewHolder.mTvStockNum= (TextView) convertView.findViewById(R.id.tv_theme_stock_num);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null item returns the row without rebinding, so a recycled row keeps whatever it
        // showed before.
        SubjectInList subjectInList = (SubjectInList) getItem(position);
        if (subjectInList == null) {
            return convertView;
        }
        // The subject name is wrapped between the characters with code points 12300 and 12301.
        viewHolder.mTvTitle.setText((char) 12300 + subjectInList.m_name + (char) 12301);

        // 更改热度
        viewHolder.mtvIconNum.setText(StringHelper.changeNumber(subjectInList.m_hit));
        // mutate() gives this row its own drawable state, so setColor does not recolour other
        // views that share the same background resource.
        mGrad = (GradientDrawable) viewHolder.mtvIconNum.getBackground().mutate();
        // Picks the colour of the band m_hit falls in: the first entry of arrHitPosition above
        // m_hit, at index i, selects colour i-1, and if no entry is above it the last colour, set
        // on each pass that does not break, remains. With thresholds {0, 100, 1000} and a hit of
        // 500, indexes 0 and 1 fall through and index 2 stops the loop with colour 1.
        for (int i = 0, j = SubjectConstants.arrHitPosition.length; i < j; i++) {
            if (subjectInList.m_hit < SubjectConstants.arrHitPosition[i]) {
                mGrad.setColor(SubjectConstants.arrHitColors[i-1]);
                break;
            }
            mGrad.setColor(SubjectConstants.arrHitColors[SubjectConstants.arrHitColors.length - 1]);
        }

        // Only the first stock of m_stocks is shown, and the count text comes from m_stockcount,
        // not from the vector size. With no stocks all three fields are cleared so a recycled row
        // does not keep another subject's stock.
        if (subjectInList.m_stocks != null && subjectInList.m_stocks.size() > 0) {
            viewHolder.mTvStockNum.setText(String.valueOf(subjectInList.m_stockcount) + context.getString(R.string.base_ge_empty));

            String stockName = subjectInList.m_stocks.get(0).m_name;
            viewHolder.mTvStockName.setText(stockName);
            // The percent is formatted with the pattern "0.00" before mStockChgStyle places it in
            // the view.
            mStockChgStyle.setTextP(viewHolder.mTvStockPercent, JNumber.formatDouble(subjectInList.m_stocks.get(0).m_zdf, "0.00"));
        } else {
            viewHolder.mTvStockNum.setText("");
            viewHolder.mTvStockName.setText("");
            viewHolder.mTvStockPercent.setText("");
        }

        Vector<TagInSubject> tagInSubjects = subjectInList.m_tags;
        // All five label views are hidden first because a recycled row may still show labels from
        // a subject with more tags.
        for (int i = 0; i < viewHolder.mTvLabels.length; i++) {
            viewHolder.mTvLabels[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < tagInSubjects.size(); i++) {
            // Only the first five tags are shown, matching the five views in mTvLabels; later tags
            // are dropped.
            if (i > 4) {
                break;
            }
            viewHolder.mTvLabels[i].setVisibility(View.VISIBLE);
            viewHolder.mTvLabels[i].setText(tagInSubjects.get(i).m_name);
        }

        // 时间
        viewHolder.mTvThemeTime.setText(subjectInList.m_ptime);
        // The time left on screen is the text JDate.setTime derives from m_ptime.
        String  time = JDate.setTime(subjectInList.m_ptime);
        viewHolder.mTvThemeTime.setText(time);// 标签这块显示的时间

        // The pin icon shows only when m_topmost is exactly 1; any other value hides it.
        if (1 == subjectInList.m_topmost) {
            viewHolder.mIvHot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvHot.setVisibility(View.GONE);
        }
        // Applied after binding on every call so rows recycled across a skin change take the
        // current colours.
        changeSkin(viewHolder);
        return convertView;
    }

    /**
     * Sets the row background to the item-click drawable and recolours the time, the two stock
     * captions, all five labels, the title and the divider for the current flag; it touches views
     * only, not data.
     */
    private void changeSkin(ViewHolder viewHolder) {
        ChangeSkinUtils.getInstance(
                ).setBaseBackgroundItemClickDrawable(viewHolder.rl_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvThemeTime,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.tv_effects,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.tv_ladies,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvLabels[0],BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvLabels[1],BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvLabels[2],BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvLabels[3],BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase666Color(viewHolder.mTvLabels[4],BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBase333Color(viewHolder.mTvTitle,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(
        ).setBaseDividerColor(viewHolder.divider, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * Child views of one row, found once and kept as the row's tag so a recycled row skips the
     * lookups; mTvLabels has five slots to match tv_theme_label_0 to tv_theme_label_4.
     */
    static class ViewHolder {
        RelativeLayout rl_content;
        // 热度
        ImageView mIvIcon;
        // 热度数值
        TextView mtvIconNum;
        // 主题标题
        TextView mTvTitle;
        TextView divider;
        //效应股
        TextView tv_effects;
        // 淑女股
        TextView tv_ladies;
        // 标签list所在View
        FlowLayout mLlLaberContainer;
        // 置顶标识
        ImageView mIvHot;
        // 股票名称
        TextView mTvStockName;
        //股票个数
        TextView mTvStockNum;
        // 股票涨跌幅
        TextView mTvStockPercent;
        // 主题发布时间
        TextView mTvThemeTime;
        // 存储设置显示的标签
        TextView[] mTvLabels = new TextView[5];
    }
}
