/*
 * Shows a centered summary dialog for one open offering: name and code, total quantity, price,
 * currency, key dates and IPO status. The two-argument constructor does all the work. setViews
 * inflates and attaches the layout, configures the window, finds the views and wires the close
 * button, and setData then writes the stock fields into them. The one-argument constructor only
 * calls super, so the context, stock info and views stay unset.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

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

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_ResHelper;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockInfo;

import java.util.HashMap;

public class GTJ_EipoOpenSubscribeDetailDialog extends Dialog {
    private Context context;
    private View parent;
    private LayoutInflater inflater;
    private GTJ_NewStockInfo stockInfo;

    private TextView mTvStockName;
    private TextView mTvAllNum;
    private TextView mTvPrice;
    private TextView mTvCcy;
    private TextView mTvApplyEndDate;
    private TextView mTvResultDate;
    private TextView mTvCutOffDate;
    private TextView mTvOnMarketDate;
    private TextView mTvStatus;
    private ImageButton mIbClose;

    private String ORDER_TYPE_SELL;
    private String ORDER_TYPE_BUY;

    /**
     * Filled in setData from the gtj_sub_eipo_status array and used to turn the IPO status code
     * into a name.
     */
    private HashMap<String, String> mDelegationStateMap;
    private HashMap<String, String> mPriceTypeMap;

    public GTJ_EipoOpenSubscribeDetailDialog(Context context) {
        super(context);
    }

    public GTJ_EipoOpenSubscribeDetailDialog(Context context, GTJ_NewStockInfo stockInfo) {
        // Uses the mydialog theme, which only this constructor applies.
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.stockInfo = stockInfo;
        // setViews must come first because setData writes into the views that setViews finds.
        setViews();
        setData();
    }

    private void setViews() {
        View layout = View.inflate(context, R.layout.gtj_eipo_opensubscribe_detail_dialog, null);
        // Setting the content view must happen before the findViewById calls below, since the
        // dialog searches its own content. WRAP_CONTENT lets the dialog take the size of the
        // layout.
        this.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        // Only the gravity is changed, so the window's other attributes keep their defaults.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // Touches outside the dialog do not close it, so the close button is the on-screen way to
        // dismiss it.
        this.setCanceledOnTouchOutside(false);
        mTvStockName = (TextView) findViewById(R.id.tv_stock_name);
        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvCcy = (TextView) findViewById(R.id.tv_ccy);
        mTvApplyEndDate = (TextView) findViewById(R.id.tv_apply_end_date);
        mTvResultDate = (TextView) findViewById(R.id.tv_result_date);
        mTvCutOffDate = (TextView) findViewById(R.id.tv_cutoff_date);
        mTvOnMarketDate = (TextView) findViewById(R.id.tv_on_market_date);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    private void setData() {
        mDelegationStateMap = GTJ_ResHelper.getEipoStatusMap(context, R.array.gtj_sub_eipo_status);
        // A null status shows as empty text. Otherwise the code is uppercased to match the keys
        // from the resource array, and an unknown code yields null from the map.
        String statusName = stockInfo.ipoStatus == null ? "" : mDelegationStateMap.get(stockInfo.ipoStatus.toUpperCase());
        // Builds "name[code]"; for example, stockName "ABC" and stockCode "01234" give
        // "ABC[01234]".
        mTvStockName.setText(stockInfo.stockName + "[" + stockInfo.stockCode + "]");
        mTvAllNum.setText(StringHelper.decimalFormat(stockInfo.qty, 0));
        // The number of decimal places comes from the price itself through getPrecision rather
        // than a fixed count. The quantity always uses 0.
        mTvPrice.setText(StringHelper.decimalFormat(stockInfo.price, StringHelper.getPrecision(stockInfo.price)));
        mTvCcy.setText(StockCodeHelper.getCcyNameByCode(context, stockInfo.ccy));

        // All four dates are shown as the strings stored on the stock info, with no reformatting.
        mTvApplyEndDate.setText(stockInfo.closeDate);
        mTvResultDate.setText(stockInfo.resultDate);
        mTvCutOffDate.setText(stockInfo.cutOffDate);
        mTvOnMarketDate.setText(stockInfo.openDate);
        mTvStatus.setText(statusName);
    }
}
