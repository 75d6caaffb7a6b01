/*
 * Loads a market's sections from MarketService the first time the fragment becomes visible. It
 * flattens each section's entries into grid items that each point at a section header, and shows
 * them through a FlexibleAdapter in a three-column grid where headers fill a whole row. The last
 * payload is kept in data and replayed into the list when visibility changes, while
 * pull-to-refresh and a sticky login event request it again. Skin events repaint the background
 * and rebind the list, and tapping an entry opens one of two activities chosen by its header id.
 */
package com.velverio.market.module.markets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.markets.activity.MarketOtherRankActivity;
import com.velverio.market.module.markets.activity.WarrantCBBCActivity;
import com.velverio.market.module.portfolio.adapter.MarketOtherAdapter;
import com.velverio.market.module.portfolio.bean.MarketOtherHeaderItem;
import com.velverio.market.module.portfolio.bean.MarketOtherItem;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseMarketOther;
import com.velverio.market.view.JYBRefreshViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketListOtherFragment extends BaseLazyLoadFragment implements FlexibleAdapter.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Bundle key shared by newInstance, which writes the market code, and initData, which reads it
     * back.
     */
    private static final String MARKETCODE = "marketcode";

    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter and then cleared and refilled by setData, so
     * it always holds the entries of the last rebuild.
     */
    private List<AbstractFlexibleItem> mItems = new ArrayList<>();

    private String marketCode;
    private boolean skinChangeType;

    private MarketOtherAdapter mAdapter;
    private List<ResponseMarketOther.DataBean.SectionsBean> sections;
    private BGARefreshLayout bgaRefreshLayout;
    private ResponseMarketHeadPage mDatas;

    /**
     * Guard read by initData: once true, initData returns before any request is sent.
     */
    private boolean isHasLoadedData;
    private static final int SHOW_HSCBBC_GUID_VIEW = 0xb;

    /**
     * Payload of the last successful response; onUserVisible and onUserInvisible rebuild the list
     * from it without a network call.
     */
    private ResponseMarketOther.DataBean data;

    /**
     * The code goes into the arguments rather than a field, so it is read back by initData from
     * getArguments.
     */
    public static MarketListOtherFragment newInstance(String code) {
        Bundle bundle = new Bundle();
        MarketListOtherFragment fragment = new MarketListOtherFragment();
        bundle.putString(MARKETCODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_list_other);

        // EventBus throws if the same subscriber registers twice, so the check matters when
        // initView runs again for a recreated view. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.setLevel(0);

        // The skin flag is captured once here; later changes arrive through onChangeSkinEvent,
        // which reads MarketConfig again.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;

        bgaRefreshLayout = (BGARefreshLayout) mContentView.findViewById(R.id.bga_refresh_layout);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);

        bgaRefreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context, false));
        // Setting the delegate routes pull-to-refresh to onBGARefreshLayoutBeginRefreshing and
        // load-more to onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setDelegate(this);

        mAdapter = new MarketOtherAdapter(mItems, this);
        // The span lookup built here calls mAdapter, so the adapter must exist before the layout
        // manager lays anything out.
        mRecyclerView.setLayoutManager(createNewGridLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        MarketOtherAdapter.enableLogs(0);

        mAdapter.setLongPressDragEnabled(false)
                .setHandleDragEnabled(false)
                .setSwipeEnabled(false)
                .setUnlinkAllItemsOnRemoveHeaders(true)
                .setDisplayHeadersAtStartUp(true)
                .setDisplayHeadersAtStartUp(true)
                .showAllHeaders();

        changeViewSkin(skinChangeType);
    }

    private void changeViewSkin(boolean skinChangeType) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(bgaRefreshLayout, skinChangeType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    protected void onFirstUserVisible() {
        // Both the first-visible path and the login event go through initData, which checks
        // arguments and the load guard before calling getMarketOtherData.
        initData();
        handler.sendEmptyMessageDelayed(SHOW_HSCBBC_GUID_VIEW, 1000);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        marketCode = bundle.getString(MARKETCODE);
        if (TextUtils.isEmpty(MARKETCODE)) {
            return;
        }
        if (isHasLoadedData) {
            return;
        }
        getMarketOtherData();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Rebuilds the grid from the cached payload on each visibility change; nothing happens
        // before the first successful load.
        if (null != data) {
            setData(data);
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (null != data) {
            setData(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        // Reads the global flag instead of the event's contents. notifyDataSetChanged makes every
        // bound item rebind after the background is repainted.
        boolean ischangeType = MarketConfig.IS_NIGHT_SKIN;
        changeViewSkin(ischangeType);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getMarketOtherData() {
        // Stores a session request built from marketCode before the service call; the service
        // request itself comes from AccountUtils.getRequestSmart.
        putSession(new RequestMarketHeadPage(marketCode));
        MarketService.getInstance().getMarketOther(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponseMarketOther>() {

            @Override
            public void onSuccess(ResponseMarketOther responseMarketOther) {
                // The refresh indicator is stopped on both success and failure, so a
                // pull-to-refresh never stays spinning.
                bgaRefreshLayout.endRefreshing();
                // A null payload overwrites the cache with null, after which visibility changes
                // leave the list untouched.
                data = responseMarketOther.getData();
                if (null != data) {
                    setData(data);
                }

            }

            @Override
            protected void onFailure(int errorCode, String message, String actualMsg) {
                bgaRefreshLayout.endRefreshing();
            }
        });
    }

    /**
     * Headers are never added to mItems. Each item carries its header, and the adapter, configured
     * at start-up to display headers, places them. A section with an empty list adds no items, so
     * its header has no item to bring it in. Example: sections A(2 entries) and B(1) give mItems
     * of 3 items, shown as header A, two cells, header B, one cell.
     */
    private void setData(ResponseMarketOther.DataBean data) {
        mItems.clear();

        sections = data.getSections();

        for (int i = 0; i < sections.size(); i++) {
            ResponseMarketOther.DataBean.SectionsBean sectionsBean = sections.get(i);
            //create some headers
            MarketOtherHeaderItem headerA = new MarketOtherHeaderItem(sectionsBean.getType(), context);
            headerA.setTitle(sectionsBean.getName());

            List<ResponseMarketOther.DataBean.SectionsBean.ListBean> list = sectionsBean.getList();
            for (int j = 0; j < list.size(); j++) {
                ResponseMarketOther.DataBean.SectionsBean.ListBean listBean = list.get(j);
                //create some items
                MarketOtherItem item = new MarketOtherItem(listBean.getName(), headerA, context);
                item.setTitle(listBean.getName());
                item.setSectionsBean(listBean);
                mItems.add(item);
            }
        }

        //update
        mAdapter.updateDataSet(mItems, false);

    }

    /**
     * Three columns; headers take all 3 spans and items 1. Example: a section with 4 entries shows
     * a full-width header, a row of 3 cells, then a row holding the fourth.
     */
    protected GridLayoutManager createNewGridLayoutManager() {
        SmoothScrollGridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                AbstractFlexibleItem item = mAdapter.getItem(i);
                if (mAdapter.isHeader(item)) {
                    return 3;
                }

                return 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public boolean onItemClick(int position) {
        LogUtils.d(position);
        AbstractFlexibleItem flexibleItemitem = mAdapter.getItem(position);
        // Header taps are consumed with no navigation.
        if (mAdapter.isHeader(flexibleItemitem)) {
            return true;
        }
        MarketOtherItem item = (MarketOtherItem) flexibleItemitem;
        ResponseMarketOther.DataBean.SectionsBean.ListBean sectionsBean = item.getSectionsBean();

        String headerId = item.getHeader().getId();
        // Entries under this header id open WarrantCBBCActivity with a fixed code and ignore the
        // tapped entry's data; any other header opens the rank screen with the tapped entry and
        // its header id.
        if (headerId.equals("lk_CBBC")) {
            Intent intent = new Intent(context, WarrantCBBCActivity.class);
            String code = "EHSI";
            intent.putExtra("niuxiongDataCode", code);
            context.startActivity(intent);
        }else{
            MarketOtherRankActivity.startActivity(context, sectionsBean, headerId);
        }

        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The shared list is emptied first and refilled by setData when the response succeeds.
        mItems.clear();
        getMarketOtherData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means load-more is never started.
        return false;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case SHOW_HSCBBC_GUID_VIEW:

                    break;
            }
        }
    };

    /**
     * Sticky delivery hands over a login posted before this fragment registered, and initData then
     * runs with the new account state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        LogUtils.d("登录成功通知");
        initData();
    }
}
