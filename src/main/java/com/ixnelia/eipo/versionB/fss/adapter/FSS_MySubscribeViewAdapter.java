/*
 * Backs the list of a user's IPO subscription records for the FSS broker: setData supplies the
 * rows, and getView binds each FSS_MySubscribeStockInfo to a recycled row and wires its buttons.
 * Tapping a row's main area toggles a detail/cancel menu, and currentItem holds the single
 * expanded position that every row checks. The detail button opens the broker's detail activity
 * with the row's record. For any status except Rejected, the cancel button asks for confirmation
 * and then sends a cancel request on a background thread. After a successful cancel, dismissing
 * the result dialog calls updateListener so the owner can reload the list.
 */
package com.ixnelia.eipo.versionB.fss.adapter;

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

import com.evdevan.comm.utils.language.LanguageUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.fss.FSS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FSS_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
    /**
     * Kept from the constructor and used in getView to inflate fss_eipo_my_subscribe_item rows.
     */
    private LayoutInflater inflater;
    /**
     * getCount calls size() on this list and setData stores the caller's reference as given, so
     * setData must never be passed null.
     */
    public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
    /**
     * Holds whichever row getView bound last; the click listeners do not use it and re-read their
     * row through getItem(position).
     */
    private FSS_MySubscribeStockInfo stockInfo;
    private Context context;

    public FSS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> data) {
        // currentItem is reset so that no menu stays open on a position that now belongs to a
        // different record.
        this.mData = data;
        currentItem = -1;
        notifyDataSetChanged();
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
        // Ids are simply positions, so they do not stay attached to a record across setData calls.
        return position;
    }

    /**
     * Caches the row's child views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public TextView tvStatu;

        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewCancel;
    }

    /**
     * Position of the row whose menu is expanded, or -1 when none is; only one row can be expanded
     * at a time.
     */
    private int currentItem = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its views looked up once; a recycled row brings its
        // ViewHolder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fss_eipo_my_subscribe_item, parent, false);
            viewHolder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            viewHolder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
            viewHolder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            viewHolder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            viewHolder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            viewHolder.tvStatu = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_statu);
            viewHolder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
            viewHolder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            viewHolder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast requires every element of mData to be an FSS_MySubscribeStockInfo, even though
        // the list is typed with the AYERS base class.
        stockInfo = (FSS_MySubscribeStockInfo) getItem(position);
        // The position is stored on the main area so its click listener can read which row was
        // tapped.
        viewHolder.stockMainLayout.setTag(position);

        // Visibility is set on every bind so a recycled row never keeps the previous row's menu
        // state.
        if (currentItem == position) {
            viewHolder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stockMenuLayout.setVisibility(View.GONE);
        }

        //判断简繁体的显示
        if (LanguageUtil.getInstance().getLanguageType() == 2) {
        	// The converted name is written back into the model, so the stored record itself
        	// changes, not just the displayed text.
        	stockInfo.stockName = BrokerChangeCouplingUtils.tradition2Simple(stockInfo.stockName);
        }

        viewHolder.tvStockName.setText(stockInfo.stockName);
        // The stock code gets a ".HK" suffix, and the price is shown to two decimals through
        // StringHelper.keepDecimal.
        viewHolder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        viewHolder.tvStockPrice.setText(StringHelper.keepDecimal(stockInfo.price, 2));
        viewHolder.tvStockAmount.setText(stockInfo.number);
        // Only these five status strings are mapped to localized text; any other value sets no
        // text on tvStatu. A null statu throws here.
        if (stockInfo.statu.equals("Accepted")) {
            viewHolder.tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_accepted));
        } else if (stockInfo.statu.equals("Confirmed")) {
            viewHolder.tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_confirmed));
        } else if (stockInfo.statu.equals("Pending (Credit)")) {
            viewHolder.tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_pending_credit));
        } else if (stockInfo.statu.equals("Pending (Loan)")) {
            viewHolder.tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_pending_loan));
        } else if (stockInfo.statu.equals("Rejected")) {
            viewHolder.tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_rejected));
        }

        // Listeners are replaced on every bind and capture this call's position, so a recycled row
        // always acts on the record it currently shows.
        viewHolder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                // The target activity is chosen by EipoConfig.currentBrokerKey, and the row's
                // record travels as the STOCK_INFO extra.
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (FSS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        viewHolder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                FSS_MySubscribeStockInfo liItem = (FSS_MySubscribeStockInfo) getItem(position);
                // Rejected orders cannot be cancelled, so a toast is shown instead of the
                // confirmation dialog.
                if (liItem.statu.equals("Rejected")) {
                    Toast.makeText(context, context.getString(R.string.ayers_eipo_statu_no_canceled), Toast.LENGTH_SHORT).show();
                } else {
                    showCancelPopWin(liItem);
                }
            }
        });

        viewHolder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the menu: tapping the expanded row collapses it, and tapping any other
                // row expands that row instead. For example, with currentItem 3, tapping row 3
                // sets it to -1 and tapping row 5 sets it to 5. The Integer tag is unboxed for the
                // comparison.
                Integer positionObj = (Integer) view.getTag();
                if (positionObj == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = positionObj;
                }
                // A full refresh is needed because the previously expanded row must also hide its
                // menu.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Both dialog buttons dismiss the dialog first, and only confirm goes on to send the cancel
     * request.
     */
    private void showCancelPopWin(final FSS_MySubscribeStockInfo mySubscribeStockInfo) {
        //删除单子时弹窗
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

    /**
     * 请求撤单
     *
     * @param mySubscribeStockInfo
     */
    private void execCancelEipoOrder(final FSS_MySubscribeStockInfo mySubscribeStockInfo) {
        // The request runs on THREAD_POOL_EXECUTOR, so several cancels can run in parallel;
        // onPostExecute handles each result back on the UI thread.
        new AsyncTask<Void, Void, AYERS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... voids) {
                // Builds the request from the login id for the current broker and the record's id,
                // market code and stock code.
                Map<String, Object> params = new HashMap<>();
                params.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                params.put("ID", mySubscribeStockInfo.id);
                params.put("EC", mySubscribeStockInfo.marketCode);
                params.put("PC", mySubscribeStockInfo.stockCode);
                return AYERS_EipoDataService.getInstance().updateIpo(params);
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
                // A result of "0" counts as success, and any other value is shown as a failure; a
                // null result field throws here.
                if (baseModel.result.equals("0")) {
                    //成功弹窗
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The listener fires only after the user dismisses the success dialog,
                            // and only if one was set.
                            if (updateListener != null) {
                                //删除成功的时候重新请求"我的新股"数据
                                updateListener.onUpdate();
                            }
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    //失败弹窗
                    String lastMsg = "";
                    // The server's error message is preferred; a null or empty one falls back to
                    // the generic failure text.
                    if (!TextUtils.isEmpty(baseModel.errMsg)) {
                        lastMsg = baseModel.errMsg;
                    } else {
                        lastMsg = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, lastMsg, "");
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

}
