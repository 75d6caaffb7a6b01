/*
 * Implements the first confirmation step before subscribing to an IPO. On each resume it reads the
 * chosen stock from the "STOCK_INFO" intent extra. It finds the matching record in the global
 * new-stock list and joins the nationalities listed for that code. It then shows sentences saying
 * whether holders of those nationalities can buy. Agree continues to the second step only while
 * the radio button is checked, and cancel closes the screen.
 */
package com.ixnelia.eipo.versionB.cpy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.utils.language.LanguageUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.cpy.service.CPY_DataGlobal;
import com.ixnelia.eipo.versionB.cpy.utils.CPY_EipoConfirmSecondActivityFactory;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.baseeipo.model.cpy.CPY_EIPONewStockNation;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;

/**
 * @category 点击申购新股第二步确认阅读第一步
 */
public class CPY_EIPOConfirmFirstActivity extends CPY_EipoBaseActivity implements View.OnClickListener {

    private Button bt_agree, bt_cancel;
    private RadioButton rb1;
    private TextView canbuyTV, nationnalityTV,tvComfirm;
    /**
     * Replaced in onResume by the object from the intent. That object, not the list match, is the
     * one passed to the next step.
     */
    private CPY_NewStockInfo newStockInfo = new CPY_NewStockInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpy_eipo_new_stock_confirm_book);
        initView();
        setListener();
        setStatusBarDrawable();
    }


    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        bt_agree = (Button) findViewById(R.id.btn_agree_pc);
        bt_cancel = (Button) findViewById(R.id.btn_cancle_pc);
        rb1 = (RadioButton) findViewById(R.id.rb_eipo_new_stock_confirm_rb1);
        canbuyTV = (TextView) findViewById(R.id.tv_canbuy_pc);
        nationnalityTV = (TextView) findViewById(R.id.tv_nationnality_pc);
        tvComfirm = (TextView)findViewById(R.id.tv_comfirm_text);
        tvTitle.setText(context.getString(R.string.cpy_IPOs));

    }

    private void setListener() {
        bt_agree.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so the screen is rebuilt from the intent each time it returns to
        // the foreground.
        newStockInfo = (CPY_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        // If no list entry matches, this empty record stays in use. Its nationality flag is then
        // not "Exclude", so the sentences take the "able"/"yes" wording. When several entries
        // share the code, the last one wins.
        CPY_NewStockInfo stockInfo = new CPY_NewStockInfo();
        for (CPY_NewStockInfo tempStockInfo : CPY_DataGlobal.newStockMain.newStockList) {
            if (newStockInfo.stockCode != null && newStockInfo.stockCode.equals(tempStockInfo.stockCode)) {
                stockInfo = tempStockInfo;
            }
        }

        //从新股推送结果，根据股票代码，得到该股票对应的国籍。
        String nation = null;
        // Joins every matching nationality with "/", so records "A" then "B" give "A/B". The
        // traditional conversion runs on the whole joined string after each append, so earlier
        // parts are converted more than once.
        for (CPY_EIPONewStockNation newStockNation : CPY_DataGlobal.newStockMain.CPYNewStockNationList) {
            if (newStockInfo.stockCode != null && newStockInfo.stockCode.equals(newStockNation.StockCode)) {
                if (nation == null){
                    nation = newStockNation.nation;

                }else{
                    nation += "/" + newStockNation.nation;
                }

                // language type 3: traditional Chinese
                if (LanguageUtil.getInstance().getLanguageType() == 3){
                    nation = BrokerChangeCouplingUtils.simple2Traditional(nation);
                }
            }
        }

        //显示句子1
        String str1 = String.format(getString(R.string.cpy_eipo_textclase),
                "Exclude".equals(stockInfo.include_exclude_nationality) ? context.getString(R.string.cpy_unable) : context.getString(R.string.cpy_able));
        canbuyTV.setText(str1);

        //显示句子2
        String str2 = String.format(
                getString(R.string.cpy_eipo_cktextclase),
                "Exclude".equals(stockInfo.include_exclude_nationality) ? context.getString(R.string.cpy_fault) : context.getString(R.string.cpy_yes));
                tvComfirm.setText(str2);

        //显示国籍句子3
        if (nation != null && !"null".equals(nation)) {
            nationnalityTV.setText(nation);
        } else {
            nationnalityTV.setText("");
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (R.id.btn_agree_pc == id) {//确定
            // Continuing requires the confirmation radio button. The activity finishes after
            // starting the next step, so going back skips this screen.
            if (rb1.isChecked()) {
                CPY_EipoConfirmSecondActivityFactory.startEipoConfirmSecondActivity(context, newStockInfo, EipoConfig.currentBrokerKey);
                finish();
            } else {
                Toast.makeText(this, context.getString(R.string.cpy_please_confirm), Toast.LENGTH_SHORT).show();
            }
        } else if (R.id.btn_cancle_pc == id) {//取消
            finish();
        }
    }


    /**
     * Starts this screen with the record under "STOCK_INFO", the key onResume reads.
     */
    public static void intentMe(Context context, CPY_NewStockInfo stockInfo) {
        Intent intent = new Intent(context, CPY_EIPOConfirmFirstActivity.class);
        intent.putExtra("STOCK_INFO", stockInfo);
        context.startActivity(intent);
    }
}
