/*
 * Lists a user's IPO subscriptions. Each row shows the code, date, cash-or-margin type, price,
 * quantity and status, and has a hidden menu with detail, edit and cancel actions. Tapping a row
 * opens its menu and closes any other by changing currentItem and rebinding. Detail and edit start
 * broker-specific activities chosen from EipoConfig.currentBrokerKey. Cancel asks for
 * confirmation, sends the request on a background AsyncTask, and on success notifies the
 * CancelListener once the user dismisses the dialog. Edit and cancel are allowed only for cash
 * subscriptions, apply_type "1"; other types get an error dialog.
 */
package com.ixnelia.eipo.versionB.hsg.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.hsg.service.HSG_EipoDataService;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hsg.HSG_BaseModel;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockInfo;

import java.util.ArrayList;

public class HSG_MySubscribeViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Public and replaced wholesale by setData. getCount and getItem read it directly, so it must
     * not be null.
     */
    public ArrayList<HSG_MySubscribeStockInfo> mData = new
            ArrayList<HSG_MySubscribeStockInfo>();

    /**
     * Overwritten on each getView call with the row being bound; the click handlers do not use it
     * and fetch their own item by position.
     */
    private HSG_MySubscribeStockInfo stockInfo;
    /**
     * Position of the row whose menu is open, or -1 when none is open. Only one row can be open at
     * a time.
     */
    private int currentItem = -1;

    private CancelListener cancelListener;

    public HSG_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Replaces the list and closes the open row's menu.
     */
    public void setData(ArrayList<HSG_MySubscribeStockInfo> mData) {
        this.mData = mData;
        currentItem = -1;
        notifyDataSetChanged();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // 对view存在判断
        ViewHolder viewHolder;
        // Rows are recycled: a new row inflates the layout and caches its views in a ViewHolder
        // tag, and a reused row reads that tag back.
        if (view == null) {
            //新建ViewHolder类
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.hsg_eipo_my_subscribe_item, viewGroup, false);
            viewHolder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
            viewHolder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
            viewHolder.tvApplyDay = (TextView) view.findViewById(R.id.eipo_tv_apply_day);
            viewHolder.tvStockType = (TextView) view.findViewById(R.id.eipo_tv_mystock_type);
            viewHolder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);
            viewHolder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
            viewHolder.tvStockOperate = (TextView) view.findViewById(R.id.eipo_tv_mystock_operate);
            viewHolder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
            viewHolder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
            viewHolder.viewEdit = view.findViewById(R.id.eipo_tv_mystock_area_edit);
            viewHolder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        stockInfo = (HSG_MySubscribeStockInfo) getItem(i);
        // The position is stored on the row's main layout so its click handler can read which row
        // was tapped.
        viewHolder.stockMainLayout.setTag(i);
        // Visibility must be set both ways, because a recycled view may still show the menu from a
        // row that was open before.
        if (currentItem == i) {
            viewHolder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stockMenuLayout.setVisibility(View.GONE);
        }
        //股票代码
        viewHolder.tvStockCode.setText(stockInfo.stock_code + ".HK");
        //申请日期
        viewHolder.tvApplyDay.setText(stockInfo.apply_time);
        String stockTypeVa = "";
        // Only "1" gets the cash label; any other value, including null, is labelled margin.
        if ("1".equals(stockInfo.apply_type)) {
            stockTypeVa = context.getResources().getString(R.string.hsg_eipo_apply_type_cash_2);
        } else {
            stockTypeVa = context.getResources().getString(R.string.hsg_eipo_apply_type_margin_2);
        }
        viewHolder.tvStockType.setText(stockTypeVa);

        //委托价格
        viewHolder.tvStockPrice.setText(stockInfo.order_amount);
        //委托数量
        viewHolder.tvStockAmount.setText(stockInfo.order_qty);
        //状态
        String codeStr = HSG_ResHelper.getEipoStatusMap(context, R.array.hsg_eipo_status)
                .get(stockInfo.status);
        viewHolder.tvStockOperate.setText(codeStr);

        // Listeners are set again on every bind because recycled views would otherwise keep
        // handlers tied to an earlier position.
        viewHolder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "明细");
                Intent detailIntent = new Intent(context,
                        HSG_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(
                                EipoConfig.currentBrokerKey));
                detailIntent.putExtra("STOCK_INFO", (HSG_MySubscribeStockInfo) getItem(i));
                context.startActivity(detailIntent);
            }
        });

        viewHolder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "改单");
                HSG_MySubscribeStockInfo myStockInfo = (HSG_MySubscribeStockInfo)getItem(i);
                // Non-cash subscriptions cannot be edited. A cash one opens the fill screen in
                // modify mode, with the existing record under "MY_SUB_STOCK_INFO".
                if(!"1".equals(myStockInfo.apply_type)){
                    showErrorDialog(context.getString(R.string.hsg_eipo_mysub_dialog_no_update_finanling));
                }else {
                    Intent fillIntent = new Intent(context,
                            HSG_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(
                                    EipoConfig.currentBrokerKey));
                    fillIntent.putExtra("MY_SUB_STOCK_INFO", myStockInfo);
                    fillIntent.putExtra("IS_MODIFY", true);
                    context.startActivity(fillIntent);
                }
            }
        });

        viewHolder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "撤销");
                HSG_MySubscribeStockInfo myStockInfo = (HSG_MySubscribeStockInfo)getItem(i);
                // Same cash-only rule as edit. The case-insensitive compare behaves identically,
                // since "1" has no case.
                if (!"1".equalsIgnoreCase(myStockInfo.apply_type)) {
                    showErrorDialog(context.getString(R.string.hsg_eipo_mysub_dialog_no_delete_finanling));
                } else {
                    showCancelPopWin(myStockInfo);
                }
            }
        });

        // Tapping the open row closes it (currentItem goes back to -1), and tapping another row
        // moves the menu there. notifyDataSetChanged then rebinds every visible row. For example,
        // if row 2 is open, tapping row 2 sets -1 and tapping row 5 sets 5.
        viewHolder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                int poi = (int)view.getTag();
                if(poi == currentItem){
                    currentItem = -1;
                }else{
                    currentItem = poi;
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * A plain message dialog with its title hidden, closed by its single OK button.
     */
    private void showErrorDialog(String info) {
        final EipoAlertDialog errDialoogl = new EipoAlertDialog(context, info, "");
        errDialoogl.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errDialoogl.dismiss();
            }
        });
        errDialoogl.setTitleVisiable(false);
        errDialoogl.show();
    }

    /**
     * The cancel request is sent only when the user confirms; dismissing the dialog does nothing
     * else.
     */
    private void showCancelPopWin(final HSG_MySubscribeStockInfo mySubscribeStockInfo){
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context,
                context.getString(R.string.hsg_eipo_cancel_order_popwin_cancel_tip)
        + mySubscribeStockInfo.stock_code);
        cancelDialog.setOnClickOkListener(
                new EipoAlertDialog2.onClickDialogListener() {
                    @Override
                    public void comfirm() {
                        cancelDialog.dismiss();
                        //exec cancel operate
                        execCancelEipoOrder(mySubscribeStockInfo);
                    }

                    @Override
                    public void cancel() {
                        cancelDialog.dismiss();
                    }
                });
        cancelDialog.show();
    }

    private void execCancelEipoOrder(final HSG_MySubscribeStockInfo mySubscribeStockInfo) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run alongside other
        // AsyncTasks instead of waiting in the serial queue.
        new AsyncTask<Void, Void, HSG_BaseModel>() {

            @Override protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override protected HSG_BaseModel doInBackground(Void... params) {
                // The network call runs off the UI thread. It sends the stock code, market, order
                // id, quantity, the fixed value "I" and the detail reference id from the row's
                // record.
                HSG_BaseModel result = HSG_EipoDataService.getInstance()
                        .cancelIpo(mySubscribeStockInfo.stock_code, mySubscribeStockInfo.market_code,
                                mySubscribeStockInfo.order_id, mySubscribeStockInfo.order_qty,
                                "I", mySubscribeStockInfo.appdetailrefid);
                return result;
            }

            @Override protected void onPostExecute(HSG_BaseModel resutl) {
                super.onPostExecute(resutl);
                // A null response shows the failure text.
                if (resutl == null) {
                    showErrorDialog(context.getString(R.string.hsg_eipo_cancel_order_result_fail));
                    return;
                }
                // "1" in result means the cancel succeeded. The result field must be non-null
                // here, because it is the receiver of equals.
                if (resutl.result.equals("1")) {
                    final EipoAlertDialog addDialog = new EipoAlertDialog(context,
                            context.getString(R.string.hsg_eipo_cancel_order_result_success), "");
                    addDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            addDialog.dismiss();
                            // cancelListener must be set with setCancelListener before a
                            // successful cancel is confirmed, since it is called without a null
                            // check.
                            cancelListener.cancelFinish();
                        }
                    });

                    addDialog.setTitleVisiable(false);
                    addDialog.show();
                } else {
                    // The server's errMsg is shown when present; an empty or null one falls back
                    // to the generic failure string.
                    String errorMsg = "";
                    if (!TextUtils.isEmpty(resutl.errMsg)) {
                        errorMsg = resutl.errMsg;
                    } else {
                        errorMsg = context.getString(R.string.hsg_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog errDialoogl =
                            new EipoAlertDialog(context, errorMsg, "");
                    errDialoogl.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            errDialoogl.dismiss();
                        }
                    });
                    errDialoogl.setTitleVisiable(false);
                    errDialoogl.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Caches the child views of one row so a recycled view skips the findViewById lookups.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockCode;
        public TextView tvApplyDay;
        public TextView tvStockType;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public TextView tvStockOperate;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }

    /**
     * Implemented by the list's owner to react, for example by reloading, after a cancel succeeds
     * and the user closes the success dialog.
     */
    public interface CancelListener{
        void cancelFinish();
    }
}
