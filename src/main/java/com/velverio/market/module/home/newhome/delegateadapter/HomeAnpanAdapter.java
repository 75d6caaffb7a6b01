/*
 * Shows listing stocks flagged as dark-pool in a scrolling marquee inside a one-item section.
 * initAnpanItemView keeps only flagged stocks and builds one text row per stock, plus a parallel
 * list used to look stocks up on click. It also refills the static NewStockService.anPanStocks
 * list and GuessAPCache with those stock codes. The rows are built in onCreateViewHolder when the
 * list is non-null and rebuilt on every bind when it is non-empty. updateData and
 * changeSkinAndData only trigger a rebind through notifyDataSetChanged, and the night flag is
 * pushed into the binding both on create and on bind.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.view.BaseBindingViewHolder;
import com.velverio.market.R;
import com.velverio.market.databinding.HomeLayoutAnpanBinding;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.guesschange.domain.GuessAPCache;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.view.marqueeview.CommMarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页暗盘交易
 */

public class HomeAnpanAdapter extends BaseDelegateAdapter<BaseBindingViewHolder<HomeLayoutAnpanBinding>> {

    private Context mContext;
    private BaseBindingViewHolder<HomeLayoutAnpanBinding> holder;
    /**
     * views and anpanStocks are parallel: row i of the marquee shows stock i. Both are cleared and
     * refilled together.
     */
    private ArrayList<View> views = new ArrayList<>();
    private List<ResponseNewStockHomePage.DataBean.ListingstocksBean> anpanStocks = new ArrayList<>(); //暗盘股

    /**
     * The unfiltered list, which includes stocks that are not flagged as dark-pool.
     */
    private List<ResponseNewStockHomePage.DataBean.ListingstocksBean> mListingStocks; //上市新股

    public HomeAnpanAdapter(Context mContext, List<ResponseNewStockHomePage.DataBean.ListingstocksBean> stocks) {
        this.mContext = mContext;
        this.mListingStocks = stocks;
    }

    @Override
    public int getItemViewType(int position) {
        return Adapter_Item_Type_AnPan;
    }

    @Override
    public BaseBindingViewHolder<HomeLayoutAnpanBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeLayoutAnpanBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_layout_anpan, parent, false);
        holder = new BaseBindingViewHolder<>(binding);
        holder.getBinding().setIsNight(BaseConfig.IS_NIGHT_SKIN);
        // Only null is skipped here, so an empty list still runs the build and clears the shared
        // caches, leaving the marquee with no rows.
        if (mListingStocks != null) {
            initAnpanItemView(holder, mListingStocks); //初始化暗盘股票信息
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder<HomeLayoutAnpanBinding> holder, int position) {
        // Every bind inflates all rows again, so a rebind also picks up the current skin for the
        // row colours.
        setAnPanItem(holder);
        changeSkin(holder);
    }

    /**
     * Rows are rebuilt with the current BaseConfig.IS_NIGHT_SKIN during the rebind, so one notify
     * refreshes both the skin and the data.
     */
    public void changeSkinAndData() {
        notifyDataSetChanged();
    }

    public void updateData(List<ResponseNewStockHomePage.DataBean.ListingstocksBean> stocks) {
        this.mListingStocks = stocks;
        notifyDataSetChanged();
    }

    //切换皮肤
    public void changeSkin(BaseBindingViewHolder<HomeLayoutAnpanBinding> holder) {
        holder.getBinding().setIsNight(BaseConfig.IS_NIGHT_SKIN);
    }

    public void setAnPanItem(BaseBindingViewHolder<HomeLayoutAnpanBinding> holder) {
        // An empty list leaves the rows and caches from the previous build in place.
        if (mListingStocks != null && !mListingStocks.isEmpty()) {
            initAnpanItemView(holder, mListingStocks);
        }
    }

    private void initAnpanItemView(BaseBindingViewHolder<HomeLayoutAnpanBinding> holder,
                                   List<ResponseNewStockHomePage.DataBean.ListingstocksBean> listingStocks) {
        // All four collections are cleared first, so a rebuild never duplicates rows. The static
        // list and cache end up holding only the stocks from the latest call.
        views.clear();
        anpanStocks.clear();
        NewStockService.anPanStocks.clear();
        GuessAPCache.clear();
        for (int i = 0; i < listingStocks.size(); i++) {
            ResponseNewStockHomePage.DataBean.ListingstocksBean listingstocksBean = listingStocks.get(i);
            // Only stocks flagged as dark-pool become rows and cache entries.
            if (listingstocksBean.isIsdarkpools()) { //是否暗盘交易
                //app新股预测缓存
                NewStockHomeInfo.DataBean bean = new NewStockHomeInfo.DataBean();
                bean.setCode(listingstocksBean.getCode());
                GuessAPCache.addDataBean(bean);

                View view = View.inflate(mContext, R.layout.home_anpan_item, null);
                TextView tvItem = (TextView) view.findViewById(R.id.tv_anpan_item);
                String itemCode = listingstocksBean.getCode(); //获取code
                NewStockService.anPanStocks.add(itemCode);
                String code = StockUtil.getStockCode(itemCode);
                String name = listingstocksBean.getName(); //获取name
                //根据皮肤做相应的切换
                ChangeSkinUtils.getInstance().setBase333Color(tvItem, BaseConfig.IS_NIGHT_SKIN);
                ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(view, BaseConfig.IS_NIGHT_SKIN);
                // Each row reads as the name, two spaces, then the display code from StockUtil in
                // parentheses.
                tvItem.setText(name + "  (" + code + ")");
                views.add(view);
                anpanStocks.add(listingstocksBean);
                //投资风险提示标记
                JPreferences instance = JPreferences.getInstance(mContext);
                boolean isInvesRiskTipFlag = instance.getBoolean(AccountUtils.getUserId(mContext) + itemCode, false);
            }
        }
        // The marquee receives the rows in the same order as anpanStocks.
        holder.getBinding().anpanMarview.setViews(views);
        // With one row or none, the marquee stops flipping.
        if (views.size() <= 1) {
            holder.getBinding().anpanMarview.stopFlipping();
        }
        //暗盘股票item点击
        holder.getBinding().anpanMarview.setOnItemClickListener(new CommMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) { // 暗盘跑马灯点击开启股票详情界面
                // The marquee position indexes anpanStocks directly because it was filled in step
                // with views.
                ResponseNewStockHomePage.DataBean.ListingstocksBean bean = anpanStocks.get(position);
                String stockCode = bean.getCode();
                String stockName = bean.getName();
                MarketActivityStartUtils.startStockDetailActivity(mContext, stockName, stockCode, "A");
            }
        });
    }
}
