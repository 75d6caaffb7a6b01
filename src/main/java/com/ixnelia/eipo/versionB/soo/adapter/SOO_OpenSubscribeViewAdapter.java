/*
 * List adapter for IPOs open for subscription. Each row shows the name, the code with ".HK" and
 * the closing time, printed as given when the app's broker key resource is "soo" and otherwise cut
 * to a date. The subscribe button checks the global list of existing subscriptions for the same
 * stock code. A match shows a repeat-subscription warning; otherwise it starts the order-fill
 * activity for a result. A list of bought codes can be supplied separately, and isInBought
 * searches it.
 */
package com.ixnelia.eipo.versionB.soo.adapter;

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

/**
 * Description: 打新认购列表适配器
 */
public class SOO_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
    public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<AYERS_NewStockInfo>();
    private Context context;
    private LayoutInflater inflater;
    private AYERS_NewStockInfo stockInfo;
    /**
     * May stay null until setBoughtArray is called.
     */
    private ArrayList<String> boughtArray;

    public SOO_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_NewStockInfo> stocks) {
        this.mData = stocks;
        this.notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        // Refreshes only when both lists exist; setting null just stores it.
        if (this.boughtArray != null && this.mData != null) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // mData must not be null, or size() throws.
        return this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View rootview = null;
        if (convertView == null) {
            vh = new ViewHolder();
            rootview = inflater.inflate(R.layout.soo_eipo_open_subscribe_item, parent, false);

            vh.tvStockName = (TextView) rootview.findViewById(R.id.eipo_tv_stock_name);
            vh.tvStockCode = (TextView) rootview.findViewById(R.id.eipo_tv_stock_code);

            vh.tvEndDate = (TextView) rootview.findViewById(R.id.eipo_tv_end_date);

            vh.tvSubscribeStock = (TextView) rootview.findViewById(R.id.eipo_tv_subscribe_stock);
            rootview.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
            rootview = convertView;
        }

        // Scratch reference for binding only; the click handler reads mData by position instead.
        stockInfo = (AYERS_NewStockInfo) getItem(position);
        vh.tvStockName.setText(stockInfo.stockName);

		// The broker key comes from the application's string resource, compared without regard to
		// case.
		if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
			vh.tvEndDate.setText(stockInfo.closeTime);
        } else {
            // Other brokers get closeTime parsed with the pattern "yyyy-MM-dd HH:mm:ss" and
            // printed as "yyyy-MM-dd", which drops the time of day.
            vh.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.closeTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }

        vh.tvStockCode.setText(stockInfo.stockCode + ".HK");

        vh.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                // The duplicate check runs at click time, so it sees the subscription list as it
                // stands at that moment.
                boolean isRepect = false;

                // The loop variable hides the stockInfo field; codes are compared exactly with
                // equals.
                for (AYERS_MySubscribeStockInfo stockInfo : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    if (stockInfo.stockCode.equals(mData.get(position).stockCode)) {
                        isRepect = true;
                        break;
                    }
                }
                // 已申购了股份(已存在于我的股份列表)，需要弹窗提示重复认购
                if (isRepect) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error),
                            context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // 允许认购
                else {
                    // The fill activity is chosen by EipoConfig.currentBrokerKey, and the stock is
                    // passed under "STOCK_INFO".
                    Intent intent = new Intent(context, AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo) getItem(position));
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            }
        });
        return rootview;
    }

    /**
     * Linear scan; TextUtils.equals treats two nulls as equal. boughtArray must be set first,
     * because a for-each over null throws.
     */
    private boolean isInBought(String stockCode) {
        for (String myStockCode : boughtArray) {
            if (TextUtils.equals(stockCode, myStockCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the row's views in the root view's tag so that findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }

}
