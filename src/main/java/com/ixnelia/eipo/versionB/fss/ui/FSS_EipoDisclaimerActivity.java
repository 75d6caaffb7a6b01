/*
 * Disclaimer and submission step of the IPO subscription flow. initData takes the order fields and
 * currentOrg from the intent, then loads a per-organisation disclaimer string whose format
 * argument is closeTime. Tapping confirm runs addNewIpo on a background thread with the order
 * fields. The outcome appears in a dialog whose OK button sets result 1 or -1 and finishes, and
 * the confirm screen passes that result on. After a successful submission, when
 * BrokerConfig.isJYB() holds and the save toggle is on, the order is appended to a per-user JSON
 * history kept in preferences.
 */
package com.ixnelia.eipo.versionB.fss.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FSS_EipoDisclaimerActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    public final static String EIPO_NOT_NOTICE = "eipo_not_notice";
    private CheckBox mRadioButton ;
    private Button btConfirm;
    private TextView tvContent;
    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCash;
    private String stockMarginCash;
    private String stockPoundage;
    private String purchase;
    private String marketCode;
    private String applyId;
    private String stockPrice;

    private String marginRate;
    private String loanAmount;
    private String depositRatio;
    private String depositAmount;
    private ToggleButton tbSaveNotice;

    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    /**
     * Result codes handed to setResult by the two result dialogs; the confirm screen compares its
     * received result code against these.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;



    private String closeTime;
    private String marginColseTime;
    /**
     * Static, so it outlives a single screen. intentMe writes it before launching, and initData
     * replaces it with the "currentOrg" extra whenever the intent carries extras. It must be
     * non-null by the time initData lowercases it.
     */
    public static String currentOrg = "";

    /**
     * Starts the screen with no extras, so initData keeps the currentOrg set here and leaves every
     * order field null.
     */
    public static void intentMe(Context context, String currentOrgParam) {
        currentOrg = currentOrgParam;
        Intent intent = new Intent(context, FSS_EipoDisclaimerActivity.class);
        context.startActivity(intent);
    }
    /**
     * Like the overload above, but also puts the stock code under the lowercase "stock_code" key,
     * which initView reads; a null or empty code is left out.
     */
    public static void intentMe(Context context, String currentOrgParam, String stockCode) {
        currentOrg = currentOrgParam;
        Intent intent = new Intent(context, FSS_EipoDisclaimerActivity.class);
        if (!TextUtils.isEmpty(stockCode))
            intent.putExtra("stock_code", stockCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fss_eipo_activty_disclaimer);
        setStatusBarDrawable();
        initView();
        setListener();
        initData();
    }

    private void initView() {
        mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
        btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);
        btConfirm.setClickable(false);
        // This lowercase key is the one intentMe writes. initData runs afterwards and, when extras
        // exist, overwrites stockCode from "STOCK_CODE".
        stockCode = getIntent().getStringExtra("stock_code");


    }

    private void setListener() {
        btConfirm.setOnClickListener(this);

    }




    /**
     * Reads the keys the confirm screen writes; with no extras, all order fields and closeTime
     * stay null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (getIntent().getExtras() != null) {
            currentOrg = intent.getStringExtra("currentOrg");
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            stockMarginCash = intent.getStringExtra("MARGIN_CASH");
            stockPoundage = intent.getStringExtra("POUNDAGE");
            purchase = intent.getStringExtra("PURCHASE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");

            marketCode = intent.getStringExtra("MARKET_CODE");
            applyId = intent.getStringExtra("ID");

            marginRate = intent.getStringExtra("LOAN_RATIO");
            loanAmount = intent.getStringExtra("LOAN_AMOUNT");
            depositRatio = intent.getStringExtra("DEPOSIT_RATIO");
            depositAmount = intent.getStringExtra("DEPOSIT_AMOUNT");

            closeTime = intent.getStringExtra("closeTime");
            marginColseTime = intent.getStringExtra("marginColseTime");
        }

        // Builds a resource name from the organisation key, e.g. "FSS" becomes
        // "fss_eipo_disclaimer_text", so each organisation needs its own string resource.
        // Locale.ROOT keeps the lowercasing independent of the device language.
        int contentId = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());

        // closeTime is the only format argument supplied to the disclaimer text.
        String content = String.format(getResources().getString(contentId), closeTime);
        tvContent.setText(content);

        tvTitle.setText(getResources().getString(R.string.ayers_disclaimer_activity_title));
    }


    @Override
    public void onClick(View v) {

        final int id = v.getId();
        // Finishing here sets no result, so the calling confirm screen receives RESULT_CANCELED
        // and stays open.
        if (R.id.ib_back == id) {
            finish();
        } else if (R.id.bt_eipo_disclaimer_confirm == id) {
            execSubmitApply();
        } else if (R.id.cb_not_notice == id) {
            if(mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }

    private void execSubmitApply() {
        // THREAD_POOL_EXECUTOR lets the request run in parallel instead of queuing behind other
        // AsyncTasks. The confirm button stays disabled while a submission runs.
        new AsyncTask<Void, Void, AYERS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... params) {
                AYERS_BaseModel loginBeanTemp = null;
                // Request fields for addNewIpo. CAC carries the login id for the current broker;
                // the rest are the order values received from the intent. Null values go into the
                // map unchanged.
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("CAC", BrokerRouteUtils.getLoginId(FSS_EipoDisclaimerActivity.this, EipoConfig.currentBrokerKey));
                dataMap.put("ID", applyId);
                dataMap.put("EC", marketCode);
                dataMap.put("PC", stockCode);
                dataMap.put("QT", stockApplyNum);

                dataMap.put("LR", marginRate);
                dataMap.put("LA", loanAmount);
                dataMap.put("DR", depositRatio);
                dataMap.put("DA", depositAmount);

                loginBeanTemp = mDataService.addNewIpo(dataMap);
                return loginBeanTemp;
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel loginBeanTemp) {
                super.onPostExecute(loginBeanTemp);


                // A null response shows no dialog and sets no result; re-enabling the button lets
                // the user submit again.
                if (loginBeanTemp == null) {
                    btConfirm.setEnabled(true);
                    return;
                }
                // A result of "0" is the only success case; any other value is treated as a
                // failure, and its errMsg is shown.
                if (loginBeanTemp.result.equals("0")) {//申请成功

                    // Saving runs before the dialog appears and does not wait for the user to
                    // press OK.
                    if(BrokerConfig.isJYB()) {
                        saveToAccountBook();  //保存到记账本
                    }

                    // Amount still to pay: apply cash plus poundage, minus margin cash and
                    // purchase. Thousands separators are stripped first, and 0 is passed as
                    // getDouble's fallback. Example: "10,000.00" + "100.00" − "9,000.00" −
                    // "500.00" gives 600. That is above 0, so the reminder text is chosen; a total
                    // of exactly 0 or less chooses the plain success text.
                    double totalPayMoney = NumberUtil.getDouble(stockApplyCash.replaceAll(",", ""), 0) + NumberUtil.getDouble(stockPoundage.replaceAll(",", ""), 0)
                            - NumberUtil.getDouble(stockMarginCash.replaceAll(",", ""), 0) - NumberUtil.getDouble(purchase.replaceAll(",", ""), 0);

                    String stringBuffer = totalPayMoney > 0 ? context.getString(R.string.ayers_eipo_confirm_result_remind) : context.getString(R.string.ayers_eipo_confirm_result_success);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, stringBuffer, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // Result 1 reaches the confirm screen's onActivityResult, which sets
                            // the same result and closes too.
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {  //失败
                    String failMsgTips = loginBeanTemp.errMsg;
                    // A null or empty server message falls back to the generic failure text.
                    if (failMsgTips == null || failMsgTips.equals("")) {
                        failMsgTips = context.getString(R.string.ayers_eipo_confirm_result_fail);
                    }
                    final EipoAlertDialog alertDialog = new EipoAlertDialog(context, failMsgTips, "");
                    alertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // Result -1 also closes the confirm screen, so after either outcome
                            // the user returns past both screens.
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            alertDialog.dismiss();
                            finish();
                        }

                    });
                    alertDialog.setTitleVisiable(false);
                    alertDialog.show();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }



    private void saveToAccountBook() {

        // Reads this screen's own toggle; when it is off, nothing is stored.
        if(!tbSaveNotice.isChecked()) {
            return;
        }

        BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
        bean.setStockName(stockName);
        bean.setStockCode(stockCode);
        bean.setStockPrice(stockPrice);
        bean.setStockAmount(stockApplyNum);
        // The apply date is the current date in yyyy-MM-dd form, formatted with the device's
        // default locale.
        bean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));

        //获取本地缓存

        String historyJson = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
        // History is kept per user under "eipo_history" followed by the user id. The read defaults
        // to an empty string when nothing has been saved yet.
        Gson gson = new Gson();
        Type type = new TypeToken<List<BrokerEipoAccountBookBean>>() {
        }.getType();
        // Gson returns null for the empty default string, and the check below turns that null into
        // a new list.
        ArrayList<BrokerEipoAccountBookBean> listTemp = gson.fromJson(historyJson, type);

        if (listTemp == null) {
            listTemp = new ArrayList<BrokerEipoAccountBookBean>();
        }

        // Records are only ever appended. Each successful submission with the toggle on adds one
        // entry, duplicates included, and the whole list is written back under the same key.
        listTemp.add(bean);

        String json = gson.toJson(listTemp);

        JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), json);
    }
}
