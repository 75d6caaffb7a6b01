/*
 * Lists open new-share offerings, one row per stock, showing its name, its code with ".HK" added
 * and its closing date, and starts an application when a row's subscribe label is tapped. setData
 * swaps the backing list and redraws, and getView binds each row through a cached ViewHolder. On a
 * tap the handler checks the global subscription list in AYERS_DataGlobal for the same stock code.
 * A match shows a repeat-application alert; otherwise the broker's fill activity is started for a
 * result with that row's stock info.
 */
package com.ixnelia.eipo.versionB.lff.adapter;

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

public class LFF_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
    /**
     * Backing list read by getCount, getItem and the click handler. setData assigns the given
     * reference as is, so it must not be null when the list asks for its count.
     */
    public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<AYERS_NewStockInfo>();

    private LayoutInflater inflater;
    private Context context;
    /**
     * Stock codes handed in through setBoughtArray and scanned by isInBought.
     */
    private ArrayList<String> boughtArray;

    /**
     * Holds the item of the row bound last and is overwritten on every getView call, so the click
     * handler fetches its item again by position.
     */
    private AYERS_NewStockInfo stockInfo;

    public LFF_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_NewStockInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 设置已认购的股票
     *
     * @param array 已认购的股票列表
     */
    @Override
    public void setBoughtArray(ArrayList<String> array) {
        boughtArray = array;
        // Redraws only once both the code list and the data list are present.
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
        // The row position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a row is inflated.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = inflater.inflate(R.layout.lff_eipo_open_subscribe_item, parent, false);
            h.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            h.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            h.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            h.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        stockInfo = (AYERS_NewStockInfo) getItem(position);
        h.tvStockName.setText(stockInfo.stockName);
        // For broker key "soo" or "gys", compared without case, the close time is shown as
        // received. Other brokers get it parsed as yyyy-MM-dd HH:mm:ss and cut down to the date
        // part.
        if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            h.tvEndDate.setText(stockInfo.closeTime);
        } else {
            h.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.closeTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
        h.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // The listener is attached again on every bind, so a recycled row always acts on the
        // position it currently shows.
        h.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                boolean isBuy = false;
                // Matches the tapped row's stock code exactly against the global subscription list
                // and stops at the first hit.
                for (AYERS_MySubscribeStockInfo bean : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    if (bean.stockCode.equals(mData.get(position).stockCode)) {
                        isBuy = true;
                        break;
                    }
                }
                if (isBuy) {
                    // 已认购，提示重复申购
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // The target activity class comes from the factory for the current broker key,
                    // and the request code is 0.
                    Intent intent = new Intent(context, AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    // The stock info travels as a serializable extra under STOCK_INFO, which the
                    // fill screen reads back. The context given to the constructor must be an
                    // Activity, or the cast that follows throws ClassCastException.
                    intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo) getItem(position));
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            }
        });

        return convertView;
    }

    /**
     * 判断当前股票是否购买
     *
     * @param stockCode 查询的股票代码
     * @return 是否已购买
     */
    private boolean isInBought(String stockCode) {
        // A linear scan with TextUtils.equals, which also treats two nulls as equal. boughtArray
        // must be set before this is called.
        for (String code : boughtArray) {
            if (TextUtils.equals(stockCode, code)) {
                return true;
            }
        }
        return false;

    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
