/*
 * Shows the user's new-share subscription orders as list rows with the stock name, the code with
 * ".HK" appended, the apply balance and the quantity. Tapping a row's main area expands its action
 * menu, and at most one row is expanded at a time. The detail and edit actions open
 * broker-specific activities and pass the row's item to them. The cancel action asks for
 * confirmation and then sends a cancel request on a background thread. On success it reports
 * through CancelListener, so setCancelListener has to be called before any cancel can succeed.
 */
package com.ixnelia.eipo.versionB.hunds2nd.adapters;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_EipoDataService;
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_EipoMySubscribeDetailActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_BaseModel;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockInfo;

import java.util.ArrayList;

public class HUNDS2ND_MySubscribeViewAdapter extends BaseAdapter {
    
    /**
     * Called only from the success dialog of a cancel, after the user presses OK.
     */
    private CancelListener cancelListener;
    
    /**
     * Lets the host screen react to a completed cancel, typically by reloading the list;
     * cancelFinish runs on the UI thread.
     */
    public interface CancelListener{
        public void cancelFinish();
    }
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * setData stores the caller's list itself rather than a copy, so later changes to that list
     * show up here.
     */
    public ArrayList<HUNDS2ND_MySubscribeStockInfo> mData = new ArrayList<HUNDS2ND_MySubscribeStockInfo>();

    /**
     * Overwritten on every getView call and used only while binding that row; the click handlers
     * call getItem(i) again instead of reading this shared field.
     */
    private HUNDS2ND_MySubscribeStockInfo stockInfo;
    /**
     * Position of the row whose menu is expanded, or -1 when none is. setData resets it, so no
     * row stays expanded after the list is replaced.
     */
    private int currentItem = -1;
    
    public HUNDS2ND_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }
    
    /**
     * Replaces the list, collapses any expanded menu and redraws every row.
     */
    public void setData(ArrayList<HUNDS2ND_MySubscribeStockInfo> mData){
        this.mData = mData;
        currentItem = -1;
        this.notifyDataSetChanged();
    }
    
    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener = cancelListener;
    }
    
    public CancelListener getCancelListener(){
        return this.cancelListener;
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
     * Recycles convertView through ViewHolder, so the layout is inflated and its views are found
     * only once per row view. All listeners are rebound on every call because a reused row view
     * may now show a different position.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        ViewHolder holder;
        if (vi == null) {
            holder = new ViewHolder();

            vi = inflater.inflate(R.layout.hunds2nd_eipo_my_subscribe_item, viewGroup, false);

            holder.stockMainLayout = (LinearLayout) vi.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) vi.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) vi.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) vi.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) vi.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) vi.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = vi.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = vi.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = vi.findViewById(R.id.eipo_tv_mystock_area_change);
            vi.setTag(holder);
        }else{
            holder = (ViewHolder) vi.getTag();
        }
        stockInfo = (HUNDS2ND_MySubscribeStockInfo) getItem(i);
        // The toggle listener reads the position from this tag, so it always acts on the position
        // the recycled view currently shows.
        holder.stockMainLayout.setTag(i);

        // Visibility is set in both branches because a reused view keeps whatever visibility its
        // previous row left behind.
        if(currentItem == i){
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        }else{
            holder.stockMenuLayout.setVisibility(View.GONE);
        }
        holder.tvStockName.setText(stockInfo.stockName);
        // For example, stock code "00700" is shown as "00700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockPrice.setText(stockInfo.applyBalance);
        holder.tvStockAmount.setText(stockInfo.apply_qty);
        
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                // The activity class is picked by the current broker key, and the row's item is
                // passed under "STOCK_INFO".
                Intent intent = new Intent(context, HUNDS2ND_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (HUNDS2ND_MySubscribeStockInfo)getItem(i));
                context.startActivity(intent);
            }
        });
        
        holder.viewEdit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "改单");
                HUNDS2ND_MySubscribeStockInfo  mySubscribeStockInfo = (HUNDS2ND_MySubscribeStockInfo) getItem(i);
                // Only financingType "0" may be edited; that opens the fill screen with IS_MODIFY
                // set to true. Any other type gets an error dialog instead.
                if (mySubscribeStockInfo.financingType.equals("0")) {
                    Intent intent = new Intent(context, HUNDS2ND_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", mySubscribeStockInfo);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                } else {
                    showErrorDialog(context.getString(R.string.hunds2nd_eipo_mysub_dialog_errmsg_1));
                }
            }
        });
        
        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                HUNDS2ND_MySubscribeStockInfo mySubscribeStockInfo = (HUNDS2ND_MySubscribeStockInfo)getItem(i);
                
             // 弹出是否撤单
                showCancelPopWin(mySubscribeStockInfo);
            }
        });
        
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Tapping the row that is already expanded sets currentItem to -1 and collapses
                // it. Tapping another row moves the expansion there. notifyDataSetChanged then
                // rebinds every row, so the menu visibility set above follows currentItem.
                int i = Integer.valueOf(v.getTag().toString());
                if (i == currentItem) {
                    currentItem = -1;
                }
                else {
                    currentItem = i;
                }
                notifyDataSetChanged();
            }
        });

        return vi;
    }

    /**
     * Shows a single-button dialog with no title; its OK button only dismisses it.
     */
    private void showErrorDialog(String msg) {
        EipoAlertDialog errDialog = new EipoAlertDialog(context,msg ,"");
        errDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errDialog.dismiss();
            }
        });
        errDialog.setTitleVisiable(false);
        errDialog.show();
    }

    /**
     * OK dismisses the dialog before starting the cancel request; the other button just dismisses
     * it.
     */
    private void showCancelPopWin(final HUNDS2ND_MySubscribeStockInfo stockInfo) {
        final EipoAlertDialog2 dialog = new EipoAlertDialog2(context, context.getString(R.string.hunds2nd_eipo_cancel_order_popwin_cancel_tip));
        dialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                dialog.dismiss();
                // 开始进行撤单操作
                execCancelEipoOrder(stockInfo);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * Shows a loading dialog, sends the request in doInBackground and handles the reply in
     * onPostExecute on the UI thread. It uses THREAD_POOL_EXECUTOR, so it does not wait behind
     * other AsyncTasks queued on the serial executor.
     */
    private void execCancelEipoOrder(final HUNDS2ND_MySubscribeStockInfo mySubscribeStockInfo){
        
        final BrokerLoadingDialog brokerLoadingDialog = new BrokerLoadingDialog(context);
        new AsyncTask<Void, Void, HUNDS2ND_BaseModel>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!brokerLoadingDialog.isShowing()){
                    brokerLoadingDialog.show();
                }
            }

            @Override
            protected HUNDS2ND_BaseModel doInBackground(Void... params) {
                HUNDS2ND_BaseModel baseModel = new HUNDS2ND_BaseModel();
                // Leading zeros are stripped before sending. For example, "00700" becomes "700",
                // and a code made only of zeros becomes "".
                String stockCode = mySubscribeStockInfo.stockCode.replaceFirst("^0*", "");
                String applyNum = mySubscribeStockInfo.apply_qty;
                String market = mySubscribeStockInfo.marketCode;
                String ratio = mySubscribeStockInfo.cashRatio; // 融资的撤单，存在ratio字段
                // 融资撤单
                String ownRatio = StringHelper.sub("1", ratio);
                // A non-zero cash ratio marks a financed order, which goes through the loan
                // request. Otherwise the plain subscribe request is used. Both requests pass the
                // same "3" argument.
                if(NumberUtil.getDouble(ratio, 0.0) != 0.0) {
                    baseModel = HUNDS2ND_EipoDataService.getInstance().sendLoanSubscribeRequest(stockCode, market, applyNum, "3", ratio, "", ownRatio);
                } else { // 非融资
                    baseModel = HUNDS2ND_EipoDataService.getInstance().sendSubscribeRequest(stockCode, market, applyNum, "3");
                }
                return baseModel;
            }

            @Override
            protected void onPostExecute(HUNDS2ND_BaseModel baseModel) {
                super.onPostExecute(baseModel);
                // The loading dialog is dismissed first, so a null result just ends quietly with
                // no message.
                brokerLoadingDialog.dismiss();
                if (null == baseModel) {
                    return;
                }

                // Only result "1" counts as success. Only that dialog's OK button calls
                // cancelFinish.
                if (baseModel.result.equals("1")){
                    EipoAlertDialog confirmDialog = new EipoAlertDialog(context,context.getString(R.string.hunds2nd_eipo_cancel_order_result_success),"");
                    confirmDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            confirmDialog.dismiss();
                            cancelListener.cancelFinish();
                        }
                    });
                    confirmDialog.setTitleVisiable(false);
                    confirmDialog.show();
                }else{
                    // If the server returned no message, a generic failure string from resources
                    // is shown instead.
                    String errorMsg = "";
                    if(TextUtils.isEmpty(baseModel.errMsg)){
                        errorMsg = context.getString(R.string.hunds2nd_eipo_cancel_order_result_fail);
                    }else{
                        errorMsg = baseModel.errMsg;
                    }
                    EipoAlertDialog confirmDialog = new EipoAlertDialog(context,errorMsg,"");
                    confirmDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setTitleVisiable(false);
                    confirmDialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
    
    /**
     * Holds the views looked up once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder{
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }

}
