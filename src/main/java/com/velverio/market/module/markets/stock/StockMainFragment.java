/*
 * Runs the detail screen for one stock. A RecyclerView, laid out by VirtualLayoutManager and fed
 * by one DelegateAdapter, holds child adapters in fixed slots: the chart and quote header, two
 * placeholder slots that may be swapped for the quote-depth and teletext adapters, then the tab
 * bar and the bottom pages. Requests go out through StockMainPresenter and come back through the
 * StockMainContract.View callbacks. EventBus socket events arrive on the poster's thread, so most
 * of them are turned into Message codes and handled in mHandler before any view is touched. The
 * two shared response holders are filled by RDSSocketParser and read by the handler. initView
 * builds the adapters, onResume registers for events and requests data, and onStop unsubscribes
 * and stops the timers. The current chart period, mCurKLineType, picks which request path and
 * which draw path is used.
 */
package com.velverio.market.module.markets.stock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.BaseLazyLoadSystemFragment;
import com.evdevan.comm.event.RDSLoginSuccessEvent;
import com.evdevan.comm.event.ReConnectSocketEvent;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.http.IxneLiaCacheManage;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.event.KlineScrollToTopEvent;
import com.velverio.market.module.base.event.NDayFSEvent;
import com.velverio.market.module.base.event.StockGrayStatesEvent;
import com.velverio.market.module.base.event.StockStatusChangeEvent;
import com.velverio.market.module.base.event.TeletextSocketDataEvent;
import com.velverio.market.module.base.event.UpdateDetailEvent;
import com.velverio.market.module.home.newhome.delegateadapter.HomeBlankAdapter;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.bean.StockDetailCache;
import com.velverio.market.module.markets.listener.OnFuQuanClickListener;
import com.velverio.market.module.markets.listener.OnKlineScrollEndListner;
import com.velverio.market.module.markets.listener.OnKlineTypeSelectedListener;
import com.velverio.market.module.markets.listener.OnStockFragmentCallBack;
import com.velverio.market.module.markets.mapper.StockBottomViewsTypeMapper;
import com.velverio.market.module.markets.mapper.TeletextSocketReceiveTypeMapper;
import com.velverio.market.module.markets.stock.adapter.StockBottomViewsAdapter;
import com.velverio.market.module.markets.stock.adapter.StockDetailStickTabTitleAdapter;
import com.velverio.market.module.markets.stock.adapter.StockDetailTopViewAdapter;
import com.velverio.market.module.markets.stock.adapter.StockTeletextAdapter;
import com.velverio.market.module.markets.stock.adapter.TenLevelBaoJiaAdapter;
import com.velverio.market.module.markets.stock.contract.StockMainContract;
import com.velverio.market.module.markets.stock.listener.OnRecycleViewScrollListener;
import com.velverio.market.module.markets.stock.listener.OnTitleTabSelectListener;
import com.velverio.market.module.markets.stock.presenter.StockMainPresenter;
import com.velverio.market.module.markets.stock.view.StockTrackView;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.popwin.StockAHViewHolder;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.velverio.market.module.markets.view.viewholder.SnapIndexViewHolder;
import com.velverio.market.module.markets.view.viewholder.StockMainSmartRefreshLayout;
import com.velverio.market.service.market.response.ResponseAIH;
import com.velverio.market.service.marketSocketService.callback.ChangeRDSServerAdressEvent;
import com.velverio.market.service.marketSocketService.callback.RDSConnectBreakEvent;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.StockSocketParser;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockRDSTradeDetailEvent;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.event.StockSocketTradeDetailEvent;
import com.velverio.market.service.stockSocket.event.StockSocketVCMEvent;
import com.velverio.market.service.stockSocket.response.ItemBrokerStatisticsDataResponse;
import com.velverio.market.service.stockSocket.response.RDSBrokerItemDataResponse;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.velverio.market.service.stockSocket.response.ResponseTradeDetailInfo;
import com.velverio.market.util.BottomSharedHelper;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter's view contract, this class takes callbacks from the header adapter
 * (period switch, fuquan switch, K-line scroll ends), from the tab adapter (tab selection) and
 * from the bottom views (the StockTrackView share click). Each callback is handled by re-running
 * part of the request flow below.
 */
public class StockMainFragment extends BaseLazyLoadSystemFragment implements OnKlineTypeSelectedListener, OnTitleTabSelectListener
        , OnFuQuanClickListener, OnKlineScrollEndListner, StockMainContract.View, StockTrackView.StockTrackViewListener {

    public static int REFRESH_MINGXI_TIME = 200;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    StockMainSmartRefreshLayout refreshLayout;
    @BindView(R.id.llSnapViewContainer)
    LinearLayout llSnapViewContainer;
    @BindView(R.id.stock_main_activity_ll)
    RelativeLayout stock_main_activity_ll;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Slot order matters. initAdapter adds the header at index 0 and placeholders at 1 and 2, and
     * later code swaps them out with set(1, ...) and set(2, ...). Adding anything before these
     * slots would make those swaps replace the wrong adapter.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private StockDetailTopViewAdapter stockDetailTopViewAdapter;
    private TenLevelBaoJiaAdapter tenLevelBaoJiaAdapter;
    private StockDetailStickTabTitleAdapter stockDetailStickTabTitleAdapter;
    private StockBottomViewsAdapter stockBottomViewsAdapter;
    private StockTeletextAdapter mTeletextAdater;

    private StockAHViewHolder stockSnapAHViewHolder;
    private SnapIndexViewHolder snapIndexViewHolder;
    private View snapIndexView;
    Unbinder unbinder;
    private StockMainPresenter stockMainPresenter;
    private OnStockFragmentCallBack onFragmentCallBack;
    private View snapAHView;
    private StockDetailCache stockDetailCache;

    /**
     * This flag is static, so every instance shares it. This class only resets it to false in
     * onCreateView. Handler cases 3, 1700, 1800 and 1801 send data to the AH holder only while it
     * is true.
     */
    public static boolean mIsAHOrIndexShow = false;

    /**
     * Stores the stock under STOCK_INFO, and getIntentData reads it back in initView. Later code
     * such as getSelectRBType and execReqData uses mStockInfo without a null check, so the
     * fragment must be created with arguments from this method.
     */
    public static StockMainFragment newInstance(ItemBaseInfo info) {
        Bundle args = new Bundle();
        StockMainFragment fragment = new StockMainFragment();
        args.putParcelable(STOCK_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String STOCK_INFO = "stock_info";
    private ItemBaseInfo mStockInfo;
    private int m_grey;
    private int mStockAndMarketType;
    private int pt;
    private boolean mHasBaoJia;
    private boolean isHasLoadBaojiaQuShi;
    private Activity mActivity;
    private String m_itemcode;
    private boolean openUsMarket;
    private boolean isSubscribeRDS;
    private boolean isConnectRDS;
    private String mCurKLineType = "ol";//当前K线类型 ol、5_ol、day、week、month、minute
    private int mCurFuQuanType = -1;//当前复权类型
    /**
     * Paging cursor. refreshKlineData sets starttime and endTime from the first unit's m_date of
     * each K-line response. execReqKLineData sends them only while klineLeftScrollEnd is true;
     * otherwise the request uses "" and "0".
     */
    private String starttime = "";//K线时间戳
    private String endTime = "0";//K线end时间戳
    private String endMin;//分钟需要用到的field
    private boolean klineLeftScrollEnd = false;//K线左滑到头记录
    private boolean klineRightScrollEnd = true;//K线右滑到头记录
    private boolean isHasCreate;
    private String mJNZZGStockCode;//界内证正股代码
    private ItemReport currentItemReport;
    private boolean isHasSnapIndex;
    private boolean isHasSnapAHView;
    private ItemReport mItemReport;
    private ArrayList<String> titles;//需要显示的title
    private ArrayList<Integer> bottomViewTypes;
    private ItemBaseInfo snapAHStockInfo;
    private Timer timer;
    /**
     * Shared mutable holders. onReceiveRDSData passes them to RDSSocketParser.parseRDSData, which
     * fills them off the main thread. The handler cases then read the same objects, so they are
     * not copies per message. onDestroy sets both to null.
     */
    private ResponseReportAndOL responseReportAndOL = new ResponseReportAndOL();
    private ResponseReportAndKLine responseReportAndKLine = new ResponseReportAndKLine();
    private ResponseAIH mResponseAIH;
    private int currentBottomViewType;
    private boolean isNeedUpdateViewPager;
    private int Kline_Minute_TYPE = 1;
    private LoadingDialog loadingDialog;
    /**
     * The what code that onReceiver uses for index member ranking rows; the handler gives them to
     * the bottom views adapter.
     */
    private final int UPDATA_ADAPTER = 999;
    /**
     * Gates onReceiveRDSData. onUserVisible sets it to true and onUserInvisible to false, so RDS
     * byte payloads are not parsed while the page is hidden.
     */
    private boolean mIsHandleNDay = true;
    private boolean m_isRefresh;//snapindex是否刷新数据
    private boolean recyclerViewIsScrolling;
    /**
     * Keeps N-day requests to one at a time. startExecReqReportAppointFS sets it, and only
     * onReceiveRDSNDayFSData clears it. If no reply ever comes, later N-day refreshes are skipped.
     */
    private boolean isNDaysFSRequesting;
    /**
     * Set to true in onCreateView. While true, execRefreshPage requests OL data as well for non-OL
     * periods. Handler case 400 clears it after it switches a 5_ol page over to the N-day request.
     */
    private boolean isFirstResume = false;

    /**
     * Main dispatch point, keyed by msg.what. Codes 1, 2 and 3 come from the receiveType of socket
     * events through sendMessage. 600, 999 and 1800 are posted by this class. Codes with no sender
     * here can arrive from any code that holds this public handler, such as the parser that
     * receives it in onReceiveRDSData. The Handler is bound to the looper of the thread that
     * creates the fragment.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //单个报价实时推送
                    ItemReport report = (ItemReport) msg.obj;
                    // During a drag or fling the view updates are skipped, but the report is still
                    // cached below. The next full draw therefore starts from the newest price even
                    // though no frames were drawn while scrolling.
                    if (!recyclerViewIsScrolling) {
                        // Checks run in order: this stock, then the snap index codes, then the JNZ
                        // underlying code, then the AH snap stock. A code that matches an earlier
                        // check never reaches a later one.
                        if (TextUtils.equals(report.stockCode, m_itemcode)) {
                            updateReport(report);
                            if ("ol".equals(mCurKLineType)) {
                                stockDetailTopViewAdapter.setDataOLByRDS(report);
                            } else if ("5_ol".equals(mCurKLineType)) {
                                stockDetailTopViewAdapter.setData5OLByRDS(report);
                            } else {
                                // Only the day, week and month periods take live RDS updates into
                                // the K-line. Minute and trade_detail pages get only the header
                                // report update from updateReport.
                                if ("day".equals(mCurKLineType) || "week".equals(mCurKLineType)
                                        || "month".equals(mCurKLineType))
                                    stockDetailTopViewAdapter.setDataKLineByRDS(report, mCurKLineType);
                            }
                        } else if (StockViewUtil.snapindexCodes.contains(report.stockCode) && snapIndexViewHolder != null) {
                            SnapIndex snapIndex = StockViewUtil.getInstance().getSnapIndexByReport(report);
                            snapIndexViewHolder.updateSocketSnapIndex(snapIndex);
                        } else if (TextUtils.equals(report.stockCode, mJNZZGStockCode)) {
                            updateJNZFlag(report);
                        } else if (snapAHStockInfo != null && TextUtils.equals(snapAHStockInfo.m_itemcode, report.stockCode)) {
                            if (stockSnapAHViewHolder != null) {
                                // The AH holder reads the price from snapAHStockInfo, so the new
                                // nominal price is written into it before the holder is told to
                                // redraw.
                                snapAHStockInfo.m_zxj = report.m_nominal;
                                stockSnapAHViewHolder.updateReportByRDS(report, mStockInfo, snapAHStockInfo);
                            }
                        }
                    }
                    StockViewUtil.getInstance().saveItemReportCache(report.stockCode, report);
                    break;
                case 2: //共25档报价
                    ItemReport quote25Report = (ItemReport) msg.obj;
                    if (TextUtils.equals(quote25Report.stockCode, m_itemcode)) {
                        // The depth list is marked as latest only when the list is not scrolling.
                        // The update itself is always applied.
                        updateTenBaojia(quote25Report, recyclerViewIsScrolling ? false : true);
                    }
                    break;
                case 100://http 请求股票基本信息返回
                    // Base info from HTTP is drawn first and then stored by stock code, so
                    // reopening the page can start from the cache.
                    refreshStockInfoData(responseReportAndOL);
                    IxneLiaCacheManage.getInstance().putStockCache(m_itemcode, responseReportAndOL);
                    break;
                case 150: //RDS请求OL返回
                    // Order matters. refreshStockInfoData decides isHasSnapIndex, and
                    // refreshOLData ends in saveToCacheOL, which sets stockDetailCache.
                    // registerStockInfo reads both values and subscribes only when
                    // stockDetailCache is not null.
                    refreshStockInfoData(responseReportAndOL);
                    refreshOLData(responseReportAndOL);
                    registerStockInfo();
                    IxneLiaCacheManage.getInstance().putStockCache(m_itemcode, responseReportAndOL);
                    break;
                case 200: //RDS请求K线返回
                    refreshKlineData(responseReportAndKLine, mCurKLineType);
                    // The K-line response itself is cached in refreshKlineData through
                    // saveToCacheKline. This line stores the OL holder under the same stock code.
                    IxneLiaCacheManage.getInstance().putStockCache(m_itemcode, responseReportAndOL);
                    break;
                case 300:
                    // Pages for index types do not show the snap index cards, so their data is
                    // dropped here.
                    if (!ReportBase.isStockIndex(mStockAndMarketType)) {
                        //更新指数数据
                        updateSnapIndex(m_isRefresh, responseReportAndOL);
                    }
                    break;
                case 400: //轮训分钟线数据刷新
                    // On an OL page the fresh minute data is drawn and cached.
                    if (mCurKLineType.equals("ol")) {
                        refreshOLData(responseReportAndOL);
                        IxneLiaCacheManage.getInstance().putStockCache(m_itemcode, responseReportAndOL);
                        break;
                    } else if (mCurKLineType.equals("5_ol") && isFirstResume) {
                        execRefreshNDayOL();
                        isFirstResume = false;
                        break;
                    }
                    // updateOL draws only when the period is "ol", so for other periods this call
                    // only refreshes the cached OL through saveToCacheOL.
                    refreshOLData(responseReportAndOL);
                    break;
                case 600:
                    // Both the VCM socket event and the AIH HTTP reply post this code, so the
                    // header always draws VCM from the latest holder together with the last AIH
                    // reply, which may still be null.
                    if (stockDetailTopViewAdapter != null)
                        stockDetailTopViewAdapter.showVCM(responseReportAndOL, mResponseAIH);
                    break;
                case UPDATA_ADAPTER://成分股排名数据更新
                    ResponseIndexMemberSortInfo responseIndexMemberSortInfo = (ResponseIndexMemberSortInfo) msg.obj;
                    stockBottomViewsAdapter.setStockMemberRankViewData(responseIndexMemberSortInfo);
                    break;
                case 1400://经纪商队列数据
                    RDSBrokerItemDataResponse rdsBrokerItemDataResponse = (RDSBrokerItemDataResponse) msg.obj;
                    stockBottomViewsAdapter.setStockTrackViewBrokerItemData(rdsBrokerItemDataResponse);
                    break;
                case 1600:
                    ItemBrokerStatisticsDataResponse itemBrokerStatisticsDataResponse = (ItemBrokerStatisticsDataResponse) msg.obj;
                    stockBottomViewsAdapter.setItemBrokerStatisticsData(itemBrokerStatisticsDataResponse);
                    break;
                case 1700:
                    RDSItemPriceStatisticsDataBean rdsItemPriceStatisticsDataBean = (RDSItemPriceStatisticsDataBean) msg.obj;
                    if (rdsItemPriceStatisticsDataBean == null) break;
                    // The verify value is compared with the UUID of each view's last request, so a
                    // price statistics reply is applied only to the view that asked for it and
                    // stale replies are dropped. Example: the header's UUID matches, so the header
                    // updates; otherwise the AH holder updates, and only while the AH view is
                    // showing.
                    if (stockDetailTopViewAdapter != null && rdsItemPriceStatisticsDataBean.verify.equals(stockDetailTopViewAdapter.getFenJiaUUID())) {
                        stockDetailTopViewAdapter.updateFenjia(rdsItemPriceStatisticsDataBean);
                    } else if (stockSnapAHViewHolder != null && rdsItemPriceStatisticsDataBean.verify.equals(stockSnapAHViewHolder.getFenJiaUUID())
                            && mIsAHOrIndexShow) {
                        stockSnapAHViewHolder.updateFenjia(rdsItemPriceStatisticsDataBean);
                    }
                    break;

                case 3://成交明细实时推送
                    // The same period check runs in onStockTradeDetailReceiveEvent. It is run
                    // again here because the period can change between posting and handling.
                    if (!TextUtils.equals(mCurKLineType, "trade_detail") &&
                            !TextUtils.equals(mCurKLineType, "ol"))
                        break;
                    StockSocketTradeDetailEvent stockSocketTradeDetailEvent = (StockSocketTradeDetailEvent) msg.obj;
                    if (stockSocketTradeDetailEvent.stockCode.equals(mStockInfo.m_itemcode)) {
                        if (stockDetailTopViewAdapter != null)
                            stockDetailTopViewAdapter.pushTradeDetail(stockSocketTradeDetailEvent.tradeTick,
                                    mStockInfo.m_prevclose, recyclerViewIsScrolling ? false : true, recyclerViewIsScrolling);
                    } else if (stockSocketTradeDetailEvent.stockCode.equals(snapAHStockInfo.m_itemcode)) {
                        LogUtil.i("UpdateTradeDetail", "UpdateTradeDetail AH if");
                        if (stockSnapAHViewHolder != null && mIsAHOrIndexShow) {
                            LogUtil.i("UpdateTradeDetail", "UpdateTradeDetail AH");
                            stockSnapAHViewHolder.UpdateTradeDetail(stockSocketTradeDetailEvent.tradeTick,
                                    snapAHStockInfo.m_prevclose, recyclerViewIsScrolling ? false : true);
                        }
                    }
                    break;
                case 2300:
                    ItemReport jnzFlagR = (ItemReport) msg.obj;
                    updateJNZFlag(jnzFlagR);
                    break;
                case 1000400:
                    // Only SH KeChuang stocks use this message. A nonzero kcPanHouStatus is also
                    // sent to the activity title; a zero status only redraws the header view.
                    if (ReportBase.isSHKeChuang(mStockAndMarketType)) {
                        ItemReport kcR = (ItemReport) msg.obj;
                        int currentStatus = kcR.kcPanHouStatus;
                        if (TextUtils.equals(kcR.stockCode, m_itemcode)) {
                            stockDetailTopViewAdapter.initKCBPanHouView(kcR);
                            if (currentStatus != 0 && onFragmentCallBack != null)
                                onFragmentCallBack.onRefreshTopTitleTitle(0, "", currentStatus);
                        }
                    }
                    break;
                case 1800://逐笔明细刷新
                    UpdateDetailEvent updateDetailEvent = (UpdateDetailEvent) msg.obj;
                    if (updateDetailEvent == null) break;
                    // Type 0 refreshes this stock's trade detail in the header. Any other type
                    // refreshes the AH holder, and only while the AH view is showing.
                    if (updateDetailEvent.getType() == 0) {
                        if (stockDetailTopViewAdapter != null)
                            stockDetailTopViewAdapter.pushTradeDetail(null,
                                    mStockInfo.m_prevclose, !recyclerViewIsScrolling, recyclerViewIsScrolling);
                    } else if (stockSnapAHViewHolder != null && mIsAHOrIndexShow) {
                        stockSnapAHViewHolder.UpdateTradeDetail(null,
                                snapAHStockInfo.m_prevclose, !recyclerViewIsScrolling);
                    }
                    break;
                case 1801:
                    ResponseTradeDetailInfo tradeDetailInfo = (ResponseTradeDetailInfo) msg.obj;
                    if (tradeDetailInfo == null) break;
                    // Same UUID routing as code 1700, applied to trade detail check replies.
                    if (stockDetailTopViewAdapter != null && tradeDetailInfo.verify.equals(stockDetailTopViewAdapter.getMingXiUUID())) {
                        stockDetailTopViewAdapter.checkMingXi(tradeDetailInfo);
                    } else if (stockSnapAHViewHolder != null && tradeDetailInfo.verify.equals(stockSnapAHViewHolder.getXingXiUUID())
                            && mIsAHOrIndexShow) {
                        stockSnapAHViewHolder.checkMingXi(tradeDetailInfo);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.market_fragment_stock_main;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        try {
            onFragmentCallBack = (OnStockFragmentCallBack) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs before the base class inflates the layout. It resets the first-resume flag and the
        // shared AH flag for every new view, including one recreated after onDestroyView.
        if (mActivity == null) mActivity = getActivity();
        isFirstResume = true;
        mIsAHOrIndexShow = false;//A股和H股综合 杠杆指数 显示默认为false
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters. ButterKnife must bind the views before initViews touches refreshLayout
        // and recyclerView, and getIntentData must run first because initViews reads mStockInfo
        // and m_itemcode. isHasCreate lets onResume and onStop act only after this setup.
        stockMainPresenter = new StockMainPresenter(this);
        isHasCreate = true;
        unbinder = ButterKnife.bind(this, mContentView);
        loadingDialog = new LoadingDialog(context);
        getIntentData();//获取传输数据
        initViews();
    }

    /**
     * 获取传输数据
     */
    private void getIntentData() {
        // With no arguments, mStockInfo and m_itemcode both stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStockInfo = bundle.getParcelable(STOCK_INFO);
            if (mStockInfo != null) {
                m_itemcode = mStockInfo.m_itemcode;
            }

        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // pt falls back to 0 when the preference is missing, and mStockAndMarketType stays 0 when
        // mStockInfo is null.
        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        if (mStockInfo != null)
            mStockAndMarketType = MarketsConstants.getStockAndMarketType(mStockInfo);
        StockBottomViewsTypeMapper stockBottomViewsTypeMapper = new StockBottomViewsTypeMapper(mStockInfo, context);
        bottomViewTypes = stockBottomViewsTypeMapper.getBottomViewTypes(mStockAndMarketType);
        titles = stockBottomViewsTypeMapper.getTitles(mStockAndMarketType);
        // initRecyclerView creates delegateAdapter, which initAdapter fills. getSelectRBType runs
        // before initAdapter so the header adapter is built with the saved chart period.
        initRecyclerView();
        initRefreshView();
        getSelectRBType();
        initAdapter(titles, bottomViewTypes);
        if (MarketConfig.IS_NIGHT_SKIN) {
            stock_main_activity_ll.setBackgroundColor(getResources().getColor(R.color.night_base_bg));
        }
    }

    /**
     * 下拉刷新 上拉加载的设置
     */
    private void initRefreshView() {
        // With no bottom types the refresh layout keeps its defaults. When the first type is 2,
        // load-more is turned on and currentBottomViewType is set. Otherwise load-more is off and
        // currentBottomViewType stays 0, so isBottomViewNeedLoadMore does nothing until a tab is
        // picked.
        if (bottomViewTypes == null || bottomViewTypes.isEmpty()) {
        } else if (bottomViewTypes.get(0) == 2) {//默认新闻 可以加载更多
            currentBottomViewType = bottomViewTypes.get(0);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
        }

        refreshLayout.setRefreshHeader(new SmartRefreshHeaderView(context));
        SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(spinnerStyle));
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isBottomViewNeedLoadMore();//上拉加载更多
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reload starts at once. When the device is offline, the spinner is stopped
                // after 800 ms, and the error is shown only if no cached page data exists.
                execReqData(true);
                if (!JNetUtil.isNetworkAvailable(context)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopRefresh();
                            if (stockDetailCache == null) {
                                stockDetailTopViewAdapter.showKLineError(getString(R.string.getdata_fail_tips));
                            }
                        }
                    }, 800);
                }
            }
        });

    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {

        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // A dedicated pool that keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager);
        //设置适配器需要调用 setAdapter，表示将 delegateAdapter 设置给 RecyclerView
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isScrollToTop();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING counts as stopped for the chart listener. Below, only IDLE clears
                // recyclerViewIsScrolling, so live updates stay held during a fling until the list
                // fully stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //滑动停止 通知K线更新十字线等
                    if (onRecycleViewScrollListener != null)
                        onRecycleViewScrollListener.onScroll(false);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //手指滑动 通知K线隐藏十字线等
                    if (onRecycleViewScrollListener != null)
                        onRecycleViewScrollListener.onScroll(true);
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动悬停 开启成交明细推送
                    recyclerViewIsScrolling = false;
                    // When the list stops, the header flushes the trade detail ticks it held while
                    // scrolling, using the current previous close.
                    if (stockDetailTopViewAdapter != null) stockDetailTopViewAdapter.pushTradeDetail(mStockInfo.m_prevclose);
                } else {
                    recyclerViewIsScrolling = true;//手动滑动
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        //第一次对用户可见时回调
        LogUtils.i("onFirstUserVisible" + mStockInfo.m_name);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After a state restore the list always goes back to the top.
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * 当前页面显示的时候调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Work starts only after initView. The period is read again from preferences because
        // another screen may have changed it; for minute K-lines the minute subtype is read too.
        if (isHasCreate) {//onStop关闭了所有推送 这里需要在resume重新connect rds
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            int selectedKlineType = MarketsUtils.getSelectedKlineType(context, 0);
            if (selectedKlineType != 0) {
                mCurKLineType = StockViewUtil.getKLineType(selectedKlineType);
                if (mCurKLineType.equals("minute"))
                    Kline_Minute_TYPE = MarketsUtils.getSelectMinKlineType(context);
            }
            if (stockDetailTopViewAdapter != null) stockDetailTopViewAdapter.onStockMainFragmentResum();
            if (stockSnapAHViewHolder != null) stockSnapAHViewHolder.onStockMainFragmentResum();
            // Reload everything without refresh mode. onStop dropped every subscription, so this
            // also subscribes again through the RDS request path.
            execReqData(false);
            if (mTeletextAdater != null)
                mTeletextAdater.getLightSeatData();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (isHasCreate) {
            // Teardown in order: drop the quote subscription and isSubscribeRDS, cancel the K-line
            // timer and the status debounce, stop the snap views' timers and detail panels, then
            // unregister from EventBus.
            LogUtils.d("onStop 关闭推送");
            unregisterStock();
            stopTimer();
            // onResume reloads all data, so a pending status reload is not needed after a stop.
            if (stockStatusTimer != null) {
                stockStatusTimer.cancel();
                stockStatusTimer = null;
            }
            if (isHasSnapAHView && stockSnapAHViewHolder != null) {
                stockSnapAHViewHolder.stopTimer();
                stockSnapAHViewHolder.closeOlViewDetail();
            }
            if (snapIndexViewHolder != null) {
                snapIndexViewHolder.stopTimer();
                snapIndexViewHolder.closeOlViewDetail();
            }
            // The AH holder is destroyed and both snap flags are cleared. The next data load then
            // rebuilds the snap views from scratch through updateSnapAHView or the snap index
            // path.
            if (stockSnapAHViewHolder != null) {
                stockSnapAHViewHolder.onDestroy();
            }
            isHasSnapIndex = false;
            isHasSnapAHView = false;
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the bottom views adapter together with the view. The adapter fields stay set
        // until initView builds new ones.
        if (stockBottomViewsAdapter != null)
            stockBottomViewsAdapter.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The response holders are set to null on destroy, and the teletext channel is closed.
        responseReportAndOL = null;
        responseReportAndKLine = null;
        if (mTeletextAdater != null)
            mTeletextAdater.closeChannel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册行情服务
     */
    private void registerStockInfo() {
        // Three separate requests: a JNZ price request when the underlying code is known, the main
        // quote subscription when RDS subscribe is on and page cache exists, and the KeChuang
        // after-hours request.
        if (ReportBase.isHKJNZ(mStockAndMarketType) && !TextUtils.isEmpty(mJNZZGStockCode))
            RDSRequestUtils.getInstance().requestStockPriceByRDSJNZ(StockSocketManager.getInstance(null), mJNZZGStockCode);
        if (isSubscribeRDS && stockDetailCache != null) {
            stockMainPresenter.registerStockInfo(m_itemcode, null, isHasSnapIndex, stockDetailCache.mStates);
        }
        if(ReportBase.isSHKeChuang(mStockAndMarketType))
            RDSRequestUtils.getInstance().requestKCBPanHou(StockSocketManager.getInstance(null), m_itemcode);
    }

    /**
     * 取消订阅行情
     */
    private void unregisterStock() {
        // Clears isSubscribeRDS so registerStockInfo does not subscribe again until execReqData
        // recomputes it.
        stockMainPresenter.unRegisterStockInfo(m_itemcode);
        isSubscribeRDS = false;
    }

    /**
     * 获取上次k线缓存
     */
    private void getSelectRBType() {
        // A saved selection of 0 means none, and the current period is kept. When the page was
        // opened from "stock_trend", day K is forced and saved as the selection. m_pageComeFrom
        // must not be null here.
        int selectedKlineType = MarketsUtils.getSelectedKlineType(context, 0);
        if (selectedKlineType != 0)
            mCurKLineType = StockViewUtil.getKLineType(selectedKlineType);
        if (mStockInfo.m_pageComeFrom.equals("stock_trend")) {//行情日K跳转过来的默认显示日K
            mCurKLineType = "day";
            MarketsUtils.saveSelectedKLine(context, R.id.rb_rk);
        }
    }

    /**
     * 实例化Adapter
     *
     * @param titleList
     * @param typeList
     */
    private void initAdapter(ArrayList<String> titleList, ArrayList<Integer> typeList) {
        // Builds the slots in order: header at 0, placeholders at 1 and 2 (replaced by the depth
        // and teletext adapters when they apply), then the tab bar and bottom views.
        // DelegateAdapter gets the list each time a slot changes.
        adapters.clear();
        stockDetailTopViewAdapter = new StockDetailTopViewAdapter(context, mStockAndMarketType, mCurKLineType, mStockInfo,
                 this, refreshLayout);
        adapters.add(stockDetailTopViewAdapter);

        HomeBlankAdapter BlankAdapter1 = new HomeBlankAdapter();
        adapters.add(BlankAdapter1);

        HomeBlankAdapter BlankAdapter2 = new HomeBlankAdapter();
        adapters.add(BlankAdapter2);

        initBaoJiaAdapter();
        initTeleTextAdapter();
        // GF codes get no tab bar or bottom pages, and load-more is turned off for them.
        if (!ReportBase.isGF(mStockInfo.m_itemcode)) {
            stockDetailStickTabTitleAdapter = new StockDetailStickTabTitleAdapter(context, m_itemcode, titleList, mStockAndMarketType);//公告/新闻
            adapters.add(stockDetailStickTabTitleAdapter);
            stockBottomViewsAdapter = new StockBottomViewsAdapter(m_itemcode, mStockInfo, typeList, llSnapViewContainer, refreshLayout);
            stockBottomViewsAdapter.setStockTrackViewListener(this);//推荐经纪商弹窗监听
            adapters.add(stockBottomViewsAdapter);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        delegateAdapter.setAdapters(adapters);//StockTeletextAdapter如果有 也在这里先添加

        // Listeners are attached after setAdapters. Callbacks from the header only arrive once it
        // is laid out.
        stockDetailTopViewAdapter.setKlineTypeSelectedListener(this);//周期切换
        stockDetailTopViewAdapter.setOnFuQuanClickListener(this);//复权监听
        stockDetailTopViewAdapter.setOnKlineScrollEndListner(this);//K线滚动留白

        if (stockDetailStickTabTitleAdapter != null)//公告/新闻
            stockDetailStickTabTitleAdapter.setOnTitleTabSelectListener(this);
    }

    /**
     * 报价实例化Adapter
     */
    private void initBaoJiaAdapter() {
        // Not all markets show the buy/sell panel. When it applies, slot 1 takes the depth
        // adapter, and mHasBaoJia makes later depth, PT and grey updates reach it.
        if (!StockViewUtil.isShowBuySellPan(mStockAndMarketType, m_itemcode))
            return;
        mHasBaoJia = true;
        isHasLoadBaojiaQuShi = true;
        tenLevelBaoJiaAdapter = new TenLevelBaoJiaAdapter(context, pt, openUsMarket, mStockInfo);
        adapters.set(1, tenLevelBaoJiaAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 电子席位Adapter
     */
    private void initTeleTextAdapter() {
        if (!StockViewUtil.isShowTeletext(mStockAndMarketType, m_itemcode))
            return;
        // Teletext needs a real PT account or m_grey equal to 1. At init m_grey is usually still
        // 0, so for non-real PT users refreshStockInfoData creates the adapter later once the OL
        // grey value arrives.
        if (!AccountUtils.isRealPT(context) && m_grey != 1)
            return;
        mTeletextAdater = new StockTeletextAdapter(getActivity(), context, mStockInfo, m_itemcode);
        adapters.set(2, mTeletextAdater);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 滚动到顶部监听
     */
    private void isScrollToTop() {
        // Compares the layout's offset from the start with the no-labels report height. Example:
        // when the offset reaches that height, the activity is told true, which marks the header
        // as scrolled away.
        int d1 = layoutManager.getOffsetToStart();
        float stockReportNolabelsHeight = context.getResources().getDimension(R.dimen.stock_report_nolabels_height);
        if (onFragmentCallBack != null) {
            if (d1 >= stockReportNolabelsHeight) {
                onFragmentCallBack.onScrollToTop(true);
            } else {
                onFragmentCallBack.onScrollToTop(false);
            }
        }
    }

    /**
     * 获取所有的需要网络请求数据
     *
     * @param isRefresh 是否为下拉刷新
     */
    public void execReqData(boolean isRefresh) {
        // The grey and AIH requests are sent before the early returns, so they go out even for
        // stocks that are refused below. The RDS flags are also computed first so later handlers
        // see current values.
        stockMainPresenter.getServicePkgs(isRefresh);//置灰接口请求
        stockMainPresenter.getAIHMessage(m_itemcode);//AIH
        isConnectRDS = ReportBase.isConnectRDS(m_itemcode);
        isSubscribeRDS = ReportBase.isSubscribeRDS(m_itemcode);
        // When Anpan viewing is off and the stock is in the Anpan list, a toast is shown and no
        // quote or chart data is requested.
        if (!VersionBConfig.isNeedSeeAnPan() && HomeUtils.AnpanStockList.contains(m_itemcode)) {
            JToast.toast(context, R.string.no_support_anpan_market_tips);
            return;
        }
        if (ReportBase.isNoNeedShowHkIndex(m_itemcode, mStockInfo.m_type))
            return;
        // Base info and OL go through RDS only when the code connects through RDS. Their replies
        // reach the handler as shared-holder messages.
        if (isConnectRDS) {
            stockMainPresenter.getStockInfoByRDS(m_itemcode);//RDS 股票基本信息
            stockMainPresenter.getOLDataByRDS(m_itemcode, isSubscribeRDS);//RDS 股票OL
        }

        execRefreshPage(isRefresh, false);//执行刷新页面

        // Codes that match isNoNeedAStockMarket also fetch OL over HTTP. The reply only notifies
        // the activity, through onHttpOLSuccess.
        if (ReportBase.isNoNeedAStockMarket(m_itemcode))
            stockMainPresenter.getOLDataByHttp(m_itemcode, false);

        //刷新逐笔成交
        if (stockDetailTopViewAdapter != null)
            stockDetailTopViewAdapter.reloadMingXi();
        //电子席位请求
        if (mTeletextAdater != null)
            mTeletextAdater.execReqData();
    }

    /**
     * Picks the chart request for the current period. "ol" requests OL only with an RDS
     * connection. "5_ol" requests OL on the first resume, otherwise the N-day data. Other periods
     * also request OL on the first resume or a switch, and start the K-line request 50 ms later.
     * Example: "week" on first resume gives an OL request now and a K-line request after 50 ms.
     */
    private void execRefreshPage(boolean isRefresh, boolean isSwitchKline) {
        if (!VersionBConfig.isNeedSeeAnPan() && HomeUtils.AnpanStockList.contains(m_itemcode))
            return;
        if (ReportBase.isNoNeedShowHkIndex(m_itemcode, mStockInfo.m_type))
            return;
        // The fuquan type is read again from preferences on every page refresh, with -1 as the
        // default.
        mCurFuQuanType = MarketsUtils.getFuQuanSeleted(context, -1);
        //请求OL或K线
        if ("ol".equals(mCurKLineType)) {
            if (isConnectRDS)
                execReqOLData(false, isRefresh);//请求OL
        } else if (mCurKLineType.equals("5_ol")) {
            if (isFirstResume)
                execReqOLData(false, false);
            else
                execRefreshNDayOL();
        } else if (isFirstResume || isSwitchKline) {
            execReqOLData(false, false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    execReqKLineData();//请求K线数据
                }
            },50);
        } else {
            execReqKLineData();//请求K线数据
        }
        // US stocks without an RDS connection are fetched through getUSStockByRDS.
        if (!isConnectRDS && ReportBase.isUS(m_itemcode))
            stockMainPresenter.getUSStockByRDS(m_itemcode);
    }

    /**
     * 请求分时数据
     */
    private void execReqOLData(boolean needReload, boolean m_isRefresh) {
        // The parameter shadows the field, and storing it is how handler case 300 and
        // updateSnapAHView learn whether this load is a pull refresh. Cached OL is drawn first,
        // and the loading state shows only when there is no cache and the network is up.
        if (!VersionBConfig.isNeedSeeAnPan() && HomeUtils.AnpanStockList.contains(m_itemcode))
            return;
        this.m_isRefresh = m_isRefresh;
        ResponseReportAndOL mReportAndOL = null;
        if (stockDetailCache != null) {
            mReportAndOL = stockDetailCache.mReportAndOL;
            updateOL(mReportAndOL);//更新OL
        }
        if (mReportAndOL == null) {
            if (stockDetailTopViewAdapter != null && JNetUtil.isNetworkAvailable(context))
                stockDetailTopViewAdapter.showKlineLoading();//没有缓存并且网络可用：显示loading
        }
        if (isConnectRDS)
            stockMainPresenter.getOLDataByRDS(m_itemcode, isSubscribeRDS);//请求OL
    }

    /**
     * 请求K线缓存数据
     */
    private void execReqKLineData() {
        // Does nothing while the fragment is not visible. K-line requests start only on a visible
        // page.
        if (!isVisible)
            return;
        ResponseReportAndKLine mReportAndKLine = null;
        try {
            if (stockDetailCache != null && stockDetailCache.mReportAndKLine != null) {
                mReportAndKLine = stockDetailCache.mReportAndKLine.get(mCurKLineType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("StockBigChartActivity", "starttime  out = " + starttime);
        String sectime = "";
        String sectimeEnd = "0";
        // On a left-scroll page the cursor from the last reply becomes the start and end.
        // Otherwise the request asks for the latest data with "" and "0".
        if (klineLeftScrollEnd) {
            sectime = starttime;
            sectimeEnd = endTime;
        }
        RequestReportAndKLine mRequestReportAndKLine = new RequestReportAndKLine();
        AccountUtils.putSession(context, mRequestReportAndKLine);
        mRequestReportAndKLine.m_itemcode = mStockInfo.m_itemcode;
        mRequestReportAndKLine.m_type = mCurKLineType;
        // Asks for 200 units for every period, minute included.
        mRequestReportAndKLine.m_count = 200;
        if (TextUtils.equals(mCurKLineType, "minute"))
            mRequestReportAndKLine.m_count = 200;
        mRequestReportAndKLine.m_fq = mCurFuQuanType;
        mRequestReportAndKLine.min = Kline_Minute_TYPE;
        if (klineLeftScrollEnd) {
            mRequestReportAndKLine.m_start = starttime;
        } else {
            mRequestReportAndKLine.m_start = "";//k线起始时间戳
        }

        if (klineLeftScrollEnd && TextUtils.equals(mCurKLineType, "minute"))
            mRequestReportAndKLine.endMin = endMin;
        // Cached units for this period are drawn first only for a first page. A left-scroll page
        // waits for its reply and then loads as more data.
        if (mReportAndKLine != null && !klineLeftScrollEnd) {//有缓存时先显示缓存
            LogUtil.e("StockBigChartActivity", "mReportAndKLineCache");
            updateKLine(mReportAndKLine, mCurKLineType, false);
        }
        if (mReportAndKLine == null) {
            if (stockDetailTopViewAdapter != null && JNetUtil.isNetworkAvailable(context))
                stockDetailTopViewAdapter.showKlineLoading();
        }

        // Minute K-lines use RDS or HTTP depending on the connection. Day, week and month always
        // use the RDS path with the fuquan type and cursor.
        if (TextUtils.equals(mCurKLineType, "minute")) {
            if (isConnectRDS) {//rds请求分钟线
                stockMainPresenter.getKlineMinuteByRDS(mRequestReportAndKLine, klineLeftScrollEnd);
            } else {//http请求分钟线
                stockMainPresenter.getKlineDataByHttp(mRequestReportAndKLine, klineLeftScrollEnd);
            }
        } else {//日周月K线走rds
            stockMainPresenter.getKlineDataByRDS(m_itemcode, mCurKLineType, mCurFuQuanType, sectime, sectimeEnd);
        }
    }

    /**
     * Handles a base-info reply. The spinner stops and the activity is notified every time. The
     * page data is drawn only for trade-book builds, SHGT reports, non-A-share codes or A-share
     * indexes. For any other stock this method does nothing more.
     */
    private void refreshStockInfoData(ResponseReportAndOL responseReportAndOL) {
        stopRefresh();
        setFragmentCallBack(responseReportAndOL);
        mItemReport = responseReportAndOL.m_report;
        if (BaseApplication.isTradeBook() || StockViewUtil.isSHGT(mItemReport)
                || !ReportBase.isAStock(m_itemcode) || ReportBase.isAStockIndex(mStockAndMarketType)) {

            updateReport(mItemReport);

            // Reads the type from the field. The handler passes the field itself, so it is the
            // same object as the parameter there.
            if (!TextUtils.isEmpty(this.responseReportAndOL.m_itemBaseInfo.m_type))
                mStockInfo.m_type = this.responseReportAndOL.m_itemBaseInfo.m_type;
            // An AH pair from the reply, or a code that has a K-line view, switches the bottom
            // strip to the AH layout. The second check wins and replaces the snap stock with the
            // index info from StockViewUtil.
            if (!TextUtils.isEmpty(responseReportAndOL.snap.m_itemcode) && responseReportAndOL.isAhStock) {
                isHasSnapAHView = true;
                snapAHStockInfo = responseReportAndOL.snap;
            }
            if (StockViewUtil.isHasKlineView(mStockInfo.m_itemcode)) {
                snapAHStockInfo = StockViewUtil.getIndexStockInfo(context, mStockInfo.m_itemcode);
                isHasSnapAHView = true;
            }
            if (isHasLoadBaojiaQuShi)
                updateTenBaojia(mItemReport, true);//从RDS获取OL时 更新报价数据

            // Runs only until updateViewPager adds tabs once, so the warrant and CBBC tabs are not
            // appended again on later replies.
            if (!isNeedUpdateViewPager)
                updateViewPager(mItemReport);

            // For non-WLNX items, the bottom strip shows either the AH view or, if there is no AH
            // pair, the snap index cards filled by handler case 300.
            if (!MarketsConstants.isWLNX(responseReportAndOL.m_itemBaseInfo)) {
                if (isHasSnapAHView)
                    updateSnapAHView(snapAHStockInfo, m_isRefresh);//更新AH视图
                else {
                    isHasSnapIndex = true;
                }
            }

            if (responseReportAndOL.m_ol != null)
                updateGrey(responseReportAndOL.m_ol.m_grey);

            stockDetailTopViewAdapter.setOLAnPan(responseReportAndOL);

            if (mTeletextAdater != null) {
                mTeletextAdater.setOLAnPan(responseReportAndOL);
            } else {
                // With no teletext adapter yet, the grey value from OL decides whether to create
                // it now, with the same rule as initTeleTextAdapter.
                if (responseReportAndOL.m_ol != null)
                    m_grey = responseReportAndOL.m_ol.m_grey;
                if (StockViewUtil.isShowTeletext(mStockAndMarketType, m_itemcode)
                        && (AccountUtils.isRealPT(context) || m_grey == 1)) {
                    mTeletextAdater = new StockTeletextAdapter(getActivity(), context, mStockInfo, m_itemcode);
                    adapters.set(2, mTeletextAdater);
                    delegateAdapter.setAdapters(adapters);
                }
            }
            StockViewUtil.getInstance().saveItemReportCache(m_itemcode, mItemReport);
            //更新最新的实时行情数据
            if (stockDetailTopViewAdapter != null && mStockInfo.m_prevclose > 0 && TextUtils.equals(mCurKLineType, "trade_detail"))
                if (stockDetailTopViewAdapter != null)
                    stockDetailTopViewAdapter.getTradeDetail(true, mStockInfo.m_prevclose);
        }
    }

    /**
     * Gives the full reply to the host activity so it can update the title area, with the flag set
     * to true.
     */
    private void setFragmentCallBack(ResponseReportAndOL responseReportAndOL) {
        if (onFragmentCallBack != null)
            onFragmentCallBack.onStockDataLoad(responseReportAndOL,//更新顶部动画图标
                    responseReportAndOL.m_report, responseReportAndOL.m_marketStates,
                    responseReportAndOL.m_itemBaseInfo, true);
    }

    /**
     * OL RDS
     * @param responseReportAndOL
     */
    private void refreshOLData(ResponseReportAndOL responseReportAndOL) {
        // Draws the OL data, if the period is "ol", and then writes the reply into the shared page
        // cache.
        updateOL(responseReportAndOL);
        saveToCacheOL(responseReportAndOL);
    }

    /**
     * 把K线数据转成OL格式方便oladapter处理
     *
     * @param rsp
     * @return
     */
    private OL_Data reportKLineData2OLData(ResponseReportAndKLine rsp) {
        // Turns K-line units into OL units so the header's OL cache can use them. Time is
        // minute×100, for example 930 becomes 93000. Shares are cast to int, so any fraction is
        // cut off.
        OL_Data ol_data = new OL_Data();
        OL_Unit ol_unit;

        for (int i = 0; i < rsp.m_units.size(); ++i) {
            KLine_Unit k_Unit = rsp.m_units.get(i);

            ol_unit = new OL_Unit();
            ol_unit.m_date = k_Unit.m_date;
            ol_unit.m_time = k_Unit.m_minute * 100;
            ol_unit.m_hight = k_Unit.m_high;
            ol_unit.m_low = k_Unit.m_low;
            ol_unit.m_price = k_Unit.m_close;
            ol_unit.m_shares = (int) k_Unit.m_shares;
            ol_unit.m_turnover = k_Unit.m_turnover;

            ol_data.m_units.add(ol_unit);
        }

        // Average prices are filled into the new units before they are returned.
        dealOneAvgPrice(ol_data, m_itemcode, mStockAndMarketType);
        return ol_data;
    }

    /**
     * 计算均价
     *
     * @param ol
     * @param stockCode
     * @param marketCID
     */
    private void dealOneAvgPrice(OL_Data ol, String stockCode, int marketCID) {
        // Fills m_avgPrice on each unit in place. Index types and type 12 use a running mean of
        // price, for example prices 10, 12, 14 give 10, 11, 12. Other types use running turnover
        // divided by running shares.
        Vector<OL_Unit> ol_data_unit = ol.m_units;

        //计算当日均价分时
        boolean bisShowAVGProgress;
        boolean bisShowAVGDynamics;
        boolean bisAStockCode = false;

        if (ReportBase.isStockIndex(marketCID) || marketCID == 12) {
            bisShowAVGProgress = true;
            bisShowAVGDynamics = false;
        } else {
            bisShowAVGProgress = false;
            bisShowAVGDynamics = true;
            bisAStockCode = ReportBase.isAStock(stockCode);
        }

        float sum_1day = 0;
        float sum_shares = 0;
        float sum_turnover = 0;

        for (int i = 0; i < ol_data_unit.size(); ++i) {
            OL_Unit kTemp = ol_data_unit.get(i);

            if (bisShowAVGProgress) {//指数或港股大盘的均价 ：累计价格/点数
                sum_1day += kTemp.m_price;
                kTemp.m_avgPrice = sum_1day / (i + 1);
            }

            if (bisShowAVGDynamics) {//个股均价 ：当日总的成交额 / 当日总的成交量
                // A-share share counts are multiplied by 100. Example: shares 5 and 5 with
                // turnover 5000 and 6000 give totals 500 and 1000, so the averages are 10 and then
                // 11.
                if (bisAStockCode) {
                    sum_shares += kTemp.m_shares * 100;
                } else
                    sum_shares += kTemp.m_shares;

                sum_turnover += kTemp.m_turnover;//当次成交额
                // This is float division. A running share total of zero gives NaN or infinity for
                // that unit instead of an exception.
                kTemp.m_avgPrice = sum_turnover / sum_shares;
            }
        }
    }

    /**
     * KLINE RDS OR HTTP
     * @param rsp
     * @param klineType
     */
    private void refreshKlineData(ResponseReportAndKLine rsp, String klineType) {
        // Handles every K-line reply. The header's OL unit cache is always filled from this reply,
        // even when the period has changed since the request.
        stopRefresh();
        stockDetailTopViewAdapter.initmOlUnitCache(reportKLineData2OLData(rsp), rsp.m_report.m_prevclose);
        // A reply for a period that is no longer selected is cached but not drawn.
        if (mCurKLineType.equals(klineType)) {
            updateKLine(rsp, klineType, klineLeftScrollEnd);
        }
        // Only first-page replies replace the entry in the page cache; left-scroll pages are
        // merged into the chart by updateKLine.
        if (!klineLeftScrollEnd && stockDetailCache != null && stockDetailCache.mReportAndKLine != null) {
            stockDetailCache.mReportAndKLine.remove(klineType);
            stockDetailCache.mReportAndKLine.put(klineType, rsp);
        }
        // The first unit's date, and its minute for minute K-lines, becomes the cursor for the
        // next left-scroll request. An empty reply keeps the old cursor.
        if (rsp.m_units.size() > 0) {
            starttime = String.valueOf(rsp.m_units.get(0).m_date);
            endTime = String.valueOf(rsp.m_units.get(0).m_date);
            if (TextUtils.equals(mCurKLineType, "minute"))
                endMin = String.valueOf(rsp.m_units.get(0).m_minute);
            LogUtil.e("StockBigChartActivity", "starttime  int = " + starttime);
        }
        // After caching, the trading signals are requested and the K-line refresh timer is
        // started.
        saveToCacheKline(rsp, klineType);
        execReqTradingSignal(mStockInfo.m_itemcode);//交易信号
        startTimer(2);//K线轮询
    }

    /**
     * 缓存OL
     *
     * @param mReportAndOL
     */
    private void saveToCacheOL(ResponseReportAndOL mReportAndOL) {
        // Takes the shared cache entry for this code, writes the report, the OL, the market states
        // and the status into it, and saves it. This also sets stockDetailCache, which
        // registerStockInfo and execReqOLData depend on.
        stockDetailCache = StockViewUtil.getInstance().getItemStockCache(m_itemcode);
        stockDetailCache.mReport = mReportAndOL.m_report;
        stockDetailCache.mReportAndOL = mReportAndOL;
        stockDetailCache.mStates = mReportAndOL.m_marketStates;
        stockDetailCache.status = mReportAndOL.m_itemBaseInfo.status;
        StockViewUtil.getInstance().saveItemStockCache(m_itemcode, stockDetailCache);
    }

    /**
     * 更新单个报价
     *
     * @param itemReport
     */
    private void updateReport(ItemReport itemReport) {
        // Sets currentItemReport before the null check, so a null report clears it. A non-null
        // report updates the JNZ underlying code and mStockInfo's price, change and previous
        // close, then passes them to the header and the activity title.
        currentItemReport = itemReport;
        if (currentItemReport == null) return;
        mJNZZGStockCode = currentItemReport.jnzZgStockCode;
        if (stockDetailTopViewAdapter != null)
            stockDetailTopViewAdapter.setReport(itemReport);
        mStockInfo.m_zxj = currentItemReport.m_nominal;
        mStockInfo.zdf = currentItemReport.m_chgPer;
        mStockInfo.m_prevclose = currentItemReport.m_prevclose;
        if (stockDetailTopViewAdapter != null)
            stockDetailTopViewAdapter.updatePreClose(mStockInfo);
        if (onFragmentCallBack != null)
            onFragmentCallBack.onRefreshTopTitle(itemReport, mStockInfo, responseReportAndOL.m_marketStates, true);
        if (stockDetailTopViewAdapter != null)//请指数的时候 这里获取的名字 会有变
            stockDetailTopViewAdapter.updateName(currentItemReport.stockName);
    }

    /**
     * Sends the new JNZ report together with the current main report, but only for JeiNeiZheng
     * codes.
     */
    private void updateJNZFlag(ItemReport report) {
        if (onFragmentCallBack != null && ReportBase.isJeiNeiZheng(m_itemcode))
            onFragmentCallBack.onRefreshTopJNZFlag(report, currentItemReport);
    }

    /**
     * 更新横竖屏ViewPager所需数据
     */
    private void updateViewPager(ItemReport itemReport) {
        // Only type 4, or EHIFC with type 11, can gain extra tabs. yspwl and yspnx equal to 1
        // append tab types 12 and 13 with their titles, and the tab bar and bottom pages are told
        // only when something was added.
        if (4 == mStockAndMarketType || (mStockInfo.m_itemcode.equals("EHIFC") && 11 == mStockAndMarketType)) {
            //判断是否有窝轮数据
            if (itemReport.yspwl == 1) {
                bottomViewTypes.add(12);
                titles.add(context.getString(R.string.stock_f10_wl));
                isNeedUpdateViewPager = true;
            }
            //判断是否有牛熊证数据
            if (itemReport.yspnx == 1) {
                bottomViewTypes.add(13);
                titles.add(context.getString(R.string.stock_f10_nx));
                isNeedUpdateViewPager = true;
            }
            if (isNeedUpdateViewPager) {
                if (stockDetailStickTabTitleAdapter != null)
                    stockDetailStickTabTitleAdapter.notifyTabsChange(titles);
                if (stockBottomViewsAdapter != null)
                    stockBottomViewsAdapter.notifyFragmentsChange(bottomViewTypes);
            }

        }
    }

    /**
     * 更新十档买卖盘
     *
     * @param report
     * @param isLatest 是否最新数据
     */
    private void updateTenBaojia(ItemReport report, boolean isLatest) {
        // A null report does nothing, so the HTTP failure path that passes null leaves the depth
        // panel as it was.
        if (report == null) return;
        if (mHasBaoJia && tenLevelBaoJiaAdapter != null) {
            tenLevelBaoJiaAdapter.setBaojia(report, isLatest);
        }
    }

    /**
     * 更新分时Adapter
     *
     * @param rsp
     */
    private void updateOL(ResponseReportAndOL rsp) {
        // Draws only on the "ol" period. For other periods the OL data is cached elsewhere and not
        // drawn.
        if (rsp == null) return;
        if ("ol".equals(mCurKLineType)) {
            stockDetailTopViewAdapter.setDataOL(mStockInfo.m_itemcode, rsp.m_ol, rsp.m_report.m_prevclose);
        }
    }

    /**
     * 更新Kline
     *
     * @param rsp
     * @param klineType
     */
    private void updateKLine(ResponseReportAndKLine rsp, String klineType, boolean isLoadMore) {
        // Minute K-lines go through the minute path with the current subtype. Every other period
        // loads units together with the listing date and item type.
        if (klineType.equals("minute"))
            stockDetailTopViewAdapter.updateMinuteKLine(rsp, Kline_Minute_TYPE, isLoadMore);
        else
            stockDetailTopViewAdapter.setKLineData(mStockInfo.m_itemcode, rsp.m_itemBaseInfo.m_listingdate, rsp.m_units, mCurKLineType,
                    isLoadMore, rsp.m_itemBaseInfo.m_type, rsp);
    }

    /**
     * 更新AH股 （包括指数）
     *
     * @param AHInfo
     * @param isRefresh
     */
    private void updateSnapAHView(ItemBaseInfo AHInfo, boolean isRefresh) {
        // The AH layout is inflated only on a non-refresh load. It replaces whatever was in the
        // strip, so the AH view and the snap index cards never show together. getSelectRBType runs
        // again so the new holder starts on the saved period; this also resets mCurKLineType from
        // preferences.
        if (TextUtils.isEmpty(AHInfo.m_itemcode)) {
            return;
        }
        if (isHasSnapAHView && llSnapViewContainer != null && !isRefresh) {//AH股通
            snapAHView = View.inflate(context, R.layout.market_stockmain_ah_bottom_view, null);
            llSnapViewContainer.removeAllViews();
            llSnapViewContainer.addView(snapAHView);
            snapAHStockInfo = AHInfo;
            getSelectRBType();
            stockSnapAHViewHolder = new StockAHViewHolder(context, mCurKLineType, snapAHStockInfo, snapAHView);
            stockSnapAHViewHolder.onResumed();
        }
        if (isHasSnapAHView) {
            StockAHViewHolder holder = stockSnapAHViewHolder;
        }
    }

    /**
     * 更新指数
     *
     * @param isRefresh
     * @param responseReportAndOL
     */
    private void updateSnapIndex(boolean isRefresh, ResponseReportAndOL responseReportAndOL) {
        // The first non-refresh load, with index data and no AH view, inflates the index cards and
        // replaces the strip. Later loads, or refreshes, only push each snap index into the
        // existing holder. snapIndexs must not be null here.
        ArrayList<SnapIndex> snapIndexs = responseReportAndOL.snapIndexs;
        if (!snapIndexs.isEmpty() && !isHasSnapAHView && llSnapViewContainer != null && !isRefresh) {//非港股通大盘指数 三个卡片
            isHasSnapIndex = true;
            snapIndexView = View.inflate(context, R.layout.market_view_snapindex, null);
            llSnapViewContainer.removeAllViews();
            llSnapViewContainer.addView(snapIndexView);
            snapIndexViewHolder = new SnapIndexViewHolder(context, mStockInfo.m_itemcode, snapIndexs, snapIndexView);
        } else if (snapIndexViewHolder != null) {
            for (int i = 0; i < snapIndexs.size(); i++) {
                SnapIndex snapIndex = snapIndexs.get(i);
                snapIndexViewHolder.updateSocketSnapIndex(snapIndex);
            }
        }
    }

    /**
     * http请求 K线失败（停止下拉）
     *
     * @param rsp
     */
    private void onKlineFail(Response rsp, String lineType) {
        // Result 800 is only reported to the analytics SDK, and no error is shown. Other failures
        // show an error if the failed period is still selected, then go through the
        // invalid-session check.
        stopRefresh();
        if (rsp.m_result == 800) {
            AnalyticSDKUtils.getInstance().reportUmengError(context, rsp.m_msg);
        } else {

            if (mCurKLineType.equals(lineType)) {
                stockDetailTopViewAdapter.showKLineError(rsp.m_msg);
            }
            AccountUtils.handleInValidSessionError(rsp.m_result);
        }
    }

    /**
     * Safe to call before binding: it does nothing when the refresh layout is not bound.
     */
    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 保存缓存数据
     *
     * @param rsp
     * @param klineType
     */
    private void saveToCacheKline(ResponseReportAndKLine rsp, String klineType) {
        // Same shared-cache update as saveToCacheOL, but it stores the K-line reply under its
        // period key. It needs the cache entry's mReportAndKLine map to exist.
        stockDetailCache = StockViewUtil.getInstance().getItemStockCache(m_itemcode);
        stockDetailCache.mReport = rsp.m_report;
        stockDetailCache.mStates = rsp.m_marketStates;
        stockDetailCache.mReportAndKLine.remove(klineType);
        stockDetailCache.mReportAndKLine.put(klineType, rsp);
        StockViewUtil.getInstance().saveItemStockCache(m_itemcode, stockDetailCache);
    }

    /**
     * 更新pt
     *
     * @param pt
     * @param isRealPT
     */
    public void updatePT(int pt, boolean isRealPT) {
        // Only reaches the depth adapter when the buy/sell panel exists.
        if (mHasBaoJia)
            tenLevelBaoJiaAdapter.setPT(pt, isRealPT, mStockInfo);
    }

    /**
     * 更新置灰
     *
     * @param grey
     */
    public void updateGrey(int grey) {
        //置灰事件推送
        EventBus.getDefault().post(new StockGrayStatesEvent(grey, true));
        if (mHasBaoJia)
            tenLevelBaoJiaAdapter.setGrey(grey);
    }

    /**
     * 定时刷新
     */
    private void startTimer(int type) {
        if(!isVisible()) return;
        // The interval comes from the user's refresh rate in seconds. When auto refresh does not
        // apply, any running timer is stopped. RDS subscribers use 60 seconds. Example: a rate of
        // 5 gives 5000 ms between runs, and with a subscription 60000 ms.
        int REFRESH_INTERVAL = StockViewUtil.getRefreshRate(context);
        if (!StockViewUtil.isAutoRefreshStockData(context, REFRESH_INTERVAL, mStockInfo, stockDetailCache.mReportAndOL)) {
            stopTimer();
            return;
        }
        if (isSubscribeRDS) {
            REFRESH_INTERVAL = 60;//一分钟请求一次
        }
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //轮询请求未启用
                        if (type != 1 && context != null) {
                            boolean rightScrollEnd = klineRightScrollEnd;
                        }
                    }
                });
            }
        }, REFRESH_INTERVAL * 1000, REFRESH_INTERVAL * 1000);
    }

    /**
     * Cancels and drops the timer so startTimer always schedules on a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 股票单个报价 实时推送
     *
     * @param socketEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveRDSData(StockSocketByteEvent socketEvent) {
        // Runs on the posting thread. The parser fills the shared holders and reports through
        // mHandler, so no view is touched here. Skipped while the page is hidden.
        LogUtils.d("收到RDS数据:" + socketEvent.protocolType);
        if(mIsHandleNDay)
            RDSSocketParser.getInstance().parseRDSData(socketEvent, mStockAndMarketType, responseReportAndOL,
                    responseReportAndKLine, mHandler, m_itemcode);
    }

    /**
     * 成分股排名 RDS实时推送
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiver(StockSocketByteEvent socketEvent) {
        // Subscribes to the same event type as onReceiveRDSData, so both run for every payload.
        // Each payload is parsed as a ranking reply and posted only when it has rows; parse errors
        // are logged and dropped.
        String jsonStr = StockSocketParser.parseRDSToJson(socketEvent.receive);
        IReportServiceParser mParser = new IReportServiceParser();
        LogUtil.i("RankStockSocketByteEvent", jsonStr);
        try {
            ResponseIndexMemberSortInfo rsp = mParser.parseResponseIndexMemberSortInfoByRDSRank(jsonStr);
            if (rsp != null && rsp.m_rows != null && rsp.m_rows.size() > 0) {
                Message message = mHandler.obtainMessage();
                message.what = UPDATA_ADAPTER;
                message.obj = rsp;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            LogUtil.i("RankStockSocketByteEvent", e.getMessage());
        }
    }

    /**
     * VCM数据监听
     *
     * @param socketEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveVCMData(StockSocketVCMEvent socketEvent) {
        LogUtils.d("收到VCM推送数据:" + socketEvent.protocolType);
        // Stores CAS data for the CAS frame type and POS data for any other type in the shared OL
        // holder, then asks the handler to redraw VCM on the main thread.
        if (socketEvent.protocolType == StockSocketManager._MDPType_TTFRAME_DATA_CAS) {
            responseReportAndOL.setCasInfo(socketEvent.casInfo);//给竞价设置数据
        } else {
            responseReportAndOL.setPosInfo(socketEvent.posInfo);//给竞价设置数据
        }
        mHandler.sendEmptyMessage(600);

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUpdateDetailEvent(UpdateDetailEvent updateDetailEvent) {
        LogUtil.i("updatedetail", "onUpdateDetailEvent");
        // Sent after a 100 ms delay. The handler reads the type to pick the header or the AH
        // holder.
        Message message = new Message();
        message.what = 1800;
        message.obj = updateDetailEvent;
        mHandler.sendMessageDelayed(message, 100);

    }

    /**
     * RDS请求逐笔成交推送全天版
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onReceiveRDSTradeDetailEvent(StockRDSTradeDetailEvent event) {
        // Delivered on the main thread, so the full-day ticks go straight to the header with the
        // current previous close.
        Vector<TradeTick> tradeTicks = event.tradeTicks;
        if (stockDetailTopViewAdapter != null)
            stockDetailTopViewAdapter.setRDSTradeDetailData(tradeTicks, mStockInfo.m_prevclose);
    }

    /**
     * k线滚动到头
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlineScrollToTopEvent(KlineScrollToTopEvent event) {
        // Scrolls so that slot 1 sits at a dimension offset, one value for the OL chart and
        // another for K-lines. Only happens while visible.
        if (isVisible()) {
            LogUtils.d("kline2ScrollToTop");
            int dimension;
            if("ol".equals(mCurKLineType))
                dimension = (int) context.getResources().getDimension(R.dimen.stock_report_chart_offset_fs);
            else
                dimension = (int) context.getResources().getDimension(R.dimen.stock_report_chart_offset_kline);
            layoutManager.scrollToPositionWithOffset(1, dimension);
        }

    }

    /**
     * 网络连接重新订阅
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(ReConnectSocketEvent event) {
        // When the socket reconnects, a visible page reloads everything, which also subscribes
        // again.
        if (isVisible()) {
            LogUtils.d("网络连接重新订阅");
            isSubscribeRDS = false;
            execReqData(false);
        }
    }

    /**
     * RDS登陆成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSLoginSuccessEvent(RDSLoginSuccessEvent event) {
        // After an RDS login, a visible page reloads everything the same way as a reconnect.
        if (isVisible()) {
            LogUtils.d("RDSLoginSuccessEvent重新订阅");
            isSubscribeRDS = false;
            execReqData(false);
        }
    }

    /**
     * Throttle state for onStockStatusReceiveEvent: the time of the last reload, and a 15000 ms
     * window.
     */
    long timeRecord = 0;
    long intervalTime = 15000;

    /**
     * 连接断掉时
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSConnectBreakEvent(RDSConnectBreakEvent event) {
        // Reloads only when the page is visible and the network is up.
        if (isVisible() && JNetUtil.isNetworkAvailable(context)) {
            LogUtils.d("连接断掉 重来");
            execReqData(false);
        }
    }

    /**
     * RDS服务器地址切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRDSServerAdressEvent(ChangeRDSServerAdressEvent event) {
        // Two phases. With loading shown, the stock is unsubscribed, the server is switched and a
        // dialog is shown. The next event, with loading off, closes the dialog and reloads. Both
        // phases act only while visible.
        boolean isShowLoading = event.isShowLoading;
        if (isVisible()) {
            if (isShowLoading) {
                unregisterStock();
                StockViewUtil.onchangeRDSServer(context);
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
                execReqData(false);
            }
        }

    }

    /**
     * RDS股票成交明细
     *
     * @param tradeDetailEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStockTradeDetailReceiveEvent(StockSocketTradeDetailEvent tradeDetailEvent) {
        // Only receiveType 3 ticks for this stock or the AH snap stock, on the trade_detail or OL
        // period, are forwarded, with what 3, to the handler. Ticks with no data are dropped.
        if (tradeDetailEvent.receiveType == 3 && TextUtils.equals(tradeDetailEvent.stockCode, m_itemcode)) {
            if (tradeDetailEvent.tradeTick == null) return;
            if (!TextUtils.equals(mCurKLineType, "trade_detail") &&
                    !TextUtils.equals(mCurKLineType, "ol"))
                return;
            sendMessage(tradeDetailEvent.receiveType, tradeDetailEvent);
        } else if (snapAHStockInfo != null && tradeDetailEvent.receiveType == 3 && TextUtils.equals(tradeDetailEvent.stockCode, snapAHStockInfo.m_itemcode)) {
            if (tradeDetailEvent.tradeTick == null) return;
            if (!TextUtils.equals(mCurKLineType, "trade_detail") &&
                    !TextUtils.equals(mCurKLineType, "ol"))
                return;
            sendMessage(tradeDetailEvent.receiveType, tradeDetailEvent);
        }
    }

    /**
     * RDS股票单个报价
     *
     * @param infoSocketReceiveEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStockInfoReceiveEvent(StockInfoSocketReceiveEvent infoSocketReceiveEvent) {
        // The receiveType becomes the handler code, which selects the single-quote or depth case.
        if (infoSocketReceiveEvent.itemReport != null) {
            sendMessage(infoSocketReceiveEvent.receiveType, infoSocketReceiveEvent.itemReport);
        }
    }

    /**
     * 股票状态改变接收器
     *
     * @param receiveEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStockStatusReceiveEvent(StockStatusChangeEvent receiveEvent) {
        // Throttles reloads for this stock. Example: an event at 0 ms reloads at once. An event at
        // 5000 ms starts a 15 s countdown, and a new event at 8000 ms restarts it. When it
        // finishes, timeRecord is set to that event's time, not the finish time, and the page
        // reloads.
        if(!TextUtils.isEmpty(receiveEvent.code) && m_itemcode.equals(receiveEvent.code)) {
            long temp = System.currentTimeMillis();
            if ( temp - timeRecord > intervalTime) {
                timeRecord = temp;
                execReqData(true);
            }
            else {
                if (stockStatusTimer != null){
                    stockStatusTimer.cancel();
                }
                stockStatusTimer = new CountDownTimer(intervalTime,1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        timeRecord = temp;
                        execReqData(true);
                    }
                }.start();
            }

        }
    }

    /**
     * Pending status-change reload; onStop cancels it.
     */
    CountDownTimer stockStatusTimer;
    private void sendMessage(int what, Object obj) {
        // Uses a pooled Message from the handler, so the same routing code serves every socket
        // event type.
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);

    }


    /**
     * 切换K线周期
     *
     * @param lineType        K线类型
     * @param Kline_Minute_of 分钟线类型
     */
    @Override
    public void onKlineTypeSelected(String lineType, int Kline_Minute_of) {
        // Every period switch resets the paging cursor and left-scroll state, so the new period
        // starts from its latest data. The minute subtype is saved even when the new period is not
        // minute.
        Kline_Minute_TYPE = Kline_Minute_of;
        mCurKLineType = lineType;
        starttime = "";
        endTime = "0";
        klineLeftScrollEnd = false;
        MarketsUtils.saveSelectMinKlineType(context, Kline_Minute_of);
        // "5_ol" goes to the N-day request. Any other period turns off the header's 5-day mode and
        // runs a refresh-mode page request.
        if (lineType.equals("5_ol")) {
            execRefreshNDayOL();
        } else {
            stockDetailTopViewAdapter.getmCvKLine().setIs5OLFS(false);
            execRefreshPage(true, mCurKLineType.equals("ol"));
        }
        // Switching to OL while at the top scrolls back to position 0.
        if (mCurKLineType.equals("ol") && !recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 底部标签切换
     *
     * @param position
     */
    @Override
    public void onTitleTabSelect(int position) {
        // Types 1 and 2 turn on load-more and auto load-more. Any other type turns off only
        // load-more. position must be inside bottomViewTypes.
        if (stockBottomViewsAdapter != null)
            stockBottomViewsAdapter.notifyDataChange(position);
        currentBottomViewType = bottomViewTypes.get(position);
        if (currentBottomViewType == 1) {//公告 可以加载更多
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (currentBottomViewType == 2) {//新闻 可以加载更多
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 公告或者新闻上拉加载更多
     */
    private void isBottomViewNeedLoadMore() {
        // Sends load-more to the news or notices page that is showing. Other types do nothing, and
        // the footer stays until that page finishes it.
        if (currentBottomViewType == 2 && stockBottomViewsAdapter != null)
            stockBottomViewsAdapter.onStockListNewsViewLoadMore(refreshLayout);
        if (currentBottomViewType == 1 && stockBottomViewsAdapter != null)
            stockBottomViewsAdapter.onStockListNoticesViewLoadMore(refreshLayout);
    }

    /**
     * 请求交易信息
     *
     * @param m_itemcode
     */
    private void execReqTradingSignal(String m_itemcode) {
        stockMainPresenter.getTradingSignal(m_itemcode);
    }

    /**
     * 复权切换
     *
     * @param m_fq
     */
    @Override
    public void onFuQuanClick(int m_fq) {
        // Stores the chosen fuquan type and refreshes without refresh mode. execRefreshPage then
        // reads the value from preferences again.
        this.mCurFuQuanType = m_fq;
        execRefreshPage(false, false);
    }

    /**
     * 左滚
     *
     * @param isLeftScrollEnd
     */
    @Override
    public void onKlineLeftScrollEnd(boolean isLeftScrollEnd) {
        // The flag stays set until this listener or a period switch clears it, so every K-line
        // request until then is treated as a page.
        this.klineLeftScrollEnd = isLeftScrollEnd;
        execReqKLineData();
    }

    /**
     * 右滚
     *
     * @param isRightScrollEnd
     */
    @Override
    public void onKlineRightScrollEnd(boolean isRightScrollEnd) {
        // Only stored here; the K-line timer task reads it.
        this.klineRightScrollEnd = isRightScrollEnd;
    }

    /**
     * OL Http请求成功
     *
     * @param responseReportAndOL
     * @param isRefresh
     */
    @Override
    public void onHttpOLSuccess(ResponseReportAndOL responseReportAndOL, boolean isRefresh) {
        // HTTP OL only notifies the host activity. Drawing uses the RDS path.
        LogUtils.d("onHttpOLSuccess");
        setFragmentCallBack(responseReportAndOL);
    }

    /**
     * OL Http请求失败
     *
     * @param response
     */
    @Override
    public void onHttpOlFailure(Response response) {
        // Stops the spinner and shows the error on the OL period. For the trade_detail period it
        // grays the panel instead. The loading view is then closed and the session check runs.
        stopRefresh();
        updateTenBaojia(null, true);
        if ("ol".equals(mCurKLineType)) {
            stockDetailTopViewAdapter.showKLineError(response.m_msg);
        } else if ("trade_detail".endsWith(mCurKLineType)) {
            stockDetailTopViewAdapter.setFailGrey();
        }
        stockDetailTopViewAdapter.closeLoading();
        AccountUtils.handleInValidSessionError(response.m_result);
    }

    /**
     * KLINE Http请求成功
     *
     * @param rsp
     * @param klineType
     */
    @Override
    public void onHttpKLineSuccess(ResponseReportAndKLine rsp, String klineType) {
        // HTTP K-line replies go through the same path as RDS ones.
        refreshKlineData(rsp, klineType);
    }

    /**
     * KLINE Http请求失败
     *
     * @param response
     * @param klineType
     */
    @Override
    public void onHttpKLineFailure(Response response, String klineType) {
        onKlineFail(response, klineType);
    }

    /**
     * Http请求交易信号成功
     *
     * @param responseTradingSignal
     */
    @Override
    public void onHttpTradingSignalSuccess(ResponseTradingSignal responseTradingSignal) {
        // An empty or missing signal list leaves the chart's current signals as they are.
        if (responseTradingSignal.m_datas != null && responseTradingSignal.m_datas.size() > 0) {
            if (stockDetailTopViewAdapter != null)
                stockDetailTopViewAdapter.setKline_TradeSignal(responseTradingSignal.m_datas);
        }
    }

    /******************************           服务层       *********************************/
    /**
     * Http请求AIH成功
     *
     * @param responseAIH
     */
    @Override
    public void onHttpAIHMessageSuccess(ResponseAIH responseAIH) {
        // Stored so the VCM redraw in handler case 600 can combine it with the shared OL holder.
        mResponseAIH = responseAIH;
        mHandler.sendEmptyMessage(600);
    }

    /**
     * Http请求置灰成功
     *
     * @param startPT
     * @param isRealPT
     * @param isGray
     */
    @Override
    public void onHttpServicePkgsSuccess(int startPT, boolean isRealPT, boolean isGray) {
        // Only the PT values are used; the gray flag is not read here.
        updatePT(startPT, isRealPT);
    }

    @Override
    public boolean isActive() {
        // The presenter can use this to check whether replies may still be shown.
        return isResumed();
    }

    /******************************           更多       *********************************/
    private OnRecycleViewScrollListener onRecycleViewScrollListener;

    /**
     * Set by the host, and told about list drags so the chart can hide its crosshair.
     */
    public void setOnRecycleViewScrollListener(OnRecycleViewScrollListener onRecycleViewScrollListener) {
        this.onRecycleViewScrollListener = onRecycleViewScrollListener;
    }


    /******************************           电子席位       *********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeletextSocketDataEvent(final TeletextSocketDataEvent dataEvent) {

        LogUtil.i("TeletextSocket", "type:" + dataEvent.receiveType);
        // Broker seat data applies only to this stock's code. Broker lists and names are passed to
        // the teletext adapter whatever the code, when it exists.
        if (dataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_BrokersData) {
            if (TextUtils.equals(m_itemcode, dataEvent.code) && mTeletextAdater != null)
                mTeletextAdater.pushBrokersData(dataEvent.brokerCodes, dataEvent.isBid);
        } else if (dataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_BrokerList) {
            if (mTeletextAdater != null) {
                mTeletextAdater.brokerList = dataEvent.brokerList;
                mTeletextAdater.pushBrokerList();
            }
        } else if (dataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_BrokersName) {
            if (mTeletextAdater != null)
                mTeletextAdater.pushBrokersName();
        }

    }

    @Override
    public void onTenBuySharedClicked(View tenView) {
        List<Bitmap> list = new ArrayList<Bitmap>();
        Bitmap bitmap;
        if (StockDetailsViewPagerActivity.stock_title_layout != null) {
            bitmap = JImageUtil.getShotView(StockDetailsViewPagerActivity.stock_title_layout);
            list.add(bitmap);
        }
        if (MarketConfig.IS_NIGHT_SKIN) {
            tenView.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
        } else {
            tenView.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
        }
        bitmap = JImageUtil.getShotView(tenView);
        list.add(bitmap);
        bitmap = JImageUtil.getBigBitmap(list);
        String stockInfo = mStockInfo.m_name + "(" + StockUtil.getStockCode(mStockInfo.m_itemcode) + ")";
        String appinfo = "";
        String nowPriceStr = "";
        ItemReport report = mItemReport;
        String stockName = mStockInfo.m_name;
        if (null != report) {
            String timeDetail = JDate.getFormatTime(report.m_time, "HH:mm:ss");
            String dateDetail = JDate.getFormatDate(report.m_date, "yyyy-MM-dd");
            String rate = JNumber.formatFloat(report.m_chgPer, "0.00");

            String chgStr = ReportBase.formatPrice(mStockInfo.m_itemcode, report.m_chg);
            appinfo = "最新价:" + report.m_nominal + "\n" + "涨跌幅：" + rate + "%" + "\n" + "涨跌额：" + chgStr + "\n" + "日期时间：" + dateDetail + " " + timeDetail;

            nowPriceStr = "最新价:" + report.m_nominal + ";" + "涨跌幅:" + rate + ";" + "涨跌额:" + chgStr;

        }
        String shareUrl = BottomSharedHelper.ANDROID_DOWNLOAD_URL;//App 下载地址
        BottomSharedHelper.dealBitmapShared(mActivity, stockInfo, appinfo, shareUrl, bitmap,0);
    }

    /**
     * 执行刷新NDAY 的OL
     */
    private void execRefreshNDayOL() {
        // Same Anpan and HK index checks as the other request paths. Without an RDS connection,
        // only the no-data message is shown.
        if (!VersionBConfig.isNeedSeeAnPan() && HomeUtils.AnpanStockList.contains(m_itemcode))
            return;
        if (ReportBase.isNoNeedShowHkIndex(m_itemcode, mStockInfo.m_type)) {
            return;
        }
        if (isConnectRDS) {
            // 判断网络是否可用，可用时显示loading
            if (JNetUtil.isNetworkAvailable(context))
                stockDetailTopViewAdapter.showKlineLoading();
            // The header is reset first, and the request goes out 20 ms later.
            stockDetailTopViewAdapter.onExecRefreshNDayOL();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startExecReqReportAppointFS();
                }
            }, 20);

        } else {
            stockDetailTopViewAdapter.showKLineError(getResources().getString(R.string.base_load_data_no_data5));
        }
    }

    private void startExecReqReportAppointFS() {
        // Sends only when no N-day request is pending. The parser's shared counters are reset
        // before sending, so an earlier partial load does not carry over.
        if (!isNDaysFSRequesting) {
            isNDaysFSRequesting = true;
            RDSSocketParser.isOver = false;
            RDSSocketParser.needLoadMoreDays = 0;
            execReqReportAppointFS("","");
        }
    }

    /**
     * 获取N日分时报价，加载到分时点位。
     */
    private void execReqReportAppointFS(String starttime,String endMin) {
        // Asks RDS for 400 one-minute units from the given start and minute. The callers shown
        // pass empty strings to get the latest days.
        RequestReportAndKLine mRequestReportAndKLine = new RequestReportAndKLine();
        AccountUtils.putSession(context, mRequestReportAndKLine);
        mRequestReportAndKLine.m_itemcode = mStockInfo.m_itemcode;
        mRequestReportAndKLine.m_count = 400;
        mRequestReportAndKLine.m_type = "minute";
        mRequestReportAndKLine.m_fq = -1;
        mRequestReportAndKLine.min = 1;//默认一分钟
        mRequestReportAndKLine.m_start = starttime;
        mRequestReportAndKLine.endMin = endMin;

        RDSRequestUtils.getInstance().requestFiveMinute(mRequestReportAndKLine.m_itemcode,
                mRequestReportAndKLine.min, mRequestReportAndKLine.m_start, mRequestReportAndKLine.endMin,
                String.valueOf(mRequestReportAndKLine.m_count));

    }

    /**
     * Lets other screens read the current period.
     */
    public String getmCurKLineType() {
        return mCurKLineType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRDSNDayFSData(NDayFSEvent rds) {
        // Clears the pending flag and the parser's shared state, then gives the close price and
        // data to the header. Clearing fiveDayUuid ends this round, and a later request starts
        // fresh.
        isNDaysFSRequesting = false;
        RDSSocketParser.isOver = false;
        RDSSocketParser.needLoadMoreDays = 0;
        stockDetailTopViewAdapter.setClose5FSPrice(rds.getClose5FSPrice());
        stockDetailTopViewAdapter.onReceiveRDSNDayFSData(rds);
        RDSSocketParser.fiveDayUuid.clear();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        mIsHandleNDay = true;
        int stockAndMarketType = MarketsConstants.getStockAndMarketType(mStockInfo);
        if(StockViewUtil.isShowFenJia(stockAndMarketType, context))
            stockDetailTopViewAdapter.updateFenjia();
    }

    @Override
    public void onUserInvisible() {
        // Stops RDS payload parsing while hidden; the EventBus registration stays until onStop.
        super.onUserInvisible();
        mIsHandleNDay = false;
    }
}
