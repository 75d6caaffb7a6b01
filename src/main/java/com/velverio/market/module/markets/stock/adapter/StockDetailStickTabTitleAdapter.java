/*
 * Shows a sticky tab bar as the single item of its section, with one title per string given to the
 * constructor or to notifyTabsChange. Each bind rebuilds the navigator and its container helper,
 * starts them on selectedPostion, and applies the night skin. Tapping a title stores its index,
 * moves the indicator through the helper and calls the listener, so the owner can switch the
 * bottom panel. The title views read tabEntities and the market type to decide between fixed-width
 * and padded titles.
 */
package com.velverio.market.module.markets.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.ChangeSkinUtils;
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

/**
 * Function: 显示底部切换的吸顶tab菜单
 */
public class StockDetailStickTabTitleAdapter extends DelegateAdapter.Adapter<StockDetailStickTabTitleAdapter.ViewHolder> {

    /**
     * Last holder created; initIndicator and notifyTabsChange use this field rather than the
     * holder passed to them.
     */
    private ViewHolder holder;
    private Context context;
    private MyNavigatorAdapter myNavigatorAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Recreated on every bind and attached to the current indicator; tab clicks move the selection
     * through it.
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    /**
     * Survives rebinds, so a rebuilt tab bar starts on the tab last tapped; starts at 0.
     */
    private int selectedPostion;

    ArrayList<TabTitleEntity> tabEntities = new ArrayList<>();// 当前用于显示tab切换的所有选择
    private OnTitleTabSelectListener onTitleTabSelectListener;// 当切换tab所需要回调的功能
    private final String mStockCode;// 当前code
    /**
     * Values 5 and 6 widen the padding around titles in getTitleView.
     */
    private int mStockAndMarketType;

    /**
     * One entry is made per string, keeping the order of the list.
     */
    public StockDetailStickTabTitleAdapter(Context context, String mStockCode, ArrayList<String> secondTitleStrings, int mStockAndMarketType) {
        this.context = context;
        this.mStockCode = mStockCode;
        this.mStockAndMarketType = mStockAndMarketType;
        for (int i = 0; i < secondTitleStrings.size(); i++) {
            TabTitleEntity entity = new TabTitleEntity(secondTitleStrings.get(i));
            tabEntities.add(entity);
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The sticky helper keeps the tab bar pinned at the top edge while the content below
        // scrolls.
        return new StickyLayoutHelper(true);
    }

    /**
     * Before any holder exists only the list changes; the navigator built at the next bind reads
     * it then.
     */
    public void notifyTabsChange(ArrayList<String> secondTitleStrings) {
        tabEntities.clear();
        for (int i = 0; i < secondTitleStrings.size(); i++) {
            TabTitleEntity entity = new TabTitleEntity(secondTitleStrings.get(i));
            tabEntities.add(entity);
        }

        if (holder != null) {
            setTabSpace(holder);
            myNavigatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_layout_stick_tabindicator_view, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    /**
     * The helper and the navigator both start on selectedPostion so the indicator line and the
     * title colors agree. The 12dp side padding set here is the same amount getTitleView subtracts
     * twice when it splits the screen width among the titles.
     */
    private void initIndicator() {
        mFragmentContainerHelper = new FragmentContainerHelper();
        mFragmentContainerHelper.handlePageSelected(selectedPostion, true);
        commonNavigator = new CommonNavigator(context);
        myNavigatorAdapter = new MyNavigatorAdapter();
        commonNavigator.setAdapter(myNavigatorAdapter);
        commonNavigator.setLeftPadding(DensityUtil.dip2px(this.context, 12));
        commonNavigator.setRightPadding(DensityUtil.dip2px(this.context, 12));
        commonNavigator.onPageSelected(selectedPostion);

        holder.magicIndicator.setNavigator(commonNavigator);
        // Attaching the helper lets later handlePageSelected calls from title clicks drive this
        // indicator.
        mFragmentContainerHelper.attachMagicIndicator(holder.magicIndicator);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The indicator is rebuilt on every bind, which also applies any tab list change made
        // since the last bind.
        initIndicator();
        changeSkin(holder);
    }

    private void setTabSpace(ViewHolder holder) {
        if (null == tabEntities || tabEntities.size() <= 3) {
            TextUtils.equals("EHSI", mStockCode);
        }
    }

    private void changeSkin(ViewHolder holder) {
        // The divider is recolored only in night mode; the bar color call reads BaseConfig's night
        // flag rather than MarketConfig's.
        if (MarketConfig.IS_NIGHT_SKIN) {
            holder.magic_indicator_line.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        }
        ChangeSkinUtils.getInstance().setBaseBarColorFF141926(holder.magicIndicator, BaseConfig.IS_NIGHT_SKIN);

    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one item, the tab bar.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.magic_indicator)
        MagicIndicator magicIndicator;

        @BindView(R.id.magic_indicator_line)
        View magic_indicator_line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnTitleTabSelectListener(OnTitleTabSelectListener onTitleTabSelectListener) {
        this.onTitleTabSelectListener = onTitleTabSelectListener;
    }

    /**
     * @description 指示器
     */
    private class MyNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // A null list counts as no tabs.
            return tabEntities == null ? 0 : tabEntities.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            int mNormalColor = context.getResources().getColor(R.color.jyb_base_color_666);
            int mSelectedColor = context.getResources().getColor(R.color.jyb_base_color_308);
            if (MarketConfig.IS_NIGHT_SKIN) {
                mNormalColor = context.getResources().getColor(R.color.night_base_text_color_666);
            }
            // Padding put on both sides of a title: four spaces, six for US codes and EHSI, eight
            // for market types 5 and 6. It is used only when titles are not given a fixed width.
            String five_dim_intent = "    ";
            if (ReportBase.isUS(mStockCode)) {
                five_dim_intent = "    " + "  ";
            }
            //香港恒生指数特殊处理
            else if (TextUtils.equals("EHSI", mStockCode)) {
                five_dim_intent = "    " + "  ";
            } else if (5 == mStockAndMarketType || 6 == mStockAndMarketType) {
                five_dim_intent = "    " + "    ";
            }
            // With more than five tabs or exactly one, titles keep their padded text width. With
            // two to five they split the screen evenly: on a 1080px-wide screen where 12dp is
            // 36px, four tabs get (1080 - 72) / 4 = 252px each.
            if (tabEntities.size() > 5 || tabEntities.size() == 1) {
                simplePagerTitleView.setText(five_dim_intent + tabEntities.get(index).title + five_dim_intent);
            } else {
                simplePagerTitleView.setWidth((DensityUtil.getWindowsWidth(context) - DensityUtil.dip2px(context, 12) * 2) / tabEntities.size());
                simplePagerTitleView.setText(tabEntities.get(index).title);
            }

            // The title fades between the normal and selected colors as the selection moves.
            simplePagerTitleView.setNormalColor(mNormalColor);
            simplePagerTitleView.setSelectedColor(mSelectedColor);

            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing at all; the selection is not moved
                    // either.
                    if (onTitleTabSelectListener != null) {
                        // Stored so a later rebind restores this tab.
                        selectedPostion = index;
                        mFragmentContainerHelper.handlePageSelected(index);
                        onTitleTabSelectListener.onTitleTabSelect(index);
                    }
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // A 1.5dp line in the selected color, as wide as the title text.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            int mSelectedColor = context.getResources().getColor(R.color.jyb_base_color_308);
            indicator.setColors(mSelectedColor);
            indicator.setLineHeight(DensityUtil.dp2px(context, 1.5f));
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            return indicator;
        }
    }
}
