/*
 * Backs a list of new-stock entries for the FSS broker: setData supplies AYERS_NewStockInfo rows,
 * and getView binds name, code, start and close times to a recycled row and wires its subscribe
 * button. On a tap, the button scans the shared AYERS_DataGlobal list of the user's existing
 * subscription records. If the first record with the same stock code has any status other than
 * Rejected, a repeat-application dialog is shown. Otherwise the fill-in activity for the current
 * broker is started for a result, with the row's entry as an extra.
 */
package com.ixnelia.eipo.versionB.fss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.utils.language.LanguageUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.fss.FSS_MySubscribeStockInfo;

import java.util.ArrayList;

public class FSS_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {

    private LayoutInflater inflater;
    private AYERS_NewStockInfo stockInfo;
    /**
     * Holds the matching subscription record found by the most recent subscribe tap.
     */
    private FSS_MySubscribeStockInfo fss_mySubscribeStockInfo;
    public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<AYERS_NewStockInfo>();
    private ArrayList<String> boughtArray;
    private Context context;

    public FSS_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_NewStockInfo> data) {
        // The list reference is stored as given and must not be null, since getCount calls size()
        // on it.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArr) {
        this.boughtArray = boughtArr;
        // A refresh happens only when both the bought list and the data list are non-null.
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

    /**
     * Caches the row's child views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fss_eipo_open_subscribe_item, parent, false);
            viewHolder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            viewHolder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            viewHolder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            viewHolder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            viewHolder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the language type is 2, the converted name is written back into the model object,
        // changing it for every later reader.
        stockInfo = (AYERS_NewStockInfo) getItem(position);

        //判断简繁体的显示
        if (LanguageUtil.getInstance().getLanguageType() == 2) {
        	stockInfo.stockName = BrokerChangeCouplingUtils.tradition2Simple(stockInfo.stockName);
        }

        viewHolder.tvStockName.setText(stockInfo.stockName);
        // The price field shows the start time, and the end-date field shows the close time.
        viewHolder.tvStockPrice.setText(stockInfo.startTime);
        viewHolder.tvEndDate.setText(stockInfo.closeTime);
        viewHolder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // 申购按钮
        viewHolder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                boolean canApply = true;
                // 以第一条同股号的申购记录为准
                for (AYERS_MySubscribeStockInfo mySubscribeStockInfoItem : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    AYERS_NewStockInfo mySubscribeStockInfo = mData.get(position);
                    if (mySubscribeStockInfoItem.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                        fss_mySubscribeStockInfo = (FSS_MySubscribeStockInfo) mySubscribeStockInfoItem;
                        if (!fss_mySubscribeStockInfo.statu.equals("Rejected")) {
                            canApply = false;
                        }
                        break;
                    }
                }

                if (canApply) {
                    // startActivityForResult needs context to be an Activity, and the result comes
                    // back to it with request code 0.
                    Intent intent = new Intent(context, AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo) getItem(position));
                    ((Activity) context).startActivityForResult(intent, 0);
                } else {
                    // Unlike the cancel-result dialogs, this one keeps its title, and confirm only
                    // closes it.
                    final EipoAlertDialog dialog1 = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog1.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                }
            }
        });

        return convertView;
    }

    /**
     * 根据股号判断是否已经申购过了
     *
     * @param stockCode
     * @return
     */
    private boolean isInBought(String stockCode) {
        // Linear scan with TextUtils.equals, so a null stockCode matches only a null entry;
        // boughtArray must be non-null here.
        for (String hasBought : boughtArray) {
            if (TextUtils.equals(stockCode, hasBought)) {
                return true;
            }
        }
        return false;
    }

}
