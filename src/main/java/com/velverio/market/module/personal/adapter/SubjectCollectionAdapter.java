/*
 * Lists collected subjects. Each row shows the subject name, a heat count in a coloured bubble,
 * the stock count with the first stock's name and change, and up to five tag labels. getView fills
 * the shared holder field for the row being bound and tints the bubble by comparing the heat with
 * a threshold table. It then shows the tags and calls changeViewSkin, which styles the views in
 * that same holder.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.TagInSubject;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.stockselection.SubjectConstants;
import com.velverio.market.view.FlowLayout;

import java.util.Vector;

public class SubjectCollectionAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder holder;
    private Vector<SubjectInList> beans;

    // 热度气泡的背景
    private GradientDrawable mGrad;
    // 背景渐变的值
    private int mStartColor = 255, mEndColor = 0;
    int mChangColor;
    private float mHitColorNum = 20;
    /**
     * (255 - 0) / 20f gives 12.75; adding 0.5 gives 13.25, and the int cast yields 13, so this is
     * the step rounded to the nearest whole number.
     */
    private int mColorChangeValue = (int) ((mStartColor - mEndColor) / mHitColorNum + 0.5f);

    /**
     * Built from the application context, not from the context passed to the constructor.
     */
    private StockChgStyle mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);

    public SubjectCollectionAdapter(Context context, Vector<SubjectInList> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void update(Vector<SubjectInList> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.beans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Cleared first, then always reassigned by one of the two branches below.
        holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.personal_subjectcollection_item, null);
            holder = new ViewHolder();
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_classic_icon_num = (TextView) convertView.findViewById(R.id.tv_classic_icon_num);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_yxg = (TextView) convertView.findViewById(R.id.tv_yxg);
            holder.tv_lzg = (TextView) convertView.findViewById(R.id.tv_lzg);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.mLlLaberContainer = (FlowLayout) convertView.findViewById(R.id.ll_classic_label_container);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            //5个标签控件
            holder.mLlLaberContainer.sortKind = 0;
            // The five slots match the five label ids in the row layout, which caps how many tags
            // a row can show.
            holder.mTvLabels[0] = (TextView) convertView.findViewById(R.id.tv_classic_label_0);
            holder.mTvLabels[1] = (TextView) convertView.findViewById(R.id.tv_classic_label_1);
            holder.mTvLabels[2] = (TextView) convertView.findViewById(R.id.tv_classic_label_2);
            holder.mTvLabels[3] = (TextView) convertView.findViewById(R.id.tv_classic_label_3);
            holder.mTvLabels[4] = (TextView) convertView.findViewById(R.id.tv_classic_label_4);

            holder.tv_num2 = (TextView) convertView.findViewById(R.id.tv_num2);
            holder.tv_lzg_name = (TextView) convertView.findViewById(R.id.tv_lzg_name);
            holder.tv_zf = (TextView) convertView.findViewById(R.id.tv_zf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(beans.get(position).m_name);
        //热度
        holder.tv_classic_icon_num.setText(StringHelper.changeNumber(beans.get(position).m_hit));
        //股票数量及首只股票的名称和涨幅
        if (beans.get(position).m_stocks.size() > 0) {
            // Stock details appear only when the subject lists at least one stock; the count shown
            // is m_stockcount rather than the list size, followed by a unit string.
            holder.tv_num2.setText(beans.get(position).m_stockcount + context.getString(R.string.base_ge));
            holder.tv_lzg_name.setText(beans.get(position).m_stocks.get(0).m_name);
            mStockChgStyle.setText(holder.tv_zf, String.valueOf(beans.get(position).m_stocks.get(0).m_zdf),12);
        } else {
            // Clearing all three fields keeps a recycled row from showing the previous subject's
            // stock.
            holder.tv_num2.setText("");
            holder.tv_lzg_name.setText("");
            holder.tv_zf.setText("");
        }

        // mutate() gives this view its own drawable state, so setting its colour does not tint the
        // bubbles of other rows that share the same background resource.
        mGrad = (GradientDrawable) holder.tv_classic_icon_num.getBackground().mutate();
        //设置热度气泡背景渐变色
        for (int i = 0; i < SubjectConstants.arrHitPosition.length; i++) {
            // The first threshold above the heat picks the colour one slot before it; for example,
            // with thresholds {0, 100, 500}, a heat of 250 stops at i = 2 and uses colour 1.
            if (beans.get(position).m_hit < SubjectConstants.arrHitPosition[i]) {
                mGrad.setColor(SubjectConstants.arrHitColors[i-1]);
                break;
            } else {
                // Each threshold the heat reaches sets the last colour, so a heat at or above
                // every threshold ends on the last colour.
                mGrad.setColor(SubjectConstants.arrHitColors[SubjectConstants.arrHitColors.length - 1]);
            }
        }

        //先隐藏全部标签
        for (int i = 0; i < holder.mTvLabels.length; i++) {
            // All labels are hidden first so a recycled row does not keep the tags of its previous
            // subject.
            holder.mTvLabels[i].setVisibility(View.GONE);
        }
        //标签清单
        if (beans.get(position).m_tags.size() > 0) {
            Vector<TagInSubject> tags=beans.get(position).m_tags;
            for (int i = 0; i < tags.size(); i++) {
                // Stops after index 4, so a subject with eight tags shows only the first five and
                // one with two tags shows two.
                if (i > 4) {
                    break;
                }
                holder.mTvLabels[i].setVisibility(View.VISIBLE);
                holder.mTvLabels[i].setText(tags.get(i).m_name);
            }
        }
        changeViewSkin();
        return convertView;
    }

    /**
     * holder的使用场景
     */
    public static class ViewHolder {

        public RelativeLayout rl_item;
        public TextView tv_classic_icon_num;
        public TextView tv_name;
        public FlowLayout mLlLaberContainer;
        public ImageView iv_logo;
        public TextView tv_yxg;
        public TextView tv_lzg;
        public View divider1;
        public TextView tv_num2;
        public TextView tv_lzg_name;
        public LinearLayout ll_item;
        public TextView tv_zf;
        /**
         * Fixed at five slots, filled once per inflated row and reused along with the holder.
         */
        TextView[] mTvLabels = new TextView[5];
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.ll_item, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.tv_name, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_yxg, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_lzg, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.divider1, BaseConfig.IS_NIGHT_SKIN);
        // Only these views follow the night flag; the tag labels and the heat bubble are not
        // restyled here.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(holder.mLlLaberContainer,BaseConfig.IS_NIGHT_SKIN);
    }
}
