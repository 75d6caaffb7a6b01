/*
 * Lists IPOs open for subscription, one row per GTJ_NewStockInfo, showing name, code with a .HK
 * suffix, price, currency, close and open dates, and a localized status. Each row has three
 * actions. Detail opens a dialog for that stock. Subscribe starts the broker's fill activity for a
 * result, marked as a new application, which requires the context to be an Activity. Info opens a
 * fixed web page through an implicit view intent. setBoughtArray stores the codes of stocks
 * already bought, and isInBought checks a code against them.
 */
package com.ixnelia.eipo.versionB.gtj.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoOpenSubscribeDetailDialog;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GTJ_OpenSubscribeViewAdapter extends BaseAdapter {
    public ArrayList<GTJ_NewStockInfo> mData = new ArrayList<GTJ_NewStockInfo>();
    private Context context;
    private LayoutInflater inflater; // 动态显示布局
    /**
     * Stays null until setBoughtArray is called with a list.
     */
    private ArrayList<String> boughtArray;  // 已购买过的股票code

    /**
     * Item of the row most recently bound. The click handlers read getItem(position) again instead
     * of using it.
     */
    private GTJ_NewStockInfo stockInfo;

    /**
     * construct
     *
     * @param context
     * @param inflater
     */
    public GTJ_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<GTJ_NewStockInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * The list is redrawn only when both the bought codes and the data are present.
     */
    public void setBoughtArray(ArrayList<String> arrayList) {
        boughtArray = arrayList;
        if (boughtArray != null && mData != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /*
     * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /*
     * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.gtj_eipo_open_subscribe_item, parent, false);
            vh.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
            vh.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
            vh.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_stock_price);
            vh.tvCcy = (TextView) view.findViewById(R.id.eipo_tv_ccy);
            vh.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
            vh.tvApplyCurrentStatus = (TextView) view.findViewById(R.id.eipo_tv_current_status);
            vh.tvOnDate = (TextView) view.findViewById(R.id.eipo_tv_on_date);
            vh.tvDetail = (TextView) view.findViewById(R.id.eipo_tv_detail);
            vh.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);
            vh.tvInfo = (TextView) view.findViewById(R.id.eipo_tv_info);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        stockInfo = (GTJ_NewStockInfo) getItem(position);
        vh.tvStockName.setText(stockInfo.stockName);
        vh.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // The price text may end in ".HKD", which is stripped before parsing; text that cannot be
        // parsed falls back to 0.0. Example: "3.5.HKD" becomes "3.5", which is shown as "3.500"
        // with three decimals and no grouping. price must not be null here, because replace is
        // called on it.
        vh.tvStockPrice.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockInfo.price.replace(".HKD", ""), 0.0), 3));
        vh.tvCcy.setText("(" + StockCodeHelper.getCcyNameByCode(context, stockInfo.ccy) + ")");
        vh.tvEndDate.setText(stockInfo.closeDate);
        // Uses a different status array from the my-subscription list, again keyed by the
        // uppercased status code.
        HashMap<String, String> map = GTJ_ResHelper.getEipoStatusMap(context, R.array.gtj_sub_eipo_status);
        String status = stockInfo.ipoStatus == null ? "" : map.get(stockInfo.ipoStatus.toUpperCase());
        vh.tvApplyCurrentStatus.setText(status);
        vh.tvOnDate.setText(stockInfo.openDate);

        vh.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GTJ_EipoOpenSubscribeDetailDialog dialog = new GTJ_EipoOpenSubscribeDetailDialog(context, (GTJ_NewStockInfo) getItem(position));
                dialog.show();
            }
        });

        vh.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                GTJ_OpenSubscribeViewAdapter.ViewHolder holder = (GTJ_OpenSubscribeViewAdapter.ViewHolder) v.getTag();
                // 申购
                Intent intent = new Intent(context, GTJ_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (GTJ_NewStockInfo) getItem(position));
                intent.putExtra("IS_MODIFY", false);
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });

        vh.tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("https://www.broker-site.example/cmprz/newgu/index.html"));
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 判断 stockCode 是否 在已购买过的 group 里
     *
     * @param stockCode
     * @return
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
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvCcy;
        public TextView tvEndDate;
        public TextView tvApplyCurrentStatus;
        public TextView tvOnDate;
        public TextView tvDetail;
        public TextView tvSubscribeStock;
        public TextView tvInfo;
    }
}
