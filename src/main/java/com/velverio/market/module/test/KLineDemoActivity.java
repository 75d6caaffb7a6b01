/*
 * A test screen that fetches a stock's report with K-line units and draws them in a candle chart,
 * with a spinner that switches the chart's indicator. onCreate binds the views and listeners and
 * fetches the StockReportLogic singleton; onResume and the search button then build requests for
 * mStockCode. The K-line request goes through StockReportLogic, and its success callback hands the
 * response to updateKLine, which passes the base info and units to the chart.
 */
package com.velverio.market.module.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.view.kline.MyCandleChart;

public class KLineDemoActivity extends MarketBaseActivity implements View.OnClickListener {
    private MyCandleChart mCvKLine;
    private MyCandleChart mCvOL;
    private Spinner       mSpKLineIndex;
    private Button        mBtSearch;
    private EditText      mEtStockCode;
    public StockReportLogic mStockReportLogic;
    /**
     * Code requested until the user searches; a search replaces it, so it also decides what each
     * later onResume loads.
     */
    private String    mStockCode  = "B600971";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_kline_demo);
        setViews();
        setListeners();
        // initData must run here because onResume, which Android calls after onCreate, sends
        // requests through mStockReportLogic.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen reloads the last searched code rather
        // than the default.
        execReqReportAndKLine(mStockCode);
        execReqReportAndOL(mStockCode);
    }

    private void setViews() {
        mCvKLine = (MyCandleChart) findViewById(R.id.cv_kline);
        mCvOL = (MyCandleChart) findViewById(R.id.cv_kline_ol);
        mBtSearch = (Button) findViewById(R.id.bt_query);
        mEtStockCode = (EditText) findViewById(R.id.et_stock_code);
        mSpKLineIndex = (Spinner) findViewById(R.id.sp_kline_index);
    }

    private void setListeners() {
        mSpKLineIndex.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions 0 to 3 select indicators 1 to 4; any other position leaves the
                // chart unchanged.
                switch (position) {
                    case 0:
                        mCvKLine.useKPI(1);
                        break;
                    case 1:
                        mCvKLine.useKPI(2);
                        break;
                    case 2:
                        mCvKLine.useKPI(3);
                        break;
                    case 3:
                        mCvKLine.useKPI(4);
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        mBtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is used as is, including an empty string, and is kept for later
                // resumes.
                mStockCode = mEtStockCode.getText().toString();
                execReqReportAndKLine(mStockCode);
                execReqReportAndOL(mStockCode);
            }
        });
    }

    private void initData() {
        mStockReportLogic = StockReportLogic.getInstance();
    }

    private void execReqReportAndKLine(String stockCode) {
        RequestReportAndKLine request = new RequestReportAndKLine();
        request.m_itemcode = stockCode;
        AccountUtils.putSession(context, request);
        // Failures are ignored, so the chart keeps whatever it showed before.
        mStockReportLogic.queryReportAndKLine(request, new ReqCallBack<ResponseReportAndKLine>() {
            @Override
            public void success(ResponseReportAndKLine response) {
                // 更新簡視和K線圖
                updateKLine(response);
            }
            @Override
            public void fail(Response response) {
            }
        });
    }

    private void execReqReportAndOL(String stockCode) {
        RequestReportAndOL request = new RequestReportAndOL();
        AccountUtils.putSession(context, request);
        request.m_itemcode = stockCode;
    }

    private void updateOL(ResponseReportAndOL responseAndOL) {
        // responseAndOL's m_itemBaseInfo and m_report must be non-null, as both are dereferenced
        // here.
        mCvOL.setDataOL(responseAndOL.m_itemBaseInfo.m_itemcode, responseAndOL.m_ol, responseAndOL.m_report.m_prevclose, true);
    }

    private void updateKLine(ResponseReportAndKLine responseAndKLine) {
        // Besides the units, the chart gets the listing date and item type from the base info,
        // with the period fixed to "day".
        mCvKLine.setKLineData(responseAndKLine.m_itemBaseInfo.m_itemcode, responseAndKLine.m_itemBaseInfo.m_listingdate, responseAndKLine.m_units, "day", false,responseAndKLine.m_itemBaseInfo.m_type);
    }


    /**
     * No new-task flag is added, so callers should pass an Activity context.
     */
    public static void intentMe(Context context) {
        context.startActivity(new Intent(context, KLineDemoActivity.class));
    }

    @Override
    public void onClick(View v) {
    }
}
