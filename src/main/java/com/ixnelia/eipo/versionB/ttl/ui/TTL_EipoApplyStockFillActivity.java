/*
 * Screen where the user fills in an IPO subscription, either a new application or an edit of an
 * existing one chosen by the IS_MODIFY intent flag. onCreate binds views, wires clicks, reads the
 * stock from the intent, then starts three background loads: usable funds, the allowed quantity
 * and amount steps, and financing rates. Their results fill the pickers for quantity, margin type
 * and margin ratio; the current picker indexes are kept in fields. The confirm button packs the
 * chosen values and the on-screen amounts into an intent for a broker-specific confirm screen, and
 * this screen closes when that screen reports success or failure.
 */
package com.ixnelia.eipo.versionB.ttl.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.ttl.service.TTL_EipoDataService;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ttl.TTL_FinacingRateMain;
import com.fennoto.baseeipo.model.ttl.TTL_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.ttl.TTL_LendingpercentRecords;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.ttl.TTL_StockMoneyAmountMain;

import java.util.ArrayList;

public class TTL_EipoApplyStockFillActivity extends TTL_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "TTL_EipoApplyStockFillActivity";
    private TTL_EipoDataService mDataService = TTL_EipoDataService.getInstance();
    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvNeededCash;
    private TextView tvApplyCharge;
    private TextView tvApplyAllCash;
    private TextView tvInterest;
    private Button btConfirm;
    private TextView tvMarginRatio;
    private RelativeLayout rlApplyCharge;
    /**
     * These defaults are overwritten in initData by the intent extras, which may leave either one
     * null depending on what the caller sent.
     */
    private TTL_FundsCurrencyInfo fundsInfo = new TTL_FundsCurrencyInfo();
    private TTL_NewStockInfo newStockInfo = new TTL_NewStockInfo();
    private TTL_MySubscribeStockInfo mySubscribeStockInfo = new TTL_MySubscribeStockInfo();

    /**
     * Margin type picker callback: stores the picked index, shows its label, shows the ratio row
     * only for the margin label, then refreshes the handling charge.
     */
    private OptionsPickerView.OnOptionsSelectListener optionsMarginSelectedListeneer = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3,View v) {
            currentMargin = options1;
            tvMarginType.setText(marginPopArray.get(currentMargin));
            // The branch is chosen by comparing the label text with the margin string resource,
            // not by index, so it stays correct even though the margin entry is added later.
            if(marginPopArray.get(currentMargin).equals(getString(R.string.ttl_eipo_apply_margin_type_margin))) {
                llMarginRatio.setVisibility(View.VISIBLE);
                // The ratio list fills only after the financing-rate load, so it may still be
                // empty here; the last chosen ratio index is kept across type switches.
                if (marginRatioList.size()>0){
                    tvMarginRatio.setText(marginRatioList.get(currentMarginRatio));
                }
            } else {
                llMarginRatio.setVisibility(View.GONE);
            }
            setApplyCharge();
        }
    };
    /**
     * Ratio picker callback: only records the index and shows the value; no amounts are
     * recalculated.
     */
    private OptionsPickerView.OnOptionsSelectListener optionsMarginRatioSelectedListeneer = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3,View v) {
            currentMarginRatio = options1;
            tvMarginRatio.setText(marginRatioList.get(currentMarginRatio));
        }
    };
    /**
     * Margin type labels; index 0 is always the no-margin label from initData, and the margin
     * label is appended at most once when financing data allows it.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Lending percentages from the financing-rate load, shown in the ratio picker in server order.
     */
    private ArrayList<String> marginRatioList = new ArrayList<>();
    private int currentMargin = 0;
    private LinearLayout llMarginRatio;
    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Kept index-aligned with numberPopArray, so a picker index selects the matching quantity and
     * amount record.
     */
    private ArrayList<TTL_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;
    private int currentMarginRatio = 0;
    /**
     * Quantity picker callback: shows the record's Quantity and its OverrideAmount parsed with
     * NumberUtil.getDouble and formatted with two decimals.
     */
    private OptionsPickerView.OnOptionsSelectListener optionsNumberSelectedListeneer = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3,View v) {
            currentNumber = options1;
            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).Quantity);
            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).OverrideAmount,0),2));
        }
    };
    /**
     * Edit mode: data comes from the subscription record instead of the new-stock record, and the
     * confirm intent is flagged accordingly.
     */
    private boolean isModify = false;
    /**
     * Both are replaced on the background thread by the loads below; onEnsureClick and
     * setApplyCharge read whatever was last stored.
     */
    private TTL_StockMoneyAmountMain stockMoneyAmountMain = new TTL_StockMoneyAmountMain();
    private TTL_FinacingRateMain finacingRateMain = new TTL_FinacingRateMain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttl_eipo_apply_new_stock_fillinfo);
        // Order matters: views must be bound before listeners are set, and initData must read the
        // intent and seed marginPopArray before setDate reads them.
        initView();
        setListener();
        initData();
        setDate();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Routes every registered click by view id to the matching picker, the confirm action, or
        // closing the screen.
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            onEnsureClick();
        } else if (id == R.id.eipo_fill_et_margin_ratio) {
            showMarginRatioPopWin();
        }
    }

    /**
     * Opens the ratio picker preselected at the current ratio index; dismissing it changes
     * nothing.
     */
    private void showMarginRatioPopWin() {
        EipoPopWinUtils.showEipoPop(context, optionsMarginRatioSelectedListeneer, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {}
        }, marginRatioList, getString(R.string.ttl_eipo_confirm_activity_margin_rate), currentMarginRatio);
    }

    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton)findViewById(R.id.ib_back);
        tvAccountNumber = (TextView)findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView)findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView)findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView)findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView)findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView)findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = (TextView)findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = (TextView)findViewById(R.id.eipo_fill_tv_apply_cash);
        tvNeededCash = (TextView)findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        tvApplyCharge = (TextView)findViewById(R.id.eipo_fill_tv_apply_charge);
        tvApplyAllCash = (TextView)findViewById(R.id.eipo_fill_tv_apply_all_cash);
        tvInterest = (TextView)findViewById(R.id.eipo_fill_tv_interest);
        btConfirm = (Button)findViewById(R.id.eipo_fill_btn_ensure);
        tvMarginRatio = (TextView)findViewById(R.id.eipo_fill_et_margin_ratio);
        llMarginRatio = (LinearLayout) findViewById(R.id.eipo_fill_margin_ratio_group);
        rlApplyCharge = (RelativeLayout) findViewById(R.id.eipo_fill_apply_charge);

        // The ratio row stays hidden until the user picks the margin type.
        llMarginRatio.setVisibility(View.GONE);
    }

    private void setListener(){
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvMarginRatio.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData(){
        setBaseParams();
        // Stock data comes from the launching intent; which extra is used later depends on
        // IS_MODIFY, which defaults to false.
        newStockInfo = (TTL_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (TTL_MySubscribeStockInfo)getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY",false);
        if (isModify){
            tvTitle.setText(getResources().getString(R.string.ttl_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.ttl_eipo_apply_title));
        }
        currentMargin = 0;
        // Seeds the only type that is always available, so index 0 is valid before any load
        // finishes.
        marginPopArray.add(getString(R.string.ttl_eipo_apply_margin_type_no_margin));
        currentMarginRatio = 0;
        currentNumber = 0;
    }

    /**
     * Starts the three loads, which run in the background and finish in any order, then fills the
     * static header fields synchronously.
     */
    private void setDate(){
        execFunds();
        execApplyNum();
        execGetFinancingRate();
        // The account number is the login id stored for the current broker key, lowercased.
        tvAccountNumber.setText(getString(R.string.ttl_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        if (isModify){
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode+".HK");
            // In edit mode the price line shows only the label and currency, with no figures.
            tvStockPrice.setText(getString(R.string.ttl_eipo_apply_issue_price) + "  HKD");
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode+".HK");
            // New applications show the price range, for example min 3.5 and max 4 become the two
            // bounds joined by a dash, each kept to three decimals.
            tvStockPrice.setText(getString(R.string.ttl_eipo_apply_issue_price) + " " + StringHelper.keepDecimal(newStockInfo.minPrice,3) + "-" + StringHelper.keepDecimal(newStockInfo.maxPrice,3) + " HKD");
        }
        // Safe before any load finishes because index 0 was seeded in initData.
        tvMarginType.setText(marginPopArray.get(currentMargin));
    }
    /**
     * Loads usable funds off the UI thread and shows the purchase amount with two decimals only
     * when result is "1"; a null or failed response leaves the field as it was.
     */
    private AsyncTask<Void, Void, TTL_FundsCurrencyInfo> execFunds(){
        return new AsyncTask<Void, Void, TTL_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TTL_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getUsableMoney();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(TTL_FundsCurrencyInfo tTL_FundsCurrencyInfo) {
                super.onPostExecute(tTL_FundsCurrencyInfo);
                if(tTL_FundsCurrencyInfo ==null){
                    return;
                }
                if (tTL_FundsCurrencyInfo.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(tTL_FundsCurrencyInfo.purchase,0),2));
                }
            }
        }.execute();
    }
    /**
     * Loads the allowed subscription steps for the stock; each step becomes one picker row and one
     * aligned record.
     */
    private AsyncTask<Void, Void, TTL_StockMoneyAmountMain> execApplyNum(){
        return new AsyncTask<Void, Void, TTL_StockMoneyAmountMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TTL_StockMoneyAmountMain doInBackground(Void... params) {
                String entitlementID = "";
                String stockCode = "";
                // The entitlement id and stock code come from whichever record matches the current
                // mode.
                if (isModify) {
                    entitlementID = mySubscribeStockInfo.EntitlementID;
                    stockCode = mySubscribeStockInfo.stockCode;
                } else {
                    entitlementID = newStockInfo.EntitlementID;
                    stockCode = newStockInfo.stockCode;
                }
                stockMoneyAmountMain = mDataService.getGearAndMoney(entitlementID,stockCode);
                return stockMoneyAmountMain;
            }

            @Override
            protected void onPostExecute(TTL_StockMoneyAmountMain tTL_StockMoneyAmountMain) {
                super.onPostExecute(tTL_StockMoneyAmountMain);
                if(tTL_StockMoneyAmountMain ==null){
                    return;
                }
                // Any result other than "1" leaves the charge and quantity pickers empty.
                if (tTL_StockMoneyAmountMain.result.equals("1")) {
                    tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(tTL_StockMoneyAmountMain.handle_fee,0),2));
                    // Each row text joins Quantity, a label string and OverrideAmount, e.g. 1000,
                    // the label, then 5050.
                    for(int i=0;i<tTL_StockMoneyAmountMain.stockMoneyAmountList.size();i++){
                        numberPopArray.add(tTL_StockMoneyAmountMain.stockMoneyAmountList.get(i).Quantity + getString(R.string.ttl_eipo_apply_margin_type_stock_HKD)+tTL_StockMoneyAmountMain.stockMoneyAmountList.get(i).OverrideAmount);
                        applyNumInfoArray.add(tTL_StockMoneyAmountMain.stockMoneyAmountList.get(i));
                    }
                    // New applications preselect the first step; edit mode leaves the quantity and
                    // amount fields unfilled until the user picks.
                    if(!isModify) {
                        if (applyNumInfoArray.size()>0) {
                            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).Quantity);
                            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).OverrideAmount, 0), 2));
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads financing terms; they decide whether the margin type is offered and fill the ratio
     * list.
     */
    private AsyncTask<Void, Void, TTL_FinacingRateMain> execGetFinancingRate(){
        return new AsyncTask<Void, Void, TTL_FinacingRateMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TTL_FinacingRateMain doInBackground(Void... params) {
                String entitlementID = "";
                if (isModify) {
                    entitlementID = mySubscribeStockInfo.EntitlementID;
                } else {
                    entitlementID = newStockInfo.EntitlementID;
                }
                finacingRateMain = mDataService.getFinancingRate(entitlementID);
                return finacingRateMain;
            }

            @Override
            protected void onPostExecute(TTL_FinacingRateMain tTL_FinacingRateMain) {
                super.onPostExecute(tTL_FinacingRateMain);
                // A null response or null result is dropped silently, with no error shown.
                if(tTL_FinacingRateMain ==null || tTL_FinacingRateMain.result==null){
                    return;
                }
                if (tTL_FinacingRateMain.result != null && tTL_FinacingRateMain.result.equals("1")) {
                    // Margin is offered if either lending percentages or lot spreads exist, even
                    // when the ratio list ends up empty.
                    if (tTL_FinacingRateMain.lendingpercentList.size()>0 || tTL_FinacingRateMain.lotspreadList.size()>0 ) {
                        marginPopArray.add(getString(R.string.ttl_eipo_apply_margin_type_margin));
                    }
                    for(TTL_LendingpercentRecords rate:tTL_FinacingRateMain.lendingpercentList){
                        marginRatioList.add(rate.leadingpercent);
                    }
                } else {
                    // A non-"1" result shows the server's error message as a long toast.
                    Toast.makeText(TTL_EipoApplyStockFillActivity.this,tTL_FinacingRateMain.errMsg,Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Re-shows the handling fee from the last quantity and amount response, only for new
     * applications.
     */
    private void setApplyCharge() {
        if (!isModify && stockMoneyAmountMain != null) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockMoneyAmountMain.handle_fee,0),2));
        }
    }

    /**
     * Opens the margin type picker over the current labels, which contain only the no-margin entry
     * until financing data arrives.
     */
    private void showMarginTypePopWin(){
        EipoPopWinUtils.showEipoPop(context,optionsMarginSelectedListeneer,new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {}
        },marginPopArray,getString(R.string.ttl_eipo_apply_margin_type_pop_title),currentMargin);
    }
    /**
     * Opens the quantity picker; it is empty until the step load succeeds.
     */
    private void showApplyNumPopWin(){
        EipoPopWinUtils.showEipoPop(context,optionsNumberSelectedListeneer,new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {}
        },numberPopArray,getString(R.string.ttl_eipo_apply_applya_num_pop_title),currentNumber);
    }

    /**
     * Builds the confirm intent for the broker-specific confirm screen from the current selections
     * and the text shown in the amount fields.
     */
    private void onEnsureClick(){
        Intent intent = new Intent(TTL_EipoApplyStockFillActivity.this, TTL_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

        // STOCK_INFO is always the new-stock record, even in edit mode; code and name come from
        // the record for the current mode.
        intent.putExtra("STOCK_INFO",newStockInfo);
        if (isModify) {
            intent.putExtra("STOCK_CODE",mySubscribeStockInfo.stockCode);
            intent.putExtra("STOCK_NAME",mySubscribeStockInfo.stockName);
        } else {
            intent.putExtra("STOCK_CODE",newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME",newStockInfo.stockName);
        }
        intent.putExtra("APPLY_NUM",tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH",tvApplyCash.getText().toString());
        // Margin extras are sent only when the shown type is the margin label; otherwise every
        // margin extra is an empty string.
        if(marginPopArray.get(currentMargin).equals(getString(R.string.ttl_eipo_apply_margin_type_margin))) {
            intent.putExtra("IS_MARGIN",getString(R.string.ttl_eipo_apply_margin_type_margin));
            // The fixed charge is the overrideamount of the lot spread whose applyqty equals the
            // chosen quantity as a number, so 1000 matches 1000.0; if several match, the last
            // wins, and if none match the extra is left out.
            for (int i=0;i<finacingRateMain.lotspreadList.size();i++) {
                if (NumberUtil.getDouble(finacingRateMain.lotspreadList.get(i).applyqty,0)==NumberUtil.getDouble(tvApplyNum.getText().toString(), 0)) {
                    intent.putExtra("fixedCharge",finacingRateMain.lotspreadList.get(i).overrideamount);
                }
            }
            // Interest rate and its basis are taken from the first entry of interestrateList.
            intent.putExtra("interestBasis",finacingRateMain.interestrateList.get(0).interestrate);
            intent.putExtra("interstRateBasis",finacingRateMain.interestrateList.get(0).interestratebasis);
            // An empty ratio list sends an empty string instead of indexing into it.
            intent.putExtra("MARGIN_RATE",marginRatioList.size()>0 ? marginRatioList.get(currentMarginRatio) : "");
        } else {
            intent.putExtra("interestBasis","");
            intent.putExtra("interstRateBasis","");
            intent.putExtra("fixedCharge","");
            intent.putExtra("MARGIN_RATE","");
            intent.putExtra("IS_MARGIN",getString(R.string.ttl_eipo_apply_margin_type_no_margin));
        }
        // These four amounts are forwarded exactly as displayed.
        intent.putExtra("NEEDED_CASH",tvNeededCash.getText().toString());
        intent.putExtra("APPLY_CHARGE",tvApplyCharge.getText().toString());
        intent.putExtra("APPLY_ALL_CASH",tvApplyAllCash.getText().toString());
        intent.putExtra("INTEREST",tvInterest.getText().toString());
        // Edit mode sends an empty price; new applications send the record's issuedPrice.
        if(isModify) {
            intent.putExtra("IS_MODIFY",true);
            intent.putExtra("STOCK_PRICE","");
        }else{
            intent.putExtra("IS_MODIFY",false);
            intent.putExtra("STOCK_PRICE",newStockInfo.issuedPrice);
        }
        // Request code 0; the outcome arrives in onActivityResult.
        startActivityForResult(intent,0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either final outcome from the confirm screen closes this form too; any other result
        // code, such as backing out, keeps it open for changes.
        if(resultCode == TTL_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == TTL_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
            finish();
        }
    }
}
