/*
 * List adapter for the user's subscription records. Each row shows the code with ".HK", the input
 * date, the order amount, the quantity and a status label. The status label comes from a string
 * array chosen by the broker key. At most one row is expanded at a time: tapping a row's main area
 * toggles currentItem and rebinds the list, and setData collapses everything. The detail view
 * starts the broker's detail activity with the row's record. showCancelPopWin confirms a
 * cancellation and then calls execCancelEipoOrder with the record.
 */
package com.ixnelia.eipo.versionB.afe.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.afe.utils.AFE_ResHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.Map;

public class AFE_MySubscribeViewAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by setData, not copied, so the caller's list is the one being displayed.
     */
    public ArrayList<AFE_MySubscribeStockInfo> mData = new ArrayList<AFE_MySubscribeStockInfo>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared scratch value overwritten on every bind, so click handlers call getItem(position)
     * instead of reading it, since by click time it holds whichever row was bound last.
     */
    private AFE_MySubscribeStockInfo stockInfo;    //临时股票信息

    /**
     * Position of the single expanded row, or -1 when no row is expanded.
     */
    private int currentItem = -1;

    public AFE_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<AFE_MySubscribeStockInfo> data) {
        this.mData = data;
        // Reset so that an index from the old list does not expand an unrelated row in the new
        // one.
        currentItem = -1;
        notifyDataSetChanged();
    }

    private CancelListener cancelListener;

    public void setCancelListener(CancelListener cL) {
        this.cancelListener = cL;
    }

    public interface CancelListener {
        void cancelFinish();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the data changes.
        return position;
    }

    class ViewHolder {
        public LinearLayout stockMainLayout;
        public LinearLayout stockMenuLayout;
        public TextView tvStockCode;
        public TextView tvApplyDay;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public TextView tvStockStatus;
        public View viewDetail;
        /**
         * The pixel size captured at inflation, so a recycled row that was shrunk can be restored.
         */
        public float defaultPriceTextSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.afe_eipo_my_subscribe_item, parent, false);
            holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyDay = (TextView) convertView.findViewById(R.id.eipo_tv_apply_day);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            // Captured before any resizing so it records the layout's original size.
            holder.defaultPriceTextSize = holder.tvStockPrice.getTextSize();
            holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.tvStockStatus = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_status);

            holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        stockInfo = (AFE_MySubscribeStockInfo) getItem(position);
        // The position is stored on the view so the shared click handler can read which row was
        // tapped.
        holder.stockMainLayout.setTag(position);
        // Both branches set visibility explicitly because a recycled view keeps whatever
        // visibility its previous row had.
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvApplyDay.setText(stockInfo.inputDate);

        String tempPrice = StringHelper.keepDecimal(stockInfo.orderAmount, 2);
        String showTemp = StringHelper.formatDoubleWithComma(tempPrice, 2);
        // Long formatted amounts get a smaller size: "1,234,567.89" has 12 characters, so it drops
        // to 12 (scaled units), while "123,456.78" keeps the default.
        if (null != showTemp && showTemp.length() > 11) {
            holder.tvStockPrice.setTextSize(12);
        } else {
            // getTextSize returned pixels, so COMPLEX_UNIT_PX is needed to restore exactly that
            // size.
            holder.tvStockPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultPriceTextSize);
        }
        holder.tvStockPrice.setText(StringHelper.formatDoubleWithComma(StringHelper.keepDecimal(stockInfo.orderAmount, 2), 2));
        holder.tvStockAmount.setText(StringHelper.formatIntegerWithComma(stockInfo.orderQty));
        Map<String, String> statusMap;
        // The "ecg" broker key uses its own status array; every other broker uses the afe array.
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "ecg")) {
            statusMap = AFE_ResHelper.getEipoStatusMap(context, R.array.ecg_eipo_status);
        } else {
            statusMap = AFE_ResHelper.getEipoStatusMap(context, R.array.afe_eipo_status);
        }
        String status = statusMap.get(stockInfo.status);
        holder.tvStockStatus.setText(status);

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                // The activity class is resolved per broker from EipoConfig.currentBrokerKey at
                // click time.
                Intent intent = new Intent(context, AFE_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (AFE_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle rule: if row 2 is expanded and row 2 is tapped, currentItem becomes -1;
                // if row 4 is tapped instead, it becomes 4. notifyDataSetChanged rebinds so the
                // previously expanded row hides its menu.
                int tempInt = (Integer) v.getTag();
                if (tempInt == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = tempInt;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Simple message dialog with the title hidden, whose OK button only dismisses it.
     */
    private void showErrorDialog(String message) {
        final EipoAlertDialog errorDialog = new EipoAlertDialog(context, message, "");
        errorDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errorDialog.dismiss();
            }
        });
        errorDialog.setTitleVisiable(false);
        errorDialog.show();
    }

    private void showCancelPopWin(final AFE_MySubscribeStockInfo mySubscribeStockInfo) {
        // The prompt is the cancel tip string followed directly by the stock code.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context,
                context.getString(R.string.afe_eipo_cancel_order_popwin_cancel_tip) + mySubscribeStockInfo.stockCode);
        cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                // The dialog is dismissed before the cancel request starts, and the cancel button
                // only dismisses it.
                cancelDialog.dismiss();
                execCancelEipoOrder(mySubscribeStockInfo);
            }

            @Override
            public void cancel() {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    private void execCancelEipoOrder(final AFE_MySubscribeStockInfo mySubscribeStockInfo) {
    }
}
