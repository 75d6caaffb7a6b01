/*
 * Shows a match's activity feed in a ListView, paged by a cursor. Each request sends the mdid of
 * the last item received, and an empty mdid asks for the first page. initData resets the cursor
 * and sends the first request through the presenter, and onLoadMore asks for the next page. The
 * presenter answers in showMatchDynamicView, which appends or replaces items, ends the
 * SmartRefreshLayout animations and tells the load listener which view to show. Taps in the
 * adapter go to the buy and item-click listeners when they are set.
 */
package com.velverio.market.module.contest.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.base.event.GotoJYbOrderEvent;
import com.velverio.market.module.contest.adapter.ItemGameDynamicAdapter;
import com.velverio.market.module.contest.contact.GameDynamicContact;
import com.velverio.market.module.contest.presenter.GameDynamicPresenter;
import com.velverio.market.module.markets.stock.view.BaseImplView;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;


public class GameDynamicListView extends BaseImplView<GameDynamicContact.Presenter> implements GameDynamicContact.View{


    /**
     * getPresenter reads this, so it must be set before the presenter is built.
     */
    public String matchno;
    /**
     * Paging cursor. It is empty before the first page, then holds the mdid of the last item of
     * the latest non-empty page.
     */
    private String mdid;
    /**
     * Item count asked for in every request.
     */
    protected static final int PAGE_NUM = 20;
    protected int PAGE_INDEX = 1;
    public boolean isCanLoadMore = true;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView scrollListView;

    private ItemGameDynamicAdapter gameDynamicAdapter;

    private OnGameDynamicListViewLoadListener onGameDynamicListViewLoadListener;

    private OnBuyButtonClickListener onBuyButtonClickListener;

    private OnGameDynamicListViewItemClickListener onGameDynamicListViewItemClickListener;

    /**
     * All items loaded so far. A first-page response clears it, and later pages append to it.
     */
    private ArrayList<ResponseMatchDynamic.DataBean.ListBean>  list = new ArrayList<>();

    public void setOnGameDynamicListViewLoadListener(OnGameDynamicListViewLoadListener onGameDynamicListViewLoadListener) {
        this.onGameDynamicListViewLoadListener = onGameDynamicListViewLoadListener;
    }

    public void setOnBuyButtonClickListener(OnBuyButtonClickListener onBuyButtonClickListener) {
        this.onBuyButtonClickListener = onBuyButtonClickListener;
    }

    public void setOnGameDynamicListViewItemClickListener(OnGameDynamicListViewItemClickListener onGameDynamicListViewItemClickListener) {
        this.onGameDynamicListViewItemClickListener = onGameDynamicListViewItemClickListener;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller alter what later pages
     * append to.
     */
    public ArrayList<ResponseMatchDynamic.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Hands the given list straight to the adapter and leaves the field list alone. The next page
     * response sets the adapter back to the field list with that page added.
     */
    public void updateListAdapter(ArrayList<ResponseMatchDynamic.DataBean.ListBean> list) {
        if(gameDynamicAdapter != null) {
            gameDynamicAdapter.setData(list);
        }
    }

    public interface OnGameDynamicListViewLoadListener {
        void onDynamicListViewShowListView();

        void onDynamicListViewShowEmptyView();

        void onDynamicListViewShowErrorView();
    }

    public interface OnBuyButtonClickListener{
        void onBuyButtonClick(ResponseMatchDynamic.DataBean.ListBean listBean);
    }

    public interface OnGameDynamicListViewItemClickListener{
        void onDynamicListViewItemClick(int position);
    }

    /**
     * Inflated from XML, this builds only the views. initData must run before paging, because only
     * initData sets the match number and sends the first request.
     */
    public GameDynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected GameDynamicPresenter getPresenter() {
        return new GameDynamicPresenter(this, matchno);
    }

    /**
     * Builds the views and immediately requests the first page of the given match.
     */
    public GameDynamicListView(Context context, String matchno,  SmartRefreshLayout smartRefreshLayout) {
        super(context);
        initView();
        initData(matchno, smartRefreshLayout);
    }

    private void initView() {
        inflate(getContext(), R.layout.game_layout_listview, this);
        scrollListView = (ListView) findViewById(R.id.listview);
        scrollListView.setFocusable(false);
        gameDynamicAdapter = new ItemGameDynamicAdapter(context, 2, 1);
        // Buy taps inside a row go to onBuyButtonClickListener, and the event argument is dropped.
        gameDynamicAdapter.setGoToTradeListener(new ItemGameDynamicAdapter.OnGoToTradeClickListener() {
            @Override
            public void onGoToTradeClick(GotoJYbOrderEvent event, ResponseMatchDynamic.DataBean.ListBean listBean) {
                if (onBuyButtonClickListener != null){
                    onBuyButtonClickListener.onBuyButtonClick(listBean);
                }
            }
        });
        gameDynamicAdapter.setOnItemClickListener(new ItemGameDynamicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onGameDynamicListViewItemClickListener != null){
                    onGameDynamicListViewItemClickListener.onDynamicListViewItemClick(position);
                }
            }
        });
        scrollListView.setAdapter(gameDynamicAdapter);

    }

    /**
     * Also works as a full refresh: the cursor is reset, so the next response replaces the list
     * instead of appending to it.
     */
    public void initData(String matchno, SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
        this.matchno = matchno;
        // The constructor made the presenter before the match was known.
        mPresenter = getPresenter();
        this.PAGE_INDEX = 1;
        this.mdid = "";
        execReqData(mdid,PAGE_NUM);

    }

    private void execReqData(String lastUpdateId,int  numbers) {
        mPresenter.getUserMatchDynamic(matchno, lastUpdateId,numbers);
    }

    /**
     * The request reuses the current cursor, so the reply continues after the last item shown.
     */
    public void onLoadMore(SmartRefreshLayout refreshLayout) {
        if (isCanLoadMore) {
            PAGE_INDEX++;
            execReqData(mdid, PAGE_NUM);
        } else {
            // SmartRefreshLayout closes the load-more state after 300 ms and reports it as a
            // success with no more data.
            refreshLayout.finishLoadMore(300, true, true);
            JToast.toast(context, context.getString(R.string.has_load_finish));
        }
    }

    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }

    @Override
    public void showMatchDynamicView(List<ResponseMatchDynamic.DataBean.ListBean> beanList) {
        // The cursor is read before it is advanced below. An empty value therefore means a
        // first-page reply, which ends both the refresh and the load-more animations.
        if (TextUtils.isEmpty(mdid)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadMore();
            }
        }

        // A null or empty first page clears the list and reports the empty view. A null or empty
        // load-more page leaves list and mdid as they were and reports the list view.
        if (beanList != null && !beanList.isEmpty() ) {
            // An empty mdid means the first page, so the old items are replaced
            if(TextUtils.isEmpty(mdid)){
                list.clear();
            }
            if(beanList.size() >= 1) {
                // The last item's mdid becomes the cursor: with items a, b and c, the next request
                // sends the mdid of c.
                mdid = beanList.get(beanList.size() - 1).getMdid();
            }
            list.addAll(beanList);
            gameDynamicAdapter.setData(list);

            if (list.isEmpty()) {
                showEmptyView();
            } else {
                if (onGameDynamicListViewLoadListener != null) {
                    onGameDynamicListViewLoadListener.onDynamicListViewShowListView();
                }
            }
        } else {
            if (TextUtils.isEmpty(mdid)) {
                list.clear();
                gameDynamicAdapter.setData(list);
                showEmptyView();
            } else if (onGameDynamicListViewLoadListener != null) {
                onGameDynamicListViewLoadListener.onDynamicListViewShowListView();
            }
        }
    }

    /**
     * Returns the adapter's item at that position, or null only if there is no adapter. initView
     * creates the adapter.
     */
    public ResponseMatchDynamic.DataBean.ListBean getPositionData(int mLastPosition) {
        if( gameDynamicAdapter != null){
            return gameDynamicAdapter.getItem(mLastPosition);
        }
        return null;
    }

    @Override
    public void showMatchDetailView(ReponseMatchDetail reponseMatchDetail) {
        // The response must not be null, and non-null data must carry a match status and a user
        // match status.
        ReponseMatchDetail.DataBean  dataBean = reponseMatchDetail.getData();
        if (dataBean != null) {
            ReponseMatchDetail.DataBean.MatchstatusBean matchstatusBean = dataBean.getMatchstatus();
            dataBean.getUsermatchstatus().isRegiststatus();

            // Gamecode 3 makes the adapter show the match as ended. Other codes leave its previous
            // flag unchanged.
            if (matchstatusBean.getGamecode() == 3) {
                gameDynamicAdapter.setMatchStatusEnd(true);
            }
        }
    }

    @Override
    public void showEmptyView() {
        if (onGameDynamicListViewLoadListener != null) {
            onGameDynamicListViewLoadListener.onDynamicListViewShowEmptyView();
        }
    }

    @Override
    public void onRequestError() {
        if (onGameDynamicListViewLoadListener != null) {
            onGameDynamicListViewLoadListener.onDynamicListViewShowErrorView();
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }
}
