/*
 * Shows the user's IPO subscriptions as list rows, each with an action menu that opens when the
 * row is tapped. setData swaps in the list and refreshes, and getView binds each row from it. The
 * detail action opens a broker-specific activity with the chosen entry. The cancel action asks for
 * confirmation, sends a background update request and reports the outcome in a dialog; after a
 * success is dismissed, it posts an UpdateMySubscribeEvent. The field currentItem, shared between
 * binding and row taps, records which row's menu is open.
 */
package com.ixnelia.eipo.versionB.cts.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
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

import org.greenrobot.eventbus.EventBus;

public class CTS_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before setData is called; every method in this class
     * reads this list rather than any list in the superclass.
     */
    public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<>();
    /**
     * Holds -1 when no menu is open; otherwise it holds the position of the row whose menu is
     * shown.
     */
    private int currentItem = -1;
    /**
     * Overwritten on every getView call, so after binding it holds the last row bound; the click
     * handlers fetch their entry again through getItem instead.
     */
    private AYERS_MySubscribeStockInfo stockInfo;
    protected UpdateListener updateListener;

    public CTS_MySubscribeViewAdapter(Context mContext, LayoutInflater mInflater) {
        super(mContext,mInflater);
        context = mContext;
        inflater = mInflater;
    }

    @Override
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> mData) {
        // Keeps the caller's list itself and does not reset currentItem, so an open menu stays at
        // the same index in the new data; the list must not be null because getCount calls size on
        // it.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size minus one throws from ArrayList.get.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Caches the row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewCancel;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is built; otherwise the holder is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, viewGroup, false);
            holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);

            holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);

            holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (AYERS_MySubscribeStockInfo) getItem(i);

        // Records the row's current position on the view that is tapped, so the toggle handler
        // reads the position at tap time and not a value from an earlier binding.
        holder.stockMainLayout.setTag(i);

        // Visibility is set on every bind because a recycled row may still show the menu from the
        // position it held before.
        if (currentItem == i) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        holder.tvStockName.setText(stockInfo.stockName);
        // Appends the Hong Kong suffix to the code, so a code of 00700 is shown as 00700.HK.
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // If NumberUtil cannot read the price or quantity, the value falls back to 0.0; the price
        // is formatted with precision 3 and the quantity with 0.
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0.0), 3));
        holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.number, 0.0), 0));

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("","明细");
                // The activity class is chosen by the current broker key, and the row's entry is
                // passed to it under the STOCK_INFO extra.
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(i));
                context.startActivity(intent);
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("","撤销");
                // Looks up the entry again by position at click time so the dialog works on the
                // row that was tapped.
                AYERS_MySubscribeStockInfo stockInfo = (AYERS_MySubscribeStockInfo) getItem(i);
                showCancelPopWin(stockInfo);
            }
        });

        // Toggle the action menu of the tapped row; only one row is expanded at a time
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();

                // Tapping the open row closes it, and tapping another row moves the menu there:
                // with currentItem at 2, a tap on row 2 sets -1 and a tap on row 4 sets 4.
                if (position == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = position;
                }
                // Every row is rebound, so the row whose menu was open before hides it.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        // The cancel request is sent only from the confirm callback; the other button just closes
        // the dialog.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
        cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {

            @Override
            public void comfirm() {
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

    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        // Runs on the shared thread pool, so the request stays off the UI thread and can run
        // alongside other tasks; onPostExecute then runs on the UI thread, where dialogs can be
        // shown.
        new AsyncTask<Void, Void, AYERS_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... voids) {
                // The request carries the login id for the current broker, the subscription id,
                // the market code and the stock code.
                Map<String, Object> map = new HashMap<>();
                map.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                map.put("ID", mySubscribeStockInfo.id);
                map.put("EC", mySubscribeStockInfo.marketCode);
                map.put("PC", mySubscribeStockInfo.stockCode);
                return AYERS_EipoDataService.getInstance().updateIpo(map);
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel model) {
                super.onPostExecute(model);
                // A null response shows the failure text.
                if (model == null) {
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
                // Only a result of exactly "1" counts as success; every other value goes to the
                // error branch.
                if (model.result.equals("1")) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(
                            context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The refresh event is posted only when the user dismisses the success
                            // dialog, so subscribers reload the list at that point.
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());//post event
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    String message = "";
                    // A message from the server takes priority, and the generic failure text is
                    // used when errMsg is null or empty.
                    if (!TextUtils.isEmpty(model.errMsg)) {
                        message = model.errMsg;
                    } else {
                        message = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(
                            context, message, "");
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

    /**
     * A callback with no arguments that callers register through setUpdateListener.
     */
    public interface UpdateListener {
        void onUpdate();
    }
}
