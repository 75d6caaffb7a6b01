/*
 * vlayout delegate adapter whose single item sticks at the start of the list and holds a
 * MagicIndicator tab bar made from the given titles. Each bind builds a new CommonNavigator and
 * FragmentContainerHelper positioned at selectedPostion, so the current tab survives a rebind.
 * When a listener is set, tapping a title stores its index, moves the indicator through the helper
 * and reports the index to the OnTitleTabSelectListener. onCreateViewHolder must run before
 * initIndicator, which reads the holder field.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.stock.bean.TabTitleEntity;
import com.velverio.market.module.markets.stock.listener.OnTitleTabSelectListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class GameDetailStickTabTitleAdapter extends DelegateAdapter.Adapter<GameDetailStickTabTitleAdapter.ViewHolder> {
    private Context context;
    private CommonNavigator commonNavigator;
    /**
     * Index of the selected tab; it starts at 0 and is kept across rebinds.
     */
    private int selectedPostion;
    private FragmentContainerHelper mFragmentContainerHelper;
    private MyNavigatorAdapter myNavigatorAdapter;
    private OnTitleTabSelectListener onTitleTabSelectListener;
    /**
     * Last holder created; initIndicator reads this field rather than the holder passed to bind.
     */
    private ViewHolder holder;
    /**
     * One entity per title, in the order given; the tab count and the tab labels are read from it.
     */
    ArrayList<TabTitleEntity> tabEntities = new ArrayList<>();

    public GameDetailStickTabTitleAdapter(Context context, ArrayList<String> tabTitles) {
        this.context = context;
        //设置界面显示的内容
        for (int i = 0; i < tabTitles.size(); i++) {
            TabTitleEntity tabT = new TabTitleEntity(tabTitles.get(i));
            tabEntities.add(tabT);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // true makes vlayout stick this item to the start (top) of the list while scrolling.
        return new StickyLayoutHelper(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_layout_stick_tabindicator_view, parent, false);
        // Stored so initIndicator can reach the indicator views.
        holder = new ViewHolder(view);
        return holder;
    }

    private void initIndicator() {
        mFragmentContainerHelper = new FragmentContainerHelper();
        // A fresh helper is placed at the stored selection, so it does not fall back to tab 0
        // after a rebind.
        mFragmentContainerHelper.handlePageSelected(selectedPostion, true);

        commonNavigator = new CommonNavigator(context);
        myNavigatorAdapter = new MyNavigatorAdapter();
        commonNavigator.setAdapter(myNavigatorAdapter);
        //左右padding，会占用每一个item的宽度
        commonNavigator.setLeftPadding(DensityUtil.dip2px(context, 12));
        commonNavigator.setRightPadding(DensityUtil.dip2px(context, 12));
        // The navigator is told the current page so the right title is highlighted from the start.
        commonNavigator.onPageSelected(selectedPostion);
        holder.magicIndicator.setNavigator(commonNavigator);
        // The helper is attached after setNavigator so that it drives this indicator's navigator.
        mFragmentContainerHelper.attachMagicIndicator( holder.magicIndicator);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The navigator and helper are rebuilt on every bind, replacing the earlier ones.
        initIndicator();
        changeSkin(holder);
    }

    private void changeSkin(ViewHolder holder) {
        // Only the night skin changes these colours; otherwise the layout's own colours stay.
        if (MarketConfig.IS_NIGHT_SKIN) {
            holder.magic_indicator_line.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            holder.magicIndicator.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
        }
    }


    private class MyNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // A null list gives zero tabs.
            return tabEntities == null ? 0 : tabEntities.size();
        }

        //TODO 这里可以自定义 tab  testView
        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            // The night skin changes only the normal colour; the selected colour is the same in
            // both skins.
            int normalColor = context.getResources().getColor(R.color.jyb_base_color_666);
            int selectedColor = context.getResources().getColor(R.color.jyb_base_color_308);
            if (MarketConfig.IS_NIGHT_SKIN) {
                normalColor = context.getResources().getColor(R.color.night_base_text_color_666);
            }
            // With 2 to 5 tabs the window width minus both 12dp paddings is shared equally. For
            // example, a 1080px window at density 3 gives (1080 - 72) / 4 = 252px for each of 4
            // tabs. One tab, or more than five, keeps the title's own width.
            if (tabEntities.size() <= 5 && tabEntities.size() != 1) {
                int width = (DensityUtil.getWindowsWidth(context) - DensityUtil.dip2px(context, 12f) * 2) / tabEntities.size();
                simplePagerTitleView.setWidth(width);
                simplePagerTitleView.setText(tabEntities.get(index).title);
            } else {
                simplePagerTitleView.setText(tabEntities.get(index).title);
            }
            simplePagerTitleView.setNormalColor(normalColor);
            simplePagerTitleView.setSelectedColor(selectedColor);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, and the selection is not updated
                    // either.
                    if (onTitleTabSelectListener != null) {
                        selectedPostion = index;
                        // The helper moves the indicator to the tapped tab before the listener is
                        // told.
                        mFragmentContainerHelper.handlePageSelected(selectedPostion);
                        onTitleTabSelectListener.onTitleTabSelect(selectedPostion);
                    }
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The line uses the same colour as a selected title, is 1.5dp high, and
            // MODE_MATCH_EDGE gives it the full width of the title.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(context.getResources().getColor(R.color.jyb_base_color_308));
            indicator.setLineHeight(DensityUtil.dp2px(context, 1.5f));
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            return indicator;
        }
    }

    /**
     * This must be set for tab taps to change the selection at all.
     */
    public void setOnTitleTabSelectListener(OnTitleTabSelectListener onTitleTabSelectListener) {
        this.onTitleTabSelectListener = onTitleTabSelectListener;
    }

    @Override
    public int getItemCount() {
        // Always one item: the sticky tab bar.
        return 1;
    }

    /**
     * Its two fields are filled by the generated ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.magic_indicator_line)
        View magic_indicator_line;
        @BindView(R.id.magic_indicator)
        MagicIndicator magicIndicator;
    }

}
