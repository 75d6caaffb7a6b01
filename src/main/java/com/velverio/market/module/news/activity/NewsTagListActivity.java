/*
 * Shows a paged, pull-to-refresh news list for one tag or channel and lets the user subscribe to
 * it or unsubscribe from it. The intent supplies the id, the title and the type. Type 2 loads tag
 * news and any other type loads channel news, and both loaders and the scroll listeners share
 * pageNum. Subscription state lives in channelCollectedChanged, an ordered map that is read from
 * and saved back through NewsLogic, and isCollectedTag redraws the subscribe icon from it.
 * Anonymous users change only that map and then upload the whole list, while logged-in users call
 * the subscribe or cancel service first.
 */
package com.velverio.market.module.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.RequestCancelChannel;
import com.evdevan.comm.service.newsService.RequestChannelNews;
import com.evdevan.comm.service.newsService.RequestHotChannels;
import com.evdevan.comm.service.newsService.RequestSaveSubscription;
import com.evdevan.comm.service.newsService.RequestSubscripeChannel;
import com.evdevan.comm.service.newsService.RequestSubscripedChannels;
import com.evdevan.comm.service.newsService.RequstLabelNews;
import com.evdevan.comm.service.newsService.ResponseChannelNews;
import com.evdevan.comm.service.newsService.ResponseLabelNews;
import com.evdevan.comm.service.newsService.ResponseSubscripeChannel;
import com.evdevan.comm.service.newsService.ResponseSubscripedChannels;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.news.adapter.NewsListAdapter;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.news.logic.NewsLogic;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsTagListActivity extends MarketBaseActivity implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	/**
	 * Intent extra keys that intentMe writes and handleIntent reads.
	 */
	public static String NEWS_LIST_ID = "news_list_id";
	public static String NEWS_LIST_TAG = "news_list_tag";
	public static String NEWS_LIST_TYPE = "news_list_type";
	private String mId = "";
	private String mTag = "";
	/**
	 * 2 means a tag list, which is loaded with execTagsNews and subscribed with m_ischn 2; any
	 * other value is treated as a channel.
	 */
	private int mType = 2;
	/**
	 * URL-encoded form of mId, sent as the tag or channel id in news requests.
	 */
	private String urlId = "";
	private TextView mTvTitle;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private TextView mTvStatusBar;
	private RelativeLayout rl_content;
	private ImageButton mIBBack;
	private ImageButton mIbSubscibe;
	private RelativeLayout rl_top;
	private Handler mHandler = new Handler();
	/**
	 * Backing list shared with NewsListAdapter; page 1 replaces it and later pages append to it.
	 */
	private Vector<NewsInList> mDatas = new Vector<NewsInList>();
	private NewsListAdapter mAdapter;
	/**
	 * Ordered map of subscribed entries, keyed by cid or by keywords for tags; insertion order is
	 * the display order saved through NewsLogic.
	 */
	private LinkedHashMap<String, ChannelInList> channelCollectedChanged;
	/**
	 * 1-based page index; it is raised before a load-more request and lowered again if that
	 * request fails.
	 */
	private int pageNum = 1;
	private static final String TAG = "NewsTagListActivity";
	private NewsLogic mLogic;
	/**
	 * Position at which the newly subscribed entry was inserted into channelCollectedChanged; the
	 * success dialog passes it on as the news page to jump to.
	 */
	private int mIndex = 0;
	/**
	 * Total item count reported by the server; it starts at 150 until the first response and
	 * decides when the end-of-list checks stop paging.
	 */
	private int totalNum = 150;
	public static int PAGE_SIZE = 20;
	private View mFooterLayout;
	private ProgressBar pulldown_footer_loading;
	private TextView pulldown_footer_text;
	private TextView TvMessage;
	private View blankView;
	private ImageView blankImage;
	private ImageView failImage;

	/**
	 * Result code set when the user chooses to view the subscription from the success dialog.
	 */
	public static int RETRUN_FINISH = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activty);
		// handleIntent must run first because setView uses mTag for the title and mId for the
		// icon, and initBlankView needs the list that setView finds.
		handleIntent();
		setView();
		initBlankView();
		changeViewSkin();
		setListenner();
		initData();
	}

	// 修改界面皮肤
	private void changeViewSkin() {
		// Recolors the title bar, status bar spacer and back button, then the content background
		// for day or night skin.
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,
				rl_top, mIBBack);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(rl_content,
				BaseConfig.IS_NIGHT_SKIN);
	}

	/**
	 * Builds the empty view that the pull list shows while mDatas is empty; its image and text
	 * stay hidden until a load reports no news or a failure.
	 */
	private void initBlankView() {
		blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
		failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
		TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
		// 将blankView设为控件的EmptyView
		mPullRefreshListView.setEmptyView(blankView);
	}

	private void handleIntent() {
		Intent intent = getIntent();
		// Missing extras become empty strings, so the map lookups and URLEncoder.encode never get
		// null, which would throw.
		mId = intent.getStringExtra(NEWS_LIST_ID);
		mTag = intent.getStringExtra(NEWS_LIST_TAG);
		mType = intent.getIntExtra(NEWS_LIST_TYPE, 2);
		if (TextUtils.isEmpty(mId)) {
			mId = "";
		}
		if (TextUtils.isEmpty(mTag)) {
			mTag = "";
		}
	}

	private void setView() {
		rl_content = (RelativeLayout) findViewById(R.id.rl_content); // 主体内容区域
		rl_top = (RelativeLayout) findViewById(R.id.rl_top); // 状态栏部分
		// Footer row for load-more state; it starts with no text and no spinner.
		mFooterLayout = View.inflate(context, R.layout.pull_to_load_footer, null);
		pulldown_footer_text = (TextView) mFooterLayout
				.findViewById(R.id.pull_to_load_footer_hint_textview);
		pulldown_footer_loading = (ProgressBar) mFooterLayout
				.findViewById(R.id.pull_to_load_footer_progressbar);
		pulldown_footer_text.setText("");
		pulldown_footer_loading.setVisibility(View.GONE);

		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// With a translucent status bar the spacer view takes the system status bar height;
		// otherwise the spacer is hidden.
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIBBack = (ImageButton) findViewById(R.id.ib_news_list_back);
		mIbSubscibe = (ImageButton) findViewById(R.id.ib_news_list_subscibe);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.news_list_pull_refresh_list);
		mTvTitle = (TextView) findViewById(R.id.tv_news_list_backtitle);
		mTvTitle.setText(mTag);
		mListView = mPullRefreshListView.getRefreshableView();
		// The footer is added before setAdapter, since older Android versions allow footers only
		// before an adapter is set.
		mListView.addFooterView(mFooterLayout);
		mAdapter = new NewsListAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
		// The map must be loaded before isCollectedTag, which calls containsKey on it.
		channelCollectedChanged = NewsLogic.getInstance(this)
				.getChannelCollectedChangedMap();
		isCollectedTag();
	}

	/**
	 * Returns whether mId is in the subscribed map and sets the matching icon, picking day or
	 * night art and a language variant from LanguageUtil's type. Many handlers call it after the
	 * map changes to keep the button in step.
	 */
	private boolean isCollectedTag() {
		int languageType = LanguageUtil.getInstance().getLanguageType();

		if (channelCollectedChanged.containsKey(mId)) {
			int subscibeIcon;
			// A subscribed entry uses the _hk art only for language type 3, while an unsubscribed
			// one uses the plain art only for type 2.
			if (languageType == 3)
				subscibeIcon = MarketConfig.IS_NIGHT_SKIN ? R.drawable.night_news_subscibe_true_hk
						: R.drawable.news_subscibe_true_hk;
			else {
				subscibeIcon = MarketConfig.IS_NIGHT_SKIN ? R.drawable.night_news_subscibe_true
						: R.drawable.news_subscibe_true;
			}
			mIbSubscibe.setImageResource(subscibeIcon);
			return true;
		} else {
			int subscibeIcon;
			if (languageType == 2) {
				subscibeIcon = MarketConfig.IS_NIGHT_SKIN ? R.drawable.night_news_subscibe_false
						: R.drawable.news_subscibe_false;
			} else {
				subscibeIcon = MarketConfig.IS_NIGHT_SKIN ? R.drawable.night_news_subscibe_false_hk
						: R.drawable.news_subscibe_false_hk;
			}
			mIbSubscibe.setImageResource(subscibeIcon);
			return false;
		}
	}

	/**
	 * Wires the buttons, item taps, pull-down refresh and scroll-to-end paging.
	 */
	private void setListenner() {
		mIBBack.setOnClickListener(this);
		mIbSubscibe.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Update the LastUpdatedLabel
						String label = DateUtils.formatDateTime(
								NewsTagListActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Going back to page 1 makes the next success clear mDatas instead of
						// appending.
						pageNum = 1;
						exeNewsDatas();
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Paging stops once the last page is reached. With totalNum 150 and
						// PAGE_SIZE 20, 150 / 20 is 7 with a remainder, so pages up to 8 load and
						// the stop applies when pageNum is 8 or more. With totalNum 40 it is
						// exactly 2 pages and stops at pageNum 2.
						if ((totalNum % PAGE_SIZE == 0 && pageNum == totalNum
								/ PAGE_SIZE)
								|| pageNum > totalNum / PAGE_SIZE) {
							JToast.toast(
									NewsTagListActivity.this,
									LanguageTransferUtils.getInstance(
											MarketApplication.baseContext)
											.BASE_LOAD_DATA_NO_DATA3);
							loadDataCompleteState();
							// Posted to the handler so the refresh view is reset after the current
							// scroll callback returns.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mPullRefreshListView.onRefreshComplete();
								}
							});
						} else {
							// pageNum moves forward before the request is made. Both fetchers read
							// it, and a failed page is rolled back so it is fetched again.
							pageNum++;
							loadingMoreDataState();
							exeNewsDatas();
						}
					}
				});

	}

	/**
	 * Footer state while the next page is loading: load-more text with the spinner visible.
	 */
	private void loadingMoreDataState() {
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(
				MarketApplication.baseContext).BASE_LOAD_MORE);
		mFooterLayout.setVisibility(View.VISIBLE);
		pulldown_footer_loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Footer state after a failed load: error text without the spinner.
	 */
	private void loadingDataErroState() {
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(
				MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
		mFooterLayout.setVisibility(View.VISIBLE);
		pulldown_footer_loading.setVisibility(View.GONE);
	}

	/**
	 * Footer state once every page is shown.
	 */
	private void loadDataCompleteState() {
		pulldown_footer_text.setText(context.getResources().getString(
				R.string.yi_xian_shi_quan_bu_zi_xuan));
		pulldown_footer_loading.setVisibility(View.GONE);
	}

	private void loadDataWhithNoData() {
		pulldown_footer_text.setText(context.getResources().getString(
				R.string.zan_wu_ren_he_zi_xun));
		pulldown_footer_loading.setVisibility(View.GONE);
	}

	/**
	 * Gets the shared NewsLogic, then starts the subscribed-channel query and the first page of
	 * news; the two run independently.
	 */
	private void initData() {
		mLogic = NewsLogic.getInstance(this);
		requestMyChannel();
		exeNewsDatas();
	}

	@Override
	public void onClick(View view) {
		// Back button: posts a SortChannelEvent with first argument 1 when this entry is
		// subscribed, then closes with the slide-back animation.
		if (view.getId() == R.id.ib_news_list_back) {
			if (isCollectedTag()) {
				EventBus.getDefault().post(
						new SortChannelEvent(1, null, false));
			}
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if(view.getId() == R.id.ib_news_list_subscibe){
			// The loading dialog opens before either branch; the anonymous branch closes it at
			// once, and the logged-in branch closes it in the request callbacks.
			showLoadingDialog();
			// A login state of US_ANONYMOUS, which is also the default when none is stored,
			// selects the local-only path; any other state goes through the server.
			if (JYB_AccountBase.US_ANONYMOUS == JYB_User.getInstance(this).getInt("loginstate",
					JYB_AccountBase.US_ANONYMOUS)) {// 用户未登录或匿名登录状态
				if (isCollectedTag()) {// 已被收藏
					// Anonymous unsubscribe: drop the entry, refresh the icon, then upload the
					// remaining list.
					removeCollectedNewsTag();
					isCollectedTag();
					closeLoadingDialog();
					exeSaveSubscription(mLogic
							.getChannelCollectedChangedArrayList());
					JToast.toast(
							this,
							context.getResources().getString(
									R.string.base_not_subscribe));
				} else {
					// 未被收藏添加到收藏
					channelCollectedChanged = mLogic
							.getChannelCollectedChangedMap();
					ChannelInList channelInList = new ChannelInList();
					channelInList.m_cid = mId;
					channelInList.m_title = mTag;
					channelInList.m_type = mType;
					// The keywords field also holds mId, so an entry stays findable under mId
					// whether it is keyed by cid or by keywords.
					channelInList.m_keywords = mId;
					String key;
					LinkedHashMap<String, ChannelInList> temp = new LinkedHashMap<String, ChannelInList>();
					int temp5 = 0;
					int temp6 = 0;
					mIndex = 0;
					for (Map.Entry<String, ChannelInList> temp2 : channelCollectedChanged
							.entrySet()) {
						key = temp2.getKey();
						ChannelInList channelInTemp = temp2.getValue();
						if (channelInTemp.m_type != 0) {
							if (temp5 == 0) {// 插到第一个非频道项之前
								temp.put(mId, channelInList);
								mIndex = temp6;
								temp5 = 1;
							}

						}
						temp6++;
						temp.put(key, channelInTemp);
					}
					// 如果没有排位
					if (temp5 == 0) {
						temp.put(mId, channelInList);
						mIndex = temp.size() - 1;
					}
					channelCollectedChanged = temp;
					mLogic.saveChannelCollectedChanged(channelCollectedChanged);
					isCollectedTag();
					closeLoadingDialog();
					// 发送请求，把现在的拼成字符串发送过去，并保存到本地
					exeSaveSubscription(mLogic
							.getChannelCollectedChangedArrayList());
					showSuccessDialog();

				}
			} else { // 用户登陆状态
				if (isCollectedTag()) {
					// 收藏状态 删除该栏目订阅
					execRmvSubscription();
				} else {
					// 未收藏状态
					execSubscribeNews();
				}
			}
		
		}
	}

	/**
	 * Confirmation dialog after subscribing. Its confirm button sets RETRUN_FINISH, tells the main
	 * tab the new entry's index and finishes; cancel only closes the dialog.
	 */
	private void showSuccessDialog() {
		final View myview = View.inflate(this,
				R.layout.personal_dialog_cleancache, null);
		final CleanCacheDialog mCleanDialog = new CleanCacheDialog(this,
				myview, R.style.mydialog);
		mCleanDialog.setContentView(myview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = mCleanDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		mCleanDialog.setCanceledOnTouchOutside(true);
		mCleanDialog.show();

		TextView tv_comfin = (TextView) myview.findViewById(R.id.tv_comfin);
		TextView tv_cancel = (TextView) myview.findViewById(R.id.tv_cancel);
		TextView tv_content = (TextView) myview.findViewById(R.id.tv_content);
		tv_content.setText(context.getResources().getString(
				R.string.ding_yue_cheng_gong_ti_shi));
		tv_comfin.setText(context.getResources().getString(R.string.cha_kan));
		tv_comfin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mCleanDialog.dismiss();
				setResult(RETRUN_FINISH);
				// The check makes sure the entry is still in the map before JUMP_NEWS_INDEX and
				// the event take mIndex.
				if (isCollectedTag()) {
					MainTabActivity.JUMP_NEWS_INDEX = mIndex;
					EventBus.getDefault().post(
							new SortChannelEvent(mIndex, null, true));
				}
				finish();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mCleanDialog.dismiss();

			}
		});
	}

	/**
	 * Uploads the current subscribed list as one string, then queries hot channels with
	 * mChannelsDatas as the filter whether or not the upload succeeded.
	 */
	private void exeSaveSubscription(
			final ArrayList<ChannelInList> mChannelsDatas) {
		// 把订阅的栏目拼成字符串发送,并保存
		RequestSaveSubscription reqSaveSubscription = new RequestSaveSubscription();
		reqSaveSubscription = AccountUtils.putSession(context, reqSaveSubscription);
		// The upload string comes from a fresh list from mLogic, not from the parameter; the
		// parameter only feeds the hot-channel filter.
		reqSaveSubscription.m_channals = NewsLogic
				.getFilerReqHotChannelStr(mLogic
						.getChannelCollectedChangedArrayList());
		mLogic.saveSubscription(reqSaveSubscription,
				new ReqCallBack<Response>() {

					@Override
					public void success(Response res) {
						execHotChannels(mChannelsDatas);
					}

					@Override
					public void fail(Response res) {
						execHotChannels(mChannelsDatas);
					}
				});
	}

	/**
	 * Asks for recommended channels, leaving out those in mChannelsDatas2, and saves the result
	 * locally through NewsLogic; a failure is only logged.
	 */
	private void execHotChannels(ArrayList<ChannelInList> mChannelsDatas2) {
		RequestHotChannels reqHotChannels = new RequestHotChannels();
		reqHotChannels = AccountUtils.putSession(context, reqHotChannels);
		reqHotChannels.m_filter_channels = NewsLogic
				.getFilerReqHotChannelStr(mChannelsDatas2);
		mLogic.queryRecommendChannel(reqHotChannels,
				new ReqCallBack<ResponseSubscripedChannels>() {

					@Override
					public void success(ResponseSubscripedChannels res) {
						mLogic.saveHotChannels2Local(res.m_channels);
					}

					@Override
					public void fail(Response head) {
						LogUtil.e(TAG,
								LanguageTransferUtils.getInstance()
										.BASE_NO_HOT_CHANNEL_RECOMMOND);
					}
				});
	}

	/**
	 * 执行删除订阅操作
	 */
	private void execRmvSubscription() {
		// Logged-in unsubscribe: the local map changes only after the server confirms the cancel.
		RequestCancelChannel requestCancelChannel = new RequestCancelChannel();
		requestCancelChannel = putSession(requestCancelChannel);
		requestCancelChannel.m_cid = mId;
		mLogic.cancelChannel(requestCancelChannel,
				new ReqCallBack<Response>() {

					@Override
					public void success(Response res) {
						JToast.toast(
								NewsTagListActivity.this,
								context.getResources().getString(
										R.string.base_not_subscribe2)
										+ res.m_msg);
						closeLoadingDialog();
						// Removal is skipped when the map is empty, but the icon is still
						// refreshed.
						if (channelCollectedChanged.size() != 0) {
							removeCollectedNewsTag();
						}
						isCollectedTag();
					}

					@Override
					public void fail(Response res) {
						closeLoadingDialog();
						JToast.toast(
								NewsTagListActivity.this,
								context.getResources().getString(
										R.string.base_not_subscribe3)
										+ res.m_msg);
					}
				});

	}

	/**
	 * 执行收藏频道
	 */
	private void execSubscribeNews() {
		// Logged-in subscribe: on success the entry is inserted locally, the full list is uploaded
		// and the success dialog opens; on failure only the server message is shown.
		RequestSubscripeChannel requestSubscribeNews = new RequestSubscripeChannel();
		requestSubscribeNews = putSession(requestSubscribeNews);
		requestSubscribeNews.m_key = mId;
		// m_ischn is 2 for tags and 1 for every other type.
		if (mType == 2) {
			requestSubscribeNews.m_ischn = mType;
		} else {
			requestSubscribeNews.m_ischn = 1;
		}
		mLogic.subscripeChannel(requestSubscribeNews,
				new ReqCallBack<ResponseSubscripeChannel>() {

					@Override
					public void success(ResponseSubscripeChannel res) {
						closeLoadingDialog();
						addCollectedNewsTag();
						isCollectedTag();
						exeSaveSubscription(mLogic
								.getChannelCollectedChangedArrayList());
						showSuccessDialog();
					}

					@Override
					public void fail(Response res) {
						JToast.toast(NewsTagListActivity.this, res.m_msg);
						closeLoadingDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header and footer rows report a negative id through the list's header wrapper, so taps
		// on them do nothing; the id, not the position, indexes mDatas.
		if (id < 0) {
			return;
		}
		NewsInList mNewInList = mDatas.get((int) id);
		NewsDetailActivity.intentMe(NewsTagListActivity.this, mNewInList);
	}

	/**
	 * Removes mId from the map and saves it at once so NewsLogic and later reads agree.
	 */
	private void removeCollectedNewsTag() {
		if (channelCollectedChanged != null) {
			channelCollectedChanged.remove(mId);
			mLogic.saveChannelCollectedChanged(channelCollectedChanged);
		}

	}

	/**
	 * Reloads the map from NewsLogic and rebuilds it with the new entry placed before the first
	 * entry whose m_type is not 0, then saves it. mIndex records where the entry went. For
	 * example, types [0, 0, 2] give [0, 0, new, 2] with mIndex 2. If no such entry exists, the
	 * entry is appended, so three type-0 entries give mIndex 3.
	 */
	private void addCollectedNewsTag() {
		channelCollectedChanged = mLogic.getChannelCollectedChangedMap();
		ChannelInList channelInList = new ChannelInList();
		channelInList.m_cid = mId;
		channelInList.m_title = mTag;
		channelInList.m_type = mType;
		channelInList.m_keywords = mId;
		String key;
		LinkedHashMap<String, ChannelInList> temp = new LinkedHashMap<String, ChannelInList>();
		int temp5 = 0;
		int temp6 = 0;
		mIndex = 0;
		// Records the new entry's cid as the channel the main tab should jump to.
		MainTabActivity.JUMP_NEWS_CID = channelInList.m_cid;
		for (Map.Entry<String, ChannelInList> temp2 : channelCollectedChanged
				.entrySet()) {
			key = temp2.getKey();
			ChannelInList channelInTemp = temp2.getValue();
			if (channelInTemp.m_type != 0) {
				if (temp5 == 0) {// 插到第一个非频道项之前
					temp.put(mId, channelInList);
					mIndex = temp6;
					temp5 = 1;
				}

			}
			temp6++;
			temp.put(key, channelInTemp);
		}
		// 如果没有排位
		if (temp5 == 0) {
			temp.put(mId, channelInList);
			mIndex = temp.size() - 1;
		}
		channelCollectedChanged = temp;
		mLogic.saveChannelCollectedChanged(channelCollectedChanged);
	}

	/**
	 * Sends the page request that matches mType; both loaders read pageNum and write mDatas and
	 * totalNum.
	 */
	private void exeNewsDatas() {
		if (mType == 2) {
			execTagsNews();
		} else {
			exeChannelNews();
		}

	}

	private void execTagsNews() {
		RequstLabelNews requstLabelNews = new RequstLabelNews();

		try {
			// If encoding failed, urlId would keep its value from the last call.
			urlId = URLEncoder.encode(mId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		requstLabelNews.m_tid = urlId;
		requstLabelNews.m_page = pageNum;
		// m_sumlen is sent as 40, separate from the PAGE_SIZE used in the paging checks.
		requstLabelNews.m_sumlen = 40;
		requstLabelNews = putSession(requstLabelNews);
		mLogic.queryTagNews(requstLabelNews,
				new ReqCallBack<ResponseLabelNews>() {
					@Override
					public void success(ResponseLabelNews resp) {
						mPullRefreshListView.onRefreshComplete();
						// The blank image and no-news text appear only when nothing is loaded yet
						// and this page is empty too. A page-1 refresh that returns nothing
						// therefore clears mDatas without showing them.
						if (mDatas.size() == 0 && resp.m_news.size() == 0) {
							JToast.toast(
									NewsTagListActivity.this,
									LanguageTransferUtils.getInstance(
											MarketApplication.baseContext).BASE_CHANNEL_NO_NEWS2);
							blankImage.setVisibility(View.VISIBLE);
							failImage.setVisibility(View.GONE);
							TvMessage.setVisibility(View.VISIBLE);
							TvMessage
									.setText(LanguageTransferUtils
											.getInstance(
													MarketApplication.baseContext)
											.BASE_CHANNEL_NO_NEWS2);
						}
						// totalNum is updated before the data, so the next end-of-list check uses
						// the server's count.
						totalNum = resp.m_totalNum;
						if (pageNum == 1) {
							mDatas.clear();
						}
						mDatas.addAll(resp.m_news);
						mAdapter.setDatas(mDatas);
						mPullRefreshListView.onRefreshComplete();
					}

					@Override
					public void fail(Response res) {
						mPullRefreshListView.onRefreshComplete();
						// On failure the empty view switches to the failure image and network
						// error text; they are visible only while the list is empty.
						blankImage.setVisibility(View.GONE);
						failImage.setVisibility(View.VISIBLE);
						TvMessage.setVisibility(View.VISIBLE);
						TvMessage
								.setText(LanguageTransferUtils.getInstance(
										MarketApplication.baseContext)
										.BASE_NET_WORK_ERROR3);
						JToast.toast(
								NewsTagListActivity.this,
								LanguageTransferUtils.getInstance(
										MarketApplication.baseContext)
										.BASE_NET_WORK_ERROR11
										+ res.m_msg);
						// The footer shows the error text, and pageNum steps back to the last loaded page.
						if (pageNum > 1) {
							pageNum--;
						}
						loadingDataErroState();
					}
				});
	}

	/**
	 * Channel counterpart of execTagsNews: the same paging and blank-view handling, but the
	 * encoded id goes in m_cid.
	 */
	private void exeChannelNews() {
		RequestChannelNews requstLabelNews = new RequestChannelNews();
		try {
			urlId = URLEncoder.encode(mId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		requstLabelNews.m_cid = urlId;
		requstLabelNews.m_page = pageNum;
		requstLabelNews.m_sumlen = 40;
		requstLabelNews = putSession(requstLabelNews);
		mLogic.queryChannelNews(requstLabelNews,
				new ReqCallBack<ResponseChannelNews>() {
					@Override
					public void success(ResponseChannelNews res) {
						// Same empty-result and error handling as execTagsNews.
						if (mDatas.size() == 0 && res.m_news.size() == 0) {
							JToast.toast(
									NewsTagListActivity.this,
									LanguageTransferUtils.getInstance(
											MarketApplication.baseContext)
											.BASE_CHANNEL_NO_NEWS2);
							blankImage.setVisibility(View.VISIBLE);
							failImage.setVisibility(View.GONE);
							TvMessage.setVisibility(View.VISIBLE);
							TvMessage
									.setText(LanguageTransferUtils
											.getInstance(
													MarketApplication.baseContext)
											.BASE_CHANNEL_NO_NEWS2);
						}
						mPullRefreshListView.onRefreshComplete();
						totalNum = res.m_totalNum;
						if (pageNum == 1) {
							mDatas.clear();
						}
						mDatas.addAll(res.m_news);
						mAdapter.setDatas(mDatas);
						mPullRefreshListView.onRefreshComplete();
					}

					@Override
					public void fail(Response res) {
						mPullRefreshListView.onRefreshComplete();
						blankImage.setVisibility(View.GONE);
						failImage.setVisibility(View.VISIBLE);
						TvMessage.setVisibility(View.VISIBLE);
						TvMessage
								.setText(LanguageTransferUtils.getInstance(
										MarketApplication.baseContext)
										.BASE_NET_WORK_ERROR3);
						JToast.toast(
								NewsTagListActivity.this,
								LanguageTransferUtils.getInstance(
										MarketApplication.baseContext)
										.BASE_NET_WORK_ERROR11
										+ res.m_msg);
						// Rolls back the page advanced by the scroll listener so the same page is
						// requested next time.
						if (pageNum > 1) {
							pageNum--;
						}
						loadingDataErroState();
					}
				});
	}

	/**
	 * Merges the server's subscribed channels into the local map. Tag entries (m_type 2) are keyed
	 * by keywords and others by cid, matching how this screen keys its own entry by mId.
	 */
	private void requestMyChannel() {
		RequestSubscripedChannels requstLabelNews = new RequestSubscripedChannels();
		requstLabelNews = putSession(requstLabelNews);
		mLogic.querySubscripeChannel(requstLabelNews,
				new ReqCallBack<ResponseSubscripedChannels>() {
					@Override
					public void success(ResponseSubscripedChannels res) {
						for (int temp2 = 0; temp2 < res.m_channels.size(); temp2++) {
							ChannelInList item = res.m_channels.get(temp2);
							if (2 == item.m_type)// 表示标签类
							{
								channelCollectedChanged.put(item.m_keywords,
										item);
							} else {
								channelCollectedChanged.put(item.m_cid, item);
							}
						}
						// The response may arrive after onCreate, so the icon is redrawn once the
						// merge is done.
						isCollectedTag();
					}

					@Override
					public void fail(Response res) {
						LogUtil.e(TAG, "获取用户订阅频道失败");
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back acts like the back button but posts the event with first argument -1.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isCollectedTag()) {
				EventBus.getDefault().post(
						new SortChannelEvent(
								-1, null, false));
			}
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the screen as a tag list (type 2).
	 */
	public static void intentMe(Context context, String cid, String name) {
		intentMe(context, cid, name, 2);
	}

	public static void intentMe(Context context, String cid, String name,
			int type) {
		Intent intent = new Intent(context, NewsTagListActivity.class);
		intent.putExtra(NEWS_LIST_ID, cid);
		intent.putExtra(NEWS_LIST_TAG, name);
		intent.putExtra(NEWS_LIST_TYPE, type);
		// Non-activity contexts need FLAG_ACTIVITY_NEW_TASK and use startActivity; an activity
		// starts this screen for a result with request code 1.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 1);
		} else {
			context.startActivity(intent);
		}

		if (context instanceof BaseActivity) {
			((BaseActivity) context).overridePendingTransition(
					R.anim.right_in, R.anim.left_out);
		}
	}

	/**
	 * Any SortChannelEvent that reaches this handler finishes the screen. A jump event sets
	 * NEED_JUMP_NEWS_VIEWPAGER and starts the main activity through MarketActivityStartUtils with
	 * code 15; any other event clears the flag.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SortChannelEvent sortChannelEvent) {

		finish();
		if (sortChannelEvent.isJump()) {
			MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER = true;
			MarketActivityStartUtils.startMainActivityByWhat(
					NewsTagListActivity.this,
					15);
		} else {
			MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER = false;
		}
	}

}
