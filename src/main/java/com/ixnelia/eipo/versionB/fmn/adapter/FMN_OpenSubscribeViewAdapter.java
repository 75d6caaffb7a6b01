/*
 * Backs the list of IPOs currently open for subscription, where each row shows name, code, issue
 * price and closing time, plus a subscribe button. Pressing the button first checks the user's
 * existing subscriptions held in AYERS_DataGlobal. If the stock code is already there, an error
 * dialog is shown; otherwise the application form activity is started for a result with the
 * selected stock. The context must be an Activity for that start and for the finishing check.
 */
package com.ixnelia.eipo.versionB.fmn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.fmn.ui.FMN_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.fmn.utils.FMN_TranslateUtil;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

public class FMN_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Last item bound in getView, overwritten on each call; the click listener reads the item
     * again by position.
     */
    private AYERS_NewStockInfo stockInfo;
    /**
     * Codes supplied through setBoughtArray; null until then, and read only by isInBought.
     */
    private ArrayList<String> boughtArray = null;

    public FMN_OpenSubscribeViewAdapter(Context context, LayoutInflater mInflater) {
        super(context, mInflater);
        this.context = context;
        this.inflater = mInflater;
    }

    /**
     * Replaces the backing list and redraws; getCount and getItem read mData directly, so it
     * should be non-null before the list is shown.
     */
    public void setData(ArrayList<AYERS_NewStockInfo> stockInfoList) {
        this.mData = stockInfoList;
        notifyDataSetChanged();
    }

    /**
     * Redraws only when both the codes and the list are present; setting null, or setting codes
     * before any data, just stores the value.
     */
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        if (this.boughtArray != null && mData != null) {
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int arg0) {
        return mData.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.fmn_eipo_open_subscribe_item, arg2, false);
            holder.tvStockName = (TextView) rowView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) rowView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) rowView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) rowView.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) rowView.findViewById(R.id.eipo_tv_subscribe_stock);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        stockInfo = (AYERS_NewStockInfo) getItem(position);

        // Converts the name and writes it back into the model, so the list item keeps the
        // traditional-Chinese form.
        stockInfo.stockName = FMN_TranslateUtil.getTraditionalChinese(stockInfo.stockName);
        holder.tvStockName.setText(stockInfo.stockName);
        holder.tvStockPrice.setText(stockInfo.issuedPrice);
        holder.tvEndDate.setText(stockInfo.closeTime);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                // Refuse a second application for a stock already subscribed
                boolean isRepeat = false;
                // Compares by stock code against every entry of the global subscription list, and
                // the first match stops the scan; AYERS_DataGlobal.mySubscribeStockMain must
                // already be loaded.
                for (AYERS_MySubscribeStockInfo stockInfo : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    if (stockInfo.stockCode.equals(mData.get(position).stockCode)) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat) {
                    // The hosting Activity receives the form's result in onActivityResult under
                    // request code 0.
                    Intent intent = new Intent(context, FMN_EipoApplyStockFillActivity.class);
                    AYERS_NewStockInfo newStockInfo = (AYERS_NewStockInfo) getItem(position);
                    intent.putExtra("STOCK_INFO", newStockInfo);
                    ((Activity) context).startActivityForResult(intent, 0);
                } else {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });

                    // No dialog is shown if the Activity is already finishing.
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    dialog.show();
                }
            }
        });

        return rowView;
    }

    /**
     * Linear scan of boughtArray; TextUtils.equals treats two nulls as equal, so a null code
     * matches a null entry. boughtArray must be non-null when this is called.
     */
    private boolean isInBought(String code) {
        for (String targetCode : boughtArray) {
            if (TextUtils.equals(code, targetCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Views of one inflated row, kept in the row's tag.
     */
    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
