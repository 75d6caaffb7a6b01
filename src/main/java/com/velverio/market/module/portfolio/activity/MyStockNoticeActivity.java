/*
 * Shows a paged list of notices for the user's watch-list stocks. onCreate builds state in a fixed
 * order: initBase gathers the stock codes into a comma-joined request string and a code-to-name
 * map, then initView creates the list and an adapter holding that map, then initData requests page
 * 1. execReqStockNews is the single request path. Its callback replaces the adapter's rows for
 * page 1 and appends them for later pages, and it shares PAGE_INDEX, isLoading and isCanLoadMore
 * with the two list listeners. A footer reports load-more progress, end of data or a load error,
 * while a separate blank view shows the no-notice or failure message.
 */
package com.velverio.market.module.portfolio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.adapter.MyStockNoticeActivityAdapter;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.newstockService.response.ResponseMyStockNotice;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MyStockNoticeActivity extends BaseActivity implements View.OnClickListener {
    
    private LinearLayout my_stock_notice_ll;
    private TextView tv_status_bar;
    private RelativeLayout rl_title_bar;
    private ImageView ib_back;
    private TextView tittleName;

    /**
     * 1-based number of the most recent page requested. initData and pull-to-refresh set it to 1,
     * the last-item listener advances it, and onFailure steps it back when a later page fails.
     */
    protected int PAGE_INDEX = 1;
    /**
     * Page size sent with every request.
     */
    protected static final int PAGE_NUM = 20;

    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    /**
     * Footer appended to the list. Its text and progress bar carry the load-more, error and
     * end-of-data states set by the three footer methods near the end of the class.
     */
    private View mFooterLayout;

    private PullToRefreshListView pull_refresh_list;
    private ListView refreshableView;
    private RelativeLayout empty_view_layout;
    private RelativeLayout empty_view;
    private MyStockNoticeActivityAdapter mAdapter;
    /**
     * Cleared once a later page comes back empty or the server reports "Not found". Only a
     * pull-to-refresh sets it back, so until then scrolling to the end asks for no more pages.
     */
    public boolean isCanLoadMore = true;
    /**
     * True from the moment a request is issued until its callback runs, so the last-item listener
     * cannot start a second page while one is pending.
     */
    private boolean isLoading = false;
    private ImageView blankImage;
    private ImageView failImage;
    /**
     * Inflated in initBlankView and installed as the pull-to-refresh list's empty view in
     * initData. Its three children start hidden and are shown only by showNodata or onFailure.
     */
    private View blankView;
    private TextView TvMessage;

    private ArrayList<StockInList> allStocksbeans;
    private String mStockCode = "";// 请求参数 多个code可用逗号分隔
    /**
     * Code-to-name lookup handed to the adapter when it is constructed.
     */
    private HashMap<String, String> codeName;
    private PortfolioLogic mLogic;
    private Vector<NoticeInList> noticeList = new Vector<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_stock_notice_activity_layout);

        // initBase must run before initView, because initView passes the codeName map built here
        // to the adapter.
        initBase();
        initBlankView();
        initView();
        changeSkin();
        // initData must follow initBlankView and initView, since it installs blankView on the list
        // created in initView and then sends the first request.
        initData();
        initListener();

    }
    
    private void initBlankView() {
        blankView = LayoutInflater.from(context).inflate(R.layout.base_request_blank_layout, null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void initBase() {
        mLogic = PortfolioLogic.getInstance(context);

        // Takes the watch list that PortfolioLogic holds in memory; the database read below
        // replaces it only when that list is empty.
        allStocksbeans = mLogic.beans;
        if (allStocksbeans.size() <= 0) {
            // 内存中没有自选股时从数据库读取全部
            allStocksbeans = PortfolioLogic.getInstance(context).dbOpertate.operate(3, null, null);
        }

        codeName = new HashMap<>();
        // The null check covers the list returned by the database read as well as the in-memory
        // one.
        if (allStocksbeans != null && allStocksbeans.size() > 0) {
            for (int i = 0; i < allStocksbeans.size(); i++) {
                String m_code = allStocksbeans.get(i).m_code;
                String m_name = allStocksbeans.get(i).m_name;
                // Each code is followed by a comma, so stocks 600000 and 000001 give
                // "600000,000001,", and execReqStockNews trims the final comma before the first
                // request. With no stocks the string stays empty and is sent as it is.
                mStockCode += m_code +",";
                codeName.put(m_code, m_name);
            }
        }
    }

    private void changeSkin() {
        ChangeSkinUtils.getInstance(context)
                .changeTitleBar(tv_status_bar, rl_title_bar, ib_back);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(my_stock_notice_ll,BaseConfig.IS_NIGHT_SKIN);
    }

    private void initData() {
        pull_refresh_list.setEmptyView(blankView);
        PAGE_INDEX = 1;
        execReqStockNews(PAGE_INDEX,PAGE_NUM);
    }

    private void initListener() {
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The index is advanced before the request and is stepped back on a network
                // error, so the next last-item event asks for the failed page again.
                if (isLoading || !isCanLoadMore) {
                    return;
                }
                PAGE_INDEX++;
                execReqStockNews(PAGE_INDEX,PAGE_NUM);
            }
        });
        
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts from page 1 and re-enables load-more, so a list that
                // had reached its end can page again; the page-1 result then replaces the adapter
                // contents.
                PAGE_INDEX = 1;
                isCanLoadMore = true;
                execReqStockNews(PAGE_INDEX,PAGE_NUM);
            }
        });

        ib_back.setOnClickListener(this);
    }

    private void initView() {
        my_stock_notice_ll = (LinearLayout) findViewById(R.id.my_stock_notice_ll);
        ib_back = (ImageView) findViewById(R.id.ib_back);
        tittleName = (TextView) findViewById(R.id.tv_title);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        mFooterLayout = LayoutInflater.from(context).inflate(
                R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout
                .findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout
                .findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);

        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshableView = pull_refresh_list.getRefreshableView();

        empty_view_layout = (RelativeLayout) findViewById(R.id.empty_view_layout);
        empty_view_layout.setVisibility(View.GONE);
        // The inner ListView gets its own empty layout here, separate from blankView, which
        // initData sets on the pull-to-refresh wrapper.
        refreshableView.setEmptyView(empty_view_layout);
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);


        // The footer is added before setAdapter runs below, which keeps it working on older
        // platform versions that reject footers added after an adapter is set.
        pull_refresh_list.getRefreshableView().addFooterView(mFooterLayout);
        pull_refresh_list.getRefreshableView().setDivider(null);

        MarketsUtils.setShowRefreshMsg(pull_refresh_list);

        mAdapter = new MyStockNoticeActivityAdapter(context,codeName);
        refreshableView.setAdapter(mAdapter);
    }
    
    private void execReqStockNews(final int pageIndex, int pageSize) {
    	
    	Log.e("mystocknotic", "mStockCode = " + mStockCode);
    	// Only the trailing comma left by initBase is removed; once trimmed, later calls leave the
    	// string unchanged. For "600000,000001," the request sends "600000,000001".
    	if(!TextUtils.isEmpty(mStockCode) && mStockCode.endsWith(","))
    		mStockCode = mStockCode.substring(0, mStockCode.length() - 1);
    	Log.e("mystocknotic", "substring.......mStockCode = " + mStockCode);
        
        // isLoading is set before the call and cleared in both callbacks. Page 1 leaves the footer
        // untouched, since only later pages are loaded by scrolling to it.
        isLoading = true;
        if (pageIndex != 1) {
            loadingMoreDataState();
        }

        MarketService.getInstance().getMyStockNoticeData(
        		AccountUtils.getRequestSmart(context),
        		mStockCode, 
        		pageIndex, 
        		pageSize, 
        		new BaseCallBack<ResponseMyStockNotice>() {

                    @Override
                    public void onSuccess(ResponseMyStockNotice result) {
                    	
                        // Both callbacks end the refresh animation and clear isLoading first, so
                        // the next scroll or pull can start a request whatever the outcome.
                        pull_refresh_list.onRefreshComplete();
                        isLoading = false;
                        if (pageIndex != 1) {
                            pulldown_footer_text.setText("");
                            pulldown_footer_loading.setVisibility(View.GONE);
                        }
                        if (result != null && result.getData() != null && result.getData().getList() != null) {
                            // An empty later page means the end was reached: load-more is switched
                            // off and the footer shows the last-data text. showNodata then fills
                            // the blank view's text for page 1 and for later pages alike.
                            if(result.getData().getList().size() <= 0){
                            	if (pageIndex != 1) {
                            		isCanLoadMore = false;
                            		loadDataCompleteState();
                            	}
                            	showNodata();
                            } else {
                            	// Rows arrived, so the blank view is hidden. Page 1 replaces the
                            	// adapter's rows, as on a refresh, and any later page appends to
                            	// them.
                            	blankView.setVisibility(View.GONE);
                                if (pageIndex == 1) {
                                    mAdapter.updateData(result.getData().getList());
                                } else {
                                    mAdapter.addData(result.getData().getList());
                                }
                            }
                        }else {
                        	// A null response, data object or list is handled like an empty page,
                        	// except that load-more stays on.
                        	showNodata();
                        }
                    }

                    @Override
                    protected void onFailure(int resultCode, String errorCode, String errorMsg) {
                    	
                        pull_refresh_list.onRefreshComplete();
                        isLoading = false;
                        Log.e("fffffff", errorCode+"resultCode = " + resultCode + "    errorMsg = " + errorMsg);
                        /**
                         * 空判断
                         */
                        if(errorCode.equals("Not found")){
                        	// A "Not found" code is treated as the end of data: no further pages
                        	// are requested and the footer shows the last-data text, without the
                        	// network-error message.
                        	isCanLoadMore = false;
                        	loadDataCompleteState();
                        	
                        } else {
                        	if (pageIndex != 1) {
                        		loadingDataErroState();
                        		// The index is stepped back only if it still equals the failed
                        		// page, because a pull-to-refresh made meanwhile has reset it to
                        		// 1. For example, if page 3 fails while PAGE_INDEX is 3, it
                        		// becomes 2 and the next scroll asks for page 3 again.
                        		if (PAGE_INDEX == pageIndex) {
                        			PAGE_INDEX--;
                        		}
                        	}
                        	// Any other failure, first page included, switches the blank view to
                        	// the failure image and network-error text.
                        	blankImage.setVisibility(View.GONE);
                        	failImage.setVisibility(View.VISIBLE);
                            TvMessage.setVisibility(View.VISIBLE);
                            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                        }
                        
                        // The error is reported to analytics only when a message came back, and
                        // the report carries the error code, not the message.
                        if (!TextUtils.isEmpty(errorMsg)) {
                        	AnalyticSDKUtils.getInstance().reportUmengError(context, errorCode);
                        }
                    }
                });
    }
    
    /**
     * Sets the no-notices image and text inside blankView. It changes only the children, not
     * blankView's own visibility, which onSuccess sets to GONE when rows arrive.
     */
    private void showNodata() {
    	blankImage.setVisibility(View.VISIBLE);
    	failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(R.string.base_no_notices);
	}

    /**
     * Delegates to showNoDataView only when noticeList holds no notices.
     */
    public void showEmptyView(String msg) {
        if (noticeList.isEmpty()) {
			showNoDataView(msg);
		}
	}

    /**
     * Makes the list's own empty layout visible and lets StockViewUtil fill it, choosing the dark
     * or light empty image from the night-skin flag.
     */
    private void showNoDataView(String msg) {
        empty_view_layout.setVisibility(View.VISIBLE);
        if (BaseConfig.IS_NIGHT_SKIN) {
            StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA,refreshableView, msg, empty_view, R.drawable.base_empty_wolun_dark);
        }else {
            StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA,refreshableView, msg, empty_view, R.drawable.base_empty_wolun_light);
        }
    }

    public boolean isCanLoadMore(){
        return isCanLoadMore;
    }

    /**
     * Footer state while a later page loads: load-more text with the progress bar shown.
     */
    private void loadingMoreDataState(){
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }
    /**
     * Footer state after a later page fails: error text with the progress bar hidden. Scrolling to
     * the end again retries the same page.
     */
    private void loadingDataErroState(){
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Footer state once no more pages exist. It hides the progress bar but leaves the footer's own
     * visibility as it was.
     */
    private void loadDataCompleteState(){
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the page.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            default:
                break;
        }
    }
}
