/*
 * List adapter for the user's subscribed IPO orders. Each row shows the name, the code with ".HK",
 * the price and the quantity. Tapping a row expands a menu for that row only, tracked in
 * currentItem. The menu offers details, which opens the broker-specific detail screen with the
 * record, and cancel, which asks for confirmation and then sends updateIpo in the background.
 * After a successful cancel, updateListener is notified once the user dismisses the result dialog.
 * Row positions are stored as view tags, so listeners created once per inflated row still find the
 * right record after the row is recycled.
 */
package com.ixnelia.eipo.versionB.hmn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新股认购-已认购适配器
 */
public class HMN_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

    /**
     * Index of the row whose menu is expanded, or -1 when every menu is collapsed.
     */
    private int currentItem = -1;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the record of the row bound most recently by getView. showCancelPopWin and
     * execCancelEipoOrder use their own parameter of the same name instead.
     */
    private AYERS_MySubscribeStockInfo stockInfo;

    public HMN_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<AYERS_MySubscribeStockInfo> mData) {
        this.mData = mData;
        // The expanded index is reset because, after new data arrives, the old index may point to
        // a different order or past the end of the list.
        currentItem = -1;
        notifyDataSetChanged();
    }

    public int getCount() {
        // mData is read without a null check, so a list must be set before the adapter is asked
        // for its count.
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Listeners are attached only when a row is first inflated. They read the position from
        // the clicked view's tag at click time rather than capturing it here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, parent, false);

            holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);

            convertView.setTag(holder);

            holder.viewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrokerLogUtil.e("", "明细");
                    // The detail activity class is chosen from the current broker key, and the
                    // record travels as the serializable "STOCK_INFO" extra.
                    Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("STOCK_INFO",
                            (AYERS_MySubscribeStockInfo) getItem((int) v.getTag()));
                    context.startActivity(intent);
                }
            });

            holder.viewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrokerLogUtil.e("", "撤销");
                    final AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getItem((int) v.getTag());
                    // An empty applyType is treated as cancellable, and so is "1". Any other value
                    // only shows a toast saying the order cannot be cancelled.
                    if (TextUtils.isEmpty(mySubscribeStockInfo.applyType)) {
                        showCancelPopWin(mySubscribeStockInfo);
                    } else {
                        if ("1".equals(mySubscribeStockInfo.applyType)) {
                            // 申购 type == 1, 可以撤单
                            showCancelPopWin(mySubscribeStockInfo);
                        } else {
                            String cantcancel = context.getString(R.string.ayers_eipo_cancel_order_canno_cancel_tip);
                            Toast t1 = Toast.makeText(context, cantcancel, Toast.LENGTH_LONG);
                            t1.show();
                        }
                    }
                }
            });

            holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the expanded row collapses it, and tapping another row moves the
                    // expansion there. With currentItem at 2, tapping row 2 gives -1 and tapping
                    // row 5 gives 5.
                    int tagPosition = (int) v.getTag();
                    if (tagPosition == currentItem) {
                        currentItem = -1;
                    } else {
                        currentItem = tagPosition;
                    }
                    notifyDataSetChanged();
                }
            });

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);

        // Tags are refreshed on every bind because a recycled view may now stand for a different
        // position.
        holder.stockMainLayout.setTag(position);
        holder.viewDetail.setTag(position);
        holder.viewCancel.setTag(position);

        // Visibility is set in both branches, since a recycled view may still carry the expanded
        // state of its previous row.
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        // stockNameFromCms is used only when stockName is null or empty.
        if (TextUtils.isEmpty(stockInfo.stockName)) {
            holder.tvStockName.setText(stockInfo.stockNameFromCms);
        } else {
            holder.tvStockName.setText(stockInfo.stockName);
        }

        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockPrice.setText(stockInfo.price);
        holder.tvStockAmount.setText(stockInfo.number);

        return convertView;
    }

    /**
     * 撤单
     */
    private void showCancelPopWin(final AYERS_MySubscribeStockInfo stockInfo) {
        // Confirm closes the dialog and then starts the cancel request. Cancel only closes the
        // dialog.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
        EipoAlertDialog2.onClickDialogListener onClickDialogListener = new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                cancelDialog.dismiss();
                execCancelEipoOrder(stockInfo);
            }

            @Override
            public void cancel() {
                cancelDialog.dismiss();
            }
        };
        cancelDialog.setOnClickOkListener(onClickDialogListener);
        cancelDialog.show();
    }

    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo stockInfo) {
        // THREAD_POOL_EXECUTOR lets the request run alongside other tasks instead of queuing on
        // the default serial executor. doInBackground runs off the main thread, and onPostExecute
        // shows its dialogs on the main thread.
        new AsyncTask<Void, Void, AYERS_BaseModel>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... voids) {
                // The request carries the login id of the current broker as CAC, the order id as
                // ID, the market code as EC and the stock code as PC. Storing ID a second time
                // keeps the same value.
                Map<String, Object> map = new HashMap<>();
                map.put("CAC",
                        BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                map.put("ID", stockInfo.id);
                map.put("EC", stockInfo.marketCode);
                map.put("PC", stockInfo.stockCode);
                map.put("ID", stockInfo.id);
                return AYERS_EipoDataService.getInstance().updateIpo(map);

            }

            @Override
            protected void onPostExecute(AYERS_BaseModel baseModel) {
                super.onPostExecute(baseModel);
                // A null response shows the failure text.
                if (baseModel == null) {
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
                // Only a result of exactly "1" counts as a successful cancellation.
                if (baseModel.result.equals("1")) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The refresh happens after the success dialog is dismissed, and only
                            // if a listener has been set.
                            if (updateListener != null) {
                                updateListener.onUpdate();
                            }
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    // The server's errMsg is preferred. The generic failure text is used when
                    // errMsg is empty.
                    String derror = "";
                    if (!TextUtils.isEmpty(baseModel.errMsg)) {
                        derror = baseModel.errMsg;
                    } else {
                        derror = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, derror, "");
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
     * Cached in each row view's tag, so findViewById runs only once per inflated row.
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

}
