/*
 * Withdrawal request screen. The user picks a currency from the soc_drawing_ccy_list array, enters
 * an amount and an optional remark, confirms in SOC_DrawingsConfirmDialog, and the request is sent
 * on a background AsyncTask. Each onResume re-queries funds in the background and stores the first
 * fund balance in maxUsablecash. Form values live in fields shared by the click handlers and the
 * tasks: drawingsCash is captured when confirm is pressed, the remark when the submit task starts.
 * After a submit completes without an exception in its result handling, a toast is shown and the
 * activity finishes.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.CurrencyItem;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.view.TradeCurrencyTypePopWindow;
import com.ixnelia.soc.model.SOC_FundsAndStockHolding;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SOC_DrawingsActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
    private RelativeLayout mRlTopBar;
    private TextView mTopStatusBar;
    private ImageButton mIbBack;
    private TextView mTvCcy;
    private EditText mEtDrawingsCash;
    private EditText mEtRemark;
    private Button mBtDrawingsConfirm;

    /**
     * Replaced by the configured list in initData; its first item becomes the default currency.
     */
    private ArrayList<CurrencyItem> mCurrencyList;
    private CurrencyItem mCurrencyType;
    private SOC_DrawingsConfirmDialog mDrawingsConfirmDialog;
    private SOC_AlertDialog2 mAlertdialog;

    private Calendar mDate;

    private SOC_TradeDataService mDataService;
    /**
     * Replaced only when a funds query returns result "1", so otherwise it keeps the last
     * successful snapshot.
     */
    private SOC_FundsAndStockHolding fundsAndStockHolding = new SOC_FundsAndStockHolding();
    private LoadingDialog mLoadingDialog;

    private String drawingsCash = "";
    /**
     * Set from the first fund balance after each funds query, via StringHelper.keepDecimal with 2.
     */
    private String maxUsablecash = "";
    private String remark = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_drwaings_activity);

        setViews();
        setListeners();
        // initData runs here, before the first onResume, because it creates mLoadingDialog, which
        // execFundsInfo uses immediately.
        initData();

        setStatusBarDrawable();
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Funds are re-queried every time the screen comes back to the foreground.
        execFundsInfo();
    }

    /**
     * 请求资金信息
     */
    private void execFundsInfo() {
        try {
            new AsyncTask<Void, Void, SOC_FundsAndStockHolding>() {
                @Override
                protected void onPreExecute() {
                    // Shown only if not already showing, since the funds task and the submit task
                    // share one loading dialog.
                    if (!mLoadingDialog.isShowing()) {
                        mLoadingDialog.show();
                    }
                }

                @Override
                protected SOC_FundsAndStockHolding doInBackground(Void... params) {
                    SOC_FundsAndStockHolding t = new SOC_FundsAndStockHolding();
                    Map<String, Object> requestParam = new HashMap<>();
                    // The trade login id from SOC_TradeGlobal is the only parameter, under key
                    // "PDA".
                    requestParam.put("PDA", SOC_TradeGlobal.tradeLoginId);
                    t.mFunds = SOC_DataConverter.getDataModel(mDataService.queryFundsAndHoldingStock(requestParam), SOC_FundsInfo.class);

                    // Any result other than "1", including an empty one, ends the task with null
                    // and leaves the stored snapshot untouched.
                    if (TextUtils.isEmpty(t.mFunds.result) || !"1".equals(t.mFunds.result)) {
                        if (mLoadingDialog.isShowing())
                            mLoadingDialog.dismiss();
                        return null;
                    }

                    // Written from the background thread; onPostExecute reads this field rather
                    // than its parameter t.
                    fundsAndStockHolding = t;
                    return t;
                }

                @Override
                protected void onPostExecute(SOC_FundsAndStockHolding t) {
                    if (mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                    try {
                        // Reads the field, so after a failed query it uses the previous successful
                        // snapshot. Any exception here, such as an empty fund list, is printed and
                        // leaves maxUsablecash at its prior value.
                        maxUsablecash = StringHelper.keepDecimal(fundsAndStockHolding.mFunds.fundsList.get(0).balance, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; setListeners registers this activity for all three views.
        int id = v.getId();
        if (id == R.id.ib_back) {
            back();
        } else if (id == R.id.tv_select_ccy) {
            execSelectCurrencyType();
        } else if (id == R.id.bt_confirm) {
            execDrawings();
        }
    }

    private void setViews() {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvCcy = (TextView) findViewById(R.id.tv_select_ccy);
        mEtDrawingsCash = (EditText) findViewById(R.id.et_drawings_cash);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mBtDrawingsConfirm = (Button) findViewById(R.id.bt_confirm);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mTvCcy.setOnClickListener(this);
        mBtDrawingsConfirm.setOnClickListener(this);
    }

    private void initData() {
        mDataService = SOC_TradeDataService.getInstance();
        mCurrencyList = new ArrayList<>();
        // The freshly created list is replaced by the configured one, which must hold at least one
        // item because get(0) follows.
        mCurrencyList = ResConfigHelper.getCurrencyList(this, R.array.soc_drawing_ccy_list);

        mCurrencyType = mCurrencyList.get(0);
        mTvCcy.setText(mCurrencyType.currencyName);
        mLoadingDialog = new LoadingDialog(this);
        mDate = Calendar.getInstance();
    }

    private void execSelectCurrencyType() {
        // Popup anchored to the currency label; a choice updates both the selected CurrencyItem
        // and the label text.
        new TradeCurrencyTypePopWindow(this, mTvCcy, mCurrencyList, new TradeCurrencyTypePopWindow.OnClickOkListener() {
            @Override
            public void onClickOk(int result, CurrencyItem item) {
                //1、更改币种实体类数据
                mCurrencyType = item;
                //2、更改币种ui显示
                mTvCcy.setText(mCurrencyType.currencyName);
            }
        }).show(mTvCcy);
    }

    private void execDrawings() {

        // The amount is captured as raw text here. This exact string is what drawingsThread later
        // sends, while the dialog shows the keepDecimal form.
        drawingsCash = mEtDrawingsCash.getText().toString();
        //判断提款资金是否为空或为 0
        if (TextUtils.isEmpty(drawingsCash) || NumberUtil.getDouble(drawingsCash, 0) == 0) {
            // Validation failure shows an alert whose only action dismisses it; no request is
            // made.
            mAlertdialog = new SOC_AlertDialog2(this, getString(R.string.soc_deposit_err), "提示");
            mAlertdialog.setOnClickOkListener(new SOC_AlertDialog2.onClickCmiDialog2Listener() {
                @Override
                public void comfirm() {
                    mAlertdialog.dismiss();
                }
            });
            mAlertdialog.show();
            return;
        }

        //校验无误，弹出提款确认Dialog
        mDrawingsConfirmDialog = new SOC_DrawingsConfirmDialog(this, getResources().getString(R.string.soc_drawings_title), mCurrencyType.currencyName, StringHelper.keepDecimal(drawingsCash, 2), new SOC_DrawingsConfirmDialog.onClickCrdDrawingsDialogListener() {
            @Override
            public void comfirm() {
                mDrawingsConfirmDialog.dismiss();
                // 提款申请
                drawingsThread();
            }

            @Override
            public void cancel() {
                mDrawingsConfirmDialog.dismiss();
            }
        });
        mDrawingsConfirmDialog.show();
    }

    private void drawingsThread() {
        new AsyncTask<Void, Void, SOC_OrderResult>() {
            @Override
            protected void onPreExecute() {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                // The remark is read in onPreExecute, on the UI thread, before doInBackground
                // starts. An empty remark becomes a single space, so the TP entry is never empty.
                remark = mEtRemark.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    remark = " ";
                }
            }

            @Override
            protected SOC_OrderResult doInBackground(Void... params) {
                SOC_OrderResult t = null;
                try {
                    Map<String, Object> map = new HashMap<>();
                    // The request carries the login id under CAN, the password under PW, the
                    // currency code under CR, the raw amount under TA and the remark under TP.
                    map.put("CAN", SOC_TradeGlobal.tradeLoginId);
                    map.put("PW", SOC_TradeGlobal.tradeLoginPwd);
                    map.put("CR", mCurrencyType.currencyCode);
                    map.put("TA", drawingsCash);
                    map.put("TP", remark);
                    // Logs only the key names, not their values.
                    Log.e("TAG", "doInBackground: requestParam keys are " + map.keySet());

                    Map<String, Object> reslMap = mDataService.drawings(map);
                    t = new SOC_OrderResult();
                    // String concatenation turns a missing "result" key into the text "null".
                    t.result = reslMap.get("result") + "";
                    // Error text is read only for a non-empty result other than "1".
                    if (!TextUtils.isEmpty(t.result) && !"1".equals(t.result)) {
                        t.errMsg = reslMap.get("system_errInfo").toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception an empty result object is returned, so onPostExecute still
                    // runs and takes its non-success branch.
                    if (t == null) {
                        t = new SOC_OrderResult();
                    }
                }
                return t;
            }

            @Override
            protected void onPostExecute(SOC_OrderResult t) {
                Log.d("TAG", "onPostExecute() returned: " + t);
                if (mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
                try {
                    // Only "-64" counts as submitted; every other value, including "1", goes to
                    // the error branch.
                    if ("-64".equals(t.result)) {
                        //提交成功
                        Toast.makeText(SOC_DrawingsActivity.this, "申请已提交", Toast.LENGTH_LONG).show();
                        SOC_DrawingsActivity.this.finish();
                    } else {
                        if (TextUtils.isEmpty(t.errMsg)) {
                            Toast.makeText(SOC_DrawingsActivity.this, "申请失败", Toast.LENGTH_LONG).show();
                        } else if (t.errMsg.contains("没有足够资金")) {
                            // For the insufficient-funds message only the text before the first
                            // comma is shown.
                            String errMsg = t.errMsg.substring(0, t.errMsg.indexOf(","));
                            Toast.makeText(SOC_DrawingsActivity.this, errMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SOC_DrawingsActivity.this, t.errMsg, Toast.LENGTH_LONG).show();
                        }
                        // The screen also closes on failure, so the user must reopen it to retry.
                        SOC_DrawingsActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void back() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Static launcher: context must be an Activity, because it is cast to one to apply the
     * slide-in transition.
     */
    public static void intentMe(Context context) {
        Intent intent = new Intent(context, SOC_DrawingsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
