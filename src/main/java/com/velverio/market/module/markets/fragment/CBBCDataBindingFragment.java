/*
 * Shows a list of items tied to one underlying stock code, with a header for that stock, three
 * filter popups and sortable column titles. setViews builds the views once. initData runs on first
 * user visibility: it loads the header over HTTP, subscribes the code's push channel and sends the
 * list request over the stock socket, and a timer kept in timer then repeats that request. Results
 * arrive through EventBus: CBBCItemDataEvent fills the list via receiveData and sortAndUpdate, and
 * StockInfoSocketReceiveEvent updates the header price. Filter choices edit the shared
 * requesetBean in place, and title clicks change the static sortType and sortDir before the last
 * stored event is re-sorted.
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
import com.velverio.market.databinding.CbbcDataBindingLayoutBinding;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.adapter.CBBCDataBindingAdapter;
import com.velverio.market.module.markets.bean.CBBCItemBean;
import com.velverio.market.module.markets.bean.WarrantCBBCRequesetBean;
import com.velverio.market.module.markets.logic.CBBCItemDataEvent;
import com.velverio.market.module.markets.logic.StockChgStyle;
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

/**
 * 类描述：  轮证fragment
 */
public class CBBCDataBindingFragment extends HSBaseScrollviewBindingFragment implements ListViewPopWindow.OnPopWindowListClickListener {

    private CBBCDataBindingAdapter adapter;
    private Disposable timer;
    private CbbcDataBindingLayoutBinding binding;
    private ListView refreshableView;
    private String dataCode;
    /**
     * Issuer names for the issuer popup. initData seeds it with the "all" label at index 0, and
     * receiveData appends each new non-empty issuer without duplicates.
     */
    private ArrayList<String> Issues;
    private ArrayList<String> types;
    private ArrayList<String> dueDates;
    private ListViewPopWindow popWindow;
    private View blankView;
    private ImageView blankImage;
    private LayoutInflater inflater;
    private ImageView failImage;
    private TextView TvMessage;
    /**
     * Underlying stock for the header click. Each requestHttpData recreates it empty, and only a
     * successful response fills it, so a header tap before then does nothing in jumpToMainStock.
     */
    private ItemBaseInfo httpStockInfo;
    /**
     * Reference price taken from the HTTP response (getM_zs) and used as the base for pushed
     * change ratios. It stays 0 until that response arrives, and onReceiverPushData ignores pushes
     * while it is 0.
     */
    private float priceZs;
    private StockChgStyle style;
    /**
     * One request reused by every poll. Filter clicks mutate it, and the timer callback reads this
     * field, so a change applies to the next send.
     */
    private WarrantCBBCRequesetBean requesetBean;
    private StockSocketManager stockSocketManager;
    private ImageView leftSlip;

    /**
     * Column and direction of the current sort. Because they are static, all instances of this
     * fragment share them and other classes can read them.
     */
    public static int sortType;
    public static int sortDir;

    private Drawable upArrow;
    private Drawable dowArrow;

    private ArrayList<CBBCItemBean> arrayList;
    /**
     * Header title views in column order. clickTitleSort reaches column position p at index p - 1,
     * so positions run from 1 to 17.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * Last list event received, kept so a title click can re-sort without sending a new request.
     */
    private CBBCItemDataEvent event;
    /**
     * False until the first list event arrives after initData; while it is false, timerRefreshing
     * shows the loading dialog.
     */
    private boolean isHasLoaded;

    public BaseHFragmentScrollView mTouchView;

    /**
     * Position of the last clicked title. 0 means none yet, which is why clickTitleSort checks
     * lastClickId - 1 >= 0 before clearing an arrow.
     */
    private int lastClickId;

    /**
     * Registers with EventBus only if not already registered, then builds views in dependency
     * order. The blank view must exist before it becomes the list's empty view, and the binding
     * must exist before addsTextviews and initListener read it. Pull-to-refresh is disabled, so
     * the list changes only through the timer and title sorting.
     */
    @Override
    public void setViews(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBlankView();

        leftSlip = headScrollView.findViewById(R.id.left_slip);

        style = new StockChgStyle(context);
        dataCode = getArguments().getString("niuxiongDataCode");

        upArrow = getResources().getDrawable(R.drawable.base_icon_up_arrow);
        dowArrow = getResources().getDrawable(R.drawable.base_icon_down_arrow);

        binding = DataBindingUtil.bind(view);
        binding.setIsNight(BaseConfig.IS_NIGHT_SKIN);

        binding.cbbcMoveLayout.setCbbc(this);
        binding.cbbcMoveLayout.setIsNight(BaseConfig.IS_NIGHT_SKIN);


        changePartColor();

        //筛选
        popWindow = new ListViewPopWindow(context, "");
        popWindow.setOnPopWindowListClickListener(this);

        addsTextviews();

        arrayList = new ArrayList<>();
        adapter = new CBBCDataBindingAdapter(arrayList, this, R.id.c_item_hs, R.layout.cbbc_item_layout, context);
        adapter.setreturnCallback(this);
        binding.refreshListview.setMode(PullToRefreshBase.Mode.DISABLED);

        refreshableView = binding.refreshListview.getRefreshableView();
        refreshableView.setAdapter(adapter);
        refreshableView.setEmptyView(blankView);

        initListener();
    }

    /**
     * Loading starts only when the user first sees the fragment, not when its views are built.
     */
    @Override
    protected void onFirstUserVisible() {
        initData(dataCode);
    }

    @Override
    public void onStop() {
        super.onStop();

        stopTimer();
    }

    /**
     * startTimer does nothing until initData has created requesetBean, so a resume before first
     * visibility starts no polling; onStop stops it again.
     */
    @Override
    public void onResume() {
        super.onResume();

        startTimer();
    }


    /**
     * 根据不同皮肤切换底色
     */
    private void changePartColor() {
        // The header row background follows the night or day skin flag, read once at setup.
        if (BaseConfig.IS_NIGHT_SKIN) {
            binding.indexRl.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_bar));
        } else {
            binding.indexRl.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.skin_base_bg));
        }
    }

    private void hideBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Shows the no-data picture that matches the skin, together with the given message, and keeps
     * the failure image hidden.
     */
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

    /**
     * Inflates the placeholder with no parent and hides all its parts. setViews then installs it
     * as the list's empty view, so it appears whenever the adapter is empty.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.warrant_cbbc_blank_layout, null);

        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);

        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * 把所有textview 添加在一起
     */
    private void addsTextviews() {
        textViews.add(binding.cbbcMoveLayout.tvXj);
        textViews.add(binding.cbbcMoveLayout.tvZdf);
        textViews.add(binding.cbbcMoveLayout.tvZde);
        textViews.add(binding.cbbcMoveLayout.tvShj);
        textViews.add(binding.cbbcMoveLayout.tvJshj);
        textViews.add(binding.cbbcMoveLayout.tvCje);
        textViews.add(binding.cbbcMoveLayout.tvCjl);
        textViews.add(binding.cbbcMoveLayout.tvNzjz);
        textViews.add(binding.cbbcMoveLayout.tvZbl);
        textViews.add(binding.cbbcMoveLayout.tvGgbl);
        textViews.add(binding.cbbcMoveLayout.tvXsj);
        textViews.add(binding.cbbcMoveLayout.tvYj);
        textViews.add(binding.cbbcMoveLayout.tvShjc);
        textViews.add(binding.cbbcMoveLayout.tvDhd);
        textViews.add(binding.cbbcMoveLayout.tvHgbl);
        textViews.add(binding.cbbcMoveLayout.tvJhl);
        textViews.add(binding.cbbcMoveLayout.tvDqr);
    }

    private void initListener() {

        // 顶部筛选
        binding.typeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three filter headers share one popup, and the tag passed with the data tells
                // OnPopWindowListClick which request field to change. After initData, Issues
                // always holds its "all" entry, so this check lets each popup open.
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

        // 顶部点击
        binding.headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the underlying stock's detail screen. While the fields are still null from
                // a pending or failed HTTP request, jumpToMainStock does nothing.
                jumpToMainStock(httpStockInfo.m_name, httpStockInfo.m_itemcode, httpStockInfo.m_type);
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param dataCode
     */
    public void initData(String dataCode) {
        // Resets the loaded flag and rebuilds all three filter lists, so issuers collected for an
        // earlier code are dropped.
        this.dataCode = dataCode;
        isHasLoaded = false;
        Issues = new ArrayList<>();
        Issues.add(context.getResources().getString(R.string.market_all));
        String[] stringArray_type = context.getResources().getStringArray(R.array.warrant_cbbc_type2);
        String[] stringArray_date = context.getResources().getStringArray(R.array.warrant_cbbc_date);
        types = new ArrayList<>();
        for (String s : stringArray_type) {
            types.add(s);
        }
        dueDates = new ArrayList<>();
        for (String s : stringArray_date) {
            dueDates.add(s);
        }

        // 注册socket
        registerDataCode();
        // 请求正股
        requestHttpData();


        // socket
        int lang = LanguageUtil.getLang().equals("chs") ? 1 : 2;
        //牛熊
        requesetBean = new WarrantCBBCRequesetBean();
        // First request has no filters: empty issuer, setFlagCallPut 0 and setnTimeRelay 0. These
        // are the same values a position-0 popup choice writes back.
        requesetBean.setType((short) 18021)
                .setItemCode(this.dataCode)
                .setSzIssue("")
                .setcWarrantType("N")
                .setFlagCallPut(0)
                .setnTimeRelay(0)
                .setnMoneyness(0)
                .setSortID(0)
                .setLang(lang)
                .setDseq(999);
        // Sends once now; the timer started next repeats the same bean.
        requestData(requesetBean);

        //刷新
        timerRefreshing();

    }


    // ================轮询和请求数据===================
    public void stopTimer() {
        // Setting the field to null after dispose is what lets startTimer create a new timer.
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    public void startTimer() {
        // Runs only after initData has built the request and only when no timer exists, so
        // repeated onResume calls never stack timers. Each tick resends the current bean,
        // including any filter edits made since the last tick.
        if (requesetBean != null && timer == null) {
            timer = RxJavaUtils.interval(5000, new RxJavaUtils.IRxNext() {
                @Override
                public void doNext(long number) {
                    LogUtil.e(TAG, "doNext 牛熊 " + number + requesetBean.getItemCode());
                    requestData(requesetBean);
                }
            });

        }
    }

    /**
     * 定时刷新
     */
    public void timerRefreshing() {
        // The dialog appears only for the first load of a code; later restarts after a filter
        // change refresh silently. Stopping first means the restart replaces any running timer
        // instead of adding a second one.
        if (isVisible() && !isHasLoaded) {
            showLoadingDialog(context);
        }
        stopTimer();
        startTimer();
    }

    // ================轮询和请求数据结束===================

    private void setPriceAndChgRatio(float price, float chgRatio, String itemcode) {
        // Price and ratio share one color from StockChgStyle. Only a positive ratio gets a leading
        // plus: 2.5 becomes "+", the formatted 2.5 and "%", while 0 gets no sign.
        int color = style.getColor(chgRatio);
        binding.headStockPrice.setTextColor(color);
        binding.headStockZdf.setTextColor(color);

        binding.headStockPrice.setText(ReportBase.formatPrice(itemcode, price));

        if (chgRatio > 0) {
            binding.headStockZdf.setText("+" + StockUtil.formatValueWithUnitMarket(chgRatio) + "%");
        } else {
            binding.headStockZdf.setText(StockUtil.formatValueWithUnitMarket(chgRatio) + "%");
        }
    }

    /**
     * 接收推送价格
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverPushData(StockInfoSocketReceiveEvent event) {
        // Pushes are dropped while the fragment is hidden; the next push that arrives while it is
        // visible updates the header.
        if (!isVisible()) {
            return;
        }
        if (event.receiveType == 1000100 && event.itemReport != null) {
            String itemCode = event.itemReport.getStockCode();

            // A zero base would divide by zero, and a zero nominal is skipped too; in both cases
            // the header stays as it is.
            if (event.itemReport.m_nominal == 0 || priceZs == 0) {
                return;
            }

            // Percent change against the HTTP base. For example, a base of 50 and a nominal of 51
            // give (51 - 50) / 50 * 100 = 2.
            float chgRatio = (event.itemReport.m_nominal - priceZs) / priceZs * 100;

            // Pushes for other codes are ignored.
            if (itemCode.equals(dataCode)) {
                setPriceAndChgRatio(event.itemReport.m_nominal, chgRatio, itemCode);
            }
        }

    }


    //=======================socket================================
    private void registerDataCode() {
        // The subscription is sent only after a successful connect, and on a new thread; a failed
        // connect sends nothing.
        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(getActivity());
        }
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean b) {
                if (b) {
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

    /**
     * Sends the same channel request with 0 in place of 1, on the calling thread, without waiting
     * for a connect.
     */
    private void unRegisterDataCode() {
        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(getActivity());
        }
        stockSocketManager.requestItemChannel(dataCode, 0, 6);

    }

    //================数据请求================================

    /**
     * 请求 最新的股票信息数据(正股)
     */
    private void requestHttpData() {
        // A fresh info object discards the previous code's name and type before the response
        // arrives.
        httpStockInfo = new ItemBaseInfo();
        RequestStocksInfo requst = new RequestStocksInfo();
        // Attaches the account session before the code is added.
        requst = AccountUtils.putSession(context, requst);
        requst.m_items.add(dataCode);

        PortfolioLogic.getInstance(context).queryStocksInfoPost(requst, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                ResponseStocksInfo responseBase = (ResponseStocksInfo) response;
                // Only the first returned item is used. An empty or missing list leaves the header
                // and the dialog untouched.
                if (responseBase != null && responseBase.m_items != null && responseBase.m_items.size() > 0) {
                    StockInList tempStockInList = responseBase.m_items.get(0);
                    httpStockInfo.m_name = tempStockInList.getM_name();
                    httpStockInfo.m_itemcode = tempStockInList.getM_code();
                    httpStockInfo.m_type = tempStockInList.getM_type();
                    priceZs = tempStockInList.getM_zs();

                    binding.headStockName.setText(tempStockInList.getM_name() + "(" + StockUtil.getStockCode(tempStockInList.getM_code()) + ")");
                    setPriceAndChgRatio(tempStockInList.getM_price(), tempStockInList.getM_chgRatio(), dataCode);
                    closeLoadingDialog();
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                // On failure, placeholders are shown and the dialog is closed. httpStockInfo stays
                // empty, so header taps do nothing.
                binding.headStockName.setText("--");
                binding.headStockPrice.setText("--");
                binding.headStockZdf.setText("--");
                closeLoadingDialog();
            }
        });

    }


    /**
     * Serialises the bean to bytes and sends it only once connected; no list is returned here,
     * because receiveData handles CBBCItemDataEvent posts. A failed connect closes the loading
     * dialog so it does not stay up.
     */
    private void requestData(final WarrantCBBCRequesetBean requesetBean) {
        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(getActivity());
        }
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean b) {
                if (b) {
                    stockSocketManager.requestWarrantCBBC(requesetBean.getAllByteData());
                } else {
                    closeLoadingDialog();
                }
            }
        });
    }


    /**
     * Stores the code under "niuxiongDataCode", which setViews reads back. The two ints go under
     * "layoutid" and "headscrollviewid" and are not read in this class.
     */
    public static CBBCDataBindingFragment getInstance(int index, int tag, String dataCode) {
        CBBCDataBindingFragment cbbcDataFragment = new CBBCDataBindingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutid", index);
        bundle.putInt("headscrollviewid", tag);
        bundle.putString("niuxiongDataCode", dataCode);
        cbbcDataFragment.setArguments(bundle);
        return cbbcDataFragment;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops both subscribers from running against a destroyed fragment.
        // stopTimer is harmless if the timer is already stopped, because it checks for null.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopTimer();
        LogUtils.d("onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveData(CBBCItemDataEvent event) {
        // Keeps the event for later re-sorting, marks the code as loaded and updates the list
        // before collecting issuers. Issuers are appended in arrival order, skipping empty and
        // already-present names, so the issuer popup grows as polls bring new ones.
        if (event != null) {
            this.event = event;
            closeLoadingDialog();
            isHasLoaded = true;
            sortAndUpdate(event);
            ArrayList<CBBCItemBean> cbbcItemBeans = event.getCbbcItemBeans();
            for (CBBCItemBean b : cbbcItemBeans) {
                if (!TextUtils.isEmpty(b.getM_Issue()) && !Issues.contains(b.getM_Issue())) {
                    Issues.add(b.getM_Issue());
                }
            }

        }
    }

    /**
     * 排序并且把结果更新到界面
     *
     * @param event
     */
    private void sortAndUpdate(CBBCItemDataEvent event) {
        // When a direction is set, a shallow clone is sorted, so the event's own list keeps
        // arrival order for when the direction returns to 0.
        if (event != null) {
            ArrayList<CBBCItemBean> cbbcItemBeans = event.getCbbcItemBeans();
            if (cbbcItemBeans != null && cbbcItemBeans.size() > 0) {
                if (sortDir != 0) {
                    ArrayList<CBBCItemBean> data = (ArrayList<CBBCItemBean>) event.getCbbcItemBeans().clone();
                    QuickSortUtil.sort(data);
                    adapter.updata(data);
                } else {
                    adapter.updata(event.getCbbcItemBeans());
                }
            } else {
                // An empty or null result clears the adapter with a new empty list and puts the
                // no-data message on the empty view.
                ArrayList<CBBCItemBean> cbbcItemBeans1 = new ArrayList<>();
                adapter.updata(cbbcItemBeans1);
                showEmptyBlankView(context.getResources().getString(R.string.no_cbbc_data));
            }
        }
    }

    @Override
    public void OnPopWindowListClick(String arg, String type, int position) {
        popWindow.dismiss();
        switch (type) {
            case "type_tag":

                requesetBean.setFlagCallPut(position);
                if (position == 0) {
                    binding.type.setText(context.getResources().getString(R.string.market_type));
                } else {
                    binding.type.setText(arg);
                }

                break;
            case "issue_tag":

                if (position == 0) {
                    requesetBean.setSzIssue("");
                    binding.publisher.setText(context.getResources().getString(R.string.stock_fxs));
                } else {
                    requesetBean.setSzIssue(arg);
                    binding.publisher.setText(arg);
                }


                break;
            case "date_tag":
                requesetBean.setnTimeRelay(position);
                if (position == 0) {
                    binding.dueDate.setText(context.getResources().getString(R.string.stock_dqr));
                } else {
                    binding.dueDate.setText(arg);
                }

                break;
        }
        // No request is sent here; the restarted timer carries the new filter on its next tick.
        timerRefreshing();
    }

    /**
     * 点title排序
     *
     * @param position
     */
    public void clickTitleSort(View v, int position) {
        // A new column always starts at -1 with the down arrow and clears the previous column's
        // arrow, while the same column cycles through switchSortDir. Trace: clicking column 3
        // three times gives -1, then 1, then 0; at 0 the arrow is removed and the list returns to
        // arrival order.
        if (lastClickId != position) {
            sortDir = -1;
            if ((lastClickId - 1) >= 0) {
                textViews.get(lastClickId - 1).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            sortDir = switchSortDir(sortDir);
        }

        sortType = position;

        textViews.get(sortType - 1).setCompoundDrawablesWithIntrinsicBounds(null, null, getDirDrawable(sortDir), null);

        // Re-sorts the last stored event without a new request; if no event has arrived yet, this
        // does nothing.
        sortAndUpdate(event);

        // Recorded after sorting, so the next click is compared against this one.
        lastClickId = position;

    }

    /**
     * 1 maps to the up arrow, -1 to the down arrow, and any other value to null, which removes the
     * arrow.
     */
    private Drawable getDirDrawable(int dir) {
        if (dir == 1) {
            return upArrow;
        }
        if (dir == -1) {
            return dowArrow;
        }

        return null;
    }


    /**
     * item点击
     *
     * @param position
     */
    @Override
    public void itemOnClick(int position) {
        // The market type passed to the detail screen is always "N".
        CBBCItemBean item = (CBBCItemBean) adapter.getItem(position);
        jumpToMainStock(item.getM_ItemName(), item.getM_ItemCode(), "N");
    }

    /**
     * 跳转到个股详情
     *
     * @param stockName
     * @param stockCode
     * @param stockMarket
     */
    private void jumpToMainStock(String stockName, String stockCode, String stockMarket) {
        // Does nothing unless the name, code and market are all non-empty; otherwise opens the
        // detail screen with a one-item list.
        if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockMarket)) {
            Vector<ItemBaseInfo> itemBaseInfos = new Vector<>();
            ItemBaseInfo itemBaseInfo = new ItemBaseInfo();
            itemBaseInfo.m_itemcode = stockCode;
            itemBaseInfo.m_name = stockName;
            itemBaseInfo.m_type = stockMarket;
            itemBaseInfos.add(itemBaseInfo);
            MarketActivityStartUtils.startStockDetailActivity(context, 0, itemBaseInfos);
        }
    }

    @Override
    public void onDestroyView() {
        // Polling stops and the push channel is released before the view goes away.
        stopTimer();
        unRegisterDataCode();
        super.onDestroyView();
        LogUtils.d("onDestroyView");
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The left-slip hint shows only while the horizontal offset is at most 10 and hides once
        // the view is scrolled further.
        if (l > 10) {
            leftSlip.setVisibility(View.GONE);
        } else {
            leftSlip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换排序方式
     *
     * @param sortDir
     * @return
     */
    private int switchSortDir(int sortDir) {

        // Cycles -1 to 1 and 0 to -1; any other value, including 1, becomes 0.
        switch (sortDir) {
            case -1:
                sortDir = 1;
                break;
            case 0:
                sortDir = -1;
                break;
            default:
                sortDir = 0;
                break;

        }

        return sortDir;
    }
}
