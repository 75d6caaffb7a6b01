/*
 * Shows an order-entry screen around IB_SOC_OrderFragment, which is built from intent extras:
 * stock code, name, trade type, price type and price. The exchange code comes from the stock
 * code's first letter. The title reads buy or sell from the trade type. The shared
 * SOC_TradeGlobal.OrderInfo is cleared at start. Leaving by the on-screen back button or the Back
 * key returns RESULT_OK with the stock code and the text in OrderInfo, wrapped as a JSON orderID
 * array when it is not empty.
 */
package com.ixnelia.soc.ui.ibroker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.ui.SOC_TradeBaseActivity;

public class IB_SOC_OrderActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
    private ImageButton mIbBack;
    private LinearLayout mLlFragment;
    private IB_SOC_OrderFragment mFragment;
    private FragmentManager mFm;
    /**
     * Kept as a field because both exit paths return it to the caller as the "stockCode" extra.
     */
    String stockCode = "";
    private TextView mTvTitle;
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_activity_order);
        setViews();
        setListeners();
        initData();
        setStatusBarDrawable();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            // With nothing in OrderInfo, the caller receives an empty "OrderInfo" extra instead of
            // a JSON object.
            if (SOC_TradeGlobal.OrderInfo.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("OrderInfo", "");
                intent.putExtra("stockCode", stockCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent();
                // Drops the final character, then wraps the rest as the orderID array. For
                // example, "12,34," becomes {"orderID":[12,34]}. The trimmed value is also written
                // back to the shared field.
                SOC_TradeGlobal.OrderInfo = SOC_TradeGlobal.OrderInfo.substring(0, SOC_TradeGlobal.OrderInfo.length() - 1);
                intent.putExtra("OrderInfo", "{\"orderID\":[" + SOC_TradeGlobal.OrderInfo + "]}");
                intent.putExtra("stockCode", stockCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }

    }

    private void setViews() {
        String stockName = "";
        String tradeType = "";
        String exchangeCode = "";
        String pricetype = "";
        String price = "";
        if (getIntent().getExtras() != null) {
            stockCode = getIntent().getExtras().getString("stockcode");
            stockName = getIntent().getExtras().getString("stockName");
            tradeType = getIntent().getExtras().getString("tradeType");
            pricetype = getIntent().getExtras().getString("priceType");
            price = getIntent().getExtras().getString("price");
            orderType = tradeType;
            // Chooses the exchange code from the first character: E gives HKG, N gives US, B gives
            // SHA and A gives SGT. Any other letter, or an empty code, leaves exchangeCode empty.
            if (!stockCode.equals("")) {
                if (stockCode.substring(0, 1).equals("E")) {
                    exchangeCode = "HKG";
                } else if (stockCode.substring(0, 1).equals("N")) {
                    exchangeCode = "US";
                } else if (stockCode.substring(0, 1).equals("B")) {
                    exchangeCode = "SHA";
                } else if (stockCode.substring(0, 1).equals("A")) {
                    exchangeCode = "SGT";
                }
            }
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlFragment = (LinearLayout) findViewById(R.id.ll_fragment);
        mFm = getSupportFragmentManager();
        // Reuses a fragment already in the container after recreation, so a second one is not
        // stacked on top. The extras are applied only when a new fragment is created.
        if (mFm.findFragmentById(R.id.ll_fragment) instanceof IB_SOC_OrderFragment) {
            mFragment = (IB_SOC_OrderFragment) mFm.findFragmentById(R.id.ll_fragment);
        } else {
            mFragment = IB_SOC_OrderFragment.newInstance(tradeType, stockCode, stockName, exchangeCode, pricetype, price);
            mFm.beginTransaction().add(R.id.ll_fragment, mFragment, "").commit();
        }
        TextView status_bar = (TextView) findViewById(R.id.tv_status_bar);
        RelativeLayout rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        brokerChangeBGUtils.changeTitleBar(status_bar,
                rl_title_bar, mIbBack);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
    }

    private void initData() {
        // Trade type "1" titles the screen as a buy and "2" as a sell; any other value leaves the
        // layout's title unchanged.
        if (orderType != null && !orderType.equals("")) {
            if (orderType.equals("1")) {
                mTvTitle.setText("买入");
            } else if (orderType.equals("2")) {
                mTvTitle.setText("卖出");
            }
        }
        // Resets the shared order-ID text each time the screen is created, so the value returned
        // on exit starts empty for this visit.
        SOC_TradeGlobal.OrderInfo = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Builds the same result as the on-screen back button. It returns true so the default Back
        // handling does not finish the activity a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SOC_TradeGlobal.OrderInfo.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("OrderInfo", "");
                intent.putExtra("stockCode", stockCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            } else {
                Intent intent = new Intent();
                SOC_TradeGlobal.OrderInfo = SOC_TradeGlobal.OrderInfo.substring(0, SOC_TradeGlobal.OrderInfo.length() - 1);
                intent.putExtra("OrderInfo", "{\"orderID\":[" + SOC_TradeGlobal.OrderInfo + "]}");
                intent.putExtra("stockCode", stockCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only delegates to the superclass, which dispatches results for requests started by hosted
     * fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
