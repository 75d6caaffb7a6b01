/*
 * Shows one market's page: index and hot-block headers above ranked stock groups in a
 * RecyclerView, fed by HTTP requests, a polling socket service and pushed index quotes. On first
 * visibility it reads the market code, seeds placeholder groups, builds the views in a fixed order
 * and shows cached data. It then calls execData, which requests the head page, starts a Timer that
 * polls the socket service for the groups held in map, loads the niuxiong and new-stock entries
 * and subscribes the three index codes. Socket callbacks and HTTP results replace madapterData,
 * and message 1 on mHandler hands that list to the rank adapter. Leaving, pausing or a hidden
 * event cancels the timer, detaches the service callback and unsubscribes the index codes.
 */
package com.velverio.market.module.markets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.event.RDSLoginSuccessEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.BlockProfile;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HotBlockRow;
import com.evdevan.comm.service.reportService.stockdata.NiuXiong_MarketInfor;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.activity.StockInternationaleActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.adapter.MarketRankRecycleViewAdapter;
import com.velverio.market.module.markets.callback.MarketFragment3HiddentEvent;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.mapper.MarketListGroupTittle;
import com.velverio.market.module.markets.utils.HeaderAndFooterWrapper;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.markets.view.viewholder.FundsFlowViewHolder;
import com.velverio.market.module.markets.view.viewholder.MarketHotBlockViewHolder;
import com.velverio.market.module.markets.view.viewholder.MarketIndexViewHolder;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseMarketHKNiuXiong;
import com.velverio.market.service.newstockService.response.ResponseNewStockNum;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.JYBRefreshViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述： 港股界面  继承BaseLazyLoadFragment 并且实现{@link BGARefreshLayout.BGARefreshLayoutDelegate}接口
 */
public class MarketListHKFragment extends BaseLazyLoadFragment implements
		View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,  MarketCallBackListener {

	private static final String TAG = "MarketListHKFragment";

	/**
	 * Found in initHeadView inside the hot-block header, so it stays null until initData has run.
	 */
	private LinearLayout niuxiongEntranceLayout;
	/**
	 * Set in onAttach by a cast, so a host that is not a MainTabActivity throws ClassCastException
	 * there; onDetach sets it back to null.
	 */
	private MainTabActivity mActivity;

	/*********************** 以下是 UI 元素  ***********************/

	//1、外层控件
	private RecyclerView mCvPTR;
	/**
	 * The floating group title bar. setViews hides it, and the scroll listener shows it, hides it,
	 * retitles it and moves it vertically.
	 */
	private RelativeLayout mRlRankIndicator;//头部标题样式部分
	private TextView bottom_divider1;//分隔线
	private TextView bottom_divider2;//分隔线
    /**排名 指数 热门版块等*/
	private TextView mTvRankIndicator;
	/**
	 * Clicks go to onClick, which opens the full ranking for currentBlockSort.
	 */
	private ImageButton ibMore;
	/**
	 * The refresh layout calls back into onBGARefreshLayoutBeginRefreshing, and the HTTP callbacks
	 * call endRefreshing to stop the pull indicator.
	 */
	private BGARefreshLayout bgaRefreshLayout;

	//2、指数
	private View mCvIndex;
	private TextView index_divider_line1;
	private TextView index_divider_line2;
	private View space_view_index;

	//3、热门版块等(除去指数 的头布局) 同一级别  布局相似
	private View mCvHotBlock;
	private View market_hot_space_view;
	private View market_hot_space_view2;
	private View market_hot_space_view3;

	//4、牛熊证 层级较多 请看xml
	private View niuxiong;

	//5、在刷新页面前 显示的loading
	private ImageView mIvLoading;

	private View fundsFlowView;
	private FundsFlowViewHolder fundsFlowViewHolder;

	/*********************** 以下是 addHeaderview中的子部分的相关控件  ***********************/
	//一、指数
	private LinearLayout ll_index;
	private RelativeLayout rl_index_1;
	private TextView tv_index_name_1;
	private TextView tv_index_name_2;
	private TextView tv_index_name_3;
	private RelativeLayout rl_index_2;
	private RelativeLayout rl_index_3;

	/**
	 * Comes from the blank layout built in initBlankView. It is shown with failImage when the head
	 * page request fails and hidden again on success or loading.
	 */
	private TextView TvMessage;
	
	/**二、热门板块*/
	private RelativeLayout ll_rmhy;
	private RelativeLayout rl_rmhy;
	private TextView hot_divider1;
	private TextView hot_divider2;
	private TextView hot_divider3;
	private TextView hot_divider4;
	private TextView tv_rmhy_title;
	private RelativeLayout rl_block_1;
	private RelativeLayout rl_block_2;
	private RelativeLayout rl_block_3;
	private TextView tv_block_name_1;
	private TextView tv_block_name_2;
	private TextView tv_block_name_3;
	private TextView tv_stock_name_1;
	private TextView tv_stock_name_2;
	private TextView tv_stock_name_3;


	/**牛熊证入口*/
	private RelativeLayout viewstub_niuxiong_entrance;
	private RelativeLayout niuxiong_part;
	private RelativeLayout new_stock_part;
	private TextView newstock_and_niuxiong_divider;

	/**新股*/
	private RelativeLayout viewstub_newstock;
	private TextView newstock_name_tv1;
	private TextView newstock_bar_divider1;
	private TextView newstock_bar_divider2;

	/**
	 * Inflated with no parent in initBlankView; its three children are switched by showLoading and
	 * by the head page callbacks.
	 */
	private View blankView;
	private ImageView blankImage,failImage;


	/**
	 * Created in initHeadView. onReceiverPushData ignores pushes while this is null, and refresh
	 * skips it for the "mkt_hgt" market.
	 */
	private MarketIndexViewHolder mIndexViewHolder;
	/**
	 * Created in initHeadView. It receives hot blocks, niuxiong and new-stock data and redraws on
	 * skin change.
	 */
	private MarketHotBlockViewHolder mHotBlockViewHolder;
	private LayoutInflater mInflater;
	private Runnable mRefreshTask;
	/**
	 * Obtained in initData; execReqMarket fetches it again if it is still null.
	 */
	private MarketsLogic mMarketLogic;
	/**
	 * The running hot-block request. execReqHotBlock cancels it before it starts the next one.
	 */
	private AsyncTask<Void, Void, ResponseBlockSortInfo> mTask;
	private JYB_User mUserContext;


	/** 数据服务 */
	private MarketSocketService dataService;
	/***********注册主推用到的  标示**/
	private Timer timer2;


	/**
	 * Empty until onFirstUserVisible reads the "market" argument. Socket callbacks for any other
	 * market are ignored, and requests and placeholders carry this code.
	 */
	private String marketCode = "";

	private BaseAdapter mHGTIndexAdapter;
	private MarketRankRecycleViewAdapter mRankAdapter;
	/**
	 * The last head page, taken from the cache or the network. The timer polls only when
	 * MarketsUtils.isOpenMarket accepts it, and the cache is skipped once this is set.
	 */
	private ResponseMarketHeadPage mDatas;
	/**
	 * Wraps mRankAdapter with the index and hot-block header views; this wrapper, not the rank
	 * adapter, is set on the RecyclerView.
	 */
	private HeaderAndFooterWrapper headerAndFooterWrapper;
	private String mUid;
	/**
	 * Set by getMarketData only when the pushed index list has more than two entries and its first
	 * entry belongs to this market.
	 */
	private ArrayList<StockInList> stockInList;
	/**
	 * Titles of the ranked groups for this market. Scroll positions index into it, and socket data
	 * is accepted only when its group count equals this list's size.
	 */
	private ArrayList<BlockSort> listGroupTitle;
	private LayoutInflater inflater;
	/**
	 * Created lazily in doSocket and reused by execReqHotBlock, so doSocket must run before the
	 * first hot-block request.
	 */
	private RequestBlockSortInfo industryReq;



	/**
	 * Group positions read from the content descriptions of the rows under the top and bottom
	 * probes. integer_under keeps its previous value when the bottom probe finds no row.
	 */
	private int integer_up;
	private int integer_under;
	/**
	 * The two positions above mapped through stockLists when scrolling stops; they bound the run
	 * of lists that gets polled.
	 */
	private int index_up;
	private int index_under;
	/**
	 * Maps slot 0..n-1 to a list number for requstData, which reads keys 0 up to size-1, so the
	 * keys must stay contiguous. It holds the defaults {0:0, 1:1, 2:2} until the first idle
	 * scroll.
	 */
	private HashMap map;
	/**
	 * Set after the first idle scroll so doSocket keeps the scroll-computed map instead of
	 * resetting it to the defaults.
	 */
	private boolean isExist = false;
	private boolean skinChangeType;
	private String ip;
	private int port;
	private int hk_pt;

	/**
	 * Maps group position 0..6 to a list number. Position 6, used when the top probe finds no
	 * group row, maps to list 0. Any position outside 0..6 throws when indexed here.
	 */
	private int[] stockLists = {1, 2, 3, 4, 5, 6, 0};
	/**
	 * Created with the thread that builds the fragment. Message 1 pushes madapterData into the
	 * rank adapter and redraws the wrapper; message 2 reruns execData.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:

					// An empty or missing list is not pushed, so the placeholders or the previous
					// data stay on screen.
					if ((madapterData != null && madapterData.size() > 0) && mRankAdapter != null) {
						mRankAdapter.updateData(madapterData);
						headerAndFooterWrapper.notifyDataSetChanged();
					}
					break;

				case 2:
					Log.e("weq", "handle message 2");
					execData();
					break;

			}
		}
	};

	/**
	 * The group whose title the floating bar shows. It starts with no rows, so a click on more
	 * does nothing until a group is chosen, except for the "mkt_glob" market.
	 */
	private BlockSort currentBlockSort = new BlockSort();
	private boolean hasInit = false;
	/**
	 * Shared by reference with dataService.madapterData when either side creates it. refresh and
	 * getMarketData replace it with another list.
	 */
	public ArrayList<BlockSort> madapterData = new ArrayList<>();
	/**
	 * The three index codes for push subscription. addIndexCodes appends to it, so each call adds
	 * three more entries.
	 */
	public ArrayList<String> indexCodes = new ArrayList<>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainTabActivity) activity;
		LogUtil.i(TAG, "onAttach");

	}

	/**
	 * Called on first visibility, on becoming visible again, on pull refresh, on the un-hide event
	 * and by message 2. Each call restarts the polling timer, because openSocketTimer cancels any
	 * timer already running.
	 */
	private void execData() {
		hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
		execReqMarket();
		doSocket();
		execNiuxiongData();//牛熊证数据
		execNewStockData();//新股数据
		registerIndexCode();//注册三大指数主推
	}


	/**
	 * Must run before setViews, which sets the visibility and text of the views found here.
	 */
	private void initBlankView() {

		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
		failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
		TvMessage = (TextView) blankView.findViewById(R.id.tv_content);

		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
	}


	/**
	 * The order below matters. marketCode is read before the placeholders copy it, initBlankView
	 * runs before setViews, setViews provides the inflater and RecyclerView for initData, and
	 * changeViewSkin needs the header views that initData creates.
	 */
	@Override
	protected void onFirstUserVisible() {
		LogUtil.e(TAG, "onFirstUserVisible");
		isVisibleTag = true;
		execReqServicePkgs();
		skinChangeType = MarketConfig.IS_NIGHT_SKIN;
		// getArguments() is null unless the fragment was created through newInstance or given
		// arguments, and this line then throws.
		marketCode = getArguments().getString("market");
		listGroupTitle = MarketListGroupTittle.initTitlte(marketCode, context);
		dataService = MarketSocketService.getInstance();
		// One new list is given to both this fragment and the service, so the placeholders added
		// next are seen by both.
		madapterData = dataService.madapterData = new ArrayList<>();
		addEmptyData();
		addIndexCodes();
		mUserContext = JYB_User.getInstance(context);//获取用户信息
		mUid = mUserContext.getString("uid", "");//获取uid
		LogUtil.i(TAG, "marketCode" + marketCode);
		initBlankView();//加载失败提示view
		
		// Uses mActivity, set in onAttach, for its layout inflater.
		setViews(mContentView);
		setListeners();
		// Builds the rank adapter over the six placeholders, adds the headers and starts the cache
		// read.
		initData();
		changeViewSkin(BaseConfig.IS_NIGHT_SKIN);
		execData();
		
		hasInit = true;
	}

	private void addIndexCodes() {
		indexCodes.add("EHSI");//恒生指数
		indexCodes.add("EHSCEI");//国企指数
		indexCodes.add("EHSCCI");//红筹指数
	}


	/**
	 * Re-reads the uid before super.onResume so a login made while the page was away is seen.
	 */
	@Override
	public void onResume() {
		mUserContext = JYB_User.getInstance(context);//获取用户信息
		mUid = mUserContext.getString("uid", "");//获取uid
		super.onResume();
		LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);
		LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);

	}

	/**
	 * Polling resumes here unless the parent has hidden the page through
	 * MarketFragment3HiddentEvent.
	 */
	@Override
	public void onUserVisible() {
		super.onUserVisible();
		LogUtil.e(TAG, "onUserVisible");
		isVisibleTag = true;
		isOnPause = false;
		if (isHiddent == false) {
			execReqServicePkgs();
			execData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		LogUtils.d("+fragmenthk  hiddden");

	}

	@Override
	public void onUserInvisible() {
		isVisibleTag = false;
		Log.e("RDS_market","离开 港股fragmnet 调用  关闭 socket 定时器 ");
		userInvisible();
	}

	/**
	 * Shared by onPause, onUserInvisible and the hide event. It tolerates repeated calls because
	 * closeSocketTimer checks for null. Setting the service list to null makes the next doSocket
	 * build fresh placeholders.
	 */
	private void userInvisible(){
		LogUtil.e(TAG, "userInvisible");
		isOnPause = true;
		closeSocketTimer();
		if (dataService != null) {
			dataService.setCallback(null);
			dataService.madapterData = null;
			dataService.queue.clear();
		}
		unregisterIndexCodes();
	}

	@Override
	public void onPause() {
		super.onPause();
		userInvisible();
	}

	/**
	 * Prepares the socket service for polling, then starts the timer. The service is a singleton
	 * shared with other screens, so this fragment sets the callback and queue again on every call.
	 */
	private void doSocket() {
		Log.e("weq", "do socket");
		if (dataService == null) {
			dataService = MarketSocketService.getInstance();
		}
		// Null after userInvisible; a fresh list is then shared with the service and given six
		// placeholders.
		if (dataService.madapterData == null) {
			madapterData = dataService.madapterData = new ArrayList<>();
			addEmptyData();
		}

		// A fresh queue for the "list:market" entries that requstData offers.
		dataService.queue = new ConcurrentLinkedQueue<>();
		// Makes getMarketData receive the service's results; userInvisible removes it again.
		dataService.setCallback(this);
		if (industryReq == null) industryReq = new RequestBlockSortInfo();
		// Before the first idle scroll the first three lists are polled.
		if (!isExist) {
			map = new HashMap();
			map.put(0, 0);
			map.put(1, 1);
			map.put(2, 2);
		}
		
		openSocketTimer();
	}


	/**
	 * Closing first keeps a single timer per fragment. The task runs on the Timer thread, first
	 * after 200 ms and then once per RefreshRateUtils period.
	 */
	private void openSocketTimer() {
		closeSocketTimer();
		
		timer2 = new Timer();
		timer2.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					LogUtil.e(TAG, "doing socket....");
					// The try/catch matters: an uncaught exception in a TimerTask ends the Timer's
					// thread and stops all later polls.
					if (MarketsUtils.isOpenMarket(mDatas, marketCode)) {
						requstData();
						// Also runs on the Timer thread and asks for the top hot blocks with asc
						// 0.
						execReqHotBlock(0);//热门板块
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}, 200, RefreshRateUtils.getRefreshRate(context));//200毫秒以后开始发送，之后按刷新频率重复执行
	}

	/**
	 * True for every login state except US_NON_ANONYMOUS; a missing state counts as US_UNLOGIN.
	 */
	public boolean isAnonymous(){
		return mUserContext.getInt("loginstate",JYB_AccountBase.US_UNLOGIN)!= JYB_AccountBase.US_NON_ANONYMOUS;
	}

	/**
	 * Runs on RxJava's io scheduler and does nothing unless the service exists and reports a
	 * login. It queues one query per entry in map.
	 */
	private void requstData() {
		hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
		Observable.create(new ObservableOnSubscribe<Void>() {
			@Override
			public void subscribe(ObservableEmitter<Void> e) throws Exception {
				if (dataService != null) {
					if (dataService.isLogined()) {
						/** 清空显示队列 */
						if (!dataService.queue.isEmpty()) {
							// Old entries are dropped so the queue lists only the queries sent in
							// this round.
							dataService.queue.clear();
							Log.e("RDS_market", "dataService.queue.clear() ");
						}
						ArrayList<BlockSort> serviceData = dataService.madapterData;
						if (serviceData != null) {
							// Six is the placeholder count from addEmptyData. A fresh list gets the
							// placeholders, and the service is then pointed at that same list.
							if (serviceData.size() != 6) {
								madapterData = new ArrayList<BlockSort>();
								addEmptyData();
								dataService.madapterData = madapterData;
							}
							// With map {0:2, 1:3, 2:4} this sends queries for lists 2, 3 and 4 and
							// offers "2:", "3:" and "4:" each followed by marketCode. A missing
							// key is skipped, not queried.
							for (int i = 0; i < map.size(); i++) {
								Integer singleListLocation = (Integer) map.get(i);//动态获取当前的显示队列
								if (singleListLocation != null) {
									dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(singleListLocation, null, 0, 0, 10));
									LogUtil.e("socketaddress", TAG + dataService.showAddress());
									dataService.queue.offer(singleListLocation + ":" + marketCode);
								}
							}
						}
					}
				}
			}
		}).subscribeOn(Schedulers.io())
				.subscribe(new Consumer<Void>() {
					// Nothing is emitted, so the success consumer has no work; errors are only
					// printed.
					@Override
					public void accept(Void v) {
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable t) {
						t.printStackTrace();
					}
				});
	}





	/**
	 * Cancelling drops any pending runs; nulling lets openSocketTimer and later calls see that no
	 * timer is running.
	 */
	private void closeSocketTimer() {
		if (timer2 != null) {
			timer2.cancel();
			timer2 = null;
		}
	}

	/**
	 * The registration check stops a second register call; onDestroyView unregisters.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.market_fragment_detail_recycleview);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Each placeholder is its own BlockSort, and all ten rows of every one are the same
	 * CommonRankRowUnit. The list is appended to, not replaced, so calling this twice on the same
	 * list gives twelve entries.
	 */
	private void addEmptyData() {
		CommonRankRowUnit commonRankRowUnit = new CommonRankRowUnit(0.00f,"--","--", "--", 0.00f);
		for (int i = 0; i < 6; i++) {
			BlockSort blockSort = new BlockSort();
			for (int j = 0; j < 10; j++) {
				blockSort.m_rows.add(commonRankRowUnit);
			}
			blockSort.m_name = "--";
			blockSort.m_group = "--";
			blockSort.mMarketCode = marketCode;
			madapterData.add(blockSort);
		}
	}

	/**
	 * 设置更新换肤区域
	 */
	private void changeViewSkin(boolean isNight2) {
		// Reads header fields set in initHeadView, so it must run after initData.
		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, isNight2);//背景
		//上下分隔线条
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1,isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, isNight2);//背景

		ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator,isNight2);//文字
		////////////////////////////////////////指数///////////////////////////////////////////////////////////////////
		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_index, isNight2);//背景

		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(space_view_index, isNight2);//背景

		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_1, isNight2);//背景指数点击效果和蒙层
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_2, isNight2);//背景指数点击效果和蒙层
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_3, isNight2);//背景指数点击效果和蒙层
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_1, isNight2);//文字颜色
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_2, isNight2);//文字颜色
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_3, isNight2);//文字颜色

		ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line1, isNight2);//背景分割线
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line2, isNight2);//背景分割线
		////////////////////////////////////////热门版块mCvHotBlock////////////////////////////////////////////////////////////

		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_rmhy, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(market_hot_space_view, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBarColor(market_hot_space_view2, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBarColor(market_hot_space_view3, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_rmhy, isNight2);//背景

		ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider1, isNight2);//背景分割线
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider2, isNight2);//背景分割线
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider3, isNight2);//背景分割线
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider4, isNight2);//背景分割线
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_and_niuxiong_divider, isNight2);//背景分割线

		ChangeSkinUtils.getInstance(context).setBase666Color(tv_rmhy_title, isNight2);//文字
		/** rl_block_1 文字 背景  --- 背景**/
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_1, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_2, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_3, isNight2);//背景
		////////////////////////////////////////牛熊证////////////////////////////////////////////////////////////
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(niuxiong_part, isNight2);//背景
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(new_stock_part, isNight2);//背景
		////////////////////////////////////////文字颜色////////////////////////////////////////////////////////////
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_1, isNight2);//文字颜色
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_2, isNight2);//文字颜色
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_3, isNight2);//文字颜色

		//热门版块
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_1, isNight2);//板块文字颜色
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_2, isNight2);//板块文字颜色
		ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_3, isNight2);//板块文字颜色

		ChangeSkinUtils.getInstance(context).setBaseBarColor(niuxiongEntranceLayout, isNight2);//背景颜色

		ChangeSkinUtils.getInstance(context).setBaseBarColor(viewstub_newstock, isNight2);//背景颜色
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider1, isNight2);//分割线
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider2, isNight2);//分割线
		ChangeSkinUtils.getInstance(context).setBase666Color(newstock_name_tv1, isNight2);//文字颜色

		//皮肤变了 整个hotblock view 变换一下
		if (mHotBlockViewHolder !=null){
			mHotBlockViewHolder.changeViewSkin();
		}
	}


	/**
	 * 获取皮肤存储状态
	 */
	public boolean getSkinChangeType() {
		return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChangeSkinEvent(ChangeSkinEvent changeSkinEvent) {
		// Skips skin changes that arrive before initData has built the adapter and wrapper.
		if (mRankAdapter != null) {
			changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
			mRankAdapter.changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
			headerAndFooterWrapper.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRDSLoginSuccessEvent(RDSLoginSuccessEvent rdsLoginSuccessEvent) {
		// A new login re-subscribes the index codes, but only while the page is visible and not
		// paused.
		if (isVisible()) {
			if (!isOnPause) {
				registerIndexCode();//登录成功 再重新注册一下 主推
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiverPushData(StockInfoSocketReceiveEvent event) {
		// Pushes are ignored while paused or before the index header exists.
		if (isOnPause || mIndexViewHolder == null)return;
		//如果是 成功的socket 主推推送的消息
		if (event.receiveType == 1) {
			String stockCode = event.itemReport.getStockCode();
			ArrayList<StockInList> m_index = mIndexViewHolder.getM_index();

			// Three entries are needed because positions 0 to 2 may be written. A zero nominal
			// price is skipped so it never replaces a shown quote.
			if (!TextUtils.isEmpty(stockCode) && m_index != null && m_index.size() > 2
					&& event.itemReport.m_nominal != 0.0f) {
				// Each index code has a fixed position in the holder's list. Any other code still
				// reaches setData below, with the list unchanged.
				switch (stockCode) {
					case "EHSI":
						updateIndexData(m_index, event, 0);
						break;

					case "EHSCEI":
						updateIndexData(m_index, event, 1);
						break;

					case "EHSCCI":
						updateIndexData(m_index, event, 2);
						break;

					default:
						break;
				}
				mIndexViewHolder.setData(m_index);
			}
		}
	}

	/**
	 * Writes price, change and change ratio into the holder's own list entry in place; the caller
	 * then calls setData.
	 */
	private void updateIndexData(ArrayList<StockInList> m_index,StockInfoSocketReceiveEvent event, int i) {
		StockInList stockInList = m_index.get(i);
		stockInList.setM_price(event.itemReport.m_nominal);
		stockInList.setM_chg(event.itemReport.m_chg);
		stockInList.setM_chgRatio(event.itemReport.m_chgPer);
	}


	/**要注册3个指数的主推*/
	private void registerIndexCode(){
		// The subscribe request runs in the connect callback whether or not the success flag is
		// true.
		StockSocketManager.getInstance(context).connect(new StockSocketManager.SocketConnectListener() {
			@Override
			public void onSocketConnectListener(boolean success) {
				StockSocketManager.getInstance(context).requestItemChannelDelay(indexCodes, 1, 6,200);
			}
		});
	}

	/**
	 * Same codes and channel as registerIndexCode, with 0 where the subscribe passes 1.
	 */
	private void unregisterIndexCodes(){
		StockSocketManager.getInstance(context).requestItemChannel(indexCodes, 0, 6);
	}




	/**
	 * Removes any pending refresh runnable from mHandler and hides the loading image.
	 */
	@Override
	public void onStop() {
		super.onStop();
		stopTask();
		endLoading();
	}


	/**
	 * Pairs with the registration in initView, so events stop when the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * execReqMarket checks for the null left here before it uses the activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.i(TAG, "onDetach");
		mActivity = null;
	}


	/**
	 * The cast assumes the loading image's drawable is an AnimationDrawable; the animation starts
	 * at once and the image is hidden by endLoading.
	 */
	private void setViews(View mContentView) {
		mInflater = mActivity.getLayoutInflater();
		bgaRefreshLayout = (BGARefreshLayout) mContentView.findViewById(R.id.bga_refresh_layout_by_fragment);
		bgaRefreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context, false));
		bgaRefreshLayout.setDelegate(this);
		/*********  RecycleView  ************/
		mCvPTR = (RecyclerView) mContentView.findViewById(R.id.cv_ptr);
		mCvPTR.setLayoutManager(new LinearLayoutManager(context));

		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
		TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);

		/**头部的分割线*/
		mRlRankIndicator = (RelativeLayout) mContentView.findViewById(R.id.rl_rank_indicator);
		bottom_divider1 = (TextView) mContentView.findViewById(R.id.bottom_divider1);
		bottom_divider2 = (TextView) mContentView.findViewById(R.id.bottom_divider2);
		mTvRankIndicator = (TextView) mContentView.findViewById(R.id.tv_rank_title);
		ibMore = (ImageButton) mContentView.findViewById(R.id.ib_marketlistfragment_more);
		// Kept hidden until the first scroll event.
		mRlRankIndicator.setVisibility(View.GONE);

		/********Loading 的loadingImage ************/
		mIvLoading = (ImageView) mContentView.findViewById(R.id.iv_loading);
		((AnimationDrawable) mIvLoading.getDrawable()).start();

	}

	/**
	 * The wrapper wraps mRankAdapter, so the rank adapter must already exist. Headers are added in
	 * order: index first, then hot block.
	 */
	private void initHeadView() {
		headerAndFooterWrapper = new HeaderAndFooterWrapper(mRankAdapter);
		/******************** Index **************************/
		mCvIndex = mInflater.inflate(R.layout.market_view_index2, null);
		mIndexViewHolder = new MarketIndexViewHolder(mActivity, marketCode);
		mIndexViewHolder.setView(mCvIndex);
		ll_index = ((LinearLayout) mCvIndex.findViewById(R.id.ll_index));
		rl_index_1 = ((RelativeLayout) mCvIndex.findViewById(R.id.rl_index_1));
		rl_index_2 = ((RelativeLayout) mCvIndex.findViewById(R.id.rl_index_2));
		rl_index_3 = ((RelativeLayout) mCvIndex.findViewById(R.id.rl_index_3));
		tv_index_name_1 = ((TextView) mCvIndex.findViewById(R.id.tv_index_name_1));
		tv_index_name_2 = ((TextView) mCvIndex.findViewById(R.id.tv_index_name_2));
		tv_index_name_3 = ((TextView) mCvIndex.findViewById(R.id.tv_index_name_3));


		index_divider_line1 = (TextView) mCvIndex.findViewById(R.id.index1_line);
		index_divider_line2 = (TextView) mCvIndex.findViewById(R.id.index_divider_line2);
		space_view_index = mCvIndex.findViewById(R.id.space_view_index);

		headerAndFooterWrapper.addHeaderView(mCvIndex);
		/******************** Hot Block **************************/
		mCvHotBlock = mInflater.inflate(R.layout.market_view_hot_plate2,null);
		market_hot_space_view = mCvHotBlock.findViewById(R.id.market_hot_space_view);
		market_hot_space_view2 = mCvHotBlock.findViewById(R.id.market_hot_space_view2);
		market_hot_space_view3 = mCvHotBlock.findViewById(R.id.market_hot_space_view3);
		mHotBlockViewHolder = new MarketHotBlockViewHolder(mActivity, marketCode);
		mHotBlockViewHolder.setView(mCvHotBlock);

		ll_rmhy = ((RelativeLayout) mCvHotBlock.findViewById(R.id.ll_rmhy));
		rl_rmhy = ((RelativeLayout) mCvHotBlock.findViewById(R.id.rl_rmhy));
		hot_divider1 = ((TextView) mCvHotBlock.findViewById(R.id.hot_divider1));
		hot_divider2 =  ((TextView) mCvHotBlock.findViewById(R.id.hot_divider2));
		hot_divider3 =  ((TextView) mCvHotBlock.findViewById(R.id.hot_divider3));
		hot_divider4 =  ((TextView) mCvHotBlock.findViewById(R.id.hot_divider4));
		tv_rmhy_title =  ((TextView) mCvHotBlock.findViewById(R.id.tv_rmhy_title));
		rl_block_1 =  ((RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_1));
		rl_block_2 =  ((RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_2));
		rl_block_3 =  ((RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_3));
		tv_block_name_1 =  ((TextView) mCvHotBlock.findViewById(R.id.tv_block_name_1));
		tv_block_name_2 = ((TextView) mCvHotBlock.findViewById(R.id.tv_block_name_2));
		tv_block_name_3 = ((TextView) mCvHotBlock.findViewById(R.id.tv_block_name_3));
		tv_stock_name_1 = ((TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_1));
		tv_stock_name_2 = ((TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_2));
		tv_stock_name_3 = ((TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_3));

		/***********************牛熊证***********************/
		niuxiongEntranceLayout = (LinearLayout) mCvHotBlock.findViewById(R.id.viewstub_niuxiong_entrance_layout);
		// The niuxiong and new-stock entries live inside the hot-block header, not in their own
		// header.
		viewstub_niuxiong_entrance = (RelativeLayout) niuxiongEntranceLayout.findViewById(R.id.viewstub_niuxiong_entrance);
		niuxiong_part = (RelativeLayout) viewstub_niuxiong_entrance.findViewById(R.id.niuxiong_part);
		new_stock_part = (RelativeLayout) viewstub_niuxiong_entrance.findViewById(R.id.new_stock_part);
		newstock_and_niuxiong_divider = (TextView) viewstub_niuxiong_entrance.findViewById(R.id.newstock_and_niuxiong_divider);

		// The new-stock entry and the divider before it are always shown or hidden together.
		if(VersionBConfig.isNeedNewStock()){
			//1、显示新股入口
			new_stock_part.setVisibility(View.VISIBLE);
			//2、显示分割线
			newstock_and_niuxiong_divider.setVisibility(View.VISIBLE);
		}else{
			//1、隐藏新股入口
			new_stock_part.setVisibility(View.GONE);
			//2、隐藏分割线
			newstock_and_niuxiong_divider.setVisibility(View.GONE);
		}

		/***********************新股***********************/
		viewstub_newstock = (RelativeLayout) mCvHotBlock.findViewById(R.id.viewstub_newstock);
		newstock_name_tv1 = ((TextView) viewstub_newstock.findViewById(R.id.newstock_name_tv));
		newstock_bar_divider1 = ((TextView) viewstub_newstock.findViewById(R.id.newstock_bar_divider1));
		newstock_bar_divider2 = ((TextView) viewstub_newstock.findViewById(R.id.newstock_bar_divider2));

		headerAndFooterWrapper.addHeaderView(mCvHotBlock);

	}
	/**
	 * Only refreshes hk_pt from the stored user preferences.
	 */
	private void execReqServicePkgs() {
		hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
	}

	/**
	 * Two listeners are set: the added one tracks group positions and the floating title on each
	 * scroll step, and the one set through setOnScrollListener reacts when scrolling stops.
	 * RecyclerView calls both.
	 */
	private void setListeners() {

		mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				mRlRankIndicator.setVisibility(View.VISIBLE);
				//////////////---------------- 顶部没有父布局
				View childAt = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), 0);
				if (childAt == null || childAt.getContentDescription() == null) {
					integer_up = 6;
				} else {
					String contentDescription = childAt.getContentDescription().toString();
					// Integer.valueOf throws NumberFormatException unless the description is a
					// plain number, so row descriptions must hold numbers.
					integer_up = Integer.valueOf(contentDescription);
				}

				//////////////---------------- 底部的最后一个父布局处理

				View childAt2 = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), recyclerView.getBottom() - DensityUtil.dip2px(context, 30.5f));

				if (childAt2 != null && childAt2.getContentDescription()!=null) {
					String contentDescription = childAt2.getContentDescription().toString();
					integer_under = Integer.valueOf(contentDescription);

					//排除position是 最后的type
					if (integer_under == listGroupTitle.size() - 1) {
						mRlRankIndicator.setVisibility(View.GONE);
					} else {

						if(integer_under+1<listGroupTitle.size()){
							setCurrentBlockSortData(integer_under+1);
							mTvRankIndicator.setText(listGroupTitle.get(integer_under + 1).m_name);
							mRlRankIndicator.setVisibility(View.VISIBLE);
						}

					}

				} else if (childAt2!=null && TextUtils.isEmpty(childAt2.getContentDescription())) {
					mRlRankIndicator.setVisibility(View.VISIBLE);
					mRlRankIndicator.setTranslationY(0);
					mTvRankIndicator.setText(listGroupTitle.get(0).m_name);
					setCurrentBlockSortData(0);
				}
				//////////////---------------- 处理 重叠情况


				View view2 = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), recyclerView.getBottom() - mRlRankIndicator.getMeasuredHeight() - 1);

				// 寻找出现在recyclerview最底部的item
				if (view2 != null && view2.getTag() != null) {//view2.getTag()==null 不是item

					int rvCommonUpLoadItemHeight = DensityUtil.dip2px(context, 48);
					int tabHeight = DensityUtil.dip2px(context, 18);//头部tab 悬浮条
					int indexPos = (int) view2.getTag();//获取tag
					// With density 1, a recycler bottom of 600 px and a title row bottom of 630
					// px: 630 - 18 = 612 > 600, so the bar moves by 612 - 600 - 1 = 11 px.
					int normalTransY = view2.getBottom() - tabHeight -recyclerView.getBottom()-DensityUtil.dip2px(context, 1);//向上平移
					if (indexPos == 1) {//业务标题
						if (view2.getBottom()-tabHeight > recyclerView.getBottom()) {//底部有了重叠的情况
							mRlRankIndicator.setTranslationY(normalTransY);
						} else {
							mRlRankIndicator.setTranslationY(0);
						}
					} else if (indexPos == 3) {
						mRlRankIndicator.setVisibility(View.GONE);
					} else {
						mRlRankIndicator.setTranslationY(0);
					}

				}


			}
		});



		mCvPTR.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//停止滑动
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {


					// Positions come from the last scroll events; integer_under is still 0 if the
					// bottom probe has never found a group row.
					index_up = stockLists[integer_up];
					index_under = stockLists[integer_under];
					Log.e("RDS_market",integer_up+"_________"+integer_under);
					// The span is capped at three lists: top position 0 and bottom 5 give lists 1
					// and 6, and the top becomes 4.
					if (index_under - index_up>2 ){
						index_up = index_under - 2;
					}
					// If the top list number is larger than the bottom one (the last group, 0, under
					// the bottom probe), i is zero or less, and the map takes the groups from the
					// top one to the last, the last three at most.
					int i = index_up == -1 ? 1 : (index_under - index_up + 1);
					Log.e("RDS_market","实际请求列表位置 = " + index_up+"_________"+index_under);
					/** 提前 清除 */
					if (map != null) {
						map.clear();
					} else {
						map = new HashMap();
					}

					if (i == 1) {//只开一条
						map.put(0, index_under);
					} else if (i < 1) {
						// Top position 2 and bottom 6 give lists 3 and 0, so i is -2. j runs from
						// 4 to 6, and the map becomes {0:5, 1:6, 2:0}.
						for (int j = Math.max(integer_up, integer_under - 2); j <= integer_under; j++) {
							map.put(map.size(), stockLists[j]);
						}
					} else {
						for (int j = 0; j < i; j++) {
							map.put(j, index_up + j);
							Log.e("RDS_market","" +map.get(j));
						}
					}
					Log.e("weqax", "实际请求列表位置 = " + "关闭 并 打开");
					/** 重置向服务器要数据的步骤 */
					isExist = true;
					// A fresh queue and, unless paused, a restarted timer make the next poll use
					// the new map at once.
					dataService.queue = new ConcurrentLinkedQueue<String>();
					if (!isOnPause)
					openSocketTimer();

				} else {
					// While the list is moving, the hot-block holder is told through
					// outLayoutScroll.
					if (mHotBlockViewHolder != null) mHotBlockViewHolder.outLayoutScroll();
				}
			}

		});


		ibMore.setOnClickListener(this);

	}

	/**
	 *
	 * @param data 想要改变的数据的位置
	 */
	private void setCurrentBlockSortData(int data) {
		// Writes the title fields from listGroupTitle onto the group object the adapter returns;
		// data must be 0..6 for the stockLists lookup.
		currentBlockSort = mRankAdapter.getGroup(data);
		currentBlockSort.m_name = listGroupTitle.get(data).m_name;
		currentBlockSort.m_code = listGroupTitle.get(data).m_code;
		currentBlockSort.m_asc = listGroupTitle.get(data).m_asc;
		currentBlockSort.m_more = listGroupTitle.get(data).m_more;
		currentBlockSort.m_group = listGroupTitle.get(data).m_group;
		currentBlockSort.m_singleListNumber = stockLists[data];
	}


	/**
	 * Both outcomes end the pull-refresh indicator; data reaches the holder only when both the
	 * data and the holder exist.
	 */
	private void execNewStockData() {
		NewStockService.getInstance().getApplyNewStocksCount(AccountUtils.getRequestSmart(context), marketCode, new BaseCallBack<ResponseNewStockNum>() {
			@Override
			public void onSuccess(ResponseNewStockNum newStockNumResponse) {
				ResponseNewStockNum.DataBean data = newStockNumResponse.getData();
				if (data != null) {
					if (mHotBlockViewHolder != null) {
						mHotBlockViewHolder.setNewStockData(data, marketCode);
					}
				}
				endRefreshing();
			}

			@Override
			protected void onFailure(int error, String message, String tag) {
				endRefreshing();
			}
		});
	}

	public void endRefreshing() {
		if (bgaRefreshLayout != null) {
			bgaRefreshLayout.endRefreshing();
		}
	}

	/**
	 * Only a non-empty list reaches the holder; failures leave the entry as it was.
	 */
	private void execNiuxiongData() {

		NewStockService.getInstance().getMarketHKNiuXiongData(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponseMarketHKNiuXiong>() {
			@Override
			public void onSuccess(ResponseMarketHKNiuXiong mMarketHKNiuXiongData) {

				if (mMarketHKNiuXiongData != null &&
						mMarketHKNiuXiongData.getData() != null &&
						mMarketHKNiuXiongData.getData().getList() != null &&
						mMarketHKNiuXiongData.getData().getList().size() > 0) {

					mHotBlockViewHolder.setNiuXiongData2(mMarketHKNiuXiongData.getData().getList());
				}


			}

			@Override
			protected void onFailure(int error, String message, String tag) {
			}
		});

	}

	/**
	 * Attaching the wrapper shows the placeholders at once. The cache read then runs on a separate
	 * thread.
	 */
	private void initData() {
		mMarketLogic = MarketsLogic.getInstance(mActivity);
		mRankAdapter = new MarketRankRecycleViewAdapter(mActivity, madapterData, marketCode, listGroupTitle, stockLists);

		initHeadView();
		mCvPTR.setAdapter(headerAndFooterWrapper);

		/** 从缓存获得数据 */
		new Thread() {
			@Override
			public void run() {
				if (mDatas == null) {
					final ResponseMarketHeadPage cacheData = mMarketLogic.getMarketHeadPageFromCache(marketCode);
					if (cacheData != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Checked again on mHandler's thread because the network result
								// may have arrived meanwhile; cached data does not overwrite it.
								if (mDatas != null) {
									return;
								}
								mDatas = cacheData;
								refresh(mDatas);
							}
						});
					}
				}
			}
		}.start();
	}

	private void execReqMarket() {
		if (!isSelected()) {
			return;
		}

		if (mRefreshTask != null) {
			mHandler.removeCallbacks(mRefreshTask);
		}
		// lastRefreshTime starts at -1, so the first call passes. A refresh at 10,000 ms followed
		// by a call at 13,500 ms is 3,500 ms apart, so it only ends the pull indicator and
		// returns.
		long tempDuration = System.currentTimeMillis() - lastRefreshTime;
		if (tempDuration <= 4 * 1000) {  // 距上次刷新4秒以内，不调用服务器
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					bgaRefreshLayout.endRefreshing();
				}
			});
			return;
		}

		endLoading();
		// The spinner shows only when there is no page yet or the last page carries
		// Integer.MIN_VALUE as its result.
		if (mDatas == null || Integer.MIN_VALUE == mDatas.m_result) {
			showLoading();
		}
		RequestMarketHeadPage subRequest = new RequestMarketHeadPage(marketCode);
		if (mActivity != null) {
			mActivity.putSession(subRequest);
		}


		if (mMarketLogic == null) {
			mMarketLogic = MarketsLogic.getInstance(mActivity);
		}
		mMarketLogic.getMarketHeadPage(subRequest, new ReqCallBack<ResponseMarketHeadPage>() {
			@Override
			public void success(ResponseMarketHeadPage response) {
				// The response is stored even when the page is not resumed, but the view and the
				// throttle time change only while resumed.
				bgaRefreshLayout.endRefreshing();
				mDatas = response;
				if (isResumed()) {
					lastRefreshTime = System.currentTimeMillis();
					endLoading();

					refresh(response);
					if (blankImage != null && failImage != null) {//只要刷新成功 那么 都需要隐藏failimage
						blankImage.setVisibility(View.GONE);
						failImage.setVisibility(View.GONE);
						TvMessage.setVisibility(View.GONE);
					}
				}

			}

			@Override
			public void fail(Response response) {
				if (isResumed()) {
					endRefreshing();
					endLoading();
					if (mActivity != null && mActivity.isPageResumed()) {
						// Session errors go to the activity only while its page is resumed.
						mActivity.handleInValidSessionError(response.m_result);
					}
					if (blankImage != null && failImage != null) {//刷新失败 显示failimage
						blankImage.setVisibility(View.GONE);
						failImage.setVisibility(View.VISIBLE);
						TvMessage.setVisibility(View.VISIBLE);

					}
				}
			}
		});
	}

	private void stopTask() {
		if (mRefreshTask != null) {
			mHandler.removeCallbacks(mRefreshTask);
		}

	}

	/**
	 * The spinner and the failure views are exclusive: showing one hides the others.
	 */
	public void showLoading() {
		if (mIvLoading != null) {
			mIvLoading.setVisibility(View.VISIBLE);
			if (blankImage != null && failImage != null) {//显示loading时 隐藏failimage
				blankImage.setVisibility(View.GONE);
				failImage.setVisibility(View.GONE);
				TvMessage.setVisibility(View.GONE);

			}
		}
	}

	@Override
	public void endLoading() {
		if (mIvLoading != null) {
			mIvLoading.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Works on a deep copy, so the holders and the adapter keep their own objects. The index
	 * header is skipped for "mkt_hgt", and the niuxiong rows are set only for "mkt_hk", with an
	 * empty list when none came back.
	 */
	private void refresh(ResponseMarketHeadPage response) {
		endLoading();
		ResponseMarketHeadPage copy = ResponseMarketHeadPage.cloneMe(response);//深copy
		if (!"mkt_hgt".equals(marketCode)) {
			if (null != mIndexViewHolder) mIndexViewHolder.setData(copy.m_index);
		}

		mHotBlockViewHolder.setData(copy.m_hotBlocks, copy.m_HotBlockName);

		/** 港股牛熊证的数据，无数据时传空集合*/
		if (marketCode.equals("mkt_hk")) {
			if (response.niuXiong_marketInfor != null &&
					response.niuXiong_marketInfor.list != null &&
					response.niuXiong_marketInfor.list.size() > 0) {
				mHotBlockViewHolder.setNiuXiongData(response.niuXiong_marketInfor.list);
			} else {
				ArrayList<NiuXiong_MarketInfor.ListBeanX> niuXiong_marketInfor = new ArrayList<>(); //出错或者无数据传空集合
				mHotBlockViewHolder.setNiuXiongData(niuXiong_marketInfor);
			}
		}



		LogUtil.e(TAG, "doing http....");

		// The copy's groups become the adapter data; message 1 then pushes them if the list is not
		// empty.
		madapterData = copy.m_blocksSort;

		mHandler.sendEmptyMessage(1);


	}

	/**
	 * The market code travels in the "market" argument that onFirstUserVisible reads.
	 */
	public static MarketListHKFragment newInstance(String market) {
		LogUtil.i(TAG, "newInstance+" + market);
		MarketListHKFragment fragment = new MarketListHKFragment();
		Bundle args = new Bundle();
		args.putString("market", market);
		fragment.setArguments(args);
		return fragment;
	}



	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ib_marketlistfragment_more) {

			if (!currentBlockSort.m_rows.isEmpty() && !"mkt_glob".equals(marketCode)) {//排除空集合 和 全球指数

				final CommonRankRowUnit anyUnit = (CommonRankRowUnit) currentBlockSort.m_rows.get(0);//板块的第一只股

				final RequestBlockSortInfo req = new RequestBlockSortInfo();
				req.m_blockType = 2;
				req.m_market = marketCode;
				req.m_asc = currentBlockSort.m_asc;
				req.m_code = currentBlockSort.m_code;
				if ("mkt_hgt".equals(marketCode)) req.m_group = currentBlockSort.m_group;
				if ("N".equals(anyUnit.m_type) || "W".equals(anyUnit.m_type)) req.m_para = "ze";

				StockRankActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", currentBlockSort.m_singleListNumber, marketCode,true);
			} else if ("mkt_glob".equals(marketCode)) {

				RequestBlockSortInfo req = new RequestBlockSortInfo();
				req.m_blockType = 3;
				req.m_market = marketCode;
				req.m_code = currentBlockSort.m_code;
				req.m_asc = 0;
				StockInternationaleActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", currentBlockSort.m_code);
			}
		}
	}

	/**
	 * Reuses industryReq, which doSocket creates, asking for 3 rows from 0 in the given order. The
	 * previous request is cancelled first.
	 */
	public void execReqHotBlock(int asc) {
		if (mTask != null) {
			mTask.cancel(true);
		}
		industryReq.m_asc = asc;
		industryReq.m_start = 0;
		industryReq.m_top = 3;
		putSession(industryReq);
		industryReq.m_blockType = 0;
		industryReq.m_market = marketCode;
		mTask = mMarketLogic.getBlockSortInfo(industryReq, new ReqCallBack<ResponseBlockSortInfo>() {
			@Override
			public void success(ResponseBlockSortInfo response) {
				Vector<BlockProfile> data = new Vector<>();
				for (int i = 0; i < response.m_rows.size(); i++) {
					BlockProfile blockProfile = new BlockProfile();
					// Each row is cast to HotBlockRow, and a row of any other type throws
					// ClassCastException.
					HotBlockRow hotBlockRow = (HotBlockRow) response.m_rows.get(i);
					blockProfile.m_name = hotBlockRow.m_name;
					blockProfile.m_code = hotBlockRow.m_code;
					blockProfile.m_chgRatio = "" + hotBlockRow.m_zdf;
					blockProfile.m_headItem.m_name = hotBlockRow.m_ld_name;
					blockProfile.m_headItem.m_chgRatio = hotBlockRow.m_ld_zdf;
					data.add(blockProfile);

					// Rows of the first group whose code matches a hot block take its change
					// ratio, so group 0 stays consistent with the header.
					if (madapterData != null && madapterData.size() > 0) {
						BlockSort blockSort = madapterData.get(0);
						if (blockSort.m_rows == null) {
							continue;
						} else {
							for (int j = 0; j < blockSort.m_rows.size(); j++) {
								CommonRow commonRow = blockSort.m_rows.get(j);
								if (commonRow instanceof CommonRankRowUnit) {
									CommonRankRowUnit cc = (CommonRankRowUnit) commonRow;
									if (cc.m_code.equals(hotBlockRow.m_code)) {
										cc.m_zdf = hotBlockRow.m_zdf;
									}
								}
							}
						}
					}
				}
				mHotBlockViewHolder.setData(data, response.m_name);
			}

			@Override
			public void fail(Response response) {

			}
		});
	}



	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		execData();//下拉刷新
		if (mHotBlockViewHolder != null){
			mHotBlockViewHolder.refreshData();
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		// Returning false turns off load-more.
		return false;
	}



	/** 板块详情主推调用 */
	@Override
	public void getMarketData(ArrayList<BlockSort> madapterData, ArrayList<StockInList> indexList, ResponseBlockSortInfo response, String market, ArrayList<SelfMarketIndex> selfMarketIndices) {
		if (market.equals(marketCode)) {
			Log.e("RDS_market","进入港股的回调");
			if (indexList != null) {
				if (indexList.size() > 2 && marketCode.equals(indexList.get(0).marketCode)) {
					this.stockInList = indexList;
				}
			}
			if (madapterData.size() == listGroupTitle.size()) {
				this.madapterData = madapterData;
			}
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Set by MarketFragment3HiddentEvent; while true, onUserVisible does not restart polling.
	 */
	private boolean isHiddent = false;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MarketFragment3HiddentEvent event) {
		isHiddent = event.isHiddent;
		if (isHiddent) {
			//1、关闭 心跳
			userInvisible();
		} else {
			if (isVisibleTag) {
				//2、开启 心跳和动画
				isOnPause = false;
				execReqServicePkgs();
				execData();
			}
		}


	}

	/**
	 * Tracks visibility by hand: set on user visible, cleared on user invisible.
	 */
	private boolean isVisibleTag = false;//模仿可见状态 (在mactivity中)
	/**
	 * Set by userInvisible; blocks push handling, the restart after scrolling and the re-subscribe
	 * after login.
	 */
	private boolean isOnPause = false;
    private int lastVisibleItem = -1;
    /**
     * Time of the last successful head page shown while resumed; read by the 4-second throttle.
     */
    private long lastRefreshTime = -1L;

	/** 当前 market是否被选中 */
	public boolean isSelected() {
		return true;
	}

}
