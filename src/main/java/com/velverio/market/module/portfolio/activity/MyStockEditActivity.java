/*
 * Loads the portfolio's stocks from PortfolioLogic, sorts each into one of three market groups,
 * and shows them as a sectioned FlexibleAdapter list. Rows can be dragged within their own group,
 * moved to the top of it, or deleted locally. The adapter and mItems are kept in step by hand:
 * every drag, delete or move-to-top changes mItems and then pushes it back with updateDataSet.
 * coverCodes holds the codes to send. The finish button rebuilds coverCodes from the adapter's
 * section order and sends one "c" request, and only on success clears cached preference entries
 * for deleted codes and closes.
 */
package com.velverio.market.module.portfolio.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.EditStockFinishEvent;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.portfolio.adapter.MarketOtherAdapter;
import com.velverio.market.module.portfolio.bean.HeaderItem;
import com.velverio.market.module.portfolio.bean.OnItemOperateListener;
import com.velverio.market.module.portfolio.bean.SimpleItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自选股编辑页面
 */

public class MyStockEditActivity extends MarketBaseActivity implements FlexibleAdapter.OnItemMoveListener, OnItemOperateListener,
        FlexibleAdapter.OnItemSwipeListener, FlexibleAdapter.OnActionStateListener {

    private LinearLayout mystock_edit_layout;

    private RecyclerView mRecyclerView;

    private MarketOtherAdapter mAdapter;
    private PortfolioLogic mLogic;
    /**
     * Codes removed in this session, collected so their cached BBI and AIH preference entries can
     * be dropped after a successful save.
     */
    private ArrayList<String> deleteCodes;

    /**
     * Concatenation of the three groups in A, HK, US order; it seeds coverCodes, so coverCodes
     * starts in that order even when the list is displayed with the groups in another order.
     */
    private ArrayList<StockInList> beans = new ArrayList<StockInList>();

    //各个分组
    private ArrayList<StockInList> A_stocks = new ArrayList<StockInList>();//-1.沪深
    private ArrayList<StockInList> HK_stocks = new ArrayList<StockInList>();//-2.港股
    private ArrayList<StockInList> US_stocks = new ArrayList<StockInList>();//-3.美股

    /**
     * Codes sent by cover(); kept in step with local deletions and rebuilt from the adapter's
     * visible order by afterSortStock just before sending.
     */
    private ArrayList<String> coverCodes = new ArrayList<>();
    /**
     * Backing list of SimpleItem rows handed to the adapter; headers are not stored here but are
     * attached to each item, so indexes in mItems differ from adapter positions, which is why the
     * move handlers look items up with indexOf.
     */
    private List<AbstractFlexibleItem> mItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystock_edit);
        // Views must be found before changeViewSkin colours them, and initData runs last because
        // sortStocksList pushes rows into the adapter created in initRecycleView.
        initViews();
        changeViewSkin();
        initData();
    }

    private void changeViewSkin(){
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mystock_edit_layout, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(mystock_edit_head_divider1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(mystock_edit_head_divider2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mystock_head_rl,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_all,  MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_dzf,  MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_xj,  MarketConfig.IS_NIGHT_SKIN);
    }

    //列表
    private LinearLayout mystock_head;
    private RelativeLayout mystock_head_rl;
    private TextView mystock_edit_head_divider1;
    private TextView mystock_edit_head_divider2;
    private TextView tv_all;
    private TextView tv_dzf;
    private TextView tv_xj;
    private TopTitleView topTitleView;

    private void initViews() {
        Log.setLevel(0);
        setTitleBackPress();
        setTopTitle(context.getResources().getString(R.string.base_editor_mystock));
        topTitleView = (TopTitleView) findViewById(R.id.top_titleview);
        topTitleView.setRightImage(R.drawable.skin_base_finish_selector);
        // The finish button first rewrites coverCodes from the current section order and then
        // sends it; reversing the two calls would send the order from before any drags.
        topTitleView.ib_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(coverCodes);
                LogUtils.d(mItems);
                afterSortStock();
                confimEdit();
            }
        });
        initRecycleView();

        mystock_edit_layout = (LinearLayout)findViewById(R.id.mystock_edit_layout);

        mystock_head = (LinearLayout)findViewById(R.id.mystock_head);
        mystock_edit_head_divider1 = (TextView) mystock_head.findViewById(R.id.mystock_edit_head_divider1);
        mystock_edit_head_divider2 = (TextView) mystock_head.findViewById(R.id.mystock_edit_head_divider2);
        mystock_head_rl =(RelativeLayout) mystock_head.findViewById(R.id.mystock_head_rl);

        tv_all = (TextView) mystock_head.findViewById(R.id.tv_all);
        tv_dzf =  (TextView) mystock_head.findViewById(R.id.tv_dzf);
        tv_xj = (TextView)  mystock_head.findViewById(R.id.tv_xj);
    }

    private void initRecycleView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is built on mItems itself with the activity passed in; later code edits
        // mItems and then calls updateDataSet so the screen matches.
        mAdapter = new MarketOtherAdapter(mItems, this);
        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Drag works both by long press and by handle, swipe is off, and headers are shown from
        // the start so every group appears with its title.
        mAdapter.setLongPressDragEnabled(true)
                .setHandleDragEnabled(true)
                .setSwipeEnabled(false)
                .setUnlinkAllItemsOnRemoveHeaders(true)
                .setDisplayHeadersAtStartUp(true)
                .setDisplayHeadersAtStartUp(true)
                .showAllHeaders();
    }

    /**
     * 一次性添加所有的item数据，然后根据id给每一个item设置头部group
     */
    private void initData() {

        // Created fresh for each screen instance; filled only by delete_without_http.
        deleteCodes = new ArrayList<>();

        mLogic = PortfolioLogic.getInstance(context);

        // The checks run in order China, Hong Kong, US, so a code matched by more than one
        // predicate lands in the first matching group, and each stock is placed in exactly one
        // group.
        for (int i = 0; i < PortfolioLogic.getInstance(this).beans.size(); i++) {
            StockInList stock = PortfolioLogic.getInstance(this).beans.get(i);
            //分组
            boolean isCNHS = ReportBase.isChinaMarket(stock.m_code);  //-1.沪深
            boolean isHongkong = ReportBase.isHK(stock.m_code); //-2.港股
            boolean isUsStock = ReportBase.isUS(stock.m_code); //-3.美股
            boolean isGI = ReportBase.isGI(stock.m_code);

            //GI 及其他代码跟美股放一起
            if (isCNHS) {
                A_stocks.add(stock);
            } else if (isHongkong) {
                HK_stocks.add(stock);
            } else if (isUsStock) {
                US_stocks.add(stock);
            } else if(isGI){
                US_stocks.add(stock);
            }  else {
                US_stocks.add(stock);
            }
        }
        beans.addAll(A_stocks);
        beans.addAll(HK_stocks);
        beans.addAll(US_stocks);


        sortStocksList();
    }

    /**
     * Builds coverCodes from beans, then picks the group order from the first character of the
     * states strings and refills mItems. An "o" at the start of N puts US first and ignores the
     * rest; otherwise an "o" on any of A, B or C favours the A group, but an "o" on E or EQ takes
     * precedence and gives HK first, as does having no "o" anywhere. Example: N empty, A starting
     * with o and E starting with o sets both flags, so HKFirstSorted runs.
     */
    private void sortStocksList() {
        for (int i = 0; i < beans.size(); i++) {
            coverCodes.add(beans.get(i).m_code);
        }
        mItems.clear();
        boolean isUseFirst = false;
        boolean isCNHSFirst = false;
        boolean isHongkongFirst = false;
        // Each string is tested for emptiness first so subSequence(0, 1) is never called on a
        // zero-length string, which would throw.
        if (!mLogic.states.N.equals("") && mLogic.states.N.subSequence(0, 1).equals("o")) {
            isUseFirst = true;
        } else {
            if (!mLogic.states.A.equals("") && mLogic.states.A.subSequence(0, 1).equals("o")) {
                isCNHSFirst = true;
            }
            if (!mLogic.states.B.equals("") && mLogic.states.B.subSequence(0, 1).equals("o")) {
                isCNHSFirst = true;
            }
            if (!mLogic.states.C.equals("") && mLogic.states.C.subSequence(0, 1).equals("o")) {
                isCNHSFirst = true;
            }
            if (!mLogic.states.E.equals("") && mLogic.states.E.subSequence(0, 1).equals("o")) {
                isHongkongFirst = true;
            }
            if (!mLogic.states.EQ.equals("") && mLogic.states.EQ.subSequence(0, 1).equals("o")) {
                isHongkongFirst = true;
            }
        }

        if (isUseFirst) {
            USFirstSorted();
        } else if (isCNHSFirst && !isHongkongFirst) {
            AFirstSorted();
        } else {
            HKFirstSorted();
        }
        // false turns off change animation for this first fill of the list.
        mAdapter.updateDataSet(mItems,false);

    }

    //港A美
    private void HKFirstSorted() {
        // Each of the three ordering methods adds a group only when it has stocks, so no header
        // appears without rows, and one HeaderItem instance is shared by all rows of its group,
        // which is what hasSameHeader and getSectionItems rely on.
        if (!HK_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("HK");
            headerItem.setTitle(context.getString(R.string.trade_ganggu));
            for (int i = 0; i < HK_stocks.size(); i++) {
                addStockByGroup(HK_stocks.get(i).m_code, HK_stocks.get(i).m_name, headerItem);
            }
        }
        if (!A_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("A");
            headerItem.setTitle(LanguageTransferUtils.getInstance(MarketApplication.baseContext).A_STOCK);
            for (int i = 0; i < A_stocks.size(); i++) {
                addStockByGroup(A_stocks.get(i).m_code, A_stocks.get(i).m_name, headerItem);
            }
        }
        if (!US_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("US");
            headerItem.setTitle(context.getString(R.string.stock_meigu));
            for (int i = 0; i < US_stocks.size(); i++) {
                addStockByGroup(US_stocks.get(i).m_code, US_stocks.get(i).m_name, headerItem);
            }
        }

    }

    //美港A
    private void USFirstSorted() {
        if (!US_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("US");
            headerItem.setTitle(context.getString(R.string.stock_meigu));
            for (int i = 0; i < US_stocks.size(); i++) {
                addStockByGroup(US_stocks.get(i).m_code, US_stocks.get(i).m_name, headerItem);
            }
        }
        if (!HK_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("HK");
            headerItem.setTitle(context.getString(R.string.trade_ganggu));
            for (int i = 0; i < HK_stocks.size(); i++) {
                addStockByGroup(HK_stocks.get(i).m_code, HK_stocks.get(i).m_name, headerItem);
            }
        }
        if (!A_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("A");
            headerItem.setTitle(LanguageTransferUtils.getInstance(MarketApplication.baseContext).A_STOCK);
            for (int i = 0; i < A_stocks.size(); i++) {
                addStockByGroup(A_stocks.get(i).m_code, A_stocks.get(i).m_name, headerItem);
            }
        }
    }

    //A港美
    private void AFirstSorted() {
        if (!A_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("A");
            headerItem.setTitle(LanguageTransferUtils.getInstance(MarketApplication.baseContext).A_STOCK);
            for (int i = 0; i < A_stocks.size(); i++) {
                addStockByGroup(A_stocks.get(i).m_code, A_stocks.get(i).m_name, headerItem);
            }
        }
        if (!HK_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("HK");
            headerItem.setTitle(context.getString(R.string.trade_ganggu));
            for (int i = 0; i < HK_stocks.size(); i++) {
                addStockByGroup(HK_stocks.get(i).m_code, HK_stocks.get(i).m_name, headerItem);
            }
        }
        if (!US_stocks.isEmpty()) {
            HeaderItem headerItem = new HeaderItem("US");
            headerItem.setTitle(context.getString(R.string.stock_meigu));
            for (int i = 0; i < US_stocks.size(); i++) {
                addStockByGroup(US_stocks.get(i).m_code, US_stocks.get(i).m_name, headerItem);
            }
        }
    }

    /**
     * The full code stays as the item id, which afterSortStock and onDeleteClick read back as the
     * code to send or delete; the title shows the form returned by StockUtil.getStockCode.
     */
    private void addStockByGroup(String id, String stockName, HeaderItem headerItem) {
        String mCode = StockUtil.getStockCode(id);
        SimpleItem item = new SimpleItem(id, headerItem);
        item.setDeleteListener(this);
        item.setTitle(mCode);
        item.setSubtitle(stockName);
        mItems.add(item);
    }

    protected LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(this);
    }

    /**
     * 分组拖动：只允许在同一分组内移动
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public boolean shouldMoveItem(int fromPosition, int toPosition) {
        // Permits a drag step only when the dragged row and the target share a header, which keeps
        // each stock inside its market group; returning false makes the adapter refuse the step.
        AbstractFlexibleItem toFlexItem = mAdapter.getItem(toPosition);
        AbstractFlexibleItem fromFlexItem = mAdapter.getItem(fromPosition);
        IHeader fromHeader = mAdapter.getHeaderOf(fromFlexItem);
        IHeader toHeader = mAdapter.getHeaderOf(toFlexItem);
        boolean mHereIsNoHeader = mAdapter.hasSameHeader( fromFlexItem,  toHeader);
        if (!mHereIsNoHeader)
            return false;
        else
            return true;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        LogUtils.d("fromPosition" + fromPosition + "toPosition" + toPosition);

        this.fromItem = fromPosition;
        this.toItem =toPosition;

        mAdapter.invalidateItemDecorations(100L);

        // Adapter positions count header rows, so the items are resolved first and their indexes
        // in mItems found with indexOf before swapping.
        AbstractFlexibleItem fromFlexItem = mAdapter.getItem(fromPosition);
        AbstractFlexibleItem toFlexItem = mAdapter.getItem(toPosition);

        int fromIndex = mItems.indexOf(fromFlexItem);
        int toIndex = mItems.indexOf(toFlexItem);

        // Only row moves are mirrored; the swap keeps mItems matching the adapter so the reload
        // when the drag ends does not put the row back where it was.
        if(fromFlexItem instanceof SimpleItem)
        {
            Collections.swap(mItems,fromIndex,toIndex);
        }
    }


    @Override
    public void onActionStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // When the drag is released the adapter is reloaded from mItems with animation, so the
        // on-screen order and mItems agree again.
        if(actionState == ItemTouchHelper.ACTION_STATE_IDLE )
        {
            LogUtils.e("ACTION_STATE_IDLE..............");
            mAdapter.updateDataSet(mItems,true);
        }
    }

    private int fromItem;
    private int toItem;

    private void delete(final String code, final int postion, final SimpleItem abstractFlexibleItem) {
        showLoadingDialog();
        PortfolioLogic.getInstance(this).modifyMyStocksPost("d", new ArrayList<String>(), code, new ArrayList<String>(), new SuccessCallBack() {
            @Override
            public void success(Response response) {
                LogUtils.e("delet position = " + postion);
                closeLoadingDialog();
                mAdapter.removeItem(postion);
                mItems.remove(abstractFlexibleItem);
                coverCodes.remove(code);
                hasDeleteStock = true;
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                closeLoadingDialog();
                JToast.toast(context, context.getString(R.string.delete_fail));
            }
        });
    }

    private  boolean hasDeleteStock;
    
    /**
     * Removes the row at the adapter position, drops the same item from mItems and its code from
     * coverCodes, and records the code in deleteCodes; no request is made here, the server only
     * sees the remaining list sent by cover(). hasDeleteStock forces that request even if no codes
     * remain.
     */
    private void delete_without_http(final String code, final int postion, final SimpleItem abstractFlexibleItem) {
        LogUtils.e("delet position = " + postion);
        closeLoadingDialog();
        mAdapter.removeItem(postion);
        mItems.remove(abstractFlexibleItem);
        // Reloading from mItems right after removeItem keeps the adapter and mItems matching,
        // without animation.
        mAdapter.updateDataSet(mItems,false);
        coverCodes.remove(code);
        deleteCodes.add(code);
        hasDeleteStock = true;
    }

    private void confimEdit() {//完成
        cover(coverCodes);
    }

    /**
     * 覆盖自选
     */
    private void cover(final ArrayList<String> codes) {
        // With no codes left and nothing deleted there is nothing to save, so the screen closes at
        // once without a request or transition animation.
        if (codes.size() == 0&& !hasDeleteStock) {
            this.finish();
            overridePendingTransition(0, 0);
            return;
        }

        showLoadingDialog();

        // When every stock was deleted, one fixed code is added so the "c" request still carries a
        // list; since codes is the coverCodes list passed in, this also changes coverCodes.
        if(codes.size() == 0){ //列表为空时传入一个占位代码
            codes.add("B1A0001");
        }

        // The whole ordered list goes out in one "c" request; the preference cleanup and closing
        // happen only on success, while a failure shows a toast and leaves the screen open so
        // finish can be pressed again.
        PortfolioLogic.getInstance(this).modifyMyStocksPost("c", new ArrayList<String>(), "", codes, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                closeLoadingDialog();

                removeBBIAndAIHCode();
                finish();
                overridePendingTransition(0, 0);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                closeLoadingDialog();
                JToast.toast(context, context.getString(R.string.bian_jie_shibai));
            }
        });
    }

    /**
     * 删除自选时，同时删除缓存在SP中的 BBI AIH 的数据信息
     */
    private void removeBBIAndAIHCode(){
        // Each map is read once; after each removal the whole map is saved again, so a code
        // present in both maps causes one save of each map.
        if(deleteCodes.size()> 0){
            HashMap bbiHashMap = JPreferences.getInstance(context).getBBIHashMapSP(context);
            HashMap aihHashMap = JPreferences.getInstance(context).getAIHHashMapSP(context);
            for (int i = 0; i < deleteCodes.size(); i++) {
                String code = deleteCodes.get(i);
                if(bbiHashMap.containsKey(code)){
                    bbiHashMap.remove(code);
                    JPreferences.getInstance(context).saveBBIHashMapSP(context,bbiHashMap);
                }
                if(aihHashMap.containsKey(code)){
                    aihHashMap.remove(code);
                    JPreferences.getInstance(context).saveAIHHashMapSP(context,aihHashMap);
                }
            }
        }
    }

    /**
     * 在这里使coverCodes重新有序
     */
    private void afterSortStock(){
        // Walks headers in the adapter's display order and each header's rows in order, so
        // coverCodes ends up in exactly the on-screen order, drags and move-to-top included. Each
        // row is cast to SimpleItem, the only row type addStockByGroup creates.
        List<IHeader> headerItems = mAdapter.getHeaderItems();
        coverCodes.clear();

        for (int i = 0; i < headerItems.size(); i++) {
            List<ISectionable> sectionItems = mAdapter.getSectionItems(headerItems.get(i));
            for (int j = 0; j < sectionItems.size(); j++) {
                SimpleItem abstractFlexibleItem = (SimpleItem) sectionItems.get(j);
                coverCodes.add(abstractFlexibleItem.getId());
            }
        }
        LogUtils.d(mAdapter.getItemCount());
        LogUtils.d(coverCodes);
        LogUtils.d(mItems);
    }

    @Override
    public void onDeleteClick(final int position) {
        LogUtils.d(position);
        final AbstractFlexibleItem abstractFlexibleItem = mAdapter.getItem(position);
        LogUtils.e("before  position = " + position);
        // Header rows carry no code, so taps on them are ignored; for a stock row the deletion is
        // local until the finish request.
        if (!mAdapter.isHeader(abstractFlexibleItem)) {
            SimpleItem item = (SimpleItem) abstractFlexibleItem;
            if (item != null) {
                String code = item.getId();
                LogUtils.e("delete  mcode = " + code);
                delete_without_http(code, position, item);
            }

        }
    }

    /**
     * Posts EditStockFinishEvent on every destroy, whether the screen closed after saving or by
     * the back button, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        //更新自选页面数据
        EventBus.getDefault().post(new EditStockFinishEvent());
        super.onDestroy();
    }

    @Override
    public void onToTopClick(int position) {
        // Example: a group whose rows sit at mItems indexes 3, 4 and 5; tapping the row at 5 gives
        // toIndex 3, removing it leaves index 3 still pointing at the old first row, and inserting
        // at 3 puts the tapped row first with the others shifted down. Tapping the first row
        // removes and reinserts it in place.
        IHeader sectionHeader = mAdapter.getSectionHeader(position);
        List<Integer> sectionItemPositions =  mAdapter.getSectionItemPositions(sectionHeader);

        AbstractFlexibleItem selectObject = mAdapter.getItem(position);

        AbstractFlexibleItem firstSectionItem = mAdapter.getItem(sectionItemPositions.get(0));
        // toIndex is taken before removal; it stays valid because the tapped row sits at or after
        // the group's first row in mItems.
        int toIndex = mItems.indexOf(firstSectionItem);

        //删除此对象，再插入到分组首位
        mAdapter.removeItem(position);
        mItems.remove(selectObject);

        mItems.add(toIndex,selectObject);
        // Reloads the adapter from the reordered mItems so the moved row shows at the top of its
        // group.
        mAdapter.updateDataSet(mItems);
    }

    @Override
    public void onItemSwipe(int position, int direction) {
        // Only logs the position and direction.
        LogUtils.e("bbbbbefore  position = " + position + "\r\ndirection = " + direction );
    }
}
