/*
 * Shows one stock's name, price and change ratio in a header above a horizontally scrollable list
 * of warrant items for that same code, with filter popups and sortable column titles. setViews
 * builds the binding, popup and adapter. initData runs on first visibility: it queries the header
 * over HTTP, subscribes the code's push channel, builds the request bean and starts a 5000 ms
 * timer that resends it over the stock socket. List results arrive as EventBus events in
 * receiveData and go through sortAndUpdate. Price pushes go to onReceiverPushData, which needs
 * priceZs from the HTTP reply. Filter choices mutate the shared request bean, so later ticks send
 * the changed request.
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
import com.velverio.market.databinding.WarrantJnzDataBindingLayoutBinding;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.adapter.WarrantJNZDataBindingAdapter;
import com.velverio.market.module.markets.bean.JNZDataItemBean;
import com.velverio.market.module.markets.bean.WarrantCBBCRequesetBean;
import com.velverio.market.module.markets.logic.JNZItemDataEvent;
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
 * Implements the popup's list-click listener, so a choice made in any of the three filter popups
 * comes back through OnPopWindowListClick with the tag that was passed to setData.
 */
public class JeiNeiZhengBindingFragment extends HSBaseScrollviewBindingFragment implements ListViewPopWindow.OnPopWindowListClickListener {
    private ImageView leftSlip;
    private String dataCode;
    /**
     * Issuer options for the issuer popup. initData resets it to the "all" label at position 0,
     * and receiveData appends each new, non-empty issue. Its size gates all three filter popups.
     */
    private ArrayList<String> Issues;
    /**
     * Starting (empty) list handed to the adapter; later contents reach the adapter through
     * adapter.updata.
     */
    private ArrayList<JNZDataItemBean> arrayList;
    /**
     * Last list event received, kept so a column-title tap can re-sort without a new request.
     */
    private JNZItemDataEvent event;
    /**
     * Request sent on every timer tick; filter choices change its fields in place.
     */
    private WarrantCBBCRequesetBean requesetBean;
    private ArrayList<String> types = null;
    private ArrayList<String> dueDates = null;
    /**
     * Base value from the HTTP stock info that push prices are compared against; while it is zero,
     * pushes do not update the header.
     */
    private float priceZs;
    private WarrantJNZDataBindingAdapter adapter;
    /**
     * False from initData until the first list event arrives; timerRefreshing shows the loading
     * dialog only while it is false.
     */
    private boolean isHasLoaded;
    public BaseHFragmentScrollView mTouchView;
    private static final int SORT_DIR_UP = 1;
    private static final int SORT_DIR_NONE = 0;
    private static final int SORT_DIR_DOWN = -1;
    /**
     * Horizontal scroll offset, in the units onScrollChanged receives, above which leftSlip is
     * hidden.
     */
    private static final int NULL_IMAGE_SIDE = 10;

    /**
     * Static and public, so all instances of this fragment share one sort direction and column;
     * clickTitleSort writes both, and sortAndUpdate reads sortDir.
     */
    public static int sortDir = SORT_DIR_NONE;
    public static int sortType;

    private Drawable dowArrow;
    private Drawable upArrow;
    /**
     * Title key of the previous column tap, 1-based to match textViews; 0 means no column has been
     * tapped yet.
     */
    private int lastClickId;

    private ImageView failImage;
    private ImageView blankImage;
    private TextView TvMessage;
    private View blankView;
    private LayoutInflater inflater;
    private StockSocketManager stockSocketManager;
    private WarrantJnzDataBindingLayoutBinding binding;
    private ListViewPopWindow popWindow;
    /**
     * Column title views in title_key order: title_key k uses index k - 1.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * Header stock filled by the HTTP reply; used by the header tap to open that stock.
     */
    private ItemBaseInfo httpStockInfo;
    private StockChgStyle style;
    /**
     * Handle of the running polling interval, or null when none runs.
     */
    private Disposable timer;
    private ListView refreshableView;

    @Override
    public void setViews(View view) {
        // The blank view must exist before the list's setEmptyView call below.
        initBlankView();
        leftSlip = headScrollView.findViewById(R.id.left_slip);
        style = new StockChgStyle(context);
        // Key written by getInstance.
        dataCode = getArguments().getString("niuxiongDataCode");
        upArrow = getResources().getDrawable(R.drawable.base_icon_up_arrow);
        dowArrow = getResources().getDrawable(R.drawable.base_icon_down_arrow);
        binding = DataBindingUtil.bind(view);
        binding.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        binding.warrantMoveLayout.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        // Passes this fragment to the moving title layout along with the skin flag.
        binding.warrantMoveLayout.setWarrant(this);
        // Must follow the binding, since it reads the title views from it.
        addsTextViews();
        changePartColor();
        popWindow = new ListViewPopWindow(context, "");
        popWindow.setOnPopWindowListClickListener(this);
        arrayList = new ArrayList<>();
        adapter = new WarrantJNZDataBindingAdapter(
                arrayList, this, R.id.w_item_hs, R.layout.warrant_jnz_item_layout, context);
        // Registers this fragment as the adapter's callback.
        adapter.setreturnCallback(this);
        // Pull-to-refresh is off; refreshing comes from the timer and filter changes.
        binding.refreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshableView = binding.refreshListview.getRefreshableView();
        refreshableView.setAdapter(adapter);
        // The blank view shows whenever the adapter is empty.
        refreshableView.setEmptyView(blankView);
        initListener();

    }

    @Override
    protected void onFirstUserVisible() {
        // Loading is deferred until the user first sees the fragment, so hidden tabs start no
        // requests.
        initData(dataCode);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the fragment is not visible; onResume restarts it.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again on each return, so it registers only when not already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Does nothing until initData has built requesetBean, so a resume before first visibility
        // starts no polling.
        startTimer();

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
        // Inflated without a parent; the list attaches it as its empty view in setViews.
        blankView = inflater.inflate(R.layout.warrant_cbbc_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);

        // All three blank-view parts stay hidden until showEmptyBlankView reveals the image and
        // message.
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void hideBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Picks the no-data image by skin, hides the failure image and shows the given message.
     */
    private void showEmptyBlankView(String string) {
        if (BaseConfig.IS_NIGHT_SKIN)
            blankImage.setImageResource(R.drawable.warrant_cbbc_nodata_night);
        else
            blankImage.setImageResource(R.drawable.warrant_cbbc_nodata_day);

        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);

        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(string);
    }

    /**
     * Order sets the title_key mapping: tvXj is title_key 1, up to tvDqr as title_key 8.
     */
    private void addsTextViews() {
        textViews.add(binding.warrantMoveLayout.tvXj);
        textViews.add(binding.warrantMoveLayout.tvZdf);
        textViews.add(binding.warrantMoveLayout.tvSxj);
        textViews.add(binding.warrantMoveLayout.tvXxj);
        textViews.add(binding.warrantMoveLayout.tvYsbf);
        textViews.add(binding.warrantMoveLayout.tvHgbl);
        textViews.add(binding.warrantMoveLayout.tvJhl);
        textViews.add(binding.warrantMoveLayout.tvDqr);
    }

    /**
     * All three filter headers share one popup. The tag each passes to setData returns as
     * haveIdTxt in OnPopWindowListClick, choosing which request field changes.
     */
    private void initListener() {
        binding.typeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After initData, Issues holds at least the "all" entry, so this check passes once
                // data has been initialised.
                if (Issues.size() > 0) {
                    popWindow.setData(types, "type_tag");
                    popWindow.show(binding.typeImg);
                }
            }
        });
        binding.publisherRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Issues.size() > 0) {
                    popWindow.setData(Issues, "issue_tag");
                    popWindow.show(binding.publisherImg);
                }
            }
        });
        binding.dueDateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Issues.size() > 0) {
                    popWindow.setData(dueDates, "date_tag");
                    popWindow.show(binding.dueDateImg);
                }
            }
        });
        binding.headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumpToMainStock returns without navigating if any of these three fields is
                // empty, as it is before the HTTP reply fills them.
                jumpToMainStock(httpStockInfo.m_name, httpStockInfo.m_itemcode, httpStockInfo.m_type);
            }
        });
    }

    /**
     * Order of steps: reset the load flag and option lists, query the header over HTTP, subscribe
     * the push channel, build the request bean, send it once, then restart the timer. Calling it
     * again rebuilds Issues, so issuers from earlier data are dropped.
     */
    public void initData(String dataCode) {
        this.dataCode = dataCode;
        isHasLoaded = false;
        Issues = new ArrayList<>();
        // Position 0 of the issuer popup is this "all" entry, which OnPopWindowListClick maps to
        // an empty issue filter.
        Issues.add(context.getResources().getString(R.string.market_all));
        String[] typeStr = context.getResources().getStringArray(R.array.warrant_cbbc_type);
        String[] dateStr = context.getResources().getStringArray(R.array.warrant_cbbc_date);
        types = new ArrayList<>();
        for (String sType : typeStr)
            types.add(sType);
        dueDates = new ArrayList<>();
        for (String sDate : dateStr)
            dueDates.add(sDate);
        requestHttpData();
        registerDataCode();
        // 1 when the app language is "chs", otherwise 2.
        int language = LanguageUtil.getLang().equals("chs") ? 1 : 2;
        requesetBean = new WarrantCBBCRequesetBean();
        // Starts with an empty issue and zero call/put and due-date values, the same values that
        // position 0 of each popup sets.
        requesetBean.setType((short) 18021).setItemCode(this.dataCode).setSzIssue("").setcWarrantType("T").setFlagCallPut(0)
                .setnTimeRelay(0).setnMoneyness(0).setSortID(0).setLang(language).setDseq(0x378);
        requestData(requesetBean);
        // Also shows the loading dialog when visible and not yet loaded.
        timerRefreshing();
    }

    /**
     * Gets the socket manager lazily and, once a connect succeeds, asks for dataCode's channel
     * with 1 as the second argument; unRegisterDataCode sends 0 with the same third argument.
     */
    private void registerDataCode() {
        if (stockSocketManager == null)
            stockSocketManager = StockSocketManager.getInstance(getActivity());

        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean success) {
                if (success) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sent from a new background thread, not from inside the connect
                            // callback.
                            stockSocketManager.requestItemChannel(dataCode, 1, 6);
                        }
                    }).start();
                }
            }
        });
    }

    private void unRegisterDataCode() {
        if (stockSocketManager == null)
            stockSocketManager = StockSocketManager.getInstance(getActivity());

        stockSocketManager.requestItemChannel(dataCode, 0, 6);
    }

    public void stopTimer() {
        if (timer != null) {
            // Nulling the handle lets startTimer create a new interval later.
            timer.dispose();
            timer = null;
        }
    }

    /**
     * Does nothing until initData has made the request bean, and does nothing while an interval
     * exists, so repeated calls never stack timers. Each tick, every 5000 ms, sends the bean as it
     * is at that moment, so filter changes apply on the next tick.
     */
    public void startTimer() {
        if (requesetBean != null) {
            if (timer == null) {
                timer = RxJavaUtils.interval(5000, new RxJavaUtils.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        LogUtil.e(TAG, "doNext 界内正" + number + requesetBean.getItemCode());
                        requestData(requesetBean);
                    }
                });
            }
        }
    }

    /**
     * Restarts the interval so its count begins again after a filter change. The loading dialog
     * appears only when visible, not hidden and not yet loaded.
     */
    public void timerRefreshing() {
        if (isVisible() && (!isHasLoaded) && (!isHidden())) {
            showLoadingDialog(context);
        }
        stopTimer();
        startTimer();
    }

    private void requestHttpData() {
        // A fresh object per call, so the header tap uses only the latest reply's fields.
        httpStockInfo = new ItemBaseInfo();
        RequestStocksInfo requestStocksInfo = new RequestStocksInfo();
        requestStocksInfo = AccountUtils.putSession(context, requestStocksInfo);
        requestStocksInfo.m_items.add(dataCode);
        PortfolioLogic.getInstance(context).queryStocksInfoPost(requestStocksInfo, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                ResponseStocksInfo responseStocksInfo = (ResponseStocksInfo) response;
                // Uses only the first returned item; a null or empty reply leaves the header as it
                // was.
                if (responseStocksInfo != null && responseStocksInfo.m_items != null && responseStocksInfo.m_items.size() > 0) {
                    StockInList stockInList = responseStocksInfo.m_items.get(0);
                    httpStockInfo.m_name = stockInList.getM_name();
                    httpStockInfo.m_itemcode = stockInList.getM_code();
                    httpStockInfo.m_type = stockInList.getM_type();
                    // Stored so onReceiverPushData can turn pushed prices into a change ratio.
                    priceZs = stockInList.getM_zs();
                    binding.headStockName.setText(stockInList.getM_name() + "(" + StockUtil.getStockCode(stockInList.getM_code()) + ")");
                    setPriceAndChgRatio(stockInList.getM_price(), stockInList.getM_chgRatio(), dataCode);
                    closeLoadingDialog();
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                // On failure, all three header fields show "--".
                closeLoadingDialog();
                binding.headStockName.setText("--");
                binding.headStockPrice.setText("--");
                binding.headStockZdf.setText("--");
            }
        });
    }

    /**
     * Price and ratio share one color, picked by style from chgRatio. Only a positive ratio gets a
     * "+" prefix; for example 2.5 becomes "+" plus the formatted value plus "%", while 0 gets no
     * sign.
     */
    private void setPriceAndChgRatio(float m_nominal, float chgRatio, String stockCode) {
        int color = style.getColor(chgRatio);
        binding.headStockPrice.setTextColor(color);
        binding.headStockZdf.setTextColor(color);
        binding.headStockPrice.setText(ReportBase.formatPrice(stockCode, m_nominal));
        if (chgRatio > 0) {
            binding.headStockZdf.setText("+" + StockUtil.formatValueWithUnitMarket(chgRatio) + "%");
        } else {
            binding.headStockZdf.setText(StockUtil.formatValueWithUnitMarket(chgRatio) + "%");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverPushData(StockInfoSocketReceiveEvent event) {
        // Handles only receiveType 1000100 with a report while the fragment is visible.
        if (isVisible() && event.receiveType == 1000100 && event.itemReport != null) {
            String stockCode = event.itemReport.getStockCode();
            // Both checks are needed: priceZs is the divisor, and a zero nominal is skipped.
            if (event.itemReport.m_nominal != 0 && priceZs != 0) {
                // Percent change from priceZs; for example nominal 10.5 with priceZs 10.0 gives
                // (0.5 / 10.0) * 100 = 5.
                float chgRatio = (event.itemReport.m_nominal - priceZs) / priceZs * 100;
                // Push events can carry other codes, so only this fragment's code updates the
                // header.
                if (stockCode.equals(dataCode)) {
                    setPriceAndChgRatio(event.itemReport.m_nominal, chgRatio, stockCode);
                }
            }
        }
    }

    /**
     * Connects on each call and sends the bean's serialized bytes; a failed connect only closes
     * the loading dialog.
     */
    private void requestData(final WarrantCBBCRequesetBean requesetBean) {
        if (stockSocketManager == null)
            stockSocketManager = StockSocketManager.getInstance(getActivity());

        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean success) {
                if (success) {
                    stockSocketManager.requestWarrantCBBC(requesetBean.getAllByteData());
                }else
                closeLoadingDialog();
            }
        });
    }


    /**
     * Arguments Bundle carries the layout and head scroll view ids plus the code setViews reads
     * under "niuxiongDataCode".
     */
    public static JeiNeiZhengBindingFragment getInstance(int layoutId, int headScrollViewId, String dataCode) {
        JeiNeiZhengBindingFragment fragment = new JeiNeiZhengBindingFragment();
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
        // Counterpart of the registration in onResume.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        stopTimer();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveData(JNZItemDataEvent event) {
        if (event == null) return;
        // Marks the first load done, so later timerRefreshing calls show no loading dialog.
        isHasLoaded = true;
        // Cached for column-title re-sorting.
        this.event = event;
        closeLoadingDialog();
        sortAndUpdate(event);
        // Each issue goes into Issues once; empty ones are skipped, and the list only grows until
        // initData resets it.
        for (JNZDataItemBean bean : event.getWarrantItemBeans()) {
            if (!TextUtils.isEmpty(bean.getM_Issue()) &&
                    !Issues.contains(bean.getM_Issue())) {
                Issues.add(bean.getM_Issue());
            }
        }
    }

    private void sortAndUpdate(JNZItemDataEvent event) {
        if (event == null) return;
        // A null or empty list empties the adapter and shows the no-data blank view.
        if (event.getWarrantItemBeans() != null && event.getWarrantItemBeans().size() > 0) {

            if (sortDir != SORT_DIR_NONE) {
                // Sorts a shallow clone, so the cached event keeps its arrival order and
                // SORT_DIR_NONE can show it unsorted again. The sort call gets only the list, no
                // direction or column.
                ArrayList<JNZDataItemBean> arrayList = (ArrayList<JNZDataItemBean>) event.getWarrantItemBeans().clone();
                QuickSortUtil.sort(arrayList);
                adapter.updata(arrayList);
            } else {
                adapter.updata(event.getWarrantItemBeans());
            }
        } else {

            ArrayList<JNZDataItemBean> nullArray = new ArrayList<>();
            adapter.updata(nullArray);
            showEmptyBlankView(context.getResources().getString(R.string.no_jnz_data));
        }
    }

    @Override
    public void OnPopWindowListClick(String displayTxt, String haveIdTxt, int position) {
        popWindow.dismiss();
        // The tag picks the filter. Position 0 restores the header's default label and sends 0 (or
        // an empty issue). Other positions show the chosen text; for example the second due-date
        // entry sets nTimeRelay to 1 and shows that entry's text.
        switch (haveIdTxt) {
            case "type_tag":
                requesetBean.setFlagCallPut(position);
                if (position == 0)
                    binding.type.setText(context.getResources().getString(R.string.market_type));
                else
                    binding.type.setText(displayTxt);
                break;
            case "issue_tag":
                if (position == 0) {
                    requesetBean.setSzIssue("");
                    binding.publisher.setText(context.getResources().getString(R.string.stock_fxs));
                } else {
                    // For issuers the filter value is the displayed text itself, not its position.
                    requesetBean.setSzIssue(displayTxt);
                    binding.publisher.setText(displayTxt);
                }
                break;
            case "date_tag":
                requesetBean.setnTimeRelay(position);
                if (position == 0) {
                    binding.dueDate.setText(context.getResources().getString(R.string.stock_dqr));
                } else {
                    binding.dueDate.setText(displayTxt);
                }
                break;
        }
        // Restarts polling so the changed bean goes out on the coming ticks.
        timerRefreshing();
    }

    //响应点击title的排序
    public void clickTitleSort(View view, int title_key) {
        /**
         * 如果最后一次点击和当前点的不相等sortDir=SORT_DIR_DOWN否则sorDir=switchSortDir切换
         */
        if (lastClickId != title_key) {
            // A different column starts at descending and clears the previous column's arrow; with
            // lastClickId 0 the guard avoids index -1.
            sortDir = SORT_DIR_DOWN;
            if (lastClickId - 1 >= 0)
                textViews.get(lastClickId - 1).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // Tapping the same column again cycles descending to ascending to none and back to
            // descending; for example a third tap on one column gives SORT_DIR_NONE, and
            // getDirDrawable then returns null, which removes the arrow.
            sortDir = switchSortDir(sortDir);
        }
        sortType = title_key;
        // title_key must lie in 1..8 to index textViews.
        textViews.get(sortType - 1).setCompoundDrawablesWithIntrinsicBounds(null, null, getDirDrawable(sortDir), null);
        // Re-sorts the cached event; before any data arrives, event is null and sortAndUpdate
        // returns at once.
        sortAndUpdate(event);
        lastClickId = title_key;
    }

    /**
     * Arrow for a direction; SORT_DIR_NONE and any other value give no drawable.
     */
    private Drawable getDirDrawable(int sortDir) {
        if (sortDir == SORT_DIR_UP) {
            return upArrow;
        } else if (sortDir == SORT_DIR_DOWN) {
            return dowArrow;
        } else {
            return null;
        }
    }

    //点击跳到个股
    @Override
    public void itemOnClick(int position) {
        JNZDataItemBean jnzDataItemBean = (JNZDataItemBean) adapter.getItem(position);
        // List items always open with type "W".
        jumpToMainStock(jnzDataItemBean.getM_ItemName(), jnzDataItemBean.getM_ItemCode(), "W");
    }

    /**
     * Opens the detail screen with a one-element list at index 0, and does nothing if the name,
     * code or type is empty.
     */
    private void jumpToMainStock(String m_ItemName, String m_ItemCode, String m_Type) {
        if (TextUtils.isEmpty(m_ItemName) || TextUtils.isEmpty(m_ItemCode) || TextUtils.isEmpty(m_Type))
            return;
        Vector<ItemBaseInfo> jnzItemVector = new Vector<>();
        ItemBaseInfo itemBase = new ItemBaseInfo();
        itemBase.m_itemcode = m_ItemCode;
        itemBase.m_name = m_ItemName;
        itemBase.m_type = m_Type;
        jnzItemVector.add(itemBase);
        MarketActivityStartUtils.startStockDetailActivity(context, 0, jnzItemVector);
    }


    @Override
    public void onDestroyView() {
        // Stops polling and unsubscribes the code's channel before the base class tears down the
        // view.
        stopTimer();
        unRegisterDataCode();
        super.onDestroyView();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Shows leftSlip only while the horizontal offset is 10 or less; for example offset 11
        // hides it.
        if (l > NULL_IMAGE_SIDE) {
            leftSlip.setVisibility(View.GONE);
        } else {
            leftSlip.setVisibility(View.VISIBLE);
        }
    }
    private int switchSortDir(int sortDir) {
        // Defaults to none, so SORT_DIR_UP and any unlisted value map to SORT_DIR_NONE.
        int updatedSortDir = SORT_DIR_NONE;
        switch (sortDir) {
            case SORT_DIR_DOWN:
                updatedSortDir = SORT_DIR_UP;
                break;
            case SORT_DIR_NONE:
                updatedSortDir = SORT_DIR_DOWN;
                break;
        }
        return updatedSortDir;
    }
}
