/*
 * Dialog that shows one filled trade: account, order id, stock name and code, buy or sell side,
 * price, filled quantity, currency and total amount. The constructor that takes tradeInfo builds
 * the views first and then fills them from tradeInfo and SOC_TradeGlobal. The side is found by
 * matching tradeInfo.orderSide against localized buy and sell strings, and that match sets the
 * side label, the text colours and whether a total is shown.
 */
package com.ixnelia.soc.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.model.SOC_TradeInfo;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import java.util.HashMap;

/**
 * 交易详情弹窗
 */
public class SOC_TradeDetailDialog extends Dialog {
    private View parent;
    private Context context;
    private LayoutInflater inflater;
    
    private SOC_TradeInfo tradeInfo;
    private String ORDER_TYPE_BUY;// 买入
    private String ORDER_TYPE_SELL;// 卖出
    private HashMap<String, String> mPriceTypeMap;//下单价格类型对应词汇
    private HashMap<String, String> mDelegationStateMap;//交易状态对应词汇
    
    private TextView mTvAccount, mTvOrderId, mTvStockName, mTvStockCode, mTvOrderSide, mTvOrderPrice, mTvOrderNum, mTvCcy, mTvTotalFee;
    private ImageButton mIbClose;
    
    /**
     * This constructor skips setViews and setData, so the view fields and tradeInfo stay null.
     */
    public SOC_TradeDetailDialog(Context context) {
        super(context);
    }

    public SOC_TradeDetailDialog(Context context, SOC_TradeInfo tradeInfo) {
        super(context,R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tradeInfo = tradeInfo;
        setViews();
        setData();
    }

    private void setViews() {
        // setContentView must come before the findViewById calls below, or they return null.
        setContentView(View.inflate(context, R.layout.soc_trade_detail_dialog, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        setCanceledOnTouchOutside(false);
        
        mTvAccount = (TextView) findViewById(R.id.tv_account_num);
        mTvOrderId = (TextView) findViewById(R.id.tv_order_id);
        mTvStockName = (TextView) findViewById(R.id.tv_stock_name);
        mTvStockCode = (TextView) findViewById(R.id.tv_stock_code);
        mTvOrderSide = (TextView) findViewById(R.id.tv_order_side);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvCcy = (TextView) findViewById(R.id.tv_ccy);
        mTvTotalFee = (TextView) findViewById(R.id.tv_total_fee);
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mIbClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    private void setData() {
        ORDER_TYPE_BUY = context.getResources().getString(R.string.soc_trade_order_type_buy);
        ORDER_TYPE_SELL = context.getResources().getString(R.string.soc_trade_order_type_sell);
        
        mPriceTypeMap = ResConfigHelper.getOrderPriceTypeMap(context, R.array.soc_trade_order_price_type_for_check);
        mDelegationStateMap = ResConfigHelper.getDelegationStateMap(context, R.array.soc_trade_delegation_state);
        
        if (ORDER_TYPE_BUY.equals(tradeInfo.orderSide)) {
          
        }
        else if (ORDER_TYPE_SELL.equals(tradeInfo.orderSide)) {
            
        }
        
        // The account number comes from the global login id, not from tradeInfo.
        mTvAccount.setText(SOC_TradeGlobal.tradeLoginId);
        mTvOrderId.setText(tradeInfo.orderId);
        mTvStockName.setText(tradeInfo.stockName);
        mTvStockCode.setText(tradeInfo.stockCode);
        
        // orderSide is compared with localized resource strings. A value that matches neither
        // leaves the side text unset and the colours at their layout defaults.
        if (ORDER_TYPE_BUY.equals(tradeInfo.orderSide)) {
            mTvOrderSide.setTextColor(context.getResources().getColor(R.color.c0015));
            mTvOrderPrice.setTextColor(context.getResources().getColor(R.color.c0015));
            mTvOrderNum.setTextColor(context.getResources().getColor(R.color.c0015));
            mTvOrderSide.setText(context.getString(R.string.soc_buy));
        }
        else if (ORDER_TYPE_SELL.equals(tradeInfo.orderSide)) {
            mTvOrderSide.setTextColor(context.getResources().getColor(R.color.c0010));
            mTvOrderPrice.setTextColor(context.getResources().getColor(R.color.c0010));
            mTvOrderNum.setTextColor(context.getResources().getColor(R.color.c0010));
            mTvOrderSide.setText(context.getString(R.string.soc_sell));
        }
       
        // The number of decimal places is chosen from the market code and the price itself before
        // comma grouping.
        mTvOrderPrice.setText(TextStyledHelper.formatFundsWithComma(tradeInfo.tradePrice,
                StockCodeUtil.getDecimalByMarketCode(tradeInfo.marketCode, tradeInfo.tradePrice)));
        // The quantity is cut to its integer part before comma grouping.
        mTvOrderNum.setText(TextStyledHelper.formatIntegerWithComma(StringHelper.cutInteger(tradeInfo.filledQty)));
        
        // ccyCode must not be null, because equals is called on it. Codes other than these three
        // leave the currency text as the layout sets it.
        if (tradeInfo.ccyCode.equals("HKD")) {
            mTvCcy.setText(context.getString(R.string.soc_HKD));
        }
        else if (tradeInfo.ccyCode.equals("CNY")) {
            mTvCcy.setText(context.getString(R.string.soc_RMB));
        }
        else if (tradeInfo.ccyCode.equals("USD")) {
            mTvCcy.setText("美元");
        }
        
        if (ORDER_TYPE_BUY.equals(tradeInfo.orderSide)) {
            // The amount is tradePrice × filledQty computed on strings. For example, "10.5" ×
            // "200" gives 2100, which is then rounded to three decimals and comma-formatted. If
            // orderSide matches neither side, no total is written.
            String tempAmount = StringHelper.multiply(tradeInfo.tradePrice
                    , tradeInfo.filledQty);//成交金额使用filledQty
            mTvTotalFee.setText(TextStyledHelper.formatFundsWithComma(StringHelper.formatDecimalReal(tempAmount, 3)));//保留小数点后3位
        }
        else if (ORDER_TYPE_SELL.equals(tradeInfo.orderSide)) {
            String tempAmount = StringHelper.multiply(tradeInfo.tradePrice, tradeInfo.filledQty);
            mTvTotalFee.setText(TextStyledHelper.formatFundsWithComma(StringHelper.formatDecimalReal(tempAmount, 3)));//保留小数点后3位
        }
    }
}
