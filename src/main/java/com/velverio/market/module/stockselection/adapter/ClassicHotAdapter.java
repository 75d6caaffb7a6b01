/*
 * Adapter that draws subject rows from a Vector of SubjectInList for a list view. Each row shows
 * the title in corner brackets, the hit count on a colored badge, the first stock's name and
 * change, up to five tag labels, the publish time and a pinned marker. Inflated rows keep a
 * ViewHolder in their tag, so recycled rows skip the findViewById lookups, and every field is
 * reset on each bind so values from an earlier item do not remain. The badge color comes from
 * comparing the hit count with the SubjectConstants thresholds, and skin colors follow
 * BaseConfig.IS_NIGHT_SKIN on every bind.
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

public class ClassicHotAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Vector<SubjectInList> mDatas;
    private Context context;
    /**
     * Reassigned on every bind to the current row's badge background.
     */
    private GradientDrawable mGrad;
    /**
     * Built from the application context and used to set the text and color of the stock change
     * percentage.
     */
    private StockChgStyle mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);

    public ClassicHotAdapter(Context context, Vector<SubjectInList> data) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDatas = data;
    }

    /**
     * Only swaps the reference; the list redraws once notifyDataSetChanged is called.
     */
    public void setDatas(Vector<SubjectInList> data) {
        this.mDatas = data;

    }

    @Override
    public int getCount() {
        // A null vector counts as an empty list; getItem then returns null, and getView returns
        // the row without filling it.
        if (mDatas != null)
            return mDatas.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null)
            return mDatas.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder h = null;
        // Inflated with the parent but not attached to it, as AdapterView rows require; the holder
        // is created once per inflated view and reused when Android recycles that view.
        if (view == null) {
            view = inflater.inflate(R.layout.subject_classic_hot_item, arg2, false);
            h = new ViewHolder();
            view.setTag(h);
            h.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            h.tv_effects = (TextView) view.findViewById(R.id.tv_effects);
            h.tv_ladies = (TextView) view.findViewById(R.id.tv_ladies);
            h.divider = (TextView) view.findViewById(R.id.divider);

            h.mtvIconNum = (TextView) view.findViewById(R.id.tv_theme_icon_num);
            h.mIvIcon = (ImageView) view.findViewById(R.id.iv_theme_icon);
            h.mTvTitle = (TextView) view.findViewById(R.id.tv_theme_title);
            h.mLlLaberContainer = (FlowLayout) view.findViewById(R.id.ll_theme_label_container);
            h.mLlLaberContainer.sortKind = 0;
            h.mTvStockName = (TextView) view.findViewById(R.id.tv_theme_stock_name);
            h.mTvStockPercent = (TextView) view.findViewById(R.id.tv_theme_stock_percent);
            h.mTvThemeTime = (TextView) view.findViewById(R.id.tv_theme_time);
            h.mTvStockNum = (TextView) view.findViewById(R.id.tv_theme_stock_num);
            h.mIvHot = (ImageView) view.findViewById(R.id.iv_to_top);
            // The five label slots match the fixed array size in ViewHolder and the at-most-five
            // loop in the bind code.
            h.mTvLabels[0] = (TextView) view.findViewById(R.id.tv_theme_label_0);
            h.mTvLabels[1] = (TextView) view.findViewById(R.id.tv_theme_label_1);
            h.mTvLabels[2] = (TextView) view.findViewById(R.id.tv_theme_label_2);
            h.mTvLabels[3] = (TextView) view.findViewById(R.id.tv_theme_label_3);
            h.mTvLabels[4] = (TextView) view.findViewById(R.id.tv_theme_label_4);
        } else {
            h = (ViewHolder) view.getTag();
        }

        SubjectInList data = (SubjectInList) getItem(position);

        if (data == null)
            return view;

        h.mTvTitle.setText("「" + data.m_name + "」");
        h.mtvIconNum.setText(StringHelper.changeNumber(data.m_hit));
        // Above the last threshold, the formatted count is replaced with the literal "10w+".
        if (data.m_hit > SubjectConstants.arrHitPosition[SubjectConstants.arrHitPosition.length - 1]) {
            h.mtvIconNum.setText("10w+");
        }
        // 按点击量区间设置背景颜色
        mGrad = (GradientDrawable) h.mtvIconNum.getBackground().mutate();
        // The loop stops at the first threshold larger than the hit count and uses the color one
        // index lower. For example, a count that lies between the second and third thresholds gets
        // color index 1. If no threshold is larger, the last color set on each pass remains.
        for (int n = 0; n < SubjectConstants.arrHitPosition.length; n++) {
            if (data.m_hit < SubjectConstants.arrHitPosition[n]) {
                mGrad.setColor(SubjectConstants.arrHitColors[n - 1]);
                break;
            }
            mGrad.setColor(SubjectConstants.arrHitColors[SubjectConstants.arrHitColors.length - 1]);
        }
        // 股票信息
        if (data.m_stocks != null && data.m_stocks.size() > 0) {
            // The count shown is m_stockcount with a unit string, not the size of m_stocks; only
            // the first stock's name and change are shown, the change formatted to two decimals,
            // so 1.234 becomes "1.23".
            h.mTvStockNum.setText(String.valueOf(data.m_stockcount) + " " + context.getString(R.string.base_ge));
            String stockName = data.m_stocks.get(0).m_name;
            h.mTvStockName.setText(stockName);
            String zdfPrice = JNumber.formatDouble(data.m_stocks.get(0).m_zdf, "0.00");
            mStockChgStyle.setTextP(h.mTvStockPercent, zdfPrice);
        } else {
            // Cleared so a recycled row does not keep the previous item's stock text.
            h.mTvStockNum.setText("");
            h.mTvStockName.setText("");
            h.mTvStockPercent.setText("");
        }

        Vector<TagInSubject> tags = data.m_tags;
        for (int l = 0; l < h.mTvLabels.length; l++) {
            // All slots are hidden first because a recycled row may have shown more tags than this
            // item has; the next loop shows tags 0 to 4 and breaks at index 5.
            h.mTvLabels[l].setVisibility(View.GONE);
        }
        for (int r = 0; r < tags.size(); r++) {
            if (r > 4)
                break;
            h.mTvLabels[r].setVisibility(View.VISIBLE);
            h.mTvLabels[r].setText(tags.get(r).m_name);
        }
        String secStr = JDate.setTime(data.m_ptime);
        h.mTvThemeTime.setText(secStr);
        // Only the value 1 shows the pinned icon; any other value hides it.
        if (1 == data.m_topmost) {
            // 置顶
            h.mIvHot.setVisibility(View.VISIBLE);
        } else {
            h.mIvHot.setVisibility(View.GONE);
        }
        // Applied on every bind so a night-skin change also reaches rows that are recycled rather
        // than newly inflated.
        changeSkin(h);
        return view;
    }

    private void changeSkin(ViewHolder holder) {
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.rl_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvThemeTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_effects, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_ladies, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvLabels[0], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvLabels[1], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvLabels[2], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvLabels[3], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvLabels[4], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(holder.divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.mTvTitle, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * Holds the views looked up once when a row is inflated; it is stored as the row's tag and
     * read back in getView.
     */
    static class ViewHolder {
        ImageView mIvIcon;          // 图标
        TextView mtvIconNum;        // 点击量
        TextView mTvTitle;          //  题目
        FlowLayout mLlLaberContainer; //标签容器
        TextView mTvStockName;        //股票名称
        TextView mTvStockPercent;     //股票涨跌幅
        TextView mTvStockNum;         //股票只数
        TextView mTvThemeTime;
        ImageView mIvHot;
        TextView[] mTvLabels = new TextView[5];
        RelativeLayout rl_content;
        TextView divider;
        TextView tv_effects;
        TextView tv_ladies;
    }
}
