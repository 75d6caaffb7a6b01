/*
 * Shows the account's cash movement history in a pull-to-refresh list. It makes no request of its
 * own: on resume and on each pull, execQueryFundsMove reads the cache in
 * SOC_GlobalUtilTrade.reportedCashMovement and keeps it if it has rows. The cached child list is
 * shown only when the result is "1". The back button and the back key both close the screen with a
 * slide-out animation, and intentMe opens it with the opposite one.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.soc.R;
import com.ixnelia.soc.model.SOC_HistoryMoney;
import com.ixnelia.soc.model.SOC_HistoryMoneyMain;
import com.ixnelia.soc.service.SOC_GlobalUtilTrade;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.ui.adapter.SOC_FundsMoveAdapter;

import java.util.ArrayList;
import java.util.List;

public class SOC_QueryFundsMoveActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
    private PullToRefreshListView mCvPTR;
    private ListView mLvFundsMove;
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private RelativeLayout mRlTopBar;
    private TextView mTopStatusBar;
    private SOC_TradeDataService dataService;
    private SOC_FundsMoveAdapter fundsMoveAdapter;
    /**
     * Starts empty, so the adapter has a list before any cached data arrives; it is replaced by
     * the cached child list later.
     */
    private List<SOC_HistoryMoney> datas = new ArrayList<SOC_HistoryMoney>();
    /**
     * Keeps the last non-empty cache. An empty or missing cache on a later refresh leaves the
     * previous rows in place.
     */
    private SOC_HistoryMoneyMain fundsData;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_query_funds_move_activity);
        // Views are looked up first, since the listeners and the adapter setup both need them.
        setViews();
        setListeners();
        initData();

        // Title bar styling from the base class runs after setViews, because it needs the title
        // bar and back button views.
        setStatusBarDrawable();
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        execQueryFundsMove();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    private void setViews() {
        View headView = getLayoutInflater().inflate(R.layout.soc_activity_funds_move_head, null);
        mCvPTR = (PullToRefreshListView) findViewById(R.id.cv_ptr);
        mLvFundsMove = mCvPTR.getRefreshableView();
        mLvFundsMove.addHeaderView(headView);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execQueryFundsMove();
            }
        });
    }

    private void initData() {
        this.dataService = SOC_TradeDataService.getInstance();
        fundsMoveAdapter = new SOC_FundsMoveAdapter(datas, this);
        mLvFundsMove.setAdapter(fundsMoveAdapter);
    }

    public void execQueryFundsMove() {

            // The cache is adopted only when it has at least one history row.
            if(SOC_GlobalUtilTrade.reportedCashMovement != null && SOC_GlobalUtilTrade.reportedCashMovement.historyMoneyList != null && SOC_GlobalUtilTrade.reportedCashMovement.historyMoneyList.size() > 0) {
                this.fundsData = SOC_GlobalUtilTrade.reportedCashMovement;
            }

            // Rows are shown only for a non-empty list whose result is "1"; any other case leaves
            // the adapter unchanged.
            if (fundsData != null && fundsData.historyMoneyList != null && fundsData.historyMoneyList.size() > 0) {
                if ("1".equals(fundsData.result)) {
                    datas = fundsData.getChildList();
                    fundsMoveAdapter.setData(datas);
                    fundsMoveAdapter.notifyDataSetChanged();
                }
            }


        // The refresh is always ended, even when no data changed. The posted task pauses 200 ms on
        // the handler's thread before calling onRefreshComplete.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mCvPTR.onRefreshComplete();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same slide-out animation as the back button and is consumed, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void intentMe(Context context) {
        Intent intent = new Intent(context, SOC_QueryFundsMoveActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a plain Context starts the screen
        // with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
