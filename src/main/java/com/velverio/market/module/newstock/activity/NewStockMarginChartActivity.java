/*
 * Shows a line chart of a new stock's rate history, fetched from the new-stock service using
 * intent extras for the stock code and raise amount. onCreate binds the views, creates the loading
 * dialog, reads the extras and starts the request, then sets up the title bar and skin. The
 * request callback drops unusable records and either hands the rest to setData for plotting or
 * shows the no-data text. The title bar's right button stores share texts and posts a delayed
 * message. The handler for that message captures the share view as a bitmap with a watermark and
 * re-enables the button.
 */
package com.velverio.market.module.newstock.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.view.kline.MyMarginChart;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockMarginHistory;

import java.util.ArrayList;
import java.util.List;

public class NewStockMarginChartActivity extends MarketBaseActivity {

    @BindView(R.id.newstock_detail_title)
    TopTitleView newstock_detail_title;
    @BindView(R.id.tv_update_time)
    TextView tv_update_time;

    private String mUpdateTime = "";

    @BindView(R.id.margin_chart)
    MyMarginChart mChart;
    private String mStockCode;
    private String mMarginTotal = "";
    private String mStockName;
    private String mRaisemoney = "";
    private float mFRaisemoney = 0f;
    /**
     * Chart points are rebuilt on each setData call; the list is cleared first, so a repeated
     * response replaces the points rather than adding to them.
     */
    private List<MyMarginChart.PointBean> mListPoint = new ArrayList<>();

    @BindView(R.id.tv_nodata)
    TextView mTvNoData;
    private LoadingDialog mloadDialog;
    private String shareUrlPath = "";
    /**
     * Defaults to true when the "isenough" extra is missing, and only chooses which no-data
     * message is shown.
     */
    private boolean mIsEnough = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_chart_layout);
        // Views must be bound before initData runs, because initData writes to tv_update_time and
        // mTvNoData at once.
        ButterKnife.bind(this);
        // The dialog has to exist before initData, since initData ends by calling getHttpData,
        // which shows it.
        mloadDialog = new LoadingDialog(this);
        initData();
        initView();
        changeViewSkin();
    }

    private void initData() {
        mUpdateTime = getIntent().getStringExtra("updatetime");
        if (TextUtils.isEmpty(mUpdateTime)) {
            tv_update_time.setVisibility(View.INVISIBLE);
        } else {
            tv_update_time.setText(mUpdateTime);
            tv_update_time.setVisibility(View.VISIBLE);
        }
        mStockCode = getIntent().getStringExtra("stockCode");
        mMarginTotal = getIntent().getStringExtra("margintotal");
        mStockName = getIntent().getStringExtra("stockname");
        mRaisemoney = getIntent().getStringExtra("raisemoney");
        // The parsed float is the value sent with the history request; the raw string is kept
        // alongside it.
        mFRaisemoney = JNumber.getFloat(mRaisemoney);
        mIsEnough = getIntent().getBooleanExtra("isenough", true);

        // The watermark bitmap is loaded once here and later drawn onto each screenshot in
        // shareUrl.
        wbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();
        if (mIsEnough) {
            mTvNoData.setText(getResources().getString(R.string.ma_zhan_no_data));
        } else {
            mTvNoData.setText(getResources().getString(R.string.ma_zhan_wei_zu_e));
        }
        getHttpData();
    }


    private void getHttpData() {
        // Every path through the callback (success with data, success without data, failure)
        // dismisses this dialog.
        mloadDialog.show();
        NewStockService.getInstance().getNewStockHistoryMargin(AccountUtils.getRequestSmart(context), mStockCode, mFRaisemoney, new BaseCallBack<ResponseNewStockMarginHistory>() {
            @Override
            public void onSuccess(ResponseNewStockMarginHistory baseEntity) {
                mloadDialog.dismiss();
                // Records whose rate is negative or empty are removed in place before plotting.
                if (baseEntity.data.getMargininfo() != null && baseEntity.data.getMargininfo().size() != 0) {
                    /**
                     * 数据处理：只展示rate不小于0且不为空的数据
                     */
                    for (int i = baseEntity.data.getMargininfo().size() - 1; i >= 0; i--) {
                        // The loop runs from the last index down, so removing item i never shifts
                        // an item that has not been checked yet.
                        if (JNumber.getFloat(baseEntity.data.getMargininfo().get(i).getRate()) < 0) {
                            baseEntity.data.getMargininfo().remove(i);
                        } else if (TextUtils.isEmpty(baseEntity.data.getMargininfo().get(i).getRate())) {
                            baseEntity.data.getMargininfo().remove(i);
                        }
                    }
                    // If filtering left nothing, the chart is hidden and the no-data text is
                    // shown, as for an empty response.
                    if (baseEntity.data.getMargininfo().size() == 0) {
                        mChart.setVisibility(View.INVISIBLE);
                        mTvNoData.setVisibility(View.VISIBLE);
                    } else {
                        setData(baseEntity);
                    }
                } else {
                    mChart.setVisibility(View.INVISIBLE);
                    mTvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailure(int code, String msg, String url) {
                mloadDialog.dismiss();
                // A failed request is shown the same way as an empty result.
                mChart.setVisibility(View.INVISIBLE);
                mTvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initTopView() {
        newstock_detail_title.tv_title.setText(getResources().getString(R.string.update_status) + "-" + mStockName);
        newstock_detail_title.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newstock_detail_title.ib_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fields are read later by the handler; setting them here means each share
                // uses the current stock name.
                titleName = mStockName;
                curMatchName = context.getString(R.string.you_guan_dian_de_cjsq);
                contentText = context.getString(R.string.ma_zhan_geng_xin_dong_tai);
                // The button stays disabled until the handler runs 200 ms later, so repeated taps
                // cannot queue several captures.
                newstock_detail_title.ib_title_right.setEnabled(false);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        });
    }

    private void changeViewSkin() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            newstock_detail_title.ib_title_right.setImageResource(R.drawable.titlesharenight);
        } else {
            newstock_detail_title.ib_title_right.setImageResource(R.drawable.titleshareday);
        }
    }

    private void initView() {
        initTopView();
        tv_update_time.setText(mUpdateTime);
    }

    /**
     * Builds the chart points and the axis ranges from the filtered records. With several records,
     * point i has x = i, the x range is 0 to size-1, and the y range is the min and max rate:
     * rates 1, 3, 2 give x 0..2 and y 1..3.
     */
    private void setData(ResponseNewStockMarginHistory baseEntity) {
        if (baseEntity.data.getMargininfo() != null && baseEntity.data.getMargininfo().size() > 0) {
            mListPoint.clear();
            float dataMax = 0, dataMin = 0;
            // A lone record gets an undrawn origin point (0,0) with a null tag. The real point is
            // then placed at x = 1 with max x = 2. For rate 3.5, dataMax starts at 7 and dataMin
            // at 0, and neither bound changes in the loop, so the point appears mid-width at half
            // height.
            if (baseEntity.data.getMargininfo().size() == 1) {
                MyMarginChart.PointBean addPoint = new MyMarginChart.PointBean();
                addPoint.x = 0;
                addPoint.y = 0;
                addPoint.tag = null;
                mListPoint.add(addPoint);
                dataMax = JNumber.getFloat(baseEntity.data.getMargininfo().get(0).getRate()) * 2;
                mChart.setIsDrawFirstPoint(false);
            } else {
                mChart.setIsDrawFirstPoint(true);
            }
            for (int i = 0; i < baseEntity.data.getMargininfo().size(); i++) {
                MyMarginChart.PointBean point = new MyMarginChart.PointBean();
                // This branch is taken only in the single-record case, where the origin point is
                // already in the list.
                if (i == 0 && mListPoint.size() > 0) {
                    point.x = 1;
                } else {
                    point.x = i;
                }
                point.y = JNumber.getFloat(baseEntity.data.getMargininfo().get(i).getRate());
                point.tag = baseEntity.data.getMargininfo().get(i);

                // The first point seeds both bounds. In the single-record case the list is not
                // empty here, so the preset 0 and doubled rate are kept.
                if (mListPoint.size() == 0) {
                    dataMax = point.y;
                    dataMin = point.y;
                } else {
                    if (point.y < dataMin) {
                        dataMin = point.y;
                    }
                    if (point.y > dataMax) {
                        dataMax = point.y;
                    }
                }
                mListPoint.add(point);
            }
            mChart.setMarginTotal(mMarginTotal);
            // Several records give a maximum x of size-1, one per point index. A single record
            // gives 2, which leaves room on both sides of x = 1.
            if (baseEntity.data.getMargininfo().size() > 1) {
                mChart.setMaxX(baseEntity.data.getMargininfo().size() - 1);
            } else {
                mChart.setMaxX(baseEntity.data.getMargininfo().size() + 1);
            }
            mChart.setMinX(0);
            mChart.setMaxY(dataMax);
            mChart.setMinY(dataMin);
            mChart.setStartTime(JDate.getBackslashedDate(baseEntity.data.getStartDate()));
            mChart.setEndTime(JDate.getBackslashedDate(baseEntity.data.getEndDate()));
            mChart.setColNum(baseEntity.data.getMargininfo().size());
            // The points are passed last, after every range and label, and invalidate then redraws
            // with all of them.
            mChart.setDate(mListPoint);
            mChart.invalidate();
        }
    }

    private Bitmap bitmap;
    private Bitmap wbitmap;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (wbitmap != null && !wbitmap.isRecycled()) {
            wbitmap = null;
        }
    }

    private String titleName;
    private String curMatchName;
    private String contentText;

    @BindView(R.id.rl_shareview)
    LinearLayout mShareView;

    /**
     * The share capture runs on this message rather than inside the click, and re-enables the
     * share button once the bitmap is built.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shareUrl(curMatchName, titleName);
            newstock_detail_title.ib_title_right.setEnabled(true);
        }
    };

    private void shareUrl(String matchName, String title) {

        // The visible share view is captured as a bitmap, then wbitmap is drawn at its bottom-left
        // corner with zero offsets, and the result is kept in the bitmap field.
        bitmap = JImageUtil.screenCapture(mShareView);
        bitmap = JImageUtil.createWaterMaskLeftBottom(this, bitmap, wbitmap, 0,
                0);
    }
}
