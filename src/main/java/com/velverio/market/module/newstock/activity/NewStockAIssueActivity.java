/*
 * Shows the issuance details of one A-share new stock in a two-level list that always stays
 * expanded, and lets the user share a screenshot of it. onCreate reads the stock code and name
 * from the launching intent and sets up the title bar and list. getHttpData then sends the
 * request, and its callback passes the response to setAdapterData, which builds one group of
 * issuance rows and one of institution rows and binds them. A loading dialog is shown before the
 * request and dismissed on every completion path. Tapping the title bar's right button disables it
 * and fills the share strings; a Handler message 200 ms later captures and watermarks the screen
 * and opens the share dialog.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.newstock.adapter.NewStockAIssueAdapter;
import com.velverio.market.module.newstock.model.NewStockAIssueInfo;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockIssue;
import com.velverio.market.util.MarketDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class NewStockAIssueActivity extends MarketBaseActivity implements View.OnClickListener {

    private ExpandableListView listView;
    private TopTitleView toptitle;
    private Intent intent;
    private String name;
    private String code;
    private String mtk;
    private NewStockAIssueAdapter adapter;
    private String titleName;
    private String curMatchName;
    private String shareUrlPath;
    private String text;

    /**
     * Last watermarked screenshot; each share replaces it.
     */
    private Bitmap bitmap;
    private RelativeLayout mShareView;
    /**
     * Watermark image, loaded once in initView and drawn at the bottom-left corner of every
     * capture.
     */
    private Bitmap wbitmap;
    private LinearLayout linearLayout;
    private LoadingDialog mlLoadingDialog;

    /**
     * Created during field initialisation on the main thread, so it runs there; any message starts
     * a share, and onClick sends the only one.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Arguments are positional: curMatchName arrives as shareUrlPath and titleName as
            // matchName.
            shareUrl(curMatchName, titleName);
            // The button is re-enabled only after the share dialog call, so taps during the 200 ms
            // delay are ignored instead of queuing further shares.
            toptitle.ib_title_right.setEnabled(true);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newstock_a_fx_main);
        initView();
        setListeners();
        getHttpData();
    }

    private void initView() {

        mlLoadingDialog = new LoadingDialog(this);

        intent = getIntent();
        // Only stockCode drives the request, and stockName becomes the title; getStringExtra
        // returns null when an extra is missing.
        code = intent.getStringExtra("stockCode");
        name = intent.getStringExtra("stockName");
        mtk = intent.getStringExtra("marketNo");

        mShareView = (RelativeLayout) findViewById(R.id.newstock_a_fx_lin);

        wbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();

        toptitle = (TopTitleView) findViewById(R.id.newstock_detail_title);

        // Trade-book builds always show the share button; other builds show it only when
        // VersionBConfig.isNeedShare() is true.
        if (!BaseApplication.isTradeBook()) {
            if (VersionBConfig.isNeedShare()) {
                toptitle.setRightVisibility(View.VISIBLE);
            } else {
                toptitle.setRightVisibility(View.GONE);
            }

        } else {
            toptitle.setRightVisibility(View.VISIBLE);
        }

        toptitle.setTitle(name);

        toptitle.setRightImage_ChangeSkin_Share();

        listView = (ExpandableListView) findViewById(R.id.main_listview);
        listView.setGroupIndicator(null); // 去掉默认向下的箭头
    }

    private void setListeners() {

        // The right button is handled by this activity's onClick, which starts the delayed share.
        toptitle.ib_title_right.setOnClickListener(this);

        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 分组始终展开，不响应点击收起
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the expand/collapse toggle never runs and
                // the groups expanded in setAdapterData stay open.
                return true;
            }
        });
    }

    /**
     * 获取数据
     */
    public void getHttpData() {
        // Every path dismisses the dialog: the null-data branch, onFailure, and the end of
        // setAdapterData.
        mlLoadingDialog.show();
        NewStockService.getInstance().getNewStockAFXData(AccountUtils.getRequestSmart(context), code, new BaseCallBack<ResponseNewStockIssue>() {
            @Override
            public void onSuccess(ResponseNewStockIssue res) {
                // With null data no adapter is set, so the list stays empty.
                if (res.getData() != null) {
                    setAdapterData(res);
                } else {
                    mlLoadingDialog.dismiss();
                }
            }

            @Override
            protected void onFailure(int code, String msg, String response) {
                mlLoadingDialog.dismiss();
            }
        });

    }

    /**
     * 设置数据
     */
    public void setAdapterData(ResponseNewStockIssue res) {

        // Either list may be null or empty, and each one is checked on its own below.
        List<ResponseNewStockIssue.DataBean.IssuanceinfoBean> issuanceinfoBeans = res.getData().getIssuanceinfo();
        List<ResponseNewStockIssue.DataBean.InstitutioninfoBean> institutioninfoBeans = res.getData().getInstitutioninfo();

        List<NewStockAIssueInfo> infoList = new ArrayList<>();
        // Groups are added in order, with issuance flagged 0 and institution flagged 1. If only
        // institution rows arrive, they become group 0 but still carry flag 1.
        if (issuanceinfoBeans != null && issuanceinfoBeans.size() != 0) {
            List<NewStockAIssueInfo.DataBean> dataBeanList = new ArrayList<>();
            NewStockAIssueInfo issuanceInfo = new NewStockAIssueInfo();
            issuanceInfo.setFlag(0);
            for (int i = 0; i < issuanceinfoBeans.size(); i++) {
                NewStockAIssueInfo.DataBean dataBean = new NewStockAIssueInfo.DataBean();
                dataBean.setName(issuanceinfoBeans.get(i).getName());
                dataBean.setValue(issuanceinfoBeans.get(i).getValue());
                dataBeanList.add(dataBean);
            }
            issuanceInfo.setDataList(dataBeanList);
            infoList.add(issuanceInfo);
        }

        if (institutioninfoBeans != null && institutioninfoBeans.size() != 0) {
            List<NewStockAIssueInfo.DataBean> dataBeanList = new ArrayList<>();
            NewStockAIssueInfo instituetionInfo = new NewStockAIssueInfo();
            instituetionInfo.setFlag(1);
            for (int i = 0; i < institutioninfoBeans.size(); i++) {
                NewStockAIssueInfo.DataBean dataBean = new NewStockAIssueInfo.DataBean();
                dataBean.setName(institutioninfoBeans.get(i).getName());
                dataBean.setValue(institutioninfoBeans.get(i).getValue());
                dataBeanList.add(dataBean);
            }
            instituetionInfo.setDataList(dataBeanList);
            infoList.add(instituetionInfo);
        }

        // With both lists empty no adapter is bound and the screen stays blank.
        if (infoList.size() != 0) {
            adapter = new NewStockAIssueAdapter(NewStockAIssueActivity.this, infoList);
            listView.setAdapter(adapter);
            // Expands every group by index: 0 and 1 when both are present, only 0 when one is.
            for (int i = 0; i < infoList.size(); i++) {
                listView.expandGroup(i);
            }

        }

        mlLoadingDialog.dismiss();
    }

    private void shareUrl(String shareUrlPath, String matchName) {
        // Captures the current contents of the share layout, then stamps the watermark at offset
        // 0,0 from the bottom-left corner.
        bitmap = JImageUtil.screenCapture(mShareView);
        bitmap = JImageUtil.createWaterMaskLeftBottom(this, bitmap, wbitmap, 0, 0);

        MarketDialogUtils.shareNewStock(context, 6,
                "", matchName, shareUrlPath, bitmap, "", text, matchName);
    }

    @Override
    public void onClick(View v) {

        // Fills the share strings before the delayed message reads them in the handler.
        if (v.getId() == R.id.ib_title_right) {

            titleName = context.getString(R.string.app_name) + "-" + context.getString(R.string.newstock_title_name);
            curMatchName = context.getString(R.string.you_guan_dian_de_cjsq);
            text = context.getString(R.string.app_name) + "-" + context.getString(R.string.a_stock_newstock_apply);
            toptitle.ib_title_right.setEnabled(false);
            // The share runs 200 ms after the tap, through the handler.
            handler.sendEmptyMessageDelayed(0, 200);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the fields are cleared here; the bitmaps themselves are left to the garbage
        // collector.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (wbitmap != null && !wbitmap.isRecycled()) {
            wbitmap = null;
        }
    }
}
