/*
 * Builds a centred modal dialog that shows one order's details. Each constructor inflates the
 * layout and binds the views in setViews, then setData fills every field from the SOC_OrderInfo.
 * setData loads the buy/sell labels and the price-type and order-state lookup maps from resources,
 * and formats prices, quantities and the amount according to the order's market code. The account
 * number comes from the shared SOC_TradeGlobal.tradeLoginId rather than from the order. The close
 * button dismisses the dialog.
 */
package com.ixnelia.soc.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.model.SOC_OrderCommissionFee;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import java.util.HashMap;

/**
 * 委托详细信息dialog
 */

public class SOC_DelegationDetailDialog extends Dialog {

    /**
     * The order being shown. setData reads its orderSide, marketCode and other fields, so it must
     * be non-null.
     */
    private SOC_OrderInfo orderInfo;
    private Context context;
    private LayoutInflater inflater;

    private View parent;
    private ImageButton mIbClose;
    private TextView mTvAccount; // 股票账户
    private TextView mTvOrderId; // 委托号
    private TextView mTvStockName; // 股票名称
    private TextView mTvStockCode; // 股票代码
    private TextView mTvTradeType; // 交易类型
    private TextView mTvOrderSide; // 委托方向
    private TextView mTvOrderPrice; // 委托价格
    private TextView mTvOrderNum; // 委托数量
    private TextView mTvTradePrice; // 成交均价
    private TextView mTvTradeNum; // 成交数量
    private TextView mTvCcy; // 币种
    private TextView mTvOrderStatus; // 委托状态
    private TextView mTvTotalFee; // 发生金额

    /**
     * Localised side labels, loaded in setData and compared with orderInfo.orderSide. A side that
     * matches neither label leaves the side text and the colours as the layout sets them.
     */
    private String ORDER_TYPE_BUY;
    private String ORDER_TYPE_SELL;
    /**
     * Lookup maps built from string arrays by ResConfigHelper and keyed by orderInfo.priceType and
     * orderInfo.orderStatus. A missing key is shown as an empty string.
     */
    private HashMap<String, String> mPriceTypeMap;
    private HashMap<String, String> mDelegationStateMap;


    /**
     * Both constructors do the same work. setViews must run before setData because setData writes
     * into the TextViews that setViews looks up. In the reverse order those fields would still be
     * null and setData would throw a NullPointerException.
     */
    public SOC_DelegationDetailDialog(Context context, SOC_OrderInfo orderInfo, SOC_OrderCommissionFee fee) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.orderInfo = orderInfo;
        setViews();
        setData();
    }

    public SOC_DelegationDetailDialog(Context context, SOC_OrderInfo orderInfo) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.orderInfo = orderInfo;
        setViews();
        setData();
    }

    private void setViews() {
        // The content view must be set before the findViewById calls below, which search this
        // inflated layout.
        this.setContentView(View.inflate(context, R.layout.soc_delegation_detail_dialog, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(com.ixnelia.soc.R.style.main_menu_animstyle);
        // Taps outside the dialog do not close it, so the close button below is the in-dialog way
        // to dismiss it.
        this.setCanceledOnTouchOutside(false);

        mTvAccount = (TextView) findViewById(R.id.tv_account_num);
        mTvOrderId = (TextView) findViewById(R.id.tv_order_id);
        mTvStockName = (TextView) findViewById(R.id.tv_stock_name);
        mTvStockCode = (TextView) findViewById(R.id.tv_stock_code);
        mTvTradeType = (TextView) findViewById(R.id.tv_trade_type);
        mTvOrderSide = (TextView) findViewById(R.id.tv_order_side);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvTradePrice = (TextView) findViewById(R.id.tv_trade_price);
        mTvTradeNum = (TextView) findViewById(R.id.tv_trade_number);
        mTvCcy = (TextView) findViewById(R.id.tv_ccy);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvTotalFee = (TextView) findViewById(R.id.tv_total_fee);

        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOC_DelegationDetailDialog.this.dismiss();
            }
        });
    }

    private void setData() {
        ORDER_TYPE_BUY = context.getResources().getString(R.string.soc_trade_order_type_buy);
        ORDER_TYPE_SELL = context.getResources().getString(R.string.soc_trade_order_type_sell);
        mPriceTypeMap = ResConfigHelper.getOrderPriceTypeMap(context, R.array.soc_trade_order_price_type_for_check);
        mDelegationStateMap = ResConfigHelper.getDelegationStateMap(context, R.array.soc_trade_delegation_state);
        boolean isBuy = ORDER_TYPE_BUY.equals(orderInfo.orderSide);
        boolean isSell = ORDER_TYPE_SELL.equals(orderInfo.orderSide);
        /*************交易帐号*************/
        mTvAccount.setText(SOC_TradeGlobal.tradeLoginId);
        /*************委托号*************/
        mTvOrderId.setText(orderInfo.orderId);
        /*************股票名称*************/
        mTvStockName.setText(orderInfo.stockName);
        /*************股票代码*************/
        mTvStockCode.setText(orderInfo.stockCode);
        /****************买卖方向********************/
        if (ORDER_TYPE_BUY.equals(orderInfo.orderSide)) {
            // buy
            mTvOrderSide.setTextColor(context.getResources().getColor(R.color.c0015));
            // The price and quantity fields take the side's colour too. A buy tints three fields
            // with c0015 and a sell tints them with c0010.
            mTvOrderPrice.setTextColor(context.getResources().getColor(R.color.c0015));
            mTvOrderNum.setTextColor(context.getResources().getColor(R.color.c0015));
            mTvOrderSide.setText(context.getString(R.string.soc_buy));
        } else if (ORDER_TYPE_SELL.equals(orderInfo.orderSide)) {
            // sell
            mTvOrderSide.setTextColor(context.getResources().getColor(R.color.c0010));
            mTvOrderPrice.setTextColor(context.getResources().getColor(R.color.c0010));
            mTvOrderNum.setTextColor(context.getResources().getColor(R.color.c0010));
            mTvOrderSide.setText(context.getString(R.string.soc_sell));
        }
        /*****************交易类型***********************/
        String priceTypeName = mPriceTypeMap.get(orderInfo.priceType);
        mTvTradeType.setText((priceTypeName == null) ? "" : priceTypeName);
        /*******************委托价格*************************/
        mTvOrderPrice.setText(StringHelper.formatDecimalReal(
                orderInfo.orderPrice,
                StockCodeUtil.getDecimalByMarketCode(
                        orderInfo.marketCode, orderInfo.orderPrice)));
        // For JPN the market-based precision is overridden: the text set just above is replaced
        // with one decimal place. marketCode must be non-null here, or equals throws.
        if (orderInfo.marketCode.equals("JPN")) {
            mTvOrderPrice.setText(StringHelper.formatDecimalReal(
                    orderInfo.orderPrice, 1));
        }
        /****************委托数量**************************/
        mTvOrderNum.setText(TextStyledHelper.formatIntegerWithComma(
                StringHelper.cutInteger(orderInfo.orderQuantity)));
        /*******************成交均价************************/
        mTvTradePrice.setText(StringHelper.decimalFormatWithGrouping(NumberUtil.getDouble(
                orderInfo.averagePrice, 0),
                StockCodeUtil.getDecimalByMarketCode(
                        orderInfo.marketCode, orderInfo.averagePrice)));
        // For JPN the average price is reformatted with grouping to three decimals. In every
        // branch the displayed text is parsed back with commas stripped, and a zero value is
        // replaced by a fixed zero string: four decimals for UKG and three otherwise. For example,
        // a displayed "0" becomes "0.000" for any market except UKG. The text must parse as a
        // number once commas are removed, or parseDouble throws NumberFormatException.
        if (orderInfo.marketCode.equals("JPN")) {
            mTvTradePrice.setText(StringHelper.decimalFormatWithGrouping(NumberUtil.getDouble(
                    orderInfo.averagePrice, 0), 3));
            if (Double.parseDouble(mTvTradePrice.getText().toString().replace(",", "")) == 0) {
                mTvTradePrice.setText("0.000");
            }
        } else if (orderInfo.marketCode.equals("UKG")) {
            if (Double.parseDouble(mTvTradePrice.getText().toString().replace(",", "")) == 0) {
                mTvTradePrice.setText("0.0000");
            }
        } else {
            if (Double.parseDouble(mTvTradePrice.getText().toString().replace(",", "")) == 0) {
                mTvTradePrice.setText("0.000");
            }
        }

        /*******************成交数量**********************/
        mTvTradeNum.setText(TextStyledHelper.formatIntegerWithComma(
                StringHelper.cutInteger(orderInfo.filledQuantity)));
        /****************币种**************************/
        if (orderInfo.marketCode.equals("AUS")) {
            // The market code is checked before the currency code, so AUS and SGX orders get their
            // fixed labels whatever ccyCode holds. For other markets ccyCode must be non-null. A
            // code that matches none of the branches leaves the layout's text unchanged.
            mTvCcy.setText("澳元");
        } else if (orderInfo.marketCode.equals("SGX")) {
            mTvCcy.setText("新元");
        } else if (orderInfo.ccyCode.equals("HKD")) {
            mTvCcy.setText(context.getString(R.string.soc_HKD));
        } else if (orderInfo.ccyCode.equals("CNY")) {
            mTvCcy.setText(context.getString(R.string.soc_RMB));
        } else if (orderInfo.ccyCode.equals("USD")) {
            mTvCcy.setText("美元");
        } else if (orderInfo.ccyCode.equals("GBX")) {
            mTvCcy.setText("便士");
        } else if (orderInfo.ccyCode.equals("JPY")) {
            mTvCcy.setText("日元");
        } else if (orderInfo.ccyCode.equals("SGD")) {
            mTvCcy.setText("新元");
        } else if (orderInfo.ccyCode.equals("AUD")) {
            mTvCcy.setText("澳元");
        }
        /*****************委托状态*******************/
        String stateName = mDelegationStateMap.get(orderInfo.orderStatus);
        // TextUtils.isEmpty covers both a missing key, which yields null, and an empty mapped
        // value.
        mTvOrderStatus.setText(TextUtils.isEmpty(stateName) ? "" : stateName);
        /*****************发生金额*******************/
        if (ORDER_TYPE_BUY.equals(orderInfo.orderSide)) {
            // The amount is the product of the order price and the order quantity from
            // StringHelper.multiply, formatted to three decimals and then grouped with commas. For
            // example, price 12.5 and quantity 400 pass 5000 into the formatting.
            String temp = StringHelper.multiply(orderInfo.orderPrice, orderInfo.orderQuantity);
            String show = StringHelper.formatDecimalReal(temp, 3);
            mTvTotalFee.setText(TextStyledHelper.formatFundsWithComma(show));

        } else {
            // Sell orders, and any side that matches neither label, go through the same
            // computation as the buy branch.
            String temp = StringHelper.multiply(orderInfo.orderPrice, orderInfo.orderQuantity);
            String show = StringHelper.formatDecimalReal(temp, 3);
            mTvTotalFee.setText(TextStyledHelper.formatFundsWithComma(show));

        }
    }


}
