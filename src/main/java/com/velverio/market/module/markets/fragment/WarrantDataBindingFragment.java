/*
 * Shows a live warrant list for one underlying stock, with the stock's name, price and change
 * ratio in a header, and filter pop-ups for issuer, call/put type and expiry. On first visibility
 * initData loads the header over HTTP, subscribes the stock on the socket for price pushes, sends
 * a binary warrant query built from a request bean, and re-sends that query every five seconds
 * while the fragment is resumed. Results arrive as EventBus events on the main thread: warrant
 * lists fill the adapter, and price pushes update the header. Filter picks and column-title taps
 * change the shared request bean or the static sort state, then refresh or re-sort.
 */
package com.velverio.market.module.markets.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.HSBaseScrollviewBindingFragment;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.view.BaseHFragmentScrollView;
import com.velverio.market.R;
import com.velverio.market.databinding.WarrantDataBindingLayoutBinding;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.adapter.WarrantDataBindingAdapter;
import com.velverio.market.module.markets.bean.WarrantCBBCRequesetBean;
import com.velverio.market.module.markets.bean.WarrantItemBean;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.WarrantItemDataEvent;
import com.velverio.market.module.markets.view.popwin.ListViewPopWindow;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.util.QuickSortUtil;
import com.velverio.market.util.RxJavaUtils;
import com.pulltorefresh.library.PullToRefreshBase;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarrantDataBindingFragment extends HSBaseScrollviewBindingFragment implements ListViewPopWindow.OnPopWindowListClickListener {
    /**
     * False until the first warrant result arrives; while false, timerRefreshing shows the loading
     * dialog when the fragment is visible.
     */
    private boolean isHasLoaded;
    /**
     * Issuer filter options: a leading "all" entry from initData, then each distinct non-empty
     * issuer seen in results, in arrival order.
     */
    private ArrayList<String> Issues;
    private ArrayList<String> types;
    private ArrayList<String> dueDates;
    private ListViewPopWindow popWindow;
    private ArrayList<WarrantItemBean> arrayList;
    private WarrantCBBCRequesetBean requesetBean;
    private ItemBaseInfo httpStockInfo;
    /**
     * Reference price from the HTTP stock info; socket pushes are turned into a change ratio
     * against it, and they are ignored while it is zero.
     */
    private float priceZs;

    private WarrantItemDataEvent event;
    private WarrantDataBindingLayoutBinding binding;
    private WarrantDataBindingAdapter adapter;

    private String dataCode;
    private ListView refreshableView;
    private LayoutInflater inflater;
    private View blankView;
    private StockSocketManager stockSocketManager;
    /**
     * Handle of the five-second polling job; null means no job is running, which startTimer relies
     * on to avoid starting a second one.
     */
    private Disposable timer;
    /**
     * Sortable column headers in a fixed order; a title id from clickTitleSort maps to index id -
     * 1, so ids run from 1 to 14.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    //排序相关数据
    public static int sortType, sortDir;
    private Drawable upArrow, dowArrow;
    /**
     * Id of the last tapped column title; 0 means none, so no earlier arrow needs clearing.
     */
    private int lastClickId;
    private ImageView blankImage, failImage;
    private TextView TvMessage;
    private ImageView leftSlip;
    private StockChgStyle style;
    public BaseHFragmentScrollView mTouchView;

    @Override
    public void setViews(View view) {
        // The check avoids a second registration if setViews runs again on the same instance;
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initBlankView();
        leftSlip = headScrollView.findViewById(R.id.left_slip);

        style = new StockChgStyle(context);
        // Reads the code stored by getInstance; initData later overwrites it with its own
        // argument.
        dataCode = getArguments().getString("niuxiongDataCode");
        upArrow = getResources().getDrawable(R.drawable.base_icon_up_arrow);
        dowArrow = getResources().getDrawable(R.drawable.base_icon_down_arrow);
        binding = DataBindingUtil.bind(view);
        binding.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        binding.warrantMoveLayout.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        binding.warrantMoveLayout.setWarrant(this);
        addsTextviews();
        changePartColor();

        popWindow = new ListViewPopWindow(context,"");
        popWindow.setOnPopWindowListClickListener(this);
        arrayList = new ArrayList<>();
        adapter = new WarrantDataBindingAdapter(arrayList, this, R.id.w_item_hs, R.layout.warrant_item_layout, context);
        adapter.setreturnCallback(this);
        binding.refreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshableView = binding.refreshListview.getRefreshableView();
        refreshableView.setAdapter(adapter);
        // The list shows blankView whenever the adapter is empty; its parts start hidden and
        // become visible only through showEmptyBlankView.
        refreshableView.setEmptyView(blankView);
        initListener();
    }

    private void changePartColor() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            binding.indexRl.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_bar));
        } else {
            binding.indexRl.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.skin_base_bg));
        }
    }

    private void initBlankView() {
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.warrant_cbbc_blank_layout, null);
        blankImage = blankView.findViewById(R.id.iv_blank);
        failImage = blankView.findViewById(R.id.iv_fail);
        TvMessage = blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void hideBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void showEmptyBlankView(String message) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            blankImage.setImageResource(R.drawable.warrant_cbbc_nodata_night);
        } else {
            blankImage.setImageResource(R.drawable.warrant_cbbc_nodata_day);
        }
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(message);
    }

    private void addsTextviews() {
        textViews.add(binding.warrantMoveLayout.tvXj);
        textViews.add(binding.warrantMoveLayout.tvZdf);
        textViews.add(binding.warrantMoveLayout.tvZde);
        textViews.add(binding.warrantMoveLayout.tvCje);
        textViews.add(binding.warrantMoveLayout.tvCjl);
        textViews.add(binding.warrantMoveLayout.tvXsj);
        textViews.add(binding.warrantMoveLayout.tvYj);
        textViews.add(binding.warrantMoveLayout.tvSjgg);
        textViews.add(binding.warrantMoveLayout.tvDcz);
        textViews.add(binding.warrantMoveLayout.tvYsbf);
        textViews.add(binding.warrantMoveLayout.tvDhd);
        textViews.add(binding.warrantMoveLayout.tvHgbl);
        textViews.add(binding.warrantMoveLayout.tvJhl);
        textViews.add(binding.warrantMoveLayout.tvDqr);
    }

    private void initListener() {
        binding.typeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Issues holds at least the "all" entry once initData has run; the type and date
                // lists come from resources, so this check only gates on initData having filled
                // Issues.
                if (Issues.size() > 0) {
                    popWindow.setData(types, "type_tag");
                    popWindow.show(binding.typeImg);
                }
            }
        });
        binding.publisherRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Issues.size() > 0) {
                    popWindow.setData(Issues, "issue_tag");
                    popWindow.show(binding.publisherImg);
                }
            }
        });
        binding.dueDateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Issues.size() > 0) {
                    popWindow.setData(dueDates, "date_tag");
                    popWindow.show(binding.dueDateImg);
                }
            }
        });
        binding.headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // httpStockInfo fields are filled only by a successful stock info response; before
                // that jumpToMainStock finds empty values and does nothing.
                jumpToMainStock(httpStockInfo.m_name, httpStockInfo.m_itemcode, httpStockInfo.m_type);
            }
        });
    }

    /**
     * Resets the filter lists and request bean, then starts the three data paths: HTTP header
     * info, the socket price subscription and the warrant query with its polling timer.
     */
    public void initData(String dataCode) {
        isHasLoaded = false;
        this.dataCode = dataCode;
        Issues = new ArrayList<String>();
        Issues.add(context.getResources().getString(R.string.market_all));

        String[] typeArray = context.getResources().getStringArray(R.array.warrant_cbbc_type);
        String[] dateArray = context.getResources().getStringArray(R.array.warrant_cbbc_date);

        types = new ArrayList<>();
        for (String type : typeArray) {
            types.add(type);
        }

        dueDates = new ArrayList<>();
        for (String date : dateArray) {
            dueDates.add(date);
        }

        requestHttpData();
        registerDataCode();
        // Language code sent with the query: 1 when LanguageUtil reports "chs", 2 for every other
        // language.
        int lang = 1;
        if (LanguageUtil.getLang().equals("chs")){
            lang = 1;
        } else {
            lang = 2;
        }
        requesetBean = new WarrantCBBCRequesetBean();
        // Starts with no issuer filter, type "W" and zeros for call/put, expiry and sort;
        // OnPopWindowListClick later changes only the issuer, call/put and expiry fields.
        requesetBean.setType((short) 0x4665)
                .setItemCode(dataCode)
                .setSzIssue("")
                .setcWarrantType("W")
                .setFlagCallPut(0)
                .setnTimeRelay(0)
                .setnMoneyness(0)
                .setSortID(0)
                .setLang(lang)
                .setDseq(0x029A);
        requestData(requesetBean);
        // Called after requestData, so the loading dialog shows while the first query is in flight
        // and the polling job starts from here.
        timerRefreshing();
    }

    @Override
    protected void onFirstUserVisible() {
        // Loading is deferred until the user first sees the fragment, rather than running when the
        // view is created.
        initData(dataCode);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startTimer does nothing until initData has created requesetBean, so resuming before
        // first visibility starts no polling.
        startTimer();
    }

    private void registerDataCode() {
        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(WarrantDataBindingFragment.this.getActivity());
        }
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isSuccess) {
                if (isSuccess) {
                    // The channel request runs on a new thread, off the connect callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stockSocketManager.requestItemChannel(dataCode, 1, 6);
                        }
                    }).start();
                }
            }
        });
    }

    private void unRegisterDataCode() {
        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(WarrantDataBindingFragment.this.getActivity());
        }
        // Same code and channel as registerDataCode, but with 0 where registerDataCode passes 1.
        stockSocketManager.requestItemChannel(dataCode, 0, 6);
    }

    //取消定时任务
    public void stopTimer() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    //开始定时任务
    public void startTimer() {
        // Both conditions are needed: without a bean there is nothing to send, and an existing
        // timer would otherwise be leaked and run twice.
        if (requesetBean != null && timer == null) {
            timer = RxJavaUtils.interval(5000L, new RxJavaUtils.IRxNext() {
                @Override
                public void doNext(long number) {
                    LogUtil.e(TAG, "doNext 涡轮" + number + requesetBean.getItemCode());
                    // Each tick re-sends the current bean, so filter changes made in
                    // OnPopWindowListClick reach the next poll without rebuilding the request.
                    requestData(requesetBean);
                }
            });
        }
    }

    //刷新数据，包含显示加载框等
    public void timerRefreshing() {
        // After the first result arrives, later refreshes from filter changes poll quietly without
        // the dialog.
        if (isVisible() && !isHasLoaded) {
            showLoadingDialog(context);
        }
        // Stopping first restarts the interval from now, since startTimer skips when a timer
        // already exists.
        stopTimer();
        startTimer();
    }
    private void requestHttpData(){
        // A fresh object is created on each call, so a failed request leaves the header jump with
        // empty fields.
        httpStockInfo = new ItemBaseInfo();
        RequestStocksInfo request = new RequestStocksInfo();
        RequestStocksInfo sessionRequest = AccountUtils.putSession(context, request);
        sessionRequest.m_items.add(dataCode);
        PortfolioLogic.getInstance(context).queryStocksInfoPost(sessionRequest, new SuccessCallBack() {
            @Override
            public void success(Response success) {
                ResponseStocksInfo stocksResponse = (ResponseStocksInfo) success;
                // Only the first returned item is used, since exactly one code was requested.
                if (stocksResponse != null && stocksResponse.m_items != null && stocksResponse.m_items.size() > 0) {
                    StockInList stockInList = stocksResponse.m_items.get(0);
                    httpStockInfo.m_name = stockInList.getM_name();
                    httpStockInfo.m_itemcode = stockInList.getM_code();
                    httpStockInfo.m_type = stockInList.getM_type();
                    // Stored for onReceiverPushData, which measures later prices against it.
                    priceZs = stockInList.getM_zs();
                    //设置头部股票和价格信息
                    binding.headStockName.setText(stockInList.getM_name() + "(" + StockUtil.getStockCode(stockInList.getM_code()) + ")");
                    setPriceAndChgRatio(stockInList.getM_price(), stockInList.getM_chgRatio(), dataCode);
                    closeLoadingDialog();
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response failed) {
                closeLoadingDialog();
                binding.headStockName.setText("--");
                binding.headStockPrice.setText("--");
                binding.headStockZdf.setText("--");
            }
        });
    }

    //单独设置涨跌幅的文字和颜色
    private void setPriceAndChgRatio(float price, float chgRatio, String code) {
        // The same color from StockChgStyle is applied to both the price and the ratio text.
        int color = style.getColor(chgRatio);
        binding.headStockPrice.setTextColor(color);
        binding.headStockZdf.setTextColor(color);
        binding.headStockPrice.setText(ReportBase.formatPrice(code, price));
        // Only positive ratios get an explicit "+"; zero and negative values are printed as
        // formatted.
        if (chgRatio > 0) {
            binding.headStockZdf.setText("+" + StockUtil.formatValueWithUnitMarket(chgRatio) + "%");
        } else {
            binding.headStockZdf.setText(StockUtil.formatValueWithUnitMarket(chgRatio) + "%");
        }
    }

    /**
     * 股票推送数据，更新头部价格和涨跌幅
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverPushData(StockInfoSocketReceiveEvent event) {
        // Pushes are dropped while the fragment is not visible, so the header can lag until the
        // next push after it reappears.
        if (isVisible() == false) {
            return;
        }
        if (event.receiveType == 1000100 && event.itemReport != null) {
            String code = event.itemReport.getStockCode();
            float currentPrice = event.itemReport.m_nominal;

            if (currentPrice != 0 && priceZs != 0) {
                // Percentage change against priceZs; for example priceZs 10.0 and a pushed nominal
                // price of 10.5 give (0.5 / 10.0) * 100 = 5.0, shown with a leading "+".
                float chgRatio = ((currentPrice - priceZs) / priceZs) * 100;
                // Pushes for other codes can reach this subscriber, so only the fragment's own
                // code updates the header.
                if (code.equals(dataCode)) {
                    setPriceAndChgRatio(currentPrice, chgRatio, code);
                }
            }
        }
    }

    /**
     * Connects if needed and sends the bean as raw bytes; a failed connection closes the loading
     * dialog, and the next timer tick tries again.
     */
    private void requestData(final WarrantCBBCRequesetBean requesetBean) {
        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(WarrantDataBindingFragment.this.getActivity());
        }
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isSuccess) {
                if (isSuccess) {
                    stockSocketManager.requestWarrantCBBC(requesetBean.getAllByteData());
                } else {
                    closeLoadingDialog();
                }
            }
        });
    }

    /**
     * Stores the layout id, header scroll view id and stock code in the arguments; setViews reads
     * the code back under the "niuxiongDataCode" key.
     */
    public static WarrantDataBindingFragment getInstance(int layoutId, int headScrollViewId, String dataCode) {
        WarrantDataBindingFragment fragment = new WarrantDataBindingFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("layoutid", layoutId);
        bundle.putInt("headscrollviewid", headScrollViewId);
        bundle.putString("niuxiongDataCode", dataCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopTimer();
        LogUtils.d("onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveData(WarrantItemDataEvent event) {
        if (event != null) {
            isHasLoaded = true;
            // Kept so clickTitleSort can re-sort the last result without a new request.
            this.event = event;

            closeLoadingDialog();
            sortAndUpdate(event);
            // Issuers are collected after the list is shown; new names appear in the issuer pop-up
            // the next time it is opened, because each tap passes the current list to it.
            for (WarrantItemBean warrantItemBean : event.getWarrantItemBeans()) {
                if (!TextUtils.isEmpty(warrantItemBean.getM_Issue()) && !Issues.contains(warrantItemBean.getM_Issue())) {
                    Issues.add(warrantItemBean.getM_Issue());
                }
            }
        }
    }

    /**
     * Null events are ignored, which covers a column tap before any data has arrived.
     */
    private void sortAndUpdate(WarrantItemDataEvent event) {
        if (event != null) {
            if (event.getWarrantItemBeans() == null || event.getWarrantItemBeans().size() <= 0) {
                ArrayList<WarrantItemBean> beans = new ArrayList<>();
                // An empty list clears the adapter so the empty view takes over, and the no-data
                // message is set on it.
                adapter.updata(beans);
                //显示空布局view
                showEmptyBlankView(context.getResources().getString(R.string.no_warrant_data));
            } else {
                if (sortDir != 0) {
                    // The clone is sorted so the event's own list keeps server order; when sortDir
                    // goes back to 0 the unsorted list is shown again.
                    ArrayList arrayList = (ArrayList) event.getWarrantItemBeans().clone();
                    QuickSortUtil.sort(arrayList);
                    adapter.updata(arrayList);
                } else {
                    adapter.updata(event.getWarrantItemBeans());
                }
            }
        }
    }

    @Override
    public void OnPopWindowListClick(String result, String tag, int position) {
        // Position 0 in every pop-up list is treated as "no filter": issuer sends an empty string,
        // and type and date send 0 and restore the default label.
        popWindow.dismiss();
        switch (tag) {
            case "issue_tag":
                if (position == 0) {
                    requesetBean.setSzIssue("");
                    binding.publisher.setText(context.getResources().getString(R.string.stock_fxs));
                } else {
                    requesetBean.setSzIssue(result);
                    binding.publisher.setText(result);
                }
                break;
            case "type_tag":
                // The list position is sent as is, so the order of the type array resource defines
                // the call/put codes.
                requesetBean.setFlagCallPut(position);
                if (position == 0) {
                    binding.type.setText(context.getResources().getString(R.string.market_type));
                } else {
                    binding.type.setText(result);
                }
                break;
            case "date_tag":
                // As with type, the position in the date array resource is the value sent.
                requesetBean.setnTimeRelay(position);
                if (position == 0) {
                    binding.dueDate.setText(context.getResources().getString(R.string.stock_dqr));
                } else {
                    binding.dueDate.setText(result);
                }
                break;
        }
        // Filters change the shared bean in place; the restarted timer carries them into the next
        // poll.
        timerRefreshing();
    }

    //点击固定的标题排序
    public void clickTitleSort(View view, int id) {
        // Tapping a new column starts at descending (-1) and clears the previous column's arrow;
        // tapping the same column cycles -1 to 1 to 0 to -1. For example three taps on id 3 show a
        // down arrow, then an up arrow, then no arrow with server order.
        if (lastClickId != id) {
            sortDir = -1;
            // Skips the clear on the first tap, when lastClickId is still 0.
            if (lastClickId - 1 >= 0) {
                textViews.get(lastClickId - 1).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            sortDir = switchSortDir(sortDir);
        }
        sortType = id;
        // Direction 0 passes a null drawable, which removes the arrow from the tapped column.
        textViews.get(sortType - 1).setCompoundDrawablesWithIntrinsicBounds(null, null, getDirDrawable(sortDir), null);
        sortAndUpdate(event);
        lastClickId = id;
    }

    /**
     * Any value other than -1 or 0, including 1, maps to 0, which keeps the cycle closed.
     */
    private int switchSortDir(int dir) {
        switch (dir) {
            case -1:
                return 1;
            case 0:
                return -1;
            default:
                return 0;
        }
    }

    private Drawable getDirDrawable(int dir) {
        if (dir == 1) {
            return upArrow;
        } else if (dir == -1) {
            return dowArrow;
        } else {
            return null;
        }
    }

    @Override
    public void itemOnClick(int postion) {
        WarrantItemBean bean = (WarrantItemBean) adapter.getItem(postion);
        // Every list row opens as type "W", whatever the row holds.
        jumpToMainStock(bean.getM_ItemName(), bean.getM_ItemCode(), "W");
    }

    private void jumpToMainStock(String m_name, String m_itemcode, String m_type) {
        // Quietly ignores rows or header taps whose name, code or type is empty, so the detail
        // screen never opens with partial info.
        if (TextUtils.isEmpty(m_name) || TextUtils.isEmpty(m_itemcode) || TextUtils.isEmpty(m_type)) {
            return;
        }

        Vector<ItemBaseInfo> info = new Vector<>();
        ItemBaseInfo baseInfo = new ItemBaseInfo();

        baseInfo.m_itemcode = m_itemcode;
        baseInfo.m_name = m_name;
        baseInfo.m_type = m_type;

        info.add(baseInfo);
        // The detail screen receives a one-item list and starting index 0.
        MarketActivityStartUtils.startStockDetailActivity(context, 0, info);
    }

    @Override
    public void onDestroyView() {
        // Polling stops and the socket price channel is released together with the view; EventBus
        // stays registered until onDestroy.
        stopTimer();
        unRegisterDataCode();
        LogUtils.d("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The left-slide hint shows only while the header is scrolled no more than 10 pixels from
        // its left edge.
        if (l > 10) {
            leftSlip.setVisibility(View.GONE);
        } else {
            leftSlip.setVisibility(View.VISIBLE);
        }
    }
}
