/*
 * List adapter for IPOs that are open for subscription. Each row shows the name, the code with
 * ".HK", the issue price to two decimals, the closing time and a subscribe button. On click, the
 * button compares the row's stock code with the globally held list of subscribed orders. A match
 * shows a repeat-subscription error dialog; otherwise the apply form activity is started for a
 * result with the row's record. A separate list of bought codes can be supplied through
 * setBoughtArray.
 */
package com.ixnelia.eipo.versionB.hmn.adapter;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.hmn.ui.HMN_EipoApplyStockFillActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

/**
 * 新股认购-可以认购adapter
 */
public class HMN_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {

    /**
     * Codes passed in through setBoughtArray. isInBought iterates over it without a null check.
     */
    private ArrayList<String> boughtArray;

    private Context context;
    private LayoutInflater inflater;

    private AYERS_NewStockInfo stockInfo;

    public HMN_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<AYERS_NewStockInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * A refresh is requested only when both lists exist, so getCount is not driven against a null
     * mData.
     */
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        if (boughtArray != null && mData != null) {
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hmn_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);

            holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
            // Created once per inflated row. The position comes from the tag set on every bind,
            // not from the getView parameter, so a recycled button opens the row it currently
            // shows.
            holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    BrokerLogUtil.e("@@@@@@", "申购新股  " + position);

                    // 已认购过的新股不能重复认购
                    boolean apply = false;
                    // Any record in the global subscribed list with an equal stockCode blocks the
                    // request. For example, if "01234" is already listed, tapping its row shows
                    // the error dialog instead of the form.
                    for (AYERS_MySubscribeStockInfo oldStock :  AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                        if (oldStock.stockCode.equals(mData.get(position).stockCode)) {
                            apply = true;
                            break;
                        }
                    }

                    if (apply) {
                        final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(context, HMN_EipoApplyStockFillActivity.class);
                        // startActivityForResult with request code 0 needs the adapter's context
                        // to be an Activity; any other context fails the cast.
                        intent.putExtra("STOCK_INFO",
                                (AYERS_NewStockInfo) getItem(position));
                        ((Activity)context).startActivityForResult(intent, 0);
                    }
                }
            });

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tag is rewritten on each bind so that the shared click listener resolves the row
        // currently displayed.
        holder.tvSubscribeStock.setTag(position);
        stockInfo = (AYERS_NewStockInfo) getItem(position);
        if (TextUtils.isEmpty(stockInfo.stockName)) {
            holder.tvStockName.setText(stockInfo.stockNameFromCms);
        } else {
            holder.tvStockName.setText(stockInfo.stockName);
        }
        // Commas are removed from issuedPrice, 0 is passed as the second argument, and the value
        // is formatted to two decimals. For example "1,234.5" becomes "1234.5" before parsing.
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.issuedPrice.replace(",", ""), 0),2));
        holder.tvEndDate.setText(stockInfo.closeTime);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

        return convertView;
    }

    /**
     * Returns true as soon as any code matches through TextUtils.equals, which also treats two
     * nulls as equal.
     */
    private boolean isInBought(String stockCode) {
        for (String code : boughtArray) {
            if (TextUtils.equals(stockCode, code)) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        public TextView tvStockCode;
        public TextView tvStockName;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
