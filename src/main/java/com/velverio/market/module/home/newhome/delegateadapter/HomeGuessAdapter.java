/*
 * Shows a marquee of stocks on the home page and opens a stock's flow when one is tapped. Each
 * bind with a non-empty mListingStocks rebuilds one row view per stock, refills
 * NewStockService.anPanStocks with their codes and hands the rows to the marquee, which stops
 * flipping when it holds at most one row. A tap by a logged-in user converts the tapped stock with
 * toStockItem, sets apType from its dark-pool flag and passes it to NewStockUtils; otherwise the
 * code login screen opens. updateData swaps the list and requests a rebind, and changeSkinAndData
 * only requests a rebind so the night flag is read again.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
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
import com.velverio.market.databinding.HomeLayoutGuessBinding;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.view.marqueeview.CommMarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @des：主页暗盘交易adapter
 */
public class HomeGuessAdapter extends BaseDelegateAdapter<BaseBindingViewHolder<HomeLayoutGuessBinding>> {

    private Context mContext;
    /**
     * Row views for the marquee, cleared and refilled on every rebuild so they match the current
     * list one to one.
     */
    private ArrayList<View> views = new ArrayList<>();
    private List<ResponseNewStockHomePage.DataBean.ApplystocksBean> mListingStocks;//暗盘交易
    private List<NewStockHomeInfo> listData = new ArrayList<>();
    private BaseBindingViewHolder<HomeLayoutGuessBinding> holder;
    /**
     * listData is built once from dataBean here, and updateData does not rebuild it. Marquee
     * clicks resolve against the list the marquee views were built from.
     */
    public HomeGuessAdapter(Context context, List<ResponseNewStockHomePage.DataBean.ApplystocksBean> listingStocks, ResponseNewStockHomePage.DataBean dataBean) {
        mContext = context;
        mListingStocks = listingStocks;
        listData = ArrangeMentData(dataBean);
    }

    private List<ResponseNewStockHomePage.DataBean.ApplystocksBean> anpanStocks = new ArrayList<>();

    @Override
    public BaseBindingViewHolder<HomeLayoutGuessBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through data binding with attachToRoot false, leaving RecyclerView to add the
        // view.
        HomeLayoutGuessBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_layout_guess, parent, false);
        holder = new BaseBindingViewHolder<>(binding);
        // The night flag is set before the rows are built so the first display uses the current
        // skin.
        holder.getBinding().setIsNight(BaseConfig.IS_NIGHT_SKIN);
        // mListingStocks must be non-null when the holder is created, since initAnpanItemView
        // reads its size.
        initAnpanItemView(holder, mListingStocks);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder<HomeLayoutGuessBinding> holder, int position) {
        // A null or empty list skips the rebuild, so the marquee keeps its previous rows.
        setAnPanItem(holder);
        changeSkin(holder);
    }

    /**
     * Rebinding re-reads BaseConfig.IS_NIGHT_SKIN and rebuilds the rows with the current data.
     */
    public void changeSkinAndData() {
        notifyDataSetChanged();
    }

    public void updateData(List<ResponseNewStockHomePage.DataBean.ApplystocksBean> mListingStocks) {
        this.mListingStocks = mListingStocks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed type, 5.
        return 5;
    }

    public void changeSkin(BaseBindingViewHolder<HomeLayoutGuessBinding> holder) {
        holder.getBinding().setIsNight(BaseConfig.IS_NIGHT_SKIN);
    }

    public void setAnPanItem(BaseBindingViewHolder<HomeLayoutGuessBinding> holder) {
        if (mListingStocks != null && !mListingStocks.isEmpty()) {
            initAnpanItemView(holder, mListingStocks);
        }
    }

    private void initAnpanItemView(BaseBindingViewHolder<HomeLayoutGuessBinding> holder, List<ResponseNewStockHomePage.DataBean.ApplystocksBean> listingStocks) {
        // Both collections are cleared first so a rebuild replaces earlier rows and codes instead
        // of adding to them.
        views.clear();
        NewStockService.anPanStocks.clear(); //清空暗盘股票代码的集合
        int stockSize = listingStocks.size();
        for (int i = 0; i < stockSize; i++) {
            ResponseNewStockHomePage.DataBean.ApplystocksBean stocksBean = listingStocks.get(i);
            boolean isdarkpools = stocksBean.isIsdarkpools();
            // A fresh row view is inflated for each stock with no parent; the marquee receives
            // them through setViews.
            View view = View.inflate(mContext, R.layout.home_anpan_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_anpan_item);
            // Long names are kept to one line and cut with an ellipsis at the end.
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            String code = stocksBean.getCode();
            NewStockService.anPanStocks.add(code); //添加暗盘股票代码
            String stockCode = StockUtil.getStockCode(code);
            String stockName = stocksBean.getName();
            ChangeSkinUtils.getInstance().setBase333Color(tv, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(view, BaseConfig.IS_NIGHT_SKIN);
            // Name, two spaces, then the code in parentheses, e.g. name "Foo" and code "0123" give
            // "Foo  (0123)".
            tv.setText(stockName + "  (" + stockCode + ")");
            views.add(view);
            anpanStocks.add(stocksBean);
            boolean isAnPanActivated = JPreferences.getInstance(mContext).getBoolean(AccountUtils.getUserId(mContext) + code, false);

        }

        holder.getBinding().anpanMarview.setViews(views);
        // With zero or one row there is nothing to rotate, so flipping is stopped.
        if (views.size() <= 1) {
            holder.getBinding().anpanMarview.stopFlipping();
        }

        // Captured so the listener reads the list this build used, even if updateData later swaps
        // mListingStocks.
        final List<ResponseNewStockHomePage.DataBean.ApplystocksBean> shownStocks = listingStocks;
        holder.getBinding().anpanMarview.setOnItemClickListener(new CommMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (AccountUtils.isLogin(mContext)) {
                    // position indexes the list the marquee views were built from.
                    NewStockHomeInfo.DataBean stocksBean = toStockItem(shownStocks.get(position));
                    // Dark-pool stocks get apType 2, all others 1.
                    if (stocksBean.isdarkpools()) {
                        stocksBean.apType = 2;
                    } else {
                        stocksBean.apType = 1;
                    }
                    NewStockUtils.getGuessChangeGoTokenAndData(mContext, stocksBean);
                } else {
                    VerificationCodeLoginActivity.intentMe(mContext, MainTabActivity.class, new Intent(), 4);
                }

            }
        });
    }

    /**
     * Puts every apply stock into a single NewStockHomeInfo block with flag 0; with no stocks the
     * result is empty. dataBean must be non-null because its stock list is read first.
     */
    public ArrayList<NewStockHomeInfo> ArrangeMentData(ResponseNewStockHomePage.DataBean dataBean) {
        List<ResponseNewStockHomePage.DataBean.ApplystocksBean> applyStocks = dataBean.getApplystocks();
        NewStockHomeInfo.DataBean listItem = new NewStockHomeInfo.DataBean();

        ArrayList<NewStockHomeInfo> list = new ArrayList<>();
        //暗盘交易处理
        if (applyStocks != null && applyStocks.size() > 0) {
            List<NewStockHomeInfo.DataBean> apblockList = new ArrayList<>();
            NewStockHomeInfo blockbean = new NewStockHomeInfo();
            blockbean.setFlag(0);
            for (int i = 0; i < applyStocks.size(); i++) {
                apblockList.add(toStockItem(applyStocks.get(i)));
            }
            blockbean.setStocksList(apblockList);
            list.add(blockbean);

        }

        return list;

    }

    /**
     * Copies fields one by one; a missing ipoprice yields empty ceiling and floor, and a null
     * ipopricing becomes an empty string, so those three are never null in the result.
     */
    private NewStockHomeInfo.DataBean toStockItem(ResponseNewStockHomePage.DataBean.ApplystocksBean bean) {
        NewStockHomeInfo.DataBean item = new NewStockHomeInfo.DataBean();
        item.setCode(bean.getCode());
        item.setResultdate(bean.getResultdate());
        item.setName(bean.getName());
        item.setMinimumcapital(bean.getMinimumcapital());
        item.setIsdarkpools(bean.isIsdarkpools());
        item.setLeftdays(bean.getLeftdays());
        item.setCeiling(bean.getIpoprice() != null ? bean.getIpoprice().getCeiling() : "");
        item.setFloor(bean.getIpoprice() != null ? bean.getIpoprice().getFloor() : "");
        item.setIpopricing(bean.getIpopricing() != null ? bean.getIpopricing() : "");
        item.setFlag1(0);
        return item;
    }
}
