/*
 * Backs a list of the user's own IPO subscriptions, where each row shows the stock's name, code,
 * price and amount, and tapping a row opens an action menu with detail and cancel entries. Only
 * the row whose index equals currentItem shows its menu; setData resets that index, and a row tap
 * changes it and redraws the list. Cancel goes through a confirmation dialog, then an AsyncTask
 * sends the cancel request to AYERS_EipoDataService and reports the outcome in a second dialog,
 * calling the inherited updateListener after a confirmed success. The context must be an Activity,
 * since the dialogs and finishing checks cast it.
 */
package com.ixnelia.eipo.versionB.fmn.adapter;

import android.app.Activity;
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
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.fmn.utils.FMN_TranslateUtil;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FMN_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Scratch reference to the item last bound in getView; it is overwritten on every call, so the
     * click listeners read the item again by position instead of using it.
     */
    private AYERS_MySubscribeStockInfo stockInfo;
    /**
     * Index of the row whose action menu is open, or -1 when none is; getView compares it against
     * each position.
     */
    private int currentItem = -1;

    public FMN_MySubscribeViewAdapter(Context context, LayoutInflater mInflater) {
        super(context, mInflater);
        this.context = context;
        this.inflater = mInflater;
    }

    /**
     * Replaces the backing list and closes any open menu, because an index kept from the old list
     * could point at a different subscription in the new one.
     */
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> mySubscribeStockList) {
        this.mData = mySubscribeStockList;
        currentItem = -1;
        notifyDataSetChanged();
    }

    /**
     * Reads mData directly, so it must be non-null by the time the list view first asks for a
     * count.
     */
    public int getCount() {
        return mData.size();
    }

    public Object getItem(int arg0) {
        return mData.get(arg0);
    }

    /**
     * Uses the position itself as the id, so ids stay stable only until the list is replaced.
     */
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, arg2, false);
            holder.stockMainLayout = (LinearLayout) rowView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) rowView.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) rowView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) rowView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) rowView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) rowView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = rowView.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewCancel = rowView.findViewById(R.id.eipo_tv_mystock_area_change);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
        // Stores this position on the tappable layout; the tap listener reads it back from the
        // view to decide which menu to open or close.
        holder.stockMainLayout.setTag(position);
        // Visibility must be set in both branches, because a recycled row may still show the menu
        // of the item it displayed before.
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }


        // Writes the converted name back into the model, so the list item itself holds the
        // traditional-Chinese form after its first display, and later binds convert the already
        // converted text.
        stockInfo.stockName = FMN_TranslateUtil.getTraditionalChinese(stockInfo.stockName);

        holder.tvStockName.setText(stockInfo.stockName);
        // Appends the market suffix for display, e.g. stockCode "0700" is shown as "0700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockPrice.setText(stockInfo.price);
        holder.tvStockAmount.setText(stockInfo.number);


        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                BrokerLogUtil.e("", "明细");
                // The detail screen class is chosen by the factory from the current broker key in
                // EipoConfig, and the tapped item is passed under the STOCK_INFO extra.
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                BrokerLogUtil.e("", "撤销");
                final AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
                showCancelPopWin(mySubscribeStockInfo);
            }
        });

        // Tapping a row toggles its menu; only one row's menu is open at a time
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open row again closes it by resetting to -1; tapping any other row
                // moves the menu there, e.g. with row 2 open, tapping row 5 sets currentItem to 5.
                int index = (int) view.getTag();
                if (index == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = index;
                }
                // Redraws every row so the previous row hides its menu and the new one shows it.
                FMN_MySubscribeViewAdapter.this.notifyDataSetChanged();
            }
        });

        return rowView;
    }

    /**
     * Asks the user to confirm the cancellation; both buttons dismiss the dialog first, and only
     * the confirm button starts the cancel request.
     */
    private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
        cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            public void comfirm() {
                cancelDialog.dismiss();
                execCancelEipoOrder(mySubscribeStockInfo);
            }

            @Override
            public void cancel() {
                cancelDialog.dismiss();
            }
        });

        // Skips showing the dialog when the hosting Activity is already finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        cancelDialog.show();
    }

    /**
     * Runs the cancel request off the UI thread and reports the result on it; the parameters come
     * from the given subscription and from the login id for the current broker.
     */
    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        AsyncTask<Void, Void, AYERS_BaseModel> cancelEipoOrderTask = new AsyncTask<Void, Void, AYERS_BaseModel>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... arg0) {
                // Holds the request fields for the data service: the login id under CAC, and the
                // subscription's id, market code and stock code under ID, EC and PC.
                Map<String, Object> paramsDic = new HashMap<String, Object>();
                paramsDic.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                paramsDic.put("ID", mySubscribeStockInfo.id);
                paramsDic.put("EC", mySubscribeStockInfo.marketCode);
                paramsDic.put("PC", mySubscribeStockInfo.stockCode);

                // A null result is handled in onPostExecute as a failure.
                return AYERS_EipoDataService.getInstance().updateIpo(paramsDic);
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel result) {
                super.onPostExecute(result);
                // A null response shows the failure text.
                if (result == null) {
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

                // The string "1" in result marks success; any other value falls through to the
                // error branch.
                if (result.result.equals("1")) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        public void comfirm() {
                            dialog.dismiss();
                            // The success dialog's OK button notifies updateListener, inherited
                            // from the parent adapter, so the host can reload the list; this is
                            // skipped when no listener is set.
                            if (updateListener != null) {
                                updateListener.onUpdate();
                            }
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    dialog.show();
                } else {
                    // Prefers the server's error message and falls back to the generic failure
                    // text when errMsg is null or empty.
                    String content = (!TextUtils.isEmpty(result.errMsg)) ? result.errMsg : context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, content, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    dialog.show();
                }
            }
        };
        // Runs on the thread pool executor, so the request does not wait behind other AsyncTasks
        // queued on the default serial executor.
        cancelEipoOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the views of one inflated row; one instance is kept in each row's tag.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout;
        public LinearLayout stockMenuLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public View viewDetail;
        public View viewCancel;
    }
}
