/*
 * Base for the home screen's vlayout sections. Each subclass is one DelegateAdapter section, laid
 * out with a LinearLayoutHelper and holding a single item unless it overrides getItemCount. The
 * integer constants are view type ids that subclasses return from getItemViewType.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public abstract class BaseDelegateAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    //首页不同类型的adapter
    public static final int Adapter_Item_Type_Default = 0;
    /**
     * Each section uses its own type value, so RecyclerView never hands one section's recycled
     * holder to another section.
     */
    public static final int Adapter_Item_Type_HomeAD = 1;
    public static final int Adapter_Item_Type_HomeMenu = 2;
    public static final int Adapter_Item_Type_HomeIndex = 3;
    public static final int Adapter_Item_Type_AnPan = 5;
    public static final int Adapter_Item_Type_PlayingGame = 6;
    public static final int Adapter_Item_Type_HomeGameDynamic = 7;
    public static final int Adapter_Item_Type_HomeSuggestNews = 9;
    public static final int Adapter_Item_Type_HomeSuggestStock = 10;
    public static final int Adapter_Item_Type_HomeHKSchool = 11;
    public static final int Adapter_Item_Type_HomeMatchDynamic = 13;
    public static final int Adapter_Item_Type_HomeGameReport = 15;

    //Suggest
    public static final int Adapter_Item_Type_SuggestNewsTitle = 20;
    public static final int Adapter_Item_Type_SuggestNewsList = 30;
    public static final int Adapter_Item_Type_SuggestStockTitle = 40;
    public static final int Adapter_Item_Type_SuggestStockList = 50;


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The linear helper stacks this section's items one per row.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // A single item fits sections that render their whole content inside one holder.
        return 1;
    }
}
