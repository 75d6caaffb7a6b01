/*
 * A list adapter for stocks open for subscription. Each row shows name, issue price, closing time
 * and code with ".HK". Its subscribe button first searches AYERS_DataGlobal.mySubscribeStockMain
 * for a record with the same stock code. On a match it shows a repeat-application dialog.
 * Otherwise it opens FWB_EipoApplyStockFillActivity for a result. The context must be an Activity,
 * because the button casts it to start that screen.
 */
package com.ixnelia.eipo.versionB.fwb.adapter;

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
import com.ixnelia.eipo.versionB.fwb.ui.FWB_EipoApplyStockFillActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

public class FWB_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so the click listener reads mData.get(i) or getItem(i)
     * instead of this field.
     */
    private AYERS_NewStockInfo stockInfo;
    private ArrayList<String> boughtArray;

    public FWB_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);

        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_NewStockInfo> myData) {
        // mData is inherited from the base adapter, and setting it redraws the list at once.
        this.mData = myData;
        notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        // The array is always stored, but the list redraws only when both it and mData are
        // non-null.
        if (boughtArray != null && mData != null) {
            notifyDataSetChanged();
        }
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
        return position;
    }

    @Override
    public View getView(final int i, View ConvertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;

        if (ConvertView == null) {
            viewHolder = new ViewHolder();

            // The view holder pattern works as in the subscription adapter: inflate and look up
            // the child views once, then reuse them from the view's tag.
            ConvertView = inflater.inflate(R.layout.fwb_eipo_open_subscribe_item, arg2, false);

            viewHolder.tvStockName = (TextView) ConvertView.findViewById(R.id.eipo_tv_stock_name);
            viewHolder.tvStockCode = (TextView) ConvertView.findViewById(R.id.eipo_tv_stock_code);
            viewHolder.tvStockPrice = (TextView) ConvertView.findViewById(R.id.eipo_tv_stock_price);
            viewHolder.tvEndDate = (TextView) ConvertView.findViewById(R.id.eipo_tv_end_date);
            viewHolder.tvSubscribeStock = (TextView) ConvertView.findViewById(R.id.eipo_tv_subscribe_stock);
            ConvertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) ConvertView.getTag();
        }

        stockInfo = (AYERS_NewStockInfo) getItem(i);
        viewHolder.tvStockName.setText(stockInfo.stockName);
        viewHolder.tvStockPrice.setText(stockInfo.issuedPrice);
        viewHolder.tvEndDate.setText(stockInfo.closeTime);
        viewHolder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        viewHolder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + i);

                // The check runs at tap time against the global subscription list, so it sees
                // records loaded after the row was bound. It stops at the first record with the
                // same stock code.
                boolean inMySubscribe = false;
                for (AYERS_MySubscribeStockInfo item : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    if (item.stockCode.equals(mData.get(i).stockCode)) {
                        inMySubscribe = true;
                        break;
                    }
                }

                if (inMySubscribe) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    // The selected stock is passed as a Serializable extra under STOCK_INFO.
                    // Request code 0 returns the result to the hosting activity's
                    // onActivityResult.
                    Intent intent = new Intent(context, FWB_EipoApplyStockFillActivity.class);
                    intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo) getItem(i));
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            }
        });

        return ConvertView;
    }

    private boolean isInBought(String id) {
        for (String data : boughtArray) {
            if (TextUtils.equals(id, data)) {
                return true;
            }
        }

        return false;
    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
