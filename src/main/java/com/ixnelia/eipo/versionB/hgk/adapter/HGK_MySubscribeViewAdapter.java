/*
 * List adapter for the user's IPO subscriptions. Each row shows the stock name, the code with
 * ".HK" appended, the price and the quantity. Tapping a row opens its action menu, and currentItem
 * tracks the one open row, so opening another row closes the previous one. The detail view
 * launches a broker-specific detail activity for that stock. The cancel path shows a confirm
 * dialog, sends a cancel request to AYERS_EipoDataService on a background thread, and reports the
 * result in a dialog.
 */
package com.ixnelia.eipo.versionB.hgk.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.TextStyledHelper;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HGK_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
    //region propertys

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list for getCount, getItem and getView; setData replaces it by reference.
     */
    public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
    /**
     * Position of the row whose menu is shown, or -1 when no menu is open.
     */
    private int currentItem = -1;
    /**
     * Overwritten on every getView call, so it holds the last row bound, not the row the user
     * clicks. The click handlers therefore look the item up by position instead.
     */
    private AYERS_MySubscribeStockInfo stockInfo;

    //endregion
    //region constructor

    public HGK_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    //endregion
    //region getters&setters

    @Override
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> data) {
        mData = data;
        // The old index is reset because it could point at a different stock, or past the end, in
        // the new list.
        currentItem = -1;
        notifyDataSetChanged();
    }

    //endregion
    //region getView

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
        // Ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View convertView = view;
        // Rows are recycled: a new row is inflated and its child views cached in a ViewHolder
        // stored as the tag. A reused row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hgk_eipo_my_subscribe_item, viewGroup, false);
            holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
        // The position is stored on the main layout so its click listener can read which row was
        // tapped, even after the view is recycled.
        holder.stockMainLayout.setTag(position);

        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        holder.tvStockName.setText(stockInfo.stockName);
        // For example, code "00700" is shown as "00700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // The price string is turned into a double through NumberUtil with a second argument of 0,
        // then formatted by StringHelper with 2 as its precision argument.
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0), 2));
        holder.tvStockAmount.setText(TextStyledHelper.formatIntegerWithComma(stockInfo.number));

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "明细");
                // The activity class comes from a factory keyed by the current broker. The tapped
                // stock object travels in the "STOCK_INFO" extra.
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggles the menu. With currentItem 2, tapping row 2 sets it to -1, while
                // tapping row 5 sets it to 5. notifyDataSetChanged then rebinds all visible rows
                // so that only the matching row shows its menu.
                int tag = (int) view.getTag();
                if (tag == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = tag;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
//endregion

    //region cancel order
    private void showCancelPopWin(final AYERS_MySubscribeStockInfo stockInfo) {
        // Confirming dismisses the dialog and then starts the cancel request; cancelling only
        // dismisses it.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
        cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                cancelDialog.dismiss();
                execCancelEipoOrder(stockInfo);
            }

            @Override
            public void cancel() {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo stockInfo) {
        // Running it on THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new AsyncTask<Void, Void, AYERS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... voids) {
                // Request fields: CAC is the login id for the current broker, ID is the
                // subscription id, EC is the market code and PC is the stock code. The network
                // call happens off the UI thread.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                map.put("ID", stockInfo.id);
                map.put("EC", stockInfo.marketCode);
                map.put("PC", stockInfo.stockCode);

                return AYERS_EipoDataService.getInstance().updateIpo(map);
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel baseModel) {
                super.onPostExecute(baseModel);
                // This runs on the UI thread and shows one of three dialogs: no response, success,
                // or server failure.
                AYERS_BaseModel bModel = baseModel;

                // A null response shows the failure text.
                if (bModel == null) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                    return;
                }

                // A result of "1" counts as success; any other value is treated as a failure.
                if (bModel.result.equals("1")) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    // The server's errMsg is preferred, and the generic failure text is used only
                    // when errMsg is null or empty.
                    String errorMessage = !TextUtils.isEmpty(bModel.errMsg) ? bModel.errMsg : context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, errorMessage, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
//endregion

    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
    }


}
