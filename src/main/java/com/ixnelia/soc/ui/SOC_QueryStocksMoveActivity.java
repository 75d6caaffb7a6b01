/*
 * Displays the stock-movement records held in the shared SOC_GlobalUtilTrade.reportedStockMovement
 * and fills in their security names from a price-server lookup. Each resume and each
 * pull-to-refresh runs execQueryStocksMove. That method shows a loading dialog and reads the
 * shared object on a background thread. It then passes the object to getStockMainStockName, which
 * posts every distinct market-prefixed code in one request and writes the returned names back into
 * the same shared list. On the UI thread the adapter is given the object's child list, but only
 * when the result field is "1" and the list is non-empty.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.http.JHttp;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.model.SOC_HistoryStock;
import com.ixnelia.soc.model.SOC_HistoryStockMain;
import com.ixnelia.soc.service.SOC_GlobalUtilTrade;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.tradebookmodule.util.JNetUtil;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.adapter.SOC_StocksMoveAdapter;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.http.Broker_UrlBuilder;
import com.fennoto.basebrokers.request.Broker_Request;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOC_QueryStocksMoveActivity extends SOC_TradeBaseActivity implements View.OnClickListener {

    private ListView mLvStocksMove;
    private PullToRefreshListView mCvPTR;
    private ImageButton mIbBack;
    private SOC_TradeDataService dataService;
    private RelativeLayout mRlTopBar;
    private TextView mTopStatusBar;
    private TextView mTvTitle;
    /**
     * Starts empty so the adapter has a list before the first query finishes; it is replaced, not
     * appended to, on each successful query.
     */
    private List<SOC_HistoryStock> datas=new ArrayList<>();
    private SOC_StocksMoveAdapter stocksMoveAdapter;

	/**
	 * setViews must run before initData, because initData uses the inner ListView that setViews
	 * pulls out of the pull-to-refresh wrapper.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_query_stocks_move_activity);
        setViews();
        setListeners();
        initData();
        setStatusBarDrawable();
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
    }

    /**
     * Re-reads the shared data on every return to the foreground, so records changed elsewhere
     * show up without a manual pull.
     */
    @Override
    public void onResume() {
        super.onResume();

        execQueryStocksMove();

    }

    /**
     * Uses the same exit animation as onKeyDown so both back paths slide out alike.
     */
    @Override
    public void onClick(View view) {
       int id=view.getId();
        if(R.id.ib_back==id){
            finish();
            overridePendingTransition(R.anim.left_in,R.anim.right_out);
        }else if(R.id.ib_refresh==id){

        }
    }

    private void setViews() {


	    // The header is added here, before initData sets the adapter; older platform versions
	    // reject headers added after an adapter is set.
	    View headview = getLayoutInflater().inflate(R.layout.soc_activity_stocks_move_head, null);
		mCvPTR =(PullToRefreshListView) findViewById(R.id.cv_ptr);
        mLvStocksMove = mCvPTR.getRefreshableView();
        mLvStocksMove.addHeaderView(headview);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

	}

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        // A pull runs the same query as onResume; onPostExecute always calls onRefreshComplete, so
        // the spinner stops even when nothing is found.
        mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                                            @Override
                                            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                                execQueryStocksMove();

                                            }
                                        }
        );
    }

    private void initData() {

        dataService=SOC_TradeDataService.getInstance();
        stocksMoveAdapter=new SOC_StocksMoveAdapter(datas,this);
        mLvStocksMove.setAdapter(stocksMoveAdapter);

    }


    /**
     * 执行查询股票事项请求
     */
    public void execQueryStocksMove(){


        new AsyncTask<Void,Void,SOC_HistoryStockMain>(){
            // Each task run creates and dismisses its own dialog, so overlapping runs do not share
            // one.
            LoadingDialog loadingDialog;
            @Override
            protected void onPreExecute() {
                loadingDialog = new LoadingDialog(SOC_QueryStocksMoveActivity.this);
                loadingDialog.show();
            }

            @Override
            protected SOC_HistoryStockMain doInBackground(Void... voids) {
                // All three checks are needed: the shared object, its list, or an empty list each
                // lead to null, and onPostExecute then leaves the current rows unchanged.
                if(null!=SOC_GlobalUtilTrade.reportedStockMovement&&null!=SOC_GlobalUtilTrade.reportedStockMovement.historyStockList&&SOC_GlobalUtilTrade.reportedStockMovement.historyStockList.size()>0){
                    SOC_HistoryStockMain stockMoveMain=SOC_GlobalUtilTrade.reportedStockMovement;
                    // The network lookup runs here on the background thread. It changes names in
                    // the shared global object itself and then returns that object.
                    return getStockMainStockName(stockMoveMain, context);
                }else {
                    //没有股票异动数据

                    return null;
                }
            }

            @Override
            protected void onPostExecute(SOC_HistoryStockMain s) {
                loadingDialog.dismiss();
                mCvPTR.onRefreshComplete();
                // A response whose result is not "1" is ignored, so the previous list stays on
                // screen.
                if(null!=s&&null!=s.historyStockList&&s.historyStockList.size()>0&&"1".equals(s.result)){
                    datas=s.getChildList();
                    stocksMoveAdapter.setData(datas);
                    stocksMoveAdapter.notifyDataSetChanged();


                }
            }
        }.execute();


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so finish runs with the custom slide animation instead of the
        // default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in,R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 静态方法，启动该activity
     *
     */
    public static void intentMe(Context context) {
        Intent intent = new Intent(context, SOC_QueryStocksMoveActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a plain Context starts the screen
        // with the default transition.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }


    /**
     * Returns the same object it was given. Names are filled in place for each entry whose
     * stock_code equals a response Code. On a JSON or HTTP failure the error is logged and the
     * object comes back with its names unchanged.
     */
    public SOC_HistoryStockMain getStockMainStockName(SOC_HistoryStockMain main,Context context){
        System.out.print("用行情服务查询股票往来证券名称");
        String stockCodes="";
        if(main.historyStockList!=null){
            for(SOC_HistoryStock bean:main.historyStockList) {
                String code=bean.stock_code;
                String prefix= StockCodeUtil.marketCodeToPrefix(bean.marketCode);
                String codeTmp=prefix+code+",";
                // Skips codes already in the string, so two entries sharing a prefix and code are
                // requested once; for example codes A, B, A with prefix p give "pA,pB,pA," cut
                // down to "pA,pB,".
                if(codeTmp!=null && !"".equals(codeTmp)&& !stockCodes.contains(codeTmp)) {
                    stockCodes+=codeTmp;
                }
            }
            // Removes the single trailing comma left by the loop, turning "pA,pB," into "pA,pB".
            if(stockCodes.endsWith(",")) {
                stockCodes=stockCodes.substring(0,stockCodes.length()-1);
            }
            System.out.print("用行情服务查询股票往来证券名称" + stockCodes);
            Broker_Request req = new Broker_Request();
            // Session, org, version and network type are appended to the URL by the builder, not
            // sent in the JSON body.
            req.m_session = Broker_User.getInstance(context).getString("session", "");
            req.m_org = "org_" + context.getResources().getString(R.string.private_broker_key) + "_mob";
            req.m_version = context.getResources().getString(R.string.version_name);
            req.m_network = JNetUtil.getNetType(context);

            String url = new Broker_UrlBuilder()
                    .setHost(BrokerRouteUtils.getPriceServer())
                    .setPath("/jybapp/tradeservice/querystockinfomulti")
                    .append(req).build();
            LogUtil.e("TAG", "批量查询股票信息（交易）url："+url);
            System.out.print("批量查询股票信息（交易）url："+url);

            try {
                JSONObject params = new JSONObject();
                params.put("val", "1");
                params.put("code", stockCodes);

                String result = JHttp.postString(url, params.toString());
                LogUtil.e("TAG", "批量查询股票信息（交易）result："+result);
                System.out.print("批量查询股票信息（交易）result："+result);
                JSONObject jsonObject = new JSONObject(result);
                // A response with no DataArr array leaves every name unchanged but is still logged
                // as success.
                JSONArray DataArr=jsonObject.optJSONArray("DataArr");

                if(DataArr!=null){
                    // The response Code is compared with the unprefixed stock_code, so matching
                    // ignores the market prefix. If two markets share a code, both entries get the
                    // last matching name.
                    for(int i=0;i<main.historyStockList.size();i++){
                        SOC_HistoryStock bean=main.historyStockList.get(i);

                        for(int j=0;j<DataArr.length();j++){
                            JSONObject object=DataArr.optJSONObject(j);
                            if(object.optString("Code").equals(bean.stock_code)){
                                bean.stock_name=object.optString("Name");
                            }
                        }
                    }
                }
                LogUtil.e("TAG", "批量查询股票信息（交易）success");
            } catch (JSONException e) {
                LogUtil.e("TAG", "批量查询股票信息（交易）error："+"无法获取股票信息");
            } catch (BaseException e) {
                e.printStackTrace();
            }

        }
        return main;
    }

}
