/*
 * Shows the A-share new-stock home list: a pull-to-refresh expandable list whose groups come from
 * one service response, plus a blank view for no data or failure. The first time the fragment
 * becomes visible, it inflates the blank view, binds the list, sets listeners and requests data
 * through getCallHttpData, which builds a new adapter. Later visible events call
 * getCallHttpDataReturn, which only refreshes the existing adapter. Both callbacks reshape the
 * response with ArrangeMentData and store the result in list, and the click and popup handlers
 * read rows from it by group and child position. Child clicks open NewStockAIssueActivity or a
 * quick-action popup, and the title share button captures the share layout as a bitmap.
 */
package com.velverio.market.module.newstock.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.newstock.activity.NewStockAIssueActivity;
import com.velverio.market.module.newstock.adapter.NewStockAStockAdapter;
import com.velverio.market.module.newstock.model.NewStockAHomeInfo;
import com.velverio.market.module.newstock.view.NewStockHomePopWin;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockA;
import com.velverio.market.util.MarketDialogUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class NewStockAFragment extends BaseLazyLoadFragment implements View.OnClickListener {
    private PullToRefreshExpandableListView mPListView;
    private ExpandableListView expandListView;
    private NewStockAStockAdapter adapter;
    /**
     * Never reassigned in this class, so every request is sent with type 0.
     */
    private int typeFlag = 0;
    /**
     * Market number passed to the service requests, the adapter and every intent this class
     * starts.
     */
    private static String marketNo = "mkt_hs";
    /**
     * Replaced by each successful response. The click handlers read rows from it by position, so
     * it must hold the same groups, in the same order, as the adapter.
     */
    private ArrayList<NewStockAHomeInfo> list = new ArrayList<>();
    private String shareUrlPath;//分享股票路径
    private String text;//分享文本
    private String curMatchName;//交易所名称
    private String titleName;//小标题名称
    private RelativeLayout mShareView;
    private Bitmap wbitmap;
    private LayoutInflater inflater;
    private Bitmap bitmap;
    private LoadingDialog loading;
    /**
     * Night-skin flag captured once, on first visibility, and used for the list background colour.
     */
    private boolean skinChangeType;
    private TopTitleView toptitle;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private View blankView;
    /**
     * Cleared after the first request, so onFirstUserVisible issues that request only once.
     */
    private boolean mIsFirstEnter = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.new_stock_a_fragment);
    }

    @Override
    protected void onFirstUserVisible() {
        // The skin flag is read before views are bound. The blank view is inflated before initView
        // because initView registers it as the list's empty view.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initBlankView();
        initView(mContentView);
        setListeners();
        if (mIsFirstEnter) {
            setCallHttpData(typeFlag);
            mIsFirstEnter = false;
        }
    }

    @Override
    public void onUserVisible() {
        // Later visible events refresh in place. If no adapter exists yet, updataList does nothing
        // to the rows and only the blank-view state changes.
        getCallHttpDataReturn(typeFlag);
        super.onUserVisible();
    }

    private void initBlankView() {
        // The blank view is inflated without a parent so the list can take it as its empty view.
        // All three of its parts start hidden until a request finishes.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
            blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
            failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
            TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.GONE);
            TvMessage.setVisibility(View.GONE);

            // The failure picture is chosen from the global night-skin flag at inflate time and is
            // not changed afterwards.
            if (BaseConfig.IS_NIGHT_SKIN) {
                failImage.setImageResource(R.drawable.base_error_no_signal_dark);
            } else {
                failImage.setImageResource(R.drawable.base_error_no_signal_light);
            }
        }

    }

    public boolean getSkinChangeType() {
        // Reads the stored night-skin preference, giving false when it was never saved.
        return JYB_User.getInstance(context).getBoolean("is_night_skin",
                false);
    }

    private void initView(View view) {
        mPListView = (PullToRefreshExpandableListView) view.findViewById(R.id.newstock_a_listview);
        expandListView = mPListView.getRefreshableView();
        expandListView.setEnabled(true);
        expandListView.setFocusable(true);
        // A null indicator removes the default expand arrow from group rows.
        expandListView.setGroupIndicator(null);
        // Only a pull down from the top triggers a refresh.
        mPListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mShareView = (RelativeLayout) view.findViewById(R.id.a_stock_fragment_share);
        MarketsUtils.setShowRefreshMsg(mPListView);

        // The list shows blankView on its own while it has no adapter or no groups.
        mPListView.setEmptyView(blankView);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mPListView, skinChangeType);
    }

    private void getCallHttpData(int typeFlag) {
        NewStockService.getInstance().getNewStockHomeA(AccountUtils.getRequestSmart(context), marketNo, typeFlag, new BaseCallBack<ResponseNewStockA>() {
            @Override
            public void onSuccess(ResponseNewStockA httpResponseNewStockHomeA) {
                // A missing body or data block counts as no data. The adapter and list are left
                // untouched in that case.
                if (httpResponseNewStockHomeA == null || httpResponseNewStockHomeA.getData() == null) {
                    showEmptyBlankView();
                } else {

                    hideBlankView();
                    // The shared list is replaced before the new adapter is built, so clicks
                    // resolve against the new rows.
                    list = ArrangeMentData(httpResponseNewStockHomeA.getData());
                    setDataInAdpater(list);
                }
                // Stops the pull-to-refresh indicator and closes the loading dialog on both
                // success paths; onFailure does the same.
                mPListView.onRefreshComplete();
                closeLoadingDialog();
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg, String response) {
                showFaileBlankView();
                mPListView.onRefreshComplete();
                closeLoadingDialog();

            }
        });
    }

    /**
     * Same request as getCallHttpData, but it updates the current adapter instead of creating one.
     */
    private void getCallHttpDataReturn(int typeFlag) {
        NewStockService.getInstance().getNewStockHomeA(AccountUtils.getRequestSmart(context), marketNo, typeFlag, new BaseCallBack<ResponseNewStockA>() {
            @Override
            public void onSuccess(ResponseNewStockA httpResponseNewStockHomeA) {
                if (httpResponseNewStockHomeA == null || httpResponseNewStockHomeA.getData() == null) {
                    showEmptyBlankView();
                } else {
                    //成功，设置列表数据
                    hideBlankView();
                    list = ArrangeMentData(httpResponseNewStockHomeA.getData());
                    // Reuses the current adapter, so the rows are not changed when none has been
                    // created yet.
                    updataList(list);
                }
                mPListView.onRefreshComplete();
                closeLoadingDialog();
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg, String response) {
                showFaileBlankView();
                mPListView.onRefreshComplete();
                closeLoadingDialog();
            }
        });
    }

    /**
     * The single entry point for a full reload, used by the first visible event and by
     * pull-to-refresh.
     */
    private void setCallHttpData(int typeFlag) {
        getCallHttpData(typeFlag);
    }

    public void setDataInAdpater(ArrayList<NewStockAHomeInfo> list2) {
        if (list2 != null) {
            // Each call builds a new adapter over list2 and attaches it. A null list leaves the
            // current adapter in place.
            adapter = new NewStockAStockAdapter(context, list2, marketNo);
            expandListView.setAdapter(adapter);

            int count = adapter.getGroupCount();
            // All groups are expanded at once. The group-click listener blocks collapsing, so
            // every child row stays visible.
            for (int i = 0; i < count; i++) {
                expandListView.expandGroup(i);
            }
        }
    }

    /**
     * 更新列表数据
     *
     * @param list
     */
    public void updataList(ArrayList<NewStockAHomeInfo> list) {
        if (adapter != null) {
            // ininData swaps the adapter's rows. Groups are expanded again because a refresh may
            // bring groups that were not there before.
            adapter.ininData(list);
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandListView.expandGroup(i);
            }
        }
    }


    /**
     * 排列数据
     */
    public ArrayList<NewStockAHomeInfo> ArrangeMentData(ResponseNewStockA.DataBean response_list) {

        // The five lists in the response become groups with flags 0 to 4, added in that order.
        List<ResponseNewStockA.DataBean.ApplystocksBean> applystocks = response_list.getApplystocks();// 今日申购新股
        List<ResponseNewStockA.DataBean.ListedtodaystocksBean> listedtodaystocks = response_list.getListedtodaystocks();// 今日新股上市
        List<ResponseNewStockA.DataBean.UpcomingissuestocksBean> upcomingissuestocks = response_list.getUpcomingissuestocks();// 网上申购新股
        List<ResponseNewStockA.DataBean.ListingstocksBean> listingstocks = response_list.getListingstocks();//即将上市新股
        List<ResponseNewStockA.DataBean.ListedstocksBean> listedstocks = response_list.getListedstocks();// 上市后表现

        NewStockAHomeInfo.DataBean listbean = new NewStockAHomeInfo.DataBean();
        //新建数据列表
        ArrayList<NewStockAHomeInfo> list2 = new ArrayList<NewStockAHomeInfo>();

        // Groups 0 and 1 are always added. When their list is empty, they get one placeholder
        // child with TodayIsData2 or TodayListingIsData2 set to 0, so the group still shows a row,
        // which the click handler ignores. Example: no applystocks and two listed-today stocks
        // give group 0 with one placeholder and group 1 with two real children.
        if (applystocks != null && applystocks.size() > 0) {
            List<NewStockAHomeInfo.DataBean> datalist = new ArrayList<NewStockAHomeInfo.DataBean>();
            NewStockAHomeInfo applyinfo = new NewStockAHomeInfo();
            for (int i = 0; i < applystocks.size(); i++) {
                listbean = new NewStockAHomeInfo.DataBean();
                listbean.setCode(applystocks.get(i).getCode());
                listbean.setName(applystocks.get(i).getName());
                listbean.setIssueprice(applystocks.get(i).getIssueprice());
                listbean.setPe(applystocks.get(i).getPe());
                listbean.setPurchaselimit(applystocks.get(i).getPurchaselimit());
                // Each child also carries its group's flag in Flag2, so a click can be routed
                // without looking at the group position.
                listbean.setTodayIsData2(1);
                listbean.setFlag2(0);
                datalist.add(listbean);
            }
            applyinfo.setFlag(0);
            applyinfo.setStocksList(datalist);
            applyinfo.setTodayIsData(1);
            list2.add(applyinfo);
        } else {
            NewStockAHomeInfo applyinfo = new NewStockAHomeInfo();
            List<NewStockAHomeInfo.DataBean> datalist = new ArrayList<NewStockAHomeInfo.DataBean>();
            NewStockAHomeInfo.DataBean databean = new NewStockAHomeInfo.DataBean();
            databean.setTodayIsData2(0);
            databean.setFlag2(0);
            datalist.add(databean);
            applyinfo.setFlag(0);
            applyinfo.setStocksList(datalist);
            applyinfo.setTodayIsData(0);
            list2.add(applyinfo);
        }

        if (listedtodaystocks != null && listedtodaystocks.size() > 0) {
            List<NewStockAHomeInfo.DataBean> datalist = new ArrayList<NewStockAHomeInfo.DataBean>();
            NewStockAHomeInfo issueinfo = new NewStockAHomeInfo();
            for (int i = 0; i < listedtodaystocks.size(); i++) {
                listbean = new NewStockAHomeInfo.DataBean();
                listbean.setCode(listedtodaystocks.get(i).getCode());
                listbean.setName(listedtodaystocks.get(i).getName());
                listbean.setIssueprice(listedtodaystocks.get(i).getIssueprice());
                listbean.setPe(listedtodaystocks.get(i).getPe());
                listbean.setAllocationrate(listedtodaystocks.get(i).getAllocationrate());
                listbean.setTodayListingIsData2(1);
                listbean.setFlag2(1);
                datalist.add(listbean);
            }
            issueinfo.setFlag(1);
            issueinfo.setStocksList(datalist);
            issueinfo.setTodayListingIsData(1);
            list2.add(issueinfo);
        } else {
            NewStockAHomeInfo issueinfo = new NewStockAHomeInfo();
            List<NewStockAHomeInfo.DataBean> datalist = new ArrayList<NewStockAHomeInfo.DataBean>();
            NewStockAHomeInfo.DataBean databean = new NewStockAHomeInfo.DataBean();
            databean.setTodayListingIsData2(0);
            databean.setFlag2(1);
            datalist.add(databean);
            issueinfo.setFlag(1);
            issueinfo.setStocksList(datalist);
            issueinfo.setTodayListingIsData(0);
            list2.add(issueinfo);
        }

        // Groups 2, 3 and 4 are added only when their list has entries, so a group's position can
        // be lower than its flag. With no upcoming issues, for example, the flag-3 group sits at
        // position 2.
        if (upcomingissuestocks != null && upcomingissuestocks.size() > 0) {
            List<NewStockAHomeInfo.DataBean> datalist = new ArrayList<NewStockAHomeInfo.DataBean>();
            NewStockAHomeInfo upcominginfo = new NewStockAHomeInfo();
            upcominginfo.setFlag(2);
            for (int i = 0; i < upcomingissuestocks.size(); i++) {
                listbean = new NewStockAHomeInfo.DataBean();
                listbean.setCode(upcomingissuestocks.get(i).getCode());
                listbean.setName(upcomingissuestocks.get(i).getName());
                listbean.setIssueprice(upcomingissuestocks.get(i).getIssueprice());
                listbean.setPe(upcomingissuestocks.get(i).getPe());
                listbean.setPurchasedate(upcomingissuestocks.get(i).getPurchasedate());
                listbean.setFlag2(2);
                datalist.add(listbean);
            }
            upcominginfo.setStocksList(datalist);
            list2.add(upcominginfo);
        }


        if (listingstocks != null && listingstocks.size() > 0) {
            List<NewStockAHomeInfo.DataBean> datalist = new ArrayList<NewStockAHomeInfo.DataBean>();
            NewStockAHomeInfo coolinginfo = new NewStockAHomeInfo();
            coolinginfo.setFlag(3);
            for (int i = 0; i < listingstocks.size(); i++) {
                listbean = new NewStockAHomeInfo.DataBean();
                listbean.setCode(listingstocks.get(i).getCode());
                listbean.setName(listingstocks.get(i).getName());
                listbean.setIssueprice(listingstocks.get(i).getIssueprice());
                listbean.setAllocationrate(listingstocks.get(i).getAllocationrate());
                listbean.setListdate(listingstocks.get(i).getListdate());
                listbean.setFlag2(3);

                datalist.add(listbean);
            }
            coolinginfo.setStocksList(datalist);
            list2.add(coolinginfo);
        }


        // After-listing rows carry last price, previous close and cumulative change in place of
        // issue price and PE.
        if (listedstocks != null && listedstocks.size() > 0) {
            List<NewStockAHomeInfo.DataBean> datalist = new ArrayList<NewStockAHomeInfo.DataBean>();
            NewStockAHomeInfo listinfo = new NewStockAHomeInfo();
            listinfo.setFlag(4);
            for (int i = 0; i < listedstocks.size(); i++) {
                listbean = new NewStockAHomeInfo.DataBean();
                listbean.setCode(listedstocks.get(i).getCode());
                listbean.setName(listedstocks.get(i).getName());
                listbean.setLastprice(listedstocks.get(i).getLastprice());
                listbean.setCumulativechg(listedstocks.get(i).getCumulativechg());
                listbean.setListdate(listedstocks.get(i).getListdate());
                listbean.setFlag2(4);
                listbean.setPrevclose(listedstocks.get(i).getPrevclose());
                datalist.add(listbean);
            }
            listinfo.setStocksList(datalist);
            list2.add(listinfo);
        }

        return list2;
    }

    public void setListeners() {
        //下拉刷新
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A pull always rebuilds the adapter rather than updating it.
                setCallHttpData(typeFlag);

            }
        });

        //去除group的点击选中状态
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Consuming the group click stops the list from collapsing or expanding the group.
                return true;
            }
        });

        //item点击事件
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

                // This position-based lookup relies on list holding the same groups as the
                // adapter.
                NewStockAHomeInfo.DataBean data = list.get(groupPosition).getStocksList().get(childPosition);
                int flag = data.getFlag2();
                // Placeholder rows in empty groups 0 and 1 are consumed without any action.
                if ((flag == 0 && data.getTodayIsData2() == 0) || (flag == 1 && data.getTodayListingIsData2() == 0)) {
                    return true;
                }
                // The display name pairs the stock name with the code from StockUtil.getStockCode
                // as name(code), while the raw code goes into stockCode.
                String code2 = StockUtil.getStockCode(data.getCode());
                String dataName = data.getName() + "(" + code2 + ")";


                // Flags 0, 2 and 3 open the subscription screen directly. Flags 1 and 4 show the
                // quick-action popup instead.
                if (flag == 0) {
                    //点击去申购
                    Intent intent = new Intent();
                    intent.putExtra("stockCode", data.getCode());
                    intent.putExtra("stockName", dataName);
                    intent.putExtra("marketNo", marketNo);
                    intent.setClass(getContext(), NewStockAIssueActivity.class);
                    startActivity(intent);
                } else if (flag == 1) {
                    //点击弹框

                    clickItemPopUpWindow(expandableListView, groupPosition, childPosition);


                } else if (flag == 2) {
                    //点击去申购
                    Intent intent = new Intent();
                    intent.putExtra("stockCode", data.getCode());
                    intent.putExtra("stockName", dataName);
                    intent.putExtra("marketNo", marketNo);
                    intent.setClass(getContext(), NewStockAIssueActivity.class);
                    startActivity(intent);


                } else if (flag == 3) {
                    //点击去申购
                    Intent intent = new Intent();
                    intent.putExtra("stockCode", data.getCode());
                    intent.putExtra("stockName", dataName);
                    intent.putExtra("marketNo", marketNo);
                    intent.setClass(getContext(), NewStockAIssueActivity.class);
                    startActivity(intent);


                } else if (flag == 4) {
                    //点击弹窗
                    clickItemPopUpWindow(expandableListView, groupPosition, childPosition);
                }


                // Every child click is consumed.
                return true;
            }
        });

    }

    /**
     * Any message, whatever its what value, runs shareUrl with the names set in onClick.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shareUrl(curMatchName, titleName);
        }
    };

    @Override
    public void onClick(View view) {
        // The title and exchange texts are set before the message is posted, and shareUrl reads
        // them 200 ms later on the main thread.
        if (view.getId() == R.id.ib_title_right) {
            titleName = context.getString(R.string.app_name) + "-" + context.getString(R.string.newstock_title_name);
            curMatchName = context.getString(R.string.you_guan_dian_de_cjsq);
            text = context.getString(R.string.app_name) + "-" + context.getString(R.string.a_stock_newstock_apply);
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * 要申购的新股分享
     */
    public void shareUrl(String matchname, String name) {

        // Captures the share layout as it looks at this moment, then draws wbitmap at its
        // bottom-left corner with zero offsets before passing the image to the share dialog.
        bitmap = JImageUtil.screenCapture(mShareView);
        bitmap = JImageUtil.createWaterMaskLeftBottom(getContext(), bitmap, wbitmap, 0, 0);
        MarketDialogUtils.shareNewStock(context, 6, "", name, matchname, bitmap, "", text, name);
    }

    /**
     * 弹出快捷功能对话框，比如“去申购”
     *
     * @param view 容纳对话框的view
     */
    public void clickItemPopUpWindow(View view, final int groupPosition, int childPosition) {
        // Resolves the row from list by position, as onChildClick does. data and dataName are
        // final so the popup callbacks can use them.
        final NewStockAHomeInfo.DataBean data = list.get(groupPosition).getStocksList().get(childPosition);
        String code2 = StockUtil.getStockCode(data.getCode());
        final String dataName = data.getName() + "(" + code2 + ")";//股票名加代码
        StockUtil.getStockCode2(data.getCode());
        new NewStockHomePopWin(getContext(), view, dataName, false, new NewStockHomePopWin.ToNewStockHomeListener() {
            @Override
            public void toRead() {
                // Opens stock detail for the A market with the raw code.
                MarketActivityStartUtils.startStockDetailActivity(context, data.getName(), data.getCode(), "A");
            }

            @Override
            public void toGuess() {

            }

            @Override
            public void toIssue() {
                //点击去申购
                Intent intent = new Intent();
                // Same intent as the direct subscription click in onChildClick.
                intent.putExtra("stockCode", data.getCode());
                intent.putExtra("stockName", dataName);
                intent.putExtra("marketNo", marketNo);
                intent.setClass(getContext(), NewStockAIssueActivity.class);
                startActivity(intent);
            }

            @Override
            public void toResult() {

            }
        }).show();
    }

    /**
     * 根据各子项高度计算ListView完整显示所需的高度
     */
    public void setListViewHeight(ListView listView) {
        // Without an adapter the height is left alone.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built without a recycled view and measured with unspecified size via
        // measure(0, 0), so its natural height is what gets summed.
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows, hence count minus one. Three rows of 50 px with a 1 px
        // divider give 150 + 2 = 152 px.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the share bitmaps when the fragment is destroyed.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (wbitmap != null && !wbitmap.isRecycled()) {
            wbitmap = null;
        }
    }

    /**
     * Failure state: hides the no-data picture and shows the no-signal picture chosen in
     * initBlankView, with the localised network-error text.
     */
    private void showFaileBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);

    }

    /**
     * Hides all three parts. blankView itself appears only while the list is empty.
     */
    private void hideBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);

    }


    /**
     * No-data state: shows the blank picture with the localised no-data text.
     */
    private void showEmptyBlankView() {
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);

    }

}
