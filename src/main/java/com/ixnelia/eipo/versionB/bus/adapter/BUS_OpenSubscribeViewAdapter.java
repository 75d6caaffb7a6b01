/*
 * Backs the list of IPOs open for subscription, showing each stock's name, code and closing time
 * with a subscribe button. A tap on the button compares the stock code with the user's existing
 * subscriptions in AYERS_DataGlobal. An already subscribed stock gets an error dialog. Any other
 * stock opens the broker's apply form, started for a result.
 */
package com.ixnelia.eipo.versionB.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

public class BUS_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {

    public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds whichever row getView bound last. The subscribe handler re-reads its own row with
     * getItem(position) instead of using this field.
     */
    private AYERS_NewStockInfo stockInfo;
    private ArrayList<String> boughtArray;

    public BUS_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_NewStockInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        // The list redraws only when both the bought list and the data are present. A null
        // argument is stored without a redraw.
        if (this.boughtArray != null && mData != null) {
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

    /**
     * The layout is inflated only for a new row; a recycled row reuses the holder from its tag.
     * Each call rebinds the text and sets a fresh click listener that captures this call's
     * position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.bus_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
            holder.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        stockInfo = (AYERS_NewStockInfo) getItem(position);

        holder.tvStockName.setText(stockInfo.stockName);
        // The broker key here comes from app resources, not from EipoConfig. For soo or gys, in
        // any letter case, the close time is shown as received. For other brokers it is parsed as
        // yyyy-MM-dd HH:mm:ss and only the yyyy-MM-dd date part is shown.
        if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            holder.tvEndDate.setText(stockInfo.closeTime);
        } else {
            holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.closeTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                // The duplicate check compares the tapped row's stockCode with every subscribed
                // stock's code. AYERS_DataGlobal.mySubscribeStockMain and its list must be
                // non-null by the time the user taps.
                boolean repeatFlag = false;
                for (AYERS_MySubscribeStockInfo stock : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    if (stock.stockCode.equals(mData.get(position).stockCode)) {
                        repeatFlag = true;
                        break;
                    }
                }

                if (repeatFlag) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error),
                            context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // The cast requires context to be an Activity. The form's result comes back to
                    // that Activity's onActivityResult with request code 0.
                    Intent intent = new Intent(context, AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    AYERS_NewStockInfo stockInfo = (AYERS_NewStockInfo) getItem(position);
                    intent.putExtra("STOCK_INFO", stockInfo);
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }

    /**
     * A linear scan with TextUtils.equals, which also treats two nulls as equal. boughtArray must
     * be non-null when this is called.
     */
    private boolean isInBought(String stockCode) {
        for (String code : boughtArray) {
            if (TextUtils.equals(stockCode, code)) {
                return true;
            }
        }
        return false;
    }

}
